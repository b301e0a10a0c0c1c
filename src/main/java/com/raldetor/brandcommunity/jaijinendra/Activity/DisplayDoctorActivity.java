/*
 * Shows one doctor's details, fetched by the "docid" extra, with actions to share them as text and
 * to dial the phone number. onCreate stores the id in Global.DOCTOR_ID, binds the text views into
 * an ordered list, and passes that list to BackgroundTask.DoctorPage, which fills the views from
 * the server reply. Back navigation, both the toolbar button and the hardware key, finishes the
 * screen with a slide animation.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.raldetor.brandcommunity.jaijinendra.BackgroundProcess.BackgroundTask;
import com.raldetor.brandcommunity.jaijinendra.R;

import java.util.ArrayList;

public class DisplayDoctorActivity extends AppCompatActivity {
    TextView txtdocname, txtaddress, txtdsignation, txtemail, txtphone, txtspecility, title1, txtphone2, txtlike;
    ImageButton BTback;
    String doctorId, title, isNtfc="", imageLoc="";
    ArrayList<TextView> textViews;
    ImageButton btnshareText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disp_doctor);
        // The id is kept both in this activity and in Global.DOCTOR_ID, which other code can read.
        Global.DOCTOR_ID=doctorId = getIntent().getStringExtra("docid");
        System.out.println("Doctors Id Cr: "+Global.DOCTOR_ID);
        isNtfc = getIntent().getStringExtra("isNtfc");

            initWidgets();
            getDoctors();
            BTback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                    overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
                }
            });


            btnshareText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, txtdocname.getText());
                    // The body is built from whatever the views show when tapped, one labelled
                    // line each for name, designation, phone, e-mail, address and speciality,
                    // followed by a download line.
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, "Doctor Name :" + txtdocname.getText().toString() + "\n"+ "Designation :" + txtdsignation.getText().toString() + "\n" + "Phone :" + txtphone.getText().toString() + "\n" + "Email :" + txtemail.getText().toString() + "\n" + "Address :" + txtaddress.getText().toString()+ "\n" + "Speciality :" + txtspecility.getText().toString() +"\n\n" +" Download Jai Jinendra App from  https://play.google.com/store/apps/details?id=com.raldetor.brandcommunity.jaijinendra&hl=en");
                    sharingIntent.setType("text/*");
                    startActivity(Intent.createChooser(sharingIntent, "Share Doctor Data"));
                }
            });
            txtphone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL only opens the dialer with the number filled in, so no
                    // call-permission is needed and the user places the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + txtphone.getText().toString()));
                    startActivity(intent);
                }
            });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed to onBackPressed so it gets the same slide animation as the back
        // button; returning true stops the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }


        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    private void initWidgets(){
        textViews=new ArrayList<>();
        BTback = (ImageButton) findViewById(R.id.BTback);
        title1 = (TextView) findViewById(R.id.title);
        // The positions 0 to 7 (title, name, designation, speciality, phone, second phone,
        // address, e-mail) are fixed because DoctorPage receives this list and fills it by
        // position; changing the order would misplace the data.
        textViews.add(0,title1);
        txtdocname = (TextView) findViewById(R.id.txtDoctorName);
        textViews.add(1,txtdocname);
        txtdsignation = (TextView) findViewById(R.id.txtDoctorDesignation);
        textViews.add(2,txtdsignation);
        txtspecility = (TextView) findViewById(R.id.txtDoctorSpecility);
        textViews.add(3,txtspecility);
        txtphone = (TextView) findViewById(R.id.txtDoctorPhone);
        textViews.add(4,txtphone);
        // The primary phone is tinted because it is the only field that reacts to taps.
        txtphone.setTextColor(Color.parseColor("#009688"));
        txtphone2=(TextView)findViewById(R.id.txtDoctorPhone2);
        textViews.add(5,txtphone2);
        txtaddress=(TextView)findViewById(R.id.txtDoctorAddress);
        textViews.add(6,txtaddress);
        txtemail = (TextView) findViewById(R.id.txtDoctorEmail);
        textViews.add(7,txtemail);
        btnshareText = (ImageButton)findViewById(R.id.BTshare);
    }

    private void getDoctors() {
        LinearLayout line1 = (LinearLayout) findViewById(R.id.line1);
        BackgroundTask backgroundTask = new BackgroundTask(this);
        // The id is read again from the intent here rather than from doctorId, so both hold the
        // same extra. Details then posts the request whose reply DoctorPage uses.
        backgroundTask.DoctorPage(textViews, "Doctor Detail", line1, getIntent().getStringExtra("docid"));
        backgroundTask.Details("http://community.example/", "ws_tarunsagarji_doctor_detail.php", "POST");
    }

    public boolean isInternetAvailable() {
        // True only if an active network exists and is both connected and available; the null
        // check comes first so the later calls never run on null.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected() && cm.getActiveNetworkInfo().isAvailable();
    }
}
