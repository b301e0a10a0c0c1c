/*
 * Shows a form with an event title and a date, lets the user pick the date from a dialog, and
 * posts both with the device id to the server's ws_temple_add.php endpoint. onCreateView wires the
 * widgets, the picker and the save button. The save handler validates both fields and hands them
 * to SaveDataDB, whose background task does the HTTP post and JSON parse. That task writes the
 * shared message field off the main thread, and onPostExecute reads it to show a toast. The save
 * button is disabled for the duration of a request and re-enabled when it ends.
 */
package com.raldetor.brandcommunity.jaijinendra.FragmentFile;

import android.app.DatePickerDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Add_Fragment_Tirth_Events extends Fragment {
    View v;
    SimpleDateFormat dateFormatter;
    DatePickerDialog fromDatePickerDialog;
    ProgressBar progressBar;
    EditText eventTitle,ETdate;
    Button BTsave;
    String strdate = "";
    String device_id = "";
    String message = "";
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.add_fragment_events, container, false);
        DeviceAccess da = new DeviceAccess(getActivity().getApplicationContext());
        // device_id is read once here and sent with every later save request.
        device_id = da.getDeviceId();
        // Widgets must be bound before the listeners below are attached to ETdate and BTsave.
        getWedget();
        // fromDatePickerDialog is still null at this point, but the listener reads the field only
        // when clicked, after the dialog has been built below.
        ETdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fromDatePickerDialog.show();
            }
        });
        // Produces zero-padded year-month-day text; Locale.US keeps the digits ASCII whatever the
        // device locale.
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        Calendar newCalendar = Calendar.getInstance();
        // The dialog opens on today's date from the Calendar above and is reused for every click
        // on the date field.
        fromDatePickerDialog = new DatePickerDialog(getActivity(), R.style.jehadStyle, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {

                Calendar newDate = Calendar.getInstance();
                // monthOfYear arrives zero-based, as Calendar.set expects, so a picked month index
                // of 2 is formatted as "03".
                newDate.set(year, monthOfYear, dayOfMonth);
                strdate = dateFormatter.format(newDate.getTime());
                System.out.println("strdate: " + strdate);
                ETdate.setText(strdate);
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        BTsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed, so input of only spaces counts as empty; the title is
                // checked first, so with both empty only the title shows an error.
                final String titleStr = eventTitle.getText().toString().trim();
                final String dateStr = ETdate.getText().toString().trim();
                if (titleStr.equals("") || titleStr == null){
                    eventTitle.setError("Please Enter Title");
                }else if (dateStr.equals("") || dateStr == null){
                    ETdate.setError("Please Enter Event Date");
                }else {
                    SaveDataDB(titleStr,dateStr);
                }
            }
        });
        return v;
    }

    private void getWedget() {
        progressBar = v.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        eventTitle = v.findViewById(R.id.eventTitle);
        ETdate = v.findViewById(R.id.ETdate);
        BTsave = v.findViewById(R.id.BTsave);
    }
    private void SaveDataDB(final String titleStr, final String dateStr) {
        AsyncTask<Void, Void, Boolean> mSubmitParentAsyncTask = new AsyncTask<Void, Void, Boolean>() {
            private int status = 0;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Disabling the button here keeps repeated taps from starting a second post while
                // one is in flight.
                progressBar.setVisibility(View.VISIBLE);
                BTsave.setEnabled(false);
                BTsave.setClickable(false);

            }

            @Override
            protected Boolean doInBackground(Void... voids) {
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    HttpPost httpPost = new HttpPost(getResources().getString(R.string.server_url) + "ws_temple_add.php");
                    List<NameValuePair> value = new ArrayList<>();
                    value.add(new BasicNameValuePair("device_id", device_id));
                    value.add(new BasicNameValuePair("tempTitle", titleStr));
                    // The picked date travels under the Mulnayak key next to tempTitle and
                    // device_id, as a URL-encoded UTF-8 form body.
                    value.add(new BasicNameValuePair("Mulnayak", dateStr));
                    Log.e("Add Tirth", "Responce 1: " + value.toString());
                    httpPost.setEntity(new UrlEncodedFormEntity(value, "UTF-8"));
                    HttpResponse httpresponse = httpClient.execute(httpPost);
                    Log.e("Add Tirth", "Recponce 2: " + httpresponse.toString());
                    BufferedReader buffreader = new BufferedReader(new InputStreamReader(httpresponse.getEntity().getContent(), "UTF-8"));
                    String line;
                    String result = "";
                    // Non-blank lines are concatenated without separators, so the whole body is
                    // parsed as a single line of JSON.
                    while ((line = buffreader.readLine()) != null) {
                        if (!line.trim().equals(""))
                            result += line;
                    }
                    buffreader.close();
                    System.out.println("jjj" + result);
                    JSONTokener json = new JSONTokener(result);
                    // The body must be one JSON object; its message is shown whether status is "1"
                    // or not, so a server-side rejection displays the server's own text.
                    JSONObject jObj = new JSONObject(json);
                    Log.i("Add Tirth", "Response final: " + jObj.toString());
                    // If the request or the parse throws, the catch sets a failure message, which
                    // is what the toast shows.
                    message = jObj.getString("message");
                    status = jObj.getString("status").equals("1") ? 1 : 0;
                } catch (Exception e) {
                    e.printStackTrace();
                    message = "Could not save event, please try again";
                } finally {
                    // The finally releases the client's connections whether the post succeeded or
                    // threw.
                    httpClient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {

                progressBar.setVisibility(View.GONE);
                // getActivity is null once the fragment is detached, so the toast is skipped then,
                // while the progress bar and button are still reset.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
                BTsave.setEnabled(true);
                BTsave.setClickable(true);

            }
        };
        // Without a connected network the task is never started and only a toast is shown.
        if (isInternetAvailable()) {

            mSubmitParentAsyncTask.execute((Void) null);
        } else {
            Toast.makeText(getActivity(), "Internet service not available", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    // internet checking
    public boolean isInternetAvailable() {

        // Returns true only when an active network exists and reports both connected and
        // available; no active network yields false.
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // test for connection
        if (cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isConnected()
                && cm.getActiveNetworkInfo().isAvailable()) {

            return true;
        } else {
            return false;
        }
    }

}
