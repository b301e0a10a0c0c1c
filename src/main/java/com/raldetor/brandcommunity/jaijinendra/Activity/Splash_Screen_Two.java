/*
 * Shows a second splash screen that, right after creation, fires two independent asynchronous web
 * requests and copies their results into MySharedPreference under fixed string keys so later
 * screens can read them. getSanmatiCheck stores show/hide flags, two texts and three name/link
 * pairs from one client; getSanmatiCurPratiyogita stores contest name, id, dates, amounts and two
 * flags from another client, but only when the response status equals "1". Nothing here waits for
 * either response, so the user can tap a card before the stored values are refreshed.
 * onViewClicked routes every bound card and link to another activity, to an external store page
 * through ShareApp, or to a browser through openWebPage. The device_id received from the launching
 * intent is passed on unchanged when the user continues to MenuActivity.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.raldetor.brandcommunity.jaijinendra.Model.SanmatiCheckModel;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiJJHelperClass;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiWebservices;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity.SwayambhuMenuActivity;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Model.SwayambhuPratiyogitaModelRes;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Retrofit.ApiSWPHelperSClass;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomNetwork;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomProgress;
import com.raldetor.brandcommunity.jaijinendra.Utils.MySharedPreference;

import io.fabric.sdk.android.Fabric;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class Splash_Screen_Two extends AppCompatActivity {
    private ProgressBar progressBar;
    Context mContext;
    MySharedPreference mySharedPreference;
    private Animation animBlink;
    @BindView(R.id.cv_swayambhu)
    CardView cvSwayambhu;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.cv_vjs)
    CardView cvVjs;
    @BindView(R.id.cv_jbn)
    CardView cvJbn;
    @BindView(R.id.cv_jsv)
    CardView cvJsv;

    @BindView(R.id.tv_next)
    TextView tvNext;
    private LinearLayout ll_1, ll_2, ll_3, ll_4;

    /**
     * Written by both response callbacks, so after both finish it holds the status code of
     * whichever response arrived last.
     */
    private int request_code;
    /**
     * Last parsed body of the check request; it is only used inside its own callback.
     */
    private SanmatiCheckModel sanCheckRes;
    /**
     * Last parsed body of the contest request; it is only used inside its own callback.
     */
    private SwayambhuPratiyogitaModelRes sanmatiModelRes;
    private static final String TAG = "TAG";
    private static final int TIME_OUT = 3000;

    @BindView(R.id.cv_next)
    CardView cvNext;
    @BindView(R.id.cv_dts)
    CardView cvDts;
    @BindView(R.id.ll_next)
    LinearLayout ll_next;
    /**
     * The "" default is overwritten in onCreate, and getStringExtra returns null when the
     * launching intent has no such extra.
     */
    private String device_id = "";
    private String caller = "";

    @BindView(R.id.tv_swayambhu_link)
    TextView tvSwayambhuLink;
    @BindView(R.id.tv_jbn_link)
    TextView tvJbnLink;
    @BindView(R.id.tv_vjs_link)
    TextView tvVjsLink;
    @BindView(R.id.tv_dts_link)
    TextView tvDtsLink;
    TextView tv_jbnWeb;
    TextView tv_vjsweb;
    @BindView(R.id.textView38)
    TextView textView38;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Crash reporting is started before the layout is inflated, so a failure in setContentView
        // or binding is reported as well.
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.splash_screen_two_new);
        // Binding must follow setContentView because the lookups search the activity's decor view;
        // ll_next and the other bound fields are null until this line runs.
        ButterKnife.bind(this);
        mContext = this;
        mySharedPreference = new MySharedPreference(this);

        Intent intent = getIntent();
        device_id = intent.getStringExtra("device_id");
        caller = intent.getStringExtra("caller");

        // ll_next blinks for as long as the screen is shown, drawing attention to the continue
        // card.
        animBlink = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
        ll_next.startAnimation(animBlink);
        // Both requests are started back to back and run concurrently; only the first shows the
        // progress dialog, and each callback hides it, so it disappears when the first response
        // arrives.
        getSanmatiCheck();
        getSanmatiCurPratiyogita();

    }

    /**
     * Fetches the check settings and saves each field to preferences; it returns at once, and the
     * work happens in the callbacks on the main thread.
     */
    private void getSanmatiCheck() {
        // When offline, no request is made and only a toast is shown, leaving any previously
        // stored values as they were.
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            CustomProgress.showProgress(mContext);
            Retrofit retrofit = ApiJJHelperClass.getClient();
            ApiWebservices api = retrofit.create(ApiWebservices.class);
            Call<SanmatiCheckModel> call = api.getCheckSanmati();
            call.enqueue(new Callback<SanmatiCheckModel>() {
                @Override
                public void onResponse(Call<SanmatiCheckModel> call, Response<SanmatiCheckModel> response) {
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    // Only HTTP 200 is acted on; any other status code is dropped without a
                    // message.
                    if (request_code == 200) {

                        sanCheckRes = response.body();
                        // A 200 with an empty or unparsable body leaves body null, and then
                        // nothing is stored.
                        if (sanCheckRes != null) {
                            Log.d(TAG, "onResponse: sanCheckRes getShowhide  " + sanCheckRes.getShowhide());
                            Log.d(TAG, "onResponse: sanCheckRes getSwayambhu  " + sanCheckRes.getSwayambhu());
                            Log.d(TAG, "onResponse: sanCheckRes getText  " + sanCheckRes.getText());
                            Log.d(TAG, "onResponse: sanCheckRes getYojna  " + sanCheckRes.getYojna());

                            Log.d(TAG, "onResponse: sanCheckRes pdf name1  " + sanCheckRes.getParam1());
                            Log.d(TAG, "onResponse: sanCheckRes pdf link1  " + sanCheckRes.getParam1link());
                            Log.d(TAG, "onResponse: sanCheckRes pdf name2  " + sanCheckRes.getParam2());
                            Log.d(TAG, "onResponse: sanCheckRes pdf link2  " + sanCheckRes.getParamlink2());
                            Log.d(TAG, "onResponse: sanCheckRes pdf name3  " + sanCheckRes.getParam3());
                            Log.d(TAG, "onResponse: sanCheckRes pdf link3  " + sanCheckRes.getParamlink3());

                            // Screens that read these values must use exactly the same key
                            // strings, spaces and case included.
                            mySharedPreference.insertString("sanmati checkshow hide status", sanCheckRes.getShowhide());
                            mySharedPreference.insertString("swayambhu checkshow hide status", sanCheckRes.getSwayambhu());
                            mySharedPreference.insertString("swayambhu text data", sanCheckRes.getText());
                            mySharedPreference.insertString("swayambhu yojana text", sanCheckRes.getYojna());
                            mySharedPreference.insertString("swayambhu pdf 1 name", sanCheckRes.getParam1());
                            mySharedPreference.insertString("swayambhu pdf 1 link", sanCheckRes.getParam1link());
                            mySharedPreference.insertString("swayambhu pdf 2 name", sanCheckRes.getParam2());
                            mySharedPreference.insertString("swayambhu pdf 2 link", sanCheckRes.getParamlink2());
                            mySharedPreference.insertString("swayambhu pdf 3 name", sanCheckRes.getParam3());
                            mySharedPreference.insertString("swayambhu pdf 3 link", sanCheckRes.getParamlink3());

                        }
                    }
                }

                @Override
                public void onFailure(Call<SanmatiCheckModel> call, Throwable t) {
                    CustomProgress.hideprogress();
                    // Network or parse errors surface only as a short toast built from the
                    // throwable.
                    Toast.makeText(mContext, CustomNetwork.failureText(t), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Hiding here clears a dialog left over from elsewhere; this branch never shows one.
            CustomProgress.hideprogress();
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Opens filepath with an ACTION_VIEW intent, so the system picks an app that handles the URI;
     * nothing is shared.
     */
    private void ShareApp(String filepath) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(filepath)));
    }

    @OnClick({R.id.cv_swayambhu, R.id.tv_swayambhu_link, R.id.tv_jbn_link, R.id.tv_vjs_link,
            R.id.tv_dts_link,  R.id.cv_dts, R.id.cv_jsv, R.id.cv_jbn, R.id.cv_next, R.id.cv_vjs})
    public void onViewClicked(View view) {
        // Every id listed in the annotation above has a case; the activity is finished only for
        // the Swayambhu card and the continue card, so back returns here from the others.
        switch (view.getId()) {

            case R.id.cv_swayambhu:
                startActivity(new Intent(getApplicationContext(), SwayambhuMenuActivity.class));
                finish();
                break;
            case R.id.tv_swayambhu_link:
                String swayambhu_weburl = "contest-site.example";
                openWebPage(swayambhu_weburl);
                break;
            case R.id.tv_vjs_link:
                openWebPage(tvVjsLink.getText().toString());
                break;
            case R.id.tv_dts_link:
                openWebPage(tvDtsLink.getText().toString());
                break;
            case R.id.tv_jbn_link:
                openWebPage(tvJbnLink.getText().toString());
                break;
            case R.id.cv_dts:
                // Without finish, pressing back in TirthTab returns to this screen.
                startActivity(new Intent(getApplicationContext(), TirthTab.class));
                break;
            case R.id.cv_jsv:
                ShareApp("https://play.google.com/store/apps/details?id=com.raldetor.jsv");
                break;
            case R.id.cv_jbn:
                ShareApp("https://play.google.com/store/apps/details?id=com.raldetor.jbn");
                break;
            case R.id.cv_next:

                Intent intent = new Intent(getApplicationContext(), MenuActivity.class);
                intent.putExtra("device_id", device_id);
                // The caller extra is always set to "SplashActivity" here, whatever caller this
                // screen itself received.
                intent.putExtra("caller", "SplashActivity");
                startActivity(intent);
                finish();
                // Called right after startActivity and finish so the slide animations replace the
                // default transition.
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
                break;
            case R.id.cv_vjs:
                ShareApp("https://play.google.com/store/apps/details?id=com.raldetor.brandcommunity.jaincensus");
                break;
        }
    }

    // Opens the given host/path in a browser, prefixed with "http://"
    public void openWebPage(String url) {
        // The argument must not already include a scheme, since one is always prepended.
        String weburl = "http://"+url;
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(weburl));
        startActivity(browserIntent);
    }
    /**
     * Fetches the current Swayambhu contest and stores its fields; it shows no progress dialog of
     * its own and relies on the one shown by getSanmatiCheck.
     */
    private void getSanmatiCurPratiyogita() {
        Log.d(TAG, "getSanmatiCurPratiyogita: ");
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            // Uses a different client from getSanmatiCheck but the same ApiWebservices interface.
            Retrofit retrofit = ApiSWPHelperSClass.getClient();
            ApiWebservices api = retrofit.create(ApiWebservices.class);
            Call<SwayambhuPratiyogitaModelRes> call = api.getSWPCurrentPratiyogita();
            call.enqueue(new Callback<SwayambhuPratiyogitaModelRes>() {
                @Override
                public void onResponse(Call<SwayambhuPratiyogitaModelRes> call, Response<SwayambhuPratiyogitaModelRes> response) {
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    if (request_code == 200) {
                        sanmatiModelRes = response.body();
                        if (sanmatiModelRes != null) {

                            // Any status other than "1" stores nothing, so the keys keep the
                            // values from an earlier run.
                            if (sanmatiModelRes.getXSts().equals("1")) {
                                Log.d(TAG, "onResponse: sanmatiModelRes.getXPname() " + sanmatiModelRes.getXPname());
                                Log.d(TAG, "onResponse: sanmatiModelRes.getXPid() " + sanmatiModelRes.getXPid());
                                Log.d(TAG, "onResponse: sanmatiModelRes.getxRedate() " + sanmatiModelRes.getXRedate());
                                Log.d(TAG, "onResponse: sanmatiModelRes.getxRedate() " + sanmatiModelRes.getXRedate());
                                Log.d(TAG, "onResponse: sanmatiModelRes.getXSebuttion() " + sanmatiModelRes.getXSebuttion());
                                Log.d(TAG, "onResponse: sanmatiModelRes.getxResShow() " + sanmatiModelRes.getxResShow());

                                // The SWAYAMBHU_ keys and the two flag keys below are read
                                // elsewhere by name, so they must stay exactly as written.
                                mySharedPreference.insertString("SWAYAMBHU_pratiyogita_name", sanmatiModelRes.getXPname());
                                mySharedPreference.insertString("SWAYAMBHU_pratiyogita_id", sanmatiModelRes.getXPid());
                                mySharedPreference.insertString("SWAYAMBHU_pratyogita_resultDate", sanmatiModelRes.getXRedate());
                                mySharedPreference.insertString("SWAYAMBHU_pratyogita_startDate", sanmatiModelRes.getXPsdate());
                                mySharedPreference.insertString("SWAYAMBHU_pratyogita_endDate", sanmatiModelRes.getXPedate());
                                mySharedPreference.insertString("SWAYAMBHU_pratyogita_bnsDate", sanmatiModelRes.getXPbdate());
                                mySharedPreference.insertString("SWAYAMBHU_pratyogita_amt", sanmatiModelRes.getXPamt());
                                mySharedPreference.insertString("SWAYAMBHU_pratyogita_eamt", sanmatiModelRes.getXPeamt());
                                mySharedPreference.insertString("SWAYAMBHU_pratyogita_jamt", sanmatiModelRes.getXPjamt());
                                mySharedPreference.insertString("SWAYAMBHU_pratyogita_wjmt", sanmatiModelRes.getXPwjamt());

                                mySharedPreference.insertString("btn hide showe", sanmatiModelRes.getXSebuttion());
                                mySharedPreference.insertString("swayambhu result show", sanmatiModelRes.getxResShow());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<SwayambhuPratiyogitaModelRes> call, Throwable t) {
                    CustomProgress.hideprogress();
                    Toast.makeText(mContext, CustomNetwork.failureText(t), Toast.LENGTH_SHORT).show();
                    // The full throwable is also logged, unlike in getSanmatiCheck.
                    Log.d(TAG, "onFailure: webservice " + t.toString());
                }
            });
        } else {
            CustomProgress.hideprogress();
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }
    }
}
