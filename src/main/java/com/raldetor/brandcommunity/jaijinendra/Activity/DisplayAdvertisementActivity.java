/*
 * Shows the detail screen for one advertisement. onCreate reads the advertisement id from the
 * launching Intent, taking it from "pushNotificationId" when "isNtfc" is "1". It then hands the
 * shared textViews list, a layout and the image view to BackgroundTask to load the details.
 * Buttons share the image through AllFileDownload, share the title and description as text, send a
 * like keyed by advertisement id and device id, and open the image in ImageDisplayActivity. Both
 * the back button and the hardware back key return to AdvertisementActivity when the screen was
 * opened from a notification; otherwise they just finish.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.raldetor.brandcommunity.jaijinendra.BackgroundProcess.AllFileDownload;
import com.raldetor.brandcommunity.jaijinendra.BackgroundProcess.BackgroundTask;
import com.raldetor.brandcommunity.jaijinendra.Constant.ConstantVar;
import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.R;

import java.util.ArrayList;

public class DisplayAdvertisementActivity extends AppCompatActivity
{
    TextView txtTitle,txtAdverTitle,txtDescription,txtlike;
    /**
     * Holds the title, advertisement title, description and like text views at indices 0 to 3, in
     * the order initWidgets adds them. The same list is passed to BackgroundTask and
     * AllFileDownload.
     */
    ArrayList<TextView> textViews;
    /**
     * advrId and isNtfc start empty and are overwritten from the Intent extras in onCreate.
     */
    String advrId="",isNtfc="",device_id;
    ImageButton btnlike,btnshare,btnshareText,BTback;
    Context context;
    ImageView imgDetailImage;
    ImageButton btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disp_news);

        context=this;
        advrId=getIntent().getStringExtra("advrId");
        isNtfc=getIntent().getStringExtra("isNtfc");
        System.out.println("advrId "+advrId);
        // When opened from a notification, the id comes from the "pushNotificationId" extra
        // instead. The else branch re-reads the same two extras as the lines above, so their
        // values stay as they were.
        if(isNtfc.equals("1"))
        {
            advrId= getIntent().getStringExtra("pushNotificationId");
            isNtfc="1";

        }
        else
        {
            advrId=getIntent().getStringExtra("advrId");
            isNtfc=getIntent().getStringExtra("isNtfc");

        }
        DeviceAccess deviceAccess=new DeviceAccess(this);
        device_id=deviceAccess.getDeviceId();
        // initWidgets must run before getAdvertise and before the listeners are attached, because
        // both use the widget fields it assigns.
        initWidgets();
        getAdvertise();

        /*Back*/
        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeats the onBackPressed logic, reading "isNtfc" from the Intent again rather
                // than from the field.
                if(getIntent().getStringExtra("isNtfc").equals("1"))
                {

                    Intent intent=new Intent(getApplicationContext(), AdvertisementActivity.class);
                    intent.putExtra("isNtfc","1");
                    startActivity(intent);

                }
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });

        /*Back*/
        /*share image*/
        btnshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                AllFileDownload allFileDownload=new AllFileDownload(context,textViews);
                // Builds the file name from the title with only spaces replaced, for example
                // "Summer Sale" becomes "Summer_Sale." followed by ConstantVar.FILE_EXTENTION.
                allFileDownload.DownloadFile(ConstantVar.DISP_IMG, txtAdverTitle.getText().toString().replaceAll(" ","_")+"."+ConstantVar.FILE_EXTENTION, "picture", "Share Image");
            }
        });
        /*share image*/

        /*share text*/
        btnshareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,txtAdverTitle.getText());
                // The shared text is the description, then a blank line, then a fixed line with a
                // store link.
                String shareBody = txtDescription.getText()+"\n\n Download Sample Community App from  https://play.google.com/store/apps/details?id=com.example.community&hl=en";
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                sharingIntent.setType("text/*");
                startActivity(Intent.createChooser(sharingIntent, "Share Advertisement"));
            }
        });
        /*share text*/

        /*Like*/
        btnlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                sendLikeForAD();
            }
        });
        /*Like*/
        imgDetailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(),ImageDisplayActivity.class);
                // The value passed under the "description" key is ConstantVar.DISP_IMG, not the
                // description text.
                intent.putExtra("description",ConstantVar.DISP_IMG);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Sends the hardware back key through onBackPressed so both back paths share the
        // notification handling. Returning true consumes the event.
        if(keyCode ==KeyEvent.KEYCODE_BACK)
        {

            onBackPressed();
            return true;
        }

        return super.onKeyDown(keyCode, event);

    }

    /*Back Button*/
    @Override
    public void onBackPressed()
    {
        // When launched with isNtfc "1", starts AdvertisementActivity with the same flag before
        // finishing, so back leads there.
        if(getIntent().getStringExtra("isNtfc").equals("1"))
        {

            Intent intent=new Intent(getApplicationContext(), AdvertisementActivity.class);
            intent.putExtra("isNtfc","1");
            startActivity(intent);

        }
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);

    }
/*Initialize*/
    private void initWidgets()
    {
        textViews = new ArrayList();
        txtTitle = (TextView)findViewById(R.id.title);
        textViews.add(0,txtTitle);
        txtAdverTitle = (TextView)findViewById(R.id.txtNewsTitle);
        textViews.add(1,txtAdverTitle);

        txtDescription = (TextView)findViewById(R.id.txtDescription);

        // LinkMovementMethod lets the user tap links inside the description text.
        txtDescription.setMovementMethod(LinkMovementMethod.getInstance());
        textViews.add(2,txtDescription);
        BTback = (ImageButton)findViewById(R.id.BTback);

        btnlike = (ImageButton)findViewById(R.id.btnlike1);
        txtlike = (TextView)findViewById(R.id.txtlike);
        textViews.add(3,txtlike);
        btnshare = (ImageButton)findViewById(R.id.btnshare);
        btnshareText = (ImageButton)findViewById(R.id.btnshare_text);
        imgDetailImage=(ImageView)findViewById(R.id.imgDetailImage);

    }
    /*Initialize*/
/*get advertisement*/
    private void getAdvertise()
    {
        LinearLayout line1 = (LinearLayout)findViewById(R.id.line1);
        BackgroundTask task = new BackgroundTask(this);
        // ADPage is called before Details on the same task instance. Details then posts to the
        // advertisement detail endpoint.
        task.ADPage(textViews,"Advertisement Detail",line1,advrId,imgDetailImage);
        task.Details("http://community-server.example/","ws_advertise_detail.php","POST");
    }
    /*get advertisement*/
    /*like advertisement*/
    private void sendLikeForAD()
    {
        BackgroundTask task = new BackgroundTask(this);
        // The like is keyed by advrId and the device_id taken from DeviceAccess. Each tap builds a
        // new task and sends another request.
        task.ADLike(textViews,"Advertisement Like", advrId, device_id);
        task.Details("http://community-server.example/","ws_like_advertise.php","POST");
    }
    /*like advertisement*/

}
