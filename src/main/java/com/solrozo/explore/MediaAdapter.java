package com.solrozo.explore;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solrozo.R;
import com.solrozo.explore.model.MediaResponse;
import com.solrozo.resource.MyUtils;
import com.solrozo.ui_components.GridViewSquare;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Grid cells for the explore feed: one square thumbnail per media item, with a play icon over
 * videos. A tap reports the item through OnItemClick.
 */
public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.ViewHolder> {

    private OnItemClick onItemClick;
    /**
     * Kept by reference, not copied, like the other explore adapters. clear and addItems change
     * this list and notify the grid.
     */
    private ArrayList<MediaResponse> mItemList;

    public MediaAdapter(OnItemClick onItemClick, ArrayList<MediaResponse> mItemList) {
        this.onItemClick = onItemClick;
        this.mItemList = mItemList == null ? new ArrayList<MediaResponse>() : mItemList;
    }

    /**
     * The cell is built in code: a square image filling the column with the play icon centred on
     * it.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                parent.getResources().getDisplayMetrics());
        FrameLayout cell = new FrameLayout(parent.getContext());
        RecyclerView.LayoutParams cellParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        cellParams.setMargins(margin, margin, margin, margin);
        cell.setLayoutParams(cellParams);

        GridViewSquare image = new GridViewSquare(parent.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView play = new ImageView(parent.getContext());
        play.setImageResource(android.R.drawable.ic_media_play);
        cell.addView(play, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return new ViewHolder(cell, image, play);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final MediaResponse item = mItemList.get(position);
        // Same video test as the post screen: ".mp4" anywhere in the URL, in any case.
        boolean isVideo = item.getMediaUrl() != null && item.getMediaUrl().toLowerCase().contains(".mp4");
        holder.imgPlay.setVisibility(isVideo ? View.VISIBLE : View.GONE);

        // A video shows its thumbnail; a photo shows its thumbnail too, or the photo itself when
        // the server sent none.
        String url = item.getMediaThumbnail();
        if (TextUtils.isEmpty(url) && !isVideo) {
            url = item.getMediaUrl();
        }
        if (TextUtils.isEmpty(url)) {
            // Picasso refuses an empty path, so a cell without any image shows the placeholder.
            Picasso.get().cancelRequest(holder.imgMedia);
            holder.imgMedia.setImageResource(R.drawable.placeholder);
        } else {
            MediaAdapterOld.setImageStaggeredThroughPicasso(MyUtils.getCompleteURL(url), R.drawable.placeholder,
                    holder.imgMedia);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's current position, so a cell moved by clear or addItems reports the
                // item it shows now.
                int adapterPosition = holder.getAdapterPosition();
                if (onItemClick != null && adapterPosition != RecyclerView.NO_POSITION) {
                    onItemClick.onClick(adapterPosition, mItemList.get(adapterPosition));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    /**
     * Empties the grid.
     */
    public void clear() {
        mItemList.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends a page of items after the ones already shown.
     */
    public void addItems(ArrayList<MediaResponse> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        int start = mItemList.size();
        mItemList.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    /**
     * Receives the tapped item and its position in the grid.
     */
    public interface OnItemClick {
        void onClick(int position, MediaResponse object);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgMedia;
        ImageView imgPlay;

        ViewHolder(@NonNull View itemView, ImageView imgMedia, ImageView imgPlay) {
            super(itemView);
            this.imgMedia = imgMedia;
            this.imgPlay = imgPlay;
        }
    }
}
