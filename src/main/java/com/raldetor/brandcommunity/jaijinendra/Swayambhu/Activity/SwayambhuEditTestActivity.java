/*
 * Shows one Swayambhu exam paper for a registration so the user can review and change answers,
 * then save or lock them on the server. On creation it reads exam and notice settings from shared
 * preferences and intent extras, clears the local answer table, and fetches the full question
 * list. Only after that call returns does it fetch the user's saved answers. Saved answers, or "0"
 * placeholders when there are none, go into the local table, and both lists go to the adapter,
 * which reports each change through checkAnswer. Save or lock reads the table back, builds a
 * quoted array string and posts it with the lock status, exam id, payment id and type gathered
 * earlier.
 */
package com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldetor.brandcommunity.jaijinendra.Activity.WebViewDisplayActivity;
import com.raldetor.brandcommunity.jaijinendra.DBManagers.DBModels.SwayambhuExamSelectDB;
import com.raldetor.brandcommunity.jaijinendra.Model.CommonSuceessModelRes;
import com.raldetor.brandcommunity.jaijinendra.Model.PratiyogitaModelData;
import com.raldetor.brandcommunity.jaijinendra.Model.QuestionListModelRes;
import com.raldetor.brandcommunity.jaijinendra.Model.SelectedExamModelData;
import com.raldetor.brandcommunity.jaijinendra.Model.SelectedQuestionListModel;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiWebservices;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Adapter.SwayambhuEditTestAdapter;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Retrofit.ApiSWPHelperSClass;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomNetwork;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomProgress;
import com.raldetor.brandcommunity.jaijinendra.Utils.MySharedPreference;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The ButterKnife-bound fields must match ids in activity_swayambhu_edit_test. They are filled by
 * ButterKnife.bind in onCreate before setUpView touches any of them.
 */
public class SwayambhuEditTestActivity extends AppCompatActivity {
    private static final String TAG = "TAG";
    @BindView(R.id.rvData)
    RecyclerView rvData;
    @BindView(R.id.tv_notice1)
    TextView tvNotice1;
    @BindView(R.id.ll_download)
    LinearLayout llDownload;
    @BindView(R.id.ll_main)
    RelativeLayout llMain;
    @BindView(R.id.tv_notice2)
    TextView tvNotice2;
    @BindView(R.id.button_save)
    Button buttonSave;
    @BindView(R.id.button_lock)
    Button buttonLock;
    @BindView(R.id.ll_answer_hint)
    LinearLayout llAnswerHint;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.linLayFooterControls)
    LinearLayout linLayFooterControls;
    /**
     * Payload string sent as the question array. getArrayData rebuilds it from an empty string on
     * every save or lock.
     */
    String questionAray;
    @BindView(R.id.tv_notice3)
    TextView tv_notice3;
    Context mContext;
    MySharedPreference mySharedPreference;


    /**
     * regId, pay_status and paySts come from the intent extras. pratiType and ExamId come from the
     * saved-answers response. lock_status comes from the saved answers or is set to "y" by the
     * lock dialog. While it stays empty, the footer controls stay visible.
     */
    public String regId = "", pratiId = "", fname = "", mname = "", lname = "", endfname = "", address = "", city = "", distId = "",
            stateId = "", pincode = "", bdate = "", mobile = "", email = "", pratiType = "", lock_status = "", pay_status = "", paySts = "", ExamId = "";
    /**
     * examId, pname, bt_visible, session_Id, res_show and the three notice name and link pairs are
     * all loaded from shared preferences in setUpView.
     */
    String p_type = "", examId = "", pname = "", bt_visible = "", session_Id = "", res_show = "", pdf1_name = "", pdf2_name = "",
            pdf1_link = "", pdf2_link = "", pdf3_name = "", pdf3_link = "";
    /**
     * HTTP status of the most recent response. All three network callbacks share it, and each one
     * proceeds only when it is 200.
     */
    private int request_code;
    private SwayambhuEditTestAdapter sanmatiEditTestAdapter;
    /**
     * current_date is today's date formatted as year-month-day with dashes. result_date is read
     * from shared preferences.
     */
    private String current_date, result_date;
    /**
     * Local table with one row per question: question id, answer and a second answer value. It is
     * emptied at the start of setUpView and filled once the saved answers arrive.
     */
    SwayambhuExamSelectDB swayambhuExamSelectDB;
    private QuestionListModelRes testModelRes;
    private SelectedQuestionListModel selectQuestionModelRes;
    private CommonSuceessModelRes testAnswerModelRes;
    List<PratiyogitaModelData> alquestionList;
    /**
     * Snapshot of the local table rows that getAllQuestionData reads back. getArrayData walks it
     * to build the payload.
     */
    List<SelectedExamModelData> alSelectedQuestionAnswrtList;
    /**
     * Scratch values that getArrayData overwrites on each loop iteration. Only the last row's
     * values remain afterwards.
     */
    String QID = "", EXMID = "", QUE = "", OPT1 = "", OPT_POS1 = "", OPT2 = "", OPT_POS2 = "", OPT3 = "",
            OPT_POS3 = "", CANS = "", SEQ = "", NEWANS = "";
    /**
     * alQuestionList holds the full question list from the first request, and
     * alSelectedQuestionList holds the user's saved answers from the second. Both are handed to
     * the adapter together.
     */
    ArrayList<QuestionListModelRes.XQuestionAnswerListEntity> alQuestionList = new ArrayList<>();
    ArrayList<SelectedQuestionListModel.XQuestionAnswerListEntity> alSelectedQuestionList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swayambhu_edit_test);
        // Binding must come before setUpView, because setUpView reads and changes the bound views
        // straight away.
        ButterKnife.bind(this);

        setUpView();
    }

    /**
     * Loads settings, resets the local table and configures notices and the answer hint from
     * stored values and extras. It ends by starting the two-request load chain.
     */
    private void setUpView() {
        mContext = this;
        mySharedPreference = new MySharedPreference(this);

        session_Id = mySharedPreference.getMyString("SWAYAMBHU_session_id");
        result_date = mySharedPreference.getMyString("SWAYAMBHU_pratyogita_resultDate");
        examId = mySharedPreference.getMyString("SWAYAMBHU_pratiyogita_id");
        pname = mySharedPreference.getMyString("SWAYAMBHU_pratiyogita_name");
        bt_visible = mySharedPreference.getMyString("btn hide showe");
        res_show = mySharedPreference.getMyString("swayambhu result show");
        pdf1_name = mySharedPreference.getMyString("swayambhu pdf 1 name");
        pdf1_link = mySharedPreference.getMyString("swayambhu pdf 1 link");
        pdf2_name = mySharedPreference.getMyString("swayambhu pdf 2 name");
        pdf2_link = mySharedPreference.getMyString("swayambhu pdf 2 link");
        pdf3_name = mySharedPreference.getMyString("swayambhu pdf 3 name");
        pdf3_link = mySharedPreference.getMyString("swayambhu pdf 3 link");
        swayambhuExamSelectDB = new SwayambhuExamSelectDB(mContext);
        // Clearing here means the table holds only rows inserted for this paper during this visit.
        // The inserts after the saved-answers response then start from an empty table.
        swayambhuExamSelectDB.deleteLocalDB();

        // Hidden by default. Further down, only bt_visible "n" combined with paySts "y" makes it
        // visible.
        llAnswerHint.setVisibility(View.GONE);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(pname);
        }
        // Expects the extras type, regId, payId and paySts. paySts is also stored under
        // "paystatus" in shared preferences. Without extras these fields keep their empty
        // defaults.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            p_type = bundle.getString("type");
            regId = bundle.getString("regId");
            pay_status = bundle.getString("payId");
            paySts = bundle.getString("paySts");
            mySharedPreference.insertString("paystatus", paySts);
            Log.d(TAG, "setUpView: p_type " + p_type);
            Log.d(TAG, "setUpView: regId " + regId);
            Log.d(TAG, "setUpView: pay_status " + pay_status);
            Log.d(TAG, "setUpView: paySts " + paySts);
        }

        // Each notice appears only when its stored name is non-empty, and the name becomes the
        // link text. Tapping it opens WebViewDisplayActivity with tag "1", "2" or "3".
        if (pdf1_name.equals("")) {
            tvNotice1.setVisibility(View.GONE);
        } else {
            tvNotice1.setVisibility(View.VISIBLE);
            tvNotice1.setText(pdf1_name);
        }

        if (pdf2_name.equals("")) {
            tvNotice2.setVisibility(View.GONE);
        } else {
            tvNotice2.setVisibility(View.VISIBLE);
            tvNotice2.setText(pdf2_name);
        }

        if (pdf3_name.equals("")) {
            tv_notice3.setVisibility(View.GONE);
        } else {
            tv_notice3.setVisibility(View.VISIBLE);
            tv_notice3.setText(pdf3_name);
        }

        // From API 23 the two-argument getColor resolves the colour against the theme, while older
        // versions use the one-argument form. In both branches only the first two notices get
        // accent colour, bold and underline. tv_notice3 keeps its layout styling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tvNotice1.setTextColor(mContext.getResources().getColor(R.color.colorAccent, mContext.getTheme()));
            tvNotice1.setTypeface(tvNotice1.getTypeface(), Typeface.BOLD);
            tvNotice1.setPaintFlags(tvNotice1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            tvNotice2.setTextColor(mContext.getResources().getColor(R.color.colorAccent, mContext.getTheme()));
            tvNotice2.setTypeface(tvNotice2.getTypeface(), Typeface.BOLD);
            tvNotice2.setPaintFlags(tvNotice2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            tvNotice1.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            tvNotice1.setTypeface(tvNotice1.getTypeface(), Typeface.BOLD);
            tvNotice1.setPaintFlags(tvNotice1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            tvNotice2.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            tvNotice2.setTypeface(tvNotice2.getTypeface(), Typeface.BOLD);
            tvNotice2.setPaintFlags(tvNotice2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }

        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        current_date = dateFormat.format(new Date());

        // Hint rule: bt_visible "y" hides the hint. "n" shows it only when paySts is "y". Any
        // other combination leaves it hidden from the earlier default.
        if (bt_visible.equals("y")) {
            llAnswerHint.setVisibility(View.GONE);
        } else if (bt_visible.equals("n")) {
            if (paySts.equals("y")) {
                Log.d(TAG, "setUpView: llans view 1");
                llAnswerHint.setVisibility(View.VISIBLE);
            } else if (paySts.equals("n")) {
                Log.d(TAG, "setUpView: llans view 2");
                llAnswerHint.setVisibility(View.GONE);
            }
        }

        // The saved-answers request is chained from this call's response, so the two requests run
        // one after the other, never at once.
        getTestQuestion();

    }

    /**
     * Fetches every question for examId and p_type. On HTTP 200 with a non-null body it copies the
     * list when the status is "1". In every such case it then calls getSelectedQuestionList, whose
     * seeding branch depends on alQuestionList already being filled. No progress dialog is shown
     * for this first request.
     */
    private void getTestQuestion() {
        Log.d(TAG, "getTestQuestion: examId " + examId);
        Log.d(TAG, "getTestQuestion: p_type " + p_type);
        if (CustomNetwork.isNetworkAvailable(mContext)) {

            ApiSWPHelperSClass.getClient().create(ApiWebservices.class).getAllQuestionListRes(examId, p_type)
                    .enqueue(new Callback<QuestionListModelRes>() {
                        @Override
                        public void onResponse(Call<QuestionListModelRes> call, Response<QuestionListModelRes> response) {

                            request_code = response.code();
                            if (request_code == 200) {
                                testModelRes = response.body();
                                if (testModelRes != null) {
                                    if (testModelRes.getXSts().equals("1")) {
                                        Log.d(TAG, "onResponse: question list array size" + testModelRes.getXQuestionAnswerList().size());
                                        // A new list replaces any earlier contents, so a repeat
                                        // load does not append duplicates.
                                        alQuestionList = new ArrayList<>();
                                        for (int i = 0; i < testModelRes.getXQuestionAnswerList().size(); i++) {

                                            alQuestionList.add(testModelRes.getXQuestionAnswerList().get(i));
                                        }
                                    }
                                    // This sits outside the status check. A status other than "1"
                                    // still leads to the second request, with alQuestionList left
                                    // empty.
                                    getSelectedQuestionList();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<QuestionListModelRes> call, Throwable t) {
                            // On failure only a toast appears. The saved-answers request never
                            // starts, so the list stays empty.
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
     * Fetches this registration's saved answers and decides how to seed the local table before
     * building the adapter. It shows the progress dialog, which every callback path hides again.
     */
    private void getSelectedQuestionList() {

        if (CustomNetwork.isNetworkAvailable(mContext)) {
            CustomProgress.showProgress(mContext);

            ApiSWPHelperSClass.getClient().create(ApiWebservices.class).getSelectedQuestionListRes(regId)
                    .enqueue(new Callback<SelectedQuestionListModel>() {
                        @Override
                        public void onResponse(Call<SelectedQuestionListModel> call, Response<SelectedQuestionListModel> response) {
                            CustomProgress.hideprogress();
                            request_code = response.code();
                            if (request_code == 200) {
                                selectQuestionModelRes = response.body();
                                if (selectQuestionModelRes != null) {
                                    if (selectQuestionModelRes.getXSts().equals("1")) {

                                        alSelectedQuestionList = new ArrayList<>();
                                        // The type and exam id from this response are what
                                        // getupdateSanmatiTestWS later sends, not the values from
                                        // the preferences or extras.
                                        pratiType = selectQuestionModelRes.getXPtype();
                                        ExamId = selectQuestionModelRes.getXPratiid();
                                        // If answers were saved before, each one is copied into
                                        // the local table. Otherwise every question from the first
                                        // request is inserted with "0" for both answer values.
                                        if (selectQuestionModelRes.getXQuestionAnswerList().size() > 0) {

                                            Log.d(TAG, "onResponse: selected question list array size" + selectQuestionModelRes.getXQuestionAnswerList().size());

                                            for (int i = 0; i < selectQuestionModelRes.getXQuestionAnswerList().size(); i++) {

                                                setSelectedLocalDbData(selectQuestionModelRes, i);
                                                alSelectedQuestionList.add(selectQuestionModelRes.getXQuestionAnswerList().get(i));
                                                // Overwritten on each iteration, so the last saved
                                                // answer's lock flag decides the lock state for the
                                                // whole paper.
                                                lock_status = selectQuestionModelRes.getXQuestionAnswerList().get(i).getXLockans();

                                            }
                                        } else {
                                            // No saved answers yet: seed the local DB with every question unanswered
                                            if (alQuestionList.size() > 0) {

                                                // Each question gets one row with "0" in both answer
                                                // columns. xCans is read but not passed to
                                                // insertData.
                                                for (int i = 0; i < alQuestionList.size(); i++) {
                                                    String xQid = alQuestionList.get(i).getXQid();
                                                    String xCans = alQuestionList.get(i).getXCans();
                                                    String newAns = "0";
                                                    if (swayambhuExamSelectDB.insertData(xQid, newAns, newAns)) {
                                                        Log.d(TAG, "setSelectedLocalDbData: from qestion insrted  ");
                                                    } else {
                                                        Log.d(TAG, "setSelectedLocalDbData:  from qestion data insterted failed  ");
                                                    }
                                                }
                                            } else {
                                                Log.d(TAG, "onResponse:  main quesion empty");
                                            }
                                        }

                                        // A "y" lock hides the save and lock buttons, so a locked
                                        // paper cannot be resubmitted from this screen. Any other
                                        // value leaves them visible.
                                        if (lock_status.equals("y")) {
                                            linLayFooterControls.setVisibility(View.GONE);
                                        }

                                        // The activity is passed in so the adapter can call
                                        // checkAnswer when the user picks an option.
                                        sanmatiEditTestAdapter = new SwayambhuEditTestAdapter(mContext, alQuestionList, alSelectedQuestionList, SwayambhuEditTestActivity.this);
                                        rvData.setLayoutManager(new LinearLayoutManager(mContext));
                                        // Keeps as many off-screen item views as there are saved
                                        // answers instead of rebinding them. With no saved answers
                                        // the cache size is 0.
                                        rvData.setItemViewCacheSize(alSelectedQuestionList.size());
                                        rvData.setNestedScrollingEnabled(false);
                                        rvData.setAdapter(sanmatiEditTestAdapter);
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

    /**
     * Inserts the i-th saved answer as question id, chosen option and the server's correct-answer
     * value. A failed insert is only logged, and that question then has no row to send.
     */
    private void setSelectedLocalDbData(SelectedQuestionListModel selectQuestionModelRes, int i) {
        String p_queid = selectQuestionModelRes.getXQuestionAnswerList().get(i).getXQueid();
        String answers = selectQuestionModelRes.getXQuestionAnswerList().get(i).getXPansopt();
        String questionCorrectAnswer = selectQuestionModelRes.getXQuestionAnswerList().get(i).getXPcorrectans();

        if (swayambhuExamSelectDB.insertData(p_queid, answers, questionCorrectAnswer)) {
            Log.d(TAG, "setSelectedLocalDbData: insrted  ");
        } else {
            Log.d(TAG, "setSelectedLocalDbData: data insterted failed  ");
        }
    }

    /**
     * Public entry point the adapter calls for each answer change. It logs the values and forwards
     * them unchanged to updateFunction.
     */
    public void checkAnswer(String qid, String checkAns, String newAns) {

        Log.d(TAG, "checkAnswer: question id qid " + qid);
        Log.d(TAG, "checkAnswer: question id checkAns " + checkAns);
        Log.d(TAG, "checkAnswer: question id newAns " + newAns);

        updateFunction(qid, checkAns, newAns);

    }

    /**
     * Passes the question id and both answer values to updateNewData. A false result is only
     * logged, and the user sees nothing.
     */
    private void updateFunction(String p_queid, String answers, String questionNewAnswer) {

        if (swayambhuExamSelectDB.updateNewData(p_queid, answers, questionNewAnswer)) {
            Log.d(TAG, "updateFunction: updated  ");
        } else {
            Log.d(TAG, "updateFunction: data update failed  ");
        }
    }


    /**
     * Replaces the snapshot with every row currently in the local table. Save and lock run it just
     * before getArrayData so the payload reflects the latest edits.
     */
    private void getAllQuestionData() {

        alSelectedQuestionAnswrtList = new ArrayList<>();
        alSelectedQuestionAnswrtList = swayambhuExamSelectDB.getAllData();

        for (int k = 0; k < alSelectedQuestionAnswrtList.size(); k++) {
            Log.d(TAG, "getAllQuestionData: ---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------- ");
            Log.d(TAG, "getAllQuestionData: alquestionList id " + alSelectedQuestionAnswrtList.get(k).getX_QID());
            Log.d(TAG, "getAllQuestionData: alquestionList cans id " + alSelectedQuestionAnswrtList.get(k).getX_CANS());
            Log.d(TAG, "getAllQuestionData: alquestionList newa_ans " + alSelectedQuestionAnswrtList.get(k).getX_NEWANS());
            Log.d(TAG, "getAllQuestionData: ---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------- ");

        }
    }

    /**
     * The save and lock buttons open confirmation dialogs. Each notice opens the web view, with a
     * tag telling it which notice was tapped.
     */
    @OnClick({R.id.button_save, R.id.button_lock, R.id.tv_notice1, R.id.tv_notice2, R.id.tv_notice3})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.button_save:
                openSavePopUP();
                break;
            case R.id.button_lock:
                openLockPopUP();
                break;
            case R.id.tv_notice1:
                startActivity(new Intent(mContext, WebViewDisplayActivity.class).putExtra("tag", "1"));
                break;
            case R.id.tv_notice2:
                startActivity(new Intent(mContext, WebViewDisplayActivity.class).putExtra("tag", "2"));
                break;
            case R.id.tv_notice3:
                startActivity(new Intent(mContext, WebViewDisplayActivity.class).putExtra("tag", "3"));
                break;
        }
    }

    /**
     * Confirmation dialog for a plain save. The "Save" action is wired as the negative button and
     * the "Cancel" label as the positive one. Saving sends whatever lock_status currently holds.
     */
    private void openSavePopUP() {
        View dailogView = LayoutInflater.from(mContext).inflate(R.layout.question_paper_save_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        builder.setView(dailogView);
        builder.setCancelable(true)
                .setPositiveButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int i) {
                                dialog.dismiss();
                            }
                        })

                .setNegativeButton("Save",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int i) {
                                dialog.cancel();

                                getAllQuestionData();
                                getArrayData();
                            }
                        });
        // Red title: the span runs from 0 to 4, which covers all four characters of "Save".
        final ForegroundColorSpan fcsRed = new ForegroundColorSpan(Color.RED);

        SpannableStringBuilder ssbuilder = new SpannableStringBuilder("Save");
        ssbuilder.setSpan(fcsRed, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setTitle(ssbuilder);

        final AlertDialog alertD = builder.create();
        // AlertDialog buttons exist only once the dialog is shown, so the positive button's
        // listener is replaced inside onShow. That listener closes the dialog explicitly.
        alertD.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                Button b = alertD.getButton(AlertDialog.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {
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
     * Confirmation dialog offering save or lock. The "Lock" button's builder handler does nothing.
     * Its real action is attached in onShow, where it sets lock_status to "y" before submitting.
     * "Save" submits with the current lock_status.
     */
    private void openLockPopUP() {

        View dailogView = LayoutInflater.from(mContext).inflate(R.layout.question_paper_lock_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        builder.setView(dailogView);
        builder.setCancelable(true)
                .setPositiveButton("Lock",
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int i) {
                            }
                        })
                .setNegativeButton("Save",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int i) {
                                dialog.cancel();

                                getAllQuestionData();
                                getArrayData();
                            }
                        });

        final ForegroundColorSpan fcsRed = new ForegroundColorSpan(Color.RED);

        SpannableStringBuilder ssbuilder = new SpannableStringBuilder("Save / Lock");
        // The span end of 11 matches the length of "Save / Lock": four letters, space, slash,
        // space, four letters.
        ssbuilder.setSpan(fcsRed, 0, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setTitle(ssbuilder);

        final AlertDialog alertD = builder.create();
        alertD.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                Button b = alertD.getButton(AlertDialog.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Set before the payload is built so the request carries "y". It stays "y"
                        // even if the request then fails.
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
     * Builds the payload from the table snapshot as single-quoted objects. For example, rows (11,
     * answer 2, cans 3) and (12, answer 0, cans 0) with regId R and exam E give
     * [{'P_REGID':'R','P_EXAMID':'E','P_QUEID':'11','P_ANS':'2','P_CANS':'3'},{'P_REGID':'R',...,'P_QUEID':'12','P_ANS':'0','P_CANS':'0'}].
     * It then submits the result.
     */
    private void getArrayData() {

        questionAray = "";
        if (alSelectedQuestionAnswrtList != null) {
            if (alSelectedQuestionAnswrtList.size() > 0) {

                for (int i = 0; i < alSelectedQuestionAnswrtList.size(); i++) {

                    // The exam id inside each object comes from the "SWAYAMBHU_pratiyogita_id"
                    // preference. The server-provided ExamId is sent separately as its own request
                    // field.
                    EXMID = mySharedPreference.getMyString("SWAYAMBHU_pratiyogita_id");
                    QID = alSelectedQuestionAnswrtList.get(i).getX_QID();
                    NEWANS = alSelectedQuestionAnswrtList.get(i).getX_NEWANS();
                    CANS = alSelectedQuestionAnswrtList.get(i).getX_CANS();

                    Log.d(TAG, "getArrayData: EXMID " + EXMID + "   ");
                    Log.d(TAG, "getArrayData: QID " + QID + "   ");
                    Log.d(TAG, "getArrayData: NEWANS " + NEWANS + "   ");
                    Log.d(TAG, "getArrayData: CANS " + CANS + "   ");
                    Log.d(TAG, "getArrayData:--------------------------------------");

                    // The first object opens the array with "[", and each later object is prefixed
                    // with a comma. This keeps exactly one separator between neighbouring objects.
                    if (i == 0) {
                        questionAray += "[{'P_REGID':'" + regId + "'," + "'P_EXAMID':'" + EXMID + "'," +
                                "'P_QUEID':'" + QID + "'," +
                                "'P_ANS':'" + NEWANS + "'," +
                                "'P_CANS':'" + CANS + "'}";

                        Log.d(TAG, "onCheckedChanged: allP1--->   " + questionAray);
                    } else {

                        questionAray += ",{'P_REGID':'" + regId + "'," + "'P_EXAMID':'" + EXMID + "'," +
                                "'P_QUEID':'" + QID + "'," +
                                "'P_ANS':'" + NEWANS + "'," +
                                "'P_CANS':'" + CANS + "'}";

                        Log.d(TAG, "onCheckedChanged: allP2--->   " + questionAray);
                    }
                }

                questionAray.substring(1);
                // Closes the array after the last object.
                questionAray = questionAray.concat("]");
                Log.d(TAG, "onCheckedChanged: set--->   " + questionAray);

            } else {
                // For an empty snapshot, the table is read again. If rows now exist, the recursive
                // call builds and submits the payload. The return stops this call from also
                // submitting an empty array, so nothing is sent while the table stays empty.
                getAllQuestionData();
                if (alSelectedQuestionAnswrtList.size() > 0) {
                    getArrayData();
                }
                return;
            }
        } else {
            getAllQuestionData();
            getArrayData();
        }

        // Sends the registration id and the built array string to the update request.
        getupdateSanmatiTestWS(regId, questionAray);
    }

    /**
     * Posts the answers with the lock status, exam id, payment id and type. A status of "1" shows
     * the server message and closes the screen. Any other status shows the message and keeps the
     * screen open so the user can try again.
     */
    private void getupdateSanmatiTestWS(String red_id, String question_array) {

        if (CustomNetwork.isNetworkAvailable(mContext)) {
            CustomProgress.showProgress(mContext);
            ApiSWPHelperSClass.getClient().create(ApiWebservices.class)
                    .getUpdateTestModelRes(red_id, question_array, lock_status, ExamId, pay_status, pratiType)
                    .enqueue(new Callback<CommonSuceessModelRes>() {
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

    /**
     * The toolbar up arrow goes through the same path as the system back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                return true;


            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * super.onBackPressed already finishes the activity in the default case. The extra finish call
     * keeps the screen closing even if back handling is changed.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
