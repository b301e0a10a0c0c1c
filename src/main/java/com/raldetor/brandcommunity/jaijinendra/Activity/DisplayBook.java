/*
 * Shows one book's details, lets the user like it, share its text, download its document file and
 * then share the downloaded file. onCreate resolves the book id, binds the views into ordered
 * lists and hands them to BackgroundTask, which loads the detail and like data into them. The
 * download button runs DownloadFile, which saves the document into a book folder under external
 * storage, records the saved path in imageLoc and ConstantVar.FILE_LOCATION, and opens it in a
 * viewer. Once a download succeeds, the download button is hidden and the file-share button is
 * shown. That share button passes imageLoc on to AllFileDownload, so it only has a path after a
 * download.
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
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.raldetor.brandcommunity.jaijinendra.BackgroundProcess.AllFileDownload;
import com.raldetor.brandcommunity.jaijinendra.BackgroundProcess.BackgroundTask;
import com.raldetor.brandcommunity.jaijinendra.Constant.ConstantVar;
import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class DisplayBook extends AppCompatActivity {
    TextView title, txtdate, txtBookTitle, txtDescription, txtlike;
    /**
     * id is the book requested from the server; device_id comes from DeviceAccess and is sent with
     * likes; imageLoc holds the local path of the last downloaded document.
     */
    String  caller="", id, descr="", device_id="", added, date, isNtfc="", type="type", imageLoc="";
    ImageView imgDetailImage;
    ProgressDialog mProgressDialog;
    Context context;
    ImageButton btnshare, btnlike1, BTback, btndownload;
    ArrayList<TextView> textViews;
    ArrayList<ImageButton> imageButtons;
    ImageButton btnshare_text;
    int status=0;
    /**
     * Set on the background thread by DownloadFile.doInBackground and read in onPostExecute to
     * decide whether to swap the download and share buttons.
     */
    boolean dowlpad = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disp_magzine);
        context = this;
        Bundle b = getIntent().getExtras();
        id = b.getString("id");
        isNtfc= b.getString("isNtfc");
        caller = b.getString("caller");

        // When the isNtfc extra is "1", the id comes from the "bookId" extra instead of "id", and
        // it is also stored in Global.BOOK.
        if(getIntent().getStringExtra("isNtfc").equals("1")) {
            Global.BOOK =id= getIntent().getStringExtra("bookId");
            isNtfc= getIntent().getStringExtra("isNtfc");
        }
            // The widgets must be bound before getDataBook and the listeners below, because those
            // use the lists and buttons that intWedget fills.
            intWedget();
            getDataBook();
            BTback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With isNtfc "1", BookCategiryActivity is started before this screen
                    // finishes, and isNtfc is passed on to it; otherwise the screen simply
                    // finishes.
                    if(getIntent().getStringExtra("isNtfc").equals("1")){
                        Intent intent = new Intent(getApplicationContext(), BookCategiryActivity.class);
                        intent.putExtra("isNtfc", ""+isNtfc);
                        startActivity(intent);
                    }
                    finish();
                    overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
                }
            });

            btnshare.setOnClickListener(new View.OnClickListener() {
                @Override
            public void onClick(View v) {
                // imageLoc is read at click time, so this button only has a file path once a
                // download has set it; intWedget hides the button until then.
                AllFileDownload allFileDownload = new AllFileDownload(context,textViews,imageLoc);
                allFileDownload.DownloadFile(ConstantVar.DISP_IMG,txtBookTitle.getText().toString().replaceAll(" ","_")+"."+ConstantVar.FILE_EXTENTION,"picture","Share Image");


            }
        });
            btnshare_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares plain text: the toolbar title as the subject, and the book title and
                    // description separated by blank lines as the body, through a chooser.
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT,title.getText());
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, txtBookTitle.getText().toString()+"\n\n"+txtDescription.getText().toString() + "\n\n" + " Download Jai Jinendra App from  https://play.google.com/store/apps/details?id=com.raldetor.brandcommunity.jaijinendra&hl=en");
                    sharingIntent.setType("text/*");
                    startActivity(Intent.createChooser(sharingIntent, "Share Book Description"));
                }
            });

            btnlike1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendLikeForBook();
                }
            });

            btndownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty DISP_DOC means the loaded book has no document. Otherwise the file
                    // name is the title with spaces turned into underscores plus DOC_EXTENTION,
                    // e.g. "Daily Prayers" becomes "Daily_Prayers." plus the extension. The third
                    // argument "" is not "data", so the file is opened after download.
                    if(!ConstantVar.DISP_DOC.equals("")) {
                        new DownloadFile().execute(ConstantVar.DISP_DOC, txtBookTitle.getText().toString().replaceAll(" ","_") + "."+ ConstantVar.DOC_EXTENTION, "");
                    }else{
                        Toast.makeText(getApplicationContext(),"Book file is empty",Toast.LENGTH_LONG).show();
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
        if(getIntent().getStringExtra("isNtfc").equals("1")){
            Intent intent = new Intent(getApplicationContext(), BookCategiryActivity.class);
            intent.putExtra("isNtfc", ""+isNtfc);
            startActivity(intent);
        }

        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    private void intWedget() {
        textViews=new ArrayList<>();
        imageButtons=new ArrayList<>();
        device_id = new DeviceAccess(this).getDeviceId();
        imgDetailImage = (ImageView) findViewById(R.id.imgDetailImage);
        title = (TextView) findViewById(R.id.title);
        // The list positions are fixed (0 toolbar title, 1 book title, 2 description, 3 date, 4
        // like count) because BackgroundTask receives the lists and fills them by position;
        // reordering these adds would put data in the wrong views.
        textViews.add(0,title);
        txtBookTitle = (TextView) findViewById(R.id.txtNewsTitle);
        textViews.add(1,txtBookTitle);
        txtDescription =(TextView) findViewById(R.id.txtDescription);
        textViews.add(2,txtDescription);
        txtdate = (TextView) findViewById(R.id.txtdate);
        textViews.add(3,txtdate);
        txtlike = (TextView) findViewById(R.id.txtlike);
        textViews.add(4,txtlike);
        BTback = (ImageButton)findViewById(R.id.BTback);
        btnlike1 = (ImageButton)findViewById(R.id.btnlike1);
        btnshare = (ImageButton)findViewById(R.id.btnshare);
        // The file-share button starts hidden and is only shown by DownloadFile.onPostExecute
        // after a successful download.
        btnshare.setVisibility(View.GONE);
        imageButtons.add(0,btnshare);
        btndownload = (ImageButton)findViewById(R.id.btndownload);
        imageButtons.add(1,btndownload);
        btnshare_text = (ImageButton)findViewById(R.id.btnshare_text);
    }

    /**
     * Called from doInBackground, which is why the failure toast is posted with runOnUiThread.
     */
    public void view(File file) {
        // The authority must match the FileProvider declared for the app, or getUriForFile throws;
        // the content URI lets the file be shared without exposing its raw path.
        Uri path = FileProvider.getUriForFile(getApplicationContext(),
                "com.raldetor.brandcommunity.jaijinendra.provider", file);
        Intent intent;
        intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(path, "application/*");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Without the read grant, the receiving viewer could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            runOnUiThread(() -> Toast.makeText(this, "No Application available to view PDF", Toast.LENGTH_SHORT).show());
        }
    }


    private void getDataBook(){
        // BookPage receives the views and lists to fill, and Details then posts the request that
        // supplies that data.
        LinearLayout line1=(LinearLayout)findViewById(R.id.line1);
        BackgroundTask backgroundTask = new BackgroundTask(this);
        backgroundTask.BookPage(textViews,"Book Detail",line1,id,imgDetailImage,imageButtons);
        backgroundTask.Details("http://community.example/","ws_book_detail.php","POST");
    }

    /**
     * The like goes to the server with this book id and the device id; the textViews list is
     * handed over so the like count view can be updated.
     */
    private void sendLikeForBook() {
        BackgroundTask backgroundTask = new BackgroundTask(this);
        backgroundTask.BookLike(textViews,"Book Like",id,device_id);
        backgroundTask.Details("http://community.example/","ws_new_like_book.php","POST");
    }

    private void Progressdownloading() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("Downloading File...");
        // Indeterminate, so no percentage is shown. It is cancelable, but there is no cancel
        // listener, so dismissing it leaves the download running.
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    private class DownloadFile extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Progressdownloading();
        }

        @Override
        protected String doInBackground(String... voids) {
            String fileUrl = voids[0];
            String fileName = voids[1];
            String type= voids[2];
            // Files go to a book subfolder under external storage; mkdirs also creates the missing
            // parent folder.
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            File folder = new File(extStorageDirectory, "Jai Jinendra" + File.separatorChar + "book");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File pdfFile = new File(folder, fileName);
            try {
                // The file name comes from the book title, so a title with path parts such as
                // "../" could point outside the folder; such files are skipped and null is
                // returned without a toast.
                if (!isInsideFolder(folder, pdfFile)) {
                    return null;
                }
                // A missing or zero-length file is downloaded again, while a non-empty existing
                // file is reused and opened straight away without downloading.
                if (!pdfFile.exists() || pdfFile.length() == 0) {
                    pdfFile.createNewFile();
                    imageLoc = pdfFile.getPath();

                    ConstantVar.FILE_LOCATION=imageLoc;
                    FileDownloader.downloadFile(fileUrl, pdfFile);
                    // A download that leaves zero bytes is treated as a failure, so the empty file
                    // is deleted in the catch block instead of being reused later.
                    if (pdfFile.length() == 0) {
                        throw new IOException("Book download failed");
                    }
                    dowlpad=true;
                    if(!type.equals("data")){
                        view(pdfFile);
                    }
                } else {
                    dowlpad=true;
                    imageLoc = pdfFile.getPath();
                    ConstantVar.FILE_LOCATION=imageLoc;
                    view(pdfFile);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Deleting the partial file means the next tap starts a fresh download; the
                // returned message is shown as a toast in onPostExecute.
                pdfFile.delete();
                return "Book download failed";
            }
            return null;
        }

        private boolean isInsideFolder(File folder, File file) throws IOException {
            // The trailing separator stops a sibling such as ".../book2/x" from matching the base
            // ".../book/" by prefix alone.
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the UI thread, so it is safe to change the views here; dowlpad is true after
            // a new download or when an existing file was reused.
            if(dowlpad){
                btndownload.setVisibility(View.GONE);
                btnshare.setVisibility(View.VISIBLE);
            }
            mProgressDialog.dismiss();
            if (result != null){
                Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG).show();
            }
        }
    }

}
