/*
 * Serves as the menu screen of the Swayambhu section. It binds card views and text buttons, wires
 * each one to open a detail activity, and on creation fetches the current competition from a web
 * service. onCreate binds the views first. setUpView then prepares the context, the two preference
 * stores and the device id, and only after that does getSanmatiCurPratiyogita run, since the
 * request reads mContext. A successful reply is copied field by field into MySharedPreference
 * under fixed keys. getProfileWS is a second request that stores the user's name, contact and
 * email in both AppSharedPreference and MySharedPreference.
 */
package com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldetor.brandcommunity.jaijinendra.BackgroundProcess.SMConnection;
import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.Model.ProfileModleRes;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiJJHelperClass;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiWebservices;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Model.SwayambhuPratiyogitaModelRes;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Retrofit.ApiSWPHelperSClass;
import com.raldetor.brandcommunity.jaijinendra.Utils.AppSharedPreference;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomNetwork;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomProgress;
import com.raldetor.brandcommunity.jaijinendra.Utils.MySharedPreference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SwayambhuMenuActivity extends AppCompatActivity {
    private static final String TAG = "TAG";
    /**
     * Text-button counterparts of the card views declared further down; setUpView makes each text
     * button open the same activity as its matching card.
     */
    @BindView(R.id.llsampadkiya)
    Button llsampadkiya;
    @BindView(R.id.ll_sanstha_parichay)
    Button llSansthaParichay;
    @BindView(R.id.llpuraskar_data)
    Button llpuraskarData;
    @BindView(R.id.ll_sampark)
    Button llSampark;
    @BindView(R.id.ll_niyamavali)
    Button llNiyamavali;
    @BindView(R.id.ll_sanmati_pratiyogita)
    Button llSanmatiPratiyogita;
    @BindView(R.id.llvijeta)
    Button llvijeta;
    @BindView(R.id.llyojana)
    Button llyojana;
    /**
     * Holds the latest profile reply body; it is reassigned on each getProfileWS response and is
     * null when the reply had no body.
     */
    private ProfileModleRes ModelRes;
    /**
     * Latest competition reply; it is only read inside the callback that assigns it.
     */
    private SwayambhuPratiyogitaModelRes sanmatiModelRes;
    /**
     * HTTP status of the latest competition reply, for example 200 on success; any other code
     * leaves the stored preferences untouched.
     */
    private int request_code;
    private MySharedPreference mySharedPreference;
    /**
     * Filled in setUpView from DeviceAccess and sent as the only argument of the profile request,
     * so getProfileWS must not run before setUpView.
     */
    String device_id;
    @BindView(R.id.button_sanstha_parichay) CardView buttonSansthaParichay;
    @BindView(R.id.button_niyamavali) CardView buttonNiyamavali;
    @BindView(R.id.button_sanmati_pratiyogita) CardView buttonSanmatiPratiyogita;
    @BindView(R.id.button_sampadkiya) CardView buttonSampadkiya;
    @BindView(R.id.button_vijeta) CardView buttonVijeta;
    @BindView(R.id.button_puraskar_data) CardView buttonPuraskarData;
    @BindView(R.id.button_yojana) CardView buttonYojana;
    @BindView(R.id.button_sampark) CardView buttonSampark;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.relativeLayout)
    LinearLayout relativeLayout;
    /**
     * Read from MySharedPreference under sanmati_session_id in setUpView; its only use here is the
     * log line in the competition card's click handler.
     */
    String sanmatiSession = "";
    AppSharedPreference appSharedPreference;

    String pratiyogita = "";
    /**
     * Set to this activity in setUpView; every Toast, progress dialog and Intent in this class
     * uses it, so it is null until setUpView has run.
     */
    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swayambhu_menu );
        // bind must come before setUpView, because setUpView dereferences the bound views to
        // attach listeners; bind also registers the @OnClick handler.
        ButterKnife.bind(this);
        setUpView();
        // Runs after setUpView so that mContext and mySharedPreference are already set when the
        // request and its callback use them.
        getSanmatiCurPratiyogita();

    }
    /**
     * Fetches the current competition asynchronously and, on success, persists its fields; nothing
     * is returned, and the stored values appear only once the callback fires on the main thread.
     */
    private void getSanmatiCurPratiyogita() {
        Log.d(TAG, "getSanmatiCurPratiyogita: ");
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            // The progress dialog shown here is hidden in both onResponse and onFailure, so it
            // closes whichever way the enqueued request ends.
            CustomProgress.showProgress(mContext);
            ApiWebservices webservices = ApiSWPHelperSClass.getClient().create(ApiWebservices.class);

            // The client comes from ApiSWPHelperSClass, while the profile request uses
            // ApiJJHelperClass with the same ApiWebservices interface.
            Call<SwayambhuPratiyogitaModelRes> call = webservices.getSWPCurrentPratiyogita();
            call.enqueue(new Callback<SwayambhuPratiyogitaModelRes>() {
                @Override
                public void onResponse(Call<SwayambhuPratiyogitaModelRes> call, Response<SwayambhuPratiyogitaModelRes> response) {
                    CustomProgress.hideprogress();

                    request_code = response.code();

                    // Only a 200 reply is processed; a 404 or 500, for example, just hides the
                    // dialog and shows no message.
                    if (request_code == 200) {

                        sanmatiModelRes = response.body();
                        if (sanmatiModelRes != null) {
                            // A status string of "1" marks a usable competition; any other value
                            // writes nothing, so whatever values were stored by an earlier run
                            // remain in place.
                            if (sanmatiModelRes.getXSts().equals("1")) {
                                Log.d(TAG, "onResponse: sanmatiModelRes.getXPname() " + sanmatiModelRes.getXPname());
                                Log.d(TAG, "onResponse: sanmatiModelRes.getXPid() " + sanmatiModelRes.getXPid());
                                Log.d(TAG, "onResponse: sanmatiModelRes.getxRedate() " + sanmatiModelRes.getXRedate());
                                Log.d(TAG, "onResponse: sanmatiModelRes.getxRedate() " + sanmatiModelRes.getXRedate());
                                Log.d(TAG, "onResponse: sanmatiModelRes.getXSebuttion() " + sanmatiModelRes.getXSebuttion());
                                Log.d(TAG, "onResponse: sanmatiModelRes.getxResShow() " + sanmatiModelRes.getxResShow());

                                // Each getter's value is written exactly as returned, under a
                                // fixed key. The last two values, from getXSebuttion and
                                // getxResShow, are stored under keys without the SWAYAMBHU_
                                // prefix, so readers must use those exact strings.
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
                    // The user sees the message CustomNetwork.failureText builds from the
                    // throwable, and the raw throwable goes to the log.
                    Toast.makeText(mContext, CustomNetwork.failureText(t), Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "onFailure: webservice " + t.toString());
                }
            });
        } else {
            CustomProgress.hideprogress();
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests the profile for device_id and copies the first profile entry's name, contact and
     * email into both preference stores. Unlike the competition request it shows no progress
     * dialog and checks no HTTP code, relying on a null body instead.
     */
    private void getProfileWS() {
        Log.d(TAG, "getProfileWS: device_id " + device_id);
        if (CustomNetwork.isNetworkAvailable(mContext)){
            ApiWebservices apiWebservices = ApiJJHelperClass.getClient().create(
                    ApiWebservices.class);

            Call<ProfileModleRes> call = apiWebservices.getProfileModelRes(device_id);
            call.enqueue(new Callback<ProfileModleRes>() {
                @Override
                public void onResponse(Call<ProfileModleRes> call,
                                       Response<ProfileModleRes> response) {
                    // Retrofit returns a null body for a non-2xx reply, which lands in the else
                    // branch below with only a log line.
                    ModelRes = response.body();
                    Log.d(TAG, "onResponse: event " + ModelRes);
                    if (ModelRes != null) {
                        // Status 1 is taken as success. The code then reads element 0 of the
                        // profile list, so it expects at least one entry; an empty list would
                        // throw IndexOutOfBoundsException.
                        if (ModelRes.getStatus() == 1) {
                            ModelRes.getProfiledetail().get(0).getUsrcontact();
                            ModelRes.getProfiledetail().get(0).getUsrname();
                            ModelRes.getProfiledetail().get(0).getUsremail();

                            Log.d(TAG, "onResponse: ModelRes " + " contact " + ModelRes.getProfiledetail().get(0).getUsrcontact());
                            Log.d(TAG, "onResponse: ModelRes " + " name " + ModelRes.getProfiledetail().get(0).getUsrname());
                            Log.d(TAG, "onResponse: ModelRes " + " email " + ModelRes.getProfiledetail().get(0).getUsremail());

                            // The same three values go to AppSharedPreference under user_ keys and
                            // to MySharedPreference under SWAYAMBHU_user_ keys, so both stores
                            // agree after each successful reply.
                            appSharedPreference.save("user_name", ModelRes.getProfiledetail().get(0).getUsrname());
                            appSharedPreference.save("user_contact",ModelRes.getProfiledetail().get(0).getUsrcontact());
                            appSharedPreference.save("user_email",ModelRes.getProfiledetail().get(0).getUsremail());
                            mySharedPreference.insertString("SWAYAMBHU_user_email", ModelRes.getProfiledetail().get(0).getUsremail());
                            mySharedPreference.insertString("SWAYAMBHU_user_mobile", ModelRes.getProfiledetail().get(0).getUsrcontact());
                            mySharedPreference.insertString("SWAYAMBHU_user_name", ModelRes.getProfiledetail().get(0).getUsrname());

                        }

                    } else {
                        Log.d(TAG, "onResponse: server failure ");

                    }



                }

                @Override
                public void onFailure(Call<ProfileModleRes> call, Throwable t) {
                    // Shows the raw throwable text, whereas the competition request formats its
                    // failure through CustomNetwork.failureText.
                    Toast.makeText(mContext, "" + t.toString(), Toast.LENGTH_SHORT).show();
                }
            });
        }
        else {
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Initialises the shared fields and attaches the click listeners; it must run after
     * ButterKnife.bind and before either network call.
     */
    private void setUpView(){
        mContext = SwayambhuMenuActivity.this;
        mySharedPreference = new MySharedPreference(this);
        appSharedPreference = new AppSharedPreference(mContext);
        DeviceAccess deviceAccess = new DeviceAccess(mContext);

        device_id = deviceAccess.getDeviceId();
        sanmatiSession = mySharedPreference.getMyString("sanmati_session_id");

        // The action bar can be absent depending on the theme, hence the null check; enabling the
        // home arrow is what sends android.R.id.home to onOptionsItemSelected.
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.participate));
        }
        // A view keeps a single OnClickListener, so these calls replace the ones ButterKnife
        // attached for @OnClick; from here on, card clicks run these handlers rather than
        // onViewClicked.
        buttonSanmatiPratiyogita.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only this card checks connectivity before navigating, and it uses SMConnection
                // rather than CustomNetwork; the matching text button opens the dashboard without
                // any check.
                if (!SMConnection.isConnectedToInternet(getApplicationContext())) {
                    Toast.makeText(getApplicationContext(), "No Internet", Toast.LENGTH_SHORT).show();

                } else {
                    Log.d(TAG, "setAction: sanmatiSession " + sanmatiSession);
                    startActivity(new Intent(mContext, SwayambhuDashboardActivity.class));

                }
            }
        });

        // Each remaining card and text button pair opens its activity with a plain Intent that
        // carries no extras.
        llSanmatiPratiyogita.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, SwayambhuDashboardActivity.class));
                Log.d(TAG, "onClick: llSanmatiPratiyogita ");
            }
        });
        buttonNiyamavali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, SwayambhuNiyamawaliActivity.class));
            }
        });
        llNiyamavali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, SwayambhuNiyamawaliActivity.class));
                Log.d(TAG, "onClick: llNiyamavali ");
            }
        });
        buttonSansthaParichay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, SwayambhuSansthaParichayActivity.class));
            }
        });
        llSansthaParichay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, SwayambhuSansthaParichayActivity.class));
            }
        });
        buttonSampadkiya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, SwayambhuSampadakiyaActivity.class));
            }
        });
        llsampadkiya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, SwayambhuSampadakiyaActivity.class));
            }
        });
        // Both Vijeta controls open SwayambhuVijetaActivity here, while onViewClicked maps
        // button_vijeta to SwayambhuVijetaListActivity; because of the listener replacement above,
        // this mapping is the one that runs.
        buttonVijeta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, SwayambhuVijetaActivity.class));
            }
        });
        llvijeta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, SwayambhuVijetaActivity.class));
            }
        });
        buttonPuraskarData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, SwayambhuPuraskardataActivity.class));
            }
        });
        llpuraskarData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, SwayambhuPuraskardataActivity.class));
            }
        });
        buttonYojana.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, SwayambhuYojanaActivity.class));
            }
        });
        llyojana.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, SwayambhuYojanaActivity.class));
            }
        });
        buttonSampark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, SwayambhuSamparkActivity.class));
            }
        });
        llSampark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, SwayambhuSamparkActivity.class));
            }
        });
    }


    /**
     * Maps each card id to its target activity. ButterKnife wires it during bind, but setUpView
     * replaces those listeners right after, so edits here take effect only if the matching
     * setUpView listeners are removed.
     */
    @OnClick({R.id.button_niyamavali, R.id.button_sanstha_parichay, R.id.button_sanmati_pratiyogita, R.id.button_sampadkiya, R.id.button_vijeta, R.id.button_puraskar_data, R.id.button_yojana, R.id.button_sampark})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_niyamavali:
                startActivity(new Intent(mContext, SwayambhuNiyamawaliActivity.class));
                break;
            case R.id.button_sanstha_parichay:
                startActivity(new Intent(mContext, SwayambhuSansthaParichayActivity.class));
                break;
            case R.id.button_sanmati_pratiyogita:
                startActivity(new Intent(mContext, SwayambhuDashboardActivity.class));
                break;
            case R.id.button_sampadkiya:
                startActivity(new Intent(mContext, SwayambhuSampadakiyaActivity.class));
                break;
            case R.id.button_vijeta:
                startActivity(new Intent(mContext, SwayambhuVijetaListActivity.class));
                break;
            case R.id.button_puraskar_data:
                startActivity(new Intent(mContext, SwayambhuPuraskardataActivity.class));
                break;
            case R.id.button_yojana:
                startActivity(new Intent(mContext, SwayambhuYojanaActivity.class));
                break;
            case R.id.button_sampark:
                startActivity(new Intent(mContext, SwayambhuSamparkActivity.class));
                break;
        }


    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home arrow is handled here, by delegating to onBackPressed; every other item
        // goes to the superclass.
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }


    }

    /**
     * Calls finish after the default back handling, so the back key and the home arrow both close
     * this menu the same way.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
