/*
 * Shows one chaturmaas record by id, loaded and rendered by BackgroundTask into the listed text
 * views and the image. The id comes from pushNotificationId when isNtfc is "1", otherwise from
 * cId. Going back from a notification launch opens ChaturmasActivity with isNtfc "1" before
 * finishing.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.raldetor.brandcommunity.jaijinendra.BackgroundProcess.BackgroundTask;
import com.raldetor.brandcommunity.jaijinendra.Constant.ConstantVar;
import com.raldetor.brandcommunity.jaijinendra.R;

import java.util.ArrayList;

public class DispChatumaasActivity extends AppCompatActivity {
    TextView title1, txtTitle1, txtMobileNo1, txtCity1, txtAddress1, txtContactName1;
    String chaturmaasId, sadhuTitle = "", isNtfc = "";

    ImageButton BTback;
    ImageView imgDetailImage;
    ArrayList<TextView> textViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disp_chatumaas);

        chaturmaasId = getIntent().getStringExtra("cId");
        isNtfc = getIntent().getStringExtra("isNtfc");
        // sadhuTitle is read from the sadhuTitle extra here, but it is replaced by the message
        // extra for launches that are not from a notification.
        sadhuTitle = getIntent().getStringExtra("sadhuTitle");
        if (isNtfc.equals("1")) {
            chaturmaasId = getIntent().getStringExtra("pushNotificationId");
        } else {
            chaturmaasId = getIntent().getStringExtra("cId");
            sadhuTitle = getIntent().getStringExtra("message");
            isNtfc = getIntent().getStringExtra("isNtfc");
        }
        initWidgets();
        getChaturmaas();
        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNtfc.equals("1")) {
                    Intent intent = new Intent(getApplicationContext(), ChaturmasActivity.class);
                    intent.putExtra("isNtfc", "" + isNtfc);
                    startActivity(intent);
                }
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });

        imgDetailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DispChatumaasActivity.this.getApplicationContext(), ImageDisplayActivity.class);
                // The image shown is whatever ConstantVar.DISP_IMG holds when tapped, not a value
                // set in this class.
                intent.putExtra("description", ConstantVar.DISP_IMG);
                startActivity(intent);
            }
        });
        txtMobileNo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the dialer with the displayed number instead of calling directly.
                Intent call_on=new Intent("android.intent.action.DIAL");
                call_on.setData(Uri.parse("tel:" + txtMobileNo1.getText().toString()));
                startActivity(call_on);
            }
        });
    }

    /**
     * Passes the view list, layout, id and image to BackgroundTask, then starts the POST to the
     * detail script. initWidgets must already have filled textViews and imgDetailImage.
     */
    private void getChaturmaas() {
        LinearLayout l_outer = (LinearLayout) this.findViewById(R.id.line1);
        final BackgroundTask backgroundTask = new BackgroundTask(this);
        backgroundTask.ChaturmaasDetailsPage(textViews, "Chaturmaas Detail", l_outer, chaturmaasId, imgDetailImage);
        String url = "http://community-server.example/";
        String scriptName = "ws_chaturmaas_detail.php";
        backgroundTask.Details(url, scriptName, "POST");
    }

    private void initWidgets() {
        // The list order is chaturmaas title, toolbar title, mobile number, address, city, contact
        // name.
        textViews = new ArrayList<TextView>();
        imgDetailImage = findViewById(R.id.imgDetailImage);
        txtTitle1 = (TextView) findViewById(R.id.txtChaturmaasTitle);
        textViews.add(txtTitle1);
        title1 = (TextView) findViewById(R.id.title);
        textViews.add(title1);
        BTback =  findViewById(R.id.BTback);
        txtMobileNo1 = (TextView) findViewById(R.id.txtMobileNo);
        textViews.add(txtMobileNo1);
        txtMobileNo1.setTextColor(Color.parseColor("#009688"));
        txtAddress1 = (TextView) findViewById(R.id.txtAddress);
        txtAddress1.setMovementMethod(LinkMovementMethod.getInstance());
        textViews.add(txtAddress1);
        txtCity1 = (TextView) findViewById(R.id.txtCity);
        textViews.add(txtCity1);
        txtContactName1 = (TextView) findViewById(R.id.txtChaturmaasContactName);
        textViews.add(txtContactName1);
    }

    @Override
    public void onBackPressed() {
        // Matches the back button's handling: isNtfc is passed as "1" here and as the stored value
        // there, which is the same under this check.
        if (isNtfc.equals("1")) {
            Intent intent = new Intent(getApplicationContext(), ChaturmasActivity.class);
            intent.putExtra("isNtfc", "1");
            startActivity(intent);
        }
        finish();
        // The slide animation is applied to the transition away from this finished screen.
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }
}
