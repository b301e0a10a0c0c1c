/*
 * Lists the signed-in user's entries for the current competition and drives three flows for them:
 * registration, fee payment through the payment kit, and JID validation. setupView reads
 * competition details cached in MySharedPreference and calls getSanmatiCurPratiyogita only when no
 * competition id is cached; onResume then loads the participant list into the RecyclerView, whose
 * adapter is handed this fragment. The public setArrayData receives selected ids, matches them
 * against amounts stored in SwayambhuTestListDB and builds the payable total. getPayment hashes
 * that total with SHA-512 and starts the kit; onActivityResult parses the outcome, and payment
 * reports it to the server, removing paid local records and reloading the list on success. Nearly
 * all state sits in fields shared by these asynchronous callbacks, so later steps read what
 * earlier callbacks stored.
 */
package com.raldetor.brandcommunity.jaijinendra.Swayambhu.Fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easebuzz.payment.kit.PWECouponsActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.DBManagers.DBModels.SwayambhuTestListDB;
import com.raldetor.brandcommunity.jaijinendra.Model.CommonSuceessModelRes;
import com.raldetor.brandcommunity.jaijinendra.Model.JIDModelRes;
import com.raldetor.brandcommunity.jaijinendra.Model.PratiyogitaMemberModel;
import com.raldetor.brandcommunity.jaijinendra.Model.SwayambhuTestListModel;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiVJSHelperClass;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiWebservices;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity.SwayambhuNewRegActivity;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Adapter.SwayambhuLatestListAdapter;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Model.SwayambhuPratiyogitaModelRes;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Retrofit.ApiSWPHelperSClass;
import com.raldetor.brandcommunity.jaijinendra.Utils.AppSharedPreference;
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
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Needs a host activity: mContext is taken from getActivity() and is used for every dialog, toast,
 * intent and network check, and results come back through onActivityResult with request code 100.
 */
public class SwayambhuListFragment extends Fragment {
    /**
     * Log tag shared by every Log call in this fragment.
     */
    private static final String TAG = "TAG";
    /**
     * Holds user-level values; only "user_contact" is read here, and it becomes contact_no.
     */
    AppSharedPreference appSharedPreference;
    /**
     * Cache of the current competition and user values; getSanmatiCurPratiyogita writes the keys
     * and setupView reads them back.
     */
    MySharedPreference mySharedPreference;
    /**
     * Kept as a field so the click listeners created inside openeditpopup can dismiss the same
     * dialog they belong to.
     */
    AlertDialog popupDialog;
    @BindView(R.id.linLayFooterControls)
    LinearLayout linLayFooterControls;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    /**
     * Rebuilt on every successful member list load and given this fragment, so it can call public
     * methods such as setArrayData and openUserProfileWS.
     */
    SwayambhuLatestListAdapter swayambhuLatestListAdapter;
    /**
     * Local store of payable records; calculateAMT reads amounts from it and deleteLocalData
     * removes paid entries by id.
     */
    SwayambhuTestListDB swayambhuTestListDB;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.tv_notice1)
    TextView tvNotice1;
    @BindView(R.id.ll_vjs_link)
    LinearLayout llVjsLink;
    @BindView(R.id.tv_jid_notice)
    TextView tvJidNotice;
    @BindView(R.id.tv_jid_name)
    TextView tvJidName;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.rvData)
    RecyclerView rvData;
    @BindView(R.id.button_new_reg)
    Button buttonNewReg;
    @BindView(R.id.button_payment)
    Button buttonPayment;
    @BindView(R.id.ll_main)
    RelativeLayout llMain;
    View view;
    Context mContext;
    /**
     * Date shown in the second notice line; loaded from preferences, then replaced by the server
     * value.
     */
    private String bns_date;
    /**
     * Snapshot of every local record, reloaded from the database on each calculateAMT call.
     */
    private List<SwayambhuTestListModel> alDatList;
    /**
     * Running sum and the latest matched item amount, both reset to zero at the start of
     * calculateAMT.
     */
    public float total_price, prd_price;
    /**
     * Amount sent to the kit; parsed from total_pay in getPayment and set to 0.0 when that string
     * is blank or not numeric.
     */
    private Float amount;
    private String payMode;
    private String productInfo;
    private String firstName;
    private String fUrl;
    private String sUrl;
    private String salt;
    private String first_name2;
    private String key;
    private String end_date;
    private String bt_visible;
    private String merchant_id;
    private String title;
    private String message;
    private String address1;
    private String address2;
    private String city;
    private String state;
    private String country;
    private String zipcode;
    /**
     * Transaction id built in getPayment from a fixed prefix plus a random number, so two payments
     * can get the same value.
     */
    private String trxnId;
    /**
     * Comma-joined ids of the selected entries. An empty value means nothing is selected, and the
     * payment button then shows a notice instead of the payment chooser.
     */
    private String registrationId = "";
    /**
     * Current competition id. When setupView finds it null or empty it fetches the competition; it
     * is also sent with payments and JID validation.
     */
    private String pratiId = "";
    private String pname = "";
    private String res_date = "";
    private String current_date;
    private String contact_no;
    private JIDModelRes jidModelRes;
    private PratiyogitaMemberModel memberModelRes;
    private SwayambhuPratiyogitaModelRes sanmatiModelRes;
    /**
     * Parsed bodies of the JID update call and the payment report call.
     */
    private CommonSuceessModelRes registerModelRes, paymentModelRes;
    /**
     * Form fields for the JID update request; rebuilt from scratch in getJidUpdateData before each
     * send.
     */
    private HashMap<String, String> hm_sanmati_signup = new HashMap<>();
    /**
     * HTTP status of the most recent response; each callback goes on only when it is 200.
     */
    private int request_code;
    private final String listId = "";
    private final String pay_amt = "";
    /**
     * udf3 through udf10 stay null. generateHashInputString turns each null into an empty segment,
     * so each still adds one separator to the hash input.
     */
    private JSONObject split_pay;
    private final String udf3 = null;
    private final String udf4 = null;
    private final String udf5 = null;
    private final String udf6 = null;
    private final String udf7 = null;
    private final String udf8 = null;
    private final String udf9 = null;
    private final String udf10 = null;
    private final String totalAmmount = "";
    /**
     * Ids that calculateAMT matched in the local store. deleteLocalData removes exactly these
     * after the server confirms payment.
     */
    ArrayList<String> alDeleteIdList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_swayambhu_list, container, false);
        // Binding must happen before setupView, because setupView sets text and visibility on the
        // bound views right away.
        ButterKnife.bind(this, view);
        setupView();
        return view;
    }

    private void setupView() {
        // Taken once here; each later network check, toast and dialog in this fragment uses this
        // context.
        mContext = getActivity();
        mySharedPreference = new MySharedPreference(getActivity());
        appSharedPreference = new AppSharedPreference(mContext);
        DeviceAccess da = new DeviceAccess(mContext);
        swayambhuTestListDB = new SwayambhuTestListDB(mContext);
        pname = mySharedPreference.getMyString("SWAYAMBHU_pratiyogita_name");
        pratiyogitaId = mySharedPreference.getMyString("SWAYAMBHU_pratiyogita_id");
        // Phone number sent with sessionId on every member list request.
        contact_no = appSharedPreference.getValue("user_contact");
        username = mySharedPreference.getMyString("SWAYAMBHU_user_name");
        userMobile = mySharedPreference.getMyString("SWAYAMBHU_user_mobile");
        userEmail = mySharedPreference.getMyString("SWAYAMBHU_user_email");
        // Device id reused as the session value in member list and payment requests, and as both
        // P_JJID and P_PAYID in the JID update form.
        sessionId = da.getDeviceId();
        Log.d(TAG, "setupview: sessionId " + sessionId);
        Log.d(TAG, "setupview: contact_no " + contact_no);
        Log.d(TAG, "setupview: userMobile " + userMobile);
        Log.d(TAG, "setupview: userEmail " + userEmail);
        // Styles the JID name as bold, underlined black text so it reads as a tappable link.
        tvJidName.setTextColor(mContext.getColor(R.color.black_font1));
        tvJidName.setTypeface(tvJidName.getTypeface(), Typeface.BOLD);
        tvJidName.setPaintFlags(tvJidName.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        pratiId = mySharedPreference.getMyString("SWAYAMBHU_pratiyogita_id");
        pname = mySharedPreference.getMyString("SWAYAMBHU_pratiyogita_name");
        res_date = mySharedPreference.getMyString("SWAYAMBHU_pratyogita_resultDate");
        bns_date = mySharedPreference.getMyString("SWAYAMBHU_pratyogita_bnsDate");
        end_date = mySharedPreference.getMyString("SWAYAMBHU_pratyogita_endDate");
        // Button visibility flag stored under this key by getSanmatiCurPratiyogita from the
        // server's button field.
        bt_visible = mySharedPreference.getMyString("btn hide showe");
        // The second notice line is hidden here, though its text is still set further down.
        tvNotice1.setVisibility(View.GONE);
        // Today's date in day-month-year form with dashes, using the default locale; here it is
        // only logged.
        current_date = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        Log.d(TAG, "setupview: current_date " + current_date);
        Log.d(TAG, "setupview: end_date " + end_date);
        Log.d(TAG, "setupview: bt_visible " + bt_visible);
        // Visibility rule: "y" shows the registration button and "n" hides it; empty or null hides
        // both registration and payment. Any other value leaves the layout's default visibility in
        // place.
        if (bt_visible != null) {
            if (bt_visible.equals("y")) {
                buttonNewReg.setVisibility(View.VISIBLE);
            } else if (bt_visible.equals("n")) {
                buttonNewReg.setVisibility(View.GONE);
            } else if (bt_visible.equals("")) {
                buttonNewReg.setVisibility(View.GONE);
                buttonPayment.setVisibility(View.GONE);
            }
        } else {
            buttonNewReg.setVisibility(View.GONE);
            buttonPayment.setVisibility(View.GONE);
        }
        // Puts the result date between two string resources, for example "- <note1> <res_date>
        // <note2>". res_date is the cached value and may be empty until the server reply replaces
        // it.
        tvNotice.setText("- " + getString(R.string.result_note1) + " " + res_date + " " + getString(R.string.result_note2));
        tvNotice1.setText("- " + bns_date + " " + getString(R.string.result_note5));
        Log.d(TAG, "setupview: sessionId " + sessionId);
        Log.d(TAG, "setupview: username " + username);
        Log.d(TAG, "setupview: userMobile " + userMobile);
        Log.d(TAG, "setupview: userEmail " + userEmail);
        Log.d(TAG, "setupview: pratiId " + pratiId);
        // The competition is fetched only when no id is cached, whether null or empty. A cached id
        // skips the call, so stale cached details remain until cleared.
        if (pratiId != null) {
            if (pratiId.equals("")) {
                getSanmatiCurPratiyogita();
            }
        } else {
            getSanmatiCurPratiyogita();
        }
    }

    /**
     * Builds a dialog holding a tappable line that opens an external app listing through
     * ACTION_VIEW; Cancel closes it.
     */
    private void getJIDPopUp() {
        View nameDialog = LayoutInflater.from(mContext).inflate(R.layout.swayambhu_jid_dialog, null);
        android.app.AlertDialog.Builder alertDialogBuilderUserInput = new android.app.AlertDialog.Builder(this.mContext);
        alertDialogBuilderUserInput.setView(nameDialog);
        TextView tv = nameDialog.findViewById(R.id.tv_vjid_link);
        tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
        tv.setPaintFlags(tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launches whatever handler the system picks for the view intent, which starts a
                // separate activity.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.raldetor.brandcommunity.jaincensus")));
            }
        });
        alertDialogBuilderUserInput
                .setCancelable(true)
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogBox, int id) {
                                dialogBox.cancel();
                            }
                        });
        android.app.AlertDialog alertDialogAndroid = alertDialogBuilderUserInput.create();
        alertDialogAndroid.show();
    }

    /**
     * Loads the participant list for this device and phone number. On success it fills alList,
     * takes the payer name and mobile from the first entry, and binds a new adapter. Reached from
     * onResume, after a confirmed payment and after a successful JID update.
     */
    private void getMemberListWS() {
        Log.d(TAG, "getMemberListWS: sessionId " + sessionId);
        Log.d(TAG, "getMemberListWS: contact_no " + contact_no);
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            // Progress is shown before the call and hidden in both onResponse and onFailure.
            CustomProgress.showProgress(mContext);
            ApiSWPHelperSClass.getClient().create(ApiWebservices.class).getMemberListRes(sessionId, contact_no).enqueue(new Callback<PratiyogitaMemberModel>() {
                @Override
                public void onResponse(Call<PratiyogitaMemberModel> call, Response<PratiyogitaMemberModel> response) {
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    // A non-200 status or a null body leaves the list and error text unchanged;
                    // only the progress indicator is hidden.
                    if (request_code == 200) {
                        memberModelRes = response.body();
                        if (memberModelRes != null) {
                            // The server returns status "1" when participants exist; any other
                            // status takes the branch that prompts a new registration.
                            if (memberModelRes.getXSts().equals("1")) {
                                alList = new ArrayList<>();
                                // Joins first, middle and last names of the first participant with
                                // single spaces. getPayment later sends this as the payer's first
                                // name and userMobile as the phone.
                                username = memberModelRes.getXParticipantList().get(0).getXFname() + " " + memberModelRes.getXParticipantList().get(0).getXMname() + " " + memberModelRes.getXParticipantList().get(0).getXLname();
                                userMobile = memberModelRes.getXParticipantList().get(0).getXMobileno();
                                Log.d(TAG, "onResponse: username name " + username);
                                Log.d(TAG, "onResponse: userMobile mobile " + userMobile);
                                // Copies entries into a fresh list, so an older adapter keeps the
                                // list it was built with.
                                for (int i = 0; i < memberModelRes.getXParticipantList().size(); i++) {
                                    alList.add(memberModelRes.getXParticipantList().get(i));
                                }
                                for (int i = 0; i < alList.size(); i++) {
                                    Log.d(TAG, "onResponse:1 1 " + alList.get(i).getXFname());
                                    Log.d(TAG, "onResponse:1 2 " + alList.get(i).getXLname());
                                }
                                rvData.setVisibility(View.VISIBLE);
                                tvError.setVisibility(View.GONE);
                                // A new adapter and layout manager are set on each load, replacing
                                // the previous list contents completely.
                                swayambhuLatestListAdapter = new SwayambhuLatestListAdapter(mContext, alList, SwayambhuListFragment.this);
                                rvData.setLayoutManager(new LinearLayoutManager(mContext));
                                rvData.setAdapter(swayambhuLatestListAdapter);
                                CustomProgress.hideprogress();
                            } else {
                                // No participants yet: hide the list and show a Hindi message that
                                // names the new-registration button through
                                // R.string.nai_pratiyogita.
                                rvData.setVisibility(View.GONE);
                                tvError.setVisibility(View.VISIBLE);
                                tvError.setTextSize(14);
                                String errMsg = "स्वयंभु प्रतियोगिता में भाग लेने के लिए, निचे दिए गए " + getString(R.string.nai_pratiyogita) + " बटन पर क्लिक करें और रजिस्टर करें";
                                tvError.setText(errMsg);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<PratiyogitaMemberModel> call, Throwable t) {
                    CustomProgress.hideprogress();
                    // CustomNetwork.failureText converts the throwable into user-facing text.
                    Toast.makeText(SwayambhuListFragment.this.mContext,CustomNetwork.failureText(t),Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            CustomProgress.hideprogress();
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Single ButterKnife handler for the three clickable views; the view id picks the action.
     */
    @OnClick({R.id.button_new_reg, R.id.button_payment, R.id.ll_vjs_link})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_vjs_link:
                // Opens the same external listing as the JID dialogs through ACTION_VIEW.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.raldetor.brandcommunity.jaincensus")));
                break;
            case R.id.button_new_reg:
                // Opens registration; returning here triggers onResume, which reloads the
                // participant list.
                startActivity(new Intent(mContext, SwayambhuNewRegActivity.class));
                break;
            case R.id.button_payment:
                Log.d(TAG, "onViewClicked: registrationId " + registrationId);
                // registrationId is set only by setArrayData. Until at least one entry is selected
                // it stays empty, and the user sees the payment notice.
                if (registrationId.equals("")) {
                    Toast.makeText(mContext, mContext.getString(R.string.payment_notice), Toast.LENGTH_SHORT).show();
                } else {
                    openeditpopup();
                }
                break;
        }
    }


    /**
     * Shows the payment method chooser. Only the card icon starts a payment: it dismisses the
     * chooser and calls getPayment. The UPI icon only reveals the hidden UPI section, and Cancel
     * just closes the chooser.
     */
    private void openeditpopup() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.MyDialogCustomTheme);
        final View mView = getLayoutInflater().inflate(R.layout.choose_payment_popup, null);
        final Button btnCancel = mView.findViewById(R.id.btnCancel);
        builder.setView(mView);
        final LinearLayout ll_upi = mView.findViewById(R.id.ll_upi);
        final ImageView iv_pay_card = mView.findViewById(R.id.iv_pay_card);
        final ImageView iv_pay_upi = mView.findViewById(R.id.iv_pay_upi);
        // The UPI section starts hidden and appears when either icon is tapped.
        ll_upi.setVisibility(View.GONE);
        popupDialog = builder.create();
        popupDialog.show();

        iv_pay_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_upi.setVisibility(View.VISIBLE);
                popupDialog.dismiss();
                getPayment();
            }
        });

        iv_pay_upi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_upi.setVisibility(View.VISIBLE);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.dismiss();
            }
        });
    }

    /**
     * Public entry point for the current selection. calculateAMT runs first so total_pay and
     * alDeleteIdList match the selection. Then the ids are flattened: ["12","15"] prints as "[12,
     * 15]", and removing spaces and brackets gives "12,15".
     */
    public void setArrayData(ArrayList<String> listData) {
        calculateAMT(listData);
        if (listData.size() > 0) {
            registrationId = listData.toString().replace(" ", "").replace("[", "").replace("]", "").trim();
            Log.d(TAG, "setArrayData: groupListId data " + registrationId);
            // size and a fixed price of 20 are stored, but the button label uses the database
            // total in total_pay.
            size = listData.size();
            price = 20;
            // Overwrites the label calculateAMT just set, dropping its leading space.
            buttonPayment.setText("PAY - " + total_pay);
            Log.d(TAG, "setArrayData: mat " + total_pay);
        } else {
            // An empty selection resets the label and clears registrationId, which blocks payment
            // in onViewClicked.
            buttonPayment.setText("PAYMENT");
            registrationId = "";
        }
    }

    /**
     * Sums the stored amounts of the selected ids. Each local record is compared with every
     * selected id, and each match adds that record's amount and records the id for later deletion.
     * Example: records (12, "50") and (15, "30") with selection ["15"] give total_price 30.0,
     * total_pay "30.0" and alDeleteIdList ["15"].
     */
    public void calculateAMT(ArrayList<String> listData) {
        total_pay = "";
        total_price = 0;
        prd_price = 0;
        alDatList = new ArrayList<>();
        // Reset on every call so deleteLocalData removes only the ids from the latest selection.
        alDeleteIdList = new ArrayList<>();
        alDatList = swayambhuTestListDB.getSwayambhu();
        Log.d(TAG, "calculateAMT: alDatList.size " + alDatList.size());
        // With no local records at all, the label simply returns to "PAYMENT" and total_pay stays
        // "".
        if (alDatList.size() > 0) {
            for (int i = 0; i < alDatList.size(); i++) {
                Log.d(TAG, "calculateAMT: --------------------------------------------------------");
                Log.d(TAG, "calculateAMT:  id " + alDatList.get(i).getQid());
                Log.d(TAG, "calculateAMT:  amount " + alDatList.get(i).getAmt());
                for (int j = 0; j < listData.size(); j++) {
                    // If an id appears twice in listData, the same record matches twice and its
                    // amount is counted twice.
                    if (alDatList.get(i).getQid().equals(listData.get(j))) {
                        alDeleteIdList.add(listData.get(j));
                        // Amounts are stored as text and parsed here; a non-numeric amount throws
                        // NumberFormatException out of this method.
                        prd_price = Float.parseFloat(alDatList.get(i).getAmt());
                        total_price = total_price + prd_price;
                        total_pay = String.valueOf(total_price);
                        Log.d(TAG, "calculateAMT:s  price " + total_price);
                        Log.d(TAG, "calculateAMT:s total Ammount " + total_pay);
                        // Logs only the whole-number part: for "30.0" the text before the decimal
                        // point is "30".
                        String totalammt = total_pay;
                        int indexNo = totalammt.indexOf(".");
                        Log.d(TAG, "calculateAMT: " + totalammt.substring(0, indexNo));
                    }
                }
            }
            // Shown whenever local records exist, even if none matched. In that case total_pay is
            // "" and the label reads " PAY - ".
            buttonPayment.setVisibility(View.VISIBLE);
            buttonPayment.setText(" PAY - " + total_pay);
        } else {
            buttonPayment.setText("PAYMENT");
        }
    }

    /**
     * Fetches the active competition. On status "1" it caches every competition field in
     * preferences, refreshes the matching fields, and reapplies the button rule and notice texts.
     * On any other status it blanks the cached keys, so the next setupView fetches again. No
     * progress is shown here, though the callbacks hide it.
     */
    private void getSanmatiCurPratiyogita() {
        Log.d(TAG, "getSanmatiCurPratiyogita: ");
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            ApiSWPHelperSClass.getClient().create(ApiWebservices.class).getSWPCurrentPratiyogita().enqueue(new Callback<SwayambhuPratiyogitaModelRes>() {
                @Override
                public void onResponse(Call<SwayambhuPratiyogitaModelRes> call, Response<SwayambhuPratiyogitaModelRes> response) {
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    if (request_code == 200) {
                        sanmatiModelRes = response.body();
                        if (sanmatiModelRes != null) {
                            if (sanmatiModelRes.getXSts().equals("1")) {
                                Log.d(TAG, "onResponse: sanmatiModelRes.getXPname() " + sanmatiModelRes.getXPname());
                                Log.d(TAG, "onResponse: sanmatiModelRes.getXPid() " + sanmatiModelRes.getXPid());
                                Log.d(TAG, "onResponse: sanmatiModelRes.getxRedate() " + sanmatiModelRes.getXRedate());
                                Log.d(TAG, "onResponse: sanmatiModelRes.getxRedate() " + sanmatiModelRes.getXRedate());
                                Log.d(TAG, "onResponse: sanmatiModelRes.getXSebuttion() " + sanmatiModelRes.getXSebuttion());
                                Log.d(TAG, "onResponse: sanmatiModelRes.getxResShow() " + sanmatiModelRes.getxResShow());
                                // These keys are the ones setupView reads, so the next creation of
                                // this view uses the cache and skips this call.
                                mySharedPreference.insertString("SWAYAMBHU_pratiyogita_name", sanmatiModelRes.getXPname());
                                mySharedPreference.insertString("SWAYAMBHU_pratiyogita_id", sanmatiModelRes.getXPid());
                                mySharedPreference.insertString("SWAYAMBHU_pratyogita_resultDate", sanmatiModelRes.getXRedate());
                                mySharedPreference.insertString("SWAYAMBHU_pratyogita_startDate", sanmatiModelRes.getXPsdate());
                                mySharedPreference.insertString("SWAYAMBHU_pratyogita_endDate", sanmatiModelRes.getXPedate());
                                mySharedPreference.insertString("SWAYAMBHU_pratyogita_bnsDate", sanmatiModelRes.getXPbdate());
                                mySharedPreference.insertString("SWAYAMBHU_pratyogita_amt", sanmatiModelRes.getXPamt());
                                mySharedPreference.insertString("SWAYAMBHU_pratyogita_eamt", sanmatiModelRes.getXPeamt());
                                mySharedPreference.insertString("SWAYAMBHU_pratyogita_jamt", sanmatiModelRes.getXPjamt());
                                mySharedPreference.insertString("SWAYAMBHU_pratyogita_wjmt", sanmatiModelRes.getXPwjamt());
                                mySharedPreference.insertString("btn hide showe", sanmatiModelRes.getXSebuttion());
                                mySharedPreference.insertString("swayambhu result show", sanmatiModelRes.getxResShow());
                                pratiId = sanmatiModelRes.getXPid();
                                // Stored separately because getJidUpdateData sends pratiyogitaId
                                // as P_CPRATIYOGITA.
                                pratiyogitaId = sanmatiModelRes.getXPid();
                                pname = sanmatiModelRes.getXPname();
                                res_date = sanmatiModelRes.getXRedate();
                                bns_date = sanmatiModelRes.getXPbdate();
                                end_date = sanmatiModelRes.getXPedate();
                                bt_visible = sanmatiModelRes.getXSebuttion();
                                // The same rule as in setupView, written with the literal first so
                                // a null flag falls through to the hide-both branch without an
                                // exception.
                                if ("y".equals(bt_visible)) {
                                    buttonNewReg.setVisibility(View.VISIBLE);
                                } else if ("n".equals(bt_visible)) {
                                    buttonNewReg.setVisibility(View.GONE);
                                } else if (bt_visible == null || bt_visible.equals("")) {
                                    buttonNewReg.setVisibility(View.GONE);
                                    buttonPayment.setVisibility(View.GONE);
                                }
                                // Uses mContext.getString, so the text is resolved from the
                                // activity context captured in setupView.
                                tvNotice.setText("- " + mContext.getString(R.string.result_note1) + " " + res_date + " " + mContext.getString(R.string.result_note2));
                                tvNotice1.setText("- " + bns_date + " " + mContext.getString(R.string.result_note5));
                            } else {
                                // Stores empty strings rather than removing keys; setupView treats
                                // an empty id the same as a missing one and triggers the fetch.
                                // The result show key is not blanked here.
                                mySharedPreference.insertString("SWAYAMBHU_pratiyogita_name", "");
                                mySharedPreference.insertString("SWAYAMBHU_pratiyogita_id", "");
                                mySharedPreference.insertString("SWAYAMBHU_pratyogita_resultDate", "");
                                mySharedPreference.insertString("SWAYAMBHU_pratyogita_startDate", "");
                                mySharedPreference.insertString("SWAYAMBHU_pratyogita_endDate", "");
                                mySharedPreference.insertString("SWAYAMBHU_pratyogita_bnsDate", "");
                                mySharedPreference.insertString("SWAYAMBHU_pratyogita_amt", "");
                                mySharedPreference.insertString("SWAYAMBHU_pratyogita_eamt", "");
                                mySharedPreference.insertString("SWAYAMBHU_pratyogita_jamt", "");
                                mySharedPreference.insertString("SWAYAMBHU_pratyogita_wjmt", "");
                                mySharedPreference.insertString("btn hide showe", "");
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<SwayambhuPratiyogitaModelRes> call, Throwable t) {
                    CustomProgress.hideprogress();
                    Toast.makeText(SwayambhuListFragment.this.mContext,CustomNetwork.failureText(t),Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "onFailure: webservice " + t.toString());
                }
            });
        } else {
            CustomProgress.hideprogress();
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Builds every value the payment kit needs, hashes them and starts the kit. The random part of
     * the transaction id is 1 to 30000, because nextInt(30000) gives 0 to 29999 before adding one.
     */
    private void getPayment() {
        Random rand = new Random();
        int n = rand.nextInt(30000) + 1;
        trxnId = "ASDDF" + n;
        try {
            // total_pay is "" when nothing matched, so parsing throws and the amount falls back to
            // 0.0.
            amount = Float.parseFloat(total_pay);
        } catch (Exception e) {
            amount = 0.0f;
        }
        productInfo = "Swayambhu Pratiyogita";
        // Payer name and phone come from the first participant loaded by getMemberListWS, or from
        // preferences if the list has not loaded.
        firstName = username;
        phone = userMobile;
        email_id = userEmail;
        // The null check must come first; calling equals on a null email_id would throw.
        if (email_id == null) {
            email_id = "support@appmaker.example";
        }
        if (email_id.equals("")) {
            email_id = "support@appmaker.example";
        }
        sUrl = "https://www.test.com/success";
        fUrl = "https://www.test.com/fail";
        address1 = "";
        address2 = "";
        city = "Nashik";
        state = "Maharashtra";
        country = "India";
        zipcode = "488008";
        // Key, salt and pay mode come from string resources, so switching environments means
        // editing those resources.
        key = getString(R.string.swayambhu_pay_key_live);
        salt = getString(R.string.swayambhu_pay_salt_live);
        payMode = getString(R.string.swayambhu_pay_mode_live);
        // udf1 and udf2 become empty strings, while udf3 to udf10 stay null; both cases produce an
        // empty segment in the hash input.
        udf1 = "";
        udf2 = "";
        Log.d(TAG, "getPayment: name " + firstName);
        Log.d(TAG, "getPayment: email_id " + email_id);
        Log.d(TAG, "getPayment: phone " + phone);
        // The hash covers the fields passed here. Changing any of them after this line and before
        // the intent is built would make the sent hash cover different data.
        String hashSequence = generateHashInputString(trxnId, amount, productInfo, firstName, email_id,
                key, udf1, udf2, udf3, udf4, udf5, udf6, udf7, udf8, udf9, udf10, salt);
        hash = hashCal("SHA-512", hashSequence);
        Log.d(TAG, "getPayment: sequence hash " + hash);
        setMerchantParameters(trxnId, amount, productInfo, firstName, email_id, phone, sUrl, fUrl, key
                , udf1, udf2, udf3, udf4, udf5, address1, address2, city,
                state, country, zipcode, payMode, hash);
    }

    /**
     * Builds key|txnid|amount|productinfo|firstname|email|udf1|…|udf10|salt|key. With key K, salt
     * S, amount 30.0 and all udf empty, the result is K|ASDDF42|30.0|Swayambhu
     * Pratiyogita|name|mail|||||||||||S|K: eleven separators after the email, then salt, a
     * separator and key again.
     */
    private String generateHashInputString(String trxnId, Float amount, String productInfo, String firstName, String email_id, String key, String udf1, String udf2, String udf3, String udf4, String udf5, String udf6, String udf7, String udf8, String udf9, String udf10, String salt) {
        String sequence = key + "|"
                + trxnId + "|"
                + amount + "|"
                + productInfo + "|"
                + firstName + "|"
                + email_id + "|";
        // Each udf adds its value or nothing, always followed by one separator, so the segment
        // count stays fixed whatever the udf values are.
        if (udf1 != null) {
            sequence = sequence + udf1 + "|";
        } else {
            sequence = sequence + "" + "|";
        }
        if (udf2 != null) {
            sequence = sequence + udf2 + "|";
        } else {
            sequence = sequence + "" + "|";
        }
        if (udf3 != null) {
            sequence = sequence + udf3 + "|";
        } else {
            sequence = sequence + "" + "|";
        }
        if (udf4 != null) {
            sequence = sequence + udf4 + "|";
        } else {
            sequence = sequence + "" + "|";
        }
        if (udf5 != null) {
            sequence = sequence + udf5 + "|";
        } else {
            sequence = sequence + "" + "|";
        }
        if (udf6 != null) {
            sequence = sequence + udf6 + "|";
        } else {
            sequence = sequence + "" + "|";
        }
        if (udf7 != null) {
            sequence = sequence + udf7 + "|";
        } else {
            sequence = sequence + "" + "|";
        }
        if (udf8 != null) {
            sequence = sequence + udf8 + "|";
        } else {
            sequence = sequence + "" + "|";
        }
        if (udf9 != null) {
            sequence = sequence + udf9 + "|";
        } else {
            sequence = sequence + "" + "|";
        }
        if (udf10 != null) {
            sequence = sequence + udf10 + "|";
        } else {
            sequence = sequence + "" + "|";
        }
        // The salt comes after the last udf separator with no separator before it, and the key is
        // appended once more at the very end.
        sequence = sequence + salt;
        sequence = sequence + "|" + key;
        return sequence;
    }

    /**
     * Returns the lowercase hex digest of hashString under the named algorithm. SHA-512 yields 64
     * bytes, which is 128 hex characters. An unknown algorithm name is caught and yields an empty
     * string.
     */
    public String hashCal(String type, String hashString) {
        StringBuilder hash = new StringBuilder();
        // getBytes() uses the platform default charset, so non-ASCII names hash according to that
        // encoding.
        byte[] hashseq = hashString.getBytes();
        try {
            MessageDigest algorithm = MessageDigest.getInstance(type);
            algorithm.reset();
            algorithm.update(hashseq);
            byte messageDigest[] = algorithm.digest();
            for (byte hashByte : messageDigest) {
                // Masking with 0xFF stops sign extension: byte -1 would otherwise print as
                // "ffffffff" rather than "ff".
                String hex = Integer.toHexString(0xFF & hashByte);
                // Pads single-digit values so every byte takes two characters; 0x0A gives "a" and
                // is written as "0a".
                if (hex.length() == 1) {
                    hash.append("0");
                }
                hash.append(hex);
            }
        } catch (NoSuchAlgorithmException e) {
        }
        return hash.toString();
    }

    /**
     * Packs the payment fields into extras for the kit activity and starts it for a result; the
     * reply comes back through onActivityResult.
     */
    private void setMerchantParameters(String txnId, Float amt, String prodInfo, String firstName
            , String email, String phone, String surl, String furl, String key
            , String udf1, String udf2, String udf3, String udf4, String udf5, String address1
            , String address2, String city, String state, String country, String zipcode,
                                       String pay_mode, String hash) {
        Intent intent = new Intent(mContext, PWECouponsActivity.class);
        // REORDER_TO_FRONT brings an existing instance of the kit activity forward instead of
        // stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("txnid", txnId);
        // Added as a Float extra, matching the Float used in the hash input.
        intent.putExtra("amount", amt);
        intent.putExtra("productinfo", prodInfo);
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
        intent.putExtra("hash", hash);
        intent.putExtra("pay_mode", payMode);
        intent.putExtra("unique_id", "abcde");
        intent.putExtra("surl", "https://your.successurl.in/");
        intent.putExtra("furl", "https://your.failureurl.in/");
        // The kit's answer arrives in onActivityResult; this fragment's override receives it.
        startActivityForResult(intent, 100);
    }

    /**
     * Sorts the kit's reply. No data means the user left without a result. Otherwise only a result
     * containing "payment_successfull" leads to showSuccessActivity, and every other value, listed
     * or not, goes to showFailActivity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            String result = data.getStringExtra("result");
            String payment_response = data.getStringExtra("payment_response");
            System.out.println("test result=:" + result);
            System.out.println("test payment response=:" + payment_response);
            try {
                // A missing "result" extra makes contains throw; the catch below shows a toast and
                // stores the raw result in title and message.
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
                Toast.makeText(mContext, "Payment status could not be read.", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(mContext, "Payment transaction has been canceled.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only informs the user. Nothing is sent to the server, and the selection and local records
     * stay as they were, so payment can be tried again.
     */
    private void showFailActivity(String payment_response) {
        Toast.makeText(mContext, "Payment failed", Toast.LENGTH_LONG).show();
        Log.d(TAG, "showFailActivity: Payment failed " + payment_response);
    }

    /**
     * Parses the kit's JSON reply and passes it on to be reported to the server. A parse failure
     * is only logged, so no report is sent and local records remain.
     */
    private void showSuccessActivity(String payment_response) {
        Toast.makeText(mContext, "Payment sucess", Toast.LENGTH_LONG).show();
        Log.d(TAG, "showSuccessActivity: Payment sucess  " + payment_response);
        try {
            JSONObject jsonData = new JSONObject(payment_response);
            handleDataMessage(jsonData);
            Log.d(TAG, "showSuccessActivity:  jason in");
        } catch (Exception e) {
            Log.e(TAG, "Exception: jason " + e.getMessage());
            Log.d(TAG, "showSuccessActivity: jason out ");
        }
    }

    /**
     * Pulls transaction details out of the kit reply and reports the payment. getString throws
     * when a key is missing, so fields after the first missing one stay "". payment is still
     * called with whatever was read.
     */
    private void handleDataMessage(JSONObject jsonData) {
        Log.e(TAG, "handleDataMessage: " + jsonData.toString());
        String name_on_card = "";
        String deduction_percentage = "";
        String net_amount_debit = "";
        String txnid = "";
        String addedon = "";
        String amount = "";
        String easepayid = "";
        try {
            name_on_card = jsonData.getString("name_on_card");
            deduction_percentage = jsonData.getString("deduction_percentage");
            net_amount_debit = jsonData.getString("net_amount_debit");
            txnid = jsonData.getString("txnid");
            addedon = jsonData.getString("addedon");
            amount = jsonData.getString("amount");
            easepayid = jsonData.getString("easepayid");
            Log.d(TAG, ": name" + name_on_card);
            Log.d(TAG, "handleDataMessage: ded" + deduction_percentage);
            Log.d(TAG, "handleDataMessage: net_amount" + net_amount_debit);
            Log.d(TAG, "handleDataMessage: txnid" + txnid);
            Log.d(TAG, "handleDataMessage: date" + addedon);
            Log.d(TAG, "handleDataMessage: amount" + amount);
            Log.d(TAG, "handleDataMessage: easyid" + easepayid);
        } catch (JSONException e) {
            Log.d(TAG, "handleDataMessage: " + e.toString());
            e.printStackTrace();
        }

        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);
        // "yyyy-MMM-dd" writes the year, an abbreviated month name and the day. With no locale
        // given, the month name follows the device default.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MMM-dd");
        String formattedDate = df.format(c);
        Log.d(TAG, "handleDataMessage: formattedDate " + formattedDate);
        // registrationId still holds the ids selected before the kit opened, so the server credits
        // exactly those entries.
        payment(registrationId, txnid, easepayid, formattedDate);
    }


    /**
     * Reports a completed payment, with the "y" flag, for the selected registration ids. On status
     * "1" it deletes the paid local records and shows a confirmation dialog that cannot be
     * dismissed by tapping outside; both of its buttons reload the list. Any other status only
     * shows the server message.
     */
    private void payment(String registrationId, String txnid, String easepayid, String formattedDate) {
        Log.d(TAG, "payment: registrationId " + registrationId);
        Log.d(TAG, "payment: pratiId " + pratiId);
        Log.d(TAG, "payment: payment y");
        Log.d(TAG, "payment: txnid " + txnid);
        Log.d(TAG, "payment: easyid " + easepayid);
        Log.d(TAG, "payment: cur_date " + formattedDate);
        Log.d(TAG, "payment: sesionId " + sessionId);
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            CustomProgress.showProgress(mContext);
            ApiSWPHelperSClass.getClient().create(ApiWebservices.class).getMultiplePaymentTestModelRes(registrationId, pratiId, "y", txnid, easepayid, formattedDate, sessionId).enqueue(new Callback<CommonSuceessModelRes>() {
                @Override
                public void onResponse(Call<CommonSuceessModelRes> call, Response<CommonSuceessModelRes> response) {
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    if (request_code == 200) {
                        paymentModelRes = response.body();
                        if (paymentModelRes != null) {
                            if (paymentModelRes.getXSts().equals("1")) {
                                Log.d(TAG, "onResponse: payment sucess ");
                                // Runs before the dialog appears, so the local store is already
                                // cleared when the list reloads.
                                deleteLocalData();
                                Toast.makeText(SwayambhuListFragment.this.mContext, "" + paymentModelRes.getXMsg(), Toast.LENGTH_SHORT).show();
                                android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(mContext, R.style.SMDPDialog);
                                alertDialogBuilder.setTitle("Payment Sucessfull");
                                alertDialogBuilder.setMessage("मान्यवर,\nसादर जय जिनेन्द्र। \n\nआपका स्वयंभू प्रतियोगिता का प्रवेश शुल्क जमा हो गया है।\n     धन्यवाद। \n\nआपके उत्तम स्वास्थ्य और उत्तम भविष्य की कामना के साथ...\n\nस्वयंभू प्रकाशन समिति, नासिक \n")
                                        .setCancelable(false)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                                // Reloads the list so the paid entries show their
                                                // new state.
                                                getMemberListWS();
                                            }
                                        })
                                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                                getMemberListWS();
                                            }
                                        });
                                android.app.AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();

                            } else {
                                Log.d(TAG, "onResponse: payment failed ");
                                Toast.makeText(SwayambhuListFragment.this.mContext, "" + paymentModelRes.getXMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<CommonSuceessModelRes> call, Throwable t) {
                    CustomProgress.hideprogress();
                    Toast.makeText(SwayambhuListFragment.this.mContext,CustomNetwork.failureText(t),Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            CustomProgress.hideprogress();
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removes each id matched by the last calculateAMT from the local store. Failures are only
     * logged, and an empty list does nothing.
     */
    private void deleteLocalData() {
        if (alDeleteIdList.size() > 0) {
            for (int i = 0; i < alDeleteIdList.size(); i++) {
                String qId = alDeleteIdList.get(i);
                boolean b = swayambhuTestListDB.removePaymentRecord(qId);
                if (b) {
                    Log.d(TAG, "deleteLocalData: sucess ");
                } else {
                    Log.d(TAG, "deleteLocalData: failed ");
                }
            }
        }
    }

    /*JID*/
    public void openJidValidatePopUp() {
        // Shows a JID entry dialog that cannot be dismissed by tapping outside. It also has a
        // tappable line that opens an external app listing and closes the dialog.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_validate_jid, null);
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(mContext, android.app.AlertDialog.THEME_HOLO_LIGHT);
        alertDialog.setView(view);
        final LinearLayout layout = view.findViewById(R.id.ll_reg);
        final EditText et_j_code = view.findViewById(R.id.et_j_code);
        // This listener is left empty on purpose; the real handler is attached in onShow so that
        // pressing Submit does not close the dialog by itself.
        alertDialog.setCancelable(false).setPositiveButton("Submit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        final android.app.AlertDialog alertD = alertDialog.create();
        // The positive button exists only after show(), so its click handler is replaced here. The
        // dialog then stays open on empty input and closes only when validateJIDWS or updateUserWS
        // dismisses it.
        alertD.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialogInterface) {
                Button button = alertD.getButton(DialogInterface.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String jidCode = et_j_code.getText().toString().trim();
                        // Input is trimmed first, so whitespace alone counts as empty and no
                        // request is sent.
                        if (jidCode.equals("")) {
                            Toast.makeText(mContext, "Please enter JID ", Toast.LENGTH_SHORT).show();
                        } else {
                            validateJIDWS(jidCode, dialogInterface);
                        }
                    }
                });
            }
        });
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.raldetor.brandcommunity.jaincensus")));
                alertD.dismiss();
            }
        });
        alertD.show();
    }

    /**
     * Checks the entered JID against the current competition using a separate API client. On
     * status "1" it keeps the returned id in jid and goes on to getJidUpdateData. On any other
     * status it closes the dialog and shows the server message; a non-200 status or null body
     * leaves the dialog open.
     */
    private void validateJIDWS(String jidCode, DialogInterface dialogInterface) {
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            CustomProgress.showProgress(mContext);
            ApiVJSHelperClass.getClient().create(ApiWebservices.class).getJIDValidateRes(jidCode, pratiId).enqueue(new Callback<JIDModelRes>() {
                @Override
                public void onResponse(Call<JIDModelRes> call, Response<JIDModelRes> response) {
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    if (request_code == 200) {
                        jidModelRes = response.body();
                        if (jidModelRes != null) {
                            if (jidModelRes.getXSts().equals("1")) {
                                // Replaces any jid that getUserData loaded, so the update sends
                                // the newly validated value as P_VJID.
                                jid = jidModelRes.getXUid();
                                getJidUpdateData(dialogInterface);
                            } else {
                                dialogInterface.dismiss();
                                Toast.makeText(SwayambhuListFragment.this.mContext, "" + jidModelRes.getXMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<JIDModelRes> call, Throwable t) {
                    dialogInterface.dismiss();
                    CustomProgress.hideprogress();
                    Toast.makeText(SwayambhuListFragment.this.mContext,CustomNetwork.failureText(t),Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            CustomProgress.hideprogress();
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the participant fields that getUserData loaded together with the validated jid. If
     * openUserProfileWS has not run first, those fields keep their empty defaults.
     */
    private void getJidUpdateData(DialogInterface di) {
        Log.d(TAG, "registerData: P_JJID " + sessionId);
        Log.d(TAG, "registerData: fname " + fname);
        Log.d(TAG, "registerData: mname " + mname);
        Log.d(TAG, "registerData: lname " + lname);
        Log.d(TAG, "registerData: fullname " + fullname);
        Log.d(TAG, "registerData: address " + address);
        Log.d(TAG, "registerData: stateId " + stateId);
        Log.d(TAG, "registerData: distId " + distId);
        Log.d(TAG, "registerData: cityName " + cityName);
        Log.d(TAG, "registerData: pincode " + pincode);
        Log.d(TAG, "registerData: mobile " + mobile);
        Log.d(TAG, "registerData: email " + email);
        Log.d(TAG, "registerData: pratiyogita_type " + pratiyogita_type);
        Log.d(TAG, "registerData: pratiyogitaId " + pratiyogitaId);
        Log.d(TAG, "registerData: P_VJID " + jid);
        hm_sanmati_signup = new HashMap<>();
        // The device session value fills both P_JJID and P_PAYID.
        hm_sanmati_signup.put("P_JJID", sessionId);
        hm_sanmati_signup.put("P_FNAME", fname);
        hm_sanmati_signup.put("P_MNAME", mname);
        hm_sanmati_signup.put("P_LNAME", lname);
        hm_sanmati_signup.put("PFULLNAME", fullname);
        hm_sanmati_signup.put("P_ADDR", address);
        hm_sanmati_signup.put("P_STATEID", stateId);
        hm_sanmati_signup.put("P_DISTID", distId);
        hm_sanmati_signup.put("P_CITYNM", cityName);
        hm_sanmati_signup.put("P_PINCD", pincode);
        hm_sanmati_signup.put("P_MOBNO", mobile);
        hm_sanmati_signup.put("P_TYPE", pratiyogita_type);
        // pratiyogitaId comes from preferences in setupView or from the competition fetch.
        hm_sanmati_signup.put("P_CPRATIYOGITA", pratiyogitaId);
        hm_sanmati_signup.put("P_EMAIL", email);
        hm_sanmati_signup.put("P_BDATE", bdate);
        hm_sanmati_signup.put("P_PAYID", sessionId);
        hm_sanmati_signup.put("P_VJID", jid);
        hm_sanmati_signup.put("P_REGID", reg_Id);
        updateUserWS(hm_sanmati_signup, di);
    }

    /**
     * Posts the update form. On status "1" it confirms, closes the dialog and reloads the list;
     * any other status closes the dialog with a failure toast. A network failure shows a toast but
     * leaves the dialog open.
     */
    private void updateUserWS(HashMap<String, String> hashMap, DialogInterface dialogInterface) {
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            ApiSWPHelperSClass.getClient().create(ApiWebservices.class).getUpdateParticipientRes(hashMap).enqueue(new Callback<CommonSuceessModelRes>() {
                @Override
                public void onResponse(Call<CommonSuceessModelRes> call, Response<CommonSuceessModelRes> response) {
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    if (request_code == 200) {
                        registerModelRes = response.body();
                        if (registerModelRes != null) {
                            if (registerModelRes.getXSts().equals("1")) {
                                Toast.makeText(SwayambhuListFragment.this.mContext, "Your JID Validate Successfully", Toast.LENGTH_SHORT).show();
                                dialogInterface.dismiss();
                                getMemberListWS();
                            } else {
                                dialogInterface.dismiss();
                                Toast.makeText(SwayambhuListFragment.this.mContext, "Your JID Validation Failed", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<CommonSuceessModelRes> call, Throwable t) {
                    CustomProgress.hideprogress();
                    Toast.makeText(SwayambhuListFragment.this.mContext,CustomNetwork.failureText(t),Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            CustomProgress.hideprogress();
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fields of one participant. getUserData fills them from alList, and getJidUpdateData reads
     * them into the update form.
     */
    String fname = "", mname = "", lname = "",fullname = "" ,address = "", stateId = "", distId = "", cityName = "", bdate = "", pincode = "", mobile = "", P_JJID = "", pratiyogita_type = "", jid = "", pratiyogitaId = "", email = "", session_Id = "", reg_Id = "";
    String pos = "", sessionId = "";

    /**
     * Participant rows from the latest member list load; positions passed to getUserData index
     * into this list.
     */
    private ArrayList<PratiyogitaMemberModel.XParticipantListEntity> alList = new ArrayList<>();
    /**
     * Read from preferences in setupView, then overwritten by the first participant whenever the
     * list loads.
     */
    String username = "";
    String userMobile = "";
    String userEmail = "";
    /**
     * Text form of the selected total, for example "30.0"; empty when nothing matched. getPayment
     * parses it.
     */
    private String total_pay = "";
    private int size;
    private int price = 20;
    /**
     * Email sent to the kit and included in the hash; a fallback address replaces null or empty
     * values.
     */
    private String email_id = "";
    private String phone;
    /**
     * Last computed SHA-512 hex digest, sent in the "hash" extra.
     */
    private String hash = "";
    private String udf1 = null, udf2 = null;

    /**
     * Public entry point that fetches the member list again, then copies the participant at
     * position into the profile fields. position must be a valid index into the newly fetched
     * list. On any status other than "1", nothing is copied.
     */
    public void openUserProfileWS(int position) {
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            ApiSWPHelperSClass.getClient().create(ApiWebservices.class).getMemberListRes(sessionId, contact_no).enqueue(new Callback<PratiyogitaMemberModel>() {
                @Override
                public void onResponse(Call<PratiyogitaMemberModel> call, Response<PratiyogitaMemberModel> response) {
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    if (request_code == 200) {
                        memberModelRes = response.body();
                        if (memberModelRes != null) {
                            if (memberModelRes.getXSts().equals("1")) {
                                alList = new ArrayList<>();
                                for (int i = 0; i < memberModelRes.getXParticipantList().size(); i++) {
                                    alList.add(memberModelRes.getXParticipantList().get(i));
                                }
                                // Runs only after alList is rebuilt, so position refers to the
                                // fresh data, not the list the adapter was built with.
                                getUserData(position);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<PratiyogitaMemberModel> call, Throwable t) {
                    CustomProgress.hideprogress();
                    Toast.makeText(SwayambhuListFragment.this.mContext,CustomNetwork.failureText(t),Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            CustomProgress.hideprogress();
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies one participant's fields into the shared profile fields used by the JID update. An
     * out-of-range position throws IndexOutOfBoundsException.
     */
    private void getUserData(int position) {
        reg_Id = alList.get(position).getXRegid();
        fname = alList.get(position).getXFname();
        mname = alList.get(position).getXMname();
        lname = alList.get(position).getXLname();
        fullname = alList.get(position).getXEngfnm();
        stateId = alList.get(position).getXStateid();
        distId = alList.get(position).getXDistid();
        cityName = alList.get(position).getXCity();
        address = alList.get(position).getXAddr();
        pincode = alList.get(position).getXPincd();
        email = alList.get(position).getXEmailid();
        mobile = alList.get(position).getXMobileno();
        bdate = alList.get(position).getXDbirth();
        pratiyogita_type = alList.get(position).getXPtype();
        // This jid is later replaced by the validated value if validateJIDWS succeeds.
        jid = alList.get(position).getxJid();
        Log.d(TAG, "getUserData: reg_Id " + reg_Id);
        Log.d(TAG, "getUserData: fname " + fname);
        Log.d(TAG, "getUserData: mname " + mname);
        Log.d(TAG, "getUserData: lname " + lname);
        Log.d(TAG, "getUserData: fullname " + fullname);
        Log.d(TAG, "getUserData: stateId " + stateId);
        Log.d(TAG, "getUserData: distId " + distId);
        Log.d(TAG, "getUserData: cityName " + cityName);
        Log.d(TAG, "getUserData: address " + address);
        Log.d(TAG, "getUserData: pincode " + pincode);
        Log.d(TAG, "getUserData: email " + email);
        Log.d(TAG, "getUserData: mobile " + mobile);
        Log.d(TAG, "getUserData: bdate " + bdate);
        Log.d(TAG, "getUserData: pratiyogita_type " + pratiyogita_type);
        Log.d(TAG, "getUserData: jid " + jid);
    }

    /**
     * Reloads the participant list each time the fragment resumes, including on return from
     * registration or from the payment kit.
     */
    @Override
    public void onResume() {
        Log.d(TAG, "sssss   onResume: ");
        getMemberListWS();
        super.onResume();
    }
}
