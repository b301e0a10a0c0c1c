/*
 * Shows one of three lists from a single dashboard response. It reads a competition id from shared
 * preferences and a "Tag" extra from the launching intent, and uses the tag as the action bar
 * title. It then fetches the dashboard with Retrofit using that id. On a 200 response with status
 * "1", it copies all three lists out of the body and compares the tag against three fixed strings
 * to choose which list to show. The chosen list goes into a two-column grid with its matching
 * adapter, or the no-data text is shown if that list is empty. When there is no network, or the
 * call fails, the user sees a toast instead.
 */
package com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiSPHelperClass;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Adapter.PuraskarDataAdapter;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Adapter.SarakshakDataAdapter;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Adapter.YojanaAdapter;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Model.SanmPratiDashboardModel;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Retrofit.ApiSPWebservices;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomNetwork;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomProgress;
import com.raldetor.brandcommunity.jaijinendra.Utils.MySharedPreference;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewListActivity extends AppCompatActivity {


    /**
     * rvData and tv_error are toggled as a pair, so after a response for a matched tag exactly one
     * of them is visible.
     */
    RecyclerView rvData;
    TextView tv_error;

    /**
     * Filled from the "Tag" intent extra; it serves both as the action bar title and as the
     * selector of which list onResponse displays.
     */
    String tag = "";


    private static final String TAG = "TAG";
    Context mContext;


    /**
     * Holds the body of the most recent successful response; onResponse reads all three lists from
     * it.
     */
    private SanmPratiDashboardModel dashboardtModelRes;
    /**
     * HTTP status of the most recent response; only 200 goes on to parse the body.
     */
    private int request_code;
    MySharedPreference mySharedPreference;
    /**
     * Competition id read in setUpView and sent as the only argument of the dashboard request.
     */
    String exam_id = "";
    String sessionId = "";
    String prati_name = "";
    String id = "";


    /**
     * These three lists are replaced with fresh copies on each accepted response, and all three
     * are filled even though only one of them is displayed.
     */
    private ArrayList<SanmPratiDashboardModel.XDailyPaymentListEntity> alDailyPayData = new ArrayList<>();
    private ArrayList<SanmPratiDashboardModel.XDandataListEntity> alDaanData = new ArrayList<>();
    private ArrayList<SanmPratiDashboardModel.XSwarakhListEntity> alSanrakshakData = new ArrayList<>();


    /**
     * Only the adapter whose tag matches gets created; the other two stay null.
     */
    private YojanaAdapter yojanaAdapter;
    private PuraskarDataAdapter puraskarDataAdapter;
    private SarakshakDataAdapter sarakshakDataAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_list);
        setUpView();
    }

    private void setUpView() {
        // mContext must be set before getDashboardData runs, because that method uses it for the
        // network check, the progress dialog and the toasts.
        mContext = this;
        mySharedPreference = new MySharedPreference(this);
        exam_id = mySharedPreference.getMyString("sanmati_prati_pratiyogita_id");


        rvData = findViewById(R.id.rvData);
        tv_error = findViewById(R.id.tv_error);
        // Without extras the tag stays "", so none of the three branches in onResponse match and
        // the views stay as the layout left them.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            tag = bundle.getString("Tag");
        }

        Log.d(TAG, "setUpView: Tag " + tag);


        // The action bar can be null, for example under a theme without one, so the title and up
        // arrow are set only when it exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(tag);
        }


        // The dashboard is requested once per onCreate; nothing is cached, so a recreated activity
        // fetches it again.
        getDashboardData();
    }

    private void getDashboardData() {
        Log.d(TAG, "getDashboardData: exam_id " + exam_id);


        // The connectivity check comes before the progress dialog is shown; if it fails, no
        // request is made at all.
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            CustomProgress.showProgress(mContext);

            Call<SanmPratiDashboardModel> call = ApiSPHelperClass.getClient().create(ApiSPWebservices.class).
                    getSanmDailyDashboardRes(exam_id);
            call.enqueue(new Callback<SanmPratiDashboardModel>() {
                @Override
                public void onResponse(Call<SanmPratiDashboardModel> call, Response<SanmPratiDashboardModel> response) {
                    // Hiding progress before any check means every response path clears the
                    // dialog, including non-200 codes and null bodies.
                    CustomProgress.hideprogress();

                    request_code = response.code();
                    // Non-200 codes, null bodies and status values other than "1" all end
                    // silently, with no toast and no change to the views.
                    if (request_code == 200) {
                        dashboardtModelRes = response.body();


                        if (dashboardtModelRes != null) {
                            if (dashboardtModelRes.getXSts().equals("1")) {

                                alDailyPayData = new ArrayList<>();
                                // Copies the response list element by element; for example, a
                                // response holding 3 payment entries leaves alDailyPayData with
                                // size 3.
                                for (int i = 0; i < dashboardtModelRes.getXDailyPaymentList().size(); i++) {
                                    alDailyPayData.add(dashboardtModelRes.getXDailyPaymentList().get(i));
                                }

                                alDaanData = new ArrayList<>();
                                for (int i = 0; i < dashboardtModelRes.getXDandataList().size(); i++) {
                                    alDaanData.add(dashboardtModelRes.getXDandataList().get(i));
                                }


                                alSanrakshakData = new ArrayList<>();
                                for (int i = 0; i < dashboardtModelRes.getXSwarakhList().size(); i++) {
                                    alSanrakshakData.add(dashboardtModelRes.getXSwarakhList().get(i));
                                }


                                // show the list that matches the screen's tag
                                if (tag.equals("संरक्षक")) {
                                    Log.d(TAG, "onResponse: alSanrakshakData.size() " + alSanrakshakData.size());

                                    // An empty list hides the grid and shows the nodatafound
                                    // string in its place.
                                    if (alSanrakshakData.size() > 0) {
                                        rvData.setVisibility(View.VISIBLE);
                                        tv_error.setVisibility(View.GONE);
                                        sarakshakDataAdapter = new SarakshakDataAdapter(mContext, alSanrakshakData);
                                        // A new two-column GridLayoutManager is attached on each
                                        // response, replacing any earlier one.
                                        rvData.setLayoutManager(new GridLayoutManager(mContext, 2));
                                        rvData.setAdapter(sarakshakDataAdapter);
                                    } else {
                                        rvData.setVisibility(View.GONE);
                                        tv_error.setVisibility(View.VISIBLE);
                                        tv_error.setText(getString(R.string.nodatafound));
                                    }

                                } else if (tag.equals("पुरस्कार सौजन्य दाता")) {
                                    // This tag displays the dandata list through
                                    // PuraskarDataAdapter.
                                    Log.d(TAG, "onResponse: alDaanData.size() " + alDaanData.size());

                                    if (alDaanData.size() > 0) {
                                        rvData.setVisibility(View.VISIBLE);
                                        tv_error.setVisibility(View.GONE);
                                        puraskarDataAdapter = new PuraskarDataAdapter(mContext, alDaanData);
                                        rvData.setLayoutManager(new GridLayoutManager(mContext, 2));
                                        rvData.setAdapter(puraskarDataAdapter);
                                    } else {
                                        rvData.setVisibility(View.GONE);
                                        tv_error.setVisibility(View.VISIBLE);
                                        tv_error.setText(getString(R.string.nodatafound));
                                    }


                                } else if (tag.equals("स्वीकृति प्रदान दानदाता")) {
                                    // This tag displays the daily payment list through
                                    // YojanaAdapter.
                                    Log.d(TAG, "onResponse: alDailyPayData.size() " + alDailyPayData.size());

                                    if (alDailyPayData.size() > 0) {
                                        rvData.setVisibility(View.VISIBLE);
                                        tv_error.setVisibility(View.GONE);
                                        yojanaAdapter = new YojanaAdapter(mContext, alDailyPayData);
                                        rvData.setLayoutManager(new GridLayoutManager(mContext, 2));
                                        rvData.setAdapter(yojanaAdapter);
                                    } else {
                                        rvData.setVisibility(View.GONE);
                                        tv_error.setVisibility(View.VISIBLE);
                                        tv_error.setText(getString(R.string.nodatafound));
                                    }
                                }


                            }
                        }
                    }

                }

                @Override
                public void onFailure(Call<SanmPratiDashboardModel> call, Throwable t) {
                    CustomProgress.hideprogress();
                    // The toast text comes from CustomNetwork.failureText(t); the views stay as
                    // laid out.
                    Toast.makeText(mContext, CustomNetwork.failureText(t), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Offline path: no request is sent, and the toast reports the missing connection.
            CustomProgress.hideprogress();
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar up arrow is routed through onBackPressed, so both leave the screen
            // the same way.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish is called after super.onBackPressed so the activity is closed once the default
        // back handling has run.
        finish();
    }
}
