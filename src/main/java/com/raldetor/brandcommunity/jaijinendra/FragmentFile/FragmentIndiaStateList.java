/*
 * Shows a grid of states loaded from the server and opens TempleActivity for the tapped state.
 * onCreateView inflates the layout, builds the widgets, takes the device id from DeviceAccess and
 * starts getAllState. getAllState fetches ws_state_detail.php on a background thread, parses the
 * StateList array into StateModel objects and hands them back on the UI thread. There they are
 * appended to listState, which AdapterState and the click listener read by grid position. While
 * the download runs, the host tab's Back button is disabled and a progress bar is shown.
 */
package com.raldetor.brandcommunity.jaijinendra.FragmentFile;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.raldetor.brandcommunity.jaijinendra.Activity.TempleActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.TirthTab;
import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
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

public class FragmentIndiaStateList extends Fragment {

    /**
     * Host tab whose BTback button is disabled in onPreExecute and re-enabled in onPostExecute of
     * the state download.
     */
    TirthTab tirthTab;

    /**
     * Scratch reference that both the click listener and AdapterState.getView overwrite, so it
     * holds no lasting selection.
     */
    StateModel stateModel;
    /**
     * Backing list for the grid, where index equals grid position; it is only modified on the UI
     * thread, in onPostExecute.
     */
    ArrayList<StateModel> listState;
    GridView gridViewState;
    AdapterState mAdapter;
    View v;
    WebView webView1;
    ProgressBar progressBar;
    String device_id;
    String isTarunSagarm;
    String jsonTxt;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.state_activity, container, false);
        if (v != null) {
            // Must run before getAllState, because the task uses progressBar, listState and
            // mAdapter, which are created here.
            initWidgets();
            device_id = getActivity().getIntent().getStringExtra("device_id");
            isTarunSagarm = getActivity().getIntent().getStringExtra("isTarunSagarm");
            jsonTxt = getActivity().getIntent().getStringExtra("json");


            // The DeviceAccess id replaces the "device_id" intent extra read above, so this id is
            // the one later passed to TempleActivity.
            DeviceAccess deviceAccess = new DeviceAccess(getActivity().getApplicationContext());
            device_id = deviceAccess.getDeviceId();


            getAllState();

            gridViewState.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Log.i("GallaryActivity", "Pos: " + position);
                    // Grid position indexes listState directly, because AdapterState maps each row
                    // position to the same list index.
                    stateModel = listState.get(position);
                    Intent intent = new Intent(getContext(), TempleActivity.class);
                    intent.putExtra("device_id", device_id);
                    // Each extra is sent as a String, so an sr of 5 arrives as "5".
                    intent.putExtra("statesrno", ""+stateModel.getSr());
                    intent.putExtra("states_image", "" + stateModel.getImage_state());
                    intent.putExtra("state", "" + stateModel.getState());
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
                }
            });
        }
        return v;
    }

    private void initWidgets() {
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);

        // Stays hidden until the download task starts.
        progressBar.setVisibility(View.GONE);

        webView1 = (WebView) v.findViewById(R.id.webView);
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.clearCache(true);
        String url = getResources().getString(R.string.server_url) + "ws_advertise.php";
        webView1.loadUrl(url);

        // A new list on each view creation means a recreated view starts empty, and the one load
        // appends no duplicates.
        listState = new ArrayList<>();
        mAdapter = new AdapterState(getContext());
        gridViewState = (GridView) v.findViewById(R.id.gridViewGallary);
        gridViewState.setAdapter(mAdapter);
    }

    private void getAllState() {
        // onPreExecute and onPostExecute run on the UI thread, and doInBackground runs on a worker
        // thread.
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            // Worker-side buffer, so that parsing never touches listState off the UI thread.
            ArrayList<StateModel> loaded = new ArrayList<>();
            @Override
            protected void onPreExecute() {

                super.onPreExecute();
                tirthTab.BTback.setEnabled(false);
                tirthTab.BTback.setClickable(false);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... voids) {
                // A new client per load; its connection manager is shut down in the finally block
                // whether the request succeeds or fails.
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    String url = getResources().getString(R.string.server_url) + "ws_state_detail.php";

                    HttpGet httpGet = new HttpGet(url);

                    HttpResponse response = httpClient.execute(httpGet);

                    BufferedReader br = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));

                    String strResponse = "";
                    // Reads the body line by line, drops lines that are blank after trimming and
                    // joins the rest with no separator, so the lines "{\"a\":" and "1}" become
                    // "{\"a\":1}".
                    while (true) {
                        String line = null;

                        line = br.readLine();

                        if (line == null) {
                            break;
                        }
                        if (!line.trim().equals("")) {
                            strResponse += line;
                        }
                    }
                    br.close();
                    Log.i("jsonIndia", "=: " + strResponse);
                    JSONTokener tokener = new JSONTokener(strResponse);
                    JSONObject jsonObject = new JSONObject(tokener);
                    // If the StateList key is missing or the array is empty, loaded stays empty
                    // and the grid is left unchanged.
                    if (jsonObject.has("StateList")) {
                        JSONArray categoryArray = jsonObject.getJSONArray("StateList");
                        if (categoryArray.length() > 0) {
                            for (int i = 0; i < categoryArray.length(); i++) {
                                JSONObject categoryObject = categoryArray.getJSONObject(i);
                                // getInt and getString throw if a key is missing. The catch then
                                // ends the loop, but states parsed before that entry remain in
                                // loaded and are still shown.
                                StateModel stateModel = new StateModel(
                                        categoryObject.getInt("statesrno"),
                                        categoryObject.getString("state"),
                                        categoryObject.getString("count"),
                                        categoryObject.getString("state_image")
                                );
                                // Collected here; onPostExecute adds them to listState and
                                // notifies the grid.
                                loaded.add(stateModel);


                            }
                        }
                    }


                } catch (Exception e) {
                    // Errors are only logged. onPostExecute still runs, re-enabling Back and
                    // showing whatever was parsed.
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
              tirthTab.BTback.setEnabled(true);
               tirthTab.BTback.setClickable(true);
                progressBar.setVisibility(View.GONE);
                // Appends the parsed states on the UI thread, then notifies the grid so that
                // getCount sees the new size.
                listState.addAll(loaded);
                mAdapter.notifyDataSetChanged();


            }
        };
        // When offline, no task runs, so Back keeps its current state and the progress bar stays
        // hidden.
        if (isInternetAvailable())
            task.execute();
        else
            Toast.makeText(getContext(), "Internet service is not available", Toast.LENGTH_LONG).show();

    }

    /**
     * True only when an active network exists and reports both connected and available; a missing
     * network counts as false.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        return (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected() && cm.getActiveNetworkInfo().isAvailable());
    }

    /**
     * Holder for one state: sr is sent as "statesrno", and count is shown in parentheses after the
     * name.
     */
    public static class StateModel {
        int sr;
        String state;
        String count;
        String image_state;

        /**
         * This constructor leaves count and image_state null.
         */
        public StateModel(int sr, String state) {
            this.sr = sr;
            this.state = state;
        }

        public StateModel(int sr, String state, String count, String image_state) {
            this.sr = sr;
            this.state = state;
            this.count = count;
            this.image_state = image_state;
        }

        public int getSr() {
            return sr;
        }

        public void setSr(int sr) {
            this.sr = sr;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getImage_state() {
            return image_state;
        }

        public void setImage_state(String image_state) {
            this.image_state = image_state;
        }
    }

    /**
     * Inner adapter that reads the fragment's listState on every call, so a notifyDataSetChanged
     * after addAll is enough to refresh it.
     */
    public class AdapterState extends BaseAdapter {
        Context mContext;

        public AdapterState(Context context1) {
            mContext = context1;
        }

        @Override
        public int getCount() {
            return listState.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position as an Integer, not the StateModel.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            stateModel = listState.get(position);
            if (convertView == null) {
                // Inflates a row only when there is no recycled view to reuse.
                convertView = View.inflate(mContext, R.layout.item_state, null);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.textview);


            // API 24 and later use the flags overload of fromHtml, and older versions use the
            // one-argument form. Both parse HTML, so a state "A" with count "12" shows "A (12)",
            // and markup in the name is rendered.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                textView.setText(Html.fromHtml(stateModel.getState() + " (" + stateModel.getCount() + ")", Html.FROM_HTML_MODE_LEGACY));
            } else {
                textView.setText(Html.fromHtml(stateModel.getState() + " (" + stateModel.getCount() + ")"));
            }


            return convertView;
        }
    }
}
