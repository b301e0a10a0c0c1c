/*
 * Lets the user search for people by name or profession, city and an optional ten-digit mobile
 * number, and lists the matches. A find click validates the three fields, flips l1, clears the
 * shared listUser list and starts FindSearch. FindSearch posts the fields and the device id as a
 * form on a background thread. The worker collects User rows into a task-local list, and
 * onPostExecute appends them to listUser on the main thread before refreshing mAdapter, so the
 * adapter's list only changes on the main thread. Find and clear stay disabled while a search
 * runs.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.raldetor.brandcommunity.jaijinendra.AdapterFile.FindPeopleAdapter;
import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.ModelFile.CityModel;
import com.raldetor.brandcommunity.jaijinendra.Activity.BloodGroupActivity.User;
import com.raldetor.brandcommunity.jaijinendra.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class FindPeopleActivity extends AppCompatActivity {

    Context context;

    ListView listView;
    ArrayAdapter<String> arrayAdapter;
    List<String> lables;
    /**
     * Backing list handed to mAdapter; every change to it is followed by notifyDataSetChanged so
     * the list view redraws.
     */
    ArrayList<User> listUser;
    User user;
    int status;
    /**
     * city, name and mobile hold the trimmed inputs captured on the last find click, and the
     * background search reads them later.
     */
    String city = "";
    String name = "";
    String mobile = "";
    String device_id;
    EditText editName, ETcity, ETmobile;
    ImageButton BTback, BTfilter;
    Button buttonClear;

    LinearLayout l1;
    Button buttonFind;
    ProgressBar progressBar;
    CityModel cityModel;
    ArrayList<CityModel> listcity;
    FindPeopleAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_people);
        // Keeps the soft keyboard hidden when the screen opens, even though it has edit fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        progressBar = findViewById(R.id.progressBar);
        // Hidden until a search starts; FindSearch shows it in onPreExecute and hides it again in
        // onPostExecute.
        progressBar.setVisibility(View.GONE);


        DeviceAccess deviceAccess = new DeviceAccess(FindPeopleActivity.this);
        device_id = deviceAccess.getDeviceId();

        editName = findViewById(R.id.editSearchName);

        l1 = (LinearLayout) findViewById(R.id.l1);
        BTfilter = (ImageButton) findViewById(R.id.BTfilter);
        ETcity = (EditText) findViewById(R.id.ETcity);
        ETmobile = (EditText) findViewById(R.id.ETmobile);
        listUser = new ArrayList<>();
        // The adapter is given listUser itself, so clearing or appending to that list is what
        // changes the rows shown.
        mAdapter = new FindPeopleAdapter(FindPeopleActivity.this, listUser);
        listView = (ListView) findViewById(R.id.listViewUser);
        listView.setAdapter(mAdapter);
        buttonClear = findViewById(R.id.clear);
        BTback = (ImageButton) findViewById(R.id.BTback);
        buttonFind = (Button) findViewById(R.id.search);
        listcity = new ArrayList<>();
        context = FindPeopleActivity.this;

        BTfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleView(v);
            }
        });
        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });

        buttonFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideKeyBoard();
                name = editName.getText().toString().trim();
                city = ETcity.getText().toString().trim();
                mobile = ETmobile.getText().toString().trim();

                // There are two validation paths. With no mobile, name and city are required. With
                // a mobile, it must be exactly 10 characters, and name and city are still
                // required. Each path stops at the first failing check; for example, name "ab"
                // fails the 3-character rule before city is looked at.
                if (mobile.equals("")) {
                    if (name.equals("") || name == null) {
                        editName.setError("Please enter Name or Profession");
                        editName.requestFocus();
                    } else if (name.length() < 3) {
                        editName.setError("Please enter Name or Profession minimum 3 Character");
                        editName.requestFocus();
                    } else if (city.equals("") || city == null) {
                        ETcity.setError("Please enter City");
                        ETcity.requestFocus();
                    } else if (city.length() < 3) {
                        ETcity.setError("Please enter city minimum 3 Character");
                        ETcity.requestFocus();
                    } else {
                        // toggleView flips l1, so a visible l1 is hidden and a hidden one is
                        // shown. listUser is emptied here, on the main thread, so the new results
                        // replace the old ones instead of adding to them.
                        toggleView(l1);
                        listUser.clear();
                        mAdapter.notifyDataSetChanged();
                        FindSearch();
                    }


                } else {
                    // Any mobile whose length is not exactly 10, such as "98765" with 5
                    // characters, sets an error here without moving focus.
                    if (!mobile.equals("") && mobile.length() != 10) {
                        ETmobile.setError(getResources().getString(R.string.error_mobile));
                    } else if (name.equals("") || name == null) {
                        editName.setError("Please enter Name or Profession");
                        editName.requestFocus();
                    } else if (name.length() < 3) {
                        editName.setError("Please enter Name or Profession minimum 3 Character");
                        editName.requestFocus();
                    } else if (city.equals("") || city == null) {
                        ETcity.setError("Please enter City");
                        ETcity.requestFocus();
                    } else if (city.length() < 3) {
                        ETcity.setError("Please enter city minimum 3 Character");
                        ETcity.requestFocus();
                    } else {
                        toggleView(l1);
                        listUser.clear();
                        mAdapter.notifyDataSetChanged();
                        FindSearch();
                    }
                }
            }
        });

        /*Set clear data*/
        buttonClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the name and city fields and the listed results are reset; the mobile field
                // keeps its text.
                editName.setText("");
                ETcity.setText("");
                listUser.clear();
                mAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Hides the soft keyboard using the window token of relativeLayout1.
     */
    private void hideKeyBoard() {
        RelativeLayout outsideView = (RelativeLayout) findViewById(R.id.relativeLayout1);
        InputMethodManager inputMethodManager = (InputMethodManager) FindPeopleActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(outsideView.getWindowToken(), 0);
    }

    /**
     * Flips l1 between GONE and VISIBLE; the argument v is not read, and an INVISIBLE l1 is left
     * unchanged.
     */
    public void toggleView(View v) {
        if (l1.getVisibility() == View.GONE) {
            l1.setVisibility(View.VISIBLE);
        } else if (l1.getVisibility() == View.VISIBLE) {
            l1.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true only when there is an active network that reports itself both connected and
     * available. With no active network it returns false before the other checks run.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected() && connectivityManager.getActiveNetworkInfo().isAvailable();
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }


    /**
     * Runs the search off the main thread with an AsyncTask; it reads the city, name, mobile and
     * device_id fields as set by the last find click.
     */
    private void FindSearch() {
        new AsyncTask<Void, Void, Void>() {
            // Filled only by doInBackground and handed over in onPostExecute, so the worker thread
            // never touches listUser.
            ArrayList<User> loaded = new ArrayList<>();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                // Disabling find and clear until the task ends keeps a second search or a clear
                // from changing listUser while this one is in flight.
                buttonFind.setEnabled(false);
                buttonFind.setClickable(false);
                buttonClear.setEnabled(false);
                buttonClear.setClickable(false);
            }

            @Override
            protected Void doInBackground(Void... voids) {

                HttpClient client = new DefaultHttpClient();
                try {

                    String serverUrl = getResources().getString(R.string.server_url) + "ws_user_searching.php";
                    HttpPost post = new HttpPost(serverUrl);
                    List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

                    // The server receives the four values as URL-encoded form fields; an empty
                    // mobile is sent as an empty usrContact.
                    params.add(new BasicNameValuePair("usrCity", city));
                    params.add(new BasicNameValuePair("usrName", name));
                    params.add(new BasicNameValuePair("usrContact", mobile));
                    params.add(new BasicNameValuePair("device_id", device_id));

                    UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params);
                    Log.e("name", "= " + params.toString());
                    post.setEntity(ent);

                    HttpResponse responsePost = client.execute(post);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(responsePost.getEntity().getContent(), "UTF-8"));

                    // Collect the non-blank lines of the JSON response
                    String json = "", line;

                    // Lines are joined with no separator and blank lines are dropped; for JSON
                    // this only removes whitespace between tokens.
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            json += line;
                        }

                    }
                    reader.close();
                    System.out.println("json: " + json);
                    JSONTokener jsonTokener = new JSONTokener(json);

                    // Any failure from here on, such as non-JSON text or a row missing one of the
                    // five keys read below, jumps to the catch block. Rows added to loaded before
                    // the failing one are kept and still shown.
                    JSONObject objLevel1 = new JSONObject(jsonTokener);
                    // A missing "searchList" key or an empty array leaves loaded empty, and the
                    // list shows no rows.
                    if (objLevel1.has("searchList")) {

                        JSONArray jsonArrayData = objLevel1.getJSONArray("searchList");

                        if (jsonArrayData.length() > 0) {


                            for (int i = 0; i < jsonArrayData.length(); i++) {

                                JSONObject jsonObjectPosting = jsonArrayData.getJSONObject(i);

                                //int usrId, String usrName, String usrCity, String usrEmail, String usrContact
                                user = new User(jsonObjectPosting.getInt("usrId"),
                                        jsonObjectPosting.getString("usrName"),
                                        jsonObjectPosting.getString("usrCity"),
                                        jsonObjectPosting.getString("usrEmail"),
                                        jsonObjectPosting.getString("usrContact"));
                                loaded.add(user);


                            }

                        }


                    }


                } catch (Exception e) {

                    // Errors are only printed; onPostExecute still runs and shows whatever was
                    // collected, possibly nothing.
                    e.printStackTrace();
                } finally {
                    client.getConnectionManager().shutdown();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {

                // Runs on the main thread after doInBackground returns, so the views and listUser
                // can be changed here.
                progressBar.setVisibility(View.GONE);
                buttonFind.setEnabled(true);
                buttonClear.setEnabled(true);
                buttonFind.setClickable(true);
                buttonClear.setClickable(true);

                listUser.addAll(loaded);
                // The collected rows are appended above; a single refresh makes them visible.
                mAdapter.notifyDataSetChanged();
            }
        }.execute();
    }
}
