/*
 * Shows a question paper for the registration stored in preferences, loads the questions and any
 * saved answers from web services, keeps answer changes in two local stores and uploads them.
 * onCreate runs setupView, which reads preferences, sets which controls are visible, empties both
 * local stores and calls getTestQuestion. Its callback then calls getSelectedQuestionList, which
 * fills sanmExamDB and builds the list adapter. Each answer change passed to checkAnswer goes
 * through updateFunction, which can start an automatic upload. The save dialog starts a user
 * upload. getAllQuestionData and getArrayData must run in that order, because the second
 * serializes the rows the first picked, and auto_user tells it which upload to call.
 */
package com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldetor.brandcommunity.jaijinendra.Activity.MenuActivity;
import com.raldetor.brandcommunity.jaijinendra.Model.CommonSuceessModelRes;
import com.raldetor.brandcommunity.jaijinendra.Model.SelectedExamModelData;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiSPHelperClass;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Adapter.SanmBadiExamTestAdapter;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.DbManager.SanmExamDB;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.DbManager.SanmExamDBTemp;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Model.QuestionListNewModel;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Model.SelectedQuestionListNewModel;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Retrofit.ApiSPWebservices;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomNetwork;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomProgress;
import com.raldetor.brandcommunity.jaijinendra.Utils.MySharedPreference;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so the name label, the save button and the answer group all
 * share one onClick switch.
 */
public class SanmBadiExamTestActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Tag used by every log line in this class.
     */
    public static final String TAG = "TAG";
    Context mContext;
    private MySharedPreference mySharedPreference;

    /**
     * Last question-list response; its list is copied into alQuestionList only when its status is
     * "1".
     */
    private QuestionListNewModel testModelRes;
    /**
     * HTTP status of the latest response, overwritten by every callback; each callback checks it
     * for 200 at once.
     */
    private int request_code;
    private CommonSuceessModelRes testAnswerModelRes;
    private SelectedQuestionListNewModel selectQuestionModelRes;

    /**
     * Full question list handed to the adapter; getTestQuestion replaces it with a new list so a
     * refresh does not append duplicates.
     */
    private ArrayList<QuestionListNewModel.XQuestionAnswerListEntity> alQuestionList = new ArrayList<>();
    /**
     * Saved answers from the server, also handed to the adapter; its size sets the RecyclerView
     * cache size.
     */
    ArrayList<SelectedQuestionListNewModel.XQuestionAnswerListEntity> alSelectedQuestionList = new ArrayList<>();

    TextView tv_name;
    RecyclerView rvData;
    Button button_save;
    CardView cv_hint;
    LinearLayout ll_answer_hint;
    LinearLayout linLayFooterControls;
    RadioGroup rg_ans;
    TextView tv_error;
    RelativeLayout ll_main;

    /**
     * Only regId and regnm are filled here, from preferences in setupView; regId keys the
     * saved-answer request, the edit screen and every payload entry.
     */
    public String regId = "", regnm = "", pratiId = "", fname = "", mname = "", lname = "",
            endfname = "", address = "", city = "", distId = "", stateId = "",
            pincode = "", bdate = "", mobile = "", email = "";

    /**
     * pratiType starts as p_type and is replaced by the saved-answer response; lock_status takes
     * the lock flag of the last saved row; pay_status is set to the session id. All three are sent
     * with both uploads.
     */
    public String pratiType = "", lock_status = "", pay_status = "";
    public String paySts = "", payType = "";
    /**
     * ExamId is taken from the saved-answer response and sent as the exam parameter of both
     * uploads.
     */
    public String ExamId = "", examid = "";
    /**
     * Question type sent with the question-list request and passed to the edit screen.
     */
    String p_type = "m";
    /**
     * Exam id read from preferences and used only for the question-list request.
     */
    String examId = "";
    String session_Id = "";
    /**
     * Either "y" or "n" when set; setupView uses it to choose between the save button and the
     * answer group.
     */
    String bt_visible = "";
    String result_date = "";

    /**
     * Serialized answer payload, rebuilt from scratch by getArrayData before each upload.
     */
    String questionAray;
    SanmExamDB sanmExamDB;
    SanmExamDBTemp sanmExamDBTemp;

    /**
     * Answer rows chosen by getAllQuestionData for the next upload, from either the temp store or
     * the full store.
     */
    List<SelectedExamModelData> alSelectedQuestionAnswrtList;
    SanmBadiExamTestAdapter sanmBadiExamTestAdapter;

    /**
     * q_size is the number of questions loaded and ans_size the number of saved answers on the
     * server; getAllQuestionData compares them.
     */
    int q_size;
    int ans_size;
    /**
     * Either "auto" or "user", set just before getArrayData so it knows which upload to call.
     */
    String auto_user = "";
    String testSession = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sanm_badi_exam_test);
        // mContext has to be set before setupView, because the preference helper, both local
        // stores and the network calls all use it.
        mContext = SanmBadiExamTestActivity.this;
        setupView();
    }

    private void setupView() {
        // Reset on every run, including a refresh, until the saved-answer response replaces it.
        pratiType = p_type;

        cv_hint = findViewById(R.id.cv_hint);
        ll_answer_hint = findViewById(R.id.ll_answer_hint);
        linLayFooterControls = findViewById(R.id.linLayFooterControls);
        rg_ans = findViewById(R.id.rg_ans);
        tv_error = findViewById(R.id.tv_error);
        rvData = findViewById(R.id.rvData);
        ll_main = findViewById(R.id.ll_main);
        button_save = findViewById(R.id.button_save);
        tv_name = findViewById(R.id.tv_name);
        // Clicks from these views go to onClick below.
        button_save.setOnClickListener(this);
        rg_ans.setOnClickListener(this);
        tv_name.setOnClickListener(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Title joins two string resources with a space.
            getSupportActionBar().setTitle(getString(R.string.hint_badi_hindi) + " " + getString(R.string.hint_pratiyogita));
        }

        mySharedPreference = new MySharedPreference(mContext);
        // Exam session, result date, exam id and button flag all come from preferences written by
        // an earlier screen.
        session_Id = mySharedPreference.getMyString("sanmati_prati_session_id");
        result_date = mySharedPreference.getMyString("sanmati_prati_pratyogita_resultDate");
        examId = mySharedPreference.getMyString("sanmati_prati_pratiyogita_id");
        bt_visible = mySharedPreference.getMyString("sanmati_prati_pratyogita_button");

        // Registration id, name and payment flag for this registration.
        regId = mySharedPreference.getMyString("SANM_NEW_REG_BADI");
        regnm = mySharedPreference.getMyString("SANM_NEW_REG_BADI_NM");
        paySts = mySharedPreference.getMyString("SANM_NEW_REG_BADI_PAY");

        Log.d(TAG, "setupView: sanm bal session_Id " + session_Id);
        Log.d(TAG, "setupView: sanm bal result_date " + result_date);
        Log.d(TAG, "setupView: sanm bal examId " + examId);
        Log.d(TAG, "setupView: sanm bal p_type " + p_type);

        Log.d(TAG, "setupView: sanm bal regId " + regId);
        Log.d(TAG, "setupView: sanm bal regnm " + regnm);
        // The name label also opens the edit screen when tapped.
        tv_name.setText(getString(R.string.naam_hindi) + " - " + regnm);

        ll_answer_hint.setVisibility(View.GONE);

        // The session id is the value that travels in the pay_status parameter of both uploads.
        pay_status = session_Id;

        // "y" shows the save button and hides the answer group. "n" hides the save button and
        // shows the answer group only when the payment flag is "y". Any other value leaves both as
        // the layout defines them.
        if (bt_visible.equals("y")) {
            rg_ans.setVisibility(View.GONE);
            button_save.setVisibility(View.VISIBLE);
        } else if (bt_visible.equals("n")) {
            button_save.setVisibility(View.GONE);
            if (paySts.equals("y")) {
                Log.d(TAG, "setUpView: llans view 1");
                rg_ans.setVisibility(View.VISIBLE);
            } else if (paySts.equals("n")) {
                Log.d(TAG, "setUpView: llans view 2");
                rg_ans.setVisibility(View.GONE);
            }
        }

        // Both local stores are emptied before loading, so rows from an earlier run or refresh
        // never mix with this load.
        sanmExamDB = new SanmExamDB(mContext);
        sanmExamDB.deleteLocalDB();

        sanmExamDBTemp = new SanmExamDBTemp(mContext);
        sanmExamDBTemp.deleteLocalDB();

        // Starts the two-request chain; the adapter is built only after both requests succeed.
        getTestQuestion();
    }

    private void getTestQuestion() {
        Log.d(TAG, "getTestQuestion: examId " + examId);
        Log.d(TAG, "getTestQuestion: p_type " + p_type);

        if (CustomNetwork.isNetworkAvailable(mContext)) {
            // This progress dialog is hidden in getSelectedQuestionList's callback, so it stays up
            // across both requests; here it is hidden only when no body arrives.
            CustomProgress.showProgress(mContext);
            ApiSPWebservices apiSPWebservices = ApiSPHelperClass.getClient().create(ApiSPWebservices.class);
            Call<QuestionListNewModel> call = apiSPWebservices.getAllTestQuestionListRes(examId, p_type);
            call.enqueue(new Callback<QuestionListNewModel>() {
                @Override
                public void onResponse(Call<QuestionListNewModel> call, Response<QuestionListNewModel> response) {
                    // Non-200 codes and a null body both just hide the progress dialog, with no
                    // message to the user.
                    request_code = response.code();
                    if (request_code == 200) {
                        testModelRes = response.body();
                        if (testModelRes != null) {
                            // Only status "1" fills alQuestionList and q_size. Any other status
                            // still goes on to the saved-answer request, with the old list kept.
                            if (testModelRes.getXSts().equals("1")) {
                                Log.d(TAG, "onResponse: question list array size" + testModelRes.getXQuestionAnswerList().size());

                                alQuestionList = new ArrayList<>();
                                q_size = testModelRes.getXQuestionAnswerList().size();
                                for (int i = 0; i < testModelRes.getXQuestionAnswerList().size(); i++) {
                                    alQuestionList.add(testModelRes.getXQuestionAnswerList().get(i));
                                }

                            }
                            // Called for any non-null body, so the second request always follows a
                            // 200 response.
                            getSelectedQuestionList();
                        } else {
                            CustomProgress.hideprogress();
                        }
                    } else {
                        CustomProgress.hideprogress();
                    }
                }

                @Override
                public void onFailure(Call<QuestionListNewModel> call, Throwable t) {
                    CustomProgress.hideprogress();
                    // failureText turns the Throwable into the toast message.
                    Toast.makeText(mContext, CustomNetwork.failureText(t), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            CustomProgress.hideprogress();
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }
    }

    private void getSelectedQuestionList() {
        Log.d(TAG, "getSelectedQuestionList: regId " + regId);

        if (CustomNetwork.isNetworkAvailable(mContext)) {
            ApiSPWebservices apiSPWebservices = ApiSPHelperClass.getClient().create(ApiSPWebservices.class);
            // Saved answers are looked up by registration id alone, not by exam id.
            Call<SelectedQuestionListNewModel> call = apiSPWebservices.getAllSelectedQuestionListRes(regId);
            call.enqueue(new Callback<SelectedQuestionListNewModel>() {
                @Override
                public void onResponse(Call<SelectedQuestionListNewModel> call, Response<SelectedQuestionListNewModel> response) {
                    // Hidden first, so the dialog opened in getTestQuestion closes on every
                    // response, whatever its content.
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    if (request_code == 200) {
                        selectQuestionModelRes = response.body();
                        if (selectQuestionModelRes != null) {
                            if (selectQuestionModelRes.getXSts().equals("1")) {
                                alSelectedQuestionList = new ArrayList<>();
                                // The response supplies the type and exam id used by later
                                // uploads, overriding the values from preferences.
                                pratiType = selectQuestionModelRes.getXPtype();
                                ExamId = selectQuestionModelRes.getXPratiid();
                                ans_size = selectQuestionModelRes.getXQuestionAnswerList().size();

                                if (selectQuestionModelRes.getXQuestionAnswerList().size() > 0) {
                                    Log.d(TAG, "onResponse: selected question list array size" + selectQuestionModelRes.getXQuestionAnswerList().size());
                                    // Each saved row goes into sanmExamDB and the adapter list.
                                    // lock_status ends up as the flag of the last row, so with
                                    // rows flagged n, n, y it is "y".
                                    for (int i = 0; i < selectQuestionModelRes.getXQuestionAnswerList().size(); i++) {
                                        setSelectedLocalDbData(selectQuestionModelRes, i);

                                        alSelectedQuestionList.add(selectQuestionModelRes.getXQuestionAnswerList().get(i));
                                        lock_status = selectQuestionModelRes.getXQuestionAnswerList().get(i).getXLockans();
                                    }
                                } else {
                                    if (alQuestionList.size() > 0) {
                                        // no saved answers yet: seed the local DB with every question unanswered
                                        for (int i = 0; i < alQuestionList.size(); i++) {
                                            String xQueid = alQuestionList.get(i).getXQueid();
                                            alQuestionList.get(i).getXQcans();
                                            // Both "0" values mark the question as not yet
                                            // answered in the full store.
                                            if (sanmExamDB.insertData(xQueid, "0", "0")) {
                                                Log.d(TAG, "setSelectedLocalDbData: from qestion insrted  ");
                                            } else {
                                                Log.d(TAG, "setSelectedLocalDbData:  from qestion data insterted failed  ");
                                            }
                                        }
                                    } else {
                                        Log.d(TAG, "onResponse:  main quesion empty");
                                    }
                                }

                                // Reached only for status "1". With no saved rows, lock_status
                                // keeps its earlier value, which starts as empty, so the footer
                                // stays visible.
                                if (lock_status.equals("y")) {
                                    linLayFooterControls.setVisibility(View.GONE);
                                }

                                // The adapter gets both lists and this activity.
                                sanmBadiExamTestAdapter = new SanmBadiExamTestAdapter(mContext, alQuestionList, alSelectedQuestionList, SanmBadiExamTestActivity.this);
                                rvData.setLayoutManager(new LinearLayoutManager(mContext));
                                // The cache holds as many row views as there are saved answers;
                                // with no saved answers it is 0.
                                rvData.setItemViewCacheSize(alSelectedQuestionList.size());
                                rvData.setNestedScrollingEnabled(false);
                                rvData.setAdapter(sanmBadiExamTestAdapter);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<SelectedQuestionListNewModel> call, Throwable t) {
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
     * Copies row i of the response into sanmExamDB as question id, chosen option and correct
     * answer. A failed insert is only logged.
     */
    public void setSelectedLocalDbData(SelectedQuestionListNewModel selectQuestionModelRes, int i) {
        String xQueid = selectQuestionModelRes.getXQuestionAnswerList().get(i).getXQueid();
        String xPansopt = selectQuestionModelRes.getXQuestionAnswerList().get(i).getXPansopt();
        String xPcorrectans = selectQuestionModelRes.getXQuestionAnswerList().get(i).getXPcorrectans();

        if (sanmExamDB.insertData(xQueid, xPansopt, xPcorrectans)) {
            Log.d(TAG, "setSelectedLocalDbData: insrted  ");
        } else {
            Log.d(TAG, "setSelectedLocalDbData: data insterted failed  ");
        }
    }

    /**
     * Public entry point for an answer change: a question id and two answer values, handed to
     * updateFunction unchanged.
     */
    public void checkAnswer(String qid, String checkAns, String newAns) {
        Log.d(TAG, "checkAnswer: question id qid " + qid);
        Log.d(TAG, "checkAnswer: question id checkAns " + checkAns);
        Log.d(TAG, "checkAnswer: question id newAns " + newAns);

        updateFunction(qid, checkAns, newAns);
    }

    /**
     * Every change is written to sanmExamDB first, so it always holds the latest answer for each
     * question. The temp store only collects changes until it holds five rows. While it holds
     * fewer than five, a question already in it is updated rather than added again, so repeated
     * changes to one question use a single slot. When five rows are already there, the current
     * change is added to the temp store too and triggers an automatic upload. For example,
     * changes to q1 through q5 fill the temp store, and a change to q6 sends all six.
     */
    private void updateFunction(String qid, String checkAns, String newAns) {
        // A failed update is only logged; the temp store is still written below.
        if (sanmExamDB.updateNewData(qid, checkAns, newAns)) {
            Log.d(TAG, "updateFunction: updated  ");
        } else {
            Log.d(TAG, "updateFunction: data update failed  ");
        }

        Log.d(TAG, "updateFunction: new size " + sanmExamDBTemp.getAllData().size());
        // collect changed answers in the temp DB; once five are gathered, upload them automatically
        if (sanmExamDBTemp.getAllData().size() < 5) {
            if (sanmExamDBTemp.chckId(qid)) {
                Log.d(TAG, "updateFunction: new true   ");
                if (sanmExamDBTemp.updateNewData(qid, checkAns, newAns)) {
                    Log.d(TAG, "updateFunction: updated  ");
                } else {
                    Log.d(TAG, "updateFunction: data update failed  ");
                }
            } else {
                Log.d(TAG, "updateFunction: new false");
                if (sanmExamDBTemp.insertData(qid, checkAns, newAns)) {
                    Log.d(TAG, "updateFunction: updated  ");
                } else {
                    Log.d(TAG, "updateFunction: data update failed  ");
                }
            }
        } else {
            // At five or more rows the change is stored as usual before the upload reads the temp
            // store. If an upload fails, the store keeps its rows, so every later change uploads
            // again.
            if (sanmExamDBTemp.chckId(qid)) {
                sanmExamDBTemp.updateNewData(qid, checkAns, newAns);
            } else {
                sanmExamDBTemp.insertData(qid, checkAns, newAns);
            }
            // Marks the upload as automatic, so getArrayData calls getAutoupdateSanmatiTestWS.
            auto_user = "auto";
            getAllQuestionData();
            getArrayData();
        }

    }

    @Override
    public void onClick(View v) {
        // Any view id other than these two falls through with no action.
        switch (v.getId()) {
            case R.id.tv_name:
                // The edit screen receives the question type and registration id.
                startActivity(new Intent(mContext, SanmEditPratiyogitaActivity.class).putExtra("type", p_type).putExtra("regId", regId));
                break;
            case R.id.button_save:
                openSavePopUP();
                break;
        }
    }

    /**
     * Builds a confirmation dialog from a custom layout with a red title. Only the button labelled
     * "Save" starts an upload.
     */
    private void openSavePopUP() {
        View dialoglayout = LayoutInflater.from(mContext).inflate(R.layout.question_paper_save_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(dialoglayout);
        // The button labelled "Cancel" is the positive button; onShow below replaces its click
        // listener with one that also just dismisses.
        builder.setCancelable(true).setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        })
                .setNegativeButton("Save", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        auto_user = "user";
                        getAllQuestionData();
                        getArrayData();
                    }
                });
        ForegroundColorSpan color = new ForegroundColorSpan(Color.RED);
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder("Save");
        // Indices 0 to 4 cover all four letters of "Save", so the whole title is red.
        ssBuilder.setSpan(
                color,
                0,
                4,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        builder.setTitle(ssBuilder);
        final AlertDialog alertD = builder.create();
        alertD.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                alertD.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertD.dismiss();
                    }
                });
            }
        });
        alertD.show();
    }


    /**
     * Picks the rows for the next upload. When q_size equals ans_size, the server already has an
     * answer for every question, so only the changes gathered in the temp store are sent.
     * Otherwise every row of sanmExamDB is sent. For example, 20 questions with 20 saved answers
     * sends only the temp rows, while 20 questions with none saved sends all 20 seeded rows.
     */
    private void getAllQuestionData() {
        alSelectedQuestionAnswrtList = new ArrayList<>();
        Log.d(TAG, "getAllQuestionDatas: q_size ans_size " + q_size + " - " + ans_size);
        if (q_size == ans_size) {
            Log.d(TAG, "getAllQuestionDatas: selected ans ");
            alSelectedQuestionAnswrtList = sanmExamDBTemp.getAllData();
        } else {
            Log.d(TAG, "getAllQuestionDatas: all ans ");
            alSelectedQuestionAnswrtList = sanmExamDB.getAllData();
        }

        // Only logs the chosen rows; the list itself is left unchanged.
        for (int i = 0; i < alSelectedQuestionAnswrtList.size(); i++) {
            Log.d(TAG, "getAllQuestionData: ---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------- ");
            Log.d(TAG, "getAllQuestionData: alquestionList id " + alSelectedQuestionAnswrtList.get(i).getX_QID());
            Log.d(TAG, "getAllQuestionData: alquestionList cans id " + alSelectedQuestionAnswrtList.get(i).getX_CANS());
            Log.d(TAG, "getAllQuestionData: alquestionList newa_ans " + alSelectedQuestionAnswrtList.get(i).getX_NEWANS());
            Log.d(TAG, "getAllQuestionData: ---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------- ");

        }
    }


    /**
     * Scratch fields that getArrayData overwrites for each row it serializes.
     */
    String QID = "", EXMID = "", QUE = "", OPT1 = "", OPT_POS1 = "", OPT2 = "", OPT_POS2 = "", OPT3 = "", OPT_POS3 = "", CANS = "", SEQ = "", NEWANS = "";

    /**
     * Turns alSelectedQuestionAnswrtList into a bracketed list of single-quoted key/value objects,
     * each holding registration id, exam id, question id, new answer and correct answer. For two
     * rows the result is "[{…},{…}]": the first row opens the bracket, each later row adds a
     * comma-led object, and "]" closes it. It then dispatches to the upload chosen by auto_user.
     */
    private void getArrayData() {
        questionAray = "";

        if (alSelectedQuestionAnswrtList != null) {
            if (alSelectedQuestionAnswrtList.size() > 0) {
                for (int i = 0; i < alSelectedQuestionAnswrtList.size(); i++) {
                    // The exam id for each entry comes from preferences on every pass, not from
                    // ExamId.
                    EXMID = mySharedPreference.getMyString("sanmati_pratiyogita_id");
                    QID = alSelectedQuestionAnswrtList.get(i).getX_QID();
                    NEWANS = alSelectedQuestionAnswrtList.get(i).getX_NEWANS();
                    CANS = alSelectedQuestionAnswrtList.get(i).getX_CANS();

                    Log.d(TAG, "getArrayData: EXMID " + EXMID + "   ");
                    Log.d(TAG, "getArrayData: QID " + QID + "   ");
                    Log.d(TAG, "getArrayData: NEWANS " + NEWANS + "   ");
                    Log.d(TAG, "getArrayData: CANS " + CANS + "   ");
                    Log.d(TAG, "getArrayData:--------------------------------------");
                    // Only the first entry opens with "[", so later entries start with a comma.
                    if (i == 0) {
                        questionAray = questionAray + "[{'P_REGID':'" + regId + "','P_EXAMID':'" + EXMID + "','P_QUEID':'" + QID + "','P_ANS':'" + NEWANS + "','P_CANS':'" + CANS + "'}";
                        Log.d(TAG, "onCheckedChanged: allP1--->   " + questionAray);
                    } else {
                        questionAray = questionAray + ",{'P_REGID':'" + regId + "','P_EXAMID':'" + EXMID + "','P_QUEID':'" + QID + "','P_ANS':'" + NEWANS + "','P_CANS':'" + CANS + "'}";
                        Log.d(TAG, "onCheckedChanged: allP2--->   " + questionAray);
                    }
                }
                questionAray.substring(1);
                // Adds the closing bracket once all rows are written.
                questionAray = questionAray + "]";
                Log.d(TAG, "onCheckedChanged: set--->   " + questionAray);
            } else {
                // With no rows there is nothing to send, so no upload is made.
                return;
            }
        } else {
            getAllQuestionData();
            getArrayData();
        }

        // "user" goes to the upload that closes the screen on success and "auto" to the silent
        // one. Any other value sends nothing.
        if (auto_user.equals("user")) {
            getupdateSanmatiTestWS(regId, questionAray);
        } else if (auto_user.equals("auto")) {
            getAutoupdateSanmatiTestWS(regId, questionAray);
        }
    }

    /**
     * Silent upload started by updateFunction. It shows no progress dialog of its own, and on
     * success empties the temp store so the next five changes start a new batch.
     */
    private void getAutoupdateSanmatiTestWS(String regId, String questionAray) {
        Log.d(TAG, "getAutoupdateSanmatiTestWS: regId " + regId);
        Log.d(TAG, "getAutoupdateSanmatiTestWS: questionAray " + questionAray);
        Log.d(TAG, "getAutoupdateSanmatiTestWS: lock_status " + lock_status);
        Log.d(TAG, "getAutoupdateSanmatiTestWS: ExamId " + ExamId);
        Log.d(TAG, "getAutoupdateSanmatiTestWS: pay_status " + pay_status);
        Log.d(TAG, "getAutoupdateSanmatiTestWS: pratiType " + pratiType);

        if (CustomNetwork.isNetworkAvailable(mContext)) {
            ApiSPWebservices apiSPWebservices = ApiSPHelperClass.getClient().create(ApiSPWebservices.class);
            Call<CommonSuceessModelRes> call = apiSPWebservices.getnewUpdateTestNewModelRes(regId, questionAray, lock_status, ExamId, pay_status, pratiType);
            call.enqueue(new Callback<CommonSuceessModelRes>() {
                @Override
                public void onResponse(Call<CommonSuceessModelRes> call, Response<CommonSuceessModelRes> response) {
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    if (request_code == 200) {
                        testAnswerModelRes = response.body();
                        if (testAnswerModelRes != null) {
                            if (testAnswerModelRes.getXSts().equals("1")) {
                                Log.d(TAG, "onResponse: auto update sucess ");
                                // Only a status "1" reply clears the temp store; any other status
                                // keeps the rows for the next automatic upload.
                                sanmExamDBTemp.deleteLocalDB();
                            } else {
                                Toast.makeText(mContext, "" + testAnswerModelRes.getXMsg(), Toast.LENGTH_SHORT).show();
                                Log.d(TAG, "onResponse: auto update failed ");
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
     * Upload started from the save dialog. It sends the same parameters as the automatic one, but
     * shows progress, toasts the server message and closes the screen on success.
     */
    private void getupdateSanmatiTestWS(String regId, String questionAray) {
        Log.d(TAG, "getupdateSanmatiTestWS: regId " + regId);
        Log.d(TAG, "getupdateSanmatiTestWS: questionAray " + questionAray);
        Log.d(TAG, "getupdateSanmatiTestWS: lock_status " + lock_status);
        Log.d(TAG, "getupdateSanmatiTestWS: ExamId " + ExamId);
        Log.d(TAG, "getupdateSanmatiTestWS: pay_status " + pay_status);
        Log.d(TAG, "getupdateSanmatiTestWS: pratiType " + pratiType);

        if (CustomNetwork.isNetworkAvailable(mContext)) {
            CustomProgress.showProgress(mContext);
            ApiSPWebservices apiSPWebservices = ApiSPHelperClass.getClient().create(ApiSPWebservices.class);
            Call<CommonSuceessModelRes> call = apiSPWebservices.getnewUpdateTestNewModelRes(regId, questionAray, lock_status, ExamId, pay_status, pratiType);
            call.enqueue(new Callback<CommonSuceessModelRes>() {
                @Override
                public void onResponse(Call<CommonSuceessModelRes> call, Response<CommonSuceessModelRes> response) {
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    if (request_code == 200) {
                        testAnswerModelRes = response.body();
                        if (testAnswerModelRes != null) {
                            // A reply with status "1" finishes the activity after the toast. Any
                            // other status leaves the screen open so the user can retry.
                            if (testAnswerModelRes.getXSts().equals("1")) {
                                Toast.makeText(mContext, "" + testAnswerModelRes.getXMsg(), Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(mContext, "" + testAnswerModelRes.getXMsg(), Toast.LENGTH_SHORT).show();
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sanmati_dot_menu, menu);
        // Changes the title of the fourth menu item, so sanmati_dot_menu needs at least four
        // items.
        menu.getItem(3).setTitle("बाहर");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent i;
        switch (item.getItemId()) {
            // Both the app's home id and the platform home id go back.
            case R.id.home:
                onBackPressed();
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.menu_update:
                // Opens the store app first and falls back to the store web page when no app
                // handles the market link.
                try {
                    startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.raldetor.brandcommunity.jaijinendra")));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.raldetor.brandcommunity.jaijinendra")));
                }
                return true;
            case R.id.menu_refresh:
                // Reruns the whole setup: preferences are read again, both local stores are
                // emptied and both requests repeat.
                setupView();
                return true;
            case R.id.menu_logout:
                // Opens MenuActivity and finishes this screen.
                i = new Intent(mContext, MenuActivity.class);
                startActivity(i);
                finish();
                return true;
            case R.id.menu_rateus:
                // Same store links as the update item.
                try {
                    startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.raldetor.brandcommunity.jaijinendra")));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.raldetor.brandcommunity.jaijinendra")));
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Runs the default back handling and then finishes this activity.
        super.onBackPressed();
        finish();
    }
}
