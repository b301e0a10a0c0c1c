/*
 * Fetches the list of past competitions once, on creation, and fills two parallel lists, ids and
 * names, at matching indices. The names feed the spinner, and selecting entry i loads the winners
 * page for alExamId.get(i) into the WebView. Both lists must therefore keep the adapter's length
 * and order. With no network or a failed call, a toast appears and the spinner stays empty, so no
 * page loads. A response with a non-200 code, no body or a status other than "1" changes nothing
 * and shows no message.
 */
package com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity;

import android.annotation.SuppressLint;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiWebservices;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Model.Swayambhu_old_pratiyogita_list;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Retrofit.ApiSWPHelperSClass;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomNetwork;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomProgress;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Winners of the Swayambhu competitions: a spinner of the competitions and a WebView with the
 * winners page of the one selected.
 */
public class SwayambhuVijetaActivity extends AppCompatActivity {
    /**
     * Named after the shared layout id; here it shows the winners page of the selected
     * competition.
     */
    @BindView(R.id.wb_niyamavali)
    WebView wbNiyamavali;
    @BindView(R.id.spin_exam)
    Spinner spinExam;
    Context mContext;
    /**
     * Index i here matches index i of alExamName and of the spinner. Both lists are replaced
     * together on each accepted response.
     */
    ArrayList<String> alExamId = new ArrayList<>();
    ArrayList<String> alExamName = new ArrayList<>();
    /**
     * Body of the last response; only onResponse writes and reads it.
     */
    private Swayambhu_old_pratiyogita_list examModelRes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swayambhu_vijeta);
        ButterKnife.bind(this);
        setupView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupView() {
        // mContext must be set before getPratiyogitaList, which uses it for the network check, the
        // progress dialog and the spinner adapter.
        mContext = this;
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.vijetaa_suchi_hindi));
        }
        // JavaScript is on before any load, and loads happen only from the spinner listener.
        wbNiyamavali.getSettings().setJavaScriptEnabled(true);
        // The listener is attached before any adapter exists, so it is already in place when
        // setting the adapter fires the first selection.
        spinExam.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The id is taken by the spinner position and percent-encoded, so an id such as
                // "12 A" is sent as 12%20A.
                wbNiyamavali.loadUrl("http://quiz.example/mobile_project2.php?P_EXAMID=" + Uri.encode(alExamId.get(i)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        getPratiyogitaList();
    }

    private void getPratiyogitaList() {
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            // The progress dialog is hidden first thing in both onResponse and onFailure, so it
            // closes however the call ends.
            CustomProgress.showProgress(mContext);
            ApiSWPHelperSClass.getClient().create(ApiWebservices.class).getExamListRes().enqueue(new Callback<Swayambhu_old_pratiyogita_list>() {
                @Override
                public void onResponse(Call<Swayambhu_old_pratiyogita_list> call, Response<Swayambhu_old_pratiyogita_list> response) {
                    CustomProgress.hideprogress();
                    examModelRes = response.body();
                    // All three must hold: HTTP 200, a parsed body and status "1". Writing
                    // "1".equals(...) also treats a null status as not accepted rather than
                    // throwing.
                    if (response.code() == 200 && examModelRes != null && "1".equals(examModelRes.getXSts())) {
                        // New lists replace the old ones, so ids and names are rebuilt in step
                        // from the same loop.
                        alExamId = new ArrayList<>();
                        alExamName = new ArrayList<>();
                        // Each entry adds its id and its name at the same index. For example,
                        // entries (7, A) and (9, B) give ids [7, 9] and names [A, B], so choosing
                        // B loads id 9.
                        for (int i = 0; i < examModelRes.getXExamList().size(); i++) {
                            alExamId.add(examModelRes.getXExamList().get(i).getXExmid());
                            alExamName.add(examModelRes.getXExamList().get(i).getXExmnm());
                        }
                        // Setting the adapter selects the first competition, which loads its page.
                        spinExam.setAdapter(new ArrayAdapter<String>(mContext, R.layout.spinner_dropdown_item, alExamName));
                    }
                }

                @Override
                public void onFailure(Call<Swayambhu_old_pratiyogita_list> call, Throwable t) {
                    CustomProgress.hideprogress();
                    Toast.makeText(mContext, CustomNetwork.failureText(t), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // No call is made without a network, so the spinner stays empty and the WebView blank.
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
        finish();
    }
}
