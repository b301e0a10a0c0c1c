/*
 * Loads a list of categories from a web service and shows them in a two-column grid, or a "no data
 * found" message in their place. setUpView looks up the views by hand, sets up the action bar and
 * calls getGadjetWs. The asynchronous callback fills two index-aligned lists, ids and names, and
 * passes both, together with this activity, to SanmgadjetAdapter, which renders the grid. The grid
 * and the error text are toggled so that only one of them is visible after a successful response.
 */
package com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiSPHelperClass;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Adapter.SanmgadjetAdapter;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Model.GadjetModelRes;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Retrofit.ApiSPWebservices;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomNetwork;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomProgress;
import com.raldetor.brandcommunity.jaijinendra.Utils.MySharedPreference;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SanmgadjetActivity extends AppCompatActivity {
    RecyclerView rvData;
    private GadjetModelRes gadjetModelRes;
    private int request_code;
    Context mContext;
    MySharedPreference mySharedPreference;
    TextView tvError;
    RelativeLayout llMain;
    /**
     * alCatId.get(i) and alCatList.get(i) describe the same category; the adapter receives both
     * lists and relies on that pairing.
     */
    private ArrayList<String> alCatList, alCatId;
    SanmgadjetAdapter sanmgadjetAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sanmgadjet);
        setUpView();
    }

    private void setUpView() {
        mContext = this;
        mySharedPreference = new MySharedPreference(this);
        // findViewById only works after setContentView, which is why setUpView is called after the
        // layout is set.
        rvData = findViewById(R.id.rvData);
        tvError = findViewById(R.id.tv_error);
        llMain = findViewById(R.id.ll_main);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.patrika));
        }
        // The fetch is started once per creation of the activity; nothing else here reloads the
        // data.
        getGadjetWs();
    }

    private void getGadjetWs() {
        // Offline, only a toast appears and neither the grid nor the error text is changed.
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            CustomProgress.showProgress(mContext);
            Call<GadjetModelRes> callRes = ApiSPHelperClass.getClient().create(ApiSPWebservices.class).getGadjetRes();
            callRes.enqueue(new Callback<GadjetModelRes>() {
                @Override
                public void onResponse(Call<GadjetModelRes> call, Response<GadjetModelRes> response) {
                    CustomProgress.hideprogress();

                    request_code = response.code();
                    // A non-200 status or a null body leaves the screen as the layout defines it,
                    // with no message.
                    if (request_code == 200) {
                        gadjetModelRes = response.body();
                        if (gadjetModelRes != null) {
                            if (gadjetModelRes.getXSts().equals("1")) {
                                // New lists are built on every successful response, so the adapter
                                // never sees entries from an earlier call.
                                alCatList = new ArrayList<>();
                                alCatId = new ArrayList<>();
                                for (int i = 0; i < gadjetModelRes.getXMonthList().size(); i++) {
                                    alCatId.add(gadjetModelRes.getXMonthList().get(i).getXCatid());
                                    alCatList.add(gadjetModelRes.getXMonthList().get(i).getXCatname());
                                }
                                // An empty category list is treated like a failed status: the grid
                                // is hidden and the no-data text is shown.
                                if (alCatId.size() > 0) {
                                    rvData.setVisibility(View.VISIBLE);
                                    tvError.setVisibility(View.GONE);
                                    // The adapter also receives the activity itself, alongside the
                                    // context and both lists.
                                    sanmgadjetAdapter = new SanmgadjetAdapter(mContext, alCatId, alCatList, SanmgadjetActivity.this);
                                    // Span count 2 fills rows of two: for example 5 categories
                                    // make 3 rows, the last one holding a single item.
                                    rvData.setLayoutManager(new GridLayoutManager(mContext, 2));
                                    rvData.setAdapter(sanmgadjetAdapter);
                                } else {
                                    rvData.setVisibility(View.GONE);
                                    tvError.setVisibility(View.VISIBLE);
                                    tvError.setText(getString(R.string.nodatafound));
                                }
                            } else {
                                // Reached when the server returns a status other than "1"; it
                                // shows the same message as an empty list.
                                rvData.setVisibility(View.GONE);
                                tvError.setVisibility(View.VISIBLE);
                                tvError.setText(getString(R.string.nodatafound));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<GadjetModelRes> call, Throwable t) {
                    // Network or parsing failures end up here and show text that
                    // CustomNetwork.failureText builds from the throwable.
                    CustomProgress.hideprogress();
                    Toast.makeText(mContext, CustomNetwork.failureText(t), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            CustomProgress.hideprogress();
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Closes the activity after the default back handling, whether it was triggered by the
        // back key or the up arrow.
        finish();
    }
}
