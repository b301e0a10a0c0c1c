/*
 * Shows a past competition test for editing. It loads two lists from the server one after the
 * other and hands both to SanmatiEditOldTestAdapter in a RecyclerView. setUpView reads session,
 * result-date and button settings from MySharedPreference, calls ExamSelectDB.deleteLocalDB,
 * copies the intent extras into fields and then calls getTestQuestion. That method fetches the
 * questions for examId and p_type; if a body arrives, it chains into getSelectedQuestionList,
 * which fetches the answers saved for regId. The progress dialog is shown before the first request
 * and hidden when the second one replies, fails or cannot start, or earlier if the first request
 * fails or returns a non-200 code or no body.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldetor.brandcommunity.jaijinendra.AdapterFile.SanmatiEditOldTestAdapter;
import com.raldetor.brandcommunity.jaijinendra.AdapterFile.SanmatiEditTestAdapter;
import com.raldetor.brandcommunity.jaijinendra.DBManagers.DBModels.ExamSelectDB;
import com.raldetor.brandcommunity.jaijinendra.Model.CommonSuceessModelRes;
import com.raldetor.brandcommunity.jaijinendra.Model.PratiyogitaModelData;
import com.raldetor.brandcommunity.jaijinendra.Model.QuestionListModelRes;
import com.raldetor.brandcommunity.jaijinendra.Model.SelectedExamModelData;
import com.raldetor.brandcommunity.jaijinendra.Model.SelectedQuestionListModel;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiSPHelperClass;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Retrofit.ApiSPWebservices;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomNetwork;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomProgress;
import com.raldetor.brandcommunity.jaijinendra.Utils.MySharedPreference;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SanmatiEditOldTestActivity extends AppCompatActivity {
    private static final String TAG = "TAG";
    @BindView(R.id.rvData)
    RecyclerView rvData;

    @BindView(R.id.tv_error)
    TextView tvError;

    @BindView(R.id.ll_main)
    RelativeLayout llMain;

    @BindView(R.id.linLayFooterControls)
    LinearLayout linLayFooterControls;
    
    @BindView(R.id.button_save)
    Button buttonSave;

    @BindView(R.id.button_lock)
    Button buttonLock;

    @BindView(R.id.ll_answer_hint)
    LinearLayout llAnswerHint;

    @BindView(R.id.tv_notice1)
    TextView tvNotice1;

    /**
     * Made visible in setUpView before any data arrives.
     */
    @BindView(R.id.rg_ans)
    RadioGroup rgAns;
    String p_type = "";
    String examId = "";

    private String current_date;
    private String result_date;

    Context mContext;
    private CommonSuceessModelRes testAnswerModelRes;

    private QuestionListModelRes testModelRes;
    private SelectedQuestionListModel selectQuestionModelRes;
    private SanmatiEditTestAdapter sanmatiEditTestAdapter;
    List <SelectedExamModelData> alSelectedQuestionAnswrtList;
    List <PratiyogitaModelData> alquestionList;
    ExamSelectDB examSelectDB;
    String session_Id = "";
    String bt_visible = "";
    MySharedPreference mySharedPreference;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sanmati_edit_old_test);
        // Binding has to run after setContentView so the annotated fields can find their views;
        // setUpView relies on rgAns being bound.
        ButterKnife.bind(this);
        setUpView();
    }

    private void setUpView() {
        mContext = this;
        mySharedPreference = new MySharedPreference(SanmatiEditOldTestActivity.this);
        session_Id = mySharedPreference.getMyString("sanmati_prati_session_id");
        result_date = mySharedPreference.getMyString("sanmati_prati_pratyogita_resultDate");
        bt_visible = mySharedPreference.getMyString("sanmati_prati_pratyogita_button");
        examSelectDB = new ExamSelectDB(mContext);
        examSelectDB.deleteLocalDB();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.sanmati_pratiyogita));
        }
        // Without a bundle, examId and p_type stay "" and regId keeps its "" default, and those
        // values are still sent to the server.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            p_type = bundle.getString("type");
            regId = bundle.getString("regId");
            pay_status = bundle.getString("payId");
            paySts = bundle.getString("paySts");
            payType = bundle.getString("payType");
            examId = bundle.getString("examid");
            // Stores the paySts extra under "paystatus"; if the extra is missing, the value passed
            // in is null.
            mySharedPreference.insertString("paystatus",paySts);
            Log.d(TAG, "setUpView: p_type "+p_type);
            Log.d(TAG, "setUpView: regId "+regId);
            Log.d(TAG, "setUpView: pay_status "+pay_status);
            Log.d(TAG, "setUpView: paySts "+paySts);
            Log.d(TAG, "setUpView: payType "+payType);
            Log.d(TAG, "setUpView: examid "+examid);
        }

        rgAns.setVisibility(View.VISIBLE);

        //call Api getAllQuestionListRes
        getTestQuestion();
    }

    private void getTestQuestion() {
        Log.d(TAG, "getTestQuestion: examId "+examId);
        Log.d(TAG, "getTestQuestion: p_type "+p_type);
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            CustomProgress.showProgress(mContext);
            // The second request is issued only from this callback, so the adapter is never built
            // before the question response has been handled.
            ApiSPHelperClass.getClient().create(ApiSPWebservices.class).getAllQuestionListRes(examId, p_type).enqueue(new Callback<QuestionListModelRes>() {
                @Override
                public void onResponse(Call<QuestionListModelRes> call, Response<QuestionListModelRes> response) {
                    request_code = response.code();
                    if (request_code == 200) {
                        testModelRes = response.body();
                        if (testModelRes != null) {

                            // Only status "1" refills alQuestionList; otherwise the list keeps its
                            // previous content (empty at first), but the second request still
                            // runs.
                            if (testModelRes.getXSts().equals("1")) {
                                Log.d(TAG, "onResponse: question list array size" + testModelRes.getXQuestionAnswerList().size());
                                // The list is replaced rather than cleared, then filled entry by
                                // entry from the response.
                                alQuestionList = new ArrayList<QuestionListModelRes.XQuestionAnswerListEntity>();
                                for (int i = 0; i < testModelRes.getXQuestionAnswerList().size(); i++) {
                                    alQuestionList.add(testModelRes.getXQuestionAnswerList().get(i));
                                }
                            }

                            // Called whenever a body was parsed; this request leaves the progress
                            // dialog open for the next one to hide.
                            getSelectedQuestionList();
                        } else {
                            CustomProgress.hideprogress();
                        }
                    } else {
                        CustomProgress.hideprogress();
                    }
                }

                @Override
                public void onFailure(Call<QuestionListModelRes> call, Throwable t) {
                    CustomProgress.hideprogress();
                    Toast.makeText(mContext, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            CustomProgress.hideprogress();
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }
    }
    private void getSelectedQuestionList() {
        if (CustomNetwork.isNetworkAvailable(mContext)) {

            // Loads the answers already saved for regId, not for examId.
            ApiSPHelperClass.getClient().create(ApiSPWebservices.class).getSelectedQuestionListRes(regId).enqueue(new Callback<SelectedQuestionListModel>() {
                @Override
                public void onResponse(Call<SelectedQuestionListModel> call, Response<SelectedQuestionListModel> response) {
                    // Hides the dialog left open by getTestQuestion before checking the result, so
                    // every reply closes it.
                    CustomProgress.hideprogress();

                    request_code = response.code();
                    if (request_code == 200) {
                        selectQuestionModelRes = response.body();
                        if (selectQuestionModelRes != null) {
                            // If the code is not 200, the body is null or the status is not "1",
                            // no adapter is set and the list on screen stays as it was.
                            if (selectQuestionModelRes.getXSts().equals("1")) {
                                alSelectedQuestionList = new ArrayList<SelectedQuestionListModel.XQuestionAnswerListEntity>();
                                pratiType = selectQuestionModelRes.getXPtype();
                                // Kept in pratiType and ExamId, separate from the p_type and
                                // examId read from the intent.
                                ExamId = selectQuestionModelRes.getXPratiid();
                                if (selectQuestionModelRes.getXQuestionAnswerList().size() > 0) {
                                    Log.d(TAG, "onResponse: selected question list array size" + selectQuestionModelRes.getXQuestionAnswerList().size());
                                    for (int i = 0; i < selectQuestionModelRes.getXQuestionAnswerList().size(); i++) {
                                        alSelectedQuestionList.add(selectQuestionModelRes.getXQuestionAnswerList().get(i));
                                        // Overwritten on each pass, so lock_status ends up with
                                        // the last entry's getXLockans value; e.g. with three
                                        // entries it holds the third's. With no entries it keeps
                                        // its earlier value.
                                        lock_status = selectQuestionModelRes.getXQuestionAnswerList().get(i).getXLockans();
                                    }
                                }
                                // The adapter receives both lists and this activity.
                                SanmatiEditOldTestAdapter = new SanmatiEditOldTestAdapter(mContext, alQuestionList, alSelectedQuestionList, SanmatiEditOldTestActivity.this);
                                rvData.setLayoutManager(new LinearLayoutManager(mContext));
                                // Keeps as many off-screen rows as there are saved answers; e.g.
                                // 20 answers allow 20 detached rows to be reused without
                                // rebinding.
                                rvData.setItemViewCacheSize(alSelectedQuestionList.size());
                                rvData.setAdapter(SanmatiEditOldTestAdapter);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<SelectedQuestionListModel> call, Throwable t) {
                    CustomProgress.hideprogress();
                    Toast.makeText(mContext, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            CustomProgress.hideprogress();
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Defaults to "" and is replaced by the regId extra in setUpView; it is the key for the
     * saved-answer request.
     */
    public String regId = "";
    public String pratiId = "";

    /**
     * Both lists start empty, so the adapter gets a non-null question list even when the first
     * response's status is not "1".
     */
    ArrayList<QuestionListModelRes.XQuestionAnswerListEntity> alQuestionList = new ArrayList<>();
    ArrayList<SelectedQuestionListModel.XQuestionAnswerListEntity> alSelectedQuestionList = new ArrayList<>();

    public String fname = "";
    public String mname = "";
    public String lname = "";
    public String endfname = "";
    public String address = "";
    public String city = "";
    public String distId = "";
    public String stateId = "";
    public String pincode = "";
    public String bdate = "";
    public String mobile = "";
    public String email = "";

    public String pratiType = "";
    /**
     * Set in getSelectedQuestionList from the saved answers.
     */
    public String lock_status = "";
    public String pay_status = "";
    public String paySts = "";
    public String payType = "";

    /**
     * Filled from the saved-answer response, while examId holds the intent's value.
     */
    public String ExamId = "";
    public String examid = "";

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The action bar's up arrow takes the same path as the back key.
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

    private SanmatiEditOldTestAdapter SanmatiEditOldTestAdapter;
    String questionAray;

    String QID = "", EXMID = "", QUE = "", OPT1 = "", OPT_POS1 = "", OPT2 = "", OPT_POS2 = "", OPT3 = "", OPT_POS3 = "", CANS = "", SEQ = "", NEWANS = "";
    private int request_code;
    private String pdfpath;
    private String directory = "";
}
