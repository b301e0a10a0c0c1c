/*
 * Hosts a six-tab temple screen. It reads the temple id and title from the launching intent,
 * publishes the id in Global.TEMPLE_ID and pages through TempleAdapter fragments kept in step with
 * the tabs. When it is opened from a notification (isNtfc equal to "1"), the id comes from
 * pushNotificationId, the title is cleared, and back goes to MenuActivity instead of only closing.
 * getState posts the id to the server in the background and writes the returned state into
 * Global.STATE when it finishes.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.raldetor.brandcommunity.jaijinendra.AdapterFile.TempleAdapter;
import com.raldetor.brandcommunity.jaijinendra.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class TirthActivity extends AppCompatActivity {

    String tempId, tempTitle = "", isNtfc = "", title, id,statesrno = "",state = "",country_name ="";
    /**
     * Static so that code outside this activity can reach the back button; onDestroy swaps it out
     * while it still refers to this screen's button.
     */
    public static ImageButton BTback, BTadd;
    TextView title1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anjangiri);

    	// getStringExtra gives null for a missing extra; isNtfc must be present, because equals is
    	// called on it below.
    	tempId = getIntent().getStringExtra("tempId");
    	tempTitle=getIntent().getStringExtra("tempTitle");
    	isNtfc=getIntent().getStringExtra("isNtfc");

        BTback = (ImageButton)findViewById(R.id.BTback);
        state = getIntent().getStringExtra("state");
        statesrno = getIntent().getStringExtra("statesrno");
        id = getIntent().getStringExtra("id");
        country_name = getIntent().getStringExtra("country_name");

        title1 = (TextView) findViewById(R.id.title);

        System.out.println("Temple Notification "+country_name+" "+tempId+" "+tempTitle+""+state+" "+statesrno);

        // opened from a notification: the temple id comes with the push data
        if (isNtfc.equals("1")) {
            // The chained assignment sets the shared Global.TEMPLE_ID and the local tempId, which
            // getState sends, to the same push id.
            Global.TEMPLE_ID = tempId =getIntent().getStringExtra("pushNotificationId");
            System.out.println("Temple Notification "+Global.TEMPLE_ID);
            tempTitle = "";
        }else{
        	// On a normal launch, tempTitle must be present as well, because it is compared with
        	// "" below.
        	Global.TEMPLE_ID = tempId = getIntent().getStringExtra("tempId");
        	isNtfc = getIntent().getStringExtra("isNtfc");
            tempTitle = getIntent().getStringExtra("tempTitle");
        }

        // getState is asynchronous, so Global.STATE is updated only after the request completes;
        // code that reads it sooner sees its previous value.
        getState();

        if (!tempTitle.equals("")) {
            // Counts raw characters, including any markup, before Html.fromHtml renders them; for
            // example, a 25-character title shows its first 20 characters followed by "...".
            if (tempTitle.length() > 20) {
                title1.setText(Html.fromHtml(tempTitle.substring(0, 20) + "..."));
            } else {
                title1.setText(Html.fromHtml(tempTitle));
            }
        } else {
            tempTitle = "";
        }

        BTback.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			onBackPressed();
    		}
    	});
        // TempleAdapter is given the tab count (six), so the page order follows the order in which
        // the tabs are added here.
        final TabLayout tab = (TabLayout) findViewById(R.id.tab_layout);
        tab.addTab(tab.newTab().setText("Information"));
        tab.addTab(tab.newTab().setText("Contact detail"));
        tab.addTab(tab.newTab().setText("Dharmtirth"));
        tab.addTab(tab.newTab().setText("Schemes"));
        tab.addTab(tab.newTab().setText("Gallery"));
        tab.addTab(tab.newTab().setText("Upcoming Event"));

        final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        final TempleAdapter adapter = new TempleAdapter(getSupportFragmentManager(), tab.getTabCount());
        viewPager.setAdapter(adapter);
        // Together with the tab listener below, this keeps both controls in step: a swipe moves
        // the tab indicator and a tab tap moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab));
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

        	}
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here; other keys reach the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The tabs may still finish a load after this screen is gone and re-enable BTback, so it is
        // swapped for a detached button rather than set to null; the static field then no longer
        // keeps this screen reachable.
        if (BTback == findViewById(R.id.BTback)) {
            BTback = new ImageButton(getApplicationContext());
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Reads the extra again from the intent rather than from the field, so a notification
        // launch always returns to MenuActivity, with CLEAR_TOP removing the activities above it.
        if (getIntent().getStringExtra("isNtfc").equals("1")) {
            Intent intent = new Intent(getApplicationContext(), MenuActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        this.finish();
		// The slide animation runs in both cases, after finish.
		overridePendingTransition(R.anim.anim_slide_in_right,R.anim.anim_slide_out_left);
    }

    // Looks up the temple's state on the server and stores it in Global.STATE
    public void getState(){
        // doInBackground runs off the main thread; onPostExecute runs back on the main thread to
        // publish the result.
        AsyncTask<Void, Void, Void> sendUserDetail = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
            @Override

            protected Void doInBackground(Void... params) {
                HttpClient client = new DefaultHttpClient();
                // Any network or JSON failure is logged and dropped, and state keeps the value
                // taken from the intent.
                try {

                    String getURL = getResources().getString(R.string.server_url)+"ws_temple_state_detail.php";
                    HttpPost post = new HttpPost(getURL);

                    List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
                    valuePairs.add(new BasicNameValuePair("tempId", tempId));

                    Log.i("device_id ID", "Response : " + valuePairs);

                    post.setEntity(new UrlEncodedFormEntity(valuePairs));
                    HttpResponse mHttpResponse = client.execute(post);
                    BufferedReader buffread = new BufferedReader(new InputStreamReader(mHttpResponse.getEntity().getContent(), "UTF-8"));
                    String response = "";
                    String s = "";

                    // Blank lines are skipped and the other lines are joined without separators,
                    // which JSON parsing tolerates.
                    while ((s = buffread.readLine()) != null) {

                        if (!s.trim().equals("")) {

                            response += s;
                        }
                    }
                    buffread.close();

                    Log.i("Json", "Response : " + response);
                    JSONTokener t = new JSONTokener(response);
                    JSONObject test = new JSONObject(t);

                    // Only a status of "1" is accepted, and each Detail entry overwrites the one
                    // before it; with two entries, the second entry's state is kept.
                    if (test.getString("status").equals("1")) {

                        if (test.has("Detail")) {
                            JSONArray jsonObjectMaster = test.getJSONArray("Detail");

                            if (jsonObjectMaster.length() > 0) {
                                for (int i = 0; i < jsonObjectMaster.length(); i++) {
                                    JSONObject jsonObject1 = jsonObjectMaster.getJSONObject(i);

                                    statesrno = jsonObject1.getString("statesrno");
                                    state = jsonObject1.getString("state");

                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                } finally {
                    // Releases the client's connections on both the success and the failure paths.
                    client.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result)
            {


                // Publishes the state from the server, or the state taken from the intent when no
                // usable reply arrived.
                Global.STATE = state;

            }
        };

        // When offline, no request is made and Global.STATE is left unchanged; only a toast
        // reports it.
        if (isInternetAvailable()) {
            sendUserDetail.execute();

        }
        else{
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Returns true only when there is an active network that reports itself as both connected and
     * available.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager.getActiveNetworkInfo() != null
                && mConnectivityManager.getActiveNetworkInfo().isConnected()
                && mConnectivityManager.getActiveNetworkInfo().isAvailable()) {
            return true;
        } else {
            return false;
        }
    }
}
