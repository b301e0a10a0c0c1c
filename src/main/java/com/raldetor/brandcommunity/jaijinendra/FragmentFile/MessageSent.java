/*
 * Lists the messages sent from this device and lets the user delete one with a long press. On view
 * creation it loads the ad page, reads the device id and calls SentData("GET"); the reply's "List"
 * array is kept in arr and given to the adapter. A confirmed long press posts a Delete request
 * with that entry's msg_id and, without waiting for the reply, removes the entry from arr and
 * refreshes the list. SentData mirrors the received-message request routine, with the check
 * argument selecting endpoint and reply handling.
 */
package com.raldetor.brandcommunity.jaijinendra.FragmentFile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.raldetor.brandcommunity.jaijinendra.AdapterFile.AdapterMessageSent;
import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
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
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MessageSent extends Fragment {

    View v;
    TextView nodata;
    ListView listView;
    String device_id;
    /**
     * Row positions index into this array; long-press deletion removes entries from it directly.
     */
    JSONArray arr;
    AdapterMessageSent mAdapter;
    /**
     * Row count from the last non-empty GET reply.
     */
    int itemCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        v = inflater.inflate(R.layout.fragment_sent_list, container, false);

        if (v != null) {

            // Assigns listView and device_id, so it must run before SentData and before the
            // listeners are set.
            getWedgetId();
            SentData("GET", "");

            // Taps on a sent message do nothing.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        }
                    }
            );

            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    removeItemFromList(position);
                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });

        }

        return v;
    }

    private void getWedgetId() {
        nodata = (TextView) v.findViewById(R.id.nodata);
        listView = (ListView) v.findViewById(R.id.listViewNews);

        //for getting ad
        WebView wv = (WebView) v.findViewById(R.id.webView);
        // JavaScript is enabled for the ad page, and the cache is cleared so it is fetched again
        // each time.
        wv.getSettings().setJavaScriptEnabled(true);
        wv.clearCache(true);
        String url = getResources().getString(R.string.server_url) + "ws_advertise.php";
        wv.loadUrl(url);

        DeviceAccess deviceData = new DeviceAccess(getActivity().getApplicationContext());
        device_id = deviceData.getDeviceId();

    }


    private void SentData(final String check, final String msg_id) {

        final ProgressDialog dialog = new ProgressDialog(getActivity(), R.style.MyProgress);
        dialog.setMessage("Loading Message...");
        dialog.setCancelable(false);
        dialog.setIndeterminate(true);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
            }
        });

        AsyncTask<String, String, String> task = new AsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Unlike the received list, the spinner is shown for every request, deletes
                // included.
                dialog.show();

            }

            @Override
            protected String doInBackground(String... f_url) {
                String responseData = "";
                HttpClient httpClient = null;
                try {
                    httpClient = new DefaultHttpClient();
                    String API_URL = "";

                    if (check.equals("GET")) {

                        API_URL = getResources().getString(R.string.server_url) + "ws_sent_message_list.php";
                    }
                    if (check.equals("Click")) {

                        API_URL = getResources().getString(R.string.server_url) + "ws_click_request.php";
                    }
                    if (check.equals("Delete")) {

                        API_URL = getResources().getString(R.string.server_url) + "ws_message_delete.php";
                    }


                    HttpPost httppost = new HttpPost(API_URL);
                    List<NameValuePair> args = new ArrayList<NameValuePair>();


                    args.add(new BasicNameValuePair("device_id", device_id));

                    // Click and Delete also send the message id; GET sends only the device id.
                    if (check.equals("Click") || check.equals("Delete")) {
                        args.add(new BasicNameValuePair("msg_id", msg_id));
                    }


                    httppost.setEntity(new UrlEncodedFormEntity(args, "UTF-8"));

                    HttpResponse response = httpClient.execute(httppost);
                    BufferedReader in = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String line;
                    // Non-blank lines are concatenated without separators into one JSON string.
                    while ((line = in.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            responseData += line;
                        }
                    }
                    in.close();


                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (httpClient != null) {
                        // Releases connections whether or not the request succeeded.
                        httpClient.getConnectionManager().shutdown();
                    }
                }
                return responseData;
            }

            @Override
            protected void onPostExecute(String response) {
                dialog.dismiss();
                try {


                    JSONTokener tokener = new JSONTokener(response);
                    // An empty reply, e.g. after an offline failure inside the task, throws here
                    // and is only logged.
                    JSONObject objData = new JSONObject(tokener);


                    if (check.equals("GET")) {
                        if (objData.has("List")) {
                            arr = objData.getJSONArray("List");


                            Log.e("Data=>", arr.toString());

                            // An empty list shows the no-data text and leaves any earlier adapter
                            // in place.
                            if (arr.length() == 0) {
                                nodata.setText("No Message Available");
                            } else {
                                // Recorded only when rows exist.
                                itemCount = arr.length();
                                mAdapter = new AdapterMessageSent(getActivity(), arr);
                                listView.setAdapter(mAdapter);
                                mAdapter.notifyDataSetChanged();
                            }

                        }
                    }
                    if (check.equals("Delete")) {
                        String val = objData.getString("status");
                        // Only status "1" produces the server's confirmation toast.
                        if (val.equals("1")) {
                            Toast.makeText(getActivity(), objData.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    }


                } catch (Exception e) {

                    e.printStackTrace();
                }


            }
        };
        // When offline, only a toast appears and the dialog is never shown.
        if (isInternetAvailable()) {
            task.execute();
        } else

        {
            Toast.makeText(getActivity(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }

    }


    public boolean isInternetAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isConnected() && conMgr.getActiveNetworkInfo().isAvailable()) {
            return true;
        } else {
            return false;
        }
    }

    protected void removeItemFromList(int position) {
        // Captured as final so the dialog's click handler removes the position that was
        // long-pressed.
        final int deletePosition = position;

        try {
            // The entry is read before the dialog opens; a position outside arr throws
            // JSONException and no dialog is shown.
            final JSONObject obj = arr.getJSONObject(deletePosition);

            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);
            alert.setTitle("Delete");
            alert.setMessage("Delete this Message?");
            alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {

                        // The delete request runs asynchronously; the local removal below happens
                        // at once, whatever the server later replies.
                        SentData("Delete", obj.getString("msg_id"));

                        // JSONArray.remove exists only from API 19 (KITKAT); on older devices the
                        // entry stays in arr and on screen after the request.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            arr.remove(deletePosition);

                        }
                        // Redraws the list from the adapter after the removal.
                        mAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                    } catch (Exception e) {
                        // Any exception here is swallowed without logging.
                        e.fillInStackTrace();
                    }
                }

            });

            // Cancelling only closes the dialog; nothing is sent or removed.
            alert.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Canceled.
                    dialog.dismiss();
                }
            });

            alert.show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
