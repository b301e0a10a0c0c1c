/*
 * Shows one gallery photo, with previous and next buttons that step through Global.galleryList
 * starting at the index in the "pos" extra. The image URL comes in the "description" extra and is
 * kept in created_on. The share button sends that URL as plain text, and a tap on the photo opens
 * it in ImageDisplayActivity. Previous and next replace created_on and the title with those of the
 * neighbouring gallery entry. storeImage writes a bitmap as a PNG into a folder on external
 * storage, using the same isInsideDir check as the news screen.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;
import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DispPhotoActivity extends AppCompatActivity {

    ImageButton BTBack, prevBtn, nextBtn;
    TextView txtT;
    String name, device_id, cat_id, description, created_on;
    String server_url = "";
    TextView txtTitle;
    ImageButton btnshare;
    String title;
    int pos = 0;
    ImageView imgDetailImage;
    String imageLoc = "";
    String ImagePa = "";
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    private static final String TAG = "TAG";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disp_photo);
        cat_id = getIntent().getStringExtra("cat_id");
        name = getIntent().getStringExtra("name");
        // The device id from the intent is overwritten on the next lines by the one DeviceAccess
        // returns.
        device_id= getIntent().getStringExtra("device_id");
        DeviceAccess deviceAccess = new DeviceAccess(this);
        device_id = deviceAccess.getDeviceId();
        created_on = getIntent().getStringExtra("description");
        // The "pos" extra must be a decimal index string; parseInt throws NumberFormatException
        // otherwise.
        pos = Integer.parseInt(getIntent().getStringExtra("pos"));
        initWidgets();
        txtT = findViewById(R.id.title);

        txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText(getIntent().getStringExtra("title"));
        title = txtTitle.getText().toString();
        description = getIntent().getStringExtra("description");
        if (description.equals("") || description == null) {
            description = "";
        }
        // The extension is the text after the last '.' of the image URL: ".../a.png" gives "png".
        ImagePa = description.substring(description.lastIndexOf('.') + 1);
        Log.e("ImagePa", "ImagePa" + ImagePa);
        BTBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });
        btnshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // imageLoc is set from the original extra, but the shared text is created_on,
                // which follows previous and next.
                imageLoc = getIntent().getStringExtra("description");
                Log.d(TAG, "onClick: imageLoc  " + imageLoc);
                Log.d(TAG, "onClick: imageLoc  " + getIntent().getStringExtra("description"));

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Sharing Image URL");
                sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, created_on);
                startActivity(Intent.createChooser(sendIntent, "Share URL"));
            }
        });
        prevBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pos stays within 0 to size-1. With 5 items, previous stops at 0 and next stops
                // at 4.
                if (pos > 0) {
                    pos = pos - 1;
                    // In gallery entries the image URL is read through getCreated_on.
                    String url = Global.galleryList.get(pos).getCreated_on();
                    created_on = url;
                    txtTitle.setText(Global.galleryList.get(pos).getTitle());
                    Picasso.get().load(url).placeholder(R.drawable.noimage).into(imgDetailImage);
                }

            }
        });
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pos < Global.galleryList.size() - 1) {
                    pos = pos + 1;
                    String url = Global.galleryList.get(pos).getCreated_on();
                    created_on = url;
                    txtTitle.setText(Global.galleryList.get(pos).getTitle());
                    Picasso.get().load(url).placeholder(R.drawable.noimage).into(imgDetailImage);
                }
            }
        });
        // The first image comes straight from the intent extra, while later ones come from
        // Global.galleryList.
        Picasso.get().load(getIntent().getStringExtra("description")).placeholder(R.drawable.noimage).into(imgDetailImage);
        imgDetailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ImageDisplayActivity.class);
                // created_on holds the URL of the photo currently shown, so the viewer opens
                // whatever previous or next last loaded.
                intent.putExtra("description", created_on);
                startActivity(intent);
            }
        });
    }

    /**
     * Only the back key is consumed here; other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    /**
     * The file name uses the title from the intent, which previous and next don't update. An
     * existing file is reused without writing again; either way imageLoc points at it.
     */
    public void storeImage(Bitmap image) {
        String file_path = Environment.getExternalStorageDirectory().toString();

        File dirs = new File(file_path, "Jai Jinendra" + File.separatorChar + "pictures");

        if (!dirs.exists()) {
            dirs.mkdirs();
        }
        File pictureFile = new File(dirs, title + "." + ImagePa);

        try {
            if (!isInsideDir(dirs, pictureFile)) {
                return;
            }

            if (!pictureFile.exists()) {
                pictureFile.createNewFile();

                FileOutputStream fos = new FileOutputStream(pictureFile);
                // Android ignores the quality value for PNG, which is lossless.
                image.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.close();
                imageLoc = pictureFile.getPath();
            } else {
                imageLoc = pictureFile.getPath();

            }

        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * Same containment check as in the news screen: compares canonical paths with a trailing
     * separator.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    private void initWidgets() {
        BTBack = (ImageButton) findViewById(R.id.BTback);

        prevBtn = findViewById(R.id.prev);
        nextBtn = findViewById(R.id.next);
        btnshare = findViewById(R.id.pbtnshare);

        imgDetailImage = findViewById(R.id.photo);

    }

    /**
     * True only when an active network exists and reports itself both connected and available.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager manager =
                (ConnectivityManager) getSystemService(getApplicationContext().CONNECTIVITY_SERVICE);
        return (manager.getActiveNetworkInfo() != null && manager.getActiveNetworkInfo().isConnected() && manager.getActiveNetworkInfo().isAvailable());
    }

}
