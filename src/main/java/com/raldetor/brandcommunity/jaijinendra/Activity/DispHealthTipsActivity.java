/*
 * Shows one health tip fetched by id and lets the user like and share it. The 'isNtfc' extra
 * decides whether the id comes from 'pushNotificationId' (value "1") or from 'healthid'. The views
 * are collected in an ordered list that the detail and like BackgroundTask calls both receive.
 * When the screen was opened from a notification, both back paths start HealthTips with isNtfc "1"
 * before finishing.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.raldetor.brandcommunity.jaijinendra.BackgroundProcess.BackgroundTask;
import com.raldetor.brandcommunity.jaijinendra.Constant.ConstantVar;
import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.R;

import java.util.ArrayList;

public class DispHealthTipsActivity extends AppCompatActivity {
    TextView title1, heading, tips, date, createdby, txtlike;
    ImageButton BTback, btnshareText, btnlike;
    ImageView imgDetailImage;
    ArrayList<TextView> textViews;
    Context context;
    /**
     * head is filled only on the non-notification path; created is never assigned in this class.
     */
    String head, created, healthid;
    String device_id;
    String isNtfc = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disp_health);

        context = this;
        // Read first because it chooses where healthid comes from in the branch below.
        isNtfc = getIntent().getStringExtra("isNtfc");

        device_id = new DeviceAccess(this).getDeviceId();

        // Opened from a push notification: the tip id comes with the notification
        if (isNtfc.equals("1")) {
            healthid = getIntent().getStringExtra("pushNotificationId");
            isNtfc = getIntent().getStringExtra("isNtfc");

        } else {

            // The list screen passes the id as 'healthid' and the text as 'message'.
            healthid = getIntent().getStringExtra("healthid");
            head = getIntent().getStringExtra("message");
            isNtfc = getIntent().getStringExtra("isNtfc");

        }


        // initWidgets must run before getHealth and before the listeners, which use the fields it
        // assigns.
        initWidgets();
        getHealth();

        btnshareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_SUBJECT, "Health Tip");
                // The subject is always "Health Tip"; the body is heading, a blank line, the tip
                // text and the download line, with no leading space before the tip, unlike the
                // education screen.
                intent.putExtra(Intent.EXTRA_TEXT, heading.getText().toString() + "\n\n" + tips.getText().toString() + "\n\n Download Jai Jinendra App from  https://play.google.com/store/apps/details?id=com.raldetor.brandcommunity.jaijinendra&hl=en");
                intent.setType("text/*");
                startActivity(Intent.createChooser(intent, "Share Health Tips"));

            }
        });


        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On the notification path HealthTips is started before finishing, so closing this
                // screen leads to the tips list.
                if (getIntent().getStringExtra("isNtfc").equals("1")) {
                    Intent notiIntent = new Intent(getApplicationContext(), HealthTips.class);
                    notiIntent.putExtra("isNtfc", "1");
                    startActivity(notiIntent);

                }
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });

        btnlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sendLikeForHealth();

            }
        });

        imgDetailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ImageDisplayActivity.class);
                intent.putExtra("description", ConstantVar.DISP_IMG);
                startActivity(intent);
            }
        });
    }

    private void initWidgets() {
        textViews = new ArrayList<>();

        btnlike = (ImageButton) findViewById(R.id.btnlike1);
        BTback = (ImageButton) findViewById(R.id.BTback);

        // Index order is 0 title, 1 heading, 2 tip text, 3 date, 4 creator, 5 like count.
        title1 = (TextView) findViewById(R.id.title);
        textViews.add(0, title1);

        heading = (TextView) findViewById(R.id.heading);
        textViews.add(1, heading);

        tips = (TextView) findViewById(R.id.tips);
        textViews.add(2, tips);

        date = (TextView) findViewById(R.id.date);
        textViews.add(3, date);

        createdby = (TextView) findViewById(R.id.createdby);
        textViews.add(4, createdby);


        txtlike = (TextView) findViewById(R.id.txtlike);
        textViews.add(5, txtlike);

        btnshareText = (ImageButton) findViewById(R.id.btnshare_text);
        imgDetailImage = (ImageView) findViewById(R.id.imgDetailImage);
    }

    @Override
    public void onBackPressed() {
        // Mirrors the back button handler; super is not called.
        if (getIntent().getStringExtra("isNtfc").equals("1")) {
            Intent notiIntent = new Intent(getApplicationContext(), HealthTips.class);
            notiIntent.putExtra("isNtfc", "1");
            startActivity(notiIntent);

        }
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    private void getHealth() {
        LinearLayout bar = (LinearLayout) findViewById(R.id.line1);
        BackgroundTask backgroundTask = new BackgroundTask(DispHealthTipsActivity.this);
        // healthid is the push id on the notification path, so the detail request and likes use
        // the same id.
        backgroundTask.HealthDetailsPage(textViews, "Health Detail", bar, healthid, imgDetailImage);
        backgroundTask.Details("http://community.example/", "ws_healthtips_detail.php", "POST");
    }

    private void sendLikeForHealth() {
        BackgroundTask backgroundTask = new BackgroundTask(context);
        // Each tap builds a new task sending the tip id and device id along with the view list
        // holding the like counter at index 5.
        backgroundTask.HealthLike(textViews, "Health Like", healthid, device_id);
        backgroundTask.Details("http://community.example/", "ws_like_health.php", "POST");

    }
}
