/*
 * Shows a video's title, description and like count from the intent extras and plays the video in
 * an embedded YouTube player. Player setup is asynchronous: initialize takes a listener that
 * starts the video once the player is ready. Back, from the button or the key, finishes the screen
 * with a slide animation.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.raldetor.brandcommunity.jaijinendra.R;

/**
 * Plays a video that was added as a YouTube link (utube_flag "u"). VideosActivity sends its id,
 * title, description, like count and "url", the YouTube video id that AddVideoActivity cut from
 * the link.
 */
public class Youtube_Activity extends YouTubeBaseActivity {

    /**
     * YouTubePlayerView only works inside a YouTubeBaseActivity, which is why this class extends
     * it rather than AppCompatActivity.
     */
    YouTubePlayerView youTubePlayerView;
    private YouTubePlayer.OnInitializedListener onInitializedListener;
    TextView txtNewsTitle, txtDescription, txtlike;
    ImageButton BTback;
    String url, isNtfc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube);
        youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        txtNewsTitle = (TextView) findViewById(R.id.txtNewsTitle);
        txtDescription = (TextView) findViewById(R.id.txtDescription);
        txtlike = (TextView) findViewById(R.id.txtlike);
        BTback = (ImageButton) findViewById(R.id.BTback);

        url = getIntent().getStringExtra("url");
        isNtfc = getIntent().getStringExtra("isNtfc");
        // A missing extra leaves its TextView empty, since setText treats null as an empty string.
        txtNewsTitle.setText(getIntent().getStringExtra("title"));
        txtDescription.setText(getIntent().getStringExtra("desc"));
        txtlike.setText(getIntent().getStringExtra("like_cnt"));

        onInitializedListener = new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
                // url was read from the intent before initialize, so it is already set when this
                // callback runs.
                youTubePlayer.loadVideo(url);
                // Lets the player hide and show the system bars when it switches to fullscreen.
                youTubePlayer.setFullscreenControlFlags(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_SYSTEM_UI);
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

            }
        };
        youTubePlayerView.initialize("" + getString(R.string.youtube_api_link), onInitializedListener);

        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A missing isNtfc extra is null and counts as not opened from a notification.
        if ("1".equals(isNtfc)) {
            Intent intent = new Intent(getApplicationContext(), MenuActivity.class);
            startActivity(intent);
        }
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }
}
