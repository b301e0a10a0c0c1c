/*
 * Loads an exam's questions and the user's saved answers from web services, then shows both in a
 * list whose answers are tracked in two local tables. getTestQuestion fetches the questions, then
 * calls getSelectedQuestionList, which seeds SanmExamDB with one row per saved answer, or one
 * "0","0" row per question when none are saved, and builds the adapter. Each answer change goes
 * through checkAnswer into both tables; SanmExamDBTemp buffers recent changes and triggers an
 * automatic submission once it is full. The Save dialog submits through the same
 * getAllQuestionData then getArrayData path, and auto_user picks which upload method runs and what
 * happens after it.
 */
package com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldetor.brandcommunity.jaijinendra.Activity.MenuActivity;
import com.raldetor.brandcommunity.jaijinendra.Model.CommonSuceessModelRes;
import com.raldetor.brandcommunity.jaijinendra.Model.SelectedExamModelData;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiSPHelperClass;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Adapter.SanmBalExamTestAdapter;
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

public class SanmBalExamTestActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Shared log tag for every Log.d call in this activity.
     */
    public static final String TAG = "TAG";
    Context mContext;

    RecyclerView rvData;

    CardView cv_hint;

    LinearLayout ll_answer_hint;

    LinearLayout linLayFooterControls;

    TextView tv_notice1, tv_error, tv_name;

    RadioGroup rg_ans;

    RelativeLayout ll_main;

    Button button_save;

    SanmExamDB sanmExamDB;
    SanmExamDBTemp sanmExamDBTemp;

    private SelectedQuestionListNewModel selectQuestionModelRes;

    private CommonSuceessModelRes testAnswerModelRes;

    private QuestionListNewModel testModelRes;


    /**
     * HTTP status of the latest response; every callback overwrites it.
     */
    private int request_code;
    /**
     * Questions from the exam question service; rebuilt on each successful load and handed to the
     * adapter.
     */
    private ArrayList<QuestionListNewModel.XQuestionAnswerListEntity> alQuestionList = new ArrayList<>();

    private MySharedPreference mySharedPreference;

    /**
     * Registration and profile values; of these, regId, regnm, paySts, pratiType, lock_status and
     * pay_status are set and read here.
     */
    public String regId = "", regnm = "", pratiId = "", fname = "", mname = "", lname = "", endfname = "", address = "", city = "", distId = "", stateId = "", pincode = "", bdate = "", mobile = "", email = "", pratiType = "", lock_status = "", pay_status = "", paySts = "", payType = "";

    /**
     * ExamId is taken from the saved-answers response and sent with each submission; examid is not
     * read here.
     */
    public String ExamId = "", examid = "";

    /**
     * p_type stays "b" and is sent both to the question service and to the edit screen; auto_user
     * is "user" or "auto" and chooses the upload method in getArrayData.
     */
    String p_type = "b", examId = "", session_Id = "", bt_visible = "", result_date = "", auto_user = "";

    SanmBalExamTestAdapter sanmBalExamTestAdapter;

    /**
     * Saved answers returned for regId, passed to the adapter next to the question list.
     */
    ArrayList<SelectedQuestionListNewModel.XQuestionAnswerListEntity> alSelectedQuestionList = new ArrayList<>();

    /**
     * Rows read back from one of the two local tables just before a submission.
     */
    List<SelectedExamModelData> alSelectedQuestionAnswrtList;

    /**
     * q_size is the question count and ans_size the saved-answer count; getAllQuestionData
     * compares them to choose which table to send.
     */
    int q_size, ans_size;

    String testSession = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sanm_bal_exam_test);

        mContext = this;

        setupView();
    }

    /**
     * Runs on create and again on menu refresh, so every step here must tolerate a second run:
     * views are re-bound, preferences re-read, local tables emptied and the questions reloaded.
     */
    private void setupView() {
        cv_hint = findViewById(R.id.cv_hint);
        ll_answer_hint = findViewById(R.id.ll_answer_hint);
        linLayFooterControls = findViewById(R.id.linLayFooterControls);
        rg_ans = findViewById(R.id.rg_ans);
        tv_error = findViewById(R.id.tv_error);
        rvData = findViewById(R.id.rvData);
        ll_main = findViewById(R.id.ll_main);
        button_save = findViewById(R.id.button_save);
        tv_name = findViewById(R.id.tv_name);

        button_save.setOnClickListener(this);
        rg_ans.setOnClickListener(this);
        tv_name.setOnClickListener(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.hint_bal_hindi) + " " + getString(R.string.hint_pratiyogita));
        }

        mySharedPreference = new MySharedPreference(mContext);

        // data from sharedpreferance
        session_Id = mySharedPreference.getMyString("sanmati_prati_session_id");
        result_date = mySharedPreference.getMyString("sanmati_prati_pratyogita_resultDate");
        examId = mySharedPreference.getMyString("sanmati_prati_pratiyogita_id");
        bt_visible = mySharedPreference.getMyString("sanmati_prati_pratyogita_button");

        regId = mySharedPreference.getMyString("SANM_NEW_REG_BAL");
        regnm = mySharedPreference.getMyString("SANM_NEW_REG_BAL_NM");
        paySts = mySharedPreference.getMyString("SANM_NEW_REG_BAL_PAY");


        Log.d(TAG, "setupView: sanm bal session_Id " + session_Id);
        Log.d(TAG, "setupView: sanm bal result_date " + result_date);
        Log.d(TAG, "setupView: sanm bal examId " + examId);
        Log.d(TAG, "setupView: sanm bal p_type " + p_type);
        Log.d(TAG, "setupView: sanm bal regId " + regId);
        Log.d(TAG, "setupView: sanm bal regnm " + regnm);

        tv_name.setText(getString(R.string.naam_hindi) + " - " + regnm);


        ll_answer_hint.setVisibility(View.GONE);

        // The session id is stored in pay_status, and that is the value sent as the pay_status
        // argument on every submission.
        pay_status = session_Id;


        // "y" shows the Save button and hides the answer group; "n" hides Save and shows the
        // answer group only when paySts is "y". Any other value leaves both views as the layout
        // defines them.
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

        sanmExamDB = new SanmExamDB(mContext);
        sanmExamDBTemp = new SanmExamDBTemp(mContext);

        // Both tables are cleared before the reload so seeding starts from empty tables on each
        // setup, including a refresh.
        sanmExamDB.deleteLocalDB();
        sanmExamDBTemp.deleteLocalDB();

        getTestQuestion();

    }

    /**
     * The progress dialog shown here stays up across both requests on success; it is hidden when
     * this response is not usable or, otherwise, when the saved-answers response arrives.
     */
    private void getTestQuestion() {

        Log.d(TAG, "getTestQuestion: examId " + examId);
        Log.d(TAG, "getTestQuestion: p_type " + p_type);

        if (CustomNetwork.isNetworkAvailable(mContext)) {
            CustomProgress.showProgress(mContext);

            ApiSPWebservices apiSPWebservices = ApiSPHelperClass.getClient().create(ApiSPWebservices.class);
            Call<QuestionListNewModel> call = apiSPWebservices.getAllTestQuestionListRes(examId, p_type);
            call.enqueue(new Callback<QuestionListNewModel>() {
                @Override
                public void onResponse(Call<QuestionListNewModel> call, final Response<QuestionListNewModel> response) {

                    request_code = response.code();

                    // Progress is hidden here only when no follow-up request will be made to hide
                    // it later.
                    if (request_code != 200 || response.body() == null) {
                        CustomProgress.hideprogress();
                    }

                    if (request_code == 200) {

                        testModelRes = response.body();

                        if (testModelRes != null) {

                            if (testModelRes.getXSts().equals("1")) {

                                Log.d(TAG, "onResponse: question list array size" + testModelRes.getXQuestionAnswerList().size());

                                // A new list is made so a refresh replaces the old questions
                                // rather than appending to them.
                                alQuestionList = new ArrayList<>();

                                q_size = testModelRes.getXQuestionAnswerList().size();

                                for (int i = 0; i < testModelRes.getXQuestionAnswerList().size(); i++) {

                                    alQuestionList.add(testModelRes.getXQuestionAnswerList().get(i));

                                }
                            }

                            // Saved answers are fetched even when the status is not "1";
                            // alQuestionList then keeps whatever it held before.
                            getSelectedQuestionList();

                        }
                    }

                }

                @Override
                public void onFailure(Call<QuestionListNewModel> call, Throwable t) {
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
     * Needs alQuestionList and q_size already set by getTestQuestion, since the empty-answer
     * branch seeds from that list and getAllQuestionData later compares q_size with ans_size.
     */
    private void getSelectedQuestionList() {

        if (CustomNetwork.isNetworkAvailable(mContext)) {

            ApiSPWebservices apiSPWebservices = ApiSPHelperClass.getClient().create(ApiSPWebservices.class);
            Call<SelectedQuestionListNewModel> call = apiSPWebservices.getAllSelectedQuestionListRes(regId);
            call.enqueue(new Callback<SelectedQuestionListNewModel>() {
                @Override
                public void onResponse(Call<SelectedQuestionListNewModel> call, final Response<SelectedQuestionListNewModel> response) {

                    CustomProgress.hideprogress();

                    request_code = response.code();

                    if (request_code == 200) {

                        selectQuestionModelRes = response.body();

                        if (selectQuestionModelRes != null) {

                            if (selectQuestionModelRes.getXSts().equals("1")) {

                                alSelectedQuestionList = new ArrayList<>();


                                pratiType = selectQuestionModelRes.getXPtype();
                                ExamId = selectQuestionModelRes.getXPratiid();
                                // Saved-answer count; when it equals q_size, later submissions
                                // send only the temp table's rows.
                                ans_size = selectQuestionModelRes.getXQuestionAnswerList().size();


                                if (selectQuestionModelRes.getXQuestionAnswerList().size() > 0) {

                                    Log.d(TAG, "onResponse: selected question list array size" + selectQuestionModelRes.getXQuestionAnswerList().size());

                                    for (int i = 0; i < selectQuestionModelRes.getXQuestionAnswerList().size(); i++) {

                                        // Each saved answer becomes a main-table row carrying its
                                        // chosen option and correct answer.
                                        setSelectedLocalDbData(selectQuestionModelRes, i);

                                        alSelectedQuestionList.add(selectQuestionModelRes.getXQuestionAnswerList().get(i));
                                        // Overwritten on each pass, so lock_status ends as the
                                        // last entry's lock flag; with no entries it keeps its
                                        // earlier value, initially "".
                                        lock_status = selectQuestionModelRes.getXQuestionAnswerList().get(i).getXLockans();

                                    }
                                } else {
                                    //  for data not exit in selected question  list bit blank in array

                                    if (alQuestionList.size() > 0) {

                                        // With no saved answers, every question gets a placeholder
                                        // row of "0","0" so the main table still covers the whole
                                        // paper. Example: 20 questions give 20 placeholder rows,
                                        // later sent in full because ans_size 0 differs from
                                        // q_size 20.
                                        for (int i = 0; i < alQuestionList.size(); i++) {

                                            String queId = alQuestionList.get(i).getXQueid();
                                            alQuestionList.get(i).getXQcans();

                                            if (sanmExamDB.insertData(queId, "0", "0")) {
                                                Log.d(TAG, "setSelectedLocalDbData: from qestion insrted  ");
                                            } else {
                                                Log.d(TAG, "setSelectedLocalDbData:  from qestion data insterted failed  ");
                                            }

                                        }
                                    } else {
                                        Log.d(TAG, "onResponse:  main quesion empty");
                                    }
                                }


                                // A locked paper hides the footer controls; other values leave
                                // them as they were.
                                if (lock_status.equals("y")) {
                                    linLayFooterControls.setVisibility(View.GONE);
                                }


                                // The activity itself is passed, giving the adapter access to
                                // public methods such as checkAnswer.
                                sanmBalExamTestAdapter = new SanmBalExamTestAdapter(mContext, alQuestionList, alSelectedQuestionList, SanmBalExamTestActivity.this);

                                rvData.setLayoutManager(new LinearLayoutManager(mContext));
                                // Cache size follows the saved-answer count, which is 0 when
                                // nothing was saved.
                                rvData.setItemViewCacheSize(alSelectedQuestionList.size()); // item size
                                rvData.setNestedScrollingEnabled(false);

                                rvData.setAdapter(sanmBalExamTestAdapter);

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
     * Copies entry i of the saved-answer response into the main table as (question id, chosen
     * option, correct answer); a failed insert is only logged.
     */
    public void setSelectedLocalDbData(SelectedQuestionListNewModel selectQuestionModelRes, int i) {

        String queId = selectQuestionModelRes.getXQuestionAnswerList().get(i).getXQueid();
        String ansOpt = selectQuestionModelRes.getXQuestionAnswerList().get(i).getXPansopt();
        String correctAns = selectQuestionModelRes.getXQuestionAnswerList().get(i).getXPcorrectans();

        if (sanmExamDB.insertData(queId, ansOpt, correctAns)) {
            Log.d(TAG, "setSelectedLocalDbData: insrted  ");
        } else {
            Log.d(TAG, "setSelectedLocalDbData: data insterted failed  ");
        }

    }

    /**
     * Public entry point for an answer change, taking the question id, its correct-answer value
     * and the newly chosen answer; it forwards them unchanged.
     */
    public void checkAnswer(String qid, String checkAns, String newAns) {

        Log.d(TAG, "checkAnswer: question id qid " + qid);
        Log.d(TAG, "checkAnswer: question id checkAns " + checkAns);
        Log.d(TAG, "checkAnswer: question id newAns " + newAns);

        updateFunction(qid, checkAns, newAns);

    }

    /**
     * Updates the main table first, so it always holds the latest answer for every question, then
     * records the same change in the temp buffer.
     */
    private void updateFunction(String qid, String checkAns, String newAns) {

        if (sanmExamDB.updateNewData(qid, checkAns, newAns)) {
            Log.d(TAG, "updateFunction: updated  ");
        } else {
            Log.d(TAG, "updateFunction: data update failed  ");
        }

        Log.d(TAG, "updateFunction: new size " + sanmExamDBTemp.getAllData().size());

        // buffer up to five answers in the temp table; the next one joins them and all are submitted automatically
        if (sanmExamDBTemp.getAllData().size() < 5) {

            // Inside the buffer limit a question already buffered is updated in place and a new
            // one is added as a row, so the buffer never holds two rows for one question id.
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
            // Example: with five buffered questions, changing question 9 adds a sixth row and
            // sends the buffer automatically. Re-answering one of the five also sends, because the
            // size is still at least 5.
            if (sanmExamDBTemp.chckId(qid)) {
                sanmExamDBTemp.updateNewData(qid, checkAns, newAns);
            } else {
                sanmExamDBTemp.insertData(qid, checkAns, newAns);
            }
            // Marks the upload as automatic so getArrayData calls the method that clears the
            // buffer on success and keeps the screen open.
            auto_user = "auto";
            getAllQuestionData();
            getArrayData();
        }


    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {


        // Save opens the confirm dialog; tapping the name opens the edit screen with p_type and
        // regId.
        switch (view.getId()) {

            case R.id.button_save:

                openSavePopUP();

                break;

            case R.id.tv_name:

                mContext.startActivity(new Intent(mContext, SanmEditPratiyogitaActivity.class).putExtra("type", p_type).putExtra("regId", regId));

                break;
        }

    }

    /**
     * Builds a confirm dialog whose positive button is labelled Cancel and whose negative button
     * is labelled Save, so the Save action sits in the negative listener.
     */
    private void openSavePopUP() {

        final View view = LayoutInflater.from(mContext).inflate(R.layout.question_paper_save_dialog, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(view);

        builder.setCancelable(true)
                .setPositiveButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();

                            }
                        })

                .setNegativeButton("Save",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();

                                // A manual save submits through getupdateSanmatiTestWS, which
                                // closes the screen on success.
                                auto_user = "user";

                                getAllQuestionData();
                                getArrayData();
                            }
                        });

        ForegroundColorSpan fcsRed = new ForegroundColorSpan(Color.RED);
        SpannableStringBuilder ssbBuilder = new SpannableStringBuilder("Save");
        // Colours characters 0 to 4, the whole of the four-letter "Save" title, red.
        ssbBuilder.setSpan(fcsRed, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setTitle(ssbBuilder);

        final AlertDialog alertD = builder.create();
        // The listener can only be attached after the dialog is shown, because getButton has no
        // button to return before then. The positive button's click handler is replaced with a
        // plain dismiss.
        alertD.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                Button submit = alertD.getButton(AlertDialog.BUTTON_POSITIVE);
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertD.dismiss();
                    }
                });

            }
        });
        alertD.show();
    }


    /**
     * Picks the rows to send. When every question already had a saved answer, only the buffered
     * changes from the temp table go up; otherwise the whole main table does. Example: q_size 20
     * and ans_size 20 send the temp rows, while 20 and 0 send all 20 main rows.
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

        for (int i = 0; i < alSelectedQuestionAnswrtList.size(); i++) {
            Log.d(TAG, "getAllQuestionData: ---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------- ");

            Log.d(TAG, "getAllQuestionData: alquestionList id " + alSelectedQuestionAnswrtList.get(i).getX_QID());
            Log.d(TAG, "getAllQuestionData: alquestionList cans id " + alSelectedQuestionAnswrtList.get(i).getX_CANS());
            Log.d(TAG, "getAllQuestionData: alquestionList newa_ans " + alSelectedQuestionAnswrtList.get(i).getX_NEWANS());

            Log.d(TAG, "getAllQuestionData: ---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------- ");
        }

    }

    /**
     * Per-row values for the submission; they keep the last row's data after a build.
     */
    String questionAray, EXMID = "", QID = "", NEWANS = "", CANS = "";
    String SEQ = "", OPT1 = "", OPT_POS1 = "", OPT2 = "", OPT_POS2 = "", OPT3 = "", OPT_POS3 = "", QUE = "";

    /**
     * Joins the chosen rows into one bracketed list of single-quoted key/value objects with the
     * keys P_REGID, P_EXAMID, P_QUEID, P_ANS and P_CANS. An empty row list returns before anything
     * is sent.
     */
    private void getArrayData() {

        questionAray = "";

        if (alSelectedQuestionAnswrtList != null) {

            if (alSelectedQuestionAnswrtList.size() > 0) {

                for (int i = 0; i < alSelectedQuestionAnswrtList.size(); i++) {


                    // The exam id in each row is read from preferences on every pass, not taken
                    // from the row or from examId.
                    EXMID = mySharedPreference.getMyString("sanmati_pratiyogita_id");
                    QID = alSelectedQuestionAnswrtList.get(i).getX_QID();
                    NEWANS = alSelectedQuestionAnswrtList.get(i).getX_NEWANS();
                    CANS = alSelectedQuestionAnswrtList.get(i).getX_CANS();

                    Log.d(TAG, "getArrayData: EXMID " + EXMID + "   ");
                    Log.d(TAG, "getArrayData: QID " + QID + "   ");
                    Log.d(TAG, "getArrayData: NEWANS " + NEWANS + "   ");
                    Log.d(TAG, "getArrayData: CANS " + CANS + "   ");
                    Log.d(TAG, "getArrayData:--------------------------------------");


                    // The first row opens the list with "[" and later rows are prefixed with a
                    // comma. Example: two rows give "[{...},{...}]" once the closing bracket is
                    // added.
                    if (i == 0) {
                        questionAray += "[{'P_REGID':'" + regId + "','P_EXAMID':'" + EXMID + "','P_QUEID':'" + QID + "','P_ANS':'" + NEWANS + "','P_CANS':'" + CANS + "'}";
                        Log.d(TAG, "onCheckedChanged: allP1--->   " + questionAray);

                    } else {
                        questionAray += ",{'P_REGID':'" + regId + "','P_EXAMID':'" + EXMID + "','P_QUEID':'" + QID + "','P_ANS':'" + NEWANS + "','P_CANS':'" + CANS + "'}";
                        Log.d(TAG, "onCheckedChanged: allP2--->   " + questionAray);

                    }

                }

                questionAray.substring(1);
                questionAray = questionAray.concat("]");

                Log.d(TAG, "onCheckedChanged: set--->   " + questionAray);

            } else {
                return;
            }
        } else {
            getAllQuestionData();
            getArrayData();
        }


        // Dispatches on auto_user; any value other than "user" or "auto" builds the list but sends
        // nothing.
        if (auto_user.equals("user")) {
            getupdateSanmatiTestWS(regId, questionAray);
        } else if (auto_user.equals("auto")) {
            getAutoupdateSanmatiTestWS(regId, questionAray);
        }

    }


    /**
     * Sends the buffered answers with the lock flag, exam id, pay_status and type from the last
     * load. On status "1" the temp table is emptied so buffering starts again. On any other status
     * the server message is shown and the rows stay, so the next change resends them.
     */
    private void getAutoupdateSanmatiTestWS(String regId, String questionArray) {

        Log.d(TAG, "getAutoupdateSanmatiTestWS: regId " + regId);
        Log.d(TAG, "getAutoupdateSanmatiTestWS: questionAray " + questionArray);
        Log.d(TAG, "getAutoupdateSanmatiTestWS: lock_status " + lock_status);
        Log.d(TAG, "getAutoupdateSanmatiTestWS: ExamId " + ExamId);
        Log.d(TAG, "getAutoupdateSanmatiTestWS: pay_status " + pay_status);
        Log.d(TAG, "getAutoupdateSanmatiTestWS: pratiType " + pratiType);


        if (CustomNetwork.isNetworkAvailable(mContext)) {

            ApiSPWebservices apiSPWebservices = ApiSPHelperClass.getClient().create(ApiSPWebservices.class);
            Call<CommonSuceessModelRes> call = apiSPWebservices.getnewUpdateTestNewModelRes(regId, questionArray, lock_status, ExamId, pay_status, pratiType);
            call.enqueue(new Callback<CommonSuceessModelRes>() {
                @Override
                public void onResponse(Call<CommonSuceessModelRes> call, final Response<CommonSuceessModelRes> response) {

                    // No progress dialog is shown for the automatic upload, but hideprogress is
                    // still called when the response arrives.
                    CustomProgress.hideprogress();


                    request_code = response.code();

                    if (request_code == 200) {

                        testAnswerModelRes = response.body();

                        if (testAnswerModelRes != null) {

                            if (testAnswerModelRes.getXSts().equals("1")) {

                                Log.d(TAG, "onResponse: auto update sucess ");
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
     * Same request as the automatic upload, but with a progress dialog. On status "1" it shows the
     * server message and closes the screen; on any other status it shows the message and stays
     * open, with both tables unchanged.
     */
    private void getupdateSanmatiTestWS(String regId, String questionArray) {

        Log.d(TAG, "getupdateSanmatiTestWS: regId " + regId);
        Log.d(TAG, "getupdateSanmatiTestWS: questionAray " + questionArray);
        Log.d(TAG, "getupdateSanmatiTestWS: lock_status " + lock_status);
        Log.d(TAG, "getupdateSanmatiTestWS: ExamId " + ExamId);
        Log.d(TAG, "getupdateSanmatiTestWS: pay_status " + pay_status);
        Log.d(TAG, "getupdateSanmatiTestWS: pratiType " + pratiType);

        if (CustomNetwork.isNetworkAvailable(mContext)) {
            CustomProgress.showProgress(mContext);

            ApiSPWebservices apiSPWebservices = ApiSPHelperClass.getClient().create(ApiSPWebservices.class);

            Call<CommonSuceessModelRes> call = apiSPWebservices.getnewUpdateTestNewModelRes(regId, questionArray, lock_status, ExamId, pay_status, pratiType);
            call.enqueue(new Callback<CommonSuceessModelRes>() {
                @Override
                public void onResponse(Call<CommonSuceessModelRes> call, final Response<CommonSuceessModelRes> response) {

                    CustomProgress.hideprogress();


                    request_code = response.code();

                    if (request_code == 200) {

                        testAnswerModelRes = response.body();

                        if (testAnswerModelRes != null) {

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


    /**
     * finish is called after the default back handling has run.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }


    /**
     * The inflated menu must contain at least four items, since the item at index 3 is renamed by
     * position.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.sanmati_dot_menu, menu);

        menu.getItem(3).setTitle("बाहर");

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
                return true;
            }


            case R.id.home: {

                onBackPressed();

                return true;

            }

            // Opens MenuActivity and closes this screen.
            case R.id.menu_logout: {

                startActivity(new Intent(mContext, MenuActivity.class));

                finish();
                return true;

            }

            // Refresh re-runs the full setup, which empties both local tables and reloads
            // questions and answers from the server.
            case R.id.menu_refresh: {

                setupView();

                return true;

            }

            // Opens the app's listing page through ACTION_VIEW; the catch block starts the same
            // intent again.
            case R.id.menu_rateus:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.raldetor.brandcommunity.jaijinendra")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.raldetor.brandcommunity.jaijinendra")));
                }

                return true;

            // Same listing-page intent as rate-us, with the same catch behaviour.
            case R.id.menu_update: {

                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.raldetor.brandcommunity.jaijinendra")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.raldetor.brandcommunity.jaijinendra")));
                }

                return true;

            }
            default:
                return super.onOptionsItemSelected(item);


        }

    }

}
