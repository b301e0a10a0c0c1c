/*
 * Shows a competition dashboard: a looping menu slider, three exam cards for the participant types
 * "b", "m" and "g" (each with add/edit, delete and payment labels), and three auto-scrolling data
 * sliders. On view creation, setUpView reads the competition id, session id, enable flag and
 * warning text from MySharedPreference and wires every clickable view to onClick. It then calls
 * setMenuSliderData, which starts the menu loop and calls getMemberListWS. getMemberListWS resets
 * the per-type registration keys in preferences, refills them from the member list, and fires
 * getDashboardData, which rebuilds the three data sliders. The click handlers read those
 * preference keys back, so they act on whatever the last member load stored.
 */
package com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.raldetor.brandcommunity.jaijinendra.Activity.SanmatiNiyamavaliActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.SanmatiSampadakiyaActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.SanmatiSansthaParichayActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.SanmatiVijetaListActivity;
import com.raldetor.brandcommunity.jaijinendra.Model.CommonSuceessModelRes;
import com.raldetor.brandcommunity.jaijinendra.Model.PratiyogitaMemberModel;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiSPHelperClass;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity.SamOldListActivity;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity.SanmAddPratiyogitaActivity;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity.SanmBadiExamTestActivity;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity.SanmBalExamTestActivity;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity.SanmDaanDataActivity;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity.SanmEditPratiyogitaActivity;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity.SanmExamPdfActivity;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity.SanmGuruExamTestActivity;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity.SanmPratiyogiListActivity;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity.SanmYojanaActivity;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity.ViewListActivity;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Adapter.SanmSlideDailyYojanaAdapter;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Adapter.SanmSlideMenuAdapter;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Adapter.SanmSlidePuraskarDataAdapter;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Adapter.SanmSlideSanraskhakDataAdapter;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Model.SanmPratiDashboardModel;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Retrofit.ApiSPWebservices;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomNetwork;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomProgress;
import com.raldetor.brandcommunity.jaijinendra.Utils.MySharedPreference;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener, so one onClick switch on the view id serves every card and
 * label registered in setUpView. checkIntent is public, and the menu adapter is constructed with
 * this fragment.
 */
public class SanmNewDashboardFragment extends Fragment implements View.OnClickListener {

    /**
     * Root of the inflated layout; setUpView looks up every child view from it.
     */
    View view;
    /**
     * The host activity, assigned in onCreateView before setUpView runs. Every toast, string
     * lookup, dialog and intent in this class goes through it, so it must be set before any other
     * method is called.
     */
    Context mContext;
    public static final String TAG = "SanmNewDashboardFragment";
    WebView webView;
    MySharedPreference mySharedPreference;
    /**
     * One menu slider and three data sliders. Each gets its own horizontal LinearLayoutManager
     * whose smooth scroll is slowed by a custom LinearSmoothScroller.
     */
    RecyclerView rvSlideMenu, rvDailyYojanaSlide, rvPuraskarDataSlide, rvSarakshakSlide;
    /**
     * Rebuilt with eight menu labels on each setMenuSliderData call and handed to the menu
     * adapter.
     */
    ArrayList<String> alMnName = new ArrayList<>();
    ArrayList<String> alCName = new ArrayList<>();
    SanmSlideMenuAdapter sanmSlideMenuAdapter;
    SanmSlideDailyYojanaAdapter sanmSlideDailyYojanaAdapter;
    SanmSlidePuraskarDataAdapter sanmSlidePuraskarDataAdapter;
    SanmSlideSanraskhakDataAdapter slideSanraskhakDataAdapter;
    /**
     * Containers for the three data sliders; getDashboardData hides each one when its list comes
     * back empty.
     */
    LinearLayout ll_daily_data, ll_puraskar_data, ll_sanrakshak;
    /**
     * The three exam cards open the add or exam screens through the *ExamClick methods with action
     * "add".
     */
    CardView cv_bal_exam, cv_badi_exam, cv_payment, cv_guru_exam;
    /**
     * Per exam type there is an edit label ("Add" or "Edit"), a delete label ("Delete" or empty)
     * and a pay label (paid or unpaid). These are set by setAllEmptyData and the set*ExamCheckData
     * methods.
     */
    private TextView tv_pay_bal, tv_delete_bal, tv_edit_bal, tv_pay_badi, tv_delete_badi, tv_edit_badi,
            tv_pay_guru, tv_delete_guru, tv_edit_guru, tvpayment,tv_daily_yojana_view_all,
            tv_puraskar_data_view_all, tv_sanrakshak_view_all;

    /**
     * Start as empty strings so equals() calls never meet null before setUpView fills them. id and
     * payment are scratch values that onClick overwrites on each delete tap.
     */
    String exam_id = "", sessionId = "", prati_name = "", id = "", enable_flag = "",
            warn_toast = "", payment = "";
    /**
     * Replaced with new lists on each successful dashboard load. Each slider adapter is built over
     * the list current at the time.
     */
    private ArrayList<SanmPratiDashboardModel.XDailyPaymentListEntity> alDailyPayData = new ArrayList<>();
    private ArrayList<SanmPratiDashboardModel.XDandataListEntity> alDaanData = new ArrayList<>();
    private ArrayList<SanmPratiDashboardModel.XSwarakhListEntity> alSanrakshakData = new ArrayList<>();

    /**
     * HTTP status of whichever callback ran last; all three web-service callbacks write it.
     */
    private int request_code;
    /**
     * Last member-list body; the set*ExamCheckData methods index into its participant list.
     */
    private PratiyogitaMemberModel memberModelRes;
    private SanmPratiDashboardModel dashboardtModelRes;
    private CommonSuceessModelRes deleteModelRes;
    // The menu slider's auto-scroll loop runs on this handler until the view is destroyed.
    private final Handler handler = new Handler();
    // The three data sliders' loops run on this one, cleared when the dashboard data reloads.
    private final Handler sliderHandler = new Handler();

    public SanmNewDashboardFragment() {
        // Required empty public constructor
    }

    /**
     * Inflates without attaching to the container, since the fragment manager attaches the
     * returned view. It then sets mContext before setUpView, which depends on it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_sanm_new_dashboard2, container, false);
        mContext = getActivity();
        setUpView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Both handlers' loops reach views of this layout, so all pending runs are dropped before
        // the view goes away.
        handler.removeCallbacksAndMessages(null);
        sliderHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Reloads the registration state for all three exam types. It first wipes it, then enqueues
     * the member-list call and immediately starts getDashboardData. The member response only fills
     * back in the types it lists.
     */
    private void getMemberListWS() {
        // Clears the registration keys and labels first, so a failed, non-200 or empty response
        // leaves every type showing "Add" and treated as unregistered by the click handlers.
        setAllEmptyData();
        Log.d(TAG, "getMemberListWS");
        if (CustomNetwork.isNetworkAvailable(mContext)) {

            Call<PratiyogitaMemberModel> call;
            ApiSPWebservices apiService = ApiSPHelperClass.getClient().create(ApiSPWebservices.class);
            // The member list is fetched by the session id read in setUpView, unlike the
            // dashboard, which uses exam_id.
            call = apiService.getMemberListRes(sessionId);
            call.enqueue(new Callback<PratiyogitaMemberModel>() {
                @Override
                public void onResponse(Call<PratiyogitaMemberModel> call, Response<PratiyogitaMemberModel> response) {
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    if (request_code == 200) {
                        memberModelRes = response.body();
                        if (memberModelRes != null) {
                            // Any status other than "1" keeps the reset state. A non-200 code or
                            // null body reaches no branch and also keeps it.
                            if (memberModelRes.getXSts().equals("1")) {
                                if (memberModelRes.getXParticipantList().size() > 0) {
                                    for (int i = 0; i < memberModelRes.getXParticipantList().size(); i++) {
                                        // Routes each participant by type. A type not present
                                        // keeps its reset values; if two entries share a type, the
                                        // later one overwrites the earlier one's preference keys
                                        // and labels. Types other than b, m and g are ignored.
                                        if (memberModelRes.getXParticipantList().get(i).getXPtype().equals("b")) {
                                            setBalExamCheckData(i);
                                        } else if (memberModelRes.getXParticipantList().get(i).getXPtype().equals("m")) {
                                            setBadiExamCheckData(i);
                                        } else if (memberModelRes.getXParticipantList().get(i).getXPtype().equals("g")) {
                                            setGuruExamCheckData(i);
                                        }
                                    }
                                } else {
                                    setAllEmptyData();
                                }

                            } else {
                                CustomProgress.hideprogress();
                                setAllEmptyData();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<PratiyogitaMemberModel> call, Throwable t) {
                    // On a transport failure the keys stay empty from the reset above, so the
                    // cards behave as if nothing is registered.
                    CustomProgress.hideprogress();
                    Toast.makeText(mContext, CustomNetwork.failureText(t), Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            CustomProgress.hideprogress();
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }
        // Sits outside the callback and the network check, so the dashboard request runs alongside
        // the member request rather than after it. When offline it also runs and shows its own
        // no-internet toast.
        getDashboardData();
    }

    /**
     * Stores participant i's registration id, name (first, middle and last joined by single
     * spaces) and payment status under the SANM_NEW_REG_BAL keys, then relabels the "b" card.
     * Example: regId "12", enable_flag "n", paySts "n" gives "Edit", an empty delete label
     * replaced by "Delete" at the payment check, and an unpaid pay line.
     */
    private void setBalExamCheckData(int i) {
        String regId = memberModelRes.getXParticipantList().get(i).getXRegid();
        String fname = memberModelRes.getXParticipantList().get(i).getXFname() + " " +
                memberModelRes.getXParticipantList().get(i).getXMname() + " " +
                memberModelRes.getXParticipantList().get(i).getXLname();
        final String paySts = memberModelRes.getXParticipantList().get(i).getXPaysts();
        mySharedPreference.insertString("SANM_NEW_REG_BAL", regId);
        mySharedPreference.insertString("SANM_NEW_REG_BAL_NM", fname);
        mySharedPreference.insertString("SANM_NEW_REG_BAL_PAY", paySts);

        // An empty regId with enable_flag other than "y" leaves the edit and delete labels as
        // setAllEmptyData set them.
        if (regId.equals("")) {
            if (enable_flag.equals("y")) {
                tv_edit_bal.setText("Add");
                tv_delete_bal.setText("");
            }
        } else {
            tv_edit_bal.setText("Edit");
            if (enable_flag.equals("y")) {
                tv_delete_bal.setText("Delete");
            } else {
                tv_delete_bal.setText("");
            }

            // Payment status overrides enable_flag's choice when it is "n" or "y"; any other value
            // keeps it. onClick still only deletes when enable_flag is "y" and payment is "n",
            // whatever the label says.
            if (paySts.equals("n")) {
                tv_delete_bal.setText("Delete");
            } else if (paySts.equals("y")) {
                tv_delete_bal.setText("");
            }
        }

        // Only "y" reads as paid; every other value, including empty, shows unpaid.
        if (paySts.equals("y")) {
            tv_pay_bal.setText(mContext.getString(R.string.praveshika_status_hindi) + " - " +
                    mContext.getString(R.string.payment_status_paid_hindi));
        } else {
            tv_pay_bal.setText(mContext.getString(R.string.praveshika_status_hindi) + " - " +
                    mContext.getString(R.string.payment_status_unpaid_hindi));
        }
    }

    /**
     * Same rules as setBalExamCheckData, applied to the "m" participant, the SANM_NEW_REG_BADI
     * keys and the badi labels.
     */
    private void setBadiExamCheckData(int i) {
        String regId = memberModelRes.getXParticipantList().get(i).getXRegid();
        String fname = memberModelRes.getXParticipantList().get(i).getXFname() + " " +
                memberModelRes.getXParticipantList().get(i).getXMname() + " " +
                memberModelRes.getXParticipantList().get(i).getXLname();
        final String paySts = memberModelRes.getXParticipantList().get(i).getXPaysts();

        mySharedPreference.insertString("SANM_NEW_REG_BADI", regId);
        mySharedPreference.insertString("SANM_NEW_REG_BADI_NM", fname);
        mySharedPreference.insertString("SANM_NEW_REG_BADI_PAY", paySts);

        if (regId.equals("")) {
            if (enable_flag.equals("y")) {
                tv_edit_badi.setText("Add");
                tv_delete_badi.setText("");
            }
        } else {
            tv_edit_badi.setText("Edit");
            if (enable_flag.equals("y")) {
                tv_delete_badi.setText("Delete");
            } else {
                tv_delete_badi.setText("");
            }

            // Payment status "n" or "y" overrides the enable_flag choice made just above.
            if (paySts.equals("n")) {
                tv_delete_badi.setText("Delete");
            } else if (paySts.equals("y")) {
                tv_delete_badi.setText("");
            }
        }

        if (paySts.equals("y")) {
            tv_pay_badi.setText(mContext.getString(R.string.praveshika_status_hindi) + " - " +
                    mContext.getString(R.string.payment_status_paid_hindi));
        } else {
            tv_pay_badi.setText(mContext.getString(R.string.praveshika_status_hindi) + " - " +
                    mContext.getString(R.string.payment_status_unpaid_hindi));
        }

    }

    /**
     * Same rules as setBalExamCheckData, applied to the "g" participant, the SANM_NEW_REG_GURU
     * keys and the guru labels.
     */
    private void setGuruExamCheckData(int i) {
        String regId = memberModelRes.getXParticipantList().get(i).getXRegid();
        String fname = memberModelRes.getXParticipantList().get(i).getXFname() + " " +
                memberModelRes.getXParticipantList().get(i).getXMname() + " " +
                memberModelRes.getXParticipantList().get(i).getXLname();
        final String paySts = memberModelRes.getXParticipantList().get(i).getXPaysts();

        mySharedPreference.insertString("SANM_NEW_REG_GURU", regId);
        mySharedPreference.insertString("SANM_NEW_REG_GURU_NM", fname);
        mySharedPreference.insertString("SANM_NEW_REG_GURU_PAY", paySts);

        if (regId.equals("")) {
            if (enable_flag.equals("y")) {
                tv_edit_guru.setText("Add");
                tv_delete_guru.setText("");
            }

        } else {
            tv_edit_guru.setText("Edit");
            if (enable_flag.equals("y")) {
                tv_delete_guru.setText("Delete");
            } else {
                tv_delete_guru.setText("");
            }

            // Payment status "n" or "y" overrides the enable_flag choice made just above.
            if (paySts.equals("n")) {
                tv_delete_guru.setText("Delete");
            } else if (paySts.equals("y")) {
                tv_delete_guru.setText("");
            }
        }

        if (paySts.equals("y")) {
            tv_pay_guru.setText(mContext.getString(R.string.praveshika_status_hindi) + " - " +
                    mContext.getString(R.string.payment_status_paid_hindi));
        } else {
            tv_pay_guru.setText(mContext.getString(R.string.praveshika_status_hindi) + " - " +
                    mContext.getString(R.string.payment_status_unpaid_hindi));
        }

    }

    /**
     * Resets all nine registration keys to empty strings; the click handlers treat that as "not
     * registered". It then resets the labels of all three cards and marks every pay line unpaid.
     */
    private void setAllEmptyData() {
        Log.d(TAG, "setAllEmptyData: enable_flag " + enable_flag);
        mySharedPreference.insertString("SANM_NEW_REG_BAL", "");
        mySharedPreference.insertString("SANM_NEW_REG_BAL_NM", "");
        mySharedPreference.insertString("SANM_NEW_REG_BAL_PAY", "");

        mySharedPreference.insertString("SANM_NEW_REG_BADI", "");
        mySharedPreference.insertString("SANM_NEW_REG_BADI_NM", "");
        mySharedPreference.insertString("SANM_NEW_REG_BADI_PAY", "");

        mySharedPreference.insertString("SANM_NEW_REG_GURU", "");
        mySharedPreference.insertString("SANM_NEW_REG_GURU_NM", "");
        mySharedPreference.insertString("SANM_NEW_REG_GURU_PAY", "");

        // Both branches set the same labels. Any enable_flag other than "y" or "n" leaves the edit
        // and delete labels as they were.
        if (enable_flag.equals("y")) {
            tv_edit_bal.setText("Add");
            tv_delete_bal.setText("");
        } else if (enable_flag.equals("n")) {
            tv_edit_bal.setText("Add");
            tv_delete_bal.setText("");
        }

        if (enable_flag.equals("y")) {
            tv_edit_badi.setText("Add");
            tv_delete_badi.setText("");
        } else if (enable_flag.equals("n")) {
            tv_edit_badi.setText("Add");
            tv_delete_badi.setText("");
        }

        if (enable_flag.equals("y")) {
            tv_edit_guru.setText("Add");
            tv_delete_guru.setText("");
        } else if (enable_flag.equals("n")) {
            tv_edit_guru.setText("Add");
            tv_delete_guru.setText("");
        }

        // The pay lines are reset unconditionally, unlike the edit and delete labels above.
        tv_pay_bal.setText(mContext.getString(R.string.praveshika_status_hindi) + " - " +
                mContext.getString(R.string.payment_status_unpaid_hindi));
        tv_pay_badi.setText(mContext.getString(R.string.praveshika_status_hindi) + " - " +
                mContext.getString(R.string.payment_status_unpaid_hindi));
        tv_pay_guru.setText(mContext.getString(R.string.praveshika_status_hindi) + " - " +
                mContext.getString(R.string.payment_status_unpaid_hindi));
    }

    /**
     * Fetches the dashboard lists for exam_id and rebuilds each non-empty slider. Each successful
     * load stops the previous slider loops first, so repeated reloads do not stack auto-scroll
     * runnables.
     */
    private void getDashboardData() {
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            // Shows a progress dialog. Every exit of the callback hides it, as does the
            // member-list callback, which may arrive first.
            CustomProgress.showProgress(mContext);
            Call<SanmPratiDashboardModel> call;
            ApiSPWebservices apiService = ApiSPHelperClass.getClient().create(ApiSPWebservices.class);
            call = apiService.getSanmDailyDashboardRes(exam_id);
            call.enqueue(new Callback<SanmPratiDashboardModel>() {
                @Override
                public void onResponse(Call<SanmPratiDashboardModel> call, Response<SanmPratiDashboardModel> response) {
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    if (request_code == 200) {
                        dashboardtModelRes = response.body();
                        if (dashboardtModelRes != null) {
                            // Sections, sliders and loops are only rebuilt on status "1". Any
                            // other status, code or null body leaves the previous load's sliders
                            // running.
                            if (dashboardtModelRes.getXSts().equals("1")) {
                                // The earlier data sliders' loops stop before new ones start.
                                sliderHandler.removeCallbacksAndMessages(null);
                                // Each list is replaced rather than cleared, so adapters from an
                                // earlier load keep their own list. The slider methods below build
                                // fresh adapters over the new lists.
                                alDailyPayData = new ArrayList<>();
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
                                // A slider is built only for a non-empty list, and its loop starts
                                // only then; an empty list just hides the section.
                                if (alDailyPayData.size() > 0) {
                                    ll_daily_data.setVisibility(View.VISIBLE);
                                    setYojanaSliderData();
                                } else {
                                    ll_daily_data.setVisibility(View.GONE);
                                }

                                if (alDaanData.size() > 0) {
                                    ll_puraskar_data.setVisibility(View.VISIBLE);
                                    setPuraskarDataSliderData();
                                } else {
                                    ll_puraskar_data.setVisibility(View.GONE);
                                }

                                if (alSanrakshakData.size() > 0) {
                                    ll_sanrakshak.setVisibility(View.VISIBLE);
                                    setSarakshakSliderData();
                                } else {
                                    ll_sanrakshak.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<SanmPratiDashboardModel> call, Throwable t) {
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
     * Loads competition state from preferences, binds the views and click listeners, then starts
     * the menu slider. setMenuSliderData in turn starts both web-service loads.
     */
    private void setUpView(View view) {
        mySharedPreference = new MySharedPreference(mContext);
        // exam_id keys the dashboard and delete calls; sessionId keys the member-list call.
        exam_id = mySharedPreference.getMyString("sanmati_prati_pratiyogita_id");
        sessionId = mySharedPreference.getMyString("sanmati_prati_session_id");
        prati_name = mySharedPreference.getMyString("sanmati_prati_pratiyogita_name");
        // enable_flag "y" allows adding and deleting registrations; "n" shows warn_toast on add
        // instead; any other value does neither.
        enable_flag = mySharedPreference.getMyString("sanmati_prati_pratyogita_button");
        warn_toast = mySharedPreference.getMyString("sanmati_before_msg");

        rvSlideMenu = view.findViewById(R.id.rv_slide_menu);
        rvDailyYojanaSlide = view.findViewById(R.id.rv_daily_yojana_slide);
        rvPuraskarDataSlide = view.findViewById(R.id.rv_puraskar_data_slide);
        rvSarakshakSlide = view.findViewById(R.id.rv_sarakshak_slide);

        cv_bal_exam = view.findViewById(R.id.cv_bal_exam);
        cv_badi_exam = view.findViewById(R.id.cv_badi_exam);
        cv_guru_exam = view.findViewById(R.id.cv_guru_exam);
        cv_payment = view.findViewById(R.id.cv_payment);

        ll_daily_data = view.findViewById(R.id.ll_daily_data);
        ll_puraskar_data = view.findViewById(R.id.ll_puraskar_data);
        ll_sanrakshak = view.findViewById(R.id.ll_sanrakshak);

        tvpayment = view.findViewById(R.id.tv_payment);
        tv_edit_bal = view.findViewById(R.id.tv_edit_bal);
        tv_delete_bal = view.findViewById(R.id.tv_delete_bal);
        tv_edit_badi = view.findViewById(R.id.tv_edit_badi);
        tv_delete_badi = view.findViewById(R.id.tv_delete_badi);
        tv_edit_guru = view.findViewById(R.id.tv_edit_guru);
        tv_delete_guru = view.findViewById(R.id.tv_delete_guru);
        tv_pay_guru = view.findViewById(R.id.tv_pay_guru);
        tv_pay_badi = view.findViewById(R.id.tv_pay_badi);
        tv_pay_bal = view.findViewById(R.id.tv_pay_bal);
        tv_daily_yojana_view_all = view.findViewById(R.id.tv_daily_yojana_view_all);
        tv_puraskar_data_view_all = view.findViewById(R.id.tv_puraskar_data_view_all);
        tv_sanrakshak_view_all = view.findViewById(R.id.tv_sanrakshak_view_all);

        // Underlines the payment and view-all labels by adding the underline bit to each view's
        // existing paint flags.
        tvpayment.setPaintFlags(tvpayment.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tv_daily_yojana_view_all.setPaintFlags(tv_daily_yojana_view_all.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tv_puraskar_data_view_all.setPaintFlags(tv_puraskar_data_view_all.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tv_sanrakshak_view_all.setPaintFlags(tv_sanrakshak_view_all.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tv_daily_yojana_view_all.setPaintFlags(tv_sanrakshak_view_all.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // cv_payment and the three pay labels are registered here too, but onClick has no case for
        // their ids, so their taps do nothing.
        cv_bal_exam.setOnClickListener(this);
        cv_badi_exam.setOnClickListener(this);
        cv_guru_exam.setOnClickListener(this);
        cv_payment.setOnClickListener(this);
        tvpayment.setOnClickListener(this);
        tv_edit_bal.setOnClickListener(this);
        tv_delete_bal.setOnClickListener(this);
        tv_edit_badi.setOnClickListener(this);
        tv_delete_badi.setOnClickListener(this);
        tv_edit_guru.setOnClickListener(this);
        tv_delete_guru.setOnClickListener(this);
        tv_pay_bal.setOnClickListener(this);
        tv_pay_badi.setOnClickListener(this);
        tv_pay_guru.setOnClickListener(this);
        tv_daily_yojana_view_all.setOnClickListener(this);
        tv_puraskar_data_view_all.setOnClickListener(this);
        tv_sanrakshak_view_all.setOnClickListener(this);

        // Called last so that every view field is bound before the menu setup and the web-service
        // callbacks touch them.
        setMenuSliderData();
    }

    /**
     * Builds the eight-entry menu, schedules its auto-scroll loop on handler, attaches the slowed
     * horizontal layout manager and adapter, then triggers the member and dashboard loads. It runs
     * once per view creation, from setUpView.
     */
    public void setMenuSliderData() {
        alMnName = new ArrayList<>();
        alMnName.add(mContext.getString(R.string.niyamawali_hindi));
        alMnName.add(mContext.getString(R.string.sanstha_parichay_hindi));
        alMnName.add(mContext.getString(R.string.sampadakiya_hindi));
        alMnName.add(mContext.getString(R.string.vijetaa_suchi_hindi));
        alMnName.add(mContext.getString(R.string.yojanaye_hindi));
        alMnName.add(mContext.getString(R.string.daandata));
        alMnName.add(mContext.getString(R.string.meri_pratiyogita_hindi));
        alMnName.add(mContext.getString(R.string.pdf_store_hindi));

        // Auto-scrolls the menu one item per second, wrapping back to the start
        final Runnable runnable = new Runnable() {
            // A field of the anonymous Runnable, so it survives between runs; it holds the last
            // position scrolled to.
            int count = 0;

            @Override
            public void run() {
                // With 8 items, the runs target positions 1 through 8, then count resets to 0 and
                // the next target is 1 again, so position 0 is only shown at the start. With zero
                // items the check below fails and the loop stops without reposting.
                if (count == sanmSlideMenuAdapter.getItemCount())
                    count = 0;
                if (count < sanmSlideMenuAdapter.getItemCount()) {
                    rvSlideMenu.smoothScrollToPosition(++count);
                    handler.postDelayed(this, 1000);
                }
            }
        };

        // The first run comes a second later, after the adapter is assigned below, so the run
        // never reads a null sanmSlideMenuAdapter.
        handler.postDelayed(runnable, 1000);

        // Overrides smoothScrollToPosition so every scroll, including the loop's, uses a scroller
        // with a custom speed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {

            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView,
                                               RecyclerView.State state, int position) {
                LinearSmoothScroller smoothScroller = new LinearSmoothScroller(mContext) {
                    private static final float SPEED = 4000f;

                    @Override
                    protected float calculateSpeedPerPixel
                            (DisplayMetrics displayMetrics) {
                        // Returns milliseconds per pixel. At 480 dpi, 4000 / 480 ≈ 8.3 ms per
                        // pixel, so a 300-pixel move takes about 2.5 seconds; a larger SPEED
                        // scrolls more slowly.
                        return SPEED / displayMetrics.densityDpi;
                    }
                };
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        };
        // The adapter receives this fragment as well as the labels; checkIntent maps these same
        // labels to screens.
        sanmSlideMenuAdapter = new SanmSlideMenuAdapter(mContext, alMnName, SanmNewDashboardFragment.this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvSlideMenu.setLayoutManager(layoutManager);
        rvSlideMenu.setHasFixedSize(true);
        // Keeps up to 1000 off-screen item views cached instead of recycling them.
        rvSlideMenu.setItemViewCacheSize(1000);
        rvSlideMenu.setDrawingCacheEnabled(true);
        rvSlideMenu.isNestedScrollingEnabled();
        rvSlideMenu.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        rvSlideMenu.setAdapter(sanmSlideMenuAdapter);
        // Starting the loads here ties them to view creation; deletePratiyogitaWS is the only
        // other caller of getMemberListWS.
        getMemberListWS();
    }

    /**
     * Builds the first data slider over alDailyPayData with a one-second loop on sliderHandler. It
     * is called only when that list is non-empty, and only after getDashboardData has cleared the
     * earlier loop.
     */
    public void setYojanaSliderData() {
        final Runnable runnable = new Runnable() {
            int count = 0;

            @Override
            public void run() {
                // Same wrap as the menu loop: with 3 items the targets run 1, 2, 3, then 1 again.
                if (count == sanmSlideDailyYojanaAdapter.getItemCount())
                    count = 0;
                if (count < sanmSlideDailyYojanaAdapter.getItemCount()) {
                    rvDailyYojanaSlide.smoothScrollToPosition(++count);
                    sliderHandler.postDelayed(this, 1000);
                }
            }
        };

        // The delay lets the adapter assigned below exist before the first run reads it.
        sliderHandler.postDelayed(runnable, 1000);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {

            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView,
                                               RecyclerView.State state, int position) {
               LinearSmoothScroller smoothScroller = new LinearSmoothScroller(mContext) {
                    private static final float SPEED = 3500f;

                    @Override
                    protected float calculateSpeedPerPixel
                            (DisplayMetrics displayMetrics) {
                        // At 480 dpi, 3500 / 480 ≈ 7.3 ms per pixel, a little faster than the
                        // menu's 4000.
                        return SPEED / displayMetrics.densityDpi;
                    }
                };
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        };

        // Built over the list instance current now; a later reload replaces the list and this
        // adapter together.
        sanmSlideDailyYojanaAdapter = new SanmSlideDailyYojanaAdapter(mContext, alDailyPayData);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvDailyYojanaSlide.setLayoutManager(layoutManager);

        rvDailyYojanaSlide.setHasFixedSize(true);
        rvDailyYojanaSlide.setItemViewCacheSize(1000);
        rvDailyYojanaSlide.setDrawingCacheEnabled(true);
        rvDailyYojanaSlide.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        rvDailyYojanaSlide.setAdapter(sanmSlideDailyYojanaAdapter);
    }

    /**
     * Builds the second data slider over alDaanData with the same one-second loop and speed as the
     * daily slider.
     */
    public void setPuraskarDataSliderData() {
        final Runnable runnable = new Runnable() {
            int count = 0;

            @Override
            public void run() {
                if (count == sanmSlidePuraskarDataAdapter.getItemCount())
                    count = 0;
                if (count < sanmSlidePuraskarDataAdapter.getItemCount()) {
                    // Targets positions 1 through the item count, then wraps back to 1, as in the
                    // other loops.
                    rvPuraskarDataSlide.smoothScrollToPosition(++count);
                    sliderHandler.postDelayed(this, 1000);
                }
            }
        };

        sliderHandler.postDelayed(runnable, 1000);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {

            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView,
                                               RecyclerView.State state, int position) {
                LinearSmoothScroller smoothScroller = new LinearSmoothScroller(mContext) {
                    private static final float SPEED = 3500f;

                    @Override
                    protected float calculateSpeedPerPixel
                            (DisplayMetrics displayMetrics) {
                        return SPEED / displayMetrics.densityDpi;
                    }
                };
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        };

        // The adapter field is assigned after the loop is posted but before its first delayed run
        // reads it.
        sanmSlidePuraskarDataAdapter = new SanmSlidePuraskarDataAdapter(mContext, alDaanData);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPuraskarDataSlide.setLayoutManager(layoutManager);

        rvPuraskarDataSlide.setHasFixedSize(true);
        rvPuraskarDataSlide.setItemViewCacheSize(1000);
        rvPuraskarDataSlide.setDrawingCacheEnabled(true);
        rvPuraskarDataSlide.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        rvPuraskarDataSlide.setAdapter(sanmSlidePuraskarDataAdapter);
    }

    /**
     * Builds the third data slider over alSanrakshakData. Its loop reposts every 500 ms, twice as
     * often as the other two, with the same 3500 speed.
     */
    public void setSarakshakSliderData() {
        final Runnable runnable = new Runnable() {
            int count = 0;

            @Override
            public void run() {
                if (count == slideSanraskhakDataAdapter.getItemCount())
                    count = 0;
                if (count < slideSanraskhakDataAdapter.getItemCount()) {
                    rvSarakshakSlide.smoothScrollToPosition(++count);
                    // With 4 items the targets run 1, 2, 3, 4, then 1 again, one step per half
                    // second.
                    sliderHandler.postDelayed(this, 500);
                }
            }
        };

        sliderHandler.postDelayed(runnable, 500);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {

            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView,
                                               RecyclerView.State state, int position) {
                LinearSmoothScroller smoothScroller = new LinearSmoothScroller(mContext) {
                    private static final float SPEED = 3500f;

                    @Override
                    protected float calculateSpeedPerPixel
                            (DisplayMetrics displayMetrics) {
                        return SPEED / displayMetrics.densityDpi;
                    }
                };
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        };

        // Assigned before the first run, which fires 500 ms after posting.
        slideSanraskhakDataAdapter = new SanmSlideSanraskhakDataAdapter(mContext, alSanrakshakData);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        layoutManager.setReverseLayout(false);
        layoutManager.canScrollHorizontally();
        rvSarakshakSlide.setLayoutManager(layoutManager);

        rvSarakshakSlide.setHasFixedSize(true);
        rvSarakshakSlide.setItemViewCacheSize(1000);
        rvSarakshakSlide.setDrawingCacheEnabled(true);
        rvSarakshakSlide.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        rvSarakshakSlide.setAdapter(slideSanraskhakDataAdapter);
    }

    /**
     * Dispatches taps by view id. Card taps pass "add" and edit-label taps pass "edit" to the
     * matching *ExamClick method; delete taps go to deleteExamPopup only when the conditions below
     * hold.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cv_bal_exam:
                balExamClick("add", "b");
                break;

            case R.id.cv_badi_exam:
                badiExamClick("add", "m");
                break;

            case R.id.cv_guru_exam:
                guruExamClick("add", "g");
                break;

            case R.id.tv_edit_bal:
                balExamClick("edit", "b");
                break;

            // The id and payment status come from preferences written by the last member load, not
            // from the labels on screen.
            case R.id.tv_delete_bal:

                id = mySharedPreference.getMyString("SANM_NEW_REG_BAL");
                payment = mySharedPreference.getMyString("SANM_NEW_REG_BAL_PAY");

                // Delete is offered only for a stored registration, with enable_flag "y" and
                // payment "n". Any other combination ignores the tap silently.
                if (!id.equals("") && enable_flag.equals("y")) {
                    if (payment.equals("n")) {
                        deleteExamPopup(id);
                    }
                }
                break;

            // Opens the participant list screen with no extras.
            case R.id.tv_payment:
                startActivity(new Intent(mContext, SanmPratiyogiListActivity.class));
                break;

            case R.id.tv_edit_badi:
                badiExamClick("edit", "m");
                break;

            case R.id.tv_delete_badi:
                id = mySharedPreference.getMyString("SANM_NEW_REG_BADI");
                payment = mySharedPreference.getMyString("SANM_NEW_REG_BADI_PAY");
                if (!id.equals("") && enable_flag.equals("y")) {
                    if (payment.equals("n")) {
                        deleteExamPopup(id);
                    }
                }
                break;

            case R.id.tv_edit_guru:
                guruExamClick("edit", "g");
                break;

            case R.id.tv_delete_guru:
                id = mySharedPreference.getMyString("SANM_NEW_REG_GURU");
                payment = mySharedPreference.getMyString("SANM_NEW_REG_GURU_PAY");
                if (!id.equals("") && enable_flag.equals("y")) {
                    if (payment.equals("n")) {
                        deleteExamPopup(id);
                    }
                }
                break;

            // Each view-all label opens the same list screen, passing its own section heading
            // string under "Tag".
            case R.id.tv_daily_yojana_view_all:
                String name =  getString(R.string.hint_swikruti_pradan_yojana_name_hindi);
                mContext.startActivity(new Intent(mContext, ViewListActivity.class).putExtra("Tag",name));
                break;

            case R.id.tv_puraskar_data_view_all:
                String puraskarname=getString(R.string.hint_puraskar_data_hindi);
                mContext.startActivity(new Intent(mContext, ViewListActivity.class)
                        .putExtra("Tag",puraskarname));
                break;

            case R.id.tv_sanrakshak_view_all:
                String Sanrakshak=getString(R.string.hint_sanrakshak_hindi);
                mContext.startActivity(new Intent(mContext, ViewListActivity.class)
                        .putExtra("Tag",Sanrakshak));
                break;
        }
    }

    /**
     * Decides the "g" card action from the stored registration id. A null id opens the add screen
     * directly. An empty id opens the add screen when enable_flag is "y" and shows warn_toast when
     * it is "n". A stored id opens the guru exam screen for "add" taps, or the edit screen with
     * the id for "edit" taps.
     */
    private void guruExamClick(String edit, String g) {
        String guruId = mySharedPreference.getMyString("SANM_NEW_REG_GURU");
        Log.d(TAG, "onClick: guru " + guruId);
        if (guruId != null) {
            // For an empty id the action string is not checked, so the card and the edit label
            // behave alike.
            if (guruId.equals("")) {
                if (enable_flag.equals("y")) {
                    startActivity(new Intent(mContext, SanmAddPratiyogitaActivity.class).putExtra("type", "g").putExtra("action", "add"));
                } else if (enable_flag.equals("n")) {
                    Toast.makeText(mContext, "" + warn_toast, Toast.LENGTH_SHORT).show();
                }
            } else {
                if (edit.equals("add")) {
                    startActivity(new Intent(mContext, SanmGuruExamTestActivity.class));
                } else if (edit.equals("edit")) {
                    startActivity(new Intent(mContext, SanmEditPratiyogitaActivity.class).putExtra("type", "g").putExtra("regId", guruId));
                }
            }
        } else {
            // Unlike the empty-id case, a null id opens the add screen without checking
            // enable_flag.
            startActivity(new Intent(mContext, SanmAddPratiyogitaActivity.class).putExtra("type", "g").putExtra("action", "add"));
        }
    }

    /**
     * Same decision as guruExamClick, for the "m" registration key, the badi exam screen and type
     * "m".
     */
    private void badiExamClick(String edit, String m) {
        String badiId = mySharedPreference.getMyString("SANM_NEW_REG_BADI");
        Log.d(TAG, "onClick: badi " + badiId);
        if (badiId != null) {
            if (badiId.equals("")) {
                if (enable_flag.equals("y")) {
                    startActivity(new Intent(mContext, SanmAddPratiyogitaActivity.class).putExtra("type", "m").putExtra("action", "add"));
                } else if (enable_flag.equals("n")) {
                    Toast.makeText(mContext, "" + warn_toast, Toast.LENGTH_SHORT).show();
                }
            } else {
                // A registered "m" participant tapping the card goes to the exam screen instead of
                // the add screen.
                if (edit.equals("add")) {
                    startActivity(new Intent(mContext, SanmBadiExamTestActivity.class));
                } else if (edit.equals("edit")) {
                    startActivity(new Intent(mContext, SanmEditPratiyogitaActivity.class).putExtra("type", "m").putExtra("regId", badiId));
                }
            }
        } else {
            startActivity(new Intent(mContext, SanmAddPratiyogitaActivity.class).putExtra("type", "m").putExtra("action", "add"));
        }
    }

    /**
     * Same decision as guruExamClick, for the "b" registration key, the bal exam screen and type
     * "b".
     */
    private void balExamClick(String edit, String b) {
        String balId = mySharedPreference.getMyString("SANM_NEW_REG_BAL");
        Log.d(TAG, "onClick: bal " + balId);
        if (balId != null) {
            if (balId.equals("")) {
                if (enable_flag.equals("y")) {
                    startActivity(new Intent(mContext, SanmAddPratiyogitaActivity.class).putExtra("type", "b").putExtra("action", "add"));
                } else if (enable_flag.equals("n")) {
                    Toast.makeText(mContext, "" + warn_toast, Toast.LENGTH_SHORT).show();
                }

            } else {
                // A registered "b" participant tapping the card goes to the exam screen instead of
                // the add screen.
                if (edit.equals("add")) {
                    startActivity(new Intent(mContext, SanmBalExamTestActivity.class));
                } else if (edit.equals("edit")) {
                    startActivity(new Intent(mContext, SanmEditPratiyogitaActivity.class).putExtra("type", "b").putExtra("regId", balId));
                }
            }
        } else {
            startActivity(new Intent(mContext, SanmAddPratiyogitaActivity.class).putExtra("type", "b").putExtra("action", "add"));
        }
    }

    /**
     * Asks for confirmation before deleting. The positive button sends the delete request and the
     * negative one just closes the dialog.
     */
    private void deleteExamPopup(final String id) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(mContext, R.style.AlertDialog);
        builder1.setMessage(mContext.getString(R.string.delete_praveshika_warn_hindi));
        builder1.setPositiveButton(
                "हाँ",
                new DialogInterface.OnClickListener() {
                    // This id is the method's final parameter, which shadows the field, so a later
                    // delete tap that rewrites the field cannot change which registration this
                    // dialog deletes.
                    public void onClick(DialogInterface dialog, int id1) {
                        deletePratiyogitaWS(id);
                    }
                });

        builder1.setNegativeButton(
                "नहीं ",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id1) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    /**
     * Sends the registration id with exam_id to the delete endpoint. On status "1" it toasts the
     * server message and reloads everything through getMemberListWS; otherwise it only toasts the
     * message.
     */
    private void deletePratiyogitaWS(String id) {
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            CustomProgress.showProgress(mContext);
            Call<CommonSuceessModelRes> call;
            ApiSPWebservices apiService = ApiSPHelperClass.getClient().create(ApiSPWebservices.class);
            call = apiService.getDeleteExamModelRes(id, exam_id);
            call.enqueue(new Callback<CommonSuceessModelRes>() {
                @Override
                public void onResponse(Call<CommonSuceessModelRes> call, Response<CommonSuceessModelRes> response) {
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    if (request_code == 200) {
                        deleteModelRes = response.body();
                        if (deleteModelRes != null) {
                            if (deleteModelRes.getXSts().equals("1")) {
                                Toast.makeText(mContext, "" + deleteModelRes.getXMsg(), Toast.LENGTH_SHORT).show();
                                // The reload wipes the stored keys and refetches, so the deleted
                                // type's card returns to "Add" once the new member list lacks it.
                                getMemberListWS();
                            } else {
                                Toast.makeText(mContext, "" + deleteModelRes.getXMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<CommonSuceessModelRes> call, Throwable t) {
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
     * Compares a menu label with the string resources used to build alMnName and opens the
     * matching screen. The first matching branch wins, and a label matching none does nothing.
     */
    public void checkIntent(String name) {

        if (name.equals(mContext.getString(R.string.niyamawali_hindi))) {
            // Only this screen gets an extra: "read" set to true.
            mContext.startActivity(new Intent(mContext, SanmatiNiyamavaliActivity.class).putExtra("read", true));

        } else if (name.equals(mContext.getString(R.string.sanstha_parichay_hindi))) {
            mContext.startActivity(new Intent(mContext, SanmatiSansthaParichayActivity.class));
        } else if (name.equals(mContext.getString(R.string.sampadakiya_hindi))) {
            mContext.startActivity(new Intent(mContext, SanmatiSampadakiyaActivity.class));
        } else if (name.equals(mContext.getString(R.string.vijetaa_suchi_hindi))) {
            mContext.startActivity(new Intent(mContext, SanmatiVijetaListActivity.class));
         } else if (name.equals(mContext.getString(R.string.yojanaye_hindi))) {
            startActivity(new Intent(mContext, SanmYojanaActivity.class));
         } else if (name.equals(mContext.getString(R.string.daandata))) {
            startActivity(new Intent(mContext, SanmDaanDataActivity.class));
        } else if (name.equals(mContext.getString(R.string.meri_pratiyogita_hindi))) {
            startActivity(new Intent(mContext, SamOldListActivity.class));
        } else if (name.equals(mContext.getString(R.string.pichale_vijeta_hindi))) {
            mContext.startActivity(new Intent(mContext, SanmatiVijetaListActivity.class));
        }  else if (name.equals(mContext.getString(R.string.pdf_store_hindi))) {
            mContext.startActivity(new Intent(mContext, SanmExamPdfActivity.class));
        }

    }
}
