/*
 * Fetches all contests from the web service, fills a spinner with their names and loads the
 * selected contest's winner page into a WebView. alExamId and alExamName are filled together in
 * one pass over the response. Each spinner position indexes both lists at once. The selection
 * listener is attached before the fetch starts, so it is already in place when the response sets
 * the adapter.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiSPHelperClass;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Model.SanmatiAllModelList;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Retrofit.ApiSPWebservices;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomNetwork;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomProgress;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Winners of the Sanmati contests: a spinner of all contests and a WebView with the winner list of
 * the selected one, as SanmYojanaActivity shows its schemes.
 */
public class SanmatiVijetaListActivity extends AppCompatActivity {
    /**
     * Parallel lists: alExamId.get(i) is the id of the contest named alExamName.get(i), which the
     * spinner shows at position i.
     */
    ArrayList<String> alExamId = new ArrayList<>();
    ArrayList<String> alExamName = new ArrayList<>();
    Spinner spinexam;
    WebView wbNiyamavali;
    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sanmati_vijeta_list);
        mContext = this;
        spinexam = findViewById(R.id.spin_exam);
        wbNiyamavali = findViewById(R.id.wb_niyamavali);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.vijetaa_suchi_hindi));
        }
        wbNiyamavali.getSettings().setJavaScriptEnabled(true);
        spinexam.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The listener reads the field when a selection happens, so it sees the lists that
                // onResponse put in place. Uri.encode percent-escapes the id, so a character such
                // as & or a space cannot break the query; an id of 7 gives P_EXAMID=7.
                wbNiyamavali.loadUrl("https://events.example/mobile_winners.php?P_EXAMID=" + Uri.encode(alExamId.get(i)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The list is requested once per creation of the activity; until it arrives the spinner
        // has no adapter.
        getPratiyogitaList();
    }

    private void getPratiyogitaList() {
        // Without a connection no request is made: a toast appears and the spinner stays empty.
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            CustomProgress.showProgress(mContext);
            Call<SanmatiAllModelList> callRes = ApiSPHelperClass.getClient().create(ApiSPWebservices.class).getSanmAllExamListRes();
            callRes.enqueue(new Callback<SanmatiAllModelList>() {
                @Override
                public void onResponse(Call<SanmatiAllModelList> call, Response<SanmatiAllModelList> response) {
                    // The progress indicator is hidden first in both callbacks, whatever the
                    // outcome.
                    CustomProgress.hideprogress();
                    SanmatiAllModelList examModelRes = response.body();
                    // Only an HTTP 200 whose body has status "1" fills the spinner; any other
                    // reply leaves the screen as it was, with no message.
                    if (response.code() == 200 && examModelRes != null && examModelRes.getXSts().equals("1")) {
                        // New lists replace the old ones before filling, so a repeated fetch does
                        // not append duplicates.
                        alExamId = new ArrayList<>();
                        alExamName = new ArrayList<>();
                        for (SanmatiAllModelList.XAllPartiyogitaListEntity exam : examModelRes.getXAllPartiyogitaList()) {
                            alExamId.add(exam.getXPid());
                            alExamName.add(exam.getXPname());
                        }
                        // Setting the adapter makes the spinner select its first entry, which
                        // fires onItemSelected and loads that contest's winners without a tap.
                        spinexam.setAdapter(new ArrayAdapter<String>(mContext, R.layout.spinner_dropdown_item, alExamName));
                    }
                }

                @Override
                public void onFailure(Call<SanmatiAllModelList> call, Throwable t) {
                    // Retrofit lands here on network or parsing errors; the spinner then stays
                    // empty and only a short toast reports it.
                    CustomProgress.hideprogress();
                    Toast.makeText(mContext, CustomNetwork.failureText(t), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // The empty-string prefix just makes a String of the resource text for the toast.
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
