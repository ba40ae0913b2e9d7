/*
 * Supplies ViewPager pages for a court's media list, one sliding_image page per CourtMedia. Each
 * page shows a still image: for videos, the thumbnail with a play button; for images, the full
 * media URL; when the media URL is empty, the thumbnail alone. Tapping the play button opens a
 * VideoPlayerDialog on the media URL. The inflated page view itself serves as the page key, which
 * isViewFromObject and destroyItem rely on.
 */
package com.solrozo.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import com.solrozo.R;
import com.solrozo.Web.Model.CourtMedia;
import com.solrozo.dialog.VideoPlayerDialog;
import com.solrozo.resource.MyUtils;

import java.util.ArrayList;

public class SlidingImageAdapter extends PagerAdapter {
    private LayoutInflater inflater;
    private Context context;
    ArrayList<CourtMedia> alCourtMedia;

    public SlidingImageAdapter(Context context, ArrayList<CourtMedia> alCourtMedia) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.alCourtMedia = alCourtMedia;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View imageLayout = inflater.inflate(R.layout.sliding_image, container, false);

        ImageView imgView = (ImageView) imageLayout.findViewById(R.id.image);
        ImageView imgPlay = (ImageView) imageLayout.findViewById(R.id.play_video);
        final VideoView videoView = (VideoView) imageLayout.findViewById(R.id.video);

        Log.i("SlideImageAdpter", "position = " + position + "   Outside   Thumbnail Image = : " + com.solrozo.Web.WebUtils.WEB_HOST + alCourtMedia.get(position).getMediaUrl());
        // getMediaUrl must not be null here, since length() is called on it; an empty URL falls
        // through to the thumbnail-only branch.
        if (alCourtMedia.get(position).getMediaUrl().length() > 0) {
            // Video pages show the thumbnail prefixed with WEB_HOST and reveal the play button;
            // the embedded VideoView is hidden in every branch that sets visibility.
            if (alCourtMedia.get(position).getMediaType().equalsIgnoreCase("video")) {
                imgView.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
                imgPlay.setVisibility(View.VISIBLE);
                MyUtils.loadImageFromUrl(com.solrozo.Web.WebUtils.WEB_HOST + alCourtMedia.get(position).getCourtThumbnail(), imgView);
            } else {
                imgView.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
                imgPlay.setVisibility(View.GONE);
                MyUtils.loadImageFromUrl(MyUtils.getCompleteURL(alCourtMedia.get(position).getMediaUrl()), imgView);
            }
        } else {
            // With neither a media URL nor a thumbnail, the page keeps the visibility states of
            // the inflated layout.
            if (!TextUtils.isEmpty(alCourtMedia.get(position).getCourtThumbnail())) {
                imgView.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
                imgPlay.setVisibility(View.GONE);
                MyUtils.loadImageFromUrl(com.solrozo.Web.WebUtils.WEB_HOST + alCourtMedia.get(position).getCourtThumbnail(), imgView);
            }
        }


        // Attached on every page, but the play button is visible only for video entries; the
        // position is captured when the page is created.
        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new VideoPlayerDialog(context, com.solrozo.Web.WebUtils.WEB_HOST + alCourtMedia.get(position).getMediaUrl()).show();
            }
        });

        container.addView(imageLayout, 0);
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own view, as returned from instantiateItem.
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return alCourtMedia.size();
    }
}
