/*
 * Shows one audio item fetched from a remote service and lets the user download its file to
 * external storage, share the file or its description, like it, set it as an alarm sound and
 * replay it a chosen number of times. onCreate resolves the item id from the launch extras, wires
 * the buttons and then asks BackgroundTask to fill the views collected in textViews and
 * imageButtons. Downloads run in the DownloadFile task, whose onPostExecute reveals the play,
 * share and repeat controls and may open the repeat dialog. Repetition is a loop: the repeat
 * dialog sets roundnum and resets count, and onCompletion calls playSong until count reaches
 * roundnum. The MediaPlayer is static, so all instances of the activity share it.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.AlarmClock;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.raldetor.brandcommunity.jaijinendra.BackgroundProcess.BackgroundTask;
import com.raldetor.brandcommunity.jaijinendra.Constant.ConstantVar;
import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Registers itself as the completion listener of the shared player, so the end of each playback
 * feeds the repeat loop in playSong.
 */
public class DisplayAudio extends AppCompatActivity implements MediaPlayer.OnCompletionListener {

    private static final String TAG="TAG";
    ImageView imgDetailImage;
    TextView title, txtNewsTitle, txtDescription, txtdate, txtlike,chanting;
    ImageButton btnshare, btndownload, btnlike1, btnPlay, BTback, btnshare_text;
    Calendar cal;
    String id;
    /**
     * Static, so a player started by one instance outlives it; onCreate releases the previous
     * player before creating its own, which keeps one player alive across instances.
     */
    static MediaPlayer mp;
    /**
     * Filled in intWedget at fixed positions (0 title, 1 news title, 2 description, 3 date, 4 like
     * count, 5 chanting) and handed whole to BackgroundTask.
     */
    ArrayList<TextView> textViews;
    ArrayList<ImageButton> imageButtons;
    ProgressDialog mProgressDialog;
    Button fab;
    /**
     * String form of the device's default alarm ringtone URI, set in onCreate and passed as the
     * copy target after a fresh download.
     */
    String defaultPath;
    Context context;
    /**
     * Path of the local audio file, set by DownloadFile and returned from doInBackground; it stays
     * empty until a download resolves a path.
     */
    String imageLoc = "";
    String device_id = "";
    String isNtfc = "";
    /**
     * Number of plays requested in the repeat dialog (1, 3, 9 or 108); 0 means no repetition is
     * pending.
     */
    int roundnum = 0;
    boolean flag = false;
    /**
     * Plays done by playSong in the current round; it is reset to 0 together with roundnum when it
     * reaches it.
     */
    int count = 0;
    /**
     * Set after a fresh download and by the back button; when true, onPostExecute may open the
     * repeat dialog. Nothing in this class sets it back to false.
     */
    boolean checkDownoad = false;
    /**
     * Tells onPostExecute which button started the download: true for share, which suppresses the
     * repeat dialog, and false for download.
     */
    boolean flag_file_share = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.disp_audio);
        context = this;
        // Reads an "id" extra first; the notification or audio id a few lines below overwrites it.
        id = getIntent().getExtras().getString("id");
        intWedget();

        // Releases the player left by an earlier instance before the static reference is replaced,
        // so that player's native resources are freed.
        if (mp != null) {
            mp.release();
        }
        mp = new MediaPlayer();
        isNtfc = getIntent().getStringExtra("isNtfc");
        mp.setOnCompletionListener(this);
        // A player just created has not started, so this check finds it idle and the pause button
        // stays hidden as intWedget left it.
        if (mp.isPlaying() == true) {
            fab.setVisibility(View.VISIBLE);
        }
        // Launches from a push notification carry the item id under "pushNotificationId" and
        // others under "audioid"; the chosen id is also stored in Global.AUDIO. The isNtfc extra
        // must be present, because equals is called on it.
        if (isNtfc.equals("1")) {
            Global.AUDIO = id = getIntent().getStringExtra("pushNotificationId");
            isNtfc = getIntent().getStringExtra("isNtfc");
        } else {
            Global.AUDIO = id = getIntent().getStringExtra("audioid");
            isNtfc = getIntent().getStringExtra("isNtfc");
        }
        Log.d(TAG, "onCreate:ds " + ConstantVar.DISP_DOC);
        defaultPath = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString();
        cal = Calendar.getInstance();
        // Hour and minute are captured once here, and the alarm button uses these values, so the
        // alarm is proposed for the time the screen opened, not the time of the click.
        int currentHour = cal.get(Calendar.HOUR_OF_DAY);
        int currentMinutes = cal.get(Calendar.MINUTE);
        Log.e("audioTimeHour", "1=> " + currentHour + "Minutes=>" + currentMinutes + "Path=>" + defaultPath);

        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the screen was opened from a notification, the category list is started
                // first, so finishing this screen still leaves the user in the audio section.
                if (getIntent().getStringExtra("isNtfc").equals("1")) {
                    Intent myintent = new Intent(getApplicationContext(), AudioCategiryActivity.class);
                    myintent.putExtra("isNtfc", isNtfc);
                    startActivity(myintent);

                }
                // Setting checkDownoad here means a download still running when the screen closes
                // will find it set in onPostExecute.
                checkDownoad=true;
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);

            }
        });

        btnshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.d(TAG, "onClick: sound " + ConstantVar.DISP_IMG + txtNewsTitle.getText().toString().replaceAll(" ", "_") + "." + ConstantVar.FILE_EXTENTION);
                Log.d(TAG, "onClick: sound2 " + ConstantVar.DISP_DOC + " " + txtNewsTitle.getText().toString().replaceAll(" ", "_") + "." + ConstantVar.DOC_EXTENTION);
                Log.d(TAG, "onClick: sound4 " + txtNewsTitle.getText().toString().replaceAll(" ", "_") + "." + ConstantVar.DOC_EXTENTION);

                // The file name is the title with spaces turned into underscores, plus the
                // document extension; for example "Navkar Mantra" with extension "mp3" gives
                // "Navkar_Mantra.mp3".
                String file_name= txtNewsTitle.getText().toString().replaceAll(" ", "_") + "." + ConstantVar.DOC_EXTENTION;

                // Starts the background download with flag_file_share set, so its completion does
                // not open the repeat dialog; doInBackground does not read the third argument.
                if (!ConstantVar.DISP_DOC.equals("")){
                    flag_file_share=true;
                    Log.d(TAG, "onClick: ConstantVar.DISP_DOC "+ConstantVar.DISP_DOC+" "+ txtNewsTitle.getText().toString().replaceAll(" ", "_") + "." + ConstantVar.DOC_EXTENTION);
                    new DownloadFile().execute(ConstantVar.DISP_DOC, txtNewsTitle.getText().toString().replaceAll(" ", "_") + "." + ConstantVar.DOC_EXTENTION,"");
                }else {
                    Toast.makeText(getApplicationContext(), "Audio file is empty", Toast.LENGTH_LONG).show();
                }

                // This check runs as soon as execute returns, without waiting for the download, so
                // this click shares only a file already on disk from earlier.
                String filepath = Environment.getExternalStorageDirectory().toString()
                        + "/Jai Jinendra/audio/"+file_name;

                File f = new File(filepath);
                File audioFolder = new File(Environment.getExternalStorageDirectory().toString()
                        + "/Jai Jinendra/audio");
                // The file must exist and its canonical path must lie inside the audio folder
                // before a content URI is made for it; otherwise nothing is shared and only a log
                // line is written.
                if (f.isFile() && isInsideFolder(audioFolder, f)) {

                    Log.d(TAG, "onClick: file "+f.getPath());

                    // FileProvider turns the path into a content URI under the app's provider
                    // authority, and the read grant flag lets the receiving app open it.
                    Uri uri = FileProvider.getUriForFile(getApplicationContext(),
                            "com.raldetor.brandcommunity.jaijinendra.provider", f);

                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("audio/*");
                    intent.putExtra(Intent.EXTRA_SUBJECT, txtNewsTitle.getText());
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(intent, "Share Sound File"));
                }else {
                    Log.d(TAG, "onClick: file not found ");
                }
            }
        });
        btnshare_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, txtNewsTitle.getText());
                // Shares plain text only: the title, the description and a store link, separated
                // by blank lines, with no file attached.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, txtNewsTitle.getText().toString()+"\n\n"+txtDescription.getText().toString()+"\n\n Download Jai Jinendra App from  https://play.google.com/store/apps/details?id=com.raldetor.brandcommunity.jaijinendra&hl=en");
                sharingIntent.setType("text/*");
                startActivity(Intent.createChooser(sharingIntent, "Share Audio Description"));
            }
        });

        btnlike1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendLikeForAudio();
            }
        });
        btndownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs the same download as the share button, but with flag_file_share false, so a
                // fresh download ends in the repeat dialog.
                if (!ConstantVar.DISP_DOC.equals("")){
                    Log.d(TAG, "onClick: ConstantVar.DISP_DOC "+ConstantVar.DISP_DOC+" "+ txtNewsTitle.getText().toString().replaceAll(" ", "_") + "." + ConstantVar.DOC_EXTENTION);
                    flag_file_share=false;
                      new DownloadFile().execute(ConstantVar.DISP_DOC, txtNewsTitle.getText().toString().replaceAll(" ", "_") + "." + ConstantVar.DOC_EXTENTION,"");
                }else {
                    Toast.makeText(getApplicationContext(), "Audio file is empty", Toast.LENGTH_LONG).show();
                }
            }
        });
        imgDetailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image viewer starts only when a non-empty image address is known; the
                // address is passed under the "description" key.
                if (ConstantVar.DISP_IMG!=null && !ConstantVar.DISP_IMG.equals("")) {
                    Intent intent = new Intent(getApplicationContext(), ImageDisplayActivity.class);
                    Log.d(TAG, "onClick: image " + ConstantVar.DISP_IMG);
                    intent.putExtra("description", ConstantVar.DISP_IMG);
                    startActivity(intent);
                }
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mp.pause();
                fab.setVisibility(View.GONE);
            }
        });


        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Asks the system clock app to create an alarm titled with the audio's title, at
                // the hour and minute captured in onCreate, with the downloaded file as its
                // ringtone.
                Intent intent = new Intent(AlarmClock.ACTION_SET_ALARM);
                intent.putExtra(AlarmClock.EXTRA_MESSAGE, txtNewsTitle.getText().toString());
                intent.putExtra(AlarmClock.EXTRA_HOUR, currentHour);
                intent.putExtra(AlarmClock.EXTRA_MINUTES, currentMinutes);
                intent.putExtra(AlarmClock.EXTRA_RINGTONE, ConstantVar.DOWNLOAD_FILE);
                intent.putExtra(AlarmClock.ACTION_SHOW_ALARMS, ConstantVar.DOWNLOAD_FILE);
                startActivity(intent);
            }
        });
        chanting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSpinnerDailog();
            }
        });
        // The detail request goes out last, after every listener is set, and fills the views
        // registered in intWedget.
        getDataAudio();
    }

    /**
     * Reads a file from the app's internal storage as UTF-8 and appends a newline after each line,
     * so a file without a trailing newline gains one. Any IOException, including a missing file,
     * yields an empty string instead of partial text.
     */
    public String read_file(Context context, String filename) {
        StringBuilder buf = new StringBuilder();
        try (FileInputStream fis = context.openFileInput(filename);
             BufferedReader in =
                    new BufferedReader(new InputStreamReader(fis, "UTF-8"))) {

            String line = null;
            while ((line = in.readLine()) != null) {
                buf.append(line).append("\n");
            }

        } catch (IOException e) {
            return "";
        }
        return buf.toString();
    }

    @Override
    public void onBackPressed() {
        // Routes the same way as the back button, but leaves checkDownoad unchanged.
        if (getIntent().getStringExtra("isNtfc").equals("1")) {
            Intent myintent = new Intent(getApplicationContext(), AudioCategiryActivity.class);
            myintent.putExtra("isNtfc", isNtfc);
            startActivity(myintent);

        }
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);

    }

    /**
     * Collects views at fixed list positions, fetches the device id used by the like request and
     * hides the controls that need a downloaded file.
     */
    private void intWedget() {
        textViews = new ArrayList<>();
        imageButtons = new ArrayList<>();
        fab = (Button) findViewById(R.id.fab);
        fab.setVisibility(View.GONE);
        device_id = new DeviceAccess(this).getDeviceId();
        Log.d(TAG, "intWedget: device_id " + device_id);

        // If the first call returns null, the id is fetched once more; if it is still null, it is
        // passed to the like request as null.
        if (device_id == null) {
            device_id = new DeviceAccess(this).getDeviceId();
            Log.d(TAG, "intWedget: device_id " + device_id);
        }
        imgDetailImage = findViewById(R.id.imgDetailImage);
        title = findViewById(R.id.title);
        textViews.add(0, title);
        txtNewsTitle = findViewById(R.id.txtNewsTitle);
        textViews.add(1, txtNewsTitle);
        txtDescription = findViewById(R.id.txtDescription);
        textViews.add(2, txtDescription);
        txtdate = findViewById(R.id.txtdate);
        textViews.add(3, txtdate);
        txtlike = findViewById(R.id.txtlike);
        textViews.add(4, txtlike);
        chanting = findViewById(R.id.chanting);
        textViews.add(5, chanting);

        BTback = findViewById(R.id.BTback);
        btnlike1 = findViewById(R.id.btnlike1);
        btnPlay = findViewById(R.id.btnPlay);
        // imageButtons holds play at 0, share at 1 and download at 2; the back, like and
        // text-share buttons are left out of it.
        imageButtons.add(0, btnPlay);
        btnshare = findViewById(R.id.btnshare);
        imageButtons.add(1, btnshare);
        btndownload = findViewById(R.id.btndownload);
        imageButtons.add(2, btndownload);
        btnshare_text = findViewById(R.id.btnshare_text);

        // These three stay hidden until the onPostExecute of DownloadFile shows them.
        btnPlay.setVisibility(View.GONE);
        btnshare.setVisibility(View.GONE);
        chanting.setVisibility(View.GONE);
    }


    @Override
    public void onCompletion(MediaPlayer arg0) {
        // Each finished playback re-enters playSong with the downloaded file path, and playSong
        // plays again only while count is below roundnum.
        playSong(ConstantVar.DOWNLOAD_FILE);
    }

    /**
     * Opens a file in an external audio player through the provider URI, with read access granted;
     * if no app handles it, a short toast is shown instead of letting ActivityNotFoundException
     * escape.
     */
    public void view(String file) {
        File audioFile = new File(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(getApplicationContext(),
                "com.raldetor.brandcommunity.jaijinendra.provider", audioFile), "audio/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(Intent.createChooser(intent, "Open audio using"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No Application available to view Audio", Toast.LENGTH_SHORT).show();
        }
    }

    private void sendLikeForAudio() {
        Log.d(TAG, "sendLikeForAudio: id " + id);
        Log.d(TAG, "sendLikeForAudio: device_id " + device_id);
        BackgroundTask backgroundTask = new BackgroundTask(this);
        // AudioLike receives the text views, the item id and the device id before Details is
        // called on the same instance with the endpoint and method.
        backgroundTask.AudioLike(textViews, "Audio Like", id, device_id);
        backgroundTask.Details("http://audio-portal.example/", "ws_like_audio.php", "POST");
    }

    private void getDataAudio() {
        Log.d(TAG, "getDataAudio: " + id);
        LinearLayout lineearvideo = (LinearLayout) findViewById(R.id.line1);
        BackgroundTask backgroundTask = new BackgroundTask(this);
        // Hands the detail request everything it may fill: the text views, the container layout,
        // the image view and the button list.
        backgroundTask.AudioPage(textViews, "Audio Detail", lineearvideo, id, imgDetailImage, imageButtons);
        backgroundTask.Details("http://audio-portal.example/", "ws_audio_detail.php", "POST");
    }

    /**
     * Runs a file download off the UI thread. The arguments are the remote URL and the local file
     * name; both callers pass a third argument that is never read. The result is the local file
     * path, or the previous imageLoc value when no path was resolved.
     */
    private class DownloadFile extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Progressdownloading();
        }

        @Override
        protected String doInBackground(String... strings) {
            String fileUrl = strings[0];
            String filename = strings[1];
            String extstorage = Environment.getExternalStorageDirectory().toString();
            // Creates the audio folder on first use, so the file below has a parent directory.
            File folder = new File(extstorage, "/Jai Jinendra/audio");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File pdffile = new File(folder, filename);
            try {
                // Rejects file names that resolve outside the audio folder, such as a title
                // containing "../"; the IOException is caught below, so doInBackground returns the
                // previous imageLoc.
                if (!isInsideFolder(folder, pdffile)) {
                    throw new IOException("Invalid file name: " + filename);
                }
                // A missing or zero-length file is downloaded again; a file with any content is
                // reused as it is, so a partial file with some bytes is not fetched again.
                if (!pdffile.exists() || pdffile.length() == 0) {
                    pdffile.createNewFile();
                    imageLoc = pdffile.getPath();
                    FileDownloader.downloadFile(fileUrl, pdffile);
                    copyFile(imageLoc,filename,defaultPath);
                    // flag and checkDownoad are set only on this path, so reusing an existing file
                    // shows neither the completion toast nor, by itself, the repeat dialog.
                    flag=true;
                    checkDownoad=true;
                } else {
                    imageLoc = pdffile.getPath();

                }
            } catch (Exception e) {
                // Any failure, including the name check above, is only logged; the task still
                // completes and onPostExecute still runs.
                e.printStackTrace();
            }
            return imageLoc;
        }

        @Override
        protected void onPostExecute(String s) {

            super.onPostExecute(s);
            // Runs on the UI thread after the background work: it dismisses the dialog and shows
            // the controls that need a local file, whether or not the download succeeded.
            mProgressDialog.dismiss();
            btndownload.setVisibility(View.VISIBLE);
            btnPlay.setVisibility(View.VISIBLE);
            chanting.setVisibility(View.VISIBLE);
            if (flag) {
                btnshare.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), "Audio File Download Completed", Toast.LENGTH_LONG).show();
            }
            // After a download the repeat dialog opens only when the download came from the
            // download button; a download started by share only logs.
            if (checkDownoad){

                if (flag_file_share){
                    Log.d(TAG, "onPostExecute:  file share");
                }else {
                    openSpinnerDailog();
                }
            }
        }
    }

    /**
     * Plays the file once more if the current round has plays left. With roundnum 3, successive
     * calls raise count to 1, 2 and 3; at 3 both counters reset to 0, so the next completion finds
     * 0 not below 0, plays nothing, stops the player and hides the pause button.
     */
    public void playSong(String file) {

        // The copy is taken before playing, because the block below may set roundnum to zero.
        int value = roundnum;
        try {
            if (count < value){
                count++;
                File file1 = new File(file);
                // A missing path is created as an empty file so that the input stream can open.
                if (!file1.exists()) {
                    file1.createNewFile();
                }
                FileInputStream fileInputStream = new FileInputStream(file1);
                // reset returns the player to its idle state, which setDataSource needs after an
                // earlier playback; the stream is closed once setDataSource has the descriptor,
                // and prepare runs synchronously before start.
                mp.reset();
                mp.setDataSource(fileInputStream.getFD());
                fileInputStream.close();
                mp.prepare();
                mp.seekTo(0);
                mp.start();
                Log.e("countNum", "=> " + String.valueOf(count));
                if (count == value) {
                    roundnum = 0;
                    count = 0;
                }
            }
            // When nothing is playing, including when no play was due, the player is stopped and
            // the pause button hidden.
            if (mp.isPlaying()==false){
                mp.stop();
                fab.setVisibility(View.GONE);
            }

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers four repeat counts; picking one resets count, sets roundnum and starts the player,
     * and onCompletion then drives the remaining plays through playSong.
     */
    public void openSpinnerDailog() {
        //creating alertdialog builder object to build an alertdialog
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        alertDialogBuilder.setTitle("Play Audio");

        String[] countrynames = {"1 Time", "3 Time", "9 Time", "108 Time"};

        alertDialogBuilder.setItems(countrynames, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // The list index maps to repeat counts in the order shown: 0 to 1, 1 to 3, 2 to 9
                // and 3 to 108. Because count is reset first, a new choice restarts the round even
                // if one is in progress.
                switch (which) {
                    case 0:
                        try {
                            count=0;
                            roundnum=1;
                            playChanting();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 1:
                        try {
                            count=0;
                            roundnum=3;
                            playChanting();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        try {
                            count=0;
                            roundnum=9;
                            playChanting();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 3:
                        try {
                            count=0;
                            roundnum=108;
                            playChanting();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
        alertDialogBuilder.show();
    }

    /**
     * A file counts as inside the folder when its canonical path starts with the folder's
     * canonical path plus a separator. The separator stops a sibling such as "audio2" from
     * matching "audio", and canonical paths resolve ".." segments; any IOException counts as
     * outside.
     */
    private boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    private void playChanting(){
        // Starts the shared player in whatever state it was left in; the pause button appears
        // either way.
        if (mp!=null) {
            mp.start();
        }
        fab.setVisibility(View.VISIBLE);
    }

    /**
     * Shows an indeterminate progress dialog while the download runs; cancelling it only closes
     * the dialog, because the task itself is not cancelled.
     */
    private void Progressdownloading() {
        mProgressDialog = new ProgressDialog(DisplayAudio.this);
        mProgressDialog.setMessage("Downloading file. Please wait…");
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    /**
     * Copies a file in 1024-byte chunks. Source and target paths are built by joining a directory
     * string and inputFile with plain concatenation, so each directory string must end with a
     * separator. The output directory is created if absent; any failure is logged and the copy is
     * abandoned.
     */
    private void copyFile(String inputPath, String inputFile, String outputPath) {

        InputStream in;
        OutputStream out;
        try {

            //create output directory if it doesn't exist
            File dir = new File(outputPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }


            in = new FileInputStream(inputPath + inputFile);
            out = new FileOutputStream(outputPath + inputFile);

            byte[] buffer = new byte[1024];
            int read;
            // read returns -1 at end of stream, and writing only the count read keeps the last
            // partial chunk from adding stale bytes from the buffer.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();

            // write the output file
            out.flush();
            out.close();



        } catch (FileNotFoundException fnfe1) {
            Log.e("tag", "File not found: " + fnfe1.getMessage());
        } catch (Exception e) {
            Log.e("tag", "" + e.getMessage());
        }

    }

    /**
     * Downloads a URL into a fixed file name in the app's private directory, replacing any earlier
     * copy. It waits up to 10 seconds to connect and 5 seconds for each read, returns true once
     * the whole body is written and false on any exception.
     */
    public boolean downloadFile(String urlStr) {

        try {
            URL url = new URL(urlStr);

            URLConnection connectionn = url.openConnection();
            connectionn.setReadTimeout(5000);
            connectionn.setConnectTimeout(10000);

            InputStream inputStream = connectionn.getInputStream();

            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream, 5120);

            File file = new File(getApplicationContext().getDir("filesdir", Context.MODE_PRIVATE) + "/yourfile.png");

            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();

            FileOutputStream fileOutputStream = new FileOutputStream(file);


            byte[] buff = new byte[5120];

            int len;
            while ((len = bufferedInputStream.read(buff)) != -1) {
                fileOutputStream.write(buff, 0, len);
            }
            //closing streams
            fileOutputStream.flush();
            fileOutputStream.close();
            bufferedInputStream.close();
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }
}
