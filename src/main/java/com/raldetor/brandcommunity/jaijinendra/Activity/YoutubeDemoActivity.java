/*
 * Shows a YouTube player that starts only when the play button is pressed. onCreate builds the
 * OnInitializedListener up front, and pressing bt_play calls initialize on the player view. When
 * the player library reports success, the listener loads u_url, lets the player control the system
 * UI in fullscreen and registers a fullscreen listener that does nothing. An initialization
 * failure is ignored, so the view stays empty.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.raldetor.brandcommunity.jaijinendra.R;

public class YoutubeDemoActivity extends YouTubeBaseActivity {

    private YouTubePlayerView youTubePlayerView;
    private YouTubePlayer.OnInitializedListener onInitializedListener;
    Button bt_play;

    String u_url="https://www.youtube.com/results?search_query=jai+jinendra+app";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_demo);
        bt_play = (Button) findViewById(R.id.bt_play);
        youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        onInitializedListener = new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
                youTubePlayer.loadVideo(u_url);
                // This flag lets the player hide and restore the system bars itself when switching
                // into and out of fullscreen.
                youTubePlayer.setFullscreenControlFlags(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_SYSTEM_UI);
                youTubePlayer.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
                    @Override
                    public void onFullscreen(boolean b) {

                    }
                });
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

            }
        };
        bt_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press calls initialize again with the same listener and the key string
                // exactly as written.
                youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", onInitializedListener);
            }
        });
    }
}
