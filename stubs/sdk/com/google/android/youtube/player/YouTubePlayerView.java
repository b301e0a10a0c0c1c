package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the YouTube Android Player API's YouTubePlayerView, which no reachable registry
 * serves. It plays nothing: the player it hands out shows the id of the video it is given in a
 * TextView inside this view.
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private final TextView videoText;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        videoText = new TextView(context);
        addView(videoText);
    }

    /**
     * Hands the listener a player at once; the developer key is not checked.
     */
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, new YouTubePlayer() {
            @Override
            public void loadVideo(String videoId) {
                videoText.setText(videoId);
            }

            @Override
            public void setFullscreenControlFlags(int flags) {
            }

            @Override
            public void setOnFullscreenListener(OnFullscreenListener fullscreenListener) {
            }
        }, false);
    }
}
