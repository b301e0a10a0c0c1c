/*
 * Shows a "FAQ/Help" screen: an advertising page from the server in a WebView, a list of entries
 * fetched as JSON, and a dialog with the full text and image of a tapped entry. onCreate binds the
 * views through initWidgets, then calls getQuestion. getQuestion's AsyncTask downloads the list
 * off the UI thread into its own buffer, then appends it to listQuestion on the UI thread and
 * refreshes AdapterQuestion. The adapter and the item-click handler both read listQuestion by row
 * position. The static fa and active fields expose the live instance to other activities, which
 * can finish it through fa.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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

import com.squareup.picasso.Picasso;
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

/**
 * Entry screen for the shared list; finishing it through back or the header button plays the
 * reverse slide pair to the one used when opening child screens.
 */
public class CommonWallActivity extends AppCompatActivity {

    ImageButton BTback,BTadd;
    TextView title,BTmy;

    ProgressDialog progressDialog;
    /**
     * Backing list for AdapterQuestion; it is only changed on the UI thread in onPostExecute, and
     * row positions index straight into it.
     */
    ArrayList<CommonModel> listQuestion;
    AdapterQuestion mAdapter;
    ListView listViewQuestion;

    String usrId, message;
    String answer;

    ProgressBar progressBar;

    String result1;
    String responseText;
    int status;
    String isNtfc = "";
    String popupTitle = "";
    String faq_img,faq_name,faq_text;
    /**
     * fa holds the most recently created or started instance so other classes can reach it. It is
     * assigned in onCreate and onStart and cleared when that instance finishes.
     */
    public static Activity fa;
    /**
     * True from onStart until the instance held in fa finishes; onDestroy clears it only for that
     * instance.
     */
    static boolean active = false;
    WebView webView1;

    int selectedPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commen_wall);

        // Set before initWidgets and the network call, so other screens can reach this instance
        // even while loading is still in progress.
        fa = this;
        initWidgets();

        usrId = getIntent().getStringExtra("usrId");

        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Opens the add screen with the forward slide pair; initWidgets hides this button, so the
        // listener only fires once the button is made visible.
        BTadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(getApplicationContext(), AddCommonChatActivity.class);
                myIntent.putExtra("caller", "CommonWallActivity");

                startActivity(myIntent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });

        BTmy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(getApplicationContext(), MyCommonWallListActivity.class);
                startActivity(myIntent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });

        // The fetch is asynchronous, so the list is still empty when the click listener below is
        // attached; rows appear once onPostExecute runs.
        getQuestion();
        // Rows do not take focus, so taps reach the list's OnItemClickListener rather than child
        // views.
        listViewQuestion.setItemsCanFocus(false);
        listViewQuestion.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position,
                                    long id) {

                Log.i("HospitalActivity", "Clk: " + position);
                // AdapterQuestion.getItem returns the boxed position, so this turns position 3
                // into "3" and back into 3; selectedPosition always equals position.
                String selectedPos = String.valueOf(parent.getItemAtPosition(position));
                selectedPosition = Integer.parseInt(selectedPos);
                // The row position matches the index in listQuestion because the adapter builds
                // row N from listQuestion.get(N).
                faq_img =listQuestion.get(position).getCommonImage();
                faq_name =listQuestion.get(position).getName();
                faq_text =listQuestion.get(position).getCommontext();

                // The fields are read from the model at click time and passed to showPopup, which
                // builds a new dialog on every tap.
                showPopup(view, faq_img, faq_name, faq_text);

            }

        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // Set to true here; set back to false, with fa cleared, when that instance finishes.
        active = true;
        // Set again on each start: a newer copy that finished may have cleared fa
        // while this one stayed below it.
        fa = this;
    }

    @Override
    protected void onDestroy() {
        // Kept when destroyed only to be recreated: MyCommonWallListActivity, AddCommonChatActivity
        // and EditCommonChatActivity still finish it through fa.
        if (fa == this && isFinishing()) {
            fa = null;
            active = false;
        }
        super.onDestroy();
    }

    /**
     * Must run before any listener is set in onCreate, because it assigns every view field those
     * listeners use.
     */
    private void initWidgets() {
        webView1 = (WebView)findViewById(R.id.webView);
        webView1.getSettings().setJavaScriptEnabled(true); // enable javascript
        // Clearing the cache with disk files removed makes the page below load from the server
        // each time the screen is created.
        webView1.clearCache(true);
        webView1.loadUrl(getResources().getString(R.string.server_url) + "ws_advertise.php");

        listQuestion = new ArrayList<>();
        // The adapter reads listQuestion directly, so getCount is 0 until the first load appends
        // entries.
        mAdapter = new AdapterQuestion(getApplicationContext());
        listViewQuestion = (ListView)findViewById(R.id.listview);
        listViewQuestion.setAdapter(mAdapter);

        BTadd = (ImageButton)findViewById(R.id.BTadd);
        BTadd.setVisibility(View.GONE);

        BTback = (ImageButton)findViewById(R.id.BTback);
        title = (TextView) findViewById(R.id.title);
        title.setText("FAQ/Help");
        BTmy = (TextView) findViewById(R.id.BTmy);
        BTmy.setText("My Post");
        BTmy.setVisibility(View.GONE);
    }

    /**
     * Returns false when there is no active network; otherwise the network must report both
     * connected and available.
     */
    public boolean isInternetAvailable() {

        ConnectivityManager cManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        return cManager.getActiveNetworkInfo() != null
                && cManager.getActiveNetworkInfo().isConnected()
                && cManager.getActiveNetworkInfo().isAvailable();
    }

    /**
     * Appends the fetched entries to listQuestion in onPostExecute and never clears the list
     * first, so a second call would add every entry again.
     */
    private void getQuestion() {

        // loaded belongs to this task alone, so the background thread never touches listQuestion;
        // it is copied over only in onPostExecute on the UI thread.
        AsyncTask<Void, Void, Void> recharge = new AsyncTask<Void, Void, Void>() {
            ArrayList<CommonModel> loaded = new ArrayList<>();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // The dialog is created only when the task actually runs; the offline branch below
                // never creates or shows it.
                progressDialog = new ProgressDialog(CommonWallActivity.this);
                progressDialog.setMessage("Loading...please wait");
                progressDialog.show();
            }

            @Override
            protected Void doInBackground(Void... params) {

                HttpClient httpclient = new DefaultHttpClient();
                try {
                    String url =
                            getResources().getString(R.string.server_url) + "ws_commonwell_list.php";
                    HttpGet httpPost = new HttpGet(url);
                    HttpResponse response = httpclient.execute(httpPost);
                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    // Non-blank lines are joined with no separator, which keeps JSON intact
                    // because line breaks between tokens are not significant.
                    String sResponse = "", response_line;
                    while ((response_line = reader.readLine()) != null) {
                        if (response_line.trim().equals("")) {
                            continue;
                        }
                        sResponse = sResponse + response_line;
                    }
                    reader.close();
                    Log.e("json=>", sResponse);
                    JSONTokener jsonTokener = new JSONTokener(sResponse);
                    JSONObject jsonObject = new JSONObject(jsonTokener);
                    // A response without "List", or with an empty array, leaves loaded empty and
                    // the list shows no rows.
                    if (jsonObject.has("List")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("List");

                        if (jsonArray.length() > 0) {
                            // newest entries come last in the response, so walk backwards
                            for (int i = jsonArray.length() - 1; i >= 0; i--) {
                                // If getString fails on entry i, the exception ends the loop, but
                                // entries already added stay in loaded and are still shown.
                                JSONObject eventsObject = jsonArray.getJSONObject(i);

                                CommonModel spinObj =
                                        new CommonModel(eventsObject.getString(
                                                "commonid"),
                                                eventsObject
                                                        .getString("commontext"),
                                                eventsObject
                                                        .getString("name"),
                                                eventsObject
                                                        .getString("commonImage"),
                                                eventsObject.getString("date"));
                                // Overwritten on each pass; since the loop runs from the end down
                                // to index 0, answer ends up holding the name of the array's first
                                // element.
                                answer=eventsObject.getString("name");
                                loaded.add(spinObj);
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                } finally {
                    // Runs on success and on failure, so the client's connections are always
                    // released.
                    httpclient.getConnectionManager().shutdown();
                }

                // The Void result is not used; onPostExecute works from loaded instead.
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {

                // Runs on the UI thread after doInBackground, even when the request failed, so the
                // dialog never stays open.
                progressDialog.dismiss();
                listQuestion.addAll(loaded);
                mAdapter.notifyDataSetChanged();
            }
        };

        // When offline, only a toast is shown: no dialog, no request, and the list stays empty.
        if (isInternetAvailable()) {
            recharge.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", android.widget.Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is routed to onBackPressed. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // finish comes first; overridePendingTransition then sets the animation for the closing
        // transition.
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    /**
     * The API-level checks pick the Html.fromHtml overload with a mode flag on Android N and
     * above, and the single-argument form below that; both render the text as HTML.
     */
    private void showPopup(View anchorView, String faq_img,String faq_questn, String faq_anser) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyDialogTheme);
        View layout = getLayoutInflater().inflate(R.layout.popup_common_wall, null);
        builder.setView(layout);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setTitle (Html.fromHtml(popupTitle, Html.FROM_HTML_MODE_LEGACY));
        } else {
            builder.setTitle (Html.fromHtml(popupTitle));
        }

        TextView title = (TextView) layout.findViewById(R.id.txtmsg);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            title.setText(Html.fromHtml(faq_anser, Html.FROM_HTML_MODE_LEGACY));
        } else {
            title.setText(Html.fromHtml(faq_anser));
        }

        Button BTok = (Button) layout.findViewById(R.id.BTok);
        ImageView imageview = (ImageView) layout.findViewById(R.id.imageview);

        // The dialog is shown before the image request starts; Picasso fills the image view
        // asynchronously, showing the chat placeholder until the image arrives.
        final AlertDialog dialog = builder.create();
        dialog.show();

        // An empty image URL hides the image view, so the dialog shows only the text and the OK
        // button.
        if (faq_img.equals("") ||faq_img == null) {
            imageview.setVisibility(View.GONE);
        } else {
            Log.e("ImageURL=>",faq_img);
            Picasso.get().load(faq_img).fit().centerCrop().placeholder(R.drawable.chat).into(imageview);
        }
        // Attached in every case, but a view set to GONE receives no taps, so this opens the
        // full-size viewer only when an image is shown.
        imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(getApplicationContext(), ImageDisplayActivity.class);
                // The image URL travels under the extra key "description".
                myIntent.putExtra("description", faq_img);
                Log.e("Image_Path"," = "+faq_img);
                startActivity(myIntent);
            }
        });
        BTok.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });
    }

    /**
     * One entry of the server list; the constructor takes the JSON fields commonid, commontext,
     * name, commonImage and date in that order.
     */
    class CommonModel
    {
        private String commonid;
        private String commontext;
        private String name;
        private String commonImage= "";
        private String date;


        public CommonModel(String commonid, String commontext,String name,String commonImage,String date) {
            this.commonid = commonid;
            this.commontext = commontext;
            this.name = name;
            this.commonImage= commonImage;
            this.date = date;
        }

        public String getCommonid() {
            return commonid;
        }

        public void setCommonid(String commonid) {
            this.commonid = commonid;
        }

        public String getCommontext() {
            return commontext;
        }

        public void setCommontext(String commontext) {
            this.commontext = commontext;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCommonImage() {
            return commonImage;
        }

        public void setCommonImage(String commonImage) {
            this.commonImage = commonImage;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }

    /**
     * Reads listQuestion from the enclosing activity instead of keeping its own copy, so
     * notifyDataSetChanged after addAll is enough to show new rows.
     */
    public class AdapterQuestion extends BaseAdapter {

        Context mContext;

        public AdapterQuestion(Context context)
        {
            mContext = context;
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return listQuestion.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the model; the click handler in onCreate parses
            // this value back to an int.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = convertView;

            if (vi == null) {
                vi = new View(mContext);
            }
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A fresh row is inflated on every call and replaces convertView, so the lin1
            // visibility set for one entry never carries over to another.
            vi = inflater.inflate(R.layout.item_common, null);

            CommonWallActivity.AdapterQuestion.ViewHolder holder = new CommonWallActivity.AdapterQuestion.ViewHolder();

            holder.question = (TextView) vi.findViewById(R.id.question);
            holder.BTimage = (ImageView) vi.findViewById(R.id.commonImage);
            holder.lin1= (LinearLayout) vi.findViewById(R.id.lin1);

            CommonModel spin = listQuestion.get(position);
            // Each image view carries its row's model as a tag.
            holder.BTimage.setTag(spin);

            // long texts are cut to 150 characters in the list
            if (spin.getCommontext().length() > 150) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Example: a 200-character text becomes its first 150 characters plus "...",
                    // 153 characters in all before HTML rendering.
                    holder.question.setText(Html.fromHtml(spin.getCommontext().substring(0, 150) + "...", Html.FROM_HTML_MODE_LEGACY));
                } else {
                    holder.question.setText(Html.fromHtml(spin.getCommontext().substring(0, 150) + "..."));
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.question.setText(Html.fromHtml(spin.getCommontext(), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    holder.question.setText(Html.fromHtml(spin.getCommontext()));
                }
            }

            // A non-empty URL is loaded into the image view; an empty one hides the whole lin1
            // container.
            if (!spin.getCommonImage().equals("")) {
                Picasso.get().load(spin.getCommonImage()).into(holder.BTimage);
            }
            else
            {
                holder.lin1.setVisibility(View.GONE);
            }

            return vi;
        }

        private LayoutInflater inflater = null;

        /**
         * Groups the views looked up in one row; getView creates one per call and keeps it only
         * while building that row.
         */
        class ViewHolder {
            public TextView question,answer,createdby,date;
            public ImageView BTimage;
            public LinearLayout lin1;
        }
    }

}
