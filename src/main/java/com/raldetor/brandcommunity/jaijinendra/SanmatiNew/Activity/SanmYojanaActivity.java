/*
 * Fetches a list of entries from a web service into a dropdown and shows a web page for whichever
 * entry the user picks. onCreate inflates the layout and binds the spinner and WebView, then
 * setupView installs the selection listener and starts the asynchronous fetch. The fetch callback
 * rebuilds two index-aligned lists, ids and display names, and hands the names to the spinner.
 * Setting a non-empty adapter makes the spinner select its first item, which fires the listener;
 * the listener reads the id at the same position and loads the page for it. Both lists are shared
 * between the network callback and the listener, so they must stay the same length and order.
 */
package com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiSPHelperClass;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Model.SanmatiAllModelList;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Retrofit.ApiSPWebservices;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomNetwork;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomProgress;
import com.raldetor.brandcommunity.jaijinendra.Utils.MySharedPreference;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SanmYojanaActivity extends AppCompatActivity {
    /**
     * Last successfully parsed response body; it is only replaced when the server answers with
     * HTTP 200 and a non-null body.
     */
    private SanmatiAllModelList examModelRes;
    /**
     * Entry i of alExamId belongs to entry i of alExamName: the spinner shows names, and the
     * listener looks up ids by the same position.
     */
    ArrayList<String> alExamId = new ArrayList<>();
    ArrayList<String> alExamName = new ArrayList<>();
    /**
     * Filled in by ButterKnife.bind through the generated binding class, so it is null until
     * onCreate has run the bind call.
     */
    @BindView(R.id.spin_exam)
    Spinner spinexam;
    @BindView(R.id.wb_niyamavali)
    WebView wbNiyamavali;
    Context mContext;
    private int request_code;
    MySharedPreference mySharedPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sanm_yojana);
        ButterKnife.bind(this);
        setupView();
    }

    private void setupView() {
        mContext = this;
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.yojana_hindi));
        }
        spinexam.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @SuppressLint("SetJavaScriptEnabled")
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int i, long l) {
                // The spinner position indexes the id list directly; picking the second name (i =
                // 1) loads the page for alExamId.get(1).
                String itemAtposition = alExamId.get(i);
                setYojanaData(itemAtposition);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        // Runs after the listener is set, so the selection that follows setting the adapter
        // already reaches setYojanaData.
        getPratiyogitaList();
    }

    private void getPratiyogitaList() {
        // Offline, no request is made: a toast is shown and the spinner stays empty, so no page
        // loads.
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            CustomProgress.showProgress(mContext);
            // enqueue runs the request off the main thread, and Retrofit on Android delivers
            // onResponse and onFailure back on the main thread, which allows the view updates
            // below.
            Call<SanmatiAllModelList> callRes = ApiSPHelperClass.getClient().create(ApiSPWebservices.class).getSanmAllExamListRes();
            callRes.enqueue(new Callback<SanmatiAllModelList>() {
                @Override
                public void onResponse(Call<SanmatiAllModelList> call, Response<SanmatiAllModelList> response) {
                    CustomProgress.hideprogress();

                    request_code = response.code();
                    // Any status other than 200, a null body or a status flag other than "1"
                    // leaves the spinner unchanged and shows no message.
                    if (request_code == 200) {
                        examModelRes = response.body();
                        if (examModelRes != null) {
                            if (examModelRes.getXSts().equals("1")) {
                                // Fresh lists replace the old ones instead of appending, so a
                                // repeated fetch cannot duplicate entries or shift ids against
                                // names.
                                alExamId = new ArrayList<>();
                                alExamName = new ArrayList<>();
                                for (int i = 0; i < examModelRes.getXAllPartiyogitaList().size(); i++) {
                                    alExamId.add(examModelRes.getXAllPartiyogitaList().get(i).getXPid());
                                    alExamName.add(examModelRes.getXAllPartiyogitaList().get(i).getXPname());
                                }
                                // The adapter wraps the name list; positions it reports map back
                                // to alExamId through the same index.
                                spinexam.setAdapter(new ArrayAdapter<String>(mContext, R.layout.spinner_dropdown_item, alExamName));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<SanmatiAllModelList> call, Throwable t) {
                    CustomProgress.hideprogress();
                    Toast.makeText(mContext, CustomNetwork.failureText(t), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            CustomProgress.hideprogress();
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the page address from the selected id and loads it into the WebView with JavaScript
     * turned on.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setYojanaData(String itemAtposition) {
        // Uri.encode percent-escapes the id so characters such as spaces or '&' stay inside the
        // query value; for example "a b" becomes "a%20b".
        String url = "https://events.example/mobile_events.php?P_EXAMID=" + Uri.encode(itemAtposition);
        wbNiyamavali.loadUrl(url);
        WebSettings webSettings = wbNiyamavali.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // A WebChromeClient is needed for JavaScript alert() dialogs to appear; this one keeps the
        // default alert handling.
        wbNiyamavali.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar up arrow behaves exactly like the back button.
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
        // Ends the activity after the default back handling, so leaving the screen returns to the
        // previous one.
        finish();
    }
}
