/*
 * Shows a question paper for one registered participant, restores their saved answers, records
 * each new answer in two local stores and sends answers to a web service. setupView reads ids and
 * flags from shared preferences, sets which controls are visible, resets both local stores and
 * calls getTestQuestion. Its success callback calls getSelectedQuestionList, which seeds the main
 * store and builds the list adapter. checkAnswer writes each answer to both stores and starts an
 * auto submit when the temp store already holds 5 rows. The save dialog starts a user submit; both
 * paths go through getAllQuestionData and getArrayData.
 */
package com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity;

import android.app.AlertDialog;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldetor.brandcommunity.jaijinendra.Activity.MenuActivity;
import com.raldetor.brandcommunity.jaijinendra.Model.CommonSuceessModelRes;
import com.raldetor.brandcommunity.jaijinendra.Model.SelectedExamModelData;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiSPHelperClass;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Adapter.SanmGuruExamTestAdapter;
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
 * Acts as its own click listener. onClick handles the save button and the name label; the answer
 * radio group is registered too but has no case, so its clicks do nothing.
 */
public class SanmGuruExamTestActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String TAG = "TAG";
    /**
     * Created only after the saved-answer reply arrives with status "1", so it stays null when
     * either request fails.
     */
    SanmGuruExamTestAdapter sanmGuruExamTestAdapter;
    Context mContext;

    Button button_save;
    /**
     * Shared by all four request callbacks and holds the HTTP status of whichever reply arrived
     * last.
     */
    private int request_code;

    private QuestionListNewModel testModelRes;
    /**
     * Replaced with a new list on each question reply with status "1" and handed to the adapter.
     * Its size is also used to seed the main store when the server has no saved answers.
     */
    private ArrayList<QuestionListNewModel.XQuestionAnswerListEntity> alQuestionList = new ArrayList<>();
    private SelectedQuestionListNewModel selectQuestionModelRes;
    private CommonSuceessModelRes testAnswerModelRes;

    TextView tv_name;
    public String regId = "";
    public String regnm = "";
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
    /**
     * Ends up holding the lock flag of the last saved-answer row. "y" hides the footer controls,
     * and the value is sent with every submit. setupView does not reset it, so a refresh keeps the
     * old value when the new reply has no rows.
     */
    public String lock_status = "";
    public String pay_status = "";
    public String paySts = "";

    public String payType = "";
    /**
     * Filled from the saved-answer reply and sent with submits. This is a different field from
     * examId, which comes from preferences and is used to fetch the questions.
     */
    public String ExamId = "";
    public String examid = "";
    /**
     * Fixed "g". It is sent as the type when fetching questions and when opening the edit screen.
     * pratiType starts from it in setupView, and the saved-answer reply can then replace
     * pratiType.
     */
    String p_type = "g";

    String examId = "";
    String session_Id = "";
    String bt_visible = "";
    String result_date = "";
    /**
     * Chooses the submit call in getArrayData: "user" for the save dialog and "auto" for the batch
     * threshold. Any other value, including the initial empty string, builds the list but sends
     * nothing.
     */
    String auto_user = "";

    ArrayList<SelectedQuestionListNewModel.XQuestionAnswerListEntity> alSelectedQuestionList = new ArrayList<>();
    /**
     * Rebuilt by getAllQuestionData from one of the two stores just before each getArrayData call.
     */
    List<SelectedExamModelData> alSelectedQuestionAnswrtList;

    String testSession = "";

    private MySharedPreference mySharedPreference;

    TextView tv_error;

    RadioGroup rg_ans;
    CardView cv_hint;
    LinearLayout linLayFooterControls;
    RelativeLayout ll_main;

    SanmExamDB sanmExamDB;
    SanmExamDBTemp sanmExamDBTemp;

    /**
     * q_size is the question count from the last status "1" question reply. ans_size is the
     * saved-answer count from the last status "1" saved-answer reply. Both start at 0, and
     * getAllQuestionData compares them to pick a store.
     */
    int q_size, ans_size;

    LinearLayout ll_answer_hint;


    /**
     * Holds the serialized answer list built by getArrayData. It is reset to empty at the start of
     * each build.
     */
    String questionAray;
    RecyclerView rvData;


    /**
     * Scratch holders that getArrayData overwrites for each row. Of this group, only QID, EXMID,
     * CANS and NEWANS are written in this class.
     */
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


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sanm_guru_exam_test);

        // mContext must be set before setupView, because that method uses it for preferences, the
        // stores and the network check.
        mContext = this;

        // setupView also runs from the refresh menu item, so its steps repeat within one activity
        // instance.
        setupView();
    }

    /**
     * Runs the full load sequence: wire views, read preference values, set visibility, reset the
     * local stores, then start the two-step network load.
     */
    private void setupView() {

        // Reset to "g" on every load, so a type taken from an earlier saved-answer reply does not
        // carry over until the new reply arrives.
        pratiType = p_type;
        cv_hint = (CardView) findViewById(R.id.cv_hint);

        ll_answer_hint = (LinearLayout) findViewById(R.id.ll_answer_hint);


        linLayFooterControls = (LinearLayout) findViewById(R.id.linLayFooterControls);
        rg_ans = (RadioGroup) findViewById(R.id.rg_ans);
        tv_error = (TextView) findViewById(R.id.tv_error);
        rvData = (RecyclerView) findViewById(R.id.rvData);
        ll_main = (RelativeLayout) findViewById(R.id.ll_main);
        button_save = (Button) findViewById(R.id.button_save);
        tv_name = (TextView) findViewById(R.id.tv_name);


        // All three views share this activity's onClick, which switches on the view id.
        button_save.setOnClickListener(this);
        rg_ans.setOnClickListener(this);
        tv_name.setOnClickListener(this);


        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.hint_guru_hindi) + " " + getString(R.string.hint_pratiyogita));
        }



        mySharedPreference = new MySharedPreference(mContext);


        session_Id = mySharedPreference.getMyString("sanmati_prati_session_id");
        result_date = mySharedPreference.getMyString("sanmati_prati_pratyogita_resultDate");
        examId = mySharedPreference.getMyString("sanmati_prati_pratiyogita_id");
        bt_visible = mySharedPreference.getMyString("sanmati_prati_pratyogita_button");


        // Registration id, display name and payment flag. regId is the key for fetching saved
        // answers and is sent in every submitted row.
        regId = mySharedPreference.getMyString("SANM_NEW_REG_GURU");
        regnm = mySharedPreference.getMyString("SANM_NEW_REG_GURU_NM");
        paySts = mySharedPreference.getMyString("SANM_NEW_REG_GURU_PAY");


        Log.d(TAG, "setupView: " + "sanm bal session_Id " + session_Id);
        Log.d(TAG, "setupView: " + "sanm bal result_date " + result_date);
        Log.d(TAG, "setupView: " + "sanm bal examId " + examId);
        Log.d(TAG, "setupView: " + "sanm bal p_type " + p_type);
        Log.d(TAG, "setupView: " + "sanm bal regId " + regId);
        Log.d(TAG, "setupView: " + "sanm bal regnm " + regnm);


        // Shows the participant's name. Tapping this label opens the edit screen, using the
        // listener set above.
        tv_name.setText(getString(R.string.naam_hindi) + " - " + regnm);


        ll_answer_hint.setVisibility(View.GONE);


        // The session id value is stored here, and both submit calls send it as their pay_status
        // argument.
        pay_status = session_Id;


        // Visibility rules: bt_visible "y" hides the answer group and shows save. "n" hides save,
        // then shows the answer group when paySts is "y" and hides it when paySts is "n". Any
        // other value leaves the layout defaults.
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


        // Both stores get deleteLocalDB before the fetch starts. The main store is then refilled
        // only by getSelectedQuestionList, and the temp store only by answers recorded later.
        sanmExamDB = new SanmExamDB(mContext);
        sanmExamDB.deleteLocalDB();

        sanmExamDBTemp = new SanmExamDBTemp(mContext);
        sanmExamDBTemp.deleteLocalDB();


        getTestQuestion();
    }

    /**
     * First network step. It shows progress and fetches the question list for examId and p_type;
     * on a 200 reply with a body, it chains into the saved-answer request.
     */
    private void getTestQuestion() {
        Log.d(TAG, "getTestQuestion: examId " + examId);
        Log.d(TAG, "getTestQuestion: p_type " + p_type);

        // Offline: hides progress and shows the no-internet toast, so neither list loads.
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            CustomProgress.showProgress(mContext);

            ApiSPWebservices checkuserValidWS = ApiSPHelperClass.getClient().create(ApiSPWebservices.class);
            checkuserValidWS.getAllTestQuestionListRes(examId, p_type).enqueue(new Callback<QuestionListNewModel>() {
                @Override
                public void onResponse(Call<QuestionListNewModel> call, Response<QuestionListNewModel> response) {

                    request_code = response.code();

                    // Progress is hidden here only when the chain stops. On 200 with a body it
                    // stays visible until the saved-answer callback hides it.
                    if (request_code != 200 || response.body() == null) {
                        CustomProgress.hideprogress();
                    }

                    // A non-200 reply, or a 200 reply with a null body, never reaches
                    // getSelectedQuestionList, so no adapter is built.
                    if (request_code == 200) {
                        testModelRes = response.body();

                        if (testModelRes != null) {


                            // Only status "1" fills alQuestionList and q_size. Otherwise they keep
                            // their previous values, or stay empty and 0 on first load.
                            if (testModelRes.getXSts().equals("1")) {
                                Log.d(TAG, "onResponse: question list array size" + testModelRes.getXQuestionAnswerList().size());
                                alQuestionList = new ArrayList<>();
                                // Example: a reply with 10 questions sets q_size to 10, and the
                                // loop copies those 10 entries in reply order.
                                q_size = testModelRes.getXQuestionAnswerList().size();
                                for (int i = 0; i < testModelRes.getXQuestionAnswerList().size(); i++) {
                                    alQuestionList.add(testModelRes.getXQuestionAnswerList().get(i));
                                }
                            }

                            // The saved-answer request runs only after the question list reply.
                            // Its else branch reads alQuestionList and q_size filled above. The
                            // progress shown in getTestQuestion is hidden in that second
                            // request's callbacks, or above when no body arrives.
                            getSelectedQuestionList();


                        }
                    }
                }

                @Override
                public void onFailure(Call<QuestionListNewModel> call, Throwable t) {
                    // Network or parse failure: progress is hidden, a failure message is toasted,
                    // and the chain stops.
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
     * Second network step. It shows no progress itself and relies on the progress from
     * getTestQuestion, which each of its callbacks hides.
     */
    private void getSelectedQuestionList() {
        if (CustomNetwork.isNetworkAvailable(mContext)) {

            ApiSPWebservices checkuserValidWS = ApiSPHelperClass.getClient().create(ApiSPWebservices.class);
            checkuserValidWS.getAllSelectedQuestionListRes(regId).enqueue(new Callback<SelectedQuestionListNewModel>() {
                @Override
                public void onResponse(Call<SelectedQuestionListNewModel> call, Response<SelectedQuestionListNewModel> response) {

                    // Hidden on any HTTP reply, before the status is checked.
                    CustomProgress.hideprogress();
                    request_code = response.code();

                    if (request_code == 200) {
                        selectQuestionModelRes = response.body();

                        if (selectQuestionModelRes != null) {
                            // Everything below, including building the adapter, happens only for
                            // status "1". Any other status leaves the screen without a list.
                            if (selectQuestionModelRes.getXSts().equals("1")) {
                                alSelectedQuestionList = new ArrayList<>();
                                // These replace the values set in setupView and are the type and
                                // exam id sent with later submits.
                                pratiType = selectQuestionModelRes.getXPtype();
                                ExamId = selectQuestionModelRes.getXPratiid();
                                // Example: 10 questions with 10 saved answers gives ans_size 10,
                                // which equals q_size. A later submit then reads the temp store
                                // instead of the main store.
                                ans_size = selectQuestionModelRes.getXQuestionAnswerList().size();

                                // With saved answers, each row goes into the main store with its
                                // chosen and correct option and into the list the adapter shows.
                                if (selectQuestionModelRes.getXQuestionAnswerList().size() > 0) {
                                    Log.d(TAG, "onResponse: selected question list array size" + selectQuestionModelRes.getXQuestionAnswerList().size());
                                    for (int i = 0; i < selectQuestionModelRes.getXQuestionAnswerList().size(); i++) {
                                        //insert local db
                                        setSelectedLocalDbData(selectQuestionModelRes, i);
                                        alSelectedQuestionList.add(selectQuestionModelRes.getXQuestionAnswerList().get(i));//data list

                                        lock_status = selectQuestionModelRes.getXQuestionAnswerList().get(i).getXLockans();//data list

                                    }
                                } else if (alQuestionList.size() > 0) {

                                    // No saved answers: each question is seeded with "0" for both
                                    // answer values. updateFunction can then update an existing
                                    // row for every question. Example: 10 questions give 10 rows
                                    // of (id, "0", "0").
                                    for (int i = 0; i < alQuestionList.size(); i++) {

                                        String question_id = alQuestionList.get(i).getXQueid();
                                        String corect_opt = alQuestionList.get(i).getXQcans();


                                        //insert local db

                                        if (sanmExamDB.insertData(question_id, "0", "0")) {
                                            Log.d(TAG, "setSelectedLocalDbData: from qestion insrted  ");
                                        } else {
                                            Log.d(TAG, "setSelectedLocalDbData:  from qestion data insterted failed  ");
                                        }


                                    }

                                } else {
                                    // Neither list has entries, so the store stays empty. The
                                    // adapter is still built below with two empty lists.
                                    Log.d(TAG, "onResponse:  main quesion empty");
                                }


                                // Only "y" changes the footer; any other value leaves its current
                                // visibility.
                                if (lock_status.equals("y")) {
                                    linLayFooterControls.setVisibility(View.GONE);
                                }


                                // The adapter gets the question list, the saved-answer list and
                                // this activity.
                                sanmGuruExamTestAdapter = new SanmGuruExamTestAdapter(mContext, alQuestionList, alSelectedQuestionList, SanmGuruExamTestActivity.this);
                                rvData.setLayoutManager(new LinearLayoutManager(mContext));
                                // The cache size equals the saved-answer count, so it is 0 when
                                // nothing was saved.
                                rvData.setItemViewCacheSize(alSelectedQuestionList.size());
                                rvData.setNestedScrollingEnabled(false);
                                rvData.setAdapter(sanmGuruExamTestAdapter);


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
     * Copies row i of the reply into the main store as question id, chosen option and correct
     * option. i must be a valid index into the reply list. A failed insert is only logged.
     */
    public void setSelectedLocalDbData(SelectedQuestionListNewModel selectQuestionModelRes, int i) {

        String question_id = selectQuestionModelRes.getXQuestionAnswerList().get(i).getXQueid();
        String select_ans = selectQuestionModelRes.getXQuestionAnswerList().get(i).getXPansopt();
        String corect_opt = selectQuestionModelRes.getXQuestionAnswerList().get(i).getXPcorrectans();

        //insert local db

        if (sanmExamDB.insertData(question_id, select_ans, corect_opt)) {
            Log.d(TAG, "setSelectedLocalDbData: insrted  ");
        } else {
            Log.d(TAG, "setSelectedLocalDbData: data insterted failed  ");
        }


    }


    /**
     * Public entry point for recording one answer: logs its three arguments and passes them
     * unchanged to updateFunction.
     */
    public void checkAnswer(String qid, String check_ans, String new_ans) {


        Log.d(TAG, "checkAnswer: question id qid " + qid);
        Log.d(TAG, "checkAnswer: question id checkAns " + check_ans);
        Log.d(TAG, "checkAnswer: question id newAns " + new_ans);


        updateFunction(qid, check_ans, new_ans);

    }

    /**
     * Writes the answer to the main store first, then to the temp batch store, where it may start
     * an auto submit. Both store failures are only logged, and the answer still goes on to the
     * batch step.
     */
    private void updateFunction(String qid, String check_ans, String new_ans) {

        //update to local db


        if (sanmExamDB.updateNewData(qid, check_ans, new_ans)) {
            Log.d(TAG, "updateFunction: updated  ");
        } else {
            Log.d(TAG, "updateFunction: data update failed  ");
        }


        //for 5 question autosubmit

        Log.d(TAG, "updateFunction: new size " + sanmExamDBTemp.getAllData().size());

        // Temp DB batches answers for auto submit. While it holds fewer than 5 rows, the answer is
        // added or updated there. Once it holds 5, the next answer is added or updated there too
        // and triggers auto submit.
        if (sanmExamDBTemp.getAllData().size() < 5) {
            //add data

            if (sanmExamDBTemp.chckId(qid)) {

                //update selected question
                Log.d(TAG, "updateFunction: new true   ");

                if (sanmExamDBTemp.updateNewData(qid, check_ans, new_ans)) {
                    Log.d(TAG, "updateFunction: updated  ");
                } else {
                    Log.d(TAG, "updateFunction: data update failed  ");
                }
            } else {

                //insert new question
                Log.d(TAG, "updateFunction: new false");

                if (sanmExamDBTemp.insertData(qid, check_ans, new_ans)) {
                    Log.d(TAG, "updateFunction: updated  ");
                } else {
                    Log.d(TAG, "updateFunction: data update failed  ");
                }

            }

        } else {
            //auto submit here
            if (sanmExamDBTemp.chckId(qid)) {
                // The triggering answer is stored before submitting. It goes out in this batch
                // only when getAllQuestionData picks the temp store, which happens when q_size
                // equals ans_size; otherwise the whole main store is sent.
                sanmExamDBTemp.updateNewData(qid, check_ans, new_ans);
            } else {
                sanmExamDBTemp.insertData(qid, check_ans, new_ans);
            }
            // Must be set before getArrayData runs, because that method picks the submit call from
            // this value.
            auto_user = "auto";
            getAllQuestionData();
            getArrayData();


        }


    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.button_save:
                //update to questionpaper

                openSavePopUP();


                break;
            case R.id.tv_name:
                // Opens the edit screen with the fixed type and the current registration id.
                startActivity(new Intent(mContext, SanmEditPratiyogitaActivity.class)
                        .putExtra("type", p_type)
                        .putExtra("regId", regId));
                break;

        }

    }


    /**
     * Builds the save confirmation dialog from a custom layout. The button labelled "Cancel" is
     * the positive button and "Save" is the negative one. Submission starts only from the "Save"
     * button.
     */
    private void openSavePopUP() {


        LayoutInflater customInflater = LayoutInflater.from(mContext);
        View view = customInflater.inflate(R.layout.question_paper_save_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        builder.setView(view);
        builder.setCancelable(true)
                .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Save", new DialogInterface.OnClickListener() {
                    // Closes the dialog, marks the submit as user-started, collects rows and sends
                    // them. On status "1" the user submit closes this screen.
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel();

                        auto_user = "user";
                        getAllQuestionData();
                        getArrayData();

                    }
                });


        // Colors the whole title text red: the span runs from 0 to 4, the length of "Save".
        int linecolor = Color.RED;  // red color dialog
        ForegroundColorSpan fcsRed = new ForegroundColorSpan(linecolor);
        int msgLength = "Save".length();
        SpannableStringBuilder ssbuilder = new SpannableStringBuilder("Save");
        ssbuilder.setSpan(fcsRed, 0, msgLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setTitle(ssbuilder);
        final AlertDialog alertD = builder.create();
        // Buttons can only be fetched once the dialog is shown. The positive button's listener is
        // replaced here with one that only dismisses the dialog.
        alertD.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button button = alertD.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {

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
     * Chooses which store's rows get submitted. Example: 20 questions with 20 saved answers means
     * q_size equals ans_size, so only the temp store's recently answered rows are read. With 0
     * saved answers, the main store supplies all 20 rows, including "0" rows.
     */
    private void getAllQuestionData() {


        alSelectedQuestionAnswrtList = new ArrayList<>();
        Log.d(TAG, "getAllQuestionDatas: q_size ans_size " + q_size+" - "+ans_size);

        // Also true when both counts are 0, as when neither status "1" reply has arrived; the temp
        // store is then read.
        if (q_size == ans_size) {
            //used selected sqlite

            Log.d(TAG, "getAllQuestionDatas: selected ans ");
            alSelectedQuestionAnswrtList = sanmExamDBTemp.getAllData();

        } else {

            Log.d(TAG, "getAllQuestionDatas: all ans ");

            alSelectedQuestionAnswrtList = sanmExamDB.getAllData();

        }


        // Only logs each row; the list is used by getArrayData.
        for (int i = 0; i < alSelectedQuestionAnswrtList.size(); i++) {

            Log.d(TAG, "getAllQuestionData: ---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------- ");
            Log.d(TAG, "getAllQuestionData: alquestionList id " + alSelectedQuestionAnswrtList.get(i).getX_QID());
            Log.d(TAG, "getAllQuestionData: alquestionList cans id " + alSelectedQuestionAnswrtList.get(i).getX_CANS());
            Log.d(TAG, "getAllQuestionData: alquestionList newa_ans " + alSelectedQuestionAnswrtList.get(i).getX_NEWANS());
            Log.d(TAG, "getAllQuestionData: ---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------- ");

        }

    }


    /**
     * Serializes the collected rows into questionAray and sends them through the call chosen by
     * auto_user.
     */
    private void getArrayData() {

        questionAray = "";


        if (alSelectedQuestionAnswrtList != null) {

            // An empty list returns here, so no request is made and no progress appears.
            if (alSelectedQuestionAnswrtList.size() > 0) {


                for (int i = 0; i < alSelectedQuestionAnswrtList.size(); i++) {

                    // Read from the preference key "sanmati_pratiyogita_id", which differs from
                    // the key used for examId in setupView. The same value is read again for each
                    // row.
                    EXMID = mySharedPreference.getMyString("sanmati_pratiyogita_id");

                    // Each row supplies the question id, the new answer and the value stored as
                    // correct answer. regId is the same for every object.
                    QID = alSelectedQuestionAnswrtList.get(i).getX_QID();
                    NEWANS = alSelectedQuestionAnswrtList.get(i).getX_NEWANS();
                    CANS = alSelectedQuestionAnswrtList.get(i).getX_CANS();
                    Log.d(TAG, "getArrayData: EXMID " + EXMID + "   ");
                    Log.d(TAG, "getArrayData: QID " + QID + "   ");
                    Log.d(TAG, "getArrayData: NEWANS " + NEWANS + "   ");
                    Log.d(TAG, "getArrayData: CANS " + CANS + "   ");
                    Log.d(TAG, "getArrayData:--------------------------------------");

                    // Builds a single-quoted list with one object per row, opened by "[" before
                    // the first and joined by ",". Two rows give [{'P_REGID':'7','P_EXAMID':'3',
                    // 'P_QUEID':'11','P_ANS':'2','P_CANS':'1'},{...}].
                    if (i == 0) {
                        questionAray = questionAray + "[{'P_REGID':'" + regId + "','P_EXAMID':'" + EXMID + "','P_QUEID':'" + QID + "','P_ANS':'" + NEWANS + "','P_CANS':'" + CANS + "'}";
                        Log.d(TAG, "onCheckedChanged: allP1--->   " + questionAray);
                    } else {
                        questionAray = questionAray + ",{'P_REGID':'" + regId + "','P_EXAMID':'" + EXMID + "','P_QUEID':'" + QID + "','P_ANS':'" + NEWANS + "','P_CANS':'" + CANS + "'}";
                        Log.d(TAG, "onCheckedChanged: allP2--->   " + questionAray);
                    }

                }

                //final string print
                questionAray.substring(1);
                // Closes the list. Example: one row gives [{'P_REGID':'7',...,'P_CANS':'1'}].
                questionAray = questionAray.concat("]");
                Log.d(TAG, "onCheckedChanged: set--->   " + questionAray);


            } else {
                //if selected original data none


                return;
            }


        } else {
            //if selected new none

            getAllQuestionData();
            getArrayData();
        }


        // Both calls send the same argument list; they differ only in progress handling and in
        // what happens on success.
        if (auto_user.equals("user")) {

            getupdateSanmatiTestWS(regId, questionAray);

        } else if (auto_user.equals("auto")) {
            getAutoupdateSanmatiTestWS(regId, questionAray);
        }


    }


    /**
     * Auto-batch submit. It shows no progress and finishes nothing. On status "1" the temp store
     * is reset, so batching starts again from zero rows.
     */
    private void getAutoupdateSanmatiTestWS(String regId, String questionAray) {

        Log.d(TAG, "getAutoupdateSanmatiTestWS: regId " + regId);
        Log.d(TAG, "getAutoupdateSanmatiTestWS: questionAray " + questionAray);
        Log.d(TAG, "getAutoupdateSanmatiTestWS: lock_status " + lock_status);
        Log.d(TAG, "getAutoupdateSanmatiTestWS: ExamId " + ExamId);
        Log.d(TAG, "getAutoupdateSanmatiTestWS: pay_status " + pay_status);
        Log.d(TAG, "getAutoupdateSanmatiTestWS: pratiType " + pratiType);


        if (CustomNetwork.isNetworkAvailable(mContext)) {

            ApiSPWebservices checkuserValidWS = ApiSPHelperClass.getClient().create(ApiSPWebservices.class);
            // Argument order: registration id, serialized answers, lock flag, exam id from the
            // server reply, session-derived pay value, prati type.
            checkuserValidWS.getnewUpdateTestNewModelRes(regId, questionAray, lock_status, ExamId, pay_status, pratiType).enqueue(new Callback<CommonSuceessModelRes>() {
                @Override
                public void onResponse(Call<CommonSuceessModelRes> call, Response<CommonSuceessModelRes> response) {

                    CustomProgress.hideprogress();
                    request_code = response.code();

                    if (request_code == 200) {
                        testAnswerModelRes = response.body();

                        if (testAnswerModelRes != null) {


                            if (testAnswerModelRes.getXSts().equals("1")) {
                                Log.d(TAG, "onResponse: auto update sucess ");
                                sanmExamDBTemp.deleteLocalDB();


                            } else {
                                // Any other status toasts the server message. The temp store keeps
                                // its rows, so it stays at 5 or more and each later answer
                                // triggers another auto submit.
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
     * User-started submit. It shows progress and, on status "1", toasts the server message and
     * closes the screen.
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

            ApiSPWebservices checkuserValidWS = ApiSPHelperClass.getClient().create(ApiSPWebservices.class);
            checkuserValidWS.getnewUpdateTestNewModelRes(regId, questionAray, lock_status, ExamId, pay_status, pratiType).enqueue(new Callback<CommonSuceessModelRes>() {
                @Override
                public void onResponse(Call<CommonSuceessModelRes> call, Response<CommonSuceessModelRes> response) {

                    CustomProgress.hideprogress();
                    request_code = response.code();

                    if (request_code == 200) {
                        testAnswerModelRes = response.body();

                        if (testAnswerModelRes != null) {


                            if (testAnswerModelRes.getXSts().equals("1")) {

                                Toast.makeText(mContext, "" + testAnswerModelRes.getXMsg(), Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                // Any other status toasts the server message and leaves the screen
                                // open, so the user can save again.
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
     * Inflates the shared dot menu and retitles the item at index 3 with a fixed string. The menu
     * must have at least 4 items, or getItem throws.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)// menu bar
    {
        getMenuInflater().inflate(R.menu.sanmati_dot_menu, menu);
        menu.getItem(3).setTitle("बाहर");

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Both the app's own home id and the platform home id act as back.
        switch (item.getItemId()) {

            case R.id.home:

                onBackPressed();
                return true;

            case android.R.id.home:

                onBackPressed();
                return true;

            case R.id.menu_refresh:

                // Refresh runs the whole setupView sequence again: both local stores are reset and
                // both lists are fetched again.
                setupView();
                return true;

            case R.id.menu_rateus:

                // Opens the app's store listing through an ACTION_VIEW intent.
                try {

                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.raldetor.brandcommunity.jaijinendra")));
                } catch (ActivityNotFoundException anfe) {

                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.raldetor.brandcommunity.jaijinendra")));
                }

                return true;

            case R.id.menu_update:

                try {

                    // Opens the same store listing as the rate item.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.raldetor.brandcommunity.jaijinendra")));
                } catch (ActivityNotFoundException anfe) {

                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.raldetor.brandcommunity.jaijinendra")));
                }

                return true;

            case R.id.menu_logout:
                // Logout opens MenuActivity and closes this screen.
                startActivity(new Intent(mContext, MenuActivity.class));
                finish();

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
