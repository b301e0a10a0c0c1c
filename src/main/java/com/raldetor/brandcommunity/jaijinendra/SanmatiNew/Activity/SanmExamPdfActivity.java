/*
 * Fetches one reply from the contest server when the screen is created, shows a card for each
 * paper whose link is non-empty, and opens the tapped paper's PDF with its name in a viewer
 * screen. The reply is kept in pdfModelRes and read again on every card tap. Without a network
 * only a toast appears and no request is sent; on a failed call the progress dialog closes and a
 * toast explains why.
 */
package com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiSPHelperClass;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiWebservices;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Model.VersionCheckModel;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomNetwork;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomProgress;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * PDF store of the dashboard's slider menu: one card per paper (bal, badi, guru) with the name and
 * PDF link that versioncheck.php gives for it. A card opens its PDF in SanmPdfViewActivity.
 */
public class SanmExamPdfActivity extends AppCompatActivity implements View.OnClickListener {

    Context mContext;
    CardView cv_bal, cv_badi, cv_guru;
    TextView tv_bal, tv_badi, tv_guru, tv_error;
    /**
     * Null until a 200 reply with a body arrives; onClick reads the links and names from it.
     */
    private VersionCheckModel pdfModelRes;
    /**
     * Holds the last reply's HTTP status; only 200 leads to the cards being filled.
     */
    private int request_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sanm_exam_pdf);
        mContext = this;

        // getSupportActionBar can be null when the theme has no action bar, so the up arrow and
        // title are set only when one exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.pdf_store_hindi));
        }

        cv_bal = findViewById(R.id.cv_bal);
        cv_badi = findViewById(R.id.cv_badi);
        cv_guru = findViewById(R.id.cv_guru);
        tv_bal = findViewById(R.id.tv_bal);
        tv_badi = findViewById(R.id.tv_badi);
        tv_guru = findViewById(R.id.tv_guru);
        tv_error = findViewById(R.id.tv_error);

        cv_bal.setOnClickListener(this);
        cv_badi.setOnClickListener(this);
        cv_guru.setOnClickListener(this);

        // Requested once per onCreate, so a recreated activity, for example after rotation,
        // fetches the list again.
        getPdfList();
    }

    private void getPdfList() {
        // With no connection, no progress dialog opens and no request is sent.
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            CustomProgress.showProgress(mContext);
            Call<VersionCheckModel> call = ApiSPHelperClass.getClient().create(ApiWebservices.class).getVersionCheckRes();
            // Retrofit on Android runs the call off the main thread and delivers both callbacks on
            // it, so the views can be changed directly here.
            call.enqueue(new Callback<VersionCheckModel>() {
                @Override
                public void onResponse(Call<VersionCheckModel> call, Response<VersionCheckModel> response) {
                    // Hidden before the status check so the dialog closes for every reply, not
                    // only for 200.
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    // Any other status, such as 404 or 500, leaves the screen unchanged with no
                    // message.
                    if (request_code == 200) {
                        pdfModelRes = response.body();
                        if (pdfModelRes != null) {
                            // A paper without a link keeps its card hidden.
                            setCard(cv_bal, tv_bal, pdfModelRes.getBal(), pdfModelRes.getBallink());
                            setCard(cv_badi, tv_badi, pdfModelRes.getBadi(), pdfModelRes.getBadilink());
                            setCard(cv_guru, tv_guru, pdfModelRes.getGuru(), pdfModelRes.getGurulink());
                            // Checked after all three setCard calls: the no-data message shows
                            // only when every card ended GONE, so one card with a link is enough
                            // to suppress it.
                            if (cv_bal.getVisibility() == View.GONE && cv_badi.getVisibility() == View.GONE
                                    && cv_guru.getVisibility() == View.GONE) {
                                tv_error.setVisibility(View.VISIBLE);
                                tv_error.setText(getString(R.string.nodatafound));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<VersionCheckModel> call, Throwable t) {
                    // Closes the dialog and shows CustomNetwork's text for the failure.
                    CustomProgress.hideprogress();
                    Toast.makeText(mContext, CustomNetwork.failureText(t), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Visibility depends on the link alone: a null or empty link hides the card whatever the name,
     * while a link with a null name shows the card with blank title text.
     */
    private void setCard(CardView card, TextView title, String name, String link) {
        if (link != null && !link.equals("")) {
            card.setVisibility(View.VISIBLE);
            title.setText(name);
        } else {
            card.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each card id picks the matching link and name from the stored reply.
        switch (v.getId()) {
            case R.id.cv_bal:
                openPdf(pdfModelRes.getBallink(), pdfModelRes.getBal());
                break;
            case R.id.cv_badi:
                openPdf(pdfModelRes.getBadilink(), pdfModelRes.getBadi());
                break;
            case R.id.cv_guru:
                openPdf(pdfModelRes.getGurulink(), pdfModelRes.getGuru());
                break;
        }
    }

    private void openPdf(String pdf, String name) {
        // Passes the link under the key pdf and the title under the key name, so the viewer must
        // read these exact keys.
        startActivity(new Intent(mContext, SanmPdfViewActivity.class).putExtra("pdf", pdf).putExtra("name", name));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate acts as back and returns to the previous screen.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
