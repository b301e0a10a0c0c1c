/*
 * Shows the details of one temple: it fetches the record from the server by id, fills the text
 * views, loads the picture and saves a copy of it to external storage so that the share button can
 * attach it. onCreateView reads the intent extras, binds the views and starts the background
 * fetch. The fetch writes each field into the activity's extras Bundle on a worker thread, and
 * onPostExecute reads them back on the main thread to fill the views. The img_Path set by the
 * fetch drives the image loading and DownloadFile, which in turn sets imageLoc for sharing.
 */
package com.raldetor.brandcommunity.jaijinendra.FragmentFile;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.Picasso;
import com.raldetor.brandcommunity.jaijinendra.Activity.DataHolder;
import com.raldetor.brandcommunity.jaijinendra.Activity.FileDownloader;
import com.raldetor.brandcommunity.jaijinendra.Activity.Global;
import com.raldetor.brandcommunity.jaijinendra.Activity.ImageDisplayActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.TirthActivity;
import com.raldetor.brandcommunity.jaijinendra.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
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

public class Fragment_Tirth_Information extends Fragment {

    public static final String TAG = "TAG";
    /**
     * Filled by the fetch task's onPostExecute; the share button reads their current text back
     * out.
     */
    TextView tempTempleTitle, tempMulnayak, tempTampleDescription, tempTourestAttraction,medical,library,jirnodhar_description;
    /**
     * File extension cut from the image URL, used to name the saved copy.
     */
    String ImagePa;
    ImageView usrTempleImage;
    /**
     * The hosting activity's intent extras, reused here as storage for the fetched fields, so
     * values persist in that Bundle between fetches.
     */
    Bundle extras;
    View  v;
    ProgressBar progressBar;
    DataHolder dataHolder;
    TirthActivity tirthActivity;
    /**
     * isNtfc and tempTitle are assigned only when the screen was opened from a notification.
     */
    String isNtfc = "", tempId, tempTitle;
    FloatingActionButton share;
    /**
     * Local path of the saved image copy; stays empty until DownloadFile sets it, and share
     * attaches a file only when it is non-empty.
     */
    String imageLoc = "";
    /**
     * Thumbnail URL from the server; empty until the fetch finishes, so an earlier tap on the
     * image passes an empty description.
     */
    String img_Path = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_tirth_info, container, false);

        if (v != null) {
            extras = getActivity().getIntent().getExtras();
            tempId = extras.getString("tempId");
            // On the notification path the id comes under the lowercase key "tempid" and the title
            // under "message".
            if (extras.getString("isNtfc").equals("1")) {
                tempId = extras.getString("tempid");
                System.out.println("Temple Notification " + tempId);
                isNtfc = (getActivity().getIntent().getStringExtra("isNtfc"));
                tempTitle = (getActivity().getIntent().getStringExtra("message"));
            }
            // Whatever id was read from the intent, the value sent to the server is replaced here
            // by Global.TEMPLE_ID.
            tempId = Global.TEMPLE_ID;
            Log.d(TAG, "onCreateView: temple id " + tempId);
            // Must run before getAboutUsDet, because the task's onPreExecute and onPostExecute use
            // progressBar and the text views bound here.
            initWidgets();
            getAboutUsDet();

            usrTempleImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "onClick: img_Path " + img_Path);
                    Intent i = new Intent(getContext(), ImageDisplayActivity.class);
                    i.putExtra("description",img_Path);
                    startActivity(i);
                }
            });

            // The text is built from the TextViews as currently displayed. imageLoc is only set
            // once DownloadFile has run, so an earlier tap attaches no image. The file goes out
            // through the app's FileProvider.
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.d(TAG, "onClick: imageLoc"+imageLoc);
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.putExtra(Intent.EXTRA_SUBJECT, tempTempleTitle.getText());
                    i.putExtra(Intent.EXTRA_TEXT, "Temple : " + tempTempleTitle.getText().toString() + " Mulnayak : " + tempMulnayak.getText().toString() + "Temple Description : " +
                            tempTampleDescription.getText().toString() + " Temple Attraction : " + tempTourestAttraction.getText().toString()+ " Medical : " + medical.getText().toString()+ " Library : " + library.getText().toString()+
                            " Jirnodhar Description : " + jirnodhar_description.getText().toString() +
                            "Download Jai Jinendra App from  https://play.google.com/store/apps/details?id=com.raldetor.brandcommunity.jaijinendra&hl=en");
                    if (!imageLoc.equals("")) {
                        i.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getContext(),
                                "com.raldetor.brandcommunity.jaijinendra.provider", new File(imageLoc)));
                        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    i.setType("image/*");
                    startActivity(Intent.createChooser(i, "Temple Information"));
                }
            });
        }

        return v;
    }

    /**
     * Binds every view from the inflated layout and creates fresh DataHolder and TirthActivity
     * objects; the fetch task reaches BTback through this TirthActivity instance.
     */
    private void initWidgets() {
        share = (FloatingActionButton) v.findViewById(R.id.share);
        dataHolder = new DataHolder();
        tirthActivity = new TirthActivity();
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        // Hidden until the fetch starts; onPreExecute shows it and onPostExecute hides it again.
        progressBar.setVisibility(View.GONE);
        tempTempleTitle = (TextView) v.findViewById(R.id.usrTempleTitle);
        tempMulnayak = (TextView) v.findViewById(R.id.usrMulnayak);
        tempTampleDescription = (TextView) v.findViewById(R.id.usrTempleDescription);
        tempTourestAttraction = (TextView) v.findViewById(R.id.usrTourestAttraction);
        usrTempleImage = (ImageView) v.findViewById(R.id.imgDetailImage);
        medical = (TextView) v.findViewById(R.id.medical);
        library = (TextView) v.findViewById(R.id.library);
        jirnodhar_description = (TextView) v.findViewById(R.id.jirnodhar_description);
    }

    /**
     * Posts tempId to the detail endpoint, copies the returned fields into extras in the
     * background, then renders them and starts the image download on the main thread. Nothing runs
     * if there is no connection.
     */
    private void getAboutUsDet() {

        AsyncTask<Void, Void, Void> mTask = new AsyncTask<Void, Void, Void>() {
            // Set on the worker thread when any exception occurs, and read in onPostExecute to
            // decide on the error toast.
            boolean loadFailed = false;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The back button is disabled while loading and enabled again in onPostExecute,
                // whether or not the load succeeded.
                tirthActivity.BTback.setEnabled(false);
                tirthActivity.BTback.setClickable(false);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... params) {
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    // The endpoint is the server_url string resource with the script name
                    // appended.
                    String url = getResources().getString(R.string.server_url) + "ws_temple_info_detail.php";
                    HttpPost httpPost = new HttpPost(url);
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add((new BasicNameValuePair("tempId", tempId)));

                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                    HttpResponse response = httpClient.execute(httpPost);
                    // The body is decoded as UTF-8. Blank lines are dropped and the others are
                    // joined with no separator before parsing.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String jsonResult = "";
                    String line;
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals(""))
                            jsonResult += line;
                    }
                    reader.close();
                    JSONTokener tokener = new JSONTokener(jsonResult);
                    JSONObject obj = new JSONObject(tokener);
                    // If the response has no Detail key, nothing is stored and no error is
                    // flagged, so the views show whatever extras already held.
                    if (obj.has("Detail")) {
                        JSONArray zero = obj.getJSONArray("Detail");
                        Log.e("JSON_Detail", "=>" + zero.toString());
                        // Every entry writes the same keys, so with several entries only the last
                        // one's values remain; with two entries, the second title is shown.
                        for (int i = 0; i < zero.length(); i++) {
                            JSONObject jsonObject = zero.getJSONObject(i);

                            // A missing or non-numeric field throws JSONException, which ends the
                            // loop. Keys stored before the failing one keep their new values, and
                            // the later ones keep their old values.
                            extras.putInt("Id", jsonObject.getInt("tempId"));
                            img_Path = jsonObject.getString("tempThumb") ;
                            Log.e("img_Path", "=>" + img_Path);
                            extras.putString("Title", jsonObject.getString("tempTitle"));
                            extras.putString("Mulnayak", jsonObject.getString("Mulnayak"));
                            extras.putString("Description", jsonObject.getString("tempDesc"));
                            extras.putString("Attraction", jsonObject.getString("tourestattraction"));
                            extras.putString("Medical", jsonObject.getString("medical"));
                            extras.putString("Library", jsonObject.getString("library"));
                            extras.putString("Jirnodhar_description", jsonObject.getString("jirnodhar_description"));
                        }
                    }
                } catch (Exception e) {
                    loadFailed = true;
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    e.printStackTrace();
                } finally {
                    // Runs on success and on failure, releasing the client's connections.
                    httpClient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Runs even after a failed load and renders whatever extras contains at this
                // point.
                tirthActivity.BTback.setEnabled(true);
                tirthActivity.BTback.setClickable(true);
                progressBar.setVisibility(View.GONE);
                // getContext is null once the fragment is detached, so the toast is skipped in
                // that case.
                if (loadFailed && getContext() != null) {
                    Toast.makeText(getContext(), "Unable to load details", Toast.LENGTH_LONG).show();
                }
                // API 24 and above take the FROM_HTML_MODE_LEGACY flag. Older versions use the
                // one-argument form, and both parse the same HTML into styled text.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // A null field is replaced by a single space and written back into extras, so
                    // Html.fromHtml never receives null and the view shows a blank.
                    if (extras.getString("Title") == "" || extras.getString("Title") == null) {
                        extras.putString("Title", " ");
                    }
                    tempTempleTitle.setText(Html.fromHtml(extras.getString("Title"), Html.FROM_HTML_MODE_LEGACY));
                    if (extras.getString("Mulnayak") == "" || extras.getString("Mulnayak") == null) {
                        extras.putString("Mulnayak", " ");
                    }
                    tempMulnayak.setText(Html.fromHtml(extras.getString("Mulnayak"), Html.FROM_HTML_MODE_LEGACY));
                    if (extras.getString("Description") == "" || extras.getString("Description") == null){
                        extras.putString("Description", " ");
                    }
                    tempTampleDescription.setText(Html.fromHtml(extras.getString("Description"), Html.FROM_HTML_MODE_LEGACY));
                    if (extras.getString("Attraction") == "" || extras.getString("Attraction") == null){
                        extras.putString("Attraction", " ");
                    }
                    tempTourestAttraction.setText(Html.fromHtml(extras.getString("Attraction"), Html.FROM_HTML_MODE_LEGACY));
                    if (extras.getString("Medical") == "" || extras.getString("Medical") == null){
                        extras.putString("Medical", " ");
                    }
                    medical.setText(Html.fromHtml(extras.getString("Medical"), Html.FROM_HTML_MODE_LEGACY));
                    if (extras.getString("Library") == "" || extras.getString("Library") == null){
                        extras.putString("Library", " ");
                    }
                    library.setText(Html.fromHtml(extras.getString("Library"), Html.FROM_HTML_MODE_LEGACY));
                    if (extras.getString("Jirnodhar_description") == "" || extras.getString("Jirnodhar_description") == null){
                        extras.putString("Jirnodhar_description", " ");
                    }
                    jirnodhar_description.setText(Html.fromHtml(extras.getString("Jirnodhar_description"), Html.FROM_HTML_MODE_LEGACY));

                } else {
                    if (extras.getString("Title") == "" || extras.getString("Title") == null) {
                        extras.putString("Title", " ");
                    }
                    tempTempleTitle.setText(Html.fromHtml(extras.getString("Title")));
                    if (extras.getString("Mulnayak") == "" || extras.getString("Mulnayak") == null) {
                        extras.putString("Mulnayak", " ");
                    }
                    tempMulnayak.setText(Html.fromHtml(extras.getString("Mulnayak")));
                    if (extras.getString("Description") == "" || extras.getString("Description") == null) {
                        extras.putString("Description", " ");
                    }
                    tempTampleDescription.setText(Html.fromHtml(extras.getString("Description")));
                    if (extras.getString("Attraction") == "" || extras.getString("Attraction") == null) {
                        extras.putString("Attraction", " ");
                    }
                    tempTourestAttraction.setText(Html.fromHtml(extras.getString("Attraction")));
                    if (extras.getString("Medical") == "" || extras.getString("Medical") == null) {
                        extras.putString("Medical", " ");
                    }
                    medical.setText(Html.fromHtml(extras.getString("Medical")));
                    if (extras.getString("Library") == "" || extras.getString("Library") == null) {
                        extras.putString("Library", " ");
                    }
                    library.setText(Html.fromHtml(extras.getString("Library")));
                    if (extras.getString("Jirnodhar_description") == "" || extras.getString("Jirnodhar_description") == null) {
                        extras.putString("Jirnodhar_description", " ");
                    }
                    jirnodhar_description.setText(Html.fromHtml(extras.getString("Jirnodhar_description")));


                }
                // The image steps run only when the server supplied a thumbnail path.
                if ((!img_Path.equals("")) && img_Path != null) {

                    Picasso.get()
                            .load(img_Path)
                            .placeholder(R.drawable.temple)
                            .into(usrTempleImage);
                    String IMAGE_PATH =img_Path;
                    Log.e("IMAGE_PATH", " = " + IMAGE_PATH);
                    // Takes the text after the last dot, so ".../temple.jpg" gives "jpg"; a path
                    // with no dot makes lastIndexOf return -1, and the whole path becomes the
                    // extension.
                    ImagePa = IMAGE_PATH.substring(IMAGE_PATH.lastIndexOf('.') + 1);
                    Log.e("ImagePa", "ImagePa" + ImagePa);
                    String templeImgUrlstring = IMAGE_PATH;
                    // A second request into the same view, this time with the noimage placeholder
                    // while loading.
                    Picasso.get()
                            .load(templeImgUrlstring)
                            .placeholder(R.drawable.noimage)
                            .into(usrTempleImage);
                        // The saved file is named from the displayed title plus the extension,
                        // e.g. title "Shri Temple" and "jpg" give "Shri Temple.jpg".
                        new DownloadFile().execute(IMAGE_PATH, tempTempleTitle.getText().toString() + "." + ImagePa, "");
                } else {
                    Log.e("ImagePa", "ImagePath empty");
                }
            }
        };
            /*
                Execute the created Asynchronous process only if the internet is available
            */
        if (isInternetAvailable()) {
            mTask.execute();
        } else {
            Toast.makeText(getContext(), "Internet service is not avialable", Toast.LENGTH_LONG).show();
        }

    }

    /*
         To check network availability
      */
    public boolean isInternetAvailable() {
        // All three checks use the currently active network; a null network or one that is not
        // connected and available returns false. getActivity must be non-null when this is called.
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isConnected()
                && connectivityManager.getActiveNetworkInfo().isAvailable();
    }


    /**
     * Saves the temple image under the "Jai Jinendra/picture" folder of external storage and
     * records the local path in imageLoc for the share button. The result is always null.
     */
    private class DownloadFile extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... strings) {
            // Arguments in order: image URL, file name and a location string.
            String fileUrl = strings[0];
            String fileName = strings[1];
            String fileloc = strings[2];
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            File folder = new File(extStorageDirectory, "Jai Jinendra" + File.separatorChar + "picture");
            if (!folder.exists()){
                folder.mkdirs();
            }
            File file = new File(folder, fileName);
            try {
                // Rejects a name whose canonical path leaves the folder. For example, a title
                // starting with "../" resolves into the parent folder, so the method returns null
                // and imageLoc stays empty.
                String folderPath = folder.getCanonicalPath() + File.separator;
                if (!file.getCanonicalPath().startsWith(folderPath)) {
                    Log.e("ImagePa", "Image file name outside picture folder");
                    return null;
                }
                // An existing non-empty file with the same name is reused without downloading again. A
                // changed server image under an unchanged title is therefore not refetched.
                if (!file.exists() || file.length() == 0) {
                    // The empty file is created before the download and imageLoc is set before and
                    // after it, so share may see the path while the data is still arriving.
                    file.createNewFile();
                    imageLoc = file.getPath();
                    FileDownloader.downloadFile(fileUrl, file);
                    imageLoc = file.getPath();
                } else {
                    imageLoc = file.getPath();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

        }
    }

}
