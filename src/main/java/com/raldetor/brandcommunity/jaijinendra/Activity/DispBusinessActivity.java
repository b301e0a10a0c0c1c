/*
 * Shows the detail screen for one business. onCreate reads intent extras to choose the business id
 * and name, then initWidgets collects the detail TextViews into textViews in a fixed order.
 * getBussiness passes that list, the line1 layout and the id to BackgroundTask along with an
 * endpoint and the POST method. Click listeners then share, dial, search and like using the
 * current view text. Back navigation reopens a list screen only when the screen was launched from
 * a notification.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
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

public class DispBusinessActivity extends AppCompatActivity {
    /**
     * A value of "1" marks a launch from a push notification; equals is called on the extra
     * directly, so the intent must carry it.
     */
    String isNtfc="";
    ImageButton BTback,btnshareText,btnlike;
    ProgressBar progressBar;
    String imageLoc = "";
    Context context;
    ArrayList<TextView> textViews;
    LinearLayout line1;
    TextView txtlike,title1;
    int like_cnt;
    String message;
    String title;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disp_business_activity);
        context = this;
        cat_id = getIntent().getStringExtra("cat_id");
        progressBar =  findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        bid = getIntent().getStringExtra("bid");
        nam = getIntent().getStringExtra("name");
            type = getIntent().getStringExtra("type");
        isNtfc = getIntent().getStringExtra("isNtfc");

        // For a notification launch the id comes from pushNotificationId; otherwise bid is read
        // again and nam is replaced by the "message" extra. The toolbar title always uses the raw
        // "name" extra, not nam.
        if (isNtfc.equals("1")) {

            bid = getIntent().getStringExtra("pushNotificationId");
        } else {
            bid = getIntent().getStringExtra("bid");
            isNtfc = getIntent().getStringExtra("isNtfc");
            nam = getIntent().getStringExtra("message");
        }


        // The device id is stored here and sent with each like request.
        DeviceAccess deviceAccess = new DeviceAccess(this);
        device_id = deviceAccess.getDeviceId();
        // initWidgets must run before getBussiness and before the listeners below, because both
        // use views and the textViews list that it assigns.
        initWidgets();
        getBussiness();

        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This reads the extra again from the intent rather than the isNtfc field.
                if (getIntent().getStringExtra("isNtfc").equals("1")) {
                    // A notification launch opens BusinessCategiryActivity here, while the
                    // hardware back path in onBackPressed opens BusinessActivity.
                    Intent intent = new Intent(getApplicationContext(),
                            BusinessCategiryActivity.class);
                    intent.putExtra("isNtfc", "1");
                    startActivity(intent);
                }
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });

        btnshareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(android.content.Intent.ACTION_SEND);
                i.putExtra(Intent.EXTRA_SUBJECT, name.getText().toString());
                // The shared text is built from whatever the views show at click time, so it
                // reflects the loaded details only after BackgroundTask has filled them; the parts
                // are separated by blank lines.
                i.putExtra(Intent.EXTRA_TEXT, name.getText().toString() + "\n\n" +
                        industry.getText().toString() + "\n\n" + city.getText().toString() + "\n\n" + mobno.getText().toString() +
                        "\n\n Download Jai Jinendra App from " +
                        " https://play.google.com/store/apps/details?id=com.raldetor.brandcommunity.jaijinendra&hl=en");
                i.setType("text/*");
                startActivity(Intent.createChooser(i, "Share Business Data"));

            }
        });

      btnlike.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              BackgroundTask backgroundTask = new BackgroundTask(context);
              // This uses the bid field, which holds pushNotificationId when opened from a
              // notification.
              backgroundTask.BusinessLike(textViews, "Business Like", bid,device_id);
              // This is the same endpoint root as the detail request, but the like script is used
              // and the call is made once per tap.
              backgroundTask.Details("http://backend.example/",
                      "ws_like_business.php", "POST");
          }
      });

      mobno.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {

              // ACTION_DIAL opens the dialer with the number filled in and does not place the
              // call, so no call permission is needed.
              Intent intent = new Intent(Intent.ACTION_DIAL);
              intent.setData(Uri.parse("tel:"+mobno.getText().toString()));
              startActivity(intent);
          }
      });

      url.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {


              // ACTION_WEB_SEARCH treats the url text as a search query instead of opening it as a
              // link.
              Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
              intent.putExtra(Intent.EXTRA_TEXT, url.getText().toString());
              startActivity(intent);

          }
      });


    }


    private void getBussiness() {

        BackgroundTask backgroundTask = new BackgroundTask(this);
        // The same textViews list is handed over for both the detail load and the like request, so
        // both work on views in one shared order.
        backgroundTask.BussinessDetailsPage(textViews, "Business Detail", line1, bid);
        backgroundTask.Details("http://backend.example/",
                "ws_business_detail.php", "POST");

    }

    TextView name, industry, products, address, city, url, contactperson, email, mobno;
    String nam, bid, type,cat_id;
    String device_id;

    private void initWidgets() {

        line1 = (LinearLayout) findViewById(R.id.line1);

        // The order of the add calls sets each view's index in the list: name, industry, products,
        // address, city, url, contactperson, email, mobno, then txtlike, for ten entries.
        textViews = new ArrayList<>();
        BTback = (ImageButton) findViewById(R.id.BTback);
        btnlike =(ImageButton) findViewById(R.id.btnlike1);
        txtlike = (TextView) findViewById(R.id.txtlike);
        title1 = (TextView) findViewById(R.id.title);
        btnshareText = (ImageButton) findViewById(R.id.btnshare_text);
        name = (TextView) findViewById(R.id.name);
        textViews.add(name);
        industry = (TextView) findViewById(R.id.industry);
        textViews.add(industry);
        products = (TextView) findViewById(R.id.products);
        textViews.add(products);
        address = (TextView) findViewById(R.id.address);

        textViews.add(address);
        city = (TextView) findViewById(R.id.city);

        textViews.add(city);
        url = (TextView) findViewById(R.id.url);

        textViews.add(url);
        // Only url gets a tint, which marks it as the one tappable text besides mobno.
        url.setTextColor(Color.parseColor("#009688"));
        contactperson = (TextView) findViewById(R.id.contactperson);

        textViews.add(contactperson);
        email = (TextView) findViewById(R.id.email);

        textViews.add(email);
        mobno = (TextView) findViewById(R.id.mobno);

        textViews.add(mobno);
        textViews.add(txtlike);

        // Names longer than 20 characters are cut before HTML parsing. For example, a 25-character
        // name becomes its first 20 characters plus "...", which is 23 characters.
        if(getIntent().getStringExtra("name").length() > 20){

            // The two-argument fromHtml with a mode flag exists from API 24 (N); older devices use
            // the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                title1.setText(Html.fromHtml(getIntent().getStringExtra("name").substring(0,20) + "..." , Html.FROM_HTML_MODE_LEGACY));
            }else {
                title1.setText(Html.fromHtml(getIntent().getStringExtra("name").substring(0,20) + "...") );
            }
        }else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                title1.setText(Html.fromHtml(getIntent().getStringExtra("name"), Html.FROM_HTML_MODE_LEGACY));
            }else{
                title1.setText(Html.fromHtml(getIntent().getStringExtra("name")) );
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed and routed through onBackPressed. Other keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;

    @Override
    public void onBackPressed() {
        // When not launched from a notification, the screen just finishes and returns to whatever
        // is below it in the task.
        if (getIntent().getStringExtra("isNtfc").equals("1")) {
            Intent intent = new Intent(getApplicationContext(),
                    BusinessActivity.class);
            intent.putExtra("isNtfc", "1");
            startActivity(intent);
        }
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);

    }

}
