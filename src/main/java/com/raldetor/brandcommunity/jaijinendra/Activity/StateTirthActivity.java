/*
 * Shows a grid of states fetched from the server, with an advert page loaded into a WebView beside
 * it. onCreate wires the widgets, resolves the device id, then calls getState. getState checks
 * connectivity and runs an AsyncTask: its background step downloads and parses the state list into
 * a local list, and its UI-thread step appends that list to listState and refreshes the grid
 * adapter. Tapping a state opens TempleActivity with the state's serial number, name and the
 * device id, then closes this screen. The other buttons open the add-tirth screen and the personal
 * tirth list.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.FragmentIndiaStateList.StateModel;
import com.raldetor.brandcommunity.jaijinendra.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class StateTirthActivity extends AppCompatActivity {

  /**
   * Holds the most recently created instance. onDestroy clears it only if it still points at this
   * instance, so an older instance finishing does not wipe a newer one.
   */
  public static AppCompatActivity fa;
  /**
   * Static, so it is shared by every instance; it is set to true in onStart.
   */
  static boolean active = false;
  GridView gridViewState;
  ArrayList<StateModel> listState;
  AdapterState mAdapter;
  StateModel stateModel;
  ArrayAdapter<String> adapter;
  Toolbar toolbar;
  ImageButton BTback, BTadd;
  TextView BTmy;
  ProgressBar progressBar;


  String isTarunSagarm,device_id;
  String jsonTxt;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.state_activity);
    fa = this;
    progressBar = (ProgressBar) findViewById(R.id.progressBar);
    progressBar.setVisibility(View.GONE);
    initWidgets();

    device_id=getIntent().getStringExtra("device_id");
    // The id returned by DeviceAccess overwrites any value taken from the intent just above.
    DeviceAccess deviceAccess = new DeviceAccess(StateTirthActivity.this);
    device_id=deviceAccess.getDeviceId();

    isTarunSagarm=getIntent().getStringExtra("isTarunSagarm");
    jsonTxt=getIntent().getStringExtra("json");

    getState();

    gridViewState.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Log.i("GallaryActivity", "Pos: " + position);
        // The position indexes straight into listState because the adapter's count and views come
        // from that list in the same order.
        stateModel = listState.get(position);
        Intent ii = new Intent(getApplicationContext(), TempleActivity.class);
        ii.putExtra("device_id",device_id);
        ii.putExtra("statesrno", "" + stateModel.getSr());
        ii.putExtra("state", "" + stateModel.getState());

        startActivity(ii);
        finish();
        overridePendingTransition(R.anim.anim_slide_in_left,
            R.anim.anim_slide_out_right);
      }
    });


    BTback.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    }); BTadd.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent ii = new Intent(getApplicationContext(), AddTirthActivity.class);
        ii.putExtra("caller","StateTirthActivity");

        startActivity(ii);
        overridePendingTransition(R.anim.anim_slide_in_left,
            R.anim.anim_slide_out_right);
      }
    });

    BTmy.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent ii = new Intent(getApplicationContext(), MyTirthListActivity.class);

        startActivity(ii);
        overridePendingTransition(R.anim.anim_slide_in_left,
            R.anim.anim_slide_out_right);
      }
    });


  }

  @Override
  public void onStart() {
    super.onStart();
    active = true;
  }

  @Override
  protected void onDestroy() {
    if (fa == this) {
      fa = null;
    }
    super.onDestroy();
  }

  WebView webView1;
  private void initWidgets() {
    webView1 = (WebView)findViewById(R.id.webView);
    WebSettings webSettings = webView1.getSettings();
    webSettings.setJavaScriptEnabled(true);
    // Clearing the cache first makes the advert page load from the server rather than from a
    // stored copy.
    webView1.clearCache(true);
    webView1.loadUrl(getResources().getString(R.string.server_url)+"ws_advertise.php");

    // listState must exist before the adapter is attached, because getCount reads its size as soon
    // as the grid lays out.
    listState = new ArrayList<>();

    BTback = (ImageButton) findViewById(R.id.BTback);
    BTadd = (ImageButton) findViewById(R.id.BTadd);
    BTmy = (TextView) findViewById(R.id.BTmy);

    mAdapter = new AdapterState(getApplicationContext());
    gridViewState = (GridView) findViewById(R.id.gridViewGallary);
    gridViewState.setAdapter(mAdapter);

  }

  private void getState() {
    AsyncTask<Void, Void, Void> loadCat = new AsyncTask<Void, Void, Void>() {
      // Rows are collected here on the background thread and merged into listState only in
      // onPostExecute, so the adapter's list changes only on the UI thread.
      ArrayList<StateModel> loaded = new ArrayList<>();
      // Set by any exception during fetch or parse. onPostExecute then shows a toast but still
      // adds any rows parsed before the error, e.g. two good entries followed by a bad third still
      // show two states.
      boolean loadFailed = false;

      protected void onPreExecute() {
        super.onPreExecute();
        progressBar.setVisibility(View.VISIBLE);
      }

      @Override
      protected Void doInBackground(Void... arg0) {

        // Create a new HTTP Client
        HttpClient defaultClient = new DefaultHttpClient();
        try {

          String urll = getResources().getString(R.string.server_url)+"ws_state_detail.php";
          HttpGet httpget = new HttpGet(urll);


          // Defines a new handler to process the response
          HttpResponse response = defaultClient.execute(httpget);
          // Prepares the input stream and reader
          BufferedReader reader = new BufferedReader(
              new InputStreamReader(response.getEntity().getContent(), "UTF-8"));

          String line, json = "";
          while ((line = reader.readLine()) != null) {
            // Blank lines are dropped and the rest are joined without newlines, e.g. the lines
            // "{", "" and "\"StateList\":[]}" become "{\"StateList\":[]}".
            if (!line.trim().equals("")) {
              json += line;
            }
          }
          reader.close();

          Log.i("json", "json: " + json);
          // Define Json parser
          JSONTokener tokener = new JSONTokener(json);
          JSONObject finalResult = new JSONObject(tokener);


          // Check response
          if (finalResult.has("StateList")) {
            JSONArray jsonArr = finalResult.getJSONArray("StateList");
            if (jsonArr.length() > 0) {

              for (int i = 0; i < jsonArr.length(); i++) {
                JSONObject tempobObject = jsonArr.getJSONObject(i);
                // Each entry needs an integer statesrno and a string state. A missing or mistyped
                // field throws, which ends the loop and sets loadFailed.
                StateModel stateModel = new StateModel(tempobObject.getInt("statesrno"), tempobObject.getString("state"));
                loaded.add(stateModel);
              }
            }
          }
        } catch (Exception ex) {
          loadFailed = true;
          ex.printStackTrace();
          Log.i("Exception", "Http Response : " + ex.getMessage());
        } finally {
          // Runs after success and after failure so the client's connections are released either
          // way.
          defaultClient.getConnectionManager().shutdown();
        }
        return null;
      }

      protected void onPostExecute(Void result) {
        progressBar.setVisibility(View.GONE);
        if (loadFailed) {
          Toast.makeText(getApplicationContext(), "Unable to load states", Toast.LENGTH_LONG).show();
        }
        // Rows are appended to whatever listState already holds.
        listState.addAll(loaded);
        mAdapter.notifyDataSetChanged();
      }

    };
    // When offline the task is never started, so the grid stays empty and only the toast is shown.
    boolean isOnline = isInternetAvailable();
    if (isOnline) {
      loadCat.execute();
    } else {
      Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
    }

  }

  public boolean isInternetAvailable() {
    ConnectivityManager connectivityManager = (ConnectivityManager)
        getSystemService(Context.CONNECTIVITY_SERVICE);
    // All three checks must pass; a null active network returns false before the other two calls
    // run.
    return (connectivityManager.getActiveNetworkInfo() != null
        && connectivityManager.getActiveNetworkInfo().isConnected()
        && connectivityManager.getActiveNetworkInfo().isAvailable());
  }


  /**
   * An inner class, so it reads the activity's listState directly and keeps no copy of the data.
   */
  public class AdapterState extends BaseAdapter {
    Context mContext;

    public AdapterState(Context c) {
      mContext = c;
    }

    @Override
    public int getCount() {
      return listState.size();
    }

    @Override
    public Object getItem(int i) {
      // Returns the position itself, not the StateModel; the click handler reads the model from
      // listState instead.
      return i;
    }

    @Override
    public long getItemId(int i) {
      return i;
    }

    @Override
    public View getView(int position, View v, ViewGroup vgGroup) {
      // Writes the activity's stateModel field, which the click handler also sets, so that field
      // holds whichever row was last drawn or clicked.
      stateModel = listState.get(position);


      // Reuses the recycled view when the grid supplies one and inflates item_state only
      // otherwise.
      if (v == null)
        v = View.inflate(mContext, R.layout.item_state, null);

      // Initializing holders
      TextView textView = (TextView) v.findViewById(R.id.textview);
      // State names are rendered as HTML. From API level N the two-argument fromHtml with legacy
      // mode is used; older versions take the one-argument form.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        textView.setText(Html.fromHtml(stateModel.getState(), Html.FROM_HTML_MODE_LEGACY));
      } else {
        textView.setText(Html.fromHtml(stateModel.getState()));
      }
      return v;
    }

  }


}
