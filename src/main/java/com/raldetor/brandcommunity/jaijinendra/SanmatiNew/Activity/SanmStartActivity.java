/*
 * Entry screen of the Sanmati competition section. On start it requests the current competition
 * from the web service and caches its fields in shared preferences. It then routes on the stored
 * session id, either to the login fragment or on to SanmDashboardActivity. Fragments are swapped
 * through changeFragment and clearBackStack, and onBackPressed reads the back-stack entry names
 * that changeFragment records.
 */
package com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldetor.brandcommunity.jaijinendra.FragmentFile.SanmatiLoginFragment;
import com.raldetor.brandcommunity.jaijinendra.Model.SanmatiPratiyogitaModelRes;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiSPHelperClass;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Retrofit.ApiSPWebservices;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomNetwork;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomProgress;
import com.raldetor.brandcommunity.jaijinendra.Utils.MySharedPreference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SanmStartActivity extends AppCompatActivity {
    private static final String TAG = "TAG";
    /**
     * Filled in by ButterKnife.bind in onCreate through SanmStartActivity_ViewBinding.
     */
    @BindView(R.id.container)
    FrameLayout container;
    Context mContext;
    MySharedPreference mySharedPreference;
    String session = "";
    private Fragment currentFragment;
    /**
     * HTTP status of the last competition response.
     */
    private int request_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sanm_start);
        ButterKnife.bind(this);
        mContext = this;
        mySharedPreference = new MySharedPreference(this);
        // The request is only enqueued here, so initObjects runs and may start the dashboard
        // before the reply has been stored.
        getSanmatiCurPratiyogita();
        initObjects();
    }

    private void initObjects() {
        mContext = this;
        mySharedPreference = new MySharedPreference(this);

        // A null or empty session id means no login, so the login fragment is shown. Any other
        // value opens the dashboard and finishes this activity, so that back does not return here.
        session = mySharedPreference.getMyString("sanmati_prati_session_id");
        if (session != null) {
            if (session.equals("")) {
                // Queues pops of any existing entries before the login fragment is pushed under
                // the name "SanmatiLoginFragment".
                clearBackStack();
                changeFragment(new SanmatiLoginFragment(), "SanmatiLoginFragment");
            } else {
                startActivity(new Intent(mContext, SanmDashboardActivity.class));
                finish();
            }
        } else {
            clearBackStack();
            changeFragment(new SanmatiLoginFragment(), "SanmatiLoginFragment");
        }
    }


    private void getSanmatiCurPratiyogita() {

        Log.d(TAG, "getSanmatiCurPratiyogita: ");
        if (CustomNetwork.isNetworkAvailable(mContext)) {

            ApiSPWebservices apiService = ApiSPHelperClass.getClient().create(ApiSPWebservices.class);
            Call<SanmatiPratiyogitaModelRes> call = apiService.getCurrentPratiyogita();
            call.enqueue(new Callback<SanmatiPratiyogitaModelRes>() {
                @Override
                public void onResponse(Call<SanmatiPratiyogitaModelRes> call, Response<SanmatiPratiyogitaModelRes> response) {
                    CustomProgress.hideprogress();
                    request_code = response.code();

                    // Preferences are written only for status 200 with the body's status field
                    // equal to "1". In every other case the previously cached values are left
                    // unchanged.
                    if (request_code == 200) {
                        SanmatiPratiyogitaModelRes responseBody = response.body();
                        if (responseBody != null) {
                            if (responseBody.getXSts().equals("1")) {
                                // Each competition field is stored under its own key: name, id,
                                // result date, end date, bonus date, amount, extra amount and the
                                // button value.
                                mySharedPreference.insertString("sanmati_prati_pratiyogita_name", responseBody.getXPname());
                                mySharedPreference.insertString("sanmati_prati_pratiyogita_id", responseBody.getXPid());
                                mySharedPreference.insertString("sanmati_prati_pratyogita_resultDate", responseBody.getXRedate());
                                mySharedPreference.insertString("sanmati_prati_pratyogita_endDate", responseBody.getXPedate());
                                mySharedPreference.insertString("sanmati_prati_pratyogita_bonusDate", responseBody.getXPbdate());
                                mySharedPreference.insertString("sanmati_prati_pratyogita_amont", responseBody.getXPamt());
                                mySharedPreference.insertString("sanmati_prati_pratyogita_extraamont", responseBody.getXPeamt());
                                mySharedPreference.insertString("sanmati_prati_pratyogita_button", responseBody.getXSebuttion());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<SanmatiPratiyogitaModelRes> call, Throwable t) {
                    CustomProgress.hideprogress();
                    Toast.makeText(mContext, CustomNetwork.failureText(t), Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "onFailure: webservice " + t.toString());
                }
            });

        } else {
            CustomProgress.hideprogress();
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Acts only when exactly one entry is on the back stack. With any other count the press is
        // ignored, because super.onBackPressed is never called.
        if (fragmentManager.getBackStackEntryCount() == 1) {
            String tag = fragmentManager.getBackStackEntryAt(0).getName();
            Log.d(TAG, "onBackPressed: " + tag);
            // The login screen is the root here, so back from it closes the activity.
            if (tag.equals("SanmatiLoginFragment")) {
                finish();
            } else {
                // Any other single entry is popped. Entries named "TAG" or
                // "SanmatiForgetPasswordFragment" are replaced by a fresh login fragment, while
                // other names leave the container to whatever the pop restores.
                fragmentManager.popBackStack();
                clearBackStack();
                if (tag.equals("TAG")) {
                    changeFragment(new SanmatiLoginFragment(), "SanmatiLoginFragment");
                } else if (tag.equals("SanmatiForgetPasswordFragment")) {
                    changeFragment(new SanmatiLoginFragment(), "SanmatiLoginFragment");
                }

            }
        }
    }

    public void clearBackStack() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            // popBackStack is asynchronous, so the count read in the loop condition does not drop
            // while the loop runs. One pop is queued per entry, so two entries give two pops.
            for (int i = 0; i < manager.getBackStackEntryCount(); ++i) {
                manager.popBackStack();
            }
        }
    }

    public void changeFragment(Fragment fragment, String name) {
        currentFragment = fragment;
        // A non-empty name records the transaction on the back stack under that name for
        // onBackPressed. A null or empty name replaces the fragment with no back-stack entry.
        // commitAllowingStateLoss avoids an exception when this runs after the activity state has
        // been saved.
        if (name != null && !name.isEmpty()) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, currentFragment).setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(name).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, currentFragment).setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commitAllowingStateLoss();
        }

    }
}
