/*
 * Shows one education entry fetched from the server by the id in the 'educId' extra, and lets the
 * user like it, share it, dial its number or search its website. onCreate reads the extras, binds
 * the views into one ordered list and hands that list to a BackgroundTask that loads the details.
 * The listeners are wired afterwards and act on whatever text the views hold when tapped. A like
 * goes through a second BackgroundTask that receives the same view list, including the like
 * counter, together with the device id.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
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

public class DispEducationDetails extends AppCompatActivity {

    /**
     * Holds the activity so the like handler, which runs inside an anonymous listener, can pass it
     * to BackgroundTask.
     */
    Context context;
    ImageButton BTback, btnlike, btnshare, btnshareText;
    /**
     * Positions 0 to 9 are assigned in initWidgets, and getEducation and sendLikeForEducation both
     * pass this single list to BackgroundTask, so reordering the adds changes which field lands in
     * which view.
     */
    ArrayList<TextView> textViews;
    TextView title1, txtTitle, txtaddress, txtcity, txtstate, txtmobno, txtdis, txtemail, txtwebsite, txtlike;
    String educationId, device_id, educTitle;
    ImageView imgDetailImage;
    String isNtfc = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disp_education_details);

        context = this;
        // This id is sent with every like request so the server receives the device along with the
        // entry id.
        device_id = new DeviceAccess(this).getDeviceId();

        educationId = getIntent().getStringExtra("educId");
        educTitle = getIntent().getStringExtra("educTitle");
        isNtfc = getIntent().getStringExtra("isNtfc");

        // initWidgets must run before getEducation and before the listeners below are set, because
        // both use the view fields it assigns; in the other order they would read unassigned
        // fields.
        initWidgets();
        getEducation();

        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });


        btnshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_SUBJECT, txtTitle.getText().toString());
                // The text is the title, a blank line, a space and the description, then the
                // download line; with title "Camp" and description "Open to all" it begins "Camp",
                // a blank line, then " Open to all".
                intent.putExtra(Intent.EXTRA_TEXT, txtTitle.getText().toString() + "\n\n " + txtdis.getText().toString() + "\n\n Download Jai Jinendra App from  https://play.google.com/store/apps/details?id=com.raldetor.brandcommunity.jaijinendra&hl=en");
                intent.setType("text/*");
                startActivity(Intent.createChooser(intent, "Share Events"));
            }
        });
        btnshareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_SUBJECT, txtTitle.getText().toString());
                // Builds the same text as the other share button; only the chooser title differs.
                intent.putExtra(Intent.EXTRA_TEXT, txtTitle.getText().toString() + "\n\n " + txtdis.getText().toString() + "\n\n Download Jai Jinendra App from  https://play.google.com/store/apps/details?id=com.raldetor.brandcommunity.jaijinendra&hl=en");
                intent.setType("text/*");
                startActivity(Intent.createChooser(intent, "Share Education Description"));
            }
        });
        btnlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sendLikeForEducation();

            }
        });


        imgDetailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ImageDisplayActivity.class);
                // The full-screen view shows whatever ConstantVar.DISP_IMG holds at tap time, not
                // a bitmap taken from imgDetailImage.
                intent.putExtra("description", ConstantVar.DISP_IMG);
                startActivity(intent);
            }
        });

        txtmobno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ACTION_DIAL only opens the dialer with the number filled in and the user places
                // the call, so no call permission is needed.
                Intent dialogIntent = new Intent(Intent.ACTION_DIAL);
                dialogIntent.setData(Uri.parse("tel:" + txtmobno.getText().toString()));
                startActivity(dialogIntent);

            }
        });

       txtwebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The website text is sent as a web search query instead of being opened as a URI,
                // so text without a scheme still gives results.
                Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
                intent.putExtra(SearchManager.QUERY, txtwebsite.getText().toString());
                startActivity(intent);

            }
        });
    }

    private void initWidgets() {
        BTback = (ImageButton) findViewById(R.id.BTback);
        textViews = new ArrayList<>();

        btnlike = (ImageButton) findViewById(R.id.btnlike1);
        btnshare = (ImageButton) findViewById(R.id.btnshare);
        btnshareText = (ImageButton) findViewById(R.id.btnshare_text);

        imgDetailImage = (ImageView) findViewById(R.id.imgDetailImage);

        // The list order is the order in which the background task fills the fields
        title1 = (TextView) findViewById(R.id.title);
        textViews.add(0, title1);

        txtTitle = (TextView) findViewById(R.id.txtTitle);
        textViews.add(1, txtTitle);

        txtdis = (TextView) findViewById(R.id.txtDec);
        textViews.add(2, txtdis);

        txtaddress = (TextView) findViewById(R.id.txtAddress);
        textViews.add(3, txtaddress);

        txtmobno = (TextView) findViewById(R.id.txtmobno);
        textViews.add(4, txtmobno);

        txtcity = (TextView) findViewById(R.id.txtcity);
        textViews.add(5, txtcity);


        txtstate = (TextView) findViewById(R.id.txtstate);
        textViews.add(6, txtstate);


        txtemail = (TextView) findViewById(R.id.txtemail);
        textViews.add(7, txtemail);

        txtwebsite = (TextView) findViewById(R.id.txtwebsite);
        textViews.add(8, txtwebsite);

        txtlike = (TextView) findViewById(R.id.txtlike);
        textViews.add(9, txtlike);

        // Tints the two views that get click handlers in onCreate.
        txtmobno.setTextColor(Color.parseColor("#009688"));
        txtwebsite.setTextColor(Color.parseColor("#009688"));

    }

    private void getEducation() {
        LinearLayout bar = (LinearLayout) findViewById(R.id.line1);
        BackgroundTask backgroundTask = new BackgroundTask(DispEducationDetails.this);
        // Reads 'educId' from the intent again, the same extra stored in educationId. The setup
        // call is made on the same task instance before Details, which receives the base address,
        // the detail script and the POST method.
        backgroundTask.EducationDetailsPage(textViews, "Education Detail", bar, getIntent().getStringExtra("educId"), imgDetailImage);
        backgroundTask.Details("http://community.example/", "ws_education_detail.php", "POST");
    }

    private void sendLikeForEducation() {
        BackgroundTask backgroundTask = new BackgroundTask(context);
        // A new task is built on each tap, so every tap makes its own Details call with the entry
        // id and the device id.
        backgroundTask.EducationLike(textViews, "Education Like", getIntent().getStringExtra("educId"), device_id);
        backgroundTask.Details("http://community.example/", "ws_like_education.php", "POST");
    }


    /**
     * Replaces the default back handling without calling super, finishing with the same slide
     * animation as the on-screen back button.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }
}
