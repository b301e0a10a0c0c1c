package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.raldetor.brandcommunity.jaijinendra.R;

/**
 * One received application: the applicant's profile and CV, loaded by the "usrId" extra as
 * SeekerDetailActivity does. FragmentRecivedApplication finishes JobOpeningActivity when it opens
 * this screen, so Back opens JobOpeningActivity again.
 */
public class DispRecivedActivity extends SeekerDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText("Received Application");
        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), JobOpeningActivity.class);
        intent.putExtra("isNtfc", "0");
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }
}
