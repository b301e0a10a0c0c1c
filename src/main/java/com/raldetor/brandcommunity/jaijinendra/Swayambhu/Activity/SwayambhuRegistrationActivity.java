/*
 * Shows the registration layout with no further setup. Back runs the default handling first and
 * then calls finish as well, so the screen closes either way.
 */
package com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.raldetor.brandcommunity.jaijinendra.R;

public class SwayambhuRegistrationActivity extends AppCompatActivity {

    public SwayambhuRegistrationActivity() {
        //Required empty public constructor
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swayambhu_registration);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


}
