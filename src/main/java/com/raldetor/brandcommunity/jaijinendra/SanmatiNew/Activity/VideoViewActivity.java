/*
 * Plays one YouTube video whose id comes from the "video" intent extra and shows the "name" extra
 * as its title. The player is not set up in onCreate: pressing the play button initializes the
 * YouTubePlayerView, and the success listener then loads and starts the video. A custom back icon
 * in the layout and the action bar up item both lead to onBackPressed, which closes the activity.
 */
package com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.raldetor.brandcommunity.jaijinendra.R;

public class VideoViewActivity extends YouTubeBaseActivity{
    private static final String TAG = "TAG";
    YouTubePlayerView youtubeView;
    private YouTubePlayer.OnInitializedListener onInitializedListener;
    Button btnplay;
    /**
     * Both stay empty strings when the intent carries no extras; if there are extras but a key is
     * missing, getString returns null instead.
     */
    String path="";
    String name="";
    TextView tv_title;
    Toolbar mytoolbar;
    ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        youtubeView = findViewById(R.id.youtube_view);
        btnplay = findViewById(R.id.btnplay);
        tv_title = findViewById(R.id.tv_title);
        iv_back = findViewById(R.id.iv_back);

        Bundle extras = getIntent().getExtras();
        if(extras !=null)
        {
            path = extras.getString("video");
            name = extras.getString("name");
        }

        Log.d(TAG, "onCreate: path "+path);
        Log.d(TAG, "onCreate: path title "+name);
        tv_title.setText(name);
        Log.d(TAG, "onCreate: path2 "+path);
        // The listener is built once here and reused by every press of the play button.
        onInitializedListener = new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                                YouTubePlayer youTubePlayer,
                                                boolean b) {
                // loadVideo expects a video id rather than a full address, and it starts playback
                // as soon as the video is loaded.
                youTubePlayer.loadVideo(path);
                // With this flag the player itself hides and restores the system bars when
                // entering and leaving fullscreen.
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

        btnplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Initialization happens on each button press, using the key string stored in the
                // app's resources.
                youtubeView.initialize("" + getString(R.string.youtube_api_link),
                        onInitializedListener);
            }
        });

        // The back icon in the layout acts like the hardware back button.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up item in the action bar goes through the same back handling.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish() closes the activity after the default back handling has run.
        finish();
    }


}
