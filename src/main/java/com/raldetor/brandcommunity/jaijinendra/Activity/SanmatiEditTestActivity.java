/*
 * Shows a participant's answer sheet for one competition exam. It loads the questions and any
 * saved answers from a web service, keeps a copy of the answers in the local ExamSelectDB table,
 * and posts them back when the user saves or locks. setUpView reads session values from
 * MySharedPreference and the intent extras, then starts getTestQuestion, which fetches the
 * questions and, on a 200 reply with a body, chains into getSelectedQuestionList. That second call
 * fills the local table with either the saved answers or placeholder rows, then binds the adapter.
 * Choices arrive through checkAnswer and update local rows. The save and lock dialogs read every
 * local row, turn them into a quoted array string, and send it with getupdateSanmatiTestWS, which
 * closes the screen when the reply status is "1".
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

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
import butterknife.OnClick;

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

/**
 * Screen state lives in fields shared by the network callbacks and the dialogs, so the order of
 * calls decides which values each request carries.
 */
public class SanmatiEditTestActivity extends AppCompatActivity {

    MySharedPreference mySharedPreference;
    @BindView(R.id.rvData)
    RecyclerView rvData;
    @BindView(R.id.ll_main)
    RelativeLayout llMain;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.ll_answer_hint)
    LinearLayout llAnswerHint;
    @BindView(R.id.tv_notice1)
    TextView tvNotice1;
    @BindView(R.id.button_save)
    Button buttonSave;
    @BindView(R.id.button_lock)
    Button buttonLock;
    @BindView(R.id.linLayFooterControls)
    LinearLayout linLayFooterControls;
    Context mContext;
    @BindView(R.id.rg_ans)
    RadioGroup rgAns;
    private String current_date;
    private String result_date;
    /**
     * Reply of the second load call, holding the saved answers, lock flags, competition type and
     * exam id for this registration.
     */
    private SelectedQuestionListModel selectQuestionModelRes;
    private CommonSuceessModelRes testAnswerModelRes;
    String p_type = "";
    String examId = "";
    String session_Id = "";
    /**
     * Payload built by getArrayData from the local-table snapshot and passed to the update call.
     */
    String questionAray;
    String button_status = "";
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
    /**
     * Starts empty. It takes the lock flag of the last saved answer row, or "y" when the user
     * confirms Lock. It is sent with every update, and "y" hides the save/lock footer after
     * loading.
     */
    public String lock_status = "";
    public String pay_status = "";
    public String paySts = "";
    public String payType = "";
    /**
     * Filled from the saved-answers reply, not from the intent, and sent as the exam id of the
     * update request.
     */
    public String ExamId = "";

    public String pname = "";

    private QuestionListModelRes testModelRes;
    /**
     * Questions from the first call, replaced as a new list on each successful load so a reload
     * does not duplicate entries.
     */
    ArrayList<QuestionListModelRes.XQuestionAnswerListEntity> alQuestionList = new ArrayList<>();
    /**
     * Saved answers from the second call, given to the adapter together with the question list.
     */
    ArrayList<SelectedQuestionListModel.XQuestionAnswerListEntity> alSelectedQuestionList = new ArrayList<>();

    private SanmatiEditTestAdapter sanmatiEditTestAdapter;
    /**
     * Shared by all three request callbacks; each overwrites it before reading it.
     */
    private int request_code;

    /**
     * Local table keyed by question id that holds the correct-answer value and the chosen answer
     * for each question until they are sent.
     */
    ExamSelectDB examSelectDB;
    private static final String TAG = "TAG";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sanmati_edit_test);
        ButterKnife.bind(this);
        setUpView();
    }

    /**
     * Reads the exam session values first, because the visibility rules and both load calls below
     * depend on them. Only then does it start loading.
     */
    private void setUpView() {
        mContext = this;
        mySharedPreference = new MySharedPreference(this);

        session_Id = mySharedPreference.getMyString("sanmati_prati_session_id");
        pname = mySharedPreference.getMyString("sanmati_prati_pratiyogita_name");
        result_date = mySharedPreference.getMyString("sanmati_prati_pratyogita_resultDate");
        examId = mySharedPreference.getMyString("sanmati_prati_pratiyogita_id");
        button_status = mySharedPreference.getMyString("sanmati_prati_pratyogita_button");
        examSelectDB = new ExamSelectDB(mContext);
        // Runs before the chained calls that insert rows, so any clearing of the local table
        // happens ahead of seeding.
        examSelectDB.deleteLocalDB();


        // to add back button
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // setting action bar
            getSupportActionBar().setTitle(pname);
        }

        // When the activity was started without extras, p_type, regId and paySts stay "". The
        // paySts checks below then match neither branch, and the notice link keeps its layout
        // visibility.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            p_type = bundle.getString("type");
            regId = bundle.getString("regId");
            pay_status = bundle.getString("payId");
            paySts = bundle.getString("paySts");
            payType = bundle.getString("payType");
            // Stores the payment flag in preferences so it can be read back by key later.
            mySharedPreference.insertString("paystatus", paySts);

            Log.d(TAG, "setUpView: p_type " + p_type);
            Log.d(TAG, "setUpView: regId " + regId);
            Log.d(TAG, "setUpView: pay_status " + pay_status);
            Log.d(TAG, "setUpView: paySts " + paySts);
            Log.d(TAG, "setUpView: paySts " + payType);


            // A payType of "g" shows the notice link that opens the external document. Any other
            // value hides it.
            if (payType.equals("g")) {
                tvNotice1.setVisibility(View.VISIBLE);
            } else {
                tvNotice1.setVisibility(View.GONE);
            }
        }

        // answer options visibility depends on button status and payment status
        if (button_status.equals("y")) {
            rgAns.setVisibility(View.GONE);
        } else if (button_status.equals("n")) {
            if (paySts.equals("y")) {
                Log.d(TAG, "setUpView: llans view 1");
                rgAns.setVisibility(View.VISIBLE);
            } else if (paySts.equals("n")) {
                Log.d(TAG, "setUpView: llans view 2");
                rgAns.setVisibility(View.GONE);
            }
        }

        // Starts the load chain. Nothing reaches the list until both replies have arrived.
        getTestQuestion();
    }


    /**
     * First of two chained calls. The progress shown here is hidden in getSelectedQuestionList's
     * callbacks, or here when no usable reply comes back.
     */
    private void getTestQuestion() {

        Log.d(TAG, "getTestQuestion: examId " + examId);
        Log.d(TAG, "getTestQuestion: p_type " + p_type);

        if (CustomNetwork.isNetworkAvailable(mContext)) {
            CustomProgress.showProgress(mContext);
            ApiSPHelperClass.getClient().create(ApiSPWebservices.class)
                    .getAllQuestionListRes(examId, p_type)
                    .enqueue(new Callback<QuestionListModelRes>() {
                        @Override
                        public void onResponse(Call<QuestionListModelRes> call, Response<QuestionListModelRes> response) {

                            // The progress stays up only on a 200 reply with a body, because
                            // getSelectedQuestionList then hides it. Every other reply hides it
                            // here.
                            request_code = response.code();
                            if (request_code != 200 || response.body() == null) {
                                CustomProgress.hideprogress();
                            }
                            if (request_code == 200) {
                                testModelRes = response.body();
                                if (testModelRes != null) {

                                    // The questions are copied only when the status is "1". With
                                    // any other status, alQuestionList keeps its earlier contents,
                                    // and the second call still runs.
                                    if (testModelRes.getXSts().equals("1")) {
                                        Log.d(TAG, "onResponse: question list array size" + testModelRes.getXQuestionAnswerList().size());

                                        alQuestionList = new ArrayList<>();

                                        for (int i = 0; i < testModelRes.getXQuestionAnswerList().size(); i++) {
                                            alQuestionList.add(testModelRes.getXQuestionAnswerList().get(i));
                                        }

                                    }
                                    // Runs after the copy so the seeding branch below can see the
                                    // question list. A null body stops the chain here.
                                    getSelectedQuestionList();
                                }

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

    /**
     * Loads the answers already saved for regId. It must run after getTestQuestion, because its
     * placeholder branch reads alQuestionList.
     */
    private void getSelectedQuestionList() {

        if (CustomNetwork.isNetworkAvailable(mContext)) {

            ApiSPHelperClass.getClient().create(ApiSPWebservices.class)
                    .getSelectedQuestionListRes(regId)
                    .enqueue(new Callback<SelectedQuestionListModel>() {
                        @Override
                        public void onResponse(Call<SelectedQuestionListModel> call, Response<SelectedQuestionListModel> response) {
                            // Hides the progress shown by getTestQuestion on every reply, even
                            // when the status is not "1" and no adapter is set.
                            CustomProgress.hideprogress();
                            request_code = response.code();
                            if (request_code == 200) {
                                selectQuestionModelRes = response.body();
                                if (selectQuestionModelRes != null) {


                                    if (selectQuestionModelRes.getXSts().equals("1")) {

                                        alSelectedQuestionList = new ArrayList<>();
                                        pratiType = selectQuestionModelRes.getXPtype();
                                        ExamId = selectQuestionModelRes.getXPratiid();

                                        // There are two ways to seed the local table. Saved
                                        // answers are copied row by row; otherwise every question
                                        // gets a placeholder row, so each later update finds an
                                        // existing row.
                                        if (selectQuestionModelRes.getXQuestionAnswerList().size() > 0) {

                                            Log.d(TAG, "onResponse: selected question list array size" + selectQuestionModelRes.getXQuestionAnswerList().size());

                                            for (int i = 0; i < selectQuestionModelRes.getXQuestionAnswerList().size(); i++) {
                                                setSelectedLocalDbData(selectQuestionModelRes, i);
                                                alSelectedQuestionList.add(selectQuestionModelRes.getXQuestionAnswerList().get(i));
                                                // Each pass overwrites the lock flag, so the last
                                                // row decides. For example, rows flagged "n", "n",
                                                // "y" leave lock_status as "y".
                                                lock_status = selectQuestionModelRes.getXQuestionAnswerList().get(i).getXLockans();
                                            }
                                        } else if (alQuestionList.size() > 0) {
                                            // no saved answers yet: store every question with empty answers
                                            for (int i = 0; i < alQuestionList.size(); i++) {

                                                String xQuestionId = alQuestionList.get(i).getXQid();
                                                alQuestionList.get(i).getXCans();

                                                // Placeholder rows store "0" for both the
                                                // correct-answer value and the chosen answer.
                                                if (examSelectDB.insertData(xQuestionId, "0", "0")) {
                                                    Log.d(TAG, "setSelectedLocalDbData: from qestion insrted  ");
                                                } else {
                                                    Log.d(TAG, "setSelectedLocalDbData:  from qestion data insterted failed  ");
                                                }

                                            }
                                        } else {
                                            Log.d(TAG, "onResponse:  main quesion empty");
                                        }

                                        // A locked sheet loses its save and lock buttons. An
                                        // unlocked one keeps the layout's footer as it is.
                                        if (lock_status.equals("y")) {
                                            linLayFooterControls.setVisibility(View.GONE);
                                        }
                                        // The adapter gets this activity so that it can report
                                        // choices back through checkAnswer.
                                        sanmatiEditTestAdapter = new SanmatiEditTestAdapter(mContext, alQuestionList, alSelectedQuestionList, SanmatiEditTestActivity.this);
                                        rvData.setLayoutManager(new LinearLayoutManager(mContext));
                                        // Keeps up to as many off-screen rows as there are saved
                                        // answers without rebinding them. In the placeholder
                                        // branch this size is 0.
                                        rvData.setItemViewCacheSize(alSelectedQuestionList.size());
                                        rvData.setAdapter(sanmatiEditTestAdapter);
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
     * Copies one saved row at index i into the local table: its question id, chosen option and
     * correct-answer value. A failed insert is only logged.
     */
    private void setSelectedLocalDbData(SelectedQuestionListModel selectQuestionModelRes, int i) {
        String xQuestionId = selectQuestionModelRes.getXQuestionAnswerList().get(i).getXQueid();
        String xAnsOption = selectQuestionModelRes.getXQuestionAnswerList().get(i).getXPansopt();
        String xCorrectAns = selectQuestionModelRes.getXQuestionAnswerList().get(i).getXPcorrectans();

        if (examSelectDB.insertData(xQuestionId, xAnsOption, xCorrectAns)) {
            Log.d(TAG, "setSelectedLocalDbData: insrted  ");

        } else {
            Log.d(TAG, "setSelectedLocalDbData: data insterted failed  ");

        }

    }

    /**
     * Public entry that takes a question id, its correct-answer value and the newly chosen answer,
     * and passes them on to the local-table update.
     */
    public void checkAnswer(String qid, String checkAns, String answer) {
        Log.d(TAG, "checkAnswer: question id qid " + qid);
        Log.d(TAG, "checkAnswer: question id checkAns " + checkAns);
        Log.d(TAG, "checkAnswer: question id newAns " + answer);
        updateFunction(qid, checkAns, answer);

    }

    /**
     * The result of the update is only logged. If it fails, the row keeps its old answer and the
     * user is not told.
     */
    private void updateFunction(String qid, String checkAns, String answer) {
        if (examSelectDB.updateNewData(qid, checkAns, answer)) {
            Log.d(TAG, "updateFunction: updated  ");

        } else {
            Log.d(TAG, "updateFunction: data update failed  ");

        }
    }

    /**
     * Snapshot of the local table taken at save time. It is null until getAllQuestionData first
     * runs, and getArrayData checks for that case.
     */
    List<SelectedExamModelData> alSelectedQuestionAnswrtList;
    List<PratiyogitaModelData> alquestionList;

    /**
     * Replaces the snapshot with every row now in the local table and logs each one. It must run
     * before getArrayData, which reads only this snapshot.
     */
    private void getAllQuestionData() {
        alSelectedQuestionAnswrtList = new ArrayList<>();
        alSelectedQuestionAnswrtList = examSelectDB.getAllData();
        for (int i = 0; i < alSelectedQuestionAnswrtList.size(); i++) {
            Log.d(TAG, "getAllQuestionData: ---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------- ");
            Log.d(TAG, "getAllQuestionData: alquestionList id " + alSelectedQuestionAnswrtList.get(i).getX_QID());
            Log.d(TAG, "getAllQuestionData: alquestionList cans id " + alSelectedQuestionAnswrtList.get(i).getX_CANS());
            Log.d(TAG, "getAllQuestionData: alquestionList newa_ans " + alSelectedQuestionAnswrtList.get(i).getX_NEWANS());
            Log.d(TAG, "getAllQuestionData: ---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------- ");

        }

    }


    /**
     * One ButterKnife handler for the three clickable views, dispatched on the view id.
     */
    @OnClick({R.id.button_save, R.id.button_lock, R.id.tv_notice1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_save:
                openSavePopUP();
                break;
            case R.id.button_lock:
                openLockPopUP();

                break;
            case R.id.tv_notice1:
                // Opens the notice document in whatever app handles a view intent for that
                // address.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://community.example/doc/notice.pdf")));
                break;

        }
    }

    /**
     * In this dialog the positive button is labelled Cancel and the negative one Save, so the
     * button roles and their labels are swapped.
     */
    private void openSavePopUP() {
        AlertDialog alertD;
        View view = LayoutInflater.from(mContext).inflate(R.layout.question_paper_save_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(view);
        builder.setCancelable(true)
                .setPositiveButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                dialog.dismiss();


                            }
                        })

                .setNegativeButton("Save",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                // The dialog closes first. The table is then read and the payload
                                // sent with lock_status unchanged, so a save never locks the
                                // sheet.
                                dialog.cancel();
                                getAllQuestionData();
                                getArrayData();
                            }
                        });
        // The red span covers the range 0 to 4, which is the whole four-character title "Save".
        ForegroundColorSpan fontColor = new ForegroundColorSpan(Color.RED);
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder("Save");
        ssBuilder.setSpan(fontColor, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.setTitle(ssBuilder);

        alertD = builder.create();
        // The positive listener is set again once the dialog is shown, replacing the builder's
        // listener. This one only dismisses the dialog.
        alertD.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialogInterface) {

                alertD.getButton(android.app.AlertDialog.BUTTON_POSITIVE)
                        .setOnClickListener(new View.OnClickListener() {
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
     * The builder's Lock listener is empty. The real lock action is attached once the dialog is
     * shown.
     */
    private void openLockPopUP() {
        AlertDialog alertD;
        View view = LayoutInflater.from(mContext).inflate(R.layout.question_paper_lock_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(view);
        builder.setCancelable(true)
                .setPositiveButton("Lock",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int id) {
                            }
                        })
                .setNegativeButton("Save",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                dialog.cancel();
                                // Saves without touching lock_status, so the request carries
                                // whatever flag was loaded from the server.
                                getAllQuestionData();
                                getArrayData();


                            }
                        });
        ForegroundColorSpan fontColor = new ForegroundColorSpan(Color.RED);
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder("Save / Lock");
        // The span range 0 to 11 matches the length of "Save / Lock": 4 + 3 + 4 characters.
        ssBuilder.setSpan(fontColor, 0, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.setTitle(ssBuilder);

        alertD = builder.create();
        alertD.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialogInterface) {

                // The listener must be attached after show(), because getButton returns the button
                // only once the dialog exists on screen.
                alertD.getButton(android.app.AlertDialog.BUTTON_POSITIVE)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The flag is set before the payload is built and sent, so this
                                // request carries "y" as its lock status.
                                lock_status = "y";
                                alertD.dismiss();
                                getAllQuestionData();
                                getArrayData();


                            }
                        });


            }
        });

        alertD.show();

    }

    /**
     * Builds a single-quoted array string, one object per local row. For example, two rows with
     * question ids 5 and 7, answers 2 and 0, and correct values 1 and 3 give
     * "[{'P_REGID':'R','P_EXAMID':'E','P_QUEID':'5','P_ANS':'2','P_CANS':'1'},{...'P_QUEID':'7','P_ANS':'0','P_CANS':'3'}]",
     * where R is regId and E the stored exam id.
     */
    private void getArrayData() {
        questionAray = "";
        if (alSelectedQuestionAnswrtList != null) {
            if (alSelectedQuestionAnswrtList.size() > 0) {


                for (int i = 0; i < alSelectedQuestionAnswrtList.size(); i++) {

                    // This preference key differs from the one read into examId in setUpView. The
                    // value is the same for every row, because it is read again on each pass.
                    EXMID = mySharedPreference.getMyString("sanmati_pratiyogita_id");
                    QID = alSelectedQuestionAnswrtList.get(i).getX_QID();
                    NEWANS = alSelectedQuestionAnswrtList.get(i).getX_NEWANS();
                    CANS = alSelectedQuestionAnswrtList.get(i).getX_CANS();

                    Log.d(TAG, "getArrayData: EXMID " + EXMID + "   ");
                    Log.d(TAG, "getArrayData: QID " + QID + "   ");
                    Log.d(TAG, "getArrayData: NEWANS " + NEWANS + "   ");
                    Log.d(TAG, "getArrayData: CANS " + CANS + "   ");
                    Log.d(TAG, "getArrayData:--------------------------------------");


                    // The first object opens the bracket. Every later object is prefixed with a
                    // comma, so the string has no comma before its first object.
                    if (i == 0) {
                        questionAray = questionAray +
                                "[{'P_REGID':'" + regId + "','P_EXAMID':'" + EXMID + "'," +
                                "'P_QUEID':'" + QID + "','P_ANS':'" + NEWANS + "'," +
                                "'P_CANS':'" + CANS + "'}";

                        Log.d(TAG, "onCheckedChanged: allP1--->   " + questionAray);

                    } else {
                        questionAray = questionAray + ",{'P_REGID':'" + regId + "','P_EXAMID':'" + EXMID + "'," +
                                "'P_QUEID':'" + QID + "','P_ANS':'" + NEWANS + "'," +
                                "'P_CANS':'" + CANS + "'}";

                        Log.d(TAG, "onCheckedChanged: allP2--->   " + questionAray);
                    }


                }
                questionAray.substring(1);
                // Closes the array once every row has been added.
                questionAray = questionAray.concat("]");

                Log.d(TAG, "onCheckedChanged: set--->   " + questionAray);
            } else {
                // With an empty snapshot the table is read again. The method re-enters only if
                // rows now exist, and this call returns without sending.
                getAllQuestionData();
                if (alSelectedQuestionAnswrtList.size() > 0) {
                    getArrayData();
                }
                return;

            }


        } else {

            // A null snapshot means the table was never read, so it is loaded and the method
            // entered again.
            getAllQuestionData();
            getArrayData();

        }

        // Sends the built payload for this registration.
        getupdateSanmatiTestWS(
                regId, questionAray);


    }

    /**
     * Posts the payload with lock_status, the exam id and competition type from the saved-answers
     * reply, and the payment id taken from the intent. A status of "1" shows the message and
     * closes the screen. Any other status shows the message and keeps the user here.
     */
    private void getupdateSanmatiTestWS(String regId, String questionAray) {
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            CustomProgress.showProgress(mContext);
            ApiSPHelperClass.getClient().create(ApiSPWebservices.class)
                    .getUpdateTestModelRes(regId, questionAray, lock_status, ExamId, pay_status, pratiType)

                    .enqueue(new Callback<CommonSuceessModelRes>() {
                        @Override
                        public void onResponse(Call<CommonSuceessModelRes> call, Response<CommonSuceessModelRes> response) {
                            CustomProgress.hideprogress();

                            request_code = response.code();
                            // A reply other than 200 only hides the progress, and the user sees no
                            // message.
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
        switch (item.getItemId()) {
            // Routes the action-bar up arrow to the same path as the system back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // finish() runs after the default back handling. This ends the activity even when that
        // handling did not.
        super.onBackPressed();
        finish();
    }

}
