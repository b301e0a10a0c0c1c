/*
 * Loads a past test by pairing the full question list for an exam with the user's saved answers,
 * and shows both in a RecyclerView through SwayambhuOldTestAdapter. setupView reads stored
 * session, result date, exam id and name from preferences. Intent extras then replace the exam id
 * and supply the registration id and payment status before the request chain starts.
 * getTestQuestion fetches the questions and, only on a 200 reply with a body, calls
 * getSelectedQuestionList, which fetches the answers by regId and builds the adapter. This order
 * makes sure alQuestionList is filled before the adapter receives it.
 */
package com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldetor.brandcommunity.jaijinendra.DBManagers.DBModels.SwayambhuExamSelectDB;
import com.raldetor.brandcommunity.jaijinendra.Model.CommonSuceessModelRes;
import com.raldetor.brandcommunity.jaijinendra.Model.PratiyogitaModelData;
import com.raldetor.brandcommunity.jaijinendra.Model.QuestionListModelRes;
import com.raldetor.brandcommunity.jaijinendra.Model.SelectedExamModelData;
import com.raldetor.brandcommunity.jaijinendra.Model.SelectedQuestionListModel;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiWebservices;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Adapter.SwayambhuOldTestAdapter;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Retrofit.ApiSWPHelperSClass;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomNetwork;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomProgress;
import com.raldetor.brandcommunity.jaijinendra.Utils.MySharedPreference;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SwayambhuOldTestActivity extends AppCompatActivity {

    private static final String TAG = "TAG";
    /**
     * Keys read in setupView; the stored exam id is only a fallback for when the activity starts
     * without extras.
     */
    private static final String SWAYAMBHU_SESSION_ID_KEY = "SWAYAMBHU_session_id";
    private static final String SWAYAMBHU_PRATIYOGITA_RESULT_DATE = "SWAYAMBHU_pratyogita_resultDate";
    private static final String SWAYAMBHU_PRATIYOGITA_ID = "SWAYAMBHU_pratiyogita_id";
    private static final String SWAYAMBHU_PRATIYOGITA_NAME = "SWAYAMBHU_pratiyogita_name";
    @BindView(R.id.rvData)
    RecyclerView rvData;
    @BindView(R.id.button_save)
    Button buttonSave;
    @BindView(R.id.button_lock)
    Button buttonLock;
    @BindView(R.id.linLayFooterControls)
    LinearLayout linLayFooterControls;

    @BindView(R.id.ll_answer_hint)
    LinearLayout llAnswerHint;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.tv_notice1)
    TextView tvNotice1;
    @BindView(R.id.ll_download)
    LinearLayout llDownload;
    @BindView(R.id.ll_main)
    RelativeLayout llMain;
    Context mContext;
    MySharedPreference mySharedPreference;

    private SwayambhuOldTestAdapter swayambhuOldTestAdapter;
    private QuestionListModelRes testModelRes;
    private SelectedQuestionListModel selectQuestionModelRes;

    private CommonSuceessModelRes testAnswerModelRes;
    SwayambhuExamSelectDB swayambhuExamSelectDB;

    private int request_code;

    /**
     * p_type and examId are the two query values of the question request; both come from the
     * intent extras when any are present.
     */
    String p_type = "";
    String examId = "";
    String pname = "";
    String bt_visible = "";
    String session_Id = "";
    String result_date = "";
    String testSession = "";
    String QID = "";
    String EXMID = "";
    String QUE = "";
    String OPT1 = "";
    String OPT_POS1 = "";
    String OPT2 = "";
    String OPT_POS2 = "";
    String OPT3 = "";
    String OPT_POS3 = "";
    String CANS = "";
    String SEQ = "";
    String NEWANS = "";
    /**
     * regId selects whose saved answers getSelectedQuestionList fetches; pratiType, ExamId and
     * lock_status are filled from that reply.
     */
    public String regId = "";
    public String pratiId = "";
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
    public String lock_status = "";
    public String pay_status = "";
    public String paySts = "";
    public String ExamId = "";
    private String current_date;

    List<PratiyogitaModelData> alquestionList;
    List<SelectedExamModelData> alSelectedQuestionAnswrtList;
    /**
     * Both start empty so the adapter gets a list even when the question reply's status is not
     * "1"; successful replies replace these lists rather than appending to them.
     */
    ArrayList<QuestionListModelRes.XQuestionAnswerListEntity> alQuestionList = new ArrayList<>();
    ArrayList<SelectedQuestionListModel.XQuestionAnswerListEntity> alSelectedQuestionList = new ArrayList<>();

    String questionAray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swayambhu_old_test);
        // Binding must come before setupView, which toggles llAnswerHint and later fills rvData.
        ButterKnife.bind(this);
        setupView();
    }

    private void setupView() {
        mContext = SwayambhuOldTestActivity.this;
        mySharedPreference = new MySharedPreference(mContext);

        session_Id = mySharedPreference.getMyString(SWAYAMBHU_SESSION_ID_KEY);
        result_date = mySharedPreference.getMyString(SWAYAMBHU_PRATIYOGITA_RESULT_DATE);
        // Used only when no extras arrive; with extras it is replaced below.
        examId = mySharedPreference.getMyString(SWAYAMBHU_PRATIYOGITA_ID);
        pname = mySharedPreference.getMyString(SWAYAMBHU_PRATIYOGITA_NAME);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.swayambhu_priatiogita_hindi));
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            p_type = bundle.getString("type");
            regId = bundle.getString("regId");
            pay_status = bundle.getString("payId");
            paySts = bundle.getString("paySts");
            // Bundle.getString returns null for a missing key, so a bundle without "examid" leaves
            // examId null rather than keeping the stored value.
            examId = bundle.getString("examid");

            mySharedPreference.insertString("paystatus",paySts);
            Log.d(TAG, "setUpView: p_type " + p_type);
            Log.d(TAG, "setUpView: regId " + regId);
            Log.d(TAG, "setUpView: pay_status " + pay_status);
            Log.d(TAG, "setUpView: paySts " + paySts);
            Log.d(TAG, "setUpView: examId " + examId);

            // Only the exact value "y" shows the answer hint; any other value hides it.
            if (paySts.equals("y")) {
                llAnswerHint.setVisibility(View.VISIBLE);
            } else {
                llAnswerHint.setVisibility(View.GONE);
            }
        }

        // Runs on every creation, including a recreation after rotation, so both requests are made
        // again each time.
        getTestQuestion();
    }

    /**
     * First step of the chain: fetches every question for examId and p_type.
     */
    private void getTestQuestion() {
        Log.d(TAG, "getTestQuestion: examId " + examId);
        Log.d(TAG, "getTestQuestion: p_type " + p_type);
        // Without a network the chain stops here: no request is made and only a toast is shown.
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            // Retrofit's enqueue runs the call in the background and delivers onResponse and
            // onFailure on the main thread, so the views may be touched in them.
            ApiSWPHelperSClass.getClient().create(ApiWebservices.class).
                    getAllQuestionListRes(examId, p_type).enqueue(new Callback<QuestionListModelRes>() {
                @Override
                public void onResponse(Call<QuestionListModelRes> call, Response<QuestionListModelRes> response) {
                    request_code = response.code();
                    // A code other than 200, or a null body, ends the chain silently, so the
                    // answers are never requested and nothing is shown.
                    if (request_code == 200) {
                        testModelRes = response.body();
                        if (testModelRes != null) {
                            // A status other than "1" keeps the existing list but still goes on to
                            // fetch the answers.
                            if (testModelRes.getXSts().equals("1")) {
                                Log.d(TAG, "onResponse: question list array size" + testModelRes.getXQuestionAnswerList().size());
                                // A fresh list copied item by item keeps the reply's order; 20
                                // questions in the reply give entries 0 to 19 in the same order.
                                alQuestionList = new ArrayList<>();
                                for (int i = 0; i < testModelRes.getXQuestionAnswerList().size(); i++) {
                                    alQuestionList.add(testModelRes.getXQuestionAnswerList().get(i));
                                }
                            }
                            // Called only after the questions are stored, so the adapter built in
                            // the next reply sees them.
                            getSelectedQuestionList();
                        }
                    }
                }

                @Override
                public void onFailure(Call<QuestionListModelRes> call, Throwable t) {
                    CustomProgress.hideprogress();
                    // The "" + turns a null exception message into the text "null" instead of
                    // passing null to the toast.
                    Toast.makeText(mContext, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            CustomProgress.hideprogress();
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Second step: fetches the saved answers for regId and, on status "1", builds the list from
     * both replies.
     */
    private void getSelectedQuestionList() {
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            // The progress indicator stays up until a reply or a failure arrives.
            CustomProgress.showProgress(mContext);
            ApiSWPHelperSClass.getClient().create(ApiWebservices.class).
                    getSelectedQuestionListRes(regId).enqueue(new Callback<SelectedQuestionListModel>() {
                @Override
                public void onResponse(Call<SelectedQuestionListModel> call, Response<SelectedQuestionListModel> response) {
                    // Hidden first so a non-200 reply or a null body does not leave the progress
                    // indicator on screen.
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    if (request_code == 200) {
                        selectQuestionModelRes = response.body();
                        if (selectQuestionModelRes != null) {
                            if (selectQuestionModelRes.getXSts().equals("1")) {
                                alSelectedQuestionList = new ArrayList<>();
                                // Taken from this reply and kept apart from p_type and examId,
                                // which were used for the question request.
                                pratiType = selectQuestionModelRes.getXPtype();
                                ExamId = selectQuestionModelRes.getXPratiid();

                                if (selectQuestionModelRes.getXQuestionAnswerList().size() > 0) {
                                    Log.d(TAG, "onResponse: selected question list array size" + selectQuestionModelRes.getXQuestionAnswerList().size());
                                    for (int i = 0; i < selectQuestionModelRes.getXQuestionAnswerList().size(); i++) {
                                        alSelectedQuestionList.add(selectQuestionModelRes.getXQuestionAnswerList().get(i));
                                        // Overwritten on each pass, so lock_status ends holding
                                        // the lock flag of the last entry: with flags "n", "n",
                                        // "y" it ends as "y". With an empty list it keeps its
                                        // earlier value.
                                        lock_status = selectQuestionModelRes.getXQuestionAnswerList().get(i).getXLockans();
                                    }
                                }
                                // Built only when the answers reply has status "1"; otherwise no
                                // adapter is set and rvData stays empty.
                                swayambhuOldTestAdapter = new SwayambhuOldTestAdapter(mContext, alQuestionList, alSelectedQuestionList, SwayambhuOldTestActivity.this);
                                rvData.setLayoutManager(new LinearLayoutManager(mContext));
                                // Keeps as many off-screen rows as there are saved answers before
                                // recycling; with 20 answers, up to 20 detached rows stay cached
                                // instead of being rebound.
                                rvData.setItemViewCacheSize(alSelectedQuestionList.size());
                                rvData.setNestedScrollingEnabled(false);
                                rvData.setAdapter(swayambhuOldTestAdapter);
                                CustomProgress.hideprogress();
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow is handled the same way as the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
