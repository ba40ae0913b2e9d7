/*
 * Streams a video from any URL in a full-screen dialog, using the advertisement layout and its
 * view ids. A progress region is visible while the player buffers, and the dialog dismisses itself
 * on completion or when the close icon is tapped. The URL waits in a field until onCreate has
 * bound the views. The MediaPlayer reaches the dialog only through info callbacks, and each
 * callback also reapplies the mute flag that the volume icon toggles.
 */
package com.solrozo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrozo.R;
import com.solrozo.ui_components.MutedVideoView;

/**
 * {@link Dialog} to play video from Url
 */
public class VideoPlayerDialog extends Dialog {

    @BindView(R.id.iv_volume_controler)
    ImageView ivVolumeControler;
    @BindView(R.id.mv_advertisement)
    MutedVideoView mAdvertisementView;
    @BindView(R.id.progress_bar_region)
    RelativeLayout mProgressBarRegion;

    private String urlString = "";
    private View view;
    private boolean isVolumeMuted;
    /**
     * Stays null until the first info event, so the volume icon has no effect before then.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Constructor
     * @param context
     */
    public VideoPlayerDialog(@NonNull Context context, String videoUrl) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        urlString = videoUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = View.inflate(getContext(), R.layout.dialog_advertisement, null);
        setContentView(view);
        // Must run before setVideoUrl, which uses the bound mAdvertisementView.
        ButterKnife.bind(this, view);
        setVideoUrl(urlString);
    }


    @OnClick({R.id.iv_close, R.id.iv_volume_controler})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_volume_controler:
                if (mediaPlayer!=null) {
                    if (!isVolumeMuted) {
                        isVolumeMuted = true;
                        setVolume(mediaPlayer, 0);
                        ivVolumeControler.setImageResource(R.drawable.mute);
                    } else {
                        isVolumeMuted = false;
                        setVolume(mediaPlayer, 100);
                        ivVolumeControler.setImageResource(R.drawable.volume);
                    }
                }
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    /**
     * Logarithmic mapping from 0 to 100 onto a gain: gain = 1 - ln(100 - volume) / ln(100), with
     * ln taken as 0 at a difference of 0. Tracing it, 0 gives gain 0 (muted), 100 gives 1 (full)
     * and 50 gives about 0.15. The left and right channels are set alike.
     */
    private void setVolume(MediaPlayer mediaPlayer, int volume) {
        final int maxVolume = 100;
        int volume1= maxVolume - volume;
        double log1 = volume1>0 ? Math.log(volume1) : 0;
        float returnVal = (float) (1 - (log1/Math.log(maxVolume)));
        if (mediaPlayer!=null) {
            mediaPlayer.setVolume(returnVal, returnVal);
        }
    }

    final MediaPlayer.OnInfoListener onInfoToPlayStateListener = new MediaPlayer.OnInfoListener() {

        @Override
        public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
            // Every info event stores the player and reapplies the current mute state.
            VideoPlayerDialog.this.mediaPlayer = mediaPlayer;
            setVolume(mediaPlayer, isVolumeMuted ? 0 : 100);
            // True marks the buffering and rendering-start codes as handled, and false is returned
            // for the rest.
            switch (i) {

                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    mProgressBarRegion.setVisibility(View.VISIBLE);
                    return true;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    mProgressBarRegion.setVisibility(View.GONE);
                    return true;

                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    mProgressBarRegion.setVisibility(View.GONE);
                    return true;
            }
            return false;
        }
    };

    private void setVideoUrl(String url) {
        Uri videoUri = Uri.parse(url);
        mAdvertisementView.setVideoURI(videoUri);
        mAdvertisementView.requestFocus();
        // Set before start so that the first info events reach the listener that captures the
        // player.
        mAdvertisementView.setOnInfoListener(onInfoToPlayStateListener);
        mAdvertisementView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                dismiss();
            }
        });
        mAdvertisementView.setVideoPath(url);
        mAdvertisementView.start();
    }

    /**
     * Not lifecycle callbacks of Dialog: the hosting screen must call them to pause and resume
     * playback.
     */
    public void onPause() {
        mAdvertisementView.pause();
    }

    public void onResume(){
        mAdvertisementView.resume();
    }
}
