/*
 * Shows one temple gallery picture full screen, with previous and next buttons that move pos
 * through the shared Global.galleryList and load each URL with Picasso. The starting index, the
 * first image URL and a title arrive as string intent extras. Sharing first writes the bitmap now
 * in the view to a file through storeImage, then attaches that file through the FileProvider. The
 * back arrow and the back key both return to TirthActivity.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.squareup.picasso.Picasso;
import com.raldetor.brandcommunity.jaijinendra.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DispTirthGallaryActivity extends AppCompatActivity {

    ImageView imgDetailImage;
    String title, image, server_url = "";
    ImageButton nextBtn, prevBtn, btnshare, BTback, btnBack;
    TextView txtTitle;
    /**
     * Index into Global.galleryList; prev and next keep it between 0 and size - 1, and storeImage
     * uses it to pick the id for the file name.
     */
    int pos = 0;
    String imageLoc = "",ImagePa = "";

    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disp_photo);

        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        // The starting index arrives as a string extra and is parsed here.
        pos = Integer.parseInt(getIntent().getStringExtra("pos"));

        image = getIntent().getStringExtra("description");

        if (image.equals("") || image == null) {
            image = "";
        }

        // file extension of the image URL
        ImagePa = image.substring(image.lastIndexOf('.') + 1);
        Log.e("ImagePa", "ImagePa" + ImagePa);

        initWidgets();
        txtTitle.setText(getIntent().getStringExtra("title"));

        // The title is copied into the title field but stays hidden on this screen.
        txtTitle.setVisibility(View.GONE);

        title = txtTitle.getText().toString();

        BTback = (ImageButton) findViewById(R.id.BTback);
        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), TirthActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });

        btnshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_SEND);
                Global.galleryList.get(pos).getImage_name();
                // Saves the picture now shown (Picasso's image or its placeholder); storeImage
                // sets imageLoc to the file.
                storeImage(((BitmapDrawable) imgDetailImage.getDrawable()).getBitmap());
                System.out.println("URI: " + imageLoc);
                // The subject is the title of the item at pos, which after prev or next may differ
                // from the initial title extra.
                i.putExtra(Intent.EXTRA_SUBJECT, Global.galleryList.get(pos).getTitle());
                i.setType("image/png");
                // The file goes out through the app's FileProvider; without a saved file no image
                // is attached.
                if (!imageLoc.equals("")) {
                    i.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(),
                            "com.raldetor.brandcommunity.jaijinendra.provider", new File(imageLoc)));
                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                i.setType("image/*");
                Intent shareIntent = Intent.createChooser(i, "Share Temple Gallery");
                startActivity(shareIntent);
            }
        });

        prevBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At the first item the button does nothing, so pos 0 stays 0.
                if (pos > 0) {
                    pos--;
                    String url = Global.galleryList.get(pos).getImage_name();
                    txtTitle.setText(Global.galleryList.get(pos).getTitle());
                    Picasso.get().load(url).placeholder(R.drawable.noimage).into(imgDetailImage);
                }
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 5 items pos stops at 4, and further taps do nothing.
                if (pos < Global.galleryList.size() - 1) {
                    pos++;

                    String url = Global.galleryList.get(pos).getImage_name();
                    txtTitle.setText(Global.galleryList.get(pos).getTitle());
                    Picasso.get().load(url).placeholder(R.drawable.noimage).into(imgDetailImage);
                }
            }
        });

        // The first picture, the full-screen view and the file extension all use "description".
        Picasso.get().load(image).placeholder(R.drawable.noimage).into(imgDetailImage);

        imgDetailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ImageDisplayActivity.class);
                intent.putExtra("description", image);
                startActivity(intent);
            }
        });
    }

    /**
     * Back is routed through onBackPressed; other keys go to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Returns to TirthActivity the same way the back arrow does, finishing this screen.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), TirthActivity.class));
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    /**
     * Saves the bitmap as PNG under "pictures", named by the current item's id plus the original
     * URL's extension (temple gallery items have no title). Id 7 with ".../x.jpg" gives "7.jpg"
     * holding PNG data. The quality value 90 has no effect for PNG.
     */
    public void storeImage(Bitmap image) {
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root, "Jai Jinendra" + File.separatorChar + "pictures");

        if (!myDir.exists()) {
            myDir.mkdirs();
        }
        File file = new File(myDir, Global.galleryList.get(pos).getId() + "." + ImagePa);
        try {
            // Names resolving outside myDir are not written, and imageLoc stays as it was.
            if (!isInsideDir(myDir, file)) {
                return;
            }
            // An existing file for this id is reused without being rewritten, so a second share of
            // the same item attaches the copy saved the first time.
            if (!file.exists()) {
                file.createNewFile();
                FileOutputStream fos = new FileOutputStream(file);
                image.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.close();
                imageLoc = file.getPath();
            } else {
                imageLoc = file.getPath();
            }
        } catch (IOException e) {
            // A failed write is only logged; imageLoc then keeps any path it held before.
            e.printStackTrace();
        }
    }

    private void initWidgets() {
        txtTitle = findViewById(R.id.txtTitle);
        prevBtn = findViewById(R.id.prev);
        nextBtn = findViewById(R.id.next);
        btnshare = findViewById(R.id.pbtnshare);
        imgDetailImage = findViewById(R.id.photo);
    }

    /**
     * True only when there is an active network that reports itself both connected and available.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo() != null && manager.getActiveNetworkInfo().isConnected() && manager.getActiveNetworkInfo().isAvailable();
    }

    /**
     * Compares canonical paths with a trailing separator, so a sibling folder such as "pictures2"
     * does not count as inside "pictures", and "../x.png" gives false.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }
}
