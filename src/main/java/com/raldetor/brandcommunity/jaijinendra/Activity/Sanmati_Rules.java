/*
 * Shows the contest rules, fetching the rules text from the server when the screen opens and on
 * refresh, and sends the user on to TestActivity. getIntroDetails shows the base activity's
 * progress dialog, requests the rules and passes a 200 reply to setNiyamawali. setNiyamawali
 * caches the raw reply and, when it carries a description, shows that description. A checkbox
 * stores its state under isShowIntro in shared preferences.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raldetor.brandcommunity.jaijinendra.BackgroundProcess.APICallTest;
import com.raldetor.brandcommunity.jaijinendra.BackgroundProcess.SMApplication;
import com.raldetor.brandcommunity.jaijinendra.BackgroundProcess.SMConnection;
import com.raldetor.brandcommunity.jaijinendra.ModelFile.IntroTest;
import com.raldetor.brandcommunity.jaijinendra.R;

import cz.msebera.android.httpclient.Header;

public class Sanmati_Rules extends SMBaseActivity {

    private static final String TAG = "TAG";
    TextView txtOne;
    TextView txtTwo;
    TextView txtThree;
    TextView txtFour;
    TextView txtIntro;
    AppCompatCheckBox checkboxDontShow;
    Button skipButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sanmati_rules);
        // Binds onViewClicked to txt_three and skip_button through the generated binding; the
        // listener set on skipButton below replaces that one, since a view holds a single click
        // listener.
        ButterKnife.bind(this);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        checkboxDontShow = (AppCompatCheckBox) findViewById(R.id.checkbox_dont_show);
        skipButton = (Button) findViewById(R.id.skip_button);
        txtIntro = (TextView) findViewById(R.id.txt_intro);
        txtOne = (TextView) findViewById(R.id.txt_one);
        txtTwo = (TextView) findViewById(R.id.txt_two);
        txtThree = (TextView) findViewById(R.id.txt_three);
        txtFour = (TextView) findViewById(R.id.txt_four);


        getIntroDetails();

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both branches open TestActivity and finish; without a connection a toast is
                // added.
                if (SMConnection.isConnectedToInternet(getApplicationContext())) {
                    startActivity(new Intent(Sanmati_Rules.this, TestActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(Sanmati_Rules.this, TestActivity.class));
                    Toast.makeText(getApplicationContext(), "No Internet", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });

        checkboxDontShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The stored preference always mirrors the checkbox state.
                if (isChecked)
                    SMApplication.sharedPreference.putBoolean("isShowIntro", true);
                else
                    SMApplication.sharedPreference.putBoolean("isShowIntro", false);
            }
        });


    }

    /**
     * Only the second, third and fourth lines change; txt_one and the intro text stay as they are.
     */
    private void showStaticIntro(int visible) {
        findViewById(R.id.txt_two).setVisibility(visible);
        findViewById(R.id.txt_three).setVisibility(visible);
        findViewById(R.id.txt_four).setVisibility(visible);
    }

    private void getIntroDetails() {
        // progress comes from SMBaseActivity; it is not cancelable, so the screen stays blocked
        // until a callback hides it.
        progress.setCancelable(false);
        progress.setMessage("Loading...");
        progress.show();
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("method", "get_niymavali");
        params.put("format", "json");
        client.get(getApplicationContext(), "http://service.example/demoservice/index.php/notice_c", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Hidden before the status check, so a reply with no body or another status also
                // clears the dialog but leaves the text unchanged.
                progress.hide();
                if (statusCode == 200 && responseBody != null) {
                    String content = new String(responseBody);
                    Log.d(TAG, "onSuccess: " + content);
                    setNiyamawali(content);

                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed fetch only hides the dialog, and the static rules stay visible.
                progress.hide();
            }
        });
    }

    private void setNiyamawali(String item) {
        Gson gson = new Gson();
        // The raw reply is converted by APICallTest before Gson maps it to IntroTest.
        String json = APICallTest.convertJson(item);
        IntroTest ann = gson.fromJson(json, IntroTest.class);

        if (ann != null) {
            // The raw reply, not the converted text, is what gets cached.
            saveCacheData(7, item, "1");
            if (ann.desc != null) {
                txtIntro.setText(ann.desc);
                // The fetched text replaces the static rules
                showStaticIntro(View.GONE);
            } else {
                Log.d(TAG, "setNiyamawali: null");
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.test_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //check menu item selected
        if (item.getItemId() == R.id.action_refresh) {
            // Fetches again and shows the dialog; a successful reply replaces the intro text
            // again.
            getIntroDetails();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.txt_three, R.id.skip_button})
    public void onViewClicked(View view) {
        // Clicks on txt_three also arrive here but fall through with no action.
        if (view.getId() == R.id.skip_button) {
            if (SMConnection.isConnectedToInternet(getApplicationContext())) {
                startActivity(new Intent(this, TestActivity.class));
                finish();
            } else {
                startActivity(new Intent(this, TestActivity.class));
                Toast.makeText(getApplicationContext(), "No Internet", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }
}
