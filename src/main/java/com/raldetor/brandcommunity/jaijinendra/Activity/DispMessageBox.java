/*
 * Displays a received message request, with the sender name as the toolbar title and the email,
 * text and date taken from the launching intent's extras, and lets the user reply to it. Tapping
 * reply hides that button and reveals a text field and a send button. Send posts the typed text
 * for the sender's email address through BackgroundTask, together with this device's id.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.raldetor.brandcommunity.jaijinendra.BackgroundProcess.BackgroundTask;
import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.R;

public class DispMessageBox extends AppCompatActivity implements View.OnClickListener{

    TextView email,msg,date;
    Button reply,send;
    EditText edit_sent;
    String device_id;
    /**
     * Kept so that BackgroundTask receives the Activity as well as the context.
     */
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disp_message);
        activity = this;

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(getIntent().getStringExtra("request_name"));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        getWedget();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen, and the item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void getWedget() {
        date = (TextView)findViewById(R.id.date);

        email = (TextView)findViewById(R.id.email);
        email.setText(getIntent().getStringExtra("request_email"));

        msg = (TextView)findViewById(R.id.msg);
        msg.setText(getIntent().getStringExtra("request_msg"));

        date.setText(getIntent().getStringExtra("date"));

        reply = (Button)findViewById(R.id.reply);
        reply.setOnClickListener(this);

        send = (Button)findViewById(R.id.send);
        send.setOnClickListener(this);
        // The send button and the input field start hidden and appear only after reply is tapped.
        send.setVisibility(View.GONE);

        edit_sent = (EditText)findViewById(R.id.edit_sent);
        edit_sent.setVisibility(View.GONE);

        DeviceAccess deviceAccess = new DeviceAccess(DispMessageBox.this);
        // Read once here and reused for every send.
        device_id = deviceAccess.getDeviceId();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.reply) {
            // Swaps the reply button for the input field and the send button; nothing hides them
            // again afterwards.
            reply.setVisibility(View.GONE);
            send.setVisibility(View.VISIBLE);
            edit_sent.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.send) {
            sentMassage();
        }
    }

    private void sentMassage() {
        // Only an exactly empty field is rejected, so text made only of spaces is still sent.
        if (edit_sent.getText().toString().equals("")) {
            edit_sent.setError("Please enter message");
        } else {
            BackgroundTask backgroundTask = new BackgroundTask(DispMessageBox.this, activity);
            // The recipient is the request_email extra, read again from the intent; edit_sent
            // itself is passed along with its text.
            backgroundTask.SentMessage("Sending Message",getIntent().getStringExtra("request_email"),device_id,edit_sent.getText().toString(),edit_sent);
            // Details supplies the base address, the script name and POST, as DispJainActivity
            // does.
            backgroundTask.Details("http://backend.example/","ws_email_request_box.php","POST");
        }
    }
}
