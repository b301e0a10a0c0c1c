/*
 * Fetches the chat messages linked to this device and to the e-mail passed in the "emailid" extra,
 * and shows them in a list. getMessage checks connectivity first, then runs an AsyncTask that does
 * an HTTP GET in the background and parses the JSON reply on the UI thread. The message array in
 * the reply goes to MessagesListAdapter, and the nodata text view reports an empty or unreadable
 * result.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.raldetor.brandcommunity.jaijinendra.AdapterFile.MessagesListAdapter;
import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class DisplayChaiting extends AppCompatActivity {
    ListView listview;
    MessagesListAdapter mAdapter;
    TextView nodata;
    String device_id;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatting);
        toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle("Display Messages");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // The views and device_id must be set before getMessage, because the request and adapter
        // use them.
        getWedgitId();
        getMessage();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if(item.getItemId() ==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void getWedgitId() {
        nodata=(TextView)findViewById(R.id.nodata);
        listview=(ListView)findViewById(R.id.listview);
        device_id= new DeviceAccess(this).getDeviceId();
    }

    private void getMessage() {
        // The dialog is not cancelable, so the user waits until onPostExecute dismisses it.
        final ProgressDialog dialog=new ProgressDialog(this,R.style.MyProgress);
        dialog.setMessage("Loading Message...");
        dialog.setCancelable(false);
        dialog.setIndeterminate(true);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        AsyncTask<String,String,String> runAyActivity =new AsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dialog.show();
            }

            @Override
            protected String doInBackground(String... strings) {
                // Stays "" when the request throws, which makes the JSONObject parse in
                // onPostExecute fail and show the error text.
                String json="";
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    // the e-mail comes from the caller and is encoded so it cannot alter the query
                    String url=getResources().getString(R.string.server_url)+"ws_disp_chat_list.php?device_id="+device_id+"&usrEmail="+URLEncoder.encode(String.valueOf(getIntent().getStringExtra("emailid")), "UTF-8");
                    HttpGet httpGet = new HttpGet(url);
                    HttpResponse httpResponse = httpClient.execute(httpGet);
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));
                    String line = null;
                    while ((line = bufferedReader.readLine()) != null) {
                        // Blank lines are dropped and the rest are joined without separators to
                        // form the JSON text.
                        if(!line.trim().equals("")){
                            json=json+line;
                        }
                    }
                    Log.e("json=>",json);

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Shutting down the connection manager in finally releases the client's
                    // connections on both success and failure.
                    httpClient.getConnectionManager().shutdown();
                }
                return json;
            }
            @Override
            protected void onPostExecute(String s) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject=new JSONObject(s);
                    // A reply without a "List" key leaves the list and nodata view unchanged.
                    if(jsonObject.has("List")) {
                        JSONArray jsonarray = jsonObject.getJSONArray("List");
                        Log.e("Data=>", jsonarray.toString());
                        if (jsonarray.length() == 0) {
                            nodata.setText("No Message Available");
                        } else {
                            mAdapter =new MessagesListAdapter(getApplicationContext(),jsonarray,device_id);
                            listview.setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    nodata.setText("Unable to load messages");
                }
            }
        };
        if (isInternetAvailable()) {
            // Without a network connection the task never runs, so the dialog is never shown and
            // only a toast appears.
            runAyActivity.execute();
        }else{
            Toast.makeText(getApplicationContext(),"Internet service is not available",Toast.LENGTH_LONG).show();
        }
    }

    public boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns true only when there is an active network that is both connected and available;
        // the null check comes first so the later calls never run on null.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected() && cm.getActiveNetworkInfo().isAvailable();
    }

}
