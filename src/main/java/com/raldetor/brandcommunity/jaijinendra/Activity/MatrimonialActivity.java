/*
 * Lists matrimonial profiles in a two-column grid, fetched by POST from the server's
 * ws_matrimonial.php with the device id, the Gender extra and optional panth and city filters.
 * onCreate wires the widgets and starts a first load with no filters. The search button copies the
 * typed city and spinner choice into vity and vanth, empties the grid and loads again, while clear
 * only empties the grid and resets the inputs. getData runs an AsyncTask that parses the UserList
 * array into FamilyModel items off the UI thread and appends them to listFamily in onPostExecute,
 * which AdapterFamily renders. Tapping a cell opens MatrimonialDetail, the heart opens
 * MatrimonialLikeActivity, and back closes the screen.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;
import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.ModelFile.CityModel;
import com.raldetor.brandcommunity.jaijinendra.ModelFile.FamilyModel;
import com.raldetor.brandcommunity.jaijinendra.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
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

/**
 * listFamily is shared state: getData's onPostExecute appends to it, search and clear empty it,
 * and AdapterFamily and the grid click handler read it by position, all on the UI thread.
 */
public class MatrimonialActivity extends AppCompatActivity {
    GridView listViewFamily;
    ArrayList<FamilyModel> listFamily;
    AdapterFamily mAdapter;
    ImageButton BTback, BTheart, BTfilter;
    WebView webView1;
    /**
     * panth follows the spinner as it changes, while vanth and vity are the filter values the
     * request actually sends; they are copied only when search is pressed, so moving the spinner
     * alone sends nothing.
     */
    String usrId, panth = "", city = "", vity = "", vanth = "", device_id = "";
    Context context;
    Button BTsearch, BTclear;
    Spinner STpanth;
    String[] panthtype;
    List<String> lables;
    ArrayAdapter<String> spinnerArrayAdapter4;
    EditText ETcity;
    ProgressBar progressBar;
    /**
     * item is written both by the grid click handler and by AdapterFamily.getView, so it holds
     * whichever row was last touched; each writer reads it right after setting it.
     */
    FamilyModel item;
    CityModel cityModel;
    UrlEncodedFormEntity entity;
    int status;
    RelativeLayout relativeLayout1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.matrimonial_activity_list);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        // The device id is read once here and sent as device_id with every request getData makes.
        DeviceAccess duid = new DeviceAccess(this);
        device_id = duid.getDeviceId();
        Log.e("device_id", "=" + device_id);

        // initWidgets must run first: it finds STpanth, the buttons and the grid, and creates
        // listFamily and mAdapter, which the following lines and getData all use.
        initWidgets();
        panthtype = getResources().getStringArray(R.array.panth_array);
        spinnerArrayAdapter4 = new ArrayAdapter<String>(MatrimonialActivity.this, R.layout.spinner_item, panthtype);
        spinnerArrayAdapter4.setDropDownViewResource(R.layout.spinner_dropdown_item);
        STpanth.setAdapter(spinnerArrayAdapter4);
        STpanth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                panth = parent.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // At this point vity and vanth are still empty, so this first request carries only
        // device_id and Gender.
        getData();

        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When Global.caller equals "GCMIntentService", MenuActivity is started with
                // clear-top and new-task flags before this screen finishes; otherwise the screen
                // just finishes. onBackPressed repeats the same steps.
                if (Global.caller.equals("GCMIntentService")) {
                    Intent intent = new Intent(getApplicationContext(), MenuActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });
        BTheart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), MatrimonialLikeActivity.class);
                // USRID is passed through unchanged; TYPE is concatenated with "" so a missing
                // extra arrives as the string "null" rather than as null.
                intent.putExtra("USRID", getIntent().getStringExtra("USRID"));
                intent.putExtra("TYPE", "" + getIntent().getStringExtra("TYPE"));
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });
        BTclear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear empties the grid and resets the inputs but sends no request; nothing
                // reloads until search is pressed.
                progressBar.setVisibility(View.GONE);
                listFamily.clear();
                mAdapter.notifyDataSetChanged();
                ETcity.setText("");
                STpanth.setSelection(0);
            }
        });
        BTsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyBoard();
                vity = ETcity.getText().toString();
                // The "Select Panth" choice is turned into "", so vanth stays empty and no
                // usrPanth is sent. Example: that choice with "Pune" typed gives vanth "" and vity
                // "Pune", so only usrCity is added as a filter.
                if (panth.equals("Select Panth")) {
                    panth = "";
                }
                vanth = panth;
                // The grid is emptied first because onPostExecute appends rather than replaces;
                // without this each search would add its results below the previous ones.
                listFamily.clear();
                mAdapter.notifyDataSetChanged();
                getData();
            }
        });
        listViewFamily.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes listFamily directly, which matches the grid because the
                // adapter's getCount and getView use the same list.
                item = listFamily.get(position);
                Intent intent = new Intent(getApplicationContext(), MatrimonialDetail.class);
                intent.putExtra("caller", "MatrimonialActivity");
                intent.putExtra("isNtfc", "0");
                intent.putExtra("USRID", getIntent().getStringExtra("USRID"));
                intent.putExtra("TYPE", "" + getIntent().getStringExtra("TYPE"));
                intent.putExtra("usrId", "" + item.getUsrId());
                intent.putExtra("usrType", "" + item.getUsrType());
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });

        BTfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleView(view);
            }
        });
    }

    private void hideKeyBoard() {
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.relative1);
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(layout.getWindowToken(), 0);
    }

    /**
     * Flips the filter panel, relativeLayout1, between shown and gone; initWidgets starts it gone.
     * An INVISIBLE state matches neither branch and is left unchanged.
     */
    public void toggleView(View view) {
        if (relativeLayout1.getVisibility() == View.GONE) {
            relativeLayout1.setVisibility(View.VISIBLE);
        } else if (relativeLayout1.getVisibility() == View.VISIBLE) {
            relativeLayout1.setVisibility(View.GONE);
        }
    }

    /**
     * All three checks use the active network; no network, or one not connected or not available,
     * yields false, and getData then shows a toast instead of loading.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(getApplicationContext().CONNECTIVITY_SERVICE);
        return ((cm.getActiveNetworkInfo() != null) &&
                cm.getActiveNetworkInfo().isConnected()
                && cm.getActiveNetworkInfo().isAvailable());
    }

    private void initWidgets() {
        BTback = (ImageButton) findViewById(R.id.BTback);
        relativeLayout1 = (RelativeLayout) findViewById(R.id.relativeLayout1);
        relativeLayout1.setVisibility(View.GONE);
        ETcity = (EditText) findViewById(R.id.ETcity);
        BTheart = findViewById(R.id.BTlike);
        BTfilter = findViewById(R.id.BTfilter);
        listFamily = new ArrayList<>();
        mAdapter = new AdapterFamily(getApplicationContext());
        listViewFamily = (GridView) findViewById(R.id.listViewMatrimonial);
        // Two columns are set in code, overriding any count given in the layout.
        listViewFamily.setNumColumns(2);
        listViewFamily.setAdapter(mAdapter);
        BTsearch = (Button) findViewById(R.id.BTsearch);
        webView1 = (WebView) findViewById(R.id.webView);
        // The advertisement page loads from server_url plus ws_advertise.php with JavaScript on
        // and the cache cleared first, so each creation of this screen fetches it afresh.
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.clearCache(true);
        webView1.loadUrl(getResources().getString(R.string.server_url) + "ws_advertise.php");
        BTclear = (Button) findViewById(R.id.BTclear);
        STpanth = (Spinner) findViewById(R.id.STpanth);
    }

    private void getData() {
        AsyncTask<Void, Void, Void> gettingData = new AsyncTask<Void, Void, Void>() {
            // loaded is filled only on the background thread and handed over in onPostExecute,
            // which AsyncTask runs on the UI thread after doInBackground returns; listFamily
            // itself is never touched off the UI thread.
            ArrayList<FamilyModel> loaded = new ArrayList<>();
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Search and clear stay disabled for the whole load, so neither can start a second
                // request or empty the list while this one runs.
                progressBar.setVisibility(View.VISIBLE);
                BTsearch.setEnabled(false);
                BTsearch.setClickable(false);
                BTclear.setClickable(false);
                BTclear.setEnabled(false);
            }

            @Override
            protected Void doInBackground(Void... voids) {
                HttpClient httpClient = new DefaultHttpClient();
                try {

                    String url = getResources().getString(R.string.server_url) + "ws_matrimonial.php";
                    HttpPost postMethod = new HttpPost(url);

                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("device_id", device_id));
                    // Gender comes unchanged from the launching intent and is sent with every
                    // request.
                    nameValuePairs.add(new BasicNameValuePair("Gender", getIntent().getStringExtra("Gender")));
                    if (!vanth.equals("")) {
                        Log.i("panth", "panth: " + vanth);
                        // A second guard against the prompt value: vanth reaches here only through
                        // search, which has already mapped "Select Panth" to "", so usrPanth is
                        // added only for a real panth choice.
                        List<String> values = Arrays.asList("", "Select Panth");
                        if (!values.contains(vanth))
                            nameValuePairs.add(new BasicNameValuePair("usrPanth", vanth));
                    }
                    // The city is sent exactly as typed; an empty box adds no usrCity field.
                    if (!vity.equals("")) {
                        nameValuePairs.add(new BasicNameValuePair("usrCity", vity));
                    }
                    Log.i("nameValuePairs", "=: " + nameValuePairs.toString());

                    postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                    // Making HTTP Request
                    HttpResponse response = httpClient.execute(postMethod);

                    BufferedReader rd = new BufferedReader(
                            new InputStreamReader(response.getEntity().getContent(), "UTF-8"));

                    // Non-blank lines are joined with no separator, so a response split across
                    // lines still forms one JSON text for the tokener.
                    String line = "";
                    String json = "";
                    while ((line = rd.readLine()) != null) {
                        if (!line.trim().equals(""))
                            json += line;
                    }
                    rd.close();
                    Log.i("json", "=: " + json);
                    JSONTokener jsonTokener = new JSONTokener(json);
                    JSONObject jsonObject = new JSONObject(jsonTokener);
                    // A response without UserList, or with an empty one, leaves loaded empty and
                    // the grid unchanged. Each entry needs all eight keys with usrId as an int; a
                    // missing key throws, and entries parsed before it are still shown.
                    if (jsonObject.has("UserList")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("UserList");
                        if (jsonArray.length() > 0) {
                            for (int index = 0; index < jsonArray.length(); index++) {
                                JSONObject object = jsonArray.getJSONObject(index);
                                FamilyModel item = new FamilyModel(object.getInt("usrId"),
                                        object.getString("name"),
                                        object.getString("usrType"),
                                        object.getString("mobno"),
                                        object.getString("email"),
                                        object.getString("city"),
                                        object.getString("birthdate"),
                                        object.getString("usrImage")
                                );
                                loaded.add(item);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                } finally {
                    // Shutting the connection manager in finally releases the client's connections
                    // on both success and failure.
                    httpClient.getConnectionManager().shutdown();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                progressBar.setVisibility(View.GONE);
                BTsearch.setEnabled(true);
                BTsearch.setClickable(true);
                BTclear.setEnabled(true);
                BTclear.setClickable(true);
                listFamily.addAll(loaded);
                mAdapter.notifyDataSetChanged();
            }
        };
        // With no network the task never runs, so onPreExecute does not disable the buttons and
        // the list stays as it was, already emptied if this came from search.
        if (isInternetAvailable()) {
            gettingData.execute();
        } else
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();

    }

    /**
     * Renders listFamily from the outer activity, so every change to that list must be followed by
     * notifyDataSetChanged for the grid to show it.
     */
    public class AdapterFamily extends BaseAdapter {
        Context mContext;

        public AdapterFamily(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return listFamily.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {

            // Recycled cells are reused, but their child views are looked up again on every call
            // because a fresh ViewHolder is made each time rather than kept in a tag.
            if (view == null) {
                view = View.inflate(mContext, R.layout.item_matro, null);

            }
            final ViewHolder holder = new ViewHolder();

            holder.fname = (TextView) view.findViewById(R.id.fname);
            holder.mobno = (TextView) view.findViewById(R.id.mobno);
            holder.mobno.setTextColor(Color.parseColor("#009688"));
            holder.email = (TextView) view.findViewById(R.id.email);
            holder.city = (TextView) view.findViewById(R.id.city);
            holder.birthdate = (TextView) view.findViewById(R.id.birthdate);
            holder.usrImage = (ImageView) view.findViewById(R.id.usrImage);

            item = listFamily.get(position);

            // FROM_HTML_MODE_LEGACY needs API 24 (N); older versions use the one-argument
            // fromHtml. Fields are parsed as HTML, so entities sent by the server show as their
            // characters.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.fname.setText(Html.fromHtml(item.getFname(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                holder.fname.setText(Html.fromHtml(item.getFname()));
            }

            // A null or empty number is normalized to "" in the model, so the equals check below
            // never meets null; an empty number shows blank and tapping it opens the dialer with
            // just "tel:".
            if (item.getMobno() == null || item.getMobno().equals("")) {
                item.setMobno("");
            }
            if (item.getMobno().equals("Hidden")) {
                holder.mobno.setText(item.getMobno());
                holder.mobno.setTextColor(Color.parseColor("#000000"));
                // The empty listener replaces the dialer listener a recycled cell may still carry
                // from a visible number, so tapping "Hidden" does nothing.
                holder.mobno.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            } else {
                holder.mobno.setText(item.getMobno());
                holder.mobno.setTextColor(Color.parseColor("#009688"));
                holder.mobno.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still places the call.
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        callIntent.setData(Uri.parse("tel:" + holder.mobno.getText().toString()));
                        startActivity(callIntent);
                    }
                });
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.email.setText(Html.fromHtml(item.getEmail(), Html.FROM_HTML_MODE_LEGACY));
                // getUsrPhoto fills the city field and getRelation the birth date, which gets "DOB
                // : " in front.
                holder.city.setText(Html.fromHtml(item.getUsrPhoto(), Html.FROM_HTML_MODE_LEGACY));
                holder.birthdate.setText("DOB : " + Html.fromHtml(item.getRelation(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                holder.email.setText(Html.fromHtml(item.getEmail()));
                holder.city.setText(Html.fromHtml(item.getUsrPhoto()));
                holder.birthdate.setText("DOB : " + Html.fromHtml(item.getRelation()));
            }
            // The placeholder shows until the image loads, when the load fails or when there is no
            // image path.
            Picasso.get()
                    .load(listFamily.get(position).getUsrImage().isEmpty() ? null : listFamily.get(position).getUsrImage())
                    .placeholder(R.drawable.profile)
                    .into(holder.usrImage);

            return view;
        }

        class ViewHolder {
            TextView fname, mobno, email, city, birthdate;
            ImageView usrImage;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to onBackPressed; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Same steps as the back button set up in onCreate.
        if (Global.caller.equals("GCMIntentService")) {
            Intent intent = new Intent(getApplicationContext(), MenuActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }
}
