/*
 * Runs a question-and-answer test screen followed by an optional payment. On creation it reads the
 * stored session and user details, clears the local exam table, picks the fee by comparing today
 * with a stored bonus date, then fetches the question list, seeds one local row per question and
 * shows the questions in a RecyclerView. Answers reach the local table through checkAnswer; submit
 * reads every row back, packs the rows with the user fields into one request and, when the server
 * accepts it, offers a payment dialog. Paying builds a SHA-512 hash and opens the payment kit's
 * PWECouponsActivity, and a successful result is parsed and reported to the server before the
 * participant list opens. Mutable fields carry data between these asynchronous steps, so setupview
 * must run before any network call.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easebuzz.payment.kit.PWECouponsActivity;
import com.raldetor.brandcommunity.jaijinendra.AdapterFile.SanmatiTestAdapter;
import com.raldetor.brandcommunity.jaijinendra.DBManagers.DBModels.BalExamTestDB;
import com.raldetor.brandcommunity.jaijinendra.DBManagers.DBModels.BalPratiyogitaDB;
import com.raldetor.brandcommunity.jaijinendra.Model.CommonSuceessModelRes;
import com.raldetor.brandcommunity.jaijinendra.Model.SanmatiQuestionListModel;
import com.raldetor.brandcommunity.jaijinendra.Model.SelectedExamModelData;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiSPHelperClass;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiWebservices;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity.SanmStartActivity;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomNetwork;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomProgress;
import com.raldetor.brandcommunity.jaijinendra.Utils.MySharedPreference;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SanmatiTestActivity extends AppCompatActivity {


    private static final String TAG = "TAG";
    @BindView(R.id.rvData)
    RecyclerView rvData;
    @BindView(R.id.button_reset)
    Button buttonReset;
    @BindView(R.id.button_submit)
    Button buttonSubmit;
    @BindView(R.id.linLayFooterControls)
    LinearLayout linLayFooterControls;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.ll_main)
    RelativeLayout llMain;

    //LocalDB
    BalPratiyogitaDB balPratiyogitaDB;
    /**
     * Local table holding one row per question; setLocalDbData seeds it, updateFunction writes
     * answers into it and getAllQuestionData reads it back.
     */
    BalExamTestDB balExamTestDB;

    /**
     * Latest question-list response; getUserdata reads the user fields from it, so it must be
     * assigned before getUserdata runs.
     */
    SanmatiQuestionListModel testModelRes;
    private CommonSuceessModelRes testAnswerModelRes, memberModelRes;

    MySharedPreference mySharedPreference;
    /**
     * Session id from shared preferences; it is the key of the question-list request and is sent
     * again as P_PAYID, and an empty value sends the user to the rules screen.
     */
    String testSession = "";
    /**
     * Per-question scratch fields that setLocalDbData and getArrayData overwrite for each row, so
     * after a loop they hold only the last row processed.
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

    /**
     * User details copied from the question-list response by getUserdata and later sent with the
     * answers; they stay empty if that response never arrived with status "1".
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

    /**
     * Questions given to the adapter, in the same order as the server's list.
     */
    ArrayList<SanmatiQuestionListModel.XQuestionAnswerListEntity> alTestList = new ArrayList<>();
    SanmatiTestAdapter sanmatiTestAdapter;
    Context mContext;
    /**
     * Request body for the answer upload; getArrayData rebuilds it on each submit.
     */
    private HashMap<String, String> hm_sanmati_test = new HashMap<>();
    private int request_code;
    String questionAray;
    /**
     * Rows read back from the local table by getAllQuestionData; getArrayData depends on it being
     * filled first.
     */
    List<SelectedExamModelData> alquestionList;
    String sessionId = "";
    String username = "";
    String userMobile = "";
    String userEmail = "";
    /**
     * Fee as text; it starts at "20", setupview may replace it from the stored amounts, and
     * goToPaymentFunction parses it into the payment amount.
     */
    String total_pay = "20";
    String registrationId = "";
    String current_date, bonus_date;
    String regular_amount, extra_amount;
    private String email_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setupview must come before getTestQuestion because it assigns mContext and testSession,
        // which the network check and the request both use.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sanmati_test);
        ButterKnife.bind(this);
        setupview();
        getTestQuestion();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.sm_swayambhu_menu, menu);
        // Hides the first seven items of the inflated menu; the menu resource needs at least seven
        // items, otherwise getItem would throw IndexOutOfBoundsException.
        menu.getItem(0).setVisible(false);
        menu.getItem(1).setVisible(false);
        menu.getItem(2).setVisible(false);
        menu.getItem(3).setVisible(false);
        menu.getItem(4).setVisible(false);
        menu.getItem(5).setVisible(false);
        menu.getItem(6).setVisible(false);
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up arrow closes this screen.
            case android.R.id.home:
                finish();
                break;
            case R.id.action_logout:
                // With no session there is nothing to clear, so the start screen opens and this
                // activity stays open; with a session the stored preferences are cleared and this
                // activity closes.
                if (testSession.equals("")) {
                    Intent iHome = new Intent(SanmatiTestActivity.this, SanmStartActivity.class);

                    startActivity(iHome);
                } else {
                    mySharedPreference.clearsession();
                    Intent aLogin = new Intent(SanmatiTestActivity.this, SanmStartActivity.class);
                    startActivity(aLogin);
                    finish();
                    Toast.makeText(getApplicationContext(), "Logged Out Successfully", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    private void getTestQuestion() {
        Log.d(TAG, "getTestQuestion: testSession " + testSession);
        // The check uses mContext, which setupview assigns.
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            CustomProgress.showProgress(mContext);
            Call<SanmatiQuestionListModel> call = ApiSPHelperClass
                    .getClient()
                    .create(ApiWebservices.class)
                    .getQuestionListRes(testSession);


            call.enqueue(new Callback<SanmatiQuestionListModel>() {
                @Override
                public void onResponse(Call<SanmatiQuestionListModel> call, Response<SanmatiQuestionListModel> response) {
                    CustomProgress.hideprogress();
                    // Only HTTP 200 with status "1" fills the list; any other code or status hides
                    // the progress and shows nothing.
                    request_code = response.code();
                    if (request_code == 200) {
                        testModelRes = response.body();
                        if (testModelRes != null) {
                            if (testModelRes.getXSts().equals("1")) {
                                // The user fields are copied before the loop, so they are set even
                                // when the question list is empty.
                                getUserdata();

                                // Each question is seeded into the local table and added to the
                                // adapter list in one pass, keeping both in response order.
                                for (int i = 0; i < testModelRes.getXQuestionAnswerList().size(); i++) {
                                    setLocalDbData(testModelRes, i);
                                    alTestList.add(testModelRes.getXQuestionAnswerList().get(i));
                                }

                                // The adapter receives this activity as well as the list, which
                                // gives it a way to reach public methods such as checkAnswer.
                                sanmatiTestAdapter = new SanmatiTestAdapter(mContext,
                                        alTestList, SanmatiTestActivity.this);
                                rvData.setLayoutManager(new LinearLayoutManager(mContext));
                                rvData.setAdapter(sanmatiTestAdapter);
                                // A cache as large as the list keeps a view for every row, so a
                                // row scrolled off screen is kept rather than rebound for another
                                // question.
                                rvData.setItemViewCacheSize(alTestList.size());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<SanmatiQuestionListModel> call, Throwable t) {
                    CustomProgress.hideprogress();
                    // The empty-string prefix turns a null message into the text "null" instead of
                    // a NullPointerException.
                    Toast.makeText(mContext, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            CustomProgress.hideprogress();
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }
    }

    private void getUserdata() {
        // Copies the response's user fields into the public fields that getArrayData later puts
        // into the upload map.
        regId = testModelRes.getXRegid();
        pratiId = testModelRes.getXPratiid();
        fname = testModelRes.getXFname();
        mname = testModelRes.getXMname();
        lname = testModelRes.getXLname();
        endfname = testModelRes.getXEngfname();
        address = testModelRes.getXAddr();
        city = testModelRes.getXCity();
        distId = testModelRes.getXDistid();
        stateId = testModelRes.getXStateid();
        pincode = testModelRes.getXPincd();
        bdate = testModelRes.getXBirthdate();
        mobile = testModelRes.getXMobile();
        email = testModelRes.getXEmail();
        pratiType = testModelRes.getXPtype();
    }

    private void setLocalDbData(SanmatiQuestionListModel testModelRes, int i) {
        // Copies the question's fields into the scratch fields; only QID goes into the local
        // table, with "0" in both of the other columns.
        QID = testModelRes.getXQuestionAnswerList().get(i).getXQid();
        EXMID = testModelRes.getXQuestionAnswerList().get(i).getXExmid();
        QUE = testModelRes.getXQuestionAnswerList().get(i).getXQue();
        OPT1 = testModelRes.getXQuestionAnswerList().get(i).getXOpt1();
        OPT_POS1 = testModelRes.getXQuestionAnswerList().get(i).getXOptPos1();
        OPT2 = testModelRes.getXQuestionAnswerList().get(i).getXOpt2();
        OPT_POS2 = testModelRes.getXQuestionAnswerList().get(i).getXOptPos2();
        OPT3 = testModelRes.getXQuestionAnswerList().get(i).getXOpt3();
        OPT_POS3 = testModelRes.getXQuestionAnswerList().get(i).getXOptPos3();
        CANS = testModelRes.getXQuestionAnswerList().get(i).getXCans();

        // The insert result is only logged, so a failed insert does not stop the loop and that
        // question simply has no local row.
        if (balExamTestDB.insertData(QID, "0", "0")) {
            Log.d(TAG, "setLocalDbData: insrted  ");
        } else {
            Log.d(TAG, "setLocalDbData: data insterted failed  ");
        }
    }

    private void setupview() {
        // mContext is the activity itself and every later Toast, progress and network call uses
        // it.
        mContext = this;
        mySharedPreference = new MySharedPreference(this);
        // Every value read here comes from shared preferences written by earlier screens.
        testSession = mySharedPreference.getMyString("sanmati_prati_session_id");
        username = mySharedPreference.getMyString("sanmati_prati_user_name");
        userMobile = mySharedPreference.getMyString("sanmati_prati_user_mobile");
        userEmail = mySharedPreference.getMyString("sanmati_prati_user_email");
        registrationId = mySharedPreference.getMyString("sanmati_prati_registration_id");
        bonus_date = mySharedPreference.getMyString("sanmati_prati_pratyogita_bonusDate");
        regular_amount = mySharedPreference.getMyString("sanmati_prati_pratyogita_amont");
        extra_amount = mySharedPreference.getMyString("sanmati_prati_pratyogita_extraamont");

        //Local Database
        balPratiyogitaDB = new BalPratiyogitaDB(mContext);
        balExamTestDB = new BalExamTestDB(mContext);

        // Clearing the table before the fetch means the rows seeded afterwards belong only to the
        // questions loaded now.
        balExamTestDB.deleteLocalDB();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // finish() does not return, so the rest of this method and the question fetch in onCreate
        // still run after the redirect starts.
        if (testSession != null && testSession.equals("")) {
            Intent aLogin = new Intent(mContext, SanmatiNiyamavaliActivity.class);
            startActivity(aLogin);
            finish();
        }


        //get total payment
        String pattern = "dd-MM-yyyy";
        // The same formatter both writes today's date and parses both values, so both must use the
        // dd-MM-yyyy pattern.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        String date = simpleDateFormat.format(new Date());
        current_date = date;
        // Both dd-MM-yyyy dates are compared as dates; text that can't be parsed is compared as is.
        int s;
        try {
            // For example, a current date one day after the bonus date parses to a later Date and
            // compareTo gives a positive s.
            s = simpleDateFormat.parse(current_date).compareTo(simpleDateFormat.parse(bonus_date));
        } catch (ParseException e) {
            s = current_date.compareTo(bonus_date);
        }
        // s > 0 (after the bonus date) charges extra_amount, s < 0 (before it) charges
        // regular_amount, and s == 0 (on the bonus date itself) keeps the initial "20".
        if (s > 0) {
            Log.d(TAG, "validateDates: bonus_date current_date is after bonus_date");
            total_pay = extra_amount;
        } else if (s < 0) {
            total_pay = regular_amount;
            Log.d(TAG, "validateDates: bonus_date current_date is before bonus_date");
        }


    }


    @OnClick({R.id.button_submit, R.id.button_reset})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            // The order matters: getAllQuestionData fills alquestionList, which getArrayData then
            // packs and sends.
            case R.id.button_submit:
                getAllQuestionData();
                getArrayData();
                break;
            case R.id.button_reset:
                break;
        }
    }


    /**
     * Public entry that records an answer for a question id in the local table; nothing in this
     * class calls it, so it is meant for holders of the activity such as the adapter.
     */
    public void checkAnswer(String qid, String ans, String cans) {

        updateFunction(qid, ans, cans);

    }

    private void updateFunction(String qid, String ans, String cans) {

        // The update result is only logged; a failed update leaves that question's stored answer
        // as it was, "0" if it was never answered.
        if (balExamTestDB.updateNewData(qid, ans, cans)) {
            Log.d(TAG, "checkAnswer: updated  ");
        } else {
            Log.d(TAG, "checkAnswer: data update failed  ");
        }
    }

    private void getAllQuestionData() {
        // A new BalExamTestDB replaces the field before the read.
        balExamTestDB = new BalExamTestDB(this);

        alquestionList = new ArrayList<>();

        // The list just created is replaced by the one the table returns.
        alquestionList = balExamTestDB.getAllQuestions();

        // Logs the question id, correct answer and chosen answer of each row.
        for (int i = 0; i < alquestionList.size(); i++) {
            Log.d(TAG, "onViewClicked: ---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------- ");
            Log.d(TAG, "onViewClicked: alquestionList quesion id " + alquestionList.get(i).getX_QID());
            Log.d(TAG, "onViewClicked: alquestionList corect ans " + alquestionList.get(i).getX_CANS());
            Log.d(TAG, "onViewClicked: alquestionList new ans " + alquestionList.get(i).getX_NEWANS());
            Log.d(TAG, "onViewClicked: ---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------- ");
        }
        Log.d(TAG, "getAllQuestionData: ");

    }

    private void getArrayData() {
        // Reset on each call so a second submit does not append to the first submit's text.
        questionAray = "";
        if (alquestionList != null) {
            if (alquestionList.size() > 0) {

                for (int i = 0; i < alquestionList.size(); i++) {

                    // Every row is sent with pratiId as its exam id, not the exam id stored with
                    // the question.
                    EXMID = pratiId;
                    QID = alquestionList.get(i).getX_QID();
                    NEWANS = alquestionList.get(i).getX_NEWANS();
                    CANS = alquestionList.get(i).getX_CANS();

                    // The first row opens the array; with two rows the finished text is
                    // [{'P_REGID':'r','P_EXAMID':'p','P_QUEID':'q1','P_ANS':'a1','P_CANS':'c1'},{...q2...}]
                    // using single quotes throughout.
                    if (i == 0) {
                        questionAray = questionAray + "[{'P_REGID':'" + regId + "','P_EXAMID':'" + EXMID + "','P_QUEID':'" + QID + "','P_ANS':'" + NEWANS + "','P_CANS':'" + CANS + "'}";
                        Log.d(TAG, "onCheckedChanged: allP1--->   " + questionAray);
                    } else {
                        // Later rows are prefixed with a comma so the objects stay separated
                        // inside the array.
                        questionAray = questionAray + "," + "{'P_REGID':'" + regId + "','P_EXAMID':'" + EXMID + "','P_QUEID':'" + QID + "','P_ANS':'" + NEWANS + "','P_CANS':'" + CANS + "'}";
                        Log.d(TAG, "onCheckedChanged: allP2--->   " + questionAray);
                    }
                }
                questionAray.substring(1);
                // Closes the bracket opened by the first row.
                questionAray = questionAray.concat("]");


                Log.d(TAG, "onCheckedChanged: set--->   " + questionAray);

            } else {
                // With no rows the table is read again and the method returns without sending, so
                // nothing is uploaded until submit is pressed again.
                getAllQuestionData();
                return;
            }
        } else {
            getAllQuestionData();
            return;
        }


        //------------------------hashmap----------------------------------------------------------------

        hm_sanmati_test = new HashMap<>();
        // Form fields for the answer upload, taken from the user details that getUserdata copied.
        hm_sanmati_test.put("P_FNAME", fname);
        hm_sanmati_test.put("P_MNAME", mname);
        hm_sanmati_test.put("P_LNAME", lname);
        hm_sanmati_test.put("PFULLNAME", endfname);
        hm_sanmati_test.put("P_ADDR", address);

        hm_sanmati_test.put("P_STATEID", stateId);
        hm_sanmati_test.put("P_DISTID", distId);
        hm_sanmati_test.put("P_CITYNM", city);
        hm_sanmati_test.put("P_PINCD", pincode);
        hm_sanmati_test.put("P_MOBNO", mobile);

        hm_sanmati_test.put("P_EMAIL", email);
        hm_sanmati_test.put("P_TYPE", pratiType);
        hm_sanmati_test.put("P_CPRATIYOGITA", pratiId);
        hm_sanmati_test.put("P_REGID", regId);
        // The session id is sent as P_PAYID.
        hm_sanmati_test.put("P_PAYID", testSession);

        // The whole answer array travels as one text field.
        hm_sanmati_test.put("P_PRODUCT_ARRAY", questionAray);

        getAddSanmatiTestWS(hm_sanmati_test);
    }

    private void getAddSanmatiTestWS(HashMap<String, String> hm_sanmati_test) {
        // Without a network the upload is skipped and only a message is shown.
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            CustomProgress.showProgress(mContext);
            Call<CommonSuceessModelRes> call = ApiSPHelperClass
                    .getClient()
                    .create(ApiWebservices.class)
                    .getTestUpdateRes(hm_sanmati_test);

            call.enqueue(new Callback<CommonSuceessModelRes>() {
                @Override
                public void onResponse(Call<CommonSuceessModelRes> call, Response<CommonSuceessModelRes> response) {
                    CustomProgress.hideprogress();
                    request_code = response.code();

                    if (request_code == 200) {
                        testAnswerModelRes = response.body();
                        if (testAnswerModelRes != null) {
                            // Status "1" shows the server message and then the payment dialog; any
                            // other status shows only the message.
                            if (testAnswerModelRes.getXSts().equals("1")) {

                                Toast.makeText(mContext, "" + testAnswerModelRes.getXMsg(), Toast.LENGTH_SHORT).show();

                                openPopUp();

                            } else {
                                Toast.makeText(mContext, "" + testAnswerModelRes.getXMsg(), Toast.LENGTH_SHORT).show();

                            }
                        }
                    }


                }

                @Override
                public void onFailure(Call<CommonSuceessModelRes> call, Throwable t) {
                    CustomProgress.hideprogress();
                    // CustomNetwork.failureText turns the Throwable into the message shown.
                    Toast.makeText(mContext, CustomNetwork.failureText(t), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            CustomProgress.hideprogress();
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }
    }

    private void openPopUp() {
        LayoutInflater factory = LayoutInflater.from(mContext);
        // The dialog layout is inflated without a parent because AlertDialog supplies its own
        // container through setView.
        final View deleteDialogView = factory.inflate(R.layout.question_paper_lock_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(deleteDialogView);



        LinearLayout ll_main=deleteDialogView.findViewById(R.id.ll_main);
        // Hides the layout's ll_main section, so the dialog shows only its title and buttons.
        ll_main.setVisibility(View.GONE);
        // Not cancelable, so back presses and outside touches don't close it; only PAY or SKIP
        // does.
        builder.setCancelable(false)
                .setPositiveButton("PAY", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                })
                .setNegativeButton("SKIP", new DialogInterface.OnClickListener() {
                    // SKIP closes the dialog, opens the participant list and closes this screen
                    // without paying.
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel();
                        startActivity(new Intent(mContext, SanmatiPratiyogiListActivity.class));
                        finish();
                    }
                });
        //Change title text at runtime in alert box

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
        String title = "Do You Want To Payment";
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder(title);

        int start = 0;
        // The span covers index 0 up to the title's length, so the whole title is drawn in red.
        ssBuilder.setSpan(foregroundColorSpan, start, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setTitle(ssBuilder);


        final AlertDialog alertD = builder.create();

        // The positive button's click is replaced once shown so it starts the payment
        alertD.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // getButton returns the button only after the dialog is shown, which is why this
                // runs in onShow; the replaced listener does not dismiss on its own, so it calls
                // dismiss itself.
                Button button = (alertD).getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertD.dismiss();
                        goToPaymentFunction();
                    }
                });
            }
        });

        alertD.show();

    }

    /**
     * Payment request fields that goToPaymentFunction fills before computing the hash.
     */
    private String merchant_id;
    private String key;
    private String salt;
    private String hash = "";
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
    private String trxnId;
    private Float amount;
    private String productInfo;
    private String firstName;
    private String address1;
    private String address2;
    private String state;
    private String country;
    private String phone;
    private String zipcode;
    private String sUrl;
    private String fUrl;
    private String payMode;

    private void goToPaymentFunction() {

        // generate transaction id
        Random rand = new SecureRandom();

        // nextInt(30000) gives 0 to 29999, so the suffix runs from 1 to 30000; a draw of 41 yields
        // "ASDDF42".
        trxnId = "ASDDF" + (rand.nextInt(30000) + 1);
        try {
            // "20" parses to 20.0; text that is not a number, or null, falls back to 0.0.
            amount = Float.parseFloat(total_pay);
        } catch (Exception e) {
            amount = 0.0f;
        }
        productInfo = "Sanmati Pratiyogita";
        firstName = username;
        phone = userMobile;
        email_id = userEmail;

        // An empty stored email is replaced by a fixed address so the hash and the intent never
        // carry an empty email.
        if (email_id.equals("")) {
            email_id = "support@brand.example";
        }
        sUrl = "https://www.test.com/success";
        fUrl = "https://www.test.com/fail";


        // udf1 and udf2 become "" while udf3 to udf10 stay null; generateHashInputString treats
        // both the same way, as empty slots.
        udf1 = "";
        udf2 = "";

        address1 = "";
        address2 = "";
        city = "";
        state = "";
        country = "";
        zipcode = "";

        key = "YOUR_EASEBUZZ_KEY";//Pratiyogita Key
        salt = "YOUR_EASEBUZZ_SALT";//Pratiyogita salt

        payMode = "production";
        // The hash covers the same transaction id, amount, product, name, email and key that
        // setMerchantParameters puts into the intent.
        hash = hashCal("SHA-512", generateHashInputString(trxnId, amount, productInfo, firstName, email_id, key, udf1, udf2, udf3, udf4, udf5, udf6, udf7, udf8, udf9, udf10, salt));

        setMerchantParameters(trxnId, amount, productInfo, firstName, email_id, phone, sUrl, fUrl, key, udf1, udf2, udf3, udf4, udf5, address1, address2, city, state, country, zipcode, payMode, hash);

    }

    private String generateHashInputString(String txnId, Float amount, String productInfo, String firstName, String email, String key, String udf1, String udf2, String udf3, String udf4, String udf5, String udf6, String udf7, String udf8, String udf9, String udf10, String salt) {
        // Fields are joined with "|"; the Float amount is written by Float.toString, so 20 appears
        // as "20.0".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(key).append("|")
                .append(txnId).append("|")
                .append(amount).append("|")
                .append(productInfo).append("|")
                .append(firstName).append("|")
                .append(email).append("|");

        // A null udf still writes its "|", so the string always has all ten slots; with every udf
        // empty the run is ten "|" in a row.
        if (udf1 != null) stringBuilder.append(udf1).append("|");
        else stringBuilder.append("").append("|");

        if (udf2 != null) stringBuilder.append(udf2).append("|");
        else stringBuilder.append("").append("|");

        if (udf3 != null) stringBuilder.append(udf3).append("|");
        else stringBuilder.append("").append("|");

        if (udf4 != null) stringBuilder.append(udf4).append("|");
        else stringBuilder.append("").append("|");

        if (udf5 != null) stringBuilder.append(udf5).append("|");
        else stringBuilder.append("").append("|");

        if (udf6 != null) {
            stringBuilder.append(udf6).append("|");
        } else stringBuilder.append("").append("|");

        if (udf7 != null) {
            stringBuilder.append(udf7).append("|");
        } else stringBuilder.append("").append("|");

        if (udf8 != null) {
            stringBuilder.append(udf8).append("|");
        } else stringBuilder.append("").append("|");

        if (udf9 != null) {
            stringBuilder.append(udf9).append("|");
        } else stringBuilder.append("").append("|");

        if (udf10 != null) {
            stringBuilder.append(udf10).append("|");
        } else stringBuilder.append("").append("|");
        // The string ends with the salt, a "|" and the key again, giving
        // key|txnid|amount|productinfo|firstname|email|udf1..udf10|salt|key.
        stringBuilder.append(salt);
        stringBuilder.append("|");
        stringBuilder.append(key);
        return stringBuilder.toString();
    }

    public String hashCal(String type, String str) {
        // getBytes uses the platform default charset, which on Android is UTF-8.
        byte[] hashseq = str.getBytes();
        StringBuffer hexString = new StringBuffer();
        try {
            MessageDigest algorithm = MessageDigest.getInstance(type);
            // reset clears any earlier input before the single update below.
            algorithm.reset();
            algorithm.update(hashseq);
            byte messageDigest[] = algorithm.digest();


            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF turns a negative byte into 0 to 255; a byte of 0x0A gives "a",
                // padded to "0a", so SHA-512's 64 bytes always give 128 hex characters.
                String hex = Integer.toHexString(0xFF & messageDigest[i]);
                if (hex.length() == 1) hexString.append("0");
                hexString.append(hex);
            }

        } catch (NoSuchAlgorithmException nsae) {
        }

        // If the algorithm is not available the catch leaves the buffer empty and an empty string
        // is returned.
        return hexString.toString();
    }

    private void setMerchantParameters(String txnId, Float amount, String productInfo, String firstName, String email, String phone, String sUrl, String fUrl, String key, String udf1, String udf2, String udf3, String udf4, String udf5, String address1, String address2, String city, String state, String country, String zipcode, String payMode, String hash) {


        // Opens the payment kit's activity, which returns its outcome through onActivityResult.
        Intent intent = new Intent(this, PWECouponsActivity.class);
        // REORDER_TO_FRONT brings an existing instance of that activity to the front instead of
        // stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        intent.putExtra("txnid", txnId);
        // The amount is sent as a Float extra, not as text.
        intent.putExtra("amount", amount);
        intent.putExtra("productinfo", productInfo);
        intent.putExtra("firstname", firstName);
        intent.putExtra("email", email);
        intent.putExtra("phone", phone);
        intent.putExtra("key", key);
        intent.putExtra("udf1", "");
        intent.putExtra("udf2", "");
        intent.putExtra("udf3", "");
        intent.putExtra("udf4", "");
        intent.putExtra("udf5", "");
        intent.putExtra("address1", "address1");
        intent.putExtra("address2", "");
        intent.putExtra("city", "nasik");
        intent.putExtra("state", "mh");
        intent.putExtra("country", "india");
        intent.putExtra("zipcode", "422009");
        // The hash must match the fields it was computed from, or the payment request does not
        // line up with its signature.
        intent.putExtra("hash", hash);
        intent.putExtra("pay_mode", this.payMode);
        intent.putExtra("unique_id", "abcde");
        intent.putExtra("surl", "https://your.successurl.in/");
        intent.putExtra("furl", "https://your.failureurl.in/");

        // Request code 100 identifies this launch; onActivityResult does not check it.
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null Intent means the payment screen returned no data, which is reported as a
        // cancellation.
        if (data != null) {

            String result = data.getStringExtra("result");
            String payment_response = data.getStringExtra("payment_response");
            System.out.println("test result=:" + result);
            System.out.println("test payment response=:" + payment_response);
            try {
                // Only a result containing "payment_successfull" counts as success; every other
                // value, listed or not, goes to showFailActivity.
                if (result.contains("payment_successfull")) {
                    showSuccessActivity(payment_response);

                } else if (result.contains("retry_fail_error")) {
                    showFailActivity(payment_response);
                } else if (result.contains("error_noretry")) {
                    showFailActivity(payment_response);
                } else if (result.contains("txn_session_timeout")) {
                    showFailActivity(payment_response);
                } else if (result.contains("back_pressed")) {
                    showFailActivity(payment_response);
                } else if (result.contains("user_cancelled")) {
                    showFailActivity(payment_response);
                } else if (result.contains("error_server_error")) {
                    showFailActivity(payment_response);
                } else if (result.contains("user_failed")) {
                    showFailActivity(payment_response);
                } else {
                    showFailActivity(payment_response);
                }
            } catch (Exception e) {
                // Reached when result is null, because contains then throws, or when a handler
                // throws, for example on a null payment_response; title and message are assigned
                // only here.
                e.printStackTrace();
                title = "Fail";
                message = result + "";
                Toast.makeText(mContext, "Payment status could not be read.", Toast.LENGTH_LONG).show();
            }

        } else {
            Toast.makeText(this, "Payment transaction has been canceled.", Toast.LENGTH_LONG).show();
        }

    }

    private String title;
    private String message;

    private void showFailActivity(String payment_response) {
        // Failure only informs the user and logs the response; nothing is sent to the server.
        Toast.makeText(this, "Payment failed", Toast.LENGTH_LONG).show();
        Log.d("TAG", "showSuccessActivity: Payment failed " + payment_response.toString());
    }

    private void showSuccessActivity(String payment_response) {

        Toast.makeText(this, "Payment Success", Toast.LENGTH_LONG).show();
        Log.d("TAG", "showSuccessActivity: Payment sucess " + payment_response.toString());

        JSONObject j = null;
        try {
            // The response text must be a JSON object; a parse failure is only logged and the
            // server is never told of the payment.
            j = new JSONObject(payment_response.toString());
            handleDataMessage(j);
        } catch (Exception e) {
            Log.e(TAG, "Exception: jason " + e.getMessage());
        }

    }

    private void handleDataMessage(JSONObject json) {
        Log.e(TAG, "handleDataMessage: " + json.toString());
        String name = "";
        String deductionPer = "";
        String txnid = "";
        String addedon = "";
        String netAmoutnDebt = "";
        String amount = "";
        String easyid = "";

        try {
            // Keys are read in order and getString throws at the first missing one; if "txnid" is
            // missing, txnid, addedon, amount and easyid stay "" and payment still runs with those
            // blanks.
            name = json.getString("name_on_card");
            deductionPer = json.getString("deduction_percentage");
            netAmoutnDebt = json.getString("net_amount_debit");
            txnid = json.getString("txnid");
            addedon = json.getString("addedon");
            amount = json.getString("amount");
            easyid = json.getString("easepayid");

            Log.d(TAG, "handleDataMessage: name" + name);
            Log.d(TAG, "handleDataMessage: ded" + deductionPer);
            Log.d(TAG, "handleDataMessage: txnid" + txnid);
            Log.d(TAG, "handleDataMessage: date" + addedon);
            Log.d(TAG, "handleDataMessage: net_amount" + netAmoutnDebt);
            Log.d(TAG, "handleDataMessage: amount" + amount);
            Log.d(TAG, "handleDataMessage: easyid" + easyid);
        } catch (JSONException e) {
            Log.d(TAG, "handleDataMessage: " + e.toString());
            e.printStackTrace();

        }
        // The payment date is the device's current time, not the time in the response.
        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);
        // yyyy-MMM-dd uses the default locale, so the month is written as a short name such as Mar
        // rather than a number.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MMM-dd");
        String formattedDate = df.format(c);
        Log.d(TAG, "handleDataMessage: formattedDate " + formattedDate);

        //call for payment
        payment(regId, txnid, easyid, formattedDate);

    }

    private void payment(String registrationId, String txnid, String easyid, String cur_date) {
        // The registrationId parameter receives regId from the question-list response, hiding the
        // field of the same name that setupview loaded from preferences.
        Log.d(TAG, "payment: registrationId " + registrationId);
        Log.d(TAG, "payment: pratiId " + pratiId);
        Log.d(TAG, "payment: payment y");
        Log.d(TAG, "payment: txnid " + txnid);
        Log.d(TAG, "payment: easyid " + easyid);
        Log.d(TAG, "payment: cur_date " + cur_date);

        if (CustomNetwork.isNetworkAvailable(mContext)) {
            CustomProgress.showProgress(mContext);
            Call<CommonSuceessModelRes> call = ApiSPHelperClass
                    .getClient()
                    .create(ApiWebservices.class)
                    .getPaymentTestModelRes(registrationId, pratiId, "y", txnid, easyid, cur_date);

            call.enqueue(new Callback<CommonSuceessModelRes>() {
                @Override
                public void onResponse(Call<CommonSuceessModelRes> call, Response<CommonSuceessModelRes> response) {
                    CustomProgress.hideprogress();
                    request_code = response.code();

                    if (request_code == 200) {
                        memberModelRes = response.body();
                        if (memberModelRes != null) {
                            // Status "1" opens the participant list and closes this screen; any
                            // other status shows the server message and stays here.
                            if (memberModelRes.getXSts().equals("1")) {
                                Log.d(TAG, "onResponse: payment sucess ");
                                Toast.makeText(SanmatiTestActivity.this, "" + memberModelRes.getXMsg(), Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(mContext, SanmatiPratiyogiListActivity.class));
                                finish();
                            } else {
                                Log.d(TAG, "onResponse: payment failed ");
                                Toast.makeText(SanmatiTestActivity.this, "" + memberModelRes.getXMsg(), Toast.LENGTH_SHORT).show();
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
    public void onBackPressed() {
        // super.onBackPressed() already finishes the activity by default, so the extra finish()
        // leaves it finished either way.
        super.onBackPressed();
        finish();
    }
}
