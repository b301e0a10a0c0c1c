/*
 * Lists the advertisements uploaded from this device and lets the user edit or delete them.
 * onCreate reads the device id and intent extras, wires the back and add buttons, and starts a
 * background POST that sends device_id to the server and fills listAdver, which AdapterGallery
 * draws in the ListView. A long press stores the pressed row in selectedRow and opens a popup:
 * Edit starts EditAdvertisementActivity with the id, and Delete asks for confirmation before
 * posting the id to the delete service. Only when the server answers status 1 is the remembered
 * row removed from listAdver and the list redrawn. Going back finishes AdvertisementActivity's
 * static fa instance when its active flag is set, then starts a new AdvertisementActivity and
 * finishes this screen.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.content.DialogInterface;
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
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;
import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.ModelFile.AdvertiseModel;
import com.raldetor.brandcommunity.jaijinendra.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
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

public class MyAdvertisementListActivity extends AppCompatActivity
{
  //---------- Defining elements of Activity ---------
  public static AppCompatActivity fa;
  ImageButton BTadd,BTback;
  WebView webView1;
  ProgressBar progressBar;
  AdapterGallery mAdapter;
  ListView listViewAdvertise;

  /**
   * selectedRow is set on each long press and captured by sendItem, so the confirmed delete
   * removes that exact model from the list.
   */
  AdvertiseModel item, selectedRow;
  /**
   * Backing list read by AdapterGallery; it is created in initWidgets and changed only from
   * onPostExecute and listClear, both on the UI thread.
   */
  ArrayList<AdvertiseModel> listAdver;

  // ---------- Variable used in Activity---------------
  String usrId, device_id, advrId;
  /**
   * answer is not read in this class; message is written by the delete task in the background and
   * shown as a toast in onPostExecute.
   */
  String answer, message;
  /**
   * Shared between the delete task's background step and onPostExecute; only the value 1 leads to
   * removing the row.
   */
  int status;
  int p, t;
  String selectedTitle ="" ;
  /**
   * Parsed from the row's advrId string, so that string must be a plain decimal integer or
   * Integer.parseInt throws.
   */
  int selectedAdvrId;
  String caller = "";

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.my_upload_activity);
    fa=this;
    // Sent as device_id by getMyUploadList so the server returns this device's uploads.
    device_id = new DeviceAccess(this).getDeviceId();

    // getStringExtra returns null when the starting intent did not carry the extra.
    caller = getIntent().getStringExtra("caller");
    advrId = getIntent().getStringExtra("advrId");

    // Must run before the listeners and getMyUploadList below, which use BTback, BTadd,
    // progressBar, listAdver and mAdapter.
    initWidgets();
    BTback.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // The existing AdvertisementActivity is finished first so the old instance is not left
        // beneath the new one.
        if(AdvertisementActivity.active) {
          AdvertisementActivity.fa.finish();
        }
        Intent showAdvertisementActivity = new Intent(getApplicationContext(),AdvertisementActivity.class);
        // Same extras and steps as onBackPressed, so the on-screen back button and the hardware
        // Back key end in the same state.
        showAdvertisementActivity.putExtra("isNtfc","0");
        showAdvertisementActivity.putExtra("caller","MyAdvertisementListActivity");
        startActivity(showAdvertisementActivity);
        // This screen is finished so it leaves the back stack once AdvertisementActivity is shown.
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right,R.anim.anim_slide_out_left);
      }
    });

    BTadd.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // The add screen is started without finishing this one; the list is fetched only in
        // onCreate, so a new upload shows here only after this activity is created again.
        Intent addAdvertisement_Activity = new Intent(getApplicationContext(), AddAdvertisementActivity.class);
        addAdvertisement_Activity.putExtra("caller","MyAdvertisementListActivity");
        startActivity(addAdvertisement_Activity);
        overridePendingTransition(R.anim.anim_slide_in_left,R.anim.anim_slide_out_right);
      }
    });
    getMyUploadList();
    // Keeps focus on the rows rather than their child views, so the row-level long click below is
    // delivered.
    listViewAdvertise.setItemsCanFocus(false);
    listViewAdvertise.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
    {
      @Override
      public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
      {
        // This row is the one removed locally once the server confirms its deletion.
        selectedRow = listAdver.get(position);
        selectedAdvrId = Integer.parseInt(listAdver.get(position).getAdvrId());
        selectedTitle = listAdver.get(position).getTitle();
        // Returning true consumes the long press, so no normal item click follows it.
        showPopup(view,selectedAdvrId,selectedTitle);
        return true;
      }
    });
  } //Oncreate Completed.


@Override
  public boolean onKeyDown(int keyCode,KeyEvent keyEvent)
  {
    switch (keyCode)
    {
      case KeyEvent.KEYCODE_BACK:onBackPressed();
        return true;
    }
    // Keys other than Back go to the default handling.
    return super.onKeyDown(keyCode, keyEvent);
  }

  /**
   * super is not called; this screen is replaced by a new AdvertisementActivity instead of simply
   * closing.
   */
  @Override
  public void onBackPressed()
  {
    if(AdvertisementActivity.active) {
      AdvertisementActivity.fa.finish();
    }
    Intent showAdvertisementActivity = new Intent(getApplicationContext(),AdvertisementActivity.class);
    showAdvertisementActivity.putExtra("isNtfc","0");
    showAdvertisementActivity.putExtra("caller","MyAdvertisementListActivity");
    startActivity(showAdvertisementActivity);
    finish();
    overridePendingTransition(R.anim.anim_slide_in_right,R.anim.anim_slide_out_left);
  }

  private void initWidgets()
  {
    progressBar = findViewById(R.id.progressBar);
    // Hidden until a request starts in onPreExecute.
    progressBar.setVisibility(View.GONE);

    webView1 = findViewById(R.id.webView);
    // JavaScript is enabled and the cache cleared before loading, so the page is fetched from the
    // server each time the screen is built.
    webView1.getSettings().setJavaScriptEnabled(true);
    webView1.clearCache(true);
    webView1.loadUrl(getResources().getString(R.string.server_url)+"ws_advertise.php");

    listViewAdvertise = findViewById(R.id.listViewUploads);
    BTadd = findViewById(R.id.BTadd);
    BTback = findViewById(R.id.BTback);
    // Created before the adapter is attached, because getCount reads listAdver as soon as the
    // ListView asks for rows.
    listAdver = new ArrayList<>();
    mAdapter = new AdapterGallery(this);
    listViewAdvertise.setAdapter(mAdapter);
  }

  private void getMyUploadList()
  {
    // onPreExecute and onPostExecute run on the UI thread, and doInBackground on a worker thread,
    // so views are touched only in the first two.
    AsyncTask<Void, Void, Void> sendPostRequest = new AsyncTask<Void, Void, Void>()
    {
      // Rows are gathered off the UI thread in loaded; failed is set by the catch block and read
      // in onPostExecute.
      ArrayList<AdvertiseModel> loaded = new ArrayList<>();
      boolean failed;
      @Override
      protected void onPreExecute()
      {
        super.onPreExecute();
        progressBar.setVisibility(View.VISIBLE);
      }

      @Override
      protected Void doInBackground(Void... params)
      {
        HttpClient httpClient = new DefaultHttpClient();
        try
        {
          String url_select = getResources().getString(R.string.server_url)+ "ws_upload_advertise_list.php";
          HttpPost httpPost = new HttpPost(url_select);
          List<NameValuePair> param = new ArrayList<>();
          param.add(new BasicNameValuePair("device_id", device_id));

          httpPost.setEntity(new UrlEncodedFormEntity(param, HTTP.UTF_8));
          HttpResponse httpResponse = httpClient.execute(httpPost);
          HttpEntity httpEntity = httpResponse.getEntity();
          BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpEntity.getContent(), "UTF-8"));

          // Non-blank lines are joined without separators, for example "{\"List\":" and "[]}"
          // become {"List":[]}, before the text is parsed as one JSON object.
          String line, response = "";
          while ((line = bufferedReader.readLine()) != null)
          {
            if (!line.trim().equals("")) { response += line;}
          }
          bufferedReader.close();
          JSONTokener jtoken = new JSONTokener(response);
          // Throws if the body is not a JSON object, which lands in the catch block and sets
          // failed.
          JSONObject jobj = new JSONObject(jtoken);
          Log.i("MyUploadActivity", "=>: " + jobj.toString());

          // If "List" is missing or the array is empty, nothing is added and the list stays empty.
          // A parse or network error is caught below and reported in onPostExecute.
          if (jobj.has("List"))
          {
            JSONArray arr = jobj.getJSONArray("List");
            if (arr.length() > 0)
            {
              for (int x = 0; x < arr.length(); x++)
              {
                JSONObject job = arr.getJSONObject(x);

                // getString throws when a key is missing, which stops the loop; rows parsed before
                // that stay in loaded, so if the third row lacks "thumb", two rows are shown along
                // with the failure toast.
                AdvertiseModel item = new AdvertiseModel(
                                                      job.getString("advrId"),
                                                      job.getString("title"),
                                                      job.getString("thumb"),
                                                      job.getString("adverDate")
                                                    );
                // Rows are collected here and appended to listAdver in onPostExecute on the UI
                // thread, where the adapter is told about them.
                loaded.add(item);
              }
            }
          }
        }
        catch (Exception e) { e.printStackTrace(); failed = true; } finally {
            // Runs after both success and failure, releasing the client's connections.
            httpClient.getConnectionManager().shutdown();
        }
        return null;
      }
      @Override
      protected void onPostExecute(Void result)
      {
        progressBar.setVisibility(View.GONE);
        // Appends without clearing, so the list holds the rows of every completed load; here that
        // is one load per onCreate.
        listAdver.addAll(loaded);
        mAdapter.notifyDataSetChanged();
        if (failed) {
          Toast.makeText(getApplicationContext(), "Could not load your uploads", Toast.LENGTH_LONG).show();
        }
      }
    };
    // When offline the task never runs, so the progress bar stays hidden and the list stays empty.
    if (isInternetAvailable())
    {
      sendPostRequest.execute();
    }
    else
    {
      Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
    }
  }

  public boolean isInternetAvailable()
  {
    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
    // The null check comes first so the later calls on the network info cannot run on null.
    return (connectivityManager.getActiveNetworkInfo() != null) && (connectivityManager.getActiveNetworkInfo().isConnected()) && connectivityManager.getActiveNetworkInfo().isAvailable();
  }

  /**
   * q is the advertisement id from showPopup, not a list position; only the Delete button of the
   * dialog leads to sendItem.
   */
  public void delItem(final int q)
  {
    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
    alertDialogBuilder.setMessage("Confirm Delete ?");
    alertDialogBuilder.setCancelable(true);

    alertDialogBuilder.setPositiveButton("Delete", new DialogInterface.OnClickListener()
    {
      @Override
      public void onClick(DialogInterface dialog, int id)
      {
        dialog.cancel();
        sendItem(String.valueOf(q));
      }
    });
    alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
    {
      @Override
      public void onClick(DialogInterface dialog, int id)
      {
        dialog.cancel();
      }
    });
    AlertDialog alertDialog = alertDialogBuilder.create();
    alertDialog.show();
  }

  public void sendItem(final String m)
  {
    // Captured when the delete starts, so a long press on another row before the reply arrives
    // does not change which row is removed.
    final AdvertiseModel row = selectedRow;
    AsyncTask<Void, Void, Void> sendPostRequest = new AsyncTask<Void, Void, Void>()
    {
      @Override
      protected void onPreExecute()
      {
        super.onPreExecute();
        progressBar.setVisibility(View.VISIBLE);
      }

      @Override
      protected Void doInBackground(Void... params)
      {
        status = 0;
        HttpClient httpClient = new DefaultHttpClient();
        try
        {
          String url_select = getResources().getString(R.string.server_url) + "ws_delete_advertise.php";

          HttpPost httpPost = new HttpPost(url_select);

          List<NameValuePair> param = new ArrayList<>();
          // The id goes to the server as the advrId form field, in the decimal form made by
          // String.valueOf in delItem.
          param.add(new BasicNameValuePair("advrId", m));

          Log.i("advrId Id", "=>:" + m);
          httpPost.setEntity(new UrlEncodedFormEntity(param, HTTP.UTF_8));

          HttpResponse httpResponse = httpClient.execute(httpPost);
          HttpEntity httpEntity = httpResponse.getEntity();
          BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpEntity.getContent(), "UTF-8"));

          String line, response = "";
          while ((line = bufferedReader.readLine()) != null)
          {
            if (!line.trim().equals("")) { response += line;}
          }
          bufferedReader.close();

          JSONTokener jtoken=new JSONTokener(response);
          JSONObject jobj=new JSONObject(jtoken);
          // status is reset to 0 before the request, and a failed request sets a failure message.
          status=jobj.getInt("status");
          message=jobj.getString("message");

        if(status==1) { status=1; }

        }
        catch (Exception ex)
        {
          ex.printStackTrace();

          Log.i("Exception", "Http Response : " + ex.getMessage());
          message = "Could not delete advertisement";
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        return null;
      }
      @Override
      protected void onPostExecute(Void result)
      {
        progressBar.setVisibility(View.GONE);
        // The server's message, or the failure text from the catch block, is shown whatever the
        // status.
        Toast.makeText(getApplicationContext(),message, Toast.LENGTH_SHORT).show();
        if (status==1) {listClear(row);}
      }
    };
    if (isInternetAvailable())
    {
      sendPostRequest.execute();
    }
    else
    {
      Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
    }
  }

  private void listClear(AdvertiseModel row)
  {
    // This removes the row long-pressed for this delete, wherever it now sits in the list.
    listAdver.remove(row);
    // Tells the ListView the count changed so it redraws without the removed row.
    mAdapter.notifyDataSetChanged();
  }

  /**
   * Reads listAdver directly, so the row count always follows the list's current size.
   */
  public class AdapterGallery extends BaseAdapter
  {
    public Button BTdelete;
    public TextView date;
    public ImageView image_thumb;
    public TextView image_title;
    Context mContext;
    public AdapterGallery(Context c)
    {
      mContext = c;
    }

    public int getCount() { return listAdver.size(); }
    /**
     * This returns the position as an Integer, not the model. Deletion does not depend on it: it
     * removes the row remembered at long-press in selectedRow.
     */
    public Object getItem(int position) { return position; }
    /**
     * Ids equal positions, so after a removal every later row's id shifts down by one.
     */
    public long getItemId(int position) { return position;}
    public View getView(int position, View convertView, ViewGroup parent)
    {
      // A recycled row view is reused when given; its child views are looked up again on every
      // call.
      View view = convertView;

      if (view == null)
      {
        view = View.inflate(mContext, R.layout.item_gallery_delete, null);
      }
      // These public fields are overwritten on each getView call, so they hold the views of
      // whichever row was bound last.
      image_title = view.findViewById(R.id.image_title);
      image_thumb = view.findViewById(R.id.image_thumb);
      date = view.findViewById(R.id.date);
      BTdelete = view.findViewById(R.id.BTdelete);
      // The row layout's own delete button is hidden; deleting goes through the long-press popup
      // instead.
      BTdelete.setVisibility(View.GONE);

      AdvertiseModel md = listAdver.get(position);

      // From API 24 (N) on, the call taking the legacy mode flag is used; older versions use the
      // single-argument Html.fromHtml.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
      {
        // Titles over 20 characters are cut before the HTML is parsed, for example "Spring
        // festival sale offer" (26 characters) shows as "Spring festival sale...".
        if (md.getTitle().length() > 20) { image_title.setText(Html.fromHtml((md.getTitle().substring(0, 20)) + "...", Html.FROM_HTML_MODE_LEGACY)); }
        else { image_title.setText(Html.fromHtml(md.getTitle(), Html.FROM_HTML_MODE_LEGACY)); }
        date.setText(Html.fromHtml(md.getAdverDate(), Html.FROM_HTML_MODE_LEGACY));
      }
      else
      {
        if (md.getTitle().length() > 20) { image_title.setText(Html.fromHtml((md.getTitle().substring(0, 20))+ "...")); }
        else { image_title.setText(Html.fromHtml(md.getTitle())); }
        date.setText(Html.fromHtml(md.getAdverDate()));
      }
      // The thumbnail is made non-focusable so it does not take focus away from the row's long
      // click.
      image_thumb.setFocusable(false);
      // Picasso loads the thumb URL in the background and shows the social drawable until the
      // image arrives.
      Picasso.get().load(listAdver.get(position).getThumb()).placeholder(R.drawable.social).into(image_thumb);

      return view;
    }

    class ViewHolder
    {
    }
  }

  /**
   * th is the numeric advertisement id used by both buttons, and s is the title shown as HTML in
   * the dialog title.
   */
  private void showPopup(View v, final int th, String s)
  {
    AlertDialog.Builder popDilog = new AlertDialog.Builder(MyAdvertisementListActivity.this, R.style.MyDialogTheme) ;
    View popupView = getLayoutInflater().inflate(R.layout.popup_layout, null);

    popDilog.setView(popupView);
    popDilog.setTitle(Html.fromHtml(s));
    Button delBT = popupView.findViewById(R.id.BTdelete);
    Button editBT = popupView.findViewById(R.id.BTedit);

    final AlertDialog alertDialog = popDilog.create();
    // The listeners are attached after show, which works because they only fire on later taps on
    // popupView's buttons.
    alertDialog.show();

    delBT.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // The popup is closed first so the confirmation dialog from delItem appears on its own.
        alertDialog.dismiss();
        delItem(th);
      }
    });
    editBT.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
      alertDialog.dismiss();
        Intent edit_Advertisement_Activity = new Intent(getApplicationContext(), EditAdvertisementActivity.class);
        // The id is passed as a string extra, built by concatenating the int with an empty string.
        edit_Advertisement_Activity.putExtra("advrId",""+th);
        edit_Advertisement_Activity.putExtra("caller","MyAdvertisementListActivity");
        // This screen is not finished, so going back from the edit screen returns to the list as
        // it was loaded.
        startActivity(edit_Advertisement_Activity);
        overridePendingTransition(R.anim.anim_slide_in_left,R.anim.anim_slide_out_right);
      }
    });
  }
}
