/*
 * Shows the participant list the server returns for the cached session id, together with a notice
 * built from the cached contest end date. On creation, setupview reads the contest details and
 * session id from shared preferences and fills the notices. When no contest id is cached, it also
 * fetches the current contest, caches its fields and refreshes the end-date notice.
 * getMemberListWS then fetches the participant list and hands it to a RecyclerView adapter, or
 * shows a message when the server reports no entries. Both requests run asynchronously, so their
 * callbacks can complete in either order, and both write the shared request_code field.
 */
package com.raldetor.brandcommunity.jaijinendra.FragmentFile;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.raldetor.brandcommunity.jaijinendra.AdapterFile.SanmatiOldListAdapter;
import com.raldetor.brandcommunity.jaijinendra.Model.CommonSuceessModelRes;
import com.raldetor.brandcommunity.jaijinendra.Model.PratiyogitaMemberModel;
import com.raldetor.brandcommunity.jaijinendra.Model.SanmatiPratiyogitaModelRes;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiSPHelperClass;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Retrofit.ApiSPWebservices;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomNetwork;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomProgress;
import com.raldetor.brandcommunity.jaijinendra.Utils.MySharedPreference;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SanmatiOldListFragment extends Fragment {
    /**
     * Tag used for every Log call in this class.
     */
    public static final String TAG = "SanmatiOldListFragment";
    /**
     * The annotated view fields are filled by ButterKnife.bind in onCreateView, so they stay null
     * until the layout has been inflated and bound.
     */
    @BindView(R.id.rvData)
    RecyclerView rvData;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.ll_main)
    RelativeLayout llMain;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.button_payment)
    Button buttonPayment;
    @BindView(R.id.linLayFooterControls)
    LinearLayout linLayFooterControls;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.tv_notice1)
    TextView tvNotice1;
    @BindView(R.id.button_add_new)
    Button buttonAddNew;
    View view;

    Context mContext;
    MySharedPreference mySharedPreference;
    SanmatiOldListAdapter sanmatiOldListAdapter;
    /**
     * request_code holds the HTTP status of whichever response arrived last, because both
     * callbacks overwrite it.
     */
    private int request_code, size;
    private CommonSuceessModelRes paymentModelRes;
    private CommonSuceessModelRes deleteModelRes;
    private SanmatiPratiyogitaModelRes sanmatiModelRes;
    /**
     * Filled from shared preferences in setupview; the empty defaults apply only until then.
     */
    String sessionId = "", username = "", userMobile = "", userEmail = "", pname = "";
    private PratiyogitaMemberModel memberModelRes;
    /**
     * A fresh list replaces this one on each successful member fetch, and the adapter created in
     * the same callback holds that new list.
     */
    private ArrayList<PratiyogitaMemberModel.XParticipantListEntity> alList = new ArrayList<>();

    private String listId = "";
    private String total_pay = "";


    private int price = 20;

    private String salt;
    private String trxnId;
    private String sUrl;
    private String fUrl;
    private String merchant_id;
    private String email_id = "";
    private Float amount;
    private String hash = "";
    private String productInfo;
    private String firstName;
    private String key;
    private String udf1 = null;
    private String udf2 = null;
    private String udf3 = null;
    private String udf4 = null;
    private String udf5 = null;
    private String udf6 = null;
    private String udf7 = null;
    private String udf8 = null;
    private String udf9 = null;
    private String udf10 = null;

    private String address1;
    private String address2;
    private String phone;
    private String city;
    private String state;
    private String country;
    private String zipcode;

    private String registrationId = "";
    private String pratiId = "";
    private String end_date = "";
    private String bonus_date = "";
    private String regular_amount = "";
    private String extra_amount = "";
    private String button_status = "";
    /**
     * Integer form of extra_amount, set once in setupview.
     */
    private int pay_amount = 0;
    private JSONObject split_pay;
    private String title;
    private String current_date;
    private String message;
    private String payMode;
    private String first_name2;

    /**
     * Binding must come before setupview, which writes to tvNotice. setupview must come before
     * getMemberListWS, because it sets mContext and sessionId, which the request uses.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_sanmati_old_list, container, false);
        ButterKnife.bind(this, view);
        setupview();
        getMemberListWS();
        return view;
    }

    /**
     * Loads cached contest and user values into fields, logs them, fills both notices and decides
     * whether the current contest must be fetched.
     */
    private void setupview() {
        mContext = getActivity();
        mySharedPreference = new MySharedPreference(getActivity());
        // These key strings must match the ones written in getSanmatiCurPratiyogita exactly,
        // including the two spellings "pratiyogita" and "pratyogita".
        pname = mySharedPreference.getMyString("sanmati_prati_pratiyogita_name");
        sessionId = mySharedPreference.getMyString("sanmati_prati_session_id");
        username = mySharedPreference.getMyString("sanmati_prati_user_name");
        userMobile = mySharedPreference.getMyString("sanmati_prati_user_mobile");
        userEmail = mySharedPreference.getMyString("sanmati_prati_user_email");
        pratiId = mySharedPreference.getMyString("sanmati_prati_pratiyogita_id");
        end_date = mySharedPreference.getMyString("sanmati_prati_pratyogita_endDate");
        bonus_date = mySharedPreference.getMyString("sanmati_prati_pratyogita_bonusDate");
        regular_amount = mySharedPreference.getMyString("sanmati_prati_pratyogita_amont");
        extra_amount = mySharedPreference.getMyString("sanmati_prati_pratyogita_extraamont");
        button_status = mySharedPreference.getMyString("sanmati_prati_pratyogita_button");
        // Nothing stored yet (first launch) gives 0 until the fetch below stores the amount.
        try {
            // For example, "50" gives 50, while "50.00", "" or null throws NumberFormatException
            // and falls to the catch.
            pay_amount = Integer.parseInt(extra_amount);
        } catch (NumberFormatException e) {
            pay_amount = 0;
        }
        // Only the presence of the session id is logged, never its value.
        Log.d(TAG, "setupview: sessionId present " + (sessionId != null && !sessionId.isEmpty()));
        Log.d(TAG, "setupview: username " + username);
        Log.d(TAG, "setupview: userMobile " + userMobile);
        Log.d(TAG, "setupview: userEmail " + userEmail);
        Log.d(TAG, "setupview: pratiId " + pratiId);
        Log.d(TAG, "setupview: end_date " + end_date);
        Log.d(TAG, "setupview: bonus_date " + bonus_date);
        Log.d(TAG, "setupview: regular_amount " + regular_amount);
        Log.d(TAG, "setupview: extra_amount " + extra_amount);
        // Shows the end date as already stored. A fetch started below updates this text.
        tvNotice.setText("- " + getString(R.string.list_notice_1) + " " + end_date);
        tvNotice1.setText("- " + getString(R.string.list_notice_2));

        // No stored pratiyogita id: fetch the current one from the server
        if (pratiId != null) {
            // A null id and an empty id both trigger the fetch. A non-empty cached id skips it, so
            // the cached details are used as they are.
            if (pratiId.equals("")) {
                getSanmatiCurPratiyogita();
            }
        } else {
            getSanmatiCurPratiyogita();
        }


        Log.d(TAG, "setupview: session present " + (sessionId != null && !sessionId.isEmpty()));


    }


    /**
     * Requests the participant list for sessionId and either shows it in rvData or shows a message
     * in tvError. Without a network connection, no request is made.
     */
    private void getMemberListWS() {
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            Call<PratiyogitaMemberModel> call = ApiSPHelperClass.getClient().create(ApiSPWebservices.class).getOldMemberListRes(sessionId);
            call.enqueue(new Callback<PratiyogitaMemberModel>() {
                @Override
                public void onResponse(Call<PratiyogitaMemberModel> call, Response<PratiyogitaMemberModel> response) {
                    request_code = response.code();
                    // A non-200 status or a null body leaves the screen unchanged.
                    if (request_code == 200) {
                        memberModelRes = response.body();
                        if (memberModelRes != null) {
                            // "1" is the success status. Any other value shows the empty-list
                            // message instead of the list.
                            if (memberModelRes.getXSts().equals("1")) {
                                rvData.setVisibility(View.VISIBLE);
                                tvError.setVisibility(View.GONE);
                                // The entries are copied into a new list, and a new adapter and
                                // layout manager are attached on every successful response.
                                alList = new ArrayList<>();
                                for (int i = 0; i < memberModelRes.getXParticipantList().size(); i++) {
                                    alList.add(memberModelRes.getXParticipantList().get(i));
                                }

                                sanmatiOldListAdapter = new SanmatiOldListAdapter(mContext, alList, SanmatiOldListFragment.this);
                                rvData.setLayoutManager(new LinearLayoutManager(mContext));
                                rvData.setAdapter(sanmatiOldListAdapter);

                                CustomProgress.hideprogress();
                            } else {
                                CustomProgress.hideprogress();
                                rvData.setVisibility(View.GONE);
                                tvError.setVisibility(View.VISIBLE);
                                tvError.setText("No participient added");
                                // The message is drawn in white from the app's colour resources.
                                tvError.setTextColor(mContext.getResources().getColor(R.color.white));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<PratiyogitaMemberModel> call, Throwable t) {
                    CustomProgress.hideprogress();
                    Toast.makeText(mContext, CustomNetwork.failureText(t), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // The no-connection branch only hides the progress indicator and shows a toast.
            CustomProgress.hideprogress();
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the current contest, caches its name, id, dates, amounts and button state in shared
     * preferences, and updates the end-date notice.
     */
    private void getSanmatiCurPratiyogita() {
        Log.d(TAG, "getSanmatiCurPratiyogita: ");
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            Call<SanmatiPratiyogitaModelRes> call = ApiSPHelperClass.getClient().create(ApiSPWebservices.class).getCurrentPratiyogita();
            call.enqueue(new Callback<SanmatiPratiyogitaModelRes>() {
                @Override
                public void onResponse(Call<SanmatiPratiyogitaModelRes> call, Response<SanmatiPratiyogitaModelRes> response) {
                    // The progress indicator is hidden before the status is checked, so it is
                    // cleared for every response code.
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    if (request_code == 200) {
                        sanmatiModelRes = response.body();
                        if (sanmatiModelRes != null) {
                            if (sanmatiModelRes.getXSts().equals("1")) {
                                // setupview has already read the cached values in this instance.
                                // Only end_date and the notice change now; pratiId, the amounts
                                // and pay_amount keep their earlier values until setupview runs
                                // again.
                                mySharedPreference.insertString("sanmati_prati_pratiyogita_name", sanmatiModelRes.getXPname());
                                mySharedPreference.insertString("sanmati_prati_pratiyogita_id", sanmatiModelRes.getXPid());
                                mySharedPreference.insertString("sanmati_prati_pratyogita_resultDate", sanmatiModelRes.getXRedate());
                                mySharedPreference.insertString("sanmati_prati_pratyogita_endDate", sanmatiModelRes.getXPedate());
                                mySharedPreference.insertString("sanmati_prati_pratyogita_bonusDate", sanmatiModelRes.getXPbdate());
                                mySharedPreference.insertString("sanmati_prati_pratyogita_amont", sanmatiModelRes.getXPamt());
                                mySharedPreference.insertString("sanmati_prati_pratyogita_extraamont", sanmatiModelRes.getXPeamt());
                                mySharedPreference.insertString("sanmati_prati_pratyogita_button", sanmatiModelRes.getXSebuttion());

                                end_date = sanmatiModelRes.getXPedate();
                                // The string comes through the Activity held in mContext, because
                                // Fragment.getString throws IllegalStateException once the
                                // fragment is detached.
                                tvNotice.setText("- " + mContext.getString(R.string.list_notice_1) + " " + end_date);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<SanmatiPratiyogitaModelRes> call, Throwable t) {
                    CustomProgress.hideprogress();
                    Toast.makeText(mContext, CustomNetwork.failureText(t), Toast.LENGTH_SHORT).show();
                    // The full throwable text goes to the log, while the toast shows only the text
                    // from CustomNetwork.
                    Log.d(TAG, "onFailure: webservice " + t.toString());
                }
            });
        } else {
            // When there is no connection, the contest details are not fetched and the cached
            // values remain in place.
            CustomProgress.hideprogress();
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }
    }


}
