/*
 * Shows a temple's gallery images in a grid beneath an advertisement WebView, and opens a tapped
 * image in DispTirthGallaryActivity. onCreateView sets tempId from Global.TEMPLE_ID, calls
 * initWidgets, and starts getGallery, which posts the id to the gallery endpoint in an AsyncTask.
 * The parsed GalleryModel rows are appended to listGallery on the main thread, and AdapterGallery
 * loads each image with Picasso. Global.galleryList is pointed at the same listGallery object, so
 * it shows whatever the fragment has loaded. During the request the progress bar shows and
 * TirthActivity.BTback is disabled.
 */
package com.raldetor.brandcommunity.jaijinendra.FragmentFile;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;
import com.raldetor.brandcommunity.jaijinendra.Activity.DispTirthGallaryActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.Global;
import com.raldetor.brandcommunity.jaijinendra.Activity.TirthActivity;
import com.raldetor.brandcommunity.jaijinendra.ModelFile.GalleryModel;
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
import org.json.JSONObject;
import org.json.JSONTokener;

public class Fragment_Tirth_gallary extends Fragment {
    View rootView;
    GridView gridViewGallary;
    AdapterGallery mAdapter;
    /**
     * Shared by the grid adapter, the click handler and Global.galleryList; items are added only
     * in onPostExecute.
     */
    ArrayList<GalleryModel> listGallery;
    WebView webView1;
    ProgressBar progressBar;
    String tempId,tempTitle;
    String isNtfc="";
    TirthActivity tirthActivity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tirth_gallary, container, false);
        if(rootView!=null) {
            // Set before initWidgets and getGallery, because the request body and the click extras
            // both use it.
            tempId = Global.TEMPLE_ID;
            initWidgets();
            getGallery();

            // The listener is attached after getGallery starts; positions index listGallery, so a
            // tap can only reach rows that are already displayed.
            gridViewGallary.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Log.i("GallaryActivity", "Pos: " + position);
                    Intent intent = new Intent(getContext(), DispTirthGallaryActivity.class);
                    GalleryModel model = listGallery.get(position);
                    Log.i("TirthGallaryActivity","Clk Gallary: "+model);
                    // The extra named gid carries the temple id, not the image's gid, and pos is
                    // the position as text, so position 3 is sent as "3".
                    intent.putExtra("gid", tempId);
                    intent.putExtra("pos", ""+position);
                    intent.putExtra("title", model.getTitle());
                    // The image name travels under the key description.
                    intent.putExtra("description", model.getImage_name());
                    startActivity(intent);
                    // The host activity finishes after the new one starts, and the slide
                    // animations replace the default transition.
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
                }
            });
        }
        return rootView;
    }
    // init Widget
    private void initWidgets() {
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        webView1 = (WebView) rootView.findViewById(R.id.webView);
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.clearCache(true);
        webView1.loadUrl(getResources().getString(R.string.server_url) + "ws_advertise.php");

        tirthActivity = new TirthActivity();
        listGallery = new ArrayList<>();
        mAdapter = new AdapterGallery(getContext());

        gridViewGallary = (GridView) rootView.findViewById(R.id.gridViewGallary);
        gridViewGallary.setAdapter(mAdapter);
    }
    private void getGallery(){
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            // Rows are built here off the main thread and merged into listGallery in
            // onPostExecute.
            ArrayList<GalleryModel> loaded = new ArrayList<>();
            boolean loadFailed = false;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                TirthActivity.BTback.setEnabled(false);
                TirthActivity.BTback.setClickable(false);
                progressBar.setVisibility(View.VISIBLE);
            }
            @Override
            protected Void doInBackground(Void... params) {

                HttpClient client = new DefaultHttpClient();
                try {
                    String getURL = getResources().getString(R.string.server_url) + "ws_gallary_image.php";
                    HttpPost post = new HttpPost(getURL);

                    List<NameValuePair> params1 = new ArrayList<NameValuePair>();
                    params1.add(new BasicNameValuePair("tempId", tempId));
                    post.setEntity(new UrlEncodedFormEntity(params1));
                    HttpResponse httpResponse = client.execute(post);
                    // The response is read as UTF-8, and blank lines are removed before the lines
                    // are joined.
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));
                    String line = "";
                    String result = "";
                    while ((line = bufferedReader.readLine()) != null) {
                        if (!(line.trim().equals(""))) {
                            result += line;
                        }
                    }
                    bufferedReader.close();
                    JSONTokener tokener1 = new JSONTokener(result);
                    JSONObject object = new JSONObject(tokener1);
                    Log.i("TirthGallaryActivity", "Response : "+object.toString());
                    // Global.galleryList is assigned only when GallaryList is present; a response
                    // without that key leaves it unchanged.
                    if (object.has("GallaryList")) {
                        JSONArray alertVoteList = object.getJSONArray("GallaryList");
                        Log.i("TirthGallaryActivity", "imgList: " +alertVoteList.length());
                        if(alertVoteList.length()>0) {

                            for (int i = 0; i < alertVoteList.length(); i++) {
                                JSONObject jSchemes = alertVoteList.getJSONObject(i);

                                // Each entry needs gid and gallaryimage. A missing one throws, and
                                // the images parsed before it are still shown along with the
                                // failure toast.
                                GalleryModel model = new GalleryModel(jSchemes.getInt("gid"), jSchemes.getString("gallaryimage"));
                                loaded.add(model);
                            }

                        }
                        // This assigns a reference to listGallery, not a copy, so
                        // Global.galleryList holds the rows once onPostExecute appends them.
                        Global.galleryList = listGallery;

                    }

                } catch (Exception e) {
                    loadFailed = true;
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                } finally {
                    // Connections are released whether the request succeeded or threw.
                    client.getConnectionManager().shutdown();
                }

                return null;
            }
            @Override
            protected void onPostExecute(Void result) {
                TirthActivity.BTback.setEnabled(true);
                TirthActivity.BTback.setClickable(true);
                progressBar.setVisibility(View.GONE);
                // The failure toast needs an attached context, so it is skipped once the fragment
                // is detached.
                if (loadFailed && getContext() != null) {
                    Toast.makeText(getContext(), "Unable to load gallery", Toast.LENGTH_LONG).show();
                }
                // Appends rather than replaces, so each completed load adds its images after those
                // already present.
                listGallery.addAll(loaded);
                mAdapter.notifyDataSetChanged();

            }
        };
        if (isInternetAvailable()) {
            task.execute();
        } else {
            Toast.makeText(getContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }
    public boolean isInternetAvailable() {
        // Uses the fragment's context, not the activity; an active network must exist and be both
        // connected and available.
        ConnectivityManager connectivity = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivity.getActiveNetworkInfo() != null && connectivity.getActiveNetworkInfo().isConnected() && connectivity.getActiveNetworkInfo().isAvailable();
    }
    public class AdapterGallery extends BaseAdapter {
        Context mContext;
        public AdapterGallery(Context mContext) {
            this.mContext = mContext;
        }
        @Override
        public int getCount() {
            return listGallery.size();
        }
        @Override
        public Object getItem(int i) {
            // Returns the position, so getItem gives no GalleryModel.
            return i;
        }
        @Override
        public long getItemId(int i) {
            return i;
        }
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                // Inflates item_gallery only when no recycled cell is supplied; recycled cells are
                // refilled below.
                view = View.inflate(mContext, R.layout.item_gallery, null);
            }
            ImageView imgGallery = (ImageView) view.findViewById(R.id.imgGallery);
            // Picasso shows the temple drawable until the image at getImage_name() has loaded into
            // the cell.
            Picasso.get()
                    .load(listGallery.get(i).getImage_name())
                    .placeholder(R.drawable.temple)
                    .into(imgGallery);

            return view;
        }
    }
}
