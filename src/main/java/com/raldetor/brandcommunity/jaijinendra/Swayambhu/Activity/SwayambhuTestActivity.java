/*
 * Runs a question test for the logged-in session and then an optional payment. onCreate reads the
 * session and user fields from shared preferences and clears the local table through
 * SwayambhuBalExamTestDB. It then fetches the questions over Retrofit, seeds one local row per
 * question and shows them in a RecyclerView; each answer choice reaches the table through
 * checkAnswer. On submit the stored rows are read back, joined into one single-quoted array string
 * and posted with the profile fields, and a status "1" reply opens a dialog offering payment.
 * Paying hashes a pipe-joined string with SHA-512, launches PWECouponsActivity for a result and,
 * on success, posts the transaction ids before opening the list screen; the fields carry state
 * between these asynchronous steps.
 */
package com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easebuzz.payment.kit.PWECouponsActivity;
import com.raldetor.brandcommunity.jaijinendra.DBManagers.DBModels.SwayambhuBalExamTestDB;
import com.raldetor.brandcommunity.jaijinendra.Model.CommonSuceessModelRes;
import com.raldetor.brandcommunity.jaijinendra.Model.SanmatiQuestionListModel;
import com.raldetor.brandcommunity.jaijinendra.Model.SelectedExamModelData;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiWebservices;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Adapter.SwayambhuTestAdapter;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Retrofit.ApiSWPHelperSClass;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomNetwork;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomProgress;
import com.raldetor.brandcommunity.jaijinendra.Utils.MySharedPreference;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SwayambhuTestActivity extends AppCompatActivity {
    /**
     * Tag shared by every Log call in this class.
     */
    private static final String TAG = "TAG";
    @BindView(R.id.rvData)
    RecyclerView rvData;
    @BindView(R.id.button_submit)
    Button buttonSubmit;
    @BindView(R.id.linLayFooterControls)
    LinearLayout linLayFooterControls;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.button_reset)
    Button buttonReset;
    Context mContext;
    MySharedPreference mySharedPreference;
    SanmatiQuestionListModel testModelRes;
    /**
     * HTTP status of the latest reply; each of the three callbacks overwrites it, and only 200
     * lets processing go on.
     */
    private int request_code;
    /**
     * Rows handed to the adapter, in the order the server returned them; getTestQuestion appends
     * to it and nothing in this class clears it.
     */
    ArrayList<SanmatiQuestionListModel.XQuestionAnswerListEntity> alTestList = new ArrayList<>();
    SwayambhuTestAdapter sanmatiTestAdapter;
    /**
     * Form fields for the answer upload; getArrayData rebuilds the map on each submit.
     */
    private HashMap<String, String> hm_sanmati_test = new HashMap<>();
    private CommonSuceessModelRes testAnswerModelRes;

    /**
     * Profile fields copied by getUserdata from the question-list reply. They stay empty strings
     * until a status "1" reply arrives, and getArrayData sends whatever they hold at submit time.
     */
    public String regId = "", pratiId = "", fname = "", mname = "", lname = "", endfname = "",
            address = "", city = "", distId = "", stateId = "", pincode = "", bdate = "", mobile = "", email = "", pratiType = "";

    String sessionId = "";
    //userdata
    String username = "";
    private String title;
    private String message;
    String userMobile = "";
    String userEmail = "";
    /**
     * Fee as text; goToPaymentFunction parses "20" to 20.0 and falls back to 0 if parsing fails.
     */
    String total_pay = "20";
    /**
     * Session id from preferences. An empty value means no login: it picks the menu title and
     * triggers the redirect in setupview. It is also the key for the question request and is sent
     * as P_PAYID.
     */
    String testSession = "";
    /**
     * Read from preferences and sent with the payment confirmation, separately from regId taken
     * from the question reply.
     */
    String registrationId = "";

    String questionAray;
    /**
     * Snapshot of the local rows taken by getAllQuestionData; getArrayData builds the upload only
     * from this list.
     */
    List<SelectedExamModelData> alquestionList;
    SwayambhuBalExamTestDB swayambhuBalExamTestDB;
    /**
     * Scratch values overwritten per question in setLocalDbData and per row in getArrayData, so
     * they hold only the last row processed.
     */
    String QID = "", EXMID = "", QUE = "", OPT1 = "", OPT_POS1 = "", OPT2 = "", OPT_POS2 = "", OPT3 = "", OPT_POS3 = "", CANS = "", SEQ = "", NEWANS = "";

    /**
     * Payment values filled by goToPaymentFunction; hash receives the SHA-512 hex of the string
     * built by generateHashInputString.
     */
    private String merchant_id, phone, email_id, firstName, productInfo, trxnId, hash = "";
    private String zipcode, state, address1, address2, country;
    private String sUrl, fUrl;

    private Float amount;
    private String payMode, key, salt;
    private JSONObject split_pay;
    /**
     * udf3 to udf10 stay null in this class; generateHashInputString writes an empty slot for
     * null, so null and "" give the same hash input.
     */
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

    private CommonSuceessModelRes memberModelRes;
    @BindView(R.id.ll_main)
    RelativeLayout llMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swayambhu_test);
        ButterKnife.bind(this);
        // setupview must run first because it sets mContext, testSession and
        // swayambhuBalExamTestDB, which the request and its callback use. When the session is
        // empty, setupview starts another screen and calls finish, but getTestQuestion still runs.
        setupview();
        getTestQuestion();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Positions 0 to 4 and 6 are hidden by index, so position 5 and any item past 6 keep their
        // visibility; this depends on the item order in sm_swayambhu_menu.
        this.getMenuInflater().inflate(R.menu.sm_swayambhu_menu, menu);
        menu.getItem(0).setVisible(false);
        menu.getItem(1).setVisible(false);
        menu.getItem(2).setVisible(false);
        menu.getItem(3).setVisible(false);
        menu.getItem(4).setVisible(false);
        menu.getItem(6).setVisible(false);

        // testSession has already been read in setupview during onCreate, so the title matches the
        // stored session.
        if (testSession.equals("")) {
            menu.findItem(R.id.action_logout).setTitle("Login");
        } else {
            menu.findItem(R.id.action_logout).setTitle("Logout");
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.action_logout:
                // With no session the start screen opens and this one stays in the stack. With a
                // session, clearsession runs first and this screen finishes, so Back cannot return
                // to the test.
                if (testSession.equals("")) {
                    startActivity(new Intent(SwayambhuTestActivity.this, SwayambhuStartActivity.class));
                } else {
                    mySharedPreference.clearsession();
                    startActivity(new Intent(SwayambhuTestActivity.this, SwayambhuStartActivity.class));
                    finish();
                    Toast.makeText(getApplicationContext(), "Logged Out Successfully", Toast.LENGTH_SHORT).show();
                }
                break;
            // The Up arrow enabled in setupview arrives here.
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * Loads the questions for testSession, seeds the local table and fills the list; it runs once
     * from onCreate.
     */
    private void getTestQuestion() {
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            CustomProgress.showProgress(mContext);
            ApiSWPHelperSClass.getClient().create(ApiWebservices.class).getQuestionListRes(testSession).enqueue(new Callback<SanmatiQuestionListModel>() {
                @Override
                public void onResponse(Call<SanmatiQuestionListModel> call, Response<SanmatiQuestionListModel> response) {
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    if (request_code == 200) {
                        testModelRes = response.body();
                        if (testModelRes != null) {
                            // Only status "1" fills the screen. Other statuses, non-200 codes and
                            // a null body leave the list empty with no message.
                            if (testModelRes.getXSts().equals("1")) {
                                //name set
                                getUserdata();
                                for (int i = 0; i < testModelRes.getXQuestionAnswerList().size(); i++) {

                                    // Each question gets its local row before it is shown, so a
                                    // later checkAnswer for that id has a row to update.
                                    setLocalDbData(testModelRes, i);

                                    alTestList.add(testModelRes.getXQuestionAnswerList().get(i));
                                }
                                sanmatiTestAdapter = new SwayambhuTestAdapter(mContext, alTestList,
                                        SwayambhuTestActivity.this);
                                rvData.setLayoutManager(new LinearLayoutManager(mContext));
                                rvData.setAdapter(sanmatiTestAdapter);
                                // Sizing the view cache to the question count keeps every row view
                                // instead of rebinding it while scrolling.
                                rvData.setItemViewCacheSize(alTestList.size());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<SanmatiQuestionListModel> call, Throwable t) {
                    CustomProgress.hideprogress();
                    // The "" prefix turns a null message into the text "null" instead of failing.
                    Toast.makeText(mContext, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            CustomProgress.hideprogress();
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies the profile fields from testModelRes; it needs a non-null testModelRes, which the
     * caller checks.
     */
    private void getUserdata() {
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

    /**
     * Reads ten values for question i into the scratch fields, but only QID is stored, with both
     * answer columns starting at "0" until checkAnswer overwrites them.
     */
    private void setLocalDbData(SanmatiQuestionListModel testModelRes, int i) {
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

        // A failed insert is only logged; that question then has no row to update or upload.
        boolean inserData = swayambhuBalExamTestDB.insertData(QID, "0", "0");
        if (inserData == true) {
            Log.d(TAG, "setLocalDbData: insrted  ");
        } else {
            Log.d(TAG, "setLocalDbData: data insterted failed  ");
        }

    }

    /**
     * Loads the session and user values, prepares the local table and the action bar, and
     * redirects when no session is stored.
     */
    private void setupview() {

        mContext = this;
        mySharedPreference = new MySharedPreference(SwayambhuTestActivity.this);
        testSession = mySharedPreference.getMyString("SWAYAMBHU_session_id");
        username = mySharedPreference.getMyString("SWAYAMBHU_user_name");
        userMobile = mySharedPreference.getMyString("SWAYAMBHU_user_mobile");
        userEmail = mySharedPreference.getMyString("SWAYAMBHU_user_email");
        registrationId = mySharedPreference.getMyString("SWAYAMBHU_registration_id");

        swayambhuBalExamTestDB = new SwayambhuBalExamTestDB(mContext);
        // Runs before getTestQuestion inserts this test's rows.
        swayambhuBalExamTestDB.deleteLocalDB();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // A null session skips this check, and only an empty one redirects to
        // SwayambhuOldNiyamavaliActivity.
        if (testSession != null && testSession.equals("")) {
            startActivity(new Intent(mContext, SwayambhuOldNiyamavaliActivity.class));
            finish();
        }

    }


    /**
     * Both buttons are bound, but only button_submit has a case; a reset tap matches nothing and
     * has no effect.
     */
    @OnClick({R.id.button_submit, R.id.button_reset})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.button_submit:
                // Must run before getArrayData, which reads the alquestionList this call fills.
                getAllQuestionData();

                getArrayData();
                break;
        }
    }

    /**
     * Public entry point that records the chosen and correct answer for one question in the local
     * table.
     */
    public void checkAnswer(String questionID, String selectedAnsID, String correAnsID) {
        updateFunction(questionID, selectedAnsID, correAnsID);
    }

    /**
     * updateNewData is keyed by the question id; a failed update is only logged, so that row keeps
     * its earlier values.
     */
    private void updateFunction(String questionID, String selectedAnsID, String correAnsID) {
        boolean updateData = swayambhuBalExamTestDB.updateNewData(questionID, selectedAnsID, correAnsID);

        if (updateData == true) {
            Log.d(TAG, "checkAnswer: updated  ");
        } else
            Log.d(TAG, "checkAnswer: data update failed  ");
    }

    /**
     * Opens a fresh DB helper, replaces alquestionList with every stored row and logs each row's
     * id and answers.
     */
    private void getAllQuestionData() {

        swayambhuBalExamTestDB = new SwayambhuBalExamTestDB(SwayambhuTestActivity.this);

        alquestionList = new ArrayList<>();
        alquestionList = swayambhuBalExamTestDB.getAllQuestions();

        for (int i = 0; i < alquestionList.size(); i++) {
            Log.d(TAG, "onViewClicked: ---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------- ");

            Log.d(TAG, "onViewClicked: alquestionList quesion id " + alquestionList.get(i).getX_QID());
            Log.d(TAG, "onViewClicked: alquestionList corect ans " + alquestionList.get(i).getX_CANS());
            Log.d(TAG, "onViewClicked: alquestionList new ans " + alquestionList.get(i).getX_NEWANS());

            Log.d(TAG, "onViewClicked: ---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------- ");
        }

        Log.d(TAG, "getAllQuestionData: ");
    }

    /**
     * Builds the answer array from alquestionList and posts it with the profile fields. For two
     * rows with ids 5 and 7 the result is
     * "[{'P_REGID':'r','P_EXAMID':'p','P_QUEID':'5','P_ANS':'a','P_CANS':'c'},{...'P_QUEID':'7'...}]".
     * Values are inserted unescaped between single quotes.
     */
    private void getArrayData() {
        questionAray = "";

        if (null != alquestionList) {
            if (alquestionList.size() > 0) {
                for (int va = 0; va < alquestionList.size(); va++) {
                    // The exam id sent for every row is pratiId from the question reply, not the
                    // exam id read in setLocalDbData.
                    EXMID = pratiId;
                    QID = alquestionList.get(va).getX_QID();
                    NEWANS = alquestionList.get(va).getX_NEWANS();
                    CANS = alquestionList.get(va).getX_CANS();

                    // The first row opens the array with "[", later rows start with ",", and the
                    // closing "]" is added after the loop.
                    if (va == 0) {
                        questionAray = questionAray + "[{'P_REGID':'" + regId + "','P_EXAMID':'" + EXMID + "','P_QUEID':'" + QID + "','P_ANS':'" + NEWANS + "','P_CANS':'" + CANS + "'}";
                        Log.d(TAG, "onCheckedChanged: allP1--->   " + questionAray);
                    } else {

                        questionAray = questionAray + ",{'P_REGID':'" + regId + "','P_EXAMID':'" + EXMID + "','P_QUEID':'" + QID + "','P_ANS':'" + NEWANS + "','P_CANS':'" + CANS + "'}";
                        Log.d(TAG, "onCheckedChanged: allP2--->   " + questionAray);
                    }
                }
                String substring = questionAray.substring(1);
                // concat returns a new string, so the result must be assigned back.
                questionAray = questionAray.concat("]");
                Log.d(TAG, "onCheckedChanged: set--->   " + questionAray);
            } else {
                // With no rows, the list is reloaded and nothing is sent; the user has to tap
                // submit again.
                getAllQuestionData();
                return;
            }
        } else {
            getAllQuestionData();
            return;
        }

        // P_PAYID carries the session id, and P_PRODUCT_ARRAY carries the answer string built
        // above.
        hm_sanmati_test = new HashMap<>();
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
        hm_sanmati_test.put("P_PAYID", testSession);
        hm_sanmati_test.put("P_PRODUCT_ARRAY", questionAray);

        getAddSanmatiTestWS(hm_sanmati_test);
    }

    /**
     * Posts the answers; a status "1" reply shows the server message and opens the payment dialog,
     * and any other status shows only the message.
     */
    private void getAddSanmatiTestWS(HashMap<String, String> hm_sanmati_test) {
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            CustomProgress.showProgress(mContext);
            ApiSWPHelperSClass.getClient().create(ApiWebservices.class).getTestUpdateRes(hm_sanmati_test).enqueue(new Callback<CommonSuceessModelRes>() {
                @Override
                public void onResponse(Call<CommonSuceessModelRes> call, Response<CommonSuceessModelRes> response) {
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    if (request_code == 200) {
                        testAnswerModelRes = response.body();
                        if (testAnswerModelRes != null) {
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
                    Toast.makeText(mContext, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            CustomProgress.hideprogress();
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a dialog that cannot be cancelled, with PAY, which starts the payment, and SKIP, which
     * opens the list screen.
     */
    private void openPopUp() {
        LayoutInflater factory = LayoutInflater.from(mContext);
        AlertDialog.Builder builder = null;
        final View view = factory.inflate(R.layout.question_paper_lock_dialog, null);
        builder = new AlertDialog.Builder(mContext);
        builder.setView(view);


        // This local llMain is the dialog layout's LinearLayout and hides the field of the same
        // name; hiding it leaves only the title and buttons.
        LinearLayout llMain = (LinearLayout) view.findViewById(R.id.ll_main);
        llMain.setVisibility(View.GONE);


        builder.setCancelable(false)
                .setPositiveButton("PAY",
                        new DialogInterface.OnClickListener() {
                            // Left empty because onShow below replaces the button's click
                            // handling.
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        })
                .setNegativeButton("SKIP",
                        new DialogInterface.OnClickListener() {
                            // SKIP leaves without paying: it opens
                            // SwayambhuPratiyogitaListActivity and finishes this screen.
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                startActivity(new Intent(SwayambhuTestActivity.this, SwayambhuPratiyogitaListActivity.class));
                                finish();
                            }
                        });
        // The span covers indexes 0 to 22, the full length of "Do You Want To Payment". Changing
        // the text needs a matching end index, since an end past the length makes setSpan throw.
        ForegroundColorSpan fcsBlue = new ForegroundColorSpan(Color.RED);
        SpannableStringBuilder ssbuilder = new SpannableStringBuilder("Do You Want To Payment");
        // Span to set text color to some RGB value
        ssbuilder.setSpan(fcsBlue, 0, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // set title
        builder.setTitle(ssbuilder);
        final AlertDialog alertD1 = builder.create();
        // the positive button is rebound after showing so the payment starts only on an explicit tap
        alertD1.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                // getButton only returns the button once the dialog is shown, which is why the
                // handler is attached here.
                Button button = (alertD1).getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        alertD1.dismiss();
                        goToPaymentFunction();

                    }
                });
            }
        });

        alertD1.show();
    }

    /**
     * Prepares the payment values, hashes them and hands them to setMerchantParameters.
     */
    private void goToPaymentFunction() {
        Random x = new Random();
        int upper = 30000;
        // nextInt(30000) gives 0 to 29999, so the ids run from "ASDDF1" to "ASDDF30000", and two
        // payments can draw the same id.
        int number = x.nextInt(upper) + 1;
        trxnId = "ASDDF" + number;

        try {
            amount = Float.parseFloat(total_pay);
        } catch (Exception e) {
            amount = 0f;
        }

        productInfo = "Sanmati Pratiyogita";
        firstName = username;
        phone = userMobile;
        email_id = userEmail;

        // An empty email is replaced by a fixed fallback address.
        if (email_id.equals("")) {
            email_id = "support@company.example";
        }
        sUrl = "https://www.test.com/success";
        fUrl = "https://www.test.com/fail";

        // Only udf1 and udf2 are set to empty strings; the rest stay null.
        udf1 = "";
        udf2 = "";

        address1 = "";
        address2 = "";
        // This overwrites the city field filled by getUserdata, so a later submit in the same
        // screen would send P_CITYNM empty.
        city = "";
        state = "";
        country = "";
        zipcode = "";

        // key and salt both feed the hash; the key is also sent in the intent, while the salt
        // appears only inside the hash.
        key = "YOUR_MERCHANT_KEY";
        salt = "YOUR_MERCHANT_SALT";
        payMode = "production";

        String hashKey = hashCal("SHA-512",
                generateHashInputString(trxnId, amount, productInfo, firstName, email_id, key, udf1, udf2, udf3, udf4, udf5, udf6, udf7, udf8, udf9, udf10, salt));

        hash = hashKey;
        // Of these arguments, only txnId, amount, productInfo, firstname, email, phone, key and
        // hash reach the intent. The udf, address, URL and mode extras come from literals or the
        // payMode field.
        setMerchantParameters(trxnId, amount, productInfo, firstName, email_id, phone, sUrl,
                fUrl, key, udf1, udf2, udf3, udf4, udf5, address1,
                address2, city, state, country, zipcode, payMode, hashKey);

    }

    /**
     * Builds key|txnid|amount|productinfo|firstname|email|udf1..udf10|salt|key. With udf1 and udf2
     * empty and the rest null, the email is followed by eleven pipes: "K|ASDDF12|20.0|Sanmati
     * Pratiyogita|N|E|||||||||||S|K". A Float prints as 20.0, not 20.
     */
    private String generateHashInputString(final String txnId,
                                           final Float amount, final String productInfo,
                                           final String firstname, final String email, final String key,
                                           final String udf1, final String udf2, final String udf3,
                                           final String udf4, final String udf5, final String udf6,
                                           final String udf7, final String udf8, final String udf9,
                                           final String udf10, final String salt) {

        String msg = key + "|" + txnId + "|" + amount + "|" + productInfo + "|"
                + firstname + "|" + email + "|";
        if (udf1 != null) {
            msg += udf1 + "|";
        } else {
            msg += "|";
        }
        if (udf2 != null) {
            msg += udf2 + "|";
        } else {
            msg += "|";
        }
        if (udf3 != null) {
            msg += udf3 + "|";
        } else {
            msg += "|";
        }
        if (udf4 != null) {
            msg += udf4 + "|";
        } else {
            msg += "|";
        }
        if (udf5 != null) {
            msg += udf5 + "|";
        } else {
            msg += "|";
        }
        if (udf6 != null) {
            msg += udf6 + "|";
        } else {
            msg += "|";
        }
        if (udf7 != null) {
            msg += udf7 + "|";
        } else {
            msg += "|";
        }
        if (udf8 != null) {
            msg += udf8 + "|";
        } else {
            msg += "|";
        }
        if (udf9 != null) {
            msg += udf9 + "|";
        } else {
            msg += "|";
        }
        if (udf10 != null) {
            msg += udf10 + "|";
        } else {
            msg += "|";
        }
        msg += salt + "|";
        msg += key;

        return msg;
    }

    /**
     * Returns the digest as lowercase hex, two characters per byte, so SHA-512 gives 128
     * characters. An unknown algorithm leaves the builder empty and returns "". getBytes uses the
     * platform default charset.
     */
    public String hashCal(String type, String hashString) {
        StringBuilder hex = new StringBuilder();
        try {
            MessageDigest md = MessageDigest.getInstance(type);
            md.reset();
            md.update(hashString.getBytes());

            byte[] mdbArray = md.digest();
            for (int i = 0; i < mdbArray.length; i++) {
                // Adding 0x100 forces three hex digits and substring(1) keeps the last two. Byte
                // 0x0a gives 266, then "10a", then "0a"; byte -1 masks to 255, gives 511, then
                // "1ff", then "ff".
                hex.append(Integer.toString((mdbArray[i] & 0xff) + 0x100, 16).substring(1));
            }

        } catch (NoSuchAlgorithmException nsae) {
        }

        return hex.toString();

    }

    private void setMerchantParameters(final String txnId, final Float amount, final String productInfo,
                                       final String firstname, final String email,
                                       final String phone, final String surl, final String furl, final String key,
                                       final String udf1, final String udf2, final String udf3,
                                       final String udf4, final String udf5, final String address1,
                                       final String address2, final String city, final String state, final String country,
                                       final String zipcode, final String pay_mode, final String hash) {
        Intent intent = new Intent(SwayambhuTestActivity.this, PWECouponsActivity.class);
        // REORDER_TO_FRONT brings an existing instance of the payment screen forward instead of
        // stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("txnid", txnId);
        intent.putExtra("amount", amount);
        intent.putExtra("productinfo", productInfo);
        intent.putExtra("firstname", firstname);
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
        intent.putExtra("hash", hash);
        intent.putExtra("pay_mode", payMode);
        intent.putExtra("unique_id", "abcde");
        // update this url to get response.
        intent.putExtra("surl", "https://your.successurl.in/");
        // update this url to get response.
        intent.putExtra("furl", "https://your.failureurl.in/");
        // The result arrives in onActivityResult, which checks neither this request code nor the
        // result code.
        startActivityForResult(intent, 100);
    }

    /**
     * Any result that carries data is judged only by its "result" text, using substring matches. A
     * null result throws at contains and lands in the catch block, which only sets title and
     * message and shows a toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String result, payment_response;
        if (data != null) {
            result = data.getStringExtra("result");
            payment_response = data.getStringExtra("payment_response");
            System.out.println("test result=:" + result);
            System.out.println("test payment response=:" + payment_response);
            try {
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
                e.printStackTrace();
                title = "Fail";
                message = "" + result;
                Toast.makeText(this, "Payment status could not be read.", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "Payment transaction has been canceled.", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * A null payment_response throws at toString; when called from onActivityResult, that
     * exception is caught there.
     */
    private void showFailActivity(String payment_response) {
        Toast.makeText(SwayambhuTestActivity.this, "Payment failed", Toast.LENGTH_LONG).show();
        Log.d(TAG, "showSuccessActivity: Payment failed " + payment_response.toString());
    }

    /**
     * The reply is parsed as JSON and passed on. A parse failure is only logged, so the server is
     * then never told of the payment.
     */
    private void showSuccessActivity(String payment_response) {

        Toast.makeText(SwayambhuTestActivity.this, "Payment Success", Toast.LENGTH_LONG).show();
        Log.d(TAG, "showSuccessActivity: Payment sucess " + payment_response.toString());

        try {
            JSONObject jsonObjec = new JSONObject(payment_response.toString());
            handleDataMessage(jsonObjec);
        } catch (Exception e) {

            Log.e(TAG, "Exception: jason " + e.getMessage());
        }
    }

    /**
     * Reads the reply fields in order; a missing key throws at that getString and leaves it and
     * every later field as "", yet payment still runs. If "txnid" is missing, then txnid, addedon,
     * amount and easyid are all sent or logged as empty.
     */
    private void handleDataMessage(JSONObject jsonObject) {
        Log.e(TAG, "handleDataMessage: " + jsonObject.toString());
        String name = "";
        String deduction_percentage = "";
        String txnid = "";
        String addedon = "";
        String net_amount = "";
        String amount = "";
        String easyid = "";

        try {
            name = jsonObject.getString("name_on_card");
            deduction_percentage = jsonObject.getString("deduction_percentage");
            net_amount = jsonObject.getString("net_amount_debit");
            txnid = jsonObject.getString("txnid");
            addedon = jsonObject.getString("addedon");
            amount = jsonObject.getString("amount");
            easyid = jsonObject.getString("easepayid");

            Log.d(TAG, "handleDataMessage: name" + name);
            Log.d(TAG, "handleDataMessage: ded" + deduction_percentage);
            Log.d(TAG, "handleDataMessage: txnid" + txnid);
            Log.d(TAG, "handleDataMessage: date" + addedon);
            Log.d(TAG, "handleDataMessage: net_amount" + net_amount);
            Log.d(TAG, "handleDataMessage: amount" + amount);
            Log.d(TAG, "handleDataMessage: easyid" + easyid);

        } catch (JSONException e) {

            Log.d(TAG, "handleDataMessage: " + e.toString());
            e.printStackTrace();
        }

        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);

        // MMM gives an abbreviated month name in the device's default locale, so the date text
        // depends on that locale.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MMM-dd");
        String formattedDate = df.format(c);

        Log.d(TAG, "handleDataMessage: formattedDate " + formattedDate);
        //update payment on the web service
        payment(registrationId, txnid, easyid, formattedDate);
    }

    /**
     * Confirms the payment using the registration id from preferences, pratiId from the question
     * reply and the fixed flag "y". Only a status "1" reply moves on to the list screen and
     * finishes this one; otherwise the message is shown and the screen stays.
     */
    private void payment(String registrationId, String txnid, String easyid, final String cur_date) {
        Log.d(TAG, "payment: registrationId " + registrationId);
        Log.d(TAG, "payment: pratiId " + pratiId);
        Log.d(TAG, "payment: payment y");
        Log.d(TAG, "payment: txnid " + txnid);
        Log.d(TAG, "payment: easyid " + easyid);
        Log.d(TAG, "payment: cur_date " + cur_date);

        if (CustomNetwork.isNetworkAvailable(mContext)) {
            CustomProgress.showProgress(mContext);
            ApiSWPHelperSClass.getClient().create(ApiWebservices.class).getPaymentTestModelRes(registrationId, pratiId, "y", txnid, easyid, cur_date).enqueue(new Callback<CommonSuceessModelRes>() {
                @Override
                public void onResponse(Call<CommonSuceessModelRes> call, Response<CommonSuceessModelRes> response) {
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    if (request_code == 200) {
                        memberModelRes = response.body();
                        if (memberModelRes != null) {
                            if (memberModelRes.getXSts().equals("1")) {
                                Log.d(TAG, "onResponse: payment sucess ");
                                Toast.makeText(SwayambhuTestActivity.this, "" + memberModelRes.getXMsg(), Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(mContext, SwayambhuPratiyogitaListActivity.class));
                                finish();
                            } else {
                                Log.d(TAG, "onResponse: payment failed ");
                                Toast.makeText(SwayambhuTestActivity.this, "" + memberModelRes.getXMsg(), Toast.LENGTH_SHORT).show();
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
        super.onBackPressed();
        finish();
    }
}
