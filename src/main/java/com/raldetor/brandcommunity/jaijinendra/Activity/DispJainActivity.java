/*
 * Shows one Jain knowledge entry whose id comes in the launching intent, from either a push
 * notification or a list screen, and lets the user share or like it. onCreate resolves the id,
 * reads the device id, binds the views, then passes the view list to BackgroundTask, which loads
 * the entry by POST. The like button sends the same id and the device id through a second
 * BackgroundTask. The back button and the system back key both return to JainKnowledgeActivity
 * with the same slide animation.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.raldetor.brandcommunity.jaijinendra.BackgroundProcess.BackgroundTask;
import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.R;

import java.util.ArrayList;

public class DispJainActivity extends AppCompatActivity {

    TextView title1, jaintitle, jaininfo, txtlike;
    ImageButton BTback, btnshare, btnlike;
    ProgressBar progressBar;

    /**
     * Views in a fixed order (title1 at 0, jaintitle at 1, jaininfo at 2, txtlike at 3), and the
     * same list goes to both the detail request and the like request.
     */
    ArrayList<TextView> textViews;
    String jainid = "";
    String isNtfc = "";
    String device_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disp_jain);

        // An isNtfc value of "1" means a notification opened the screen, so the id is read from
        // the pushNotificationId extra; any other value reads the jainid extra instead.
        isNtfc = getIntent().getStringExtra("isNtfc");
        if (isNtfc.equals("1")) {
            jainid = getIntent().getStringExtra("pushNotificationId");
        } else {
            jainid = getIntent().getStringExtra("jainid");
        }

        // The id is kept in Global.JAIN_ID as well as in this activity.
        Global.JAIN_ID = jainid;
        DeviceAccess deviceAccess = new DeviceAccess(DispJainActivity.this);
        device_id = deviceAccess.getDeviceId();

        // Must run before getJainDetail and the listener setup, since both use the fields it
        // fills.
        initWidgets();

        getJainDetail();

        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), JainKnowledgeActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right,R.anim.anim_slide_out_left);
            }
        });

        btnshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_SUBJECT, jaintitle.getText().toString());
                // The shared text is the title, a blank line, the info text, a blank line, then a
                // download line.
                intent.putExtra(Intent.EXTRA_TEXT, jaintitle.getText().toString() + "\n\n" + jaininfo.getText().toString() + "\n\nDownload Jai Jinendra App from  https://play.google.com/store/apps/details?id=com.raldetor.brandcommunity.jaijinendra&hl=en");
                intent.setType("text/*");
                startActivity(Intent.createChooser(intent, "Share Jain Knowledge"));
            }
        });

        btnlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendLikeForJainDetail();
            }
        });

    }

    private void initWidgets() {
        textViews = new ArrayList<>();

        title1 = (TextView) findViewById(R.id.title);
        textViews.add(0, title1);
        jaintitle = (TextView) findViewById(R.id.jaintitle);
        textViews.add(1, jaintitle);
        jaininfo = (TextView) findViewById(R.id.jaininfo);
        // LinkMovementMethod makes links inside the loaded info text tappable.
        jaininfo.setMovementMethod(LinkMovementMethod.getInstance());
        textViews.add(2, jaininfo);
        txtlike = (TextView) findViewById(R.id.txtlike);
        textViews.add(3, txtlike);

        BTback = (ImageButton) findViewById(R.id.BTback);
        btnlike = (ImageButton) findViewById(R.id.btnlike1);
        btnshare = (ImageButton) findViewById(R.id.BTshare);
    }

    private void getJainDetail() {
        LinearLayout line = (LinearLayout) findViewById(R.id.line1);
        BackgroundTask backgroundTask = new BackgroundTask(DispJainActivity.this);
        // Configures the task with the view list, a label, the layout and the entry id; Details
        // then supplies the base address, the script name and POST.
        backgroundTask.JainDetailsPage(textViews, "Jain Detail", line, jainid);
        backgroundTask.Details("http://backend.example/", "ws_jain_detail.php", "POST");
    }


    private void sendLikeForJainDetail() {
        BackgroundTask backgroundTask = new BackgroundTask(DispJainActivity.this);
        // Follows the same pattern as getJainDetail, with the device id added so the like is tied
        // to this device.
        backgroundTask.JainLike(textViews, "Jain Like", jainid, device_id);
        backgroundTask.Details("http://backend.example/", "ws_like_jain.php", "POST");
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and then the list screen is opened explicitly.
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(),JainKnowledgeActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right,R.anim.anim_slide_out_left);
    }
}
