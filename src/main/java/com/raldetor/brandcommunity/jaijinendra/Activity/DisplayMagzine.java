/*
 * Displays one magazine's details and lets the user share, like, view or download it. onCreate
 * takes the item id from the launching intent and binds the views in intWedget. It then asks a
 * BackgroundTask to fill the screen from the detail script. The buttons share text, post a like,
 * open the image full screen, or run the inner DownloadFile task. That task saves the document
 * under an external-storage folder, reuses a non-empty cached copy, and hands the file to a PDF
 * viewer through a FileProvider URI. Back navigation returns to the magazine category list when
 * the screen was opened from a notification.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.raldetor.brandcommunity.jaijinendra.BackgroundProcess.BackgroundTask;
import com.raldetor.brandcommunity.jaijinendra.Constant.ConstantVar;
import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class DisplayMagzine extends AppCompatActivity {

    TextView title;
    TextView txtNewsTitle, txtdate, txtDescription, txtlike;
    ImageButton BTback, btnlike1;
    ImageButton btnshare, btndownload, btnshare_text;
    ImageView imgDetailImage;

    String date, added;
    String id;
    /**
     * Set true whenever a download finishes or a cached copy is reused.
     */
    boolean dowlpad = false;
    /**
     * Path of the file most recently downloaded or reused; empty until then.
     */
    String imageLoc = "";
    String device_id = "";
    String descr = "";
    String image_name;
    String isNtfc = "";
    /**
     * Positions matter because the list goes to BackgroundTask: 0 title, 1 news title, 2
     * description, 3 date, 4 like count.
     */
    ArrayList<TextView> textViews;
    /**
     * Index 0 is the image share button, index 1 the download button.
     */
    ArrayList<ImageButton> imageButtons;
    Context context;
    File file;
    ProgressDialog mProgressDialog;

    /**
     * Set only after a fresh download is opened; onPostExecute then hides the download button.
     */
    boolean flag = false;
    ProgressBar progressBar;

    private static final String TAG = "TAG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disp_magzine);
        context = this;
        Bundle extras = getIntent().getExtras();
        isNtfc = getIntent().getStringExtra("isNtfc");

        // "1" marks a launch from a push notification, where the id arrives under
        // "pushNotificationId" instead of "id"; both paths store it in Global.MAGAZINE.
        if (isNtfc.equals("1")) {
            id = getIntent().getStringExtra("pushNotificationId");
            Global.MAGAZINE = id;
            isNtfc = getIntent().getStringExtra("isNtfc");
        } else {
            id = getIntent().getStringExtra("id");
            Global.MAGAZINE = id;
            isNtfc = getIntent().getStringExtra("isNtfc");
        }
        Log.d(TAG, "onCreate: idid " + id);
        // Must run before getDataMagazine and before the listeners below, since both use the lists
        // and views it assigns.
        intWedget();
        getDataMagazine();
        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the extra again rather than the field; a notification launch reopens the
                // category list before this screen finishes.
                if (getIntent().getStringExtra("isNtfc").equals("1")) {
                    Intent intent = new Intent(getApplicationContext(), MagazineCategiryActivity.class);
                    intent.putExtra("isNtfc", "1");
                    startActivity(intent);
                }
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);

            }
        });
        btnshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, txtNewsTitle.getText());
                // Shares only the value held in ConstantVar.DISP_IMG; intWedget hides this button,
                // though the button list passed to the detail request includes it.
                sendIntent.putExtra(Intent.EXTRA_TEXT, ConstantVar.DISP_IMG + "\n\n " );
                sendIntent.setType("text/*");
                startActivity(Intent.createChooser(sendIntent, "Share Magazine Description"));
            }

        });
     btnshare_text.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {

             Intent sendIntent = new Intent(Intent.ACTION_SEND);
             sendIntent.putExtra(Intent.EXTRA_SUBJECT, txtNewsTitle.getText());
             // Body is the news title, a blank line, the description, a blank line and an app
             // download note.
             sendIntent.putExtra(Intent.EXTRA_TEXT, txtNewsTitle.getText().toString() + "\n\n" + txtDescription.getText().toString() + "\n\n Download Jai Jinendra App from  https://play.google.com/store/apps/details?id=com.raldetor.brandcommunity.jaijinendra&hl=en" );
             sendIntent.setType("text/*");
             startActivity(Intent.createChooser(sendIntent, "Share Magazine Description"));
         }

     });
        btnlike1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendLikeForMagzine();
            }
        });

        btndownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // File name is the title with spaces turned into underscores plus
                // ConstantVar.DOC_EXTENTION; for example "Annual Issue" with "pdf" gives
                // "Annual_Issue.pdf". The empty third argument differs from "data", so a freshly
                // downloaded file is opened.
                if (!ConstantVar.DISP_DOC.equals("")) {
                    new DownloadFile().execute(ConstantVar.DISP_DOC, txtNewsTitle.getText().toString().replaceAll(" ", "_") + "." + ConstantVar.DOC_EXTENTION, "");
                } else {
                    Toast.makeText(getApplicationContext(), "Magazine file is empty", Toast.LENGTH_LONG).show();
                }
            }
        });
        imgDetailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ImageDisplayActivity.class);
                intent.putExtra("description", ConstantVar.DISP_IMG);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {


        // Same navigation as the back button, so the hardware back key and the on-screen arrow
        // behave alike.
        if (getIntent().getStringExtra("isNtfc").equals("1")) {
            Intent intent = new Intent(getApplicationContext(), MagazineCategiryActivity.class);
            intent.putExtra("isNtfc","1");
            startActivity(intent);
        }
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);

    }

    /**
     * Each add(index, view) uses the list's current size as its index, so the calls must keep this
     * order; txtdate is looked up first but still lands at index 3.
     */
    private void intWedget() {
        textViews = new ArrayList<>();
        imageButtons = new ArrayList<>();
        txtdate = (TextView) findViewById(R.id.txtdate);
        DeviceAccess deviceAccess = new DeviceAccess(this);
        device_id = deviceAccess.getDeviceId();

        imgDetailImage = (ImageView) findViewById(R.id.imgDetailImage);
        title = (TextView) findViewById(R.id.title);
        textViews.add(0, title);
        txtNewsTitle = (TextView) findViewById(R.id.txtNewsTitle);
        textViews.add(1, txtNewsTitle);
        txtDescription = (TextView) findViewById(R.id.txtDescription);
        textViews.add(2, txtDescription);
        txtlike = (TextView) findViewById(R.id.txtlike);
        textViews.add(3, txtdate);
        textViews.add(4, txtlike);
        BTback = (ImageButton) findViewById(R.id.BTback);
        btnlike1 = (ImageButton) findViewById(R.id.btnlike1);
        btnshare = (ImageButton) findViewById(R.id.btnshare);
        imageButtons.add(0, btnshare);
        btnshare.setVisibility(View.GONE);
        btndownload = (ImageButton) findViewById(R.id.btndownload);
        imageButtons.add(1, btndownload);
        btnshare_text = (ImageButton)findViewById( R.id.btnshare_text);

    }


    /**
     * FileProvider.getUriForFile throws IllegalArgumentException when the file is outside the
     * provider's configured paths. The read-permission flag lets the viewer open the content URI.
     */
    public void view(File pdfFile) {


        Uri target = FileProvider.getUriForFile(getApplicationContext(),
                "com.raldetor.brandcommunity.jaijinendra.provider", pdfFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(target, "application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // view is called from doInBackground, so the toast is posted to the UI thread.
            runOnUiThread(() -> Toast.makeText(this, "No Application available to view PDF", Toast.LENGTH_SHORT).show());
        }


    }

    private void sendLikeForMagzine() {
        BackgroundTask request = new BackgroundTask(this);
        // Configures the request with the text views, a label, the magazine id and the device id;
        // Details then sends it as a POST to the like script.
        request.magazineLike(textViews, "Magazine Like", id, device_id);
        request.Details("http://community-app.example/", "ws_like_magazine.php", "POST");
    }

    private void getDataMagazine() {
        LinearLayout ll = findViewById(R.id.line1);
        BackgroundTask request = new BackgroundTask(this);
        // The detail request gets the text views, the container layout, the id, the image view and
        // the buttons to fill once the response arrives.
        request.MagazinePage(textViews, "Magazine Detail", ll, id, imgDetailImage, imageButtons);
        request.Details("http://community-app.example/", "ws_magazine_detail.php", "POST");
    }

    private void Progressdownloading() {
        // Starts indeterminate and cancelable; onProgressUpdate switches it to a 0 to 100 bar.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("Downloading File...");
        mProgressDialog.setIndeterminate(true);

        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    /**
     * Parameters are the URL, the file name and a mode string. The result is null on success or on
     * a rejected name, and an error message on failure.
     */
    private class DownloadFile extends AsyncTask<String, Integer, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Progressdownloading();
        }


        @Override
        protected String doInBackground(String... strings) {

            String fileUrl = strings[0];
            String fileName = strings[1];
            String pad = strings[2];
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            File folder = new File(extStorageDirectory, "Jai Jinendra" + File.separatorChar + "magazine");
            if (!folder.exists()) {
                folder.mkdirs();
            }

            File pdfFile = new File(folder, fileName);

            try {

                // Rejects any name whose canonical path lies outside the folder, for example a
                // title containing "../". It returns null, so no file is written and no toast
                // appears.
                if (!pdfFile.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
                    return null;
                }

                // Download only when the file is not cached yet; otherwise open the existing copy
                if (!pdfFile.exists() || pdfFile.length() == 0) {
                    // A zero-length leftover counts as not cached and is downloaded again;
                    // createNewFile simply returns false when the file already exists.
                    pdfFile.createNewFile();
                    imageLoc = pdfFile.getPath();

                    dowlpad = true;
                    FileDownloader.downloadFile(fileUrl, pdfFile);
                    // An empty result counts as failure; throwing sends control to the catch,
                    // which deletes the file so the next tap retries.
                    if (pdfFile.length() == 0) {
                        throw new IOException("Magazine download failed");
                    }
                    // Mode "data" downloads without opening; the button passes "", so the file is
                    // opened and the download button is later hidden.
                    if (!pad.equals("data")) {
                        flag = true;
                        view(pdfFile);
                    }
                } else {
                    imageLoc = pdfFile.getPath();

                    dowlpad = true;
                    view(pdfFile);
                }

            } catch (IOException e) {
                e.printStackTrace();
                // Removes the partial or empty file and returns a message for onPostExecute to
                // toast.
                pdfFile.delete();
                return "Magazine download failed";
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);

            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMax(100);
            mProgressDialog.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismisses the dialog first in every case, then hides the button or shows the failure
            // message.
            mProgressDialog.dismiss();

            if (flag)
                btndownload.setVisibility(View.GONE);
            if (result != null) {
                Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG).show();
            }


        }

    }
}
