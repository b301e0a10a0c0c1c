/*
 * Shows a searchable list of education institutes fetched from the server, with an advert page in
 * a WebView and buttons to add an institute or open the user's own list. getEducation posts the
 * optional search text and parses rows on a background thread into the task's own list. It then
 * appends them to listEducation on the main thread, and the inner adapter reads that list directly
 * for each row. A search clears the list and cancels any load still running, so only the latest
 * results show. The static fa and active fields let other screens reach this one, and tapping a
 * row opens that institute's details.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;
import com.raldetor.brandcommunity.jaijinendra.ModelFile.EducationModel;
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

public class EducationInstituteActivity extends AppCompatActivity {

    ProgressBar progressBar;
    /**
     * Empty means no filter, and the request then omits the search field. Only the search button
     * changes it, and the load task reads it off the main thread.
     */
    String search = "";
    EditText ETsearch;
    /**
     * Shared by the adapter, which reads it for the count and for each row, and by the load task,
     * which appends to it only in onPostExecute on the main thread.
     */
    ArrayList<EducationModel> listEducation;
    ListView listViewEducation;
    EducationModel educationModel;
    AdapterEducation mAdapter;
    ImageButton BTsearch,BTback,BTadd;
    TextView BTmy;
    WebView webView1;
    /**
     * Most recent load task, kept so that a new search can cancel it.
     */
    AsyncTask<Void, Void, Void> educationTask;
    static boolean active = false;
    public static AppCompatActivity fa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.education_list_activity);
        // Keeps the keyboard closed when the screen opens, even though it has a search box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        fa = this;
        initWidgets();
        webView1 = findViewById(R.id.webView);
        // The advert page may run JavaScript. The WebView cache is cleared on each create, so the
        // page is fetched again.
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.clearCache(true);
        String url = getResources().getString(
                R.string.server_url)+ "ws_advertise.php";
        webView1.loadUrl(url);
        // Must run after initWidgets, since the task appends to listEducation and notifies
        // mAdapter, both created there.
        getEducation();
        BTsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyBoard();
                search = ETsearch.getText().toString();
                // Old rows are cleared and the adapter told at once because onPostExecute appends
                // rather than replaces. Without this, the results of successive searches would
                // pile up.
                listEducation.clear();
                mAdapter.notifyDataSetChanged();
                getEducation();
            }
        });
        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });
        BTadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Add();
            }
        });
        BTmy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(),MyEducationInstitudeListActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });

        listViewEducation.setItemsCanFocus(false);
        listViewEducation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                Log.i("EducationActivity", "Clk: " + pos);
                // pos indexes listEducation directly, which holds because the adapter counts and
                // draws that same list.
                educationModel = listEducation.get(pos);
                Intent intent = new Intent(getApplicationContext(),DispEducationDetails.class);
                // All extras are strings. The ""+ prefix turns the int id into text, so 12 becomes
                // "12"; isNtfc is always "0" from this screen.
                intent.putExtra("educId",""+ educationModel.getEducid());
                intent.putExtra("educTitle",""+ educationModel.getEducTitle());
                intent.putExtra("isNtfc","0");
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });
    }

    private void hideKeyBoard() {
        // Any view in the window supplies the window token that the input method needs to close
        // the keyboard.
        RelativeLayout relativeLayout = findViewById(R.id.relativeLayout1);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(relativeLayout.getWindowToken(), 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        active = true;
        // Set again on each start: a newer copy that finished may have cleared fa
        // while this one stayed below it.
        fa = this;
    }

    @Override
    protected void onDestroy() {
        // Kept when destroyed only to be recreated: MyEducationInstitudeListActivity and the add
        // screen still finish it through fa.
        if (fa == this && isFinishing()) {
            fa = null;
            active = false;
        }
        super.onDestroy();
    }
    private void Add() {
        Intent intent = new Intent(this, AddInstitudeActivity.class);
        // The caller extra is the literal name of this class.
        intent.putExtra("caller","EducationInstituteActivity");
        startActivity(intent);
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
    }

    private void initWidgets() {
        BTsearch=(ImageButton)findViewById(R.id.BTsearch);
        ETsearch=(EditText)findViewById(R.id.ETsearch);
        BTback=(ImageButton)findViewById(R.id.BTback);
        BTadd=(ImageButton)findViewById(R.id.BTadd);
        listEducation = new ArrayList<>();
        BTmy=(TextView)findViewById(R.id.BTmy);
        // Built with the application context, which each row view is later inflated with.
        mAdapter = new AdapterEducation(getApplicationContext());
        listViewEducation = findViewById(R.id.listViewNews);
        listViewEducation.setAdapter(mAdapter);

    }


    private void getEducation() {
        final AsyncTask<Void, Void, Void> mRegisterTask = new AsyncTask<Void, Void, Void>() {
            // Rows are gathered here on the background thread and copied into listEducation only
            // in onPostExecute, so the shared list changes only on the main thread.
            ArrayList<EducationModel> loaded = new ArrayList<>();
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }
            @Override
            protected Void doInBackground(Void... params)
            {
                HttpClient httpclient = new DefaultHttpClient();
                try {
                    String url= getResources().getString(
                            R.string.server_url)+ "ws_education_list.php";
                    HttpPost httppost = new HttpPost(url);
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    // An empty search sends a form with no fields at all.
                    if (!search.equals("")) {
                        nameValuePairs.add(new BasicNameValuePair("search",search));
                    }
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                    HttpResponse response = httpclient.execute(httppost);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(
                            response.getEntity().getContent(), "UTF-8"));
                    String line = "";
                    String strrData = "";
                    // Non-blank lines are joined without separators into one string before JSON
                    // parsing.
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals("")){
                            strrData += line;
                        }
                    }
                    reader.close();

                    JSONTokener jsonTokener = new JSONTokener(strrData);
                    JSONObject jsonObject = new JSONObject(jsonTokener);

                    if(jsonObject.has("EducationList")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("EducationList");

                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject json_data = jsonArray.getJSONObject(i);
                                Log.e("ggggggg", "Responce :" + json_data.toString());
                                // Each row needs all six keys, with educId as an int. A row
                                // missing one throws and ends the loop, but rows already added
                                // stay in loaded and are still shown.
                                educationModel = new EducationModel(
                                        json_data.getInt("educId"),
                                        json_data.getString("educTitle"),
                                        json_data.getString("abDisc"),
                                        json_data.getString("educThumb"),
                                        json_data.getString("createdby"),
                                        json_data.getString("date"));
                                loaded.add(educationModel);
                            }
                        }
                    }
                }catch(Exception e){
                    // No flag is set on failure, so a failed load shows whatever rows were parsed,
                    // possibly none, without any message.
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                } finally {
                    httpclient.getConnectionManager().shutdown();
                } return null;
            }
            @Override
            protected void onPostExecute(final Void  avoid) {
                progressBar.setVisibility(View.GONE);
                // Appends to the current contents, which are empty on the first load and after a
                // search has cleared them.
                listEducation.addAll(loaded);
                mAdapter.notifyDataSetChanged();
            }
        };
        if(isInternetAvailable()){
            // A newer search replaces a load still running, so only its rows reach the list.
            if (educationTask != null) {
                educationTask.cancel(true);
            }
            educationTask = mRegisterTask;
            mRegisterTask.execute();
        }else{
            // Without a network nothing is loaded, and after a search the list stays cleared.
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    public boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when an active network exists and reports itself both connected and available.
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected() && cm.getActiveNetworkInfo().isAvailable()) {
            return true;
        }
        else {
            return false;
        }
    }
    public class AdapterEducation extends BaseAdapter {

        Context mContext;

        public AdapterEducation(Context c) {
            mContext = c;
        }

        @Override
        public int getCount() {
            // The count is read straight from listEducation, so every change to that list must be
            // followed by notifyDataSetChanged on the main thread.
            return listEducation.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the model; the click listener reads listEducation itself.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // A recycled row view is reused; otherwise item_education is inflated without a
            // parent.
            if (v == null) {
                v = View.inflate(mContext, R.layout.item_education, null);
            }
            // Views are looked up again on every call; the holder only groups them for this call.
            ViewHolder mViewHolder = new ViewHolder();
            mViewHolder.txtEducTitle = v.findViewById(R.id.txtEDUTitle);
            mViewHolder.txtEducDe = v.findViewById(R.id.txtEDUDE);
            mViewHolder.imgPhoto = v.findViewById(R.id.imgPhoto);
            mViewHolder.createdby = v.findViewById(R.id.createdby);
            mViewHolder.date = v.findViewById(R.id.date);
            // A non-focusable image, together with setItemsCanFocus(false), lets a tap on the row
            // reach onItemClick.
            mViewHolder.imgPhoto.setFocusable(false);
            mViewHolder.imgPhoto.setMaxWidth(107);
            EducationModel educationModel = listEducation.get(position);
            // Both branches format the same way. N and later pass FROM_HTML_MODE_LEGACY, and older
            // versions use the one-argument fromHtml.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Titles over 20 characters are cut before HTML parsing. "Shree Vidya Niketan
                // School" (26 characters) shows as "Shree Vidya Niketan ...", because its first 20
                // characters end with the space.
                if (educationModel.getEducTitle().length() > 20) {
                    mViewHolder.txtEducTitle.setText(Html.fromHtml(educationModel.getEducTitle().substring(0, 20) + "...", Html.FROM_HTML_MODE_LEGACY));
                } else {
                    mViewHolder.txtEducTitle.setText(Html.fromHtml(educationModel.getEducTitle(), Html.FROM_HTML_MODE_LEGACY));
                }
                // A null description or the literal text "null" leaves the line blank. Any other
                // description is shortened to 20 characters plus "..." like the title.
                if (educationModel.getEduDisc() != null && !educationModel.getEduDisc().equals("null")) {
                    if (educationModel.getEduDisc().length() > 20) {
                        mViewHolder.txtEducDe.setText(Html.fromHtml(educationModel.getEduDisc().substring(0, 20) + "...", Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        mViewHolder.txtEducDe.setText(Html.fromHtml(educationModel.getEduDisc(), Html.FROM_HTML_MODE_LEGACY));
                    }
                } else {
                    mViewHolder.txtEducDe.setText("");
                }
                // Joining the parsed text to a String keeps only its plain characters, so any
                // styling in createdby is dropped.
                mViewHolder.createdby.setText("Added By: " + Html.fromHtml(educationModel.getCreatedby(), Html.FROM_HTML_MODE_LEGACY));
                mViewHolder.date.setText(Html.fromHtml(educationModel.getDate(), Html.FROM_HTML_MODE_LEGACY));

            } else {
                if (educationModel.getEducTitle().length() > 20) {
                    mViewHolder.txtEducTitle.setText(Html.fromHtml(educationModel.getEducTitle().substring(0, 20) + "..."));
                } else {
                    mViewHolder.txtEducTitle.setText(Html.fromHtml(educationModel.getEducTitle()));
                }
                if (educationModel.getEduDisc() != null && !educationModel.getEduDisc().equals("null")) {
                    if (educationModel.getEduDisc().length() > 20) {
                        mViewHolder.txtEducDe.setText(Html.fromHtml(educationModel.getEduDisc().substring(0, 20) + "..."));
                    } else {
                        mViewHolder.txtEducDe.setText(Html.fromHtml(educationModel.getEduDisc()));
                    }
                } else {
                    mViewHolder.txtEducDe.setText("");
                }
                mViewHolder.createdby.setText("Added By: " + Html.fromHtml(educationModel.getCreatedby()));
                mViewHolder.date.setText(Html.fromHtml(educationModel.getDate()));
            }

            // The placeholder drawable shows in the row's ImageView until Picasso has loaded that
            // row's image.
            Picasso.get().load(listEducation.get(position).getImg())
                    .placeholder(R.drawable.paathshala)
                    .into(mViewHolder.imgPhoto);

            return v;

        }
        class ViewHolder {
            public ImageView imgPhoto;
            public TextView txtEducTitle, txtEducDe, createdby,date;

        }
    }
    /**
     * Back is routed to onBackPressed() so it follows the same rules as the back button. Other
     * keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Closes with the same slide animation as BTback; because the activity is finishing,
        // onDestroy then clears fa and active.
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }
}
