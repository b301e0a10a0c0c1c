/*
 * Shows a list of videos fetched from the web service in a RecyclerView, or a no-data message in
 * its place. onCreate finds the two views, sets the action-bar title and calls getVideoWS, which
 * enqueues the request. The callback copies the returned entries into alVideoList and builds a
 * SanmVideoAdapter. The activity itself is passed to that adapter as its third argument.
 */
package com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiSPHelperClass;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Adapter.SanmVideoAdapter;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Model.VideoListModel;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Retrofit.ApiSPWebservices;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomNetwork;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomProgress;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SanmVideoActivity extends AppCompatActivity {

    Context mContext;
    RecyclerView rvData;
    TextView tv_error;
    SanmVideoAdapter sanmVideoAdapter;
    private int request_code;
    /**
     * The last successful response body, kept after the callback returns.
     */
    private VideoListModel videoModelRes;
    /**
     * Rebuilt from scratch on each accepted response and handed to a new adapter.
     */
    private ArrayList<VideoListModel.XVideoListEntity> alVideoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sanm_video);
        mContext = this;

        rvData = (RecyclerView) findViewById(R.id.rvData);
        tv_error = (TextView) findViewById(R.id.tv_error);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.run_app_hindi));
        }

        getVideoWS();
    }


    private void getVideoWS() {
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            // The progress indicator stays up until either callback hides it.
            CustomProgress.showProgress(mContext);
            ApiSPWebservices apiService = ApiSPHelperClass.getClient().create(ApiSPWebservices.class);
            Call<VideoListModel> call = apiService.getVideoRes("1");
            call.enqueue(new Callback<VideoListModel>() {
                @Override
                public void onResponse(Call<VideoListModel> call, Response<VideoListModel> response) {
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    // Responses other than 200 hide the progress but leave the list and the error
                    // text as they were.
                    if (request_code == 200) {
                        videoModelRes = response.body();
                        if (videoModelRes != null) {
                            if (videoModelRes.getXSts().equals("1")) {

                                alVideoList = new ArrayList<>();
                                // Copies each entry of the response list into a fresh ArrayList
                                // before it is given to the adapter.
                                for (int i = 0; i < videoModelRes.getXVideoList().size(); i++) {
                                    alVideoList.add(videoModelRes.getXVideoList().get(i));
                                }
                                // An empty list and a status other than "1" end in the same "no
                                // data found" view. For example, status "1" with zero entries
                                // shows the message and not an empty list.
                                if (alVideoList.size() > 0) {
                                    rvData.setVisibility(View.VISIBLE);
                                    tv_error.setVisibility(View.GONE);
                                    sanmVideoAdapter = new SanmVideoAdapter(mContext,
                                            alVideoList, SanmVideoActivity.this);
                                    // A new layout manager is set together with each new adapter.
                                    rvData.setLayoutManager(new LinearLayoutManager(mContext));
                                    rvData.setAdapter(sanmVideoAdapter);
                                } else {
                                    rvData.setVisibility(View.GONE);
                                    tv_error.setVisibility(View.VISIBLE);
                                    tv_error.setText(getString(R.string.nodatafound));
                                }
                            } else {

                                rvData.setVisibility(View.GONE);
                                tv_error.setVisibility(View.VISIBLE);
                                tv_error.setText(getString(R.string.nodatafound));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<VideoListModel> call, Throwable t) {
                    CustomProgress.hideprogress();
                    Toast.makeText(mContext, CustomNetwork.failureText(t), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // With no network, no request is made and only a toast explains why the list stays
            // empty.
            CustomProgress.hideprogress();
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The action-bar up arrow is routed through onBackPressed, so it behaves like the system
        // back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
