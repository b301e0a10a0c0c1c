/*
 * Shows a menu with two cards, titled with the patrika string and showing an up arrow. The patrika
 * card opens SanmPatrikaActivity and the gadget card opens SanmgadjetActivity.
 */
package com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.raldetor.brandcommunity.jaijinendra.R;

public class SanmNewsMenuActivity extends AppCompatActivity {


    CardView cv_patrika, cv_gadjet;
    Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sanm_news_menu);
        // mContext must be set before the listeners run, because each click uses it as the
        // Intent's context.
        mContext = this;
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.patrika));
        }

        cv_patrika = (CardView) findViewById(R.id.cv_patrika);
        cv_gadjet = (CardView) findViewById(R.id.cv_gadjet);

        cv_patrika.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click starts a new activity on top and leaves this menu in the back stack.
                startActivity(new Intent(mContext,SanmPatrikaActivity.class));
            }
        });

        cv_gadjet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext,SanmgadjetActivity.class));
            }
        });

    }
}
