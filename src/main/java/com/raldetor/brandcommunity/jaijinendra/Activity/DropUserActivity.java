/*
 * Lets a user choose between creating a new profile and going on with an existing account, and
 * makes the back key exit only on a second press. onCreate reads the device id and wires the two
 * buttons; each one opens the next screen and finishes this one. onKeyDown keeps the time of the
 * last back press to decide whether the next press exits.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.R;

public class DropUserActivity extends AppCompatActivity {

    Button buttonnNew, buttonAlready;
    private long lastPressedTime;
    private static final int PERIOD = 2000;
    String device_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drop_activity);
        device_id = getIntent().getStringExtra("device_id");
        // This replaces the value just read from the intent, so device_id always holds what
        // DeviceAccess returns.
        device_id = new DeviceAccess(DropUserActivity.this).getDeviceId();

        buttonAlready = findViewById(R.id.buttonAlready);
        buttonnNew = findViewById(R.id.buttonNew);

        buttonnNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), RegisterUserProfileActivity.class);
                startActivity(i);
                // Finishing here means back from the next screen does not return to this one.
                finish();
            }
        });

        buttonAlready.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), EmailActivity.class);
                startActivity(i);
                finish();
            }
        });


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Example: a first press at 50,000 ms shows the toast and records that time. A second
            // press at 51,200 ms comes 1,200 ms later, under PERIOD, and exits; a press at 52,500
            // ms instead shows the toast again and starts a new window.
            if (event.getDownTime() - lastPressedTime < PERIOD) {
                finish();
            } else {
                Toast.makeText(getApplicationContext(), "Press again to exit.",
                        Toast.LENGTH_SHORT).show();
                lastPressedTime = event.getEventTime();
            }
            // Back presses are consumed in both branches; any other key returns false and is not
            // handled here.
            return true;
        }
        return false;
    }
}
