/*
 * Shows the signed-in device's uploads for one temple as a list, of a kind chosen by the "Check"
 * extra (Gallery, Event, Schemes or Dharamtirth), and lets the user add, edit or delete entries.
 * onCreate reads the extras, builds the widgets and adapter, then starts a background POST whose
 * JSON "List" is turned into MyTempleDataModel rows and added to myTempleDataModelArrayList on the
 * main thread. A long press or a row's delete card sets selectedRow, and the delete path then runs
 * showPopup or delItem, then sendItem, then listClear. The inner adapter reads the activity's list
 * and fields directly, so rows appear only after the loader's onPostExecute calls
 * notifyDataSetChanged.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.squareup.picasso.Picasso;
import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.ModelFile.MyTempleDataModel;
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
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MyTempleUploadList extends AppCompatActivity {
    TextView title;
    WebView webView1;
    ProgressBar progressBar;
    /**
     * message is written by the delete task's background step and read in its onPostExecute, which
     * shows it as the toast text.
     */
    String message, usrId, device_id;
    /**
     * Backing list for AdapterTamp; it starts empty in initWidgets and is changed only on the main
     * thread, by the loader's onPostExecute and by listClear.
     */
    ArrayList<MyTempleDataModel> myTempleDataModelArrayList;
    /**
     * Row to remove once a delete succeeds; the long-press listener and the delete card set it,
     * and sendItem copies it when the request is sent.
     */
    MyTempleDataModel selectedRow;
    ImageButton BTadd, BTback;
    ListView listViewTemple;
    AdapterTamp mAdapter;
    /**
     * status holds the delete reply's "status" value; 1 means success and is the only value that
     * removes the row.
     */
    int position, status, temp;
    String answer, tempId;
    /**
     * Both start as "" but are overwritten in onCreate; TempTitle becomes null if the intent has
     * no "TempTitle" extra.
     */
    String selectedTitle = "", TempTitle = "";
    /**
     * Id of the row picked by the last long press, parsed from the row's gid, eid or sid string.
     */
    int selectedId;
    private static final String TAG = "TAG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initWidgets calls findViewById, or every lookup returns
        // null.
        setContentView(R.layout.temple_upload_list_items);

        device_id = new DeviceAccess(this).getDeviceId();
        // Check selects the endpoint, the JSON fields and the row layout throughout the screen; it
        // must be present, since it is compared with equals in many places and a null would throw.
        String Check = getIntent().getStringExtra("Check");
        TempTitle = getIntent().getStringExtra("TempTitle");
        tempId = getIntent().getStringExtra("tempId");
        // initWidgets must run before the listeners below are attached, because it assigns BTback,
        // BTadd and listViewTemple.
        initWidgets(Check);
        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });
        BTadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), AddTempleGalleryEventScheemsData.class);
                intent.putExtra("Check", Check);
                // Concatenating with "" turns a missing tempId into the text "null" rather than a
                // null extra.
                intent.putExtra("tempId", "" + tempId);
                intent.putExtra("TempTitle", "" + TempTitle);
                startActivity(intent);
                // finish() takes this list off the back stack, so the add screen does not return
                // to this list on back.
                finish();
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });
        // Starts the load only after the adapter exists, so onPostExecute always has an adapter to
        // notify.
        getMyUploadList(Check);
        // With items unable to take focus, row clicks and long presses go to the list rather than
        // to views inside the row.
        listViewTemple.setItemsCanFocus(false);
        // to long press view
        listViewTemple.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Log.v("long clicked", "pos: " + position);

                // This row is the one listClear later removes.
                selectedRow = myTempleDataModelArrayList.get(position);
                if (Check.equals("Gallery")) {
                    // The id string must be numeric; Integer.parseInt throws NumberFormatException
                    // otherwise.
                    selectedId = Integer.parseInt(myTempleDataModelArrayList.get(position).getGid());
                    selectedTitle = TempTitle;
                } else if (Check.equals("Event")) {
                    selectedId = Integer.parseInt(myTempleDataModelArrayList.get(position).getEid());
                    selectedTitle = myTempleDataModelArrayList.get(position).getName();
                } else if (Check.equals("Schemes")) {
                    selectedId = Integer.parseInt(myTempleDataModelArrayList.get(position).getSid());
                    selectedTitle = myTempleDataModelArrayList.get(position).getName();
                } else if (Check.equals("Dharamtirth")) {
                    selectedId = Integer.parseInt(myTempleDataModelArrayList.get(position).getSid());
                    selectedTitle = myTempleDataModelArrayList.get(position).getName();
                }
                // to call Menu PopUp
                showPopup(view, selectedId, selectedTitle, Check);

                // Returning true consumes the long press, so no normal item click fires after it.
                return true;
            }
        });

    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(
                R.anim.anim_slide_in_right,
                R.anim.anim_slide_out_left);
    }

    private void initWidgets(String Check) {
        title = (TextView) findViewById(R.id.title);
        // For TempTitle "Abc" and Check "Event" the header reads "Abc Upload Event".
        title.setText(TempTitle + " " + "Upload" + " " + Check);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        webView1 = (WebView) findViewById(R.id.webView);
        // The web view loads the advertising page from the server base URL with JavaScript on;
        // clearCache(true) empties the cache, disk files included, before the load.
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.clearCache(true);
        webView1.loadUrl(getResources().getString(R.string.server_url) + "ws_advertise.php");
        listViewTemple = (ListView) findViewById(R.id.listViewUploads);
        BTadd = findViewById(R.id.BTadd);
        BTback = findViewById(R.id.BTback);
        myTempleDataModelArrayList = new ArrayList<>();
        // The adapter keeps its own copy of Check, so every row it draws follows the same branch
        // in getView.
        mAdapter = new AdapterTamp(MyTempleUploadList.this, Check);
        listViewTemple.setAdapter(mAdapter);

    }

    /**
     * Posts device_id and tempId to the list endpoint for Check and adds the parsed rows to the
     * shared list. It only adds and never clears, so it relies on being called once, on an empty
     * list.
     */
    private void getMyUploadList(String Check) {
        Log.d(TAG, "getMyUploadList: device_id " + device_id);
        Log.d(TAG, "getMyUploadList: tempId " + tempId);
        AsyncTask<Void, Void, Void> AsyncRunner = new AsyncTask<Void, Void, Void>() {
            // Rows are gathered in this task-local list off the main thread and added to the
            // adapter's list only in onPostExecute, so the list the adapter reads is never changed
            // from the background thread.
            ArrayList<MyTempleDataModel> loaded = new ArrayList<>();
            // Set when any exception is caught, so onPostExecute can show an error toast.
            boolean failed;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... params) {
                HttpClient httpclient = new DefaultHttpClient();
                try {
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    // If Check matches none of the four kinds, link stays "" and building or
                    // running the request fails into the catch block.
                    String link = "";
                    if (Check.equals("Gallery")) {
                        link = getResources().getString(R.string.server_url) + "ws_upload_tirth_gallery_list.php";
                    } else if (Check.equals("Event")) {
                        link = getResources().getString(R.string.server_url) + "ws_upload_tirth_event_list.php";
                    } else if (Check.equals("Schemes")) {
                        link = getResources().getString(R.string.server_url) + "ws_upload_tirth_scheme_list.php";
                    } else if (Check.equals("Dharamtirth")) {
                        link = getResources().getString(R.string.server_url) + "ws_upload_tirth_dharamtirth_list.php";
                    }

                    // Url Address(Global url of details)
                    HttpPost httppost = new HttpPost(link);
                    nameValuePairs.add(new BasicNameValuePair("device_id", device_id));
                    nameValuePairs.add(new BasicNameValuePair("tempId", tempId));

                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
                    // Execute HTTP Post Request
                    HttpResponse response1 = httpclient.execute(httppost);
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(response1.getEntity().getContent(), "UTF-8"));
                    String line = null;
                    String result = "";
                    // Blank lines are dropped and the rest are joined with no separator, so a body
                    // of "{", "" and "}" becomes "{}".
                    while ((line = in.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            result = result + line;
                        }
                    }
                    in.close();

                    Log.e("json", result + "");
                    JSONTokener tokener = new JSONTokener(result);
                    // An empty or non-JSON body makes this throw, which sets failed and leaves
                    // loaded empty.
                    JSONObject finalResult = new JSONObject(tokener);
                    // If "List" is missing or empty, or any exception is caught below, the list
                    // stays as it was and onPostExecute still hides the progress bar and refreshes
                    // the adapter; after an exception it also shows a toast.
                    if (finalResult.has("List")) {
                        JSONArray jonList = finalResult.getJSONArray("List");
                        if (jonList.length() > 0) {
                            if (Check.equals("Gallery")) {
                                for (int i = 0; i < jonList.length(); i++) {
                                    JSONObject jonObj = jonList.getJSONObject(i);
                                    // Gallery rows keep only the id and the image URL, which
                                    // getView later loads with Picasso.
                                    MyTempleDataModel myTempleDataModel = new MyTempleDataModel(jonObj.getString("gid"), jonObj.getString("gallaryimage"));
                                    loaded.add(myTempleDataModel);
                                }
                            } else if (Check.equals("Event")) {
                                for (int i = 0; i < jonList.length(); i++) {
                                    JSONObject jonObj = jonList.getJSONObject(i);
                                    // Event rows keep id, name and date; getView shows the date in
                                    // the date field.
                                    MyTempleDataModel myTempleDataModel = new MyTempleDataModel(jonObj.getString("eid"), jonObj.getString("name"), jonObj.getString("date"));
                                    loaded.add(myTempleDataModel);
                                }
                            } else if (Check.equals("Schemes")) {
                                for (int i = 0; i < jonList.length(); i++) {
                                    JSONObject jonObj = jonList.getJSONObject(i);
                                    // Schemes rows keep id, name, amount and description, read
                                    // back in getView through getName, getAmt and getDescr.
                                    MyTempleDataModel myTempleDataModel = new MyTempleDataModel(jonObj.getString("sid"), jonObj.getString("name"), jonObj.getString("amt"), jonObj.getString("descr"));
                                    loaded.add(myTempleDataModel);
                                }
                            } else if (Check.equals("Dharamtirth")) {
                                for (int i = 0; i < jonList.length(); i++) {
                                    JSONObject jonObj = jonList.getJSONObject(i);
                                    // Built with the same four-string constructor as Schemes, so
                                    // getView reads the AC room count, AC rent and non-AC room
                                    // count back through getName, getAmt and getDescr.
                                    MyTempleDataModel myTempleDataModel = new MyTempleDataModel(jonObj.getString("tempId"), jonObj.getString("rooms_ac"), jonObj.getString("rooms_ac_rent"), jonObj.getString("rooms_nonac"));
                                    loaded.add(myTempleDataModel);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    failed = true;
                } finally {
                    // Runs on success and on failure, so the client's connections are released
                    // whatever happens.
                    httpclient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Runs on the main thread after doInBackground, whatever its outcome.
                progressBar.setVisibility(View.GONE);
                myTempleDataModelArrayList.addAll(loaded);
                mAdapter.notifyDataSetChanged();
                if (failed) {
                    Toast.makeText(getApplicationContext(), "Could not load your uploads", Toast.LENGTH_LONG).show();
                }
            }

        };
        // The task is started only when a connected network exists; otherwise only a toast is
        // shown and the progress bar is never made visible.
        boolean checkInternet = isInternetAvailable();
        if (checkInternet) {
            AsyncRunner.execute();
        } else {
            Toast.makeText(getApplicationContext(),
                    "Internet service is not available",
                    Toast.LENGTH_LONG).show();
        }

    }

    /**
     * getActiveNetworkInfo returns null when no network is active, so the null check comes first;
     * the network must then be both connected and available.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return (netInfo != null && netInfo.isConnected() && netInfo.isAvailable());
    }

    /**
     * Asks for confirmation and, on "Delete", passes id as a string to sendItem. The positive
     * listener names its own int id1, so the outer id stays reachable inside it.
     */
    public void delItem(int id, String Check) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MyTempleUploadList.this, R.style.MyDialogTheme);
        builder.setMessage("Confirm Delete ?");
        builder.setCancelable(true);
        builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id1) {

                // The dialog is closed before the request starts, so a second tap cannot trigger
                // another delete from the same dialog.
                dialog.cancel();
                sendItem(String.valueOf(id), Check);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Posts the id under gid, eid or sid to the delete endpoint for Check, and removes the row
     * from the list only when the reply's status is 1.
     */
    public void sendItem(String temp, String Check) {
        // selectedRow is copied now, so a long press on another row while the request runs does
        // not change which row listClear removes.
        final MyTempleDataModel row = selectedRow;

        AsyncTask<Void, Void, Void> AsyncRunner = new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            protected Void doInBackground(Void... params) {
                // status is reset on every run, so a success from an earlier delete cannot carry
                // over; if the request or parsing fails before status is read, it stays 0 and the
                // row is kept.
                status = 0;
                HttpClient httpclient = new DefaultHttpClient();
                try {
                    // Create Apache HttpClient
                    String link = "";
                    if (Check.equals("Gallery")) {
                        link = getResources().getString(R.string.server_url) + "ws_delete_gallery_tirth.php";
                    } else if (Check.equals("Event")) {
                        link = getResources().getString(R.string.server_url) + "ws_delete_event_tirth.php";
                    } else if (Check.equals("Schemes")) {
                        link = getResources().getString(R.string.server_url) + "ws_delete_scheme_tirth.php";
                    }
                    HttpPost httppost = new HttpPost(link);
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    if (Check.equals("Gallery")) {
                        nameValuePairs.add(new BasicNameValuePair("gid", temp));
                    } else if (Check.equals("Event")) {
                        nameValuePairs.add(new BasicNameValuePair("eid", temp));
                    } else if (Check.equals("Schemes")) {
                        nameValuePairs.add(new BasicNameValuePair("sid", temp));
                    }
                    Log.i("temp", "=:" + temp);

                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
                    // Execute HTTP Post Request
                    HttpResponse response1 = httpclient.execute(httppost);
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(response1.getEntity().getContent(), "UTF-8"));

                    String line = null;
                    String result = "";
                    while ((line = in.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            result = result + line;
                        }
                    }
                    in.close();
                    JSONTokener tokener = new JSONTokener(result);
                    JSONObject finalResult = new JSONObject(tokener);
                    // getInt and getString throw if "status" or "message" is missing, which sends
                    // control to the catch block.
                    status = finalResult.getInt("status");
                    message = finalResult.getString("message");
                    if (status == 1) {
                        status = 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    // Replaces the server message, so the toast in onPostExecute always has text
                    // to show after a failure.
                    message = "Could not delete temple data";
                } finally {
                    httpclient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                progressBar.setVisibility(View.GONE);

                System.out.println("SECOND: " + status);
                Toast.makeText(getApplicationContext(),
                        message, Toast.LENGTH_SHORT).show();
                // Runs on the main thread, so listClear may safely change the adapter's list here.
                if (status == 1) {

                    System.out.println("SECOND position3: " + position);
                    listClear(row);
                }
            }

        };

        boolean checkInternet = isInternetAvailable();
        if (checkInternet) {
            AsyncRunner.execute();
        } else {
            Toast.makeText(getApplicationContext(),
                    "Internet service is not available",
                    Toast.LENGTH_LONG).show();
        }
    }

    private void listClear(MyTempleDataModel row) {

        // This is the Object overload of remove, so it removes the row itself: the one set by the
        // long press or by the delete card, captured when the delete was sent.
        myTempleDataModelArrayList.remove(row);
        // Without this notify, the list view would keep drawing the removed row and could read
        // past the end of the shorter list.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Shows a dialog titled with the row's title and holding Delete and Edit buttons; id is the
     * row id taken from the long press. The dialog is created and shown before the listeners are
     * attached, and both listeners dismiss it through the final dialog reference.
     */
    private void showPopup(View v, int id, String title, String Check) {

        AlertDialog.Builder builder = new AlertDialog.Builder(MyTempleUploadList.this, R.style.MyDialogTheme);

        View customPopup = getLayoutInflater().inflate(R.layout.popup_layout, null);
        builder.setView(customPopup);
        builder.setTitle(title);
        Button BTdelete = customPopup.findViewById(R.id.BTdelete);
        Button BTedit = customPopup.findViewById(R.id.BTedit);
        final AlertDialog dialog = builder.create();
        dialog.show();
        BTdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                // selectedRow was set by the long press just before this popup opened, so the
                // later listClear removes that row.
                delItem(id, Check);
            }
        });
        BTedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(getApplicationContext(), EditTempleGalleryEventScheemsData.class);
                // The editor gets the id as text under "gesId", along with the same Check, tempId
                // and TempTitle this screen received.
                intent.putExtra("gesId", "" + id);
                intent.putExtra("Check", Check);
                intent.putExtra("tempId", "" + tempId);
                intent.putExtra("TempTitle", "" + TempTitle);
                startActivity(intent);
                // This list finishes when the editor opens, so it is not left behind the editor on
                // the back stack.
                finish();
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });

    }

    /**
     * Adapter that reads the outer activity's list and TempTitle directly and draws every row in
     * the style chosen by its check value.
     */
    public class AdapterTamp extends BaseAdapter {

        Context mContext;
        String check;

        public AdapterTamp(Context context, String Check) {
            mContext = context;
            check = Check;

        }

        @Override
        public int getCount() {
            return myTempleDataModelArrayList.size();
        }

        /**
         * Returns the position itself rather than the row; callers get rows from
         * myTempleDataModelArrayList instead.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * View references are fields that each getView call overwrites; they hold only the row
         * being drawn, and none of them is used outside getView.
         */
        public TextView image_title, txtcheck, date;
        public ImageView image_thumb;
        public LinearLayout linearLayout;
        public CardView cardView1, cardView2, cardView3, cardView4, cardView5;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A recycled row is reused as is; since every row follows the same check branch, the
            // visibility changes made on first draw stay right for each reuse.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_temple_myupload, null);
            }
            txtcheck = (TextView) convertView.findViewById(R.id.check);
            image_title = (TextView) convertView.findViewById(R.id.image_title);
            image_thumb = (ImageView) convertView.findViewById(R.id.image_thumb);
            linearLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout);
            date = (TextView) convertView.findViewById(R.id.date);

            cardView1 = (CardView) convertView.findViewById(R.id.card_view1);
            cardView2 = (CardView) convertView.findViewById(R.id.card_view2);
            cardView3 = (CardView) convertView.findViewById(R.id.card_view3);
            cardView4 = (CardView) convertView.findViewById(R.id.card_view4);
            cardView5 = (CardView) convertView.findViewById(R.id.card_view5);

            // Cards 1 to 3 are hidden on every row; only card 4 (edit) and card 5 (delete) stay
            // visible.
            cardView1.setVisibility(View.GONE);
            cardView2.setVisibility(View.GONE);
            cardView3.setVisibility(View.GONE);

            MyTempleDataModel data = myTempleDataModelArrayList.get(position);

            txtcheck.setText(check);
            String title = null;
            // Android N and later use the two-argument Html.fromHtml with FROM_HTML_MODE_LEGACY,
            // while older versions use the one-argument form; both branches otherwise show the
            // same text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (check.equals("Gallery")) {
                    date.setVisibility(View.GONE);
                    // The model's temple title is set to this screen's TempTitle on each draw, so
                    // a gallery row always shows the current temple name.
                    data.setTempTitle(TempTitle);
                    // Titles over 20 characters are cut to the first 20 plus "...": a 25-character
                    // title shows as 23 characters.
                    if (data.getTempTitle().length() > 20) {
                        title = data.getTempTitle().substring(0, 20) + "...";
                        image_title.setText(Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        image_title.setText(Html.fromHtml(data.getTempTitle(), Html.FROM_HTML_MODE_LEGACY));
                    }
                    Picasso.get().load(myTempleDataModelArrayList.get(position).getTempThumb()).into(image_thumb);
                    image_thumb.setFocusable(false);
                } else if (check.equals("Event")) {
                    image_thumb.setVisibility(View.GONE);
                    if (data.getName().length() > 20) {
                        title = data.getName().substring(0, 20) + "...";
                        image_title.setText(Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        image_title.setText(Html.fromHtml(data.getName(), Html.FROM_HTML_MODE_LEGACY));
                    }
                    // The event's date goes into the date field, which gallery rows hide.
                    date.setText(Html.fromHtml(data.getDate(), Html.FROM_HTML_MODE_LEGACY));
                } else if (check.equals("Schemes")) {
                    image_thumb.setVisibility(View.GONE);
                    // Both sides of this test are the same, so it truncates exactly as the Event
                    // branch does.
                    if (data.getName().length() > 20 || data.getName().length() > 20) {
                        title = data.getName().substring(0, 20) + "...";
                        image_title.setText(Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        image_title.setText(Html.fromHtml(data.getName(), Html.FROM_HTML_MODE_LEGACY));
                    }
                    Log.e("Amount", "=>" + data.getAmt() + "Name=>" + data.getName());
                    String donation = data.getAmt();
                    String descr = data.getDescr();

                    // A 30-character description shows as its first 20 characters plus "...", on
                    // the line under the donation amount.
                    if (descr.length() > 20) {
                        date.setText("Donation :" + donation + "\n" + descr.substring(0, 20) + "...");
                    } else {
                        date.setText("Donation :" + donation + "\n" + descr);
                    }
                } else if (check.equals("Dharamtirth")) {
                    // A Dharamtirth row holds the temple's rooms, so the temple's title heads it.
                    image_thumb.setVisibility(View.GONE);
                    image_title.setText(Html.fromHtml(TempTitle, Html.FROM_HTML_MODE_LEGACY));
                    // The three room values are shown one per line with no truncation.
                    date.setText("AC rooms :" + data.getName() + "\nAC room rent :" + data.getAmt() + "\nNon-AC rooms :" + data.getDescr());
                }
            } else {
                if (check.equals("Gallery")) {
                    date.setVisibility(View.GONE);
                    data.setTempTitle(TempTitle);
                    if (data.getTempTitle().length() > 20) {
                        title = data.getTempTitle().substring(0, 20) + "...";
                        image_title.setText(Html.fromHtml(title));
                    } else {
                        image_title.setText(Html.fromHtml(data.getTempTitle()));
                    }
                    Picasso.get().load(myTempleDataModelArrayList.get(position).getTempThumb()).into(image_thumb);
                    image_thumb.setFocusable(false);
                } else if (check.equals("Event")) {
                    image_thumb.setVisibility(View.GONE);
                    if (data.getName().length() > 20) {
                        title = data.getName().substring(0, 20) + "...";
                        image_title.setText(Html.fromHtml(title));
                    } else {
                        image_title.setText(Html.fromHtml(data.getName()));
                    }
                    date.setText(Html.fromHtml(data.getDate()));
                } else if (check.equals("Schemes")) {
                    image_thumb.setVisibility(View.GONE);
                    if (data.getName().length() > 20 || data.getName().length() > 20) {
                        title = data.getName().substring(0, 20) + "...";
                        image_title.setText(Html.fromHtml(title));
                    } else {
                        image_title.setText(Html.fromHtml(data.getName()));
                    }
                    Log.e("Amount", "=>" + data.getAmt() + "Name=>" + data.getName());
                    String donation = data.getAmt();
                    String descr = data.getDescr();

                    if (descr.length() > 20) {
                        date.setText("Donation :" + donation + "\n" + descr.substring(0, 20) + "...");
                    } else {
                        date.setText("Donation :" + donation + "\n" + descr);
                    }
                } else if (check.equals("Dharamtirth")) {
                    image_thumb.setVisibility(View.GONE);
                    image_title.setText(Html.fromHtml(TempTitle));
                    date.setText("AC rooms :" + data.getName() + "\nAC room rent :" + data.getAmt() + "\nNon-AC rooms :" + data.getDescr());
                }
            }
            // The position parameter is captured, so a click reads whatever row sits at that index
            // when it happens. Dharamtirth opens the editor with an empty gesId, and this list
            // finishes just as with the popup's Edit button.
            cardView4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyTempleDataModel temp = myTempleDataModelArrayList.get(position);

                    Intent intent = new Intent(getApplicationContext(), EditTempleGalleryEventScheemsData.class);
                    if (check.equals("Gallery")) {
                        intent.putExtra("gesId", "" + temp.getGid());
                    }
                    if (check.equals("Event")) {
                        intent.putExtra("gesId", "" + temp.getEid());
                    }
                    if (check.equals("Schemes")) {
                        intent.putExtra("gesId", "" + temp.getSid());
                    }
                    if (check.equals("Dharamtirth")) {
                        intent.putExtra("gesId", "");
                    }
                    intent.putExtra("Check", check);
                    intent.putExtra("tempId", "" + tempId);
                    intent.putExtra("TempTitle", "" + TempTitle);

                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
                }
            });
            cardView5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyTempleDataModel temp = myTempleDataModelArrayList.get(position);
                    // Setting selectedRow here lets sendItem copy the tapped row, so listClear
                    // removes this row and not one from an earlier long press.
                    selectedRow = temp;
                    if (check.equals("Gallery")) {
                        // The id is parsed to an int and turned back into a string in delItem, so
                        // it must be numeric or parseInt throws.
                        delItem(Integer.parseInt(temp.getGid()), check);
                    }
                    if (check.equals("Event")) {
                        delItem(Integer.parseInt(temp.getEid()), check);
                    }
                    if (check.equals("Schemes")) {
                        delItem(Integer.parseInt(temp.getSid()), check);
                    }
                }
            });

            return convertView;

        }
    }
}
