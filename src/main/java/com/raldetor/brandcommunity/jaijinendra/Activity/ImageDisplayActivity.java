/*
 * Shows one image full screen. The "description" intent extra is used as the image location and
 * loaded with Picasso, with a placeholder drawable shown while it loads. Back, by key or by the
 * system, finishes with a slide animation.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;
import com.raldetor.brandcommunity.jaijinendra.R;

public class ImageDisplayActivity extends AppCompatActivity {
    private static final String TAG = "TAG";
    ImageView img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_display_activity);

        img = findViewById(R.id.img);
        String description = getIntent().getStringExtra("description");
        Log.d(TAG, "onCreate: " + description);
        // A null or empty extra skips the load, so the ImageView keeps whatever the layout gives
        // it.
        if (description != null && !description.equals("")){
            Picasso.get().load(description).placeholder(R.drawable.noimage).into(img);

        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sent to onBackPressed so the key gets the same slide-out; returning true marks it
        // handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }

        // Other keys go to the default handling
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(com.raldetor.brandcommunity.jaijinendra.R.anim.anim_slide_in_right, com.raldetor.brandcommunity.jaijinendra.R.anim.anim_slide_out_left);
    }
}
