/*
 * Shows one event's details fetched by id and lets the user like and share it. The id comes from
 * the 'event_id' extra, or from 'pushNotificationId' when the 'isNtfc' extra is "1", and that one
 * id is then used for both the detail request and like requests. initWidgets gathers the views
 * into an ordered list that is passed to BackgroundTask. When the screen was opened from a
 * notification, both back paths start EventActivity before finishing, so leaving this screen leads
 * to the events list.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

public class DispEventActivity extends AppCompatActivity {

    Context context;
    ImageButton btnBack, btnshare, btnshareText;
    String event_id;
    ImageView imgDetailImage;
    /**
     * Index order is 0 title, 1 heading, 2 description, 3 date, 4 like count; the list is passed
     * unchanged to both the detail task and the like task.
     */
    ArrayList<TextView> textViews;
    TextView TVheading, TVdate, TVdescription, title1, txtlike;
    ImageButton btnlike;
    String device_id, event_title, ethumb;
    String isNtfc = "";

    public static final String TAG = "TAG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disp_event);

        context = this;
        device_id = new DeviceAccess(this).getDeviceId();

        // Extras are read and logged only when the intent carries a bundle; the branch below reads
        // event_id again, so its final value is set there.
        if (getIntent().getExtras() != null) {
            event_id = getIntent().getStringExtra("event_id");
            event_title = getIntent().getStringExtra("heading");
            ethumb = getIntent().getStringExtra("ethumb");
            isNtfc = getIntent().getStringExtra("isNtfc");
            Log.d(TAG, "onCreate: device_id" + device_id);
            Log.d(TAG, "onCreate: event_id" + event_id);
            Log.d(TAG, "onCreate: event_title" + event_title);
            Log.d(TAG, "onCreate: ethumb" + ethumb);
            Log.d(TAG, "onCreate: isNtfc" + isNtfc);



        }
        // Opened from a push notification: the event id comes with the notification
        if (isNtfc.equals("1")) {
            // Heading and thumbnail are not read on this path, so event_title and ethumb keep
            // whatever the block above set.
            event_id = getIntent().getStringExtra("pushNotificationId");

        } else {
            // Repeats the reads from the block above and yields the same values.
            event_id = getIntent().getStringExtra("event_id");
            event_title = getIntent().getStringExtra("heading");
            ethumb = getIntent().getStringExtra("ethumb");

        }


        // initWidgets must come first because getEvent and the listeners below use the fields it
        // assigns.
        initWidgets();
        getEvent();

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-reads the extra on each tap; on the notification path EventActivity is
                // started with isNtfc "1" before this screen finishes.
                if (getIntent().getStringExtra("isNtfc").equals("1")) {
                            Intent notiIntent = new Intent(getApplicationContext(), EventActivity.class);
                            notiIntent.putExtra("isNtfc", "1");
                            startActivity(notiIntent);

                        }
                 finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });

        btnshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_SEND);
                // Unlike the education screen, the heading goes only into the subject, and the
                // body is the description followed by the download line.
                intent.putExtra(Intent.EXTRA_SUBJECT, TVheading.getText().toString());
                intent.putExtra(Intent.EXTRA_TEXT, TVdescription.getText().toString() + "\n\n Download Jai Jinendra App from  https://play.google.com/store/apps/details?id=com.raldetor.brandcommunity.jaijinendra&hl=en");
                intent.setType("text/*");
                startActivity(Intent.createChooser(intent, "Share Events"));
            }
        });
        btnshareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Identical to the other share button, chooser title included.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_SUBJECT, TVheading.getText().toString());
                intent.putExtra(Intent.EXTRA_TEXT, TVdescription.getText().toString() + "\n\n Download Jai Jinendra App from  https://play.google.com/store/apps/details?id=com.raldetor.brandcommunity.jaijinendra&hl=en");
                intent.setType("text/*");
                startActivity(Intent.createChooser(intent, "Share Events"));
            }
        });
        btnlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sendLikeForEvent();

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
        @Override
        public void onBackPressed() {
            // Same logic as the on-screen back button; super is not called, so this method alone
            // decides what follows.
            if (getIntent().getStringExtra("isNtfc").equals("1")) {
                Intent notiIntent = new Intent(getApplicationContext(), EventActivity.class);
                notiIntent.putExtra("isNtfc", "1");
                startActivity(notiIntent);
            }
            finish();
            overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
        }

    private void initWidgets() {

        textViews = new ArrayList<>();
        btnBack = (ImageButton) findViewById(R.id.BTback);
        btnlike = (ImageButton) findViewById(R.id.btnlike1);

        title1 = (TextView) findViewById(R.id.title);
        textViews.add(0, title1);

        TVheading = (TextView) findViewById(R.id.heading);
        textViews.add(1, TVheading);

        TVdescription = (TextView) findViewById(R.id.description);
        textViews.add(2, TVdescription);

        TVdate = (TextView) findViewById(R.id.date);
        textViews.add(3, TVdate);

        txtlike = (TextView) findViewById(R.id.txtlike);
        textViews.add(4, txtlike);

        btnshare = (ImageButton) findViewById(R.id.btnshare);
        btnshareText = (ImageButton) findViewById(R.id.btnshare_text);
        imgDetailImage = (ImageView) findViewById(R.id.imgDetailImage);
    }

    private void getEvent() {
        Log.d(TAG, "getEvent: event id " + event_id);
        LinearLayout bar = (LinearLayout) findViewById(R.id.line1);
        BackgroundTask backgroundTask = new BackgroundTask(DispEventActivity.this);
        // event_id here is the push id when opened from a notification, so the detail request and
        // later likes refer to the same event.
        backgroundTask.EventDetailsPage(textViews, "Event Detail", bar, event_id, imgDetailImage);
        backgroundTask.Details("http://community.example/", "ws_events_detail.php", "POST");
    }

    private void sendLikeForEvent() {
        BackgroundTask backgroundTask = new BackgroundTask(context);
        // A new task is created per tap, each sending the event id and device id with the view
        // list that holds the like counter at index 4.
        backgroundTask.EventLike(textViews, "Event Like", event_id, device_id);
        backgroundTask.Details("http://community.example/", "ws_like_event.php", "POST");
    }
}
