/*
 * Lists the committee members of one social group, whose id and name arrive as intent extras, by
 * posting the group id to the server and drawing each member through an inner BaseAdapter. A long
 * click records the row and opens a dialog: edit starts the edit screen with member and group ids,
 * and delete goes through a confirm dialog to sendItem. Both network calls go through post(),
 * which sends one form field and parses the reply as JSON, while AsyncTasks keep the call off the
 * UI thread. Add and edit finish this screen after starting the next one, so it is not left on the
 * back stack.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.raldetor.brandcommunity.jaijinendra.ModelFile.SocialGroupModel;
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

/**
 * Committee members of one social group (extras "groupid", "groupname"), loaded from
 * ws_commettee_list.php. Add opens AddSocialMemberActivity; a long click offers edit
 * (EditSocialMemberActivity) and delete (ws_delete_social_member.php).
 */
public class MySocialGroupMemberListActivity extends AppCompatActivity {
    ListView listViewQuestion;
    ArrayList<SocialGroupModel> listMember;
    /**
     * Member row last long-clicked; sendItem copies it so the matching object can be removed after
     * a successful delete.
     */
    SocialGroupModel selectedRow;
    AdapterMember mAdapter;
    WebView webView1;
    ProgressBar progressBar;
    ImageButton BTadd, BTback;
    TextView title;
    /**
     * groupid and groupname come from the intent and are forwarded to the add and edit screens;
     * message is written by the delete task.
     */
    String groupid, groupname, message;
    /**
     * Set in the delete task's background step and read in its onPostExecute; reset to 0 before
     * each request.
     */
    int status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_upload_activity);
        groupid = getIntent().getStringExtra("groupid");
        groupname = getIntent().getStringExtra("groupname");
        initWidgets();
        title.setText(Html.fromHtml(groupname));

        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        BTadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), AddSocialMemberActivity.class);
                // Concatenating with "" makes a String extra; a null groupid would be sent as
                // "null".
                intent.putExtra("groupid", "" + groupid);
                intent.putExtra("groupname", "" + groupname);
                startActivity(intent);
                // Finished after the add screen starts, so it is not on the back stack when that
                // screen closes.
                finish();
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });

        getMemberList();
        listViewQuestion.setItemsCanFocus(false);
        listViewQuestion.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
                selectedRow = listMember.get(pos);
                // The row's getGroupid() value is passed as showPopup's id argument, which edit
                // and delete then send under the key memberid.
                showPopup(listMember.get(pos).getGroupid(), listMember.get(pos).getMembername());
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Only finishes with a slide animation; unlike the other list screen, no new screen is
        // started.
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    private void initWidgets() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        webView1 = (WebView) findViewById(R.id.webView);
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.clearCache(true);
        webView1.loadUrl(getResources().getString(R.string.server_url) + "ws_advertise.php");
        title = (TextView) findViewById(R.id.title);
        listViewQuestion = (ListView) findViewById(R.id.listViewUploads);
        BTadd = (ImageButton) findViewById(R.id.BTadd);
        BTback = (ImageButton) findViewById(R.id.BTback);
        // The list and adapter must exist before getMemberList runs, since its onPostExecute
        // appends to listMember.
        listMember = new ArrayList<>();
        mAdapter = new AdapterMember(this);
        listViewQuestion.setAdapter(mAdapter);
    }

    /**
     * Posts the group id and appends every CommetteeList row to listMember.
     */
    private void getMemberList() {
        AsyncTask<Void, Void, Void> f = new AsyncTask<Void, Void, Void>() {
            // Filled on the background thread and only appended to listMember in onPostExecute on
            // the UI thread.
            ArrayList<SocialGroupModel> loaded = new ArrayList<>();
            boolean failed;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    JSONObject jsonObject = post("ws_commettee_list.php", "groupid", groupid);
                    // A reply without CommetteeList leaves the screen empty without an error
                    // toast.
                    if (jsonObject.has("CommetteeList")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("CommetteeList");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject o = jsonArray.getJSONObject(i);
                            // memberid is read as an int and the other six fields as strings; a
                            // missing key throws, stops parsing, and rows already added are still
                            // shown with the failure toast.
                            loaded.add(new SocialGroupModel(o.getInt("memberid"), o.getString("membername"),
                                    o.getString("memberdesig"), o.getString("memberfee"), o.getString("contact"),
                                    o.getString("createdby"), o.getString("date")));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    failed = true;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                progressBar.setVisibility(View.GONE);
                // Appends instead of replacing, so rows from a second call would add to the
                // existing ones.
                listMember.addAll(loaded);
                mAdapter.notifyDataSetChanged();
                if (failed) {
                    Toast.makeText(getApplicationContext(), "Could not load the members", Toast.LENGTH_LONG).show();
                }
            }
        };
        if (isInternetAvailable()) {
            f.execute();
        } else
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
    }

    /**
     * Sends one form field, UTF-8 encoded, to the server_url resource plus script, joins the
     * non-blank reply lines and parses them as a JSON object. Network and parse errors are thrown
     * to the caller, and the client is shut down in finally on every path.
     */
    private JSONObject post(String script, String key, String value) throws Exception {
        HttpClient httpClient = new DefaultHttpClient();
        try {
        HttpPost httpPost = new HttpPost(getResources().getString(R.string.server_url) + script);
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new BasicNameValuePair(key, value));
        httpPost.setEntity(new UrlEncodedFormEntity(valuePairs, HTTP.UTF_8));
        HttpResponse response = httpClient.execute(httpPost);
        BufferedReader in = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
        String line, json = "";
        while ((line = in.readLine()) != null) {
            // Blank lines are skipped and the rest joined with no separator, so a reply split over
            // lines still parses as one object.
            if (!line.trim().equals("")) {
                json += line;
            }
        }
        in.close();
        return new JSONObject(new JSONTokener(json));
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
    }

    /**
     * False when there is no active network or when it is not both connected and available.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected() && cm.getActiveNetworkInfo().isAvailable();
    }

    /**
     * Both buttons dismiss the dialog first; edit finishes this screen after starting the edit
     * screen.
     */
    private void showPopup(final int memberid, String name) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        View view = getLayoutInflater().inflate(R.layout.popup_layout, null);
        alertDialogBuilder.setView(view);
        alertDialogBuilder.setTitle(Html.fromHtml(name));
        Button BTdelete = (Button) view.findViewById(R.id.BTdelete);
        Button BTedit = (Button) view.findViewById(R.id.BTedit);
        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        BTdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                delItem(memberid);
            }
        });
        BTedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                Intent intent = new Intent(getApplicationContext(), EditSocialMemberActivity.class);
                // The int id goes out as a String extra, for example 7 becomes "7", together with
                // the group id and name.
                intent.putExtra("memberid", "" + memberid);
                intent.putExtra("groupid", "" + groupid);
                intent.putExtra("groupname", "" + groupname);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });
    }

    /**
     * No request is sent until Delete is pressed; Cancel and back only close the dialog.
     */
    public void delItem(final int memberid) {
        AlertDialog.Builder adb = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        adb.setMessage("Confirm Delete ?");
        adb.setCancelable(true);
        adb.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                sendItem(String.valueOf(memberid));
            }
        });
        adb.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        adb.create().show();
    }

    /**
     * Posts the member id to the delete service; on status 1 the row long-clicked for it goes.
     */
    public void sendItem(final String memberid) {
        // Captured now so that a later long click cannot change which row this request removes.
        final SocialGroupModel row = selectedRow;
        AsyncTask<Void, Void, Void> f = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... params) {
                // Reset first so any exception leaves status at 0 and the row is kept.
                status = 0;
                try {
                    JSONObject finalResult = post("ws_delete_social_member.php", "memberid", memberid);
                    // A reply missing status or message falls into the catch, which replaces
                    // message with the fallback text.
                    status = finalResult.getInt("status");
                    message = finalResult.getString("message");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    message = "Could not delete member";
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                // Only status 1 removes the row; any other value just shows the message, and
                // removal relies on the list's equals lookup for the captured row.
                if (status == 1) {
                    listMember.remove(row);
                    mAdapter.notifyDataSetChanged();
                }
            }
        };
        if (isInternetAvailable()) {
            f.execute();
        } else
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
    }

    /**
     * Draws one committee member per row; getItem returns the position, not the model.
     */
    public class AdapterMember extends BaseAdapter {
        Context mContext;

        public AdapterMember(Context c) {
            mContext = c;
        }

        @Override
        public int getCount() {
            return listMember.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflated only when no recycled view is given; a reused view has all six fields
                // overwritten below.
                convertView = View.inflate(mContext, R.layout.item_commettee, null);
            }
            // Every field is parsed as HTML, but the created-by value is concatenated after "Added
            // By: ", which turns it into plain text.
            SocialGroupModel member = listMember.get(position);
            ((TextView) convertView.findViewById(R.id.membername)).setText(Html.fromHtml(member.getMembername()));
            ((TextView) convertView.findViewById(R.id.memberdesig)).setText(Html.fromHtml(member.getMemberdesig()));
            ((TextView) convertView.findViewById(R.id.memberfee)).setText(Html.fromHtml(member.getMemberfee()));
            ((TextView) convertView.findViewById(R.id.contact)).setText(Html.fromHtml(member.getContact()));
            ((TextView) convertView.findViewById(R.id.createdby)).setText("Added By: " + Html.fromHtml(member.getCreatedby()));
            ((TextView) convertView.findViewById(R.id.date)).setText(Html.fromHtml(member.getDate()));
            return convertView;
        }
    }
}
