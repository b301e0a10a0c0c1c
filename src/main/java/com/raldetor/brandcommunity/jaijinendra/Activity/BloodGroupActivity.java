/*
 * Searches a server for people by city and blood group and lists them, each with a phone number
 * that opens the dialer when tapped. Find checks the city text and spinner choice, hides the
 * filter panel, empties listUser and calls FindSearch. FindSearch's background task posts both
 * values as form fields, parses the JSON reply into User rows and appends them to listUser on the
 * UI thread. AdapterUser reads listUser directly, and every change to it happens on the UI thread
 * followed by notifyDataSetChanged. Clear resets the inputs and the list, and Back (button or key)
 * finishes with a slide animation.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.raldetor.brandcommunity.jaijinendra.FragmentFile.FragmentIndiaStateList.StateModel;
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

public class BloodGroupActivity extends AppCompatActivity {

    /**
     * Backing list read directly by AdapterUser: filled only in onPostExecute and emptied by Find
     * and Clear.
     */
    ArrayList<User> listUser;
    /**
     * Scratch reference that getView points at the row it is binding; it carries nothing from one
     * call to the next.
     */
    User user;
    int status;
    ListView listView;
    AdapterUser mAdapter;
    ImageButton BTfilter, BTback;
    LinearLayout filterLayout;
    Button buttonFind, buttonClear;
    Context context;
    EditText ETcity;
    Spinner SPblood;
    List<String> lables;
    ArrayAdapter<String> adapter;
    ArrayAdapter<String> spinnerAdapter;
    String[] bloodtype;
    /**
     * Search inputs captured on the UI thread by Find and read later by the background task; they
     * keep their values until the next Find.
     */
    String blod, city;
    ArrayList<StateModel> cityModel;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blood_group_activity);
        // Keeps the keyboard closed when the screen opens, so the city field does not raise it
        // before the user taps it.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        progressBar = findViewById(R.id.progressBar);
        // Shown only between onPreExecute and onPostExecute of a search.
        progressBar.setVisibility(View.GONE);
        buttonClear = (Button) findViewById(R.id.clear);
        filterLayout = (LinearLayout) findViewById(R.id.l1);
        buttonFind = (Button) findViewById(R.id.search);
        SPblood = (Spinner) findViewById(R.id.SPblood);
        BTback = (ImageButton) findViewById(R.id.BTback);

        listUser = new ArrayList<>();
        mAdapter = new AdapterUser(getApplicationContext());
        listView = (ListView) findViewById(R.id.listViewBlood);
        // The list starts empty because listUser is empty, so nothing shows until the first search
        // completes.
        listView.setAdapter(mAdapter);

        ETcity = findViewById(R.id.ETcity);

        BTfilter = (ImageButton) findViewById(R.id.BTfilter);

        // Find rejects the exact text "Select Blood Group", so that entry in blood_array serves as
        // the unselected choice.
        bloodtype = getResources().getStringArray(R.array.blood_array);
        spinnerAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, bloodtype);
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        SPblood.setAdapter(spinnerAdapter);

        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called after finish so the slide replaces the default closing animation.
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });

        context = this;
        BTfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleView(view);
            }
        });
        buttonFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyBoard();
                // A city made only of spaces is not equal to "" and is passed on to the search as
                // typed.
                city = ETcity.getText().toString();
                Log.d("lables1", "lables1" + city);
                blod = SPblood.getSelectedItem().toString();
                if (city.equals("") || city == null) {
                    Toast.makeText(getApplicationContext(), "Please enter City", Toast.LENGTH_SHORT).show();
                } else if (blod.equals("Select Blood Group")) {
                    Toast.makeText(getApplicationContext(), "Invalid Selection Blood Group", Toast.LENGTH_SHORT).show();
                } else {
                    // Old results are removed and the adapter told before the request starts, so
                    // stale rows are not shown while new ones load.
                    filterLayout.setVisibility(View.GONE);
                    listUser.clear();
                    mAdapter.notifyDataSetChanged();
                    FindSearch();
                }
            }
        });
        buttonClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear can't overlap a search, because onPreExecute disables this button until
                // onPostExecute turns it back on.
                SPblood.setSelection(0);
                ETcity.setText("");
                listUser.clear();
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void hideKeyBoard() {
        // The layout's window token names the window whose keyboard is closed; flag 0 hides it
        // however it was opened.
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.relativeLayout1);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(layout.getWindowToken(), 0);
    }

    /**
     * Only GONE and VISIBLE are switched; a panel left INVISIBLE stays as it is. The Click
     * argument is not read.
     */
    public void toggleView(View Click) {
        if (filterLayout.getVisibility() == View.GONE) {
            filterLayout.setVisibility(View.VISIBLE);
        } else if (filterLayout.getVisibility() == View.VISIBLE) {
            filterLayout.setVisibility(View.GONE);
        }
    }

    private void FindSearch() {
        // onPreExecute disables Find and Clear so no second search or clear can touch listUser
        // while a search is running. onPostExecute adds the results and turns them back on.
        new AsyncTask<Void, Void, Void>() {
            // Rows parsed off the UI thread, added to listUser in onPostExecute.
            final ArrayList<User> found = new ArrayList<>();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                buttonFind.setEnabled(false);
                buttonFind.setClickable(false);
                buttonClear.setEnabled(false);
                buttonClear.setClickable(false);
            }

            @Override
            protected Void doInBackground(Void... arg0) {

                HttpClient httpClient = new DefaultHttpClient();
                try {
                    // Endpoint is the server_url resource with the script name appended; the body
                    // is URL-encoded form fields usrCity and usrBlood.
                    HttpPost httpPost = new HttpPost(getResources().getString(R.string.server_url) + "ws_blood_list.php");

                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("usrCity", city));
                    nameValuePairs.add(new BasicNameValuePair("usrBlood", blod));
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                    HttpResponse resp = httpClient.execute(httpPost);
                    System.out.println("Responce: " + resp.toString());
                    // The body is read as UTF-8 and nonblank lines are joined with no separator,
                    // so the reply must still be valid JSON once its lines are glued together.
                    BufferedReader rd = new BufferedReader(
                            new InputStreamReader(resp.getEntity().getContent(), "UTF-8"));

                    String line = "";
                    String result = "";
                    while ((line = rd.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            result += line;
                        }
                    }
                    rd.close();
                    System.out.println("RES: " + result);
                    // try parse the string to a JSON object
                    JSONTokener tokener = new JSONTokener(result);
                    JSONObject jsonObject = new JSONObject(tokener);
                    // Rows are read only when status is the string "1" and searchList exists; in
                    // any other case found stays empty and the list stays blank.
                    if (jsonObject.getString("status").equals("1")) {
                        if (jsonObject.has("searchList")) {

                            JSONArray newsData = jsonObject.getJSONArray("searchList");
                            Log.i("BloodActivity", "=>: " + newsData.length());
                            if (newsData.length() > 0) {
                                for (int i = 0; i < newsData.length(); i++) {
                                    JSONObject newsObject = newsData.getJSONObject(i);
                                    // Every field is required. If one is missing, getInt/getString
                                    // throws, so rows parsed before it stay in the results and the
                                    // rest of the array is dropped.
                                    User user = new User(newsObject.getInt("usrId"),
                                            newsObject.getString("usrName"),
                                            newsObject.getString("usrCity"),
                                            newsObject.getString("usrEmail"),
                                            newsObject.getString("usrContact"));

                                    // Rows are collected off the UI thread. They are added to
                                    // listUser and the adapter is told once, in onPostExecute.
                                    found.add(user);
                                }
                                Log.i("NewsActivity", "newsList: " + found);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on success and failure alike, releasing the client's connections.
                    httpClient.getConnectionManager().shutdown();
                }

                // Results travel through found, not through the return value.
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                progressBar.setVisibility(View.GONE);
                buttonFind.setEnabled(true);
                buttonFind.setClickable(true);
                buttonClear.setEnabled(true);
                buttonClear.setClickable(true);
                listUser.addAll(found);
                mAdapter.notifyDataSetChanged();
            }

        }.execute();
    }

    /**
     * Adapter over the outer listUser; getItem and getItemId both return the position, not the
     * User.
     */
    public class AdapterUser extends BaseAdapter {
        Context mContext;

        public AdapterUser(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return listUser.size();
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
            final ViewHolder holder;

            // A recycled row view is reused, but the holder is not stored as a tag, so the four
            // lookups run on every bind.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_blood_list, null);
            }
            holder = new ViewHolder();

            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.city = (TextView) convertView.findViewById(R.id.blood);
            holder.email = (TextView) convertView.findViewById(R.id.email);
            holder.phone = (TextView) convertView.findViewById(R.id.phone);

            user = listUser.get(position);

            // A null or empty name is stored back as "", so the label never shows the text "null".
            if (user.getName() == null || user.getName().equals("")) {
                user.setName("");
            }
            holder.name.setText("Name : " + user.getName());

            // The blood field holds the usrCity value from the reply (it is the third constructor
            // argument), which is why it is shown under the "City : " label.
            if (user.getBlood() == null || user.getBlood().equals("")) {
                user.setBlood("");
            }
            holder.city.setText("City : " + user.getBlood());
            if (user.getEmail() == null || user.getEmail().equals("")) {
                user.setEmail("");
            }
            holder.email.setText("Email Address : " + user.getEmail());

            // A "Hidden" number gets an empty click listener, replacing any dial listener a
            // recycled view still carries from an earlier row.
            if (listUser.get(position).getPhone().equals("Hidden")) {
                holder.phone.setText(listUser.get(position).getPhone());
                holder.phone.setTextColor(Color.parseColor("#ffffff"));
                holder.phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            } else if (!listUser.get(position).getPhone().equals("Hidden")) {
                holder.phone.setText(listUser.get(position).getPhone());
                holder.phone.setTextColor(Color.parseColor("#ffffff"));
                holder.phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call; the number is read from the TextView at tap time.
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        callIntent.setData(Uri.parse("tel:" + holder.phone.getText().toString()));
                        startActivity(callIntent);
                    }
                });
            }
            return convertView;
        }

        class ViewHolder {
            public TextView name;
            public TextView city;
            public TextView email;
            public TextView phone;
        }
    }

    /**
     * Plain holder for one search row; the constructor stores its third argument, which FindSearch
     * fills from usrCity, in blood.
     */
    public static class User {
        private int id;
        private String name;
        private String blood;
        private String email;
        private String phone;

        public User(int id, String name, String blood, String email, String phone) {
            this.id = id;
            this.name = name;
            this.blood = blood;
            this.email = email;
            this.phone = phone;

        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }


        public String getBlood() {
            return blood;
        }

        public void setBlood(String blood) {
            this.blood = blood;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }

    /**
     * True only when an active network exists and reports both connected and available.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected() && connectivityManager.getActiveNetworkInfo().isAvailable()) {
            return true;
        } else
            return false;
    }

    /**
     * Back is reported as handled here. Other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            this.onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Does not call super; finishing here and applying the slide gives the same exit as the back
     * button.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }
}
