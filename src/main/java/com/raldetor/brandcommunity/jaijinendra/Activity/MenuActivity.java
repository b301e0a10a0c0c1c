/*
 * Acts as the app's home screen: a grid of feature tiles, a navigation drawer and a toolbar menu,
 * each of which starts another screen, and many taps first post a screen name to a tracking
 * endpoint through saveActivityName. onCreate resolves the device id and version name and binds
 * every view in getWedgetID. It then starts background work: a version check, an advert fetch, a
 * Retrofit flag check whose stored values steer the Sanmati and Swayambhu entries, and a profile
 * fetch. The display language has no field of its own; it lives in the toolbar title, which
 * englishText, hindiText and gujrathiText set and the panchang paths read back. The Apache HTTP
 * helpers run on AsyncTask threads, write shared fields such as ver2, d_lock, profession and
 * stringList, and use them in onPostExecute on the main thread.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.github.johnpersano.supertoasts.SuperActivityToast;
import com.github.johnpersano.supertoasts.SuperToast;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.Picasso;
import com.raldetor.brandcommunity.jaijinendra.AdapterFile.CustomMenuAdapter;
import com.raldetor.brandcommunity.jaijinendra.BackgroundProcess.SMApplication;
import com.raldetor.brandcommunity.jaijinendra.BackgroundProcess.SMConnection;
import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.Model.ProfileModleRes;
import com.raldetor.brandcommunity.jaijinendra.Model.SanmatiCheckModel;
import com.raldetor.brandcommunity.jaijinendra.Model.SanmatiPratiyogitaModelRes;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiJJHelperClass;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiWebservices;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity.SanmDashboardActivity;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity.SanmStartActivity;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity.JJDonationActivity;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity.SwayambhuMenuActivity;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity.SwayambhuYojanaActivity;
import com.raldetor.brandcommunity.jaijinendra.Utils.AppSharedPreference;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomNetwork;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomProgress;
import com.raldetor.brandcommunity.jaijinendra.Utils.MySharedPreference;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity registers itself in getWedgetID as the click listener of every tile, and onClick
 * tells tiles apart by comparing the tapped view's id with each bound field in turn. Those
 * comparisons dereference the fields in order, so every view named in that chain must be looked up
 * in getWedgetID before any tap arrives. A new tile needs both its lookup there and its own branch
 * in onClick.
 */
public class MenuActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Static, so it is shared by every instance. onCreate and registerData's onPostExecute each
     * reassign it to the MYPREFERENCE file in private mode before using it.
     */
    public static SharedPreferences sharedPreferences;
    static final String TAG = "JAIJINENDRA GCM";
    public static final String MYPREFERENCE = "MYPREFERENCE";
    /**
     * Number of advert entries in the last getAdvertise response. It is written on the background
     * thread and read in onPostExecute, where zero keeps the advert overlay hidden.
     */
    int rendemsize;
    Context context;
    FloatingActionButton fab;
    RelativeLayout rell1,relative, relativeLayout1;
    ImageButton  advertise, gallaryb, BTmatrimonial, thought, newsb, videosb, birth, event, jobOpening, business, healthTips, blood, booksb, magazineb, sankasamadhanb, sadhuParichay, audiob,
    jainknowledgeb,tirthb,pandit_musiciansb,recipyb,hospitalb,education_instituteb,socialgroupb,chaturmashb,imb_close,quiz,minority;

    /**
     * Flat list that getAdvertise fills with two strings per advert, thumb then title, so even
     * indexes hold image addresses and odd indexes hold titles. getWedgetID creates it empty on
     * each onCreate.
     */
    List<String> stringList;
    TextView textView19, textView59, textView52, textView27, rsdr, rsdrg, user_count, text_panchang, textView12, textView17, textminority, textVig, textView28, textView31, textView34, textView32, txtevent, txtjob, textV, txtbirth,
            txtbir, textView33, textView15, textView44, textView20, textView21, ntt, textView23, textView25, textView26, textView29, textView30, textVi,txtjainc,txtchannel,textView51,textView94,textView90,
            textView93,textView95,textView89,textView91,txtquiz,txtquiz2;
    private ProfileModleRes ModelRes;
    private AppSharedPreference appSharedPreference;
    MySharedPreference mySharedPreference;
    LinearLayout ll_yojana_add,ll_swayambhu_note;
    private LinearLayout ll_swayamnbhu_exam;
    TextView tv_swayambhu_note,tv_yoajana_note,tv_swayambhu_pratiyogita,tv_swayambhu_pratiyogita_dec;
    CircleImageView jain_channel,iv_swayambhu_pratiyogita;
    String swayambhu_status,swayambhu_exam_text,swayambhu_yojana_text;
    private SanmatiCheckModel sanCheckRes;
    TextView tv_sanmati_textview,tv_sanmati_textview_desc,tv_shwetambar_sadhu,tv_shwetambar,tv_sthanakwasi,tv_sthanakwasi_sadhu;
    ImageView iv_sanmati,iv_shwetambar,iv_sthanakwasi,jain_links,iv_donate;
    private SanmatiPratiyogitaModelRes sanmatiModelRes;
    protected DrawerLayout Drawer;
    TextView textView_jain_linnks;
    ActionBarDrawerToggle mDrawerToggle;
    private int request_code;
    String sanmatiSession = "";
    Context mContext;
    private GoogleApiClient client;
    String caller;
    String regid = "";

    /**
     * Event time of the last back press that showed the exit toast; it is zero until the first
     * press.
     */
    private long lastPressedTime;
    /**
     * Window in milliseconds for the double back press. onKeyDown compares it with the gap between
     * the current key-down time and lastPressedTime.
     */
    private static final int PERIOD = 2000;
    String device_id;
    /**
     * profession, lookingstatus and usrLookingJob are written by getProfession's background task
     * and read in its onPostExecute. They keep the values of the previous request, so if a later
     * request throws before parsing, the branch taken still follows the older answer. On the first
     * call after launch that fallback is "", which opens nothing.
     */
    String profession = "";
    SuperActivityToast superActivityToast;
    String msg, title;
    /**
     * Value of the "jainpopflag" preference, read in onCreate. getWedgetID opens the web popup
     * while it is null or empty, and the popup's button stores "YES" so later creations skip it.
     */
    String popdata = "";
    String lookingstatus = "";
    /**
     * Passed by onCreate as getVersion's argument. getVersion's onPostExecute compares its
     * parameter against this same literal, so changing one without the other makes the startup
     * check toast when versions match.
     */
    String jaijinendra = "jaijinendra";
    String NAME = "\u092a\u0930\u0938\u094d\u092a\u0930\u094b\u092a\u0917\u094d\u0930\u0939\u094b";
    String EMAIL = "\u091c\u0940\u0935\u093e\u0928\u093e\u092e";
    /**
     * Drawer labels in the order onItemClick expects: each entry's index is the position its
     * branch tests, so 0 opens AboutUsActivity and 13 logs out. All three title arrays and ICONS
     * hold 14 entries in the same order. Inserting an item means shifting every later position in
     * onItemClick and adding an entry to each array.
     */
    String[] TITLES = {"About Us", "My Profile", "My Family", "Find People", "Today's Panchang", "FAQ/Help",
            "Message Box", "Suggest Your Friend", "Feedback or Suggestion", "English", "\u0939\u093f\u0902\u0926\u0940",
            "\u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa5\u0ac0", "Change Password", "Logout"};
    /**
     * Holds the same 14 positions as TITLES and is installed by drawer position 10. Positions 9 to
     * 11 carry the same three strings in all three arrays, so the language choices read
     * identically whatever language is active.
     */
    String[] TITLES_H = {"\u0939\u092e\u093e\u0930\u0947 \u092c\u093e\u0930\u0947 \u092e\u0947\u0902",
            "\u092e\u0947\u0930\u0940 \u092a\u094d\u0930\u094b\u092b\u093e\u0907\u0932",
            "\u092e\u0947\u0930\u093e \u092a\u0930\u093f\u0935\u093e\u0930",
            "\u0932\u094b\u0917\u094b\u0902 \u0915\u094b \u0916\u094b\u091c\u0947\u0902",
            "\u0906\u091c \u0915\u093e \u092a\u0902\u091a\u093e\u0902\u0917", "FAQ/\u092e\u0926\u0926",
            "\u0938\u0902\u0926\u0947\u0936",
            "\u0926\u094b\u0938\u094d\u0924 \u0915\u094b \u0938\u0941\u091d\u093e\u0935 \u0926\u0947\u0902",
            "\u092a\u094d\u0930\u0924\u093f\u0915\u094d\u0930\u093f\u092f\u093e/\u0938\u0941\u091d\u093e\u0935",
            "English", "\u0939\u093f\u0902\u0926\u0940", "\u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa5\u0ac0",
            "\u092a\u093e\u0938\u0935\u0930\u094d\u0921 \u092c\u0926\u0932\u0947 ",
            "\u0932\u0949\u0917 \u0906\u0909\u091f"};
    /**
     * Third label set, installed by drawer position 11. It must stay index-aligned with TITLES,
     * because CustomMenuAdapter receives it together with the same ICONS array.
     */
    String[] TITLES_G = {"\u0a85\u0aae\u0abe\u0ab0\u0abe \u0ab5\u0abf\u0ab6\u0ac7",
            "\u0aae\u0abe\u0ab0\u0ac0 \u0aaa\u0acd\u0ab0\u0acb\u0aab\u0abe\u0a88\u0ab2",
            "\u0aae\u0abe\u0ab0\u0ac1\u0a82 \u0a95\u0ac1\u0a9f\u0ac1\u0a82\u0aac",
            "\u0ab2\u0acb\u0a95\u0acb\u0aa8\u0ac7 \u0ab6\u0acb\u0aa7\u0acb",
            "\u0a86\u0a9c\u0ac7 \u0aaa\u0a82\u0a9a\u0abe\u0a82\u0a97", "FAQ/\u0aae\u0aa6\u0aa6",
            "\u0ab8\u0a82\u0aa6\u0ac7\u0ab6\u0abe",
            "\u0aae\u0abf\u0aa4\u0acd\u0ab0\u0aa8\u0ac1\u0a82 \u0ab8\u0ac2\u0a9a\u0aa8 \u0a95\u0ab0\u0acb",
            "\u0ab8\u0ac2\u0a9a\u0aa8/\u0ab8\u0ac1\u0ab6\u0acb\u0aad\u0aa8", "English",
            "\u0939\u093f\u0902\u0926\u0940", "\u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa5\u0ac0",
            "\u0aaa\u0abe\u0ab8\u0ab5\u0ab0\u0acd\u0aa1 \u0aac\u0aa6\u0ab2\u0acb",
            "\u0ab2\u0ac9\u0a97 \u0a86\u0a89\u0a9f"};
    /**
     * One drawable per drawer position, shared by all three title arrays. A change in its length
     * or order would pair labels with the wrong icons.
     */
    int[] ICONS = {R.drawable.ic_action_info, R.drawable.ic_action_user, R.drawable.ic_action_users,
            R.drawable.ic_action_search_white, R.drawable.ic_action_calendar_month, R.drawable.ic_faq,
            R.drawable.new_post, R.drawable.ic_action_present, R.drawable.ic_action_lock_closed, R.drawable.alfebet_eng,
            R.drawable.alfaben_hindi, R.drawable.alfaben_gujrathi, R.drawable.ic_lock, R.drawable.ic_logout};
    private Toolbar toolbar;
    /**
     * Only animBlink is loaded, and only when getWedgetID finds the Swayambhu status "y"; it then
     * runs on both pratiyogita labels.
     */
    Animation animBlink, animCrossFadeIn, animCrossFadeOut;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main2);
        // mContext is the activity itself. The Retrofit callbacks and the Sanmati branch of
        // onClick use it for toasts and intents.
        mContext = MenuActivity.this;
        mySharedPreference = new MySharedPreference(MenuActivity.this);
        // Read before getWedgetID runs, because getWedgetID decides from popdata whether to open
        // the web popup.
        popdata = mySharedPreference.getMyString("jainpopflag");
        appSharedPreference = new AppSharedPreference(getApplicationContext());
        // The device id is kept in two places. The field is what this class's form posts send as
        // device_id, and Global.DEVICE_ID is what the family and job-apply intents pass on.
        device_id = new DeviceAccess(this).getDeviceId();
        Global.DEVICE_ID = device_id;
        // Resolves the installed version name for the settings screen. If the package lookup
        // throws or yields "", the hard-coded "2.1.5" is used. getVersion's onPostExecute reads
        // the package info again and overwrites this field.
        versionName = "";
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo p = manager.getPackageInfo(this.getPackageName(), 0);
            versionName = p.versionName;
        }catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if(versionName.equals("")){
            versionName = ""+"2.1.5";
        }
        sharedPreferences = getSharedPreferences(MYPREFERENCE, Context.MODE_PRIVATE);
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        // Null when the launching intent has no "usrId" extra. The value is forwarded to
        // SankaSamadhanActivity as "usrID".
        Global.USER_PR_ID = getIntent().getStringExtra("usrId");
        db = new DatabaseHandler(this);
        // Must run before the lines below and before hindiText, because it binds user_count,
        // text_panchang and every tile field those calls dereference.
        getWedgetID();
        user_count.setTypeface(null, Typeface.BOLD);
        // Three cases for the count held in Global: the literal "null" or an empty string hides
        // the label, and anything else shows it, so "1250" displays " : 1250". hindiText at the
        // end of onCreate rewrites the text with a label prefix but leaves the visibility set
        // here.
        if(Global.TOTAL_USER_COUNT.equals("null")){
            user_count.setVisibility(View.GONE);
        }else {
            if(Global.TOTAL_USER_COUNT.equals("")){
                user_count.setVisibility(View.GONE);
            }else {
                user_count.setText(" : " + Global.TOTAL_USER_COUNT);
            }
        }

        text_panchang.setTypeface(null, Typeface.BOLD);
        text_panchang.setText(R.string.todays_panchang_h);
        // Startup version check. The marker argument keeps it silent when versions match, and it
        // opens VersionBox only when the server version differs.
        getVersion(jaijinendra);
        ListView mDrawerList = findViewById(R.id.listView);
        // The drawer starts with the English TITLES even though onCreate ends with hindiText. Only
        // drawer positions 9 to 11 swap in another label set.
        CustomMenuAdapter menuAdapter = new CustomMenuAdapter(MenuActivity.this, TITLES, ICONS);
        mDrawerList.setAdapter(menuAdapter);
        menuAdapter.notifyDataSetChanged();

        // The panchang label opens TodaysDay with a language flag and an isNtfc of "0", like most
        // launches in this class.
        text_panchang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveActivityName("TodaysPanchang");
                Intent tod = new Intent(getApplicationContext(), TodaysDay.class);
                String lastflag="";
                // The language is recovered from the toolbar title set by the last englishText,
                // hindiText or gujrathiText call. With the Hindi title the flag is "h" and
                // hindiText is applied again. A title matching none of the three leaves the flag
                // "".
                if (toolbar.getTitle().equals(""+ getResources().getString(R.string.app_name))) {
                    englishText();
                    lastflag = "e";
                } else if (toolbar.getTitle().equals("" + getResources().getString(R.string.title_activity_menu))) {
                    hindiText();
                    lastflag = "h";
                } else if (toolbar.getTitle().equals("જય જિંદેન્દ્ર")) {
                    gujrathiText();
                    lastflag = "g";
                }
                tod.putExtra("isNtfc","0");
                tod.putExtra("lang_flag",lastflag);
                Log.e("FLAG_LANGUAGE_2"," = "+lastflag);
                startActivity(tod);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });

        // Positions index TITLES, TITLES_H and TITLES_G alike, so the branch taken does not depend
        // on which label set is showing.
        mDrawerList.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long ids) {
                if (position == 0) {
                    Drawer.closeDrawers();
                    saveActivityName("AboutUsActivity");
                    Intent aboutUs = new Intent(getApplicationContext(), AboutUsActivity.class);
                    startActivity(aboutUs);
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
                } else if (position == 1) {
                    Drawer.closeDrawers();
                    Intent myProfile = new Intent(getApplicationContext(), ProfileTabActivity.class);
                    myProfile.putExtra("isRegPen","0");
                    startActivity(myProfile);
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
                } else if (position == 2) {
                    Drawer.closeDrawers();
                    Intent myFamily = new Intent(getApplicationContext(), FamilyListActivity.class);
                    // FamilyListActivity receives the device id as an explicit extra, read from
                    // Global rather than from the field.
                    myFamily.putExtra("device_id", Global.DEVICE_ID);
                    Log.e("device_id", "device_id :" + Global.DEVICE_ID);
                    startActivity(myFamily);
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
                } else if (position == 3) {
                    Drawer.closeDrawers();
                    saveActivityName("FindPeopleActivity");
                    Intent findPeople = new Intent(getApplicationContext(), FindPeopleActivity.class);
                    startActivity(findPeople);
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
                } else if (position == 4) {
                    Drawer.closeDrawers();
                    saveActivityName("TodaysPanchang");
                    Intent tod = new Intent(getApplicationContext(), TodaysDay.class);
                    String lastflag="";
                    // Same title-based detection as the panchang label: the matching text method
                    // is reapplied before the flag is sent.
                    if (toolbar.getTitle().equals(""+ getResources().getString(R.string.app_name))) {
                        englishText();
                        lastflag = "e";
                    } else if (toolbar.getTitle().equals("" + getResources().getString(R.string.title_activity_menu))) {
                        hindiText();
                        lastflag = "h";
                    } else if (toolbar.getTitle().equals("જય જિંદેન્દ્ર")) {
                        gujrathiText();
                        lastflag = "g";
                    }
                    tod.putExtra("isNtfc","0");
                    tod.putExtra("lang_flag",lastflag);
                    Log.e("FLAG_LANGUAGE_2"," = "+lastflag);
                    startActivity(tod);
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
                } else if (position == 5) {
                    Drawer.closeDrawers();
                    saveActivityName("CommonWallActivity");
                    Intent commonWall = new Intent(getApplicationContext(), CommonWallActivity.class);
                    startActivity(commonWall);
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
                }
                else if (position == 6) {
                    Drawer.closeDrawers();
                    saveActivityName("MessageBox");
                    Intent tm = new Intent(getApplicationContext(), TabMessagBox.class);
                    tm.putExtra("isNtfc","0");
                    startActivity(tm);
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
                } else if (position == 7) {
                    Drawer.closeDrawers();
                    // Position 7 sends the share intent instead of opening a screen of this app,
                    // so no transition is applied.
                    ShareApp();
                } else if (position == 8) {
                    Drawer.closeDrawers();
                    Intent complaints = new Intent(getApplicationContext(), ComplaintListActivity.class);
                    startActivity(complaints);
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
                } else if (position == 9) {
                    // Positions 9 to 11 rebuild the adapter with another label array and then
                    // relabel the tiles. This branch does not close the drawer itself, but each
                    // language method begins with Drawer.closeDrawers.
                    ListView mDrawerList_ = findViewById(R.id.listView);
                    CustomMenuAdapter menuAdapter_ = new CustomMenuAdapter(getApplicationContext(), TITLES, ICONS);
                    mDrawerList_.setAdapter(menuAdapter_);
                    menuAdapter_.notifyDataSetChanged();
                    englishText();
                } else if (position == 10) {
                    ListView mDrawerList_ = findViewById(R.id.listView);
                    CustomMenuAdapter menuAdapter_ = new CustomMenuAdapter(getApplicationContext(), TITLES_H, ICONS);
                    mDrawerList_.setAdapter(menuAdapter_);
                    menuAdapter_.notifyDataSetChanged();
                    hindiText();
                } else if (position == 11) {
                    ListView mDrawerList_ = findViewById(R.id.listView);
                    CustomMenuAdapter menuAdapter_ = new CustomMenuAdapter(getApplicationContext(), TITLES_G, ICONS);
                    mDrawerList_.setAdapter(menuAdapter_);
                    menuAdapter_.notifyDataSetChanged();
                    gujrathiText();
                }else if (position == 12) {
                    Drawer.closeDrawers();
                    // The tracking name posted for this position is "v", exactly as written.
                    saveActivityName("v");
                    Intent cp = new Intent(getApplicationContext(), ChangePasswordActivity.class);
                    startActivity(cp);
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
                }else if (position == 13) {
                    // Position 13 clears the stored user id and returns to the login screen.
                    logout();
                }
            }
        });

        // Replaces the listener that getWedgetID registered on iv_donate, so a tap goes to
        // showPopupMenu and never reaches onClick.
        iv_donate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupMenu(v);
            }
        });

        // Drawer is assigned here, after the item listener is built but before hindiText runs at
        // the end. Every language method calls Drawer.closeDrawers, so none of them may run
        // earlier in onCreate.
        Drawer = findViewById(R.id.DrawerLayout);
        Drawer.closeDrawers();
        // The toggle ties the toolbar's navigation button to the drawer. The overridden open and
        // close hooks only call through to the base class.
        mDrawerToggle = new ActionBarDrawerToggle(this, Drawer, toolbar, R.string.openDrawer, R.string.closeDrawer) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }
        };
        Drawer.addDrawerListener(mDrawerToggle);
        // syncState aligns the toolbar indicator with the drawer's current open or closed state
        // once the toggle is registered as a listener.
        mDrawerToggle.syncState();
        // Startup order: the advert request starts, hindiText makes Hindi the initial language,
        // then getSanmatiCheck enqueues the flag request and, right after it, the profile request.
        getAdvertise();
        hindiText();
        getSanmatiCheck();
    }

    /**
     * Fetches the show/hide flags and texts that drive the Sanmati and Swayambhu entries and
     * stores them in MySharedPreference. getWedgetID reads the Swayambhu values only at creation,
     * before this response can arrive, so a server change shows on the next creation. The Sanmati
     * flag is read at tap time in onClick.
     */
    private void getSanmatiCheck() {
        if (CustomNetwork.isNetworkAvailable(mContext)) {

            ApiWebservices apiWebservices = ApiJJHelperClass.getClient().create(ApiWebservices.class);
            Call<SanmatiCheckModel> call = apiWebservices.getCheckSanmati();
            call.enqueue(new Callback<SanmatiCheckModel>() {
                @Override
                public void onResponse(Call<SanmatiCheckModel> call, Response<SanmatiCheckModel> response) {
                    // Hides any shared progress indicator, although this method shows none. A
                    // non-200 code or an empty body stores nothing and leaves the previous values
                    // in place.
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    if (request_code == 200) {
                        sanCheckRes = response.body();
                        if (sanCheckRes != null) {
                            Log.d(TAG, "onResponse: sanCheckRes getShowhide  " + sanCheckRes.getShowhide());
                            Log.d(TAG, "onResponse: sanCheckRes getSwayambhu  " + sanCheckRes.getSwayambhu());
                            Log.d(TAG, "onResponse: sanCheckRes getText  " + sanCheckRes.getText());
                            Log.d(TAG, "onResponse: sanCheckRes getYojna  " + sanCheckRes.getYojna());

                            // These keys, spaces included, must match the reads in getWedgetID and
                            // onClick exactly.
                            mySharedPreference.insertString("sanmati checkshow hide status", sanCheckRes.getShowhide());
                            mySharedPreference.insertString("swayambhu checkshow hide status", sanCheckRes.getSwayambhu());
                            mySharedPreference.insertString("swayambhu text data", sanCheckRes.getText());
                            mySharedPreference.insertString("swayambhu yojana text", sanCheckRes.getYojna());

                        }
                    }
                }

                @Override
                public void onFailure(Call<SanmatiCheckModel> call, Throwable t) {
                    CustomProgress.hideprogress();
                    // failureText turns the Throwable into the toast text; nothing is stored on
                    // failure.
                    Toast.makeText(mContext, CustomNetwork.failureText(t), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            CustomProgress.hideprogress();
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }
        // Runs in every case, offline included, and without waiting for the flag request to
        // answer.
        getProfileWS();
    }

    /**
     * Loads the profile for the device id and copies name, contact and email into two preference
     * stores under different keys, so screens reading either store see the same values.
     */
    private void getProfileWS() {
        Log.d(TAG, "getProfileWS: device_id "+device_id);
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            ApiWebservices webservices = ApiJJHelperClass.getClient().create(ApiWebservices.class);
            Call<ProfileModleRes> call = webservices.getProfileModelRes(device_id);
            call.enqueue(new Callback<ProfileModleRes>() {
                @Override
                public void onResponse(Call<ProfileModleRes> call, Response<ProfileModleRes> response) {
                    // A null body, as Retrofit gives for an error status, only produces a log
                    // line.
                    ModelRes = response.body();
                    Log.d(TAG, "onResponse: event "+ModelRes);
                    if (ModelRes != null) {
                        // Only status 1 counts as success, and then only the first profiledetail
                        // entry is used.
                        if (ModelRes.getStatus() == 1) {
                            String contact = ModelRes.getProfiledetail().get(0).getUsrcontact();
                            String name = ModelRes.getProfiledetail().get(0).getUsrname();
                            String email = ModelRes.getProfiledetail().get(0).getUsremail();
                            Log.d(TAG, "onResponse: ModelRes  contact "+ModelRes.getProfiledetail().get(0).getUsrcontact());
                            Log.d(TAG, "onResponse: ModelRes  name "+ModelRes.getProfiledetail().get(0).getUsrname());
                            Log.d(TAG, "onResponse: ModelRes  email "+ModelRes.getProfiledetail().get(0).getUsremail());
                            appSharedPreference.save("user_name",ModelRes.getProfiledetail().get(0).getUsrname());
                            appSharedPreference.save("user_contact",ModelRes.getProfiledetail().get(0).getUsrcontact());
                            appSharedPreference.save("user_email",ModelRes.getProfiledetail().get(0).getUsremail());
                            // The SWAYAMBHU_ keys hold the same three values saved to
                            // AppSharedPreference just above.
                            mySharedPreference.insertString("SWAYAMBHU_user_email", ModelRes.getProfiledetail().get(0).getUsremail());
                            mySharedPreference.insertString("SWAYAMBHU_user_mobile",ModelRes.getProfiledetail().get(0).getUsrcontact());
                            mySharedPreference.insertString("SWAYAMBHU_user_name",ModelRes.getProfiledetail().get(0).getUsrname());
                        }
                    } else {
                        Log.d(TAG, "onResponse: server failure ");
                    }
                }

                @Override
                public void onFailure(Call<ProfileModleRes> call, Throwable t) {
                    // The raw Throwable text is shown here, whereas getSanmatiCheck formats its
                    // failure through failureText.
                    Toast.makeText(mContext, "" + t.toString(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Removes the entry whose key is the value of Global.USER_ID, starts LoginActivity and
     * finishes this activity. Other stored values are left as they are.
     */
    private void logout() {
        AppSharedPreference appSharedPreference = new AppSharedPreference(getApplicationContext());
        appSharedPreference.removeValue(Global.USER_ID);
        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        finish();
    }
    /**
     * The view argument is not read; the method opens JJDonationActivity.
     */
    private void showPopupMenu(View v) {
        startActivity(new Intent(mContext, JJDonationActivity.class));
    }

    // A second back press within PERIOD closes the activity.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back key-down is consumed. Other keys, and the back key's up event, return false
        // without calling super.onKeyDown.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
            if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
                // Worked case: a press at uptime 50000 ms against lastPressedTime 0 shows the
                // toast and stores 50000. A press at 51200 gives 1200, under 2000, and finishes. A
                // press at 53000 instead gives 3000, so the toast shows again and the stamp moves.
                long currentTime = event.getDownTime();
                if (currentTime - lastPressedTime < PERIOD) {
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "Press again to exit.", Toast.LENGTH_SHORT).show();
                    lastPressedTime = event.getEventTime();
                }
                // Returning true in both branches keeps the press from reaching the default back
                // handling, so the activity closes only through the finish call.
                return true;
            }
        }
        return false;
    }
    DatabaseHandler db = null;
    /**
     * Returns true only for an active network that reports both connected and available.
     * getVersion, getProfession, saveActivityName, registerData and getAdvertise test it before
     * starting their task and toast instead when it is false.
     */
    @SuppressLint("WrongConstant")
    public boolean isInternetAvailable() {
        ConnectivityManager connectivity = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity.getActiveNetworkInfo() != null
                && connectivity.getActiveNetworkInfo().isConnected()
                && connectivity.getActiveNetworkInfo().isAvailable()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {

        // The three sadhu tiles open the same SadhuParichayActivity and differ only in the "sadhu"
        // value. That value is also saved under Global.SADHU_LIST, so it stays available after the
        // intent.
        if (v.getId() == sadhuParichay.getId()) {
            saveActivityName("SadhuParichayActivity");
            Intent sadhuParichay = new Intent(v.getContext(), SadhuParichayActivity.class);
            sadhuParichay.putExtra("isNtfc","0");
            sadhuParichay.putExtra("sadhu","Digamber");
            appSharedPreference.save(Global.SADHU_LIST,"Digamber");
            startActivity(sadhuParichay);
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        } else if (v.getId() == iv_shwetambar.getId()) {
            saveActivityName("SadhuParichayActivity");
            Intent sadhuParichay = new Intent(v.getContext(), SadhuParichayActivity.class);
            sadhuParichay.putExtra("isNtfc","0");
            sadhuParichay.putExtra("sadhu","Shwetambar");
            appSharedPreference.save(Global.SADHU_LIST,"Shwetambar");
            startActivity(sadhuParichay);
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        } else if (v.getId() == iv_sthanakwasi.getId()) {
            saveActivityName("SadhuParichayActivity");
            Intent sadhuParichay = new Intent(v.getContext(), SadhuParichayActivity.class);
            sadhuParichay.putExtra("isNtfc","0");
            sadhuParichay.putExtra("sadhu","Sthanakvasi");
            appSharedPreference.save(Global.SADHU_LIST,"Sthanakvasi");
            startActivity(sadhuParichay);
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        } else if (v.getId() == jain_links.getId()) {
            // The links tile sends caller "UsefullLinks" as well as isNtfc "0".
            saveActivityName("UsefullLinks");
            Intent jainLinks = new Intent(v.getContext(), UsefullLinksActivity.class);
            jainLinks.putExtra("caller", "UsefullLinks");
            jainLinks.putExtra("isNtfc","0");
            startActivity(jainLinks);
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);

        }else if (v.getId() == advertise.getId()) {
            saveActivityName("AdvertisementActivity");
            Intent tm = new Intent(v.getContext(), AdvertisementActivity.class);
            // AdvertisementActivity is told it was opened from this screen through the caller
            // extra.
            tm.putExtra("caller", "MenuActivity");
            tm.putExtra("isNtfc","0");
            startActivity(tm);
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        } else if (v.getId() == BTmatrimonial.getId()) {
            saveActivityName("MatrimonialActivity");
            // The matrimonial tile opens MatrimonyMeFamily directly; it does not go through
            // getProfession.
            Intent San = new Intent(getApplicationContext(), MatrimonyMeFamily.class);
            startActivity(San);
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        } else if (v.getId() == event.getId()) {
            saveActivityName("EventsActivity");
            Intent tm = new Intent(v.getContext(), EventActivity.class);
            tm.putExtra("isNtfc","0");
            startActivity(tm);
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        } else if (v.getId() == jobOpening.getId()) {
            saveActivityName("JobOpeningActivity");
            // The jobs tile opens no screen by itself. getProfession first fetches the user's
            // profession, and its onPostExecute chooses JobOpeningActivity, JobApplyActivity or
            // nothing.
            getProfession("j");
        } else if (v.getId() == thought.getId()) {
            saveActivityName("TodayThoughtActivity");
            Intent TT = new Intent(v.getContext(), TodayThoughtActivity.class);
            TT.putExtra("isNtfc","0");
            startActivity(TT);
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        } else if (v.getId() == gallaryb.getId()) {
            saveActivityName("GalleryActivity");
            Intent gllry = new Intent(v.getContext(), GalleryCategiryActivity.class);
            gllry.putExtra("isTarunSagarm","0");
            startActivity(gllry);
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        } else if (v.getId() == newsb.getId()) {
            saveActivityName("NewsActivity");
            Intent news = new Intent(v.getContext(), NewsActivity.class);
            news.putExtra("isNtfc","0");
            startActivity(news);
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        } else if (v.getId() == videosb.getId()) {
            saveActivityName("VedioActivity");
            Intent videosb = new Intent(v.getContext(), VedioCategiryActivity.class);
            videosb.putExtra("isNtfc","0");
            startActivity(videosb);
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        } else if (v.getId() == booksb.getId()) {
            saveActivityName("BookActivity");
            Intent booksb = new Intent(v.getContext(), BookCategiryActivity.class);
            booksb.putExtra("isNtfc","0");
            startActivity(booksb);
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        } else if (v.getId() == magazineb.getId()) {
            saveActivityName("MagazineActivity");
            Intent magazinesb = new Intent(v.getContext(), MagazineCategiryActivity.class);
            magazinesb.putExtra("isNtfc","0");
            startActivity(magazinesb);
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        } else if (v.getId() == sankasamadhanb.getId()) {
            saveActivityName("ShankaSamadhanActivity");
            Intent Samadhan = new Intent(getApplicationContext(), SankaSamadhanActivity.class);
            // Passes both the device id and the user id that onCreate took from the "usrId" extra.
            Samadhan.putExtra("device_id", device_id);
            Samadhan.putExtra("usrID", Global.USER_PR_ID);
            Samadhan.putExtra("isNtfc","0");
            startActivity(Samadhan);
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        } else if (v.getId() == audiob.getId()) {
            saveActivityName("AudioActivity");
            Intent audiosb = new Intent(getApplicationContext(), AudioCategiryActivity.class);
            audiosb.putExtra("isNtfc","0");
            startActivity(audiosb);
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        } else if (v.getId() == business.getId()) {
            saveActivityName("BusinessActivity");
            Intent businesssb = new Intent(getApplicationContext(), BusinessCategiryActivity.class);
            businesssb.putExtra("isNtfc","0");
            startActivity(businesssb);
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        } else if (v.getId() == blood.getId()) {
            saveActivityName("BloodActivity");
            Intent bloodsb = new Intent(getApplicationContext(), BloodGroupActivity.class);
            startActivity(bloodsb);
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        } else if (v.getId() == jainknowledgeb.getId()) {
            saveActivityName("JainKnowledgeActivity");
            Intent jainknowledgeb = new Intent(getApplicationContext(), JainKnowledgeActivity.class);
            startActivity(jainknowledgeb);
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        } else if (v.getId() == tirthb.getId()) {
            saveActivityName("TirthActivity");
            Intent tirthb = new Intent(getApplicationContext(), TirthTab.class);
            startActivity(tirthb);
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        } else if (v.getId() == pandit_musiciansb.getId()) {
            saveActivityName("PanditMusiciansActivity");
            Intent pandit_musiciansb = new Intent(getApplicationContext(), PanditMusiciansActivity.class);
            startActivity(pandit_musiciansb);
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        } else if (v.getId() == recipyb.getId()) {
            saveActivityName("RecipeActivity");
            Intent recipyb = new Intent(getApplicationContext(), RecipeCategiryActivity.class);
            recipyb.putExtra("isNtfc","0");
            startActivity(recipyb);
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        } else if (v.getId() == healthTips.getId()) {
            saveActivityName("HealthTips");
            Intent healthTips = new Intent(getApplicationContext(), HealthTips.class);
            healthTips.putExtra("isNtfc","0");
            startActivity(healthTips);
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        } else if (v.getId() == hospitalb.getId()) {
            saveActivityName("HospitalActivity");
            Intent hospitalb = new Intent(getApplicationContext(), HospitalActivity.class);
            hospitalb.putExtra("isNtfc","0");
            startActivity(hospitalb);
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        } else if (v.getId() == education_instituteb.getId()) {
            saveActivityName("EducationInstituteActivity");
            Intent education_instituteb = new Intent(getApplicationContext(), EducationInstituteActivity.class);
            startActivity(education_instituteb);
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        } else if (v.getId() == socialgroupb.getId()) {
            saveActivityName("SocialGroupListActivity");
            Intent socialgroupb = new Intent(getApplicationContext(), SocialGroupListActivity.class);
            startActivity(socialgroupb);
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        } else if (v.getId() == chaturmashb.getId()) {
            saveActivityName("ChaturmasActivity");
            Intent chaturmashb = new Intent(getApplicationContext(), ChaturmasActivity.class);
            chaturmashb.putExtra("isNtfc","0");
            startActivity(chaturmashb);
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        } else if (v.getId() == birth.getId()) {
            saveActivityName("BirthDateActivity");
            Intent Birth = new Intent(getApplicationContext(), CelebrationActivity.class);
            Birth.putExtra("isNtfc","0");
            startActivity(Birth);
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        } else if (v.getId() == tv_swayambhu_note.getId()) {
            // The Swayambhu note and the pratiyogita image both open SwayambhuMenuActivity; the
            // yojana note opens SwayambhuYojanaActivity.
            saveActivityName("Swayambhu");
            Intent swayambhu = new Intent(getApplicationContext(), SwayambhuMenuActivity.class);
            swayambhu.putExtra("isNtfc","0");
            startActivity(swayambhu);
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        } else if (v.getId() == tv_yoajana_note.getId()) {
            saveActivityName("Swayambhu");
            Intent yojana_add = new Intent(getApplicationContext(), SwayambhuYojanaActivity.class);
            yojana_add.putExtra("isNtfc","0");
            startActivity(yojana_add);
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        } else if (v.getId() == iv_swayambhu_pratiyogita.getId()) {
            saveActivityName("Swayambhu");
            Intent swayambhu = new Intent(getApplicationContext(), SwayambhuMenuActivity.class);
            swayambhu.putExtra("isNtfc","0");
            startActivity(swayambhu);
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        } else if (v.getId() == jain_channel.getId()) {
            saveActivityName("Jain Channel");
            Intent jain_channel = new Intent(getApplicationContext(), JainChannelActivity.class);
            jain_channel.putExtra("isNtfc","0");
            startActivity(jain_channel);
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        }else if (v.getId() == iv_sanmati.getId()) {
            saveActivityName("Sanmati");

            // Reads the flag stored by getSanmatiCheck. "" means no answer has been stored, so the
            // tap only starts a new check and opens nothing. "y" opens the Sanmati screens, "n"
            // shows a toast, and any other value does nothing.
            String san_check = mySharedPreference.getMyString("sanmati checkshow hide status");
            sanmatiSession = mySharedPreference.getMyString("sanmati_prati_session_id");
            Log.d(TAG, "onClick: san_check "+san_check);
            if (!san_check.equals("")){
                if (san_check.equals("y")){
                    // SanmatiMenuActivity and a second screen are started back to back, so the
                    // second ends up above the menu. That second screen is SanmStartActivity when
                    // the stored session id is null or "", and SanmDashboardActivity otherwise.
                    Intent menu = new Intent(getApplicationContext(), SanmatiMenuActivity.class);
                    startActivity(menu);
                    if (sanmatiSession != null) {
                        if (sanmatiSession.equals("")) {
                            Log.d(TAG, "setAction: if");
                            Intent start = new Intent(mContext, SanmStartActivity.class);
                            startActivity(start);
                        }else {
                            Log.d(TAG, "setAction: else");
                            Intent progress = new Intent(mContext, SanmDashboardActivity.class);
                            startActivity(progress);
                        }
                    }else {
                        Log.d(TAG, "setAction:  out ");
                        Intent start = new Intent(mContext, SanmStartActivity.class);
                        startActivity(start);
                    }
                }else  if (san_check.equals("n")){
                    Toast.makeText(getApplicationContext(), "Comming Soon", Toast.LENGTH_SHORT).show();

                }
            }else {
                getSanmatiCheck();
            }
        }else if (v.getId() == quiz.getId()) {
            // The quiz tile uses SMConnection and SMApplication's preferences rather than this
            // class's helpers. With no stored session id it opens StartActivity. With a session
            // but isShowIntro false it opens Sanmati_Rules, and otherwise it opens TestActivity.
            if (!SMConnection.isConnectedToInternet(getApplicationContext())) {
                Toast.makeText(getApplicationContext(), "No Internet", Toast.LENGTH_SHORT).show();
            }
            else {
                if (SMApplication.sharedPreference.getValue("session_id")==null) {
                    Intent first = new Intent(this, StartActivity.class);
                    startActivity(first);
                }
                else if (!SMApplication.sharedPreference.getBoolean("isShowIntro")) {
                    Intent first = new Intent(this, Sanmati_Rules.class);
                    startActivity(first);
                }
                else {
                    Intent second = new Intent(this, TestActivity.class);
                    startActivity(second);
                }
            }

        }else if (v.getId() == minority.getId()) {
            // Closes the drawer before leaving, as the drawer items do.
            Drawer.closeDrawers();
            saveActivityName("MinorityActivity");
            Intent tm = new Intent(getApplicationContext(), MinorityActivity.class);
            tm.putExtra("isNtfc","0");
            startActivity(tm);
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        }else if (v.getId() == imb_close.getId()) {
            // The close button hides the advert overlay and shows rell1 again, undoing what
            // getAdvertise's onPostExecute did.
            relative.setVisibility(View.GONE);
            rell1.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true; unknown ids go to super.
        int id = item.getItemId();
        String lastflag="";
        // Same title-based language detection and TodaysDay launch as the panchang label and
        // drawer position 4.
        if (id == R.id.panchang) {
            saveActivityName("TodaysPanchang");
            Intent tod = new Intent(getApplicationContext(), TodaysDay.class);
            if (toolbar.getTitle().equals("" + getResources().getString(R.string.app_name))) {
                englishText();
                lastflag = "e";
            } else if (toolbar.getTitle().equals("" + getResources().getString(R.string.title_activity_menu))) {
                hindiText();
                lastflag = "h";
            } else if (toolbar.getTitle().equals("જય જિંદેન્દ્ર")) {
                gujrathiText();
                lastflag = "g";
            }
            tod.putExtra("isNtfc", "0");
            tod.putExtra("lang_flag",lastflag);
            Log.e("FLAG_LANGUAGE_2"," = "+lastflag);
            startActivity(tod);
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            return true;
        }else if (id == R.id.share) {
            ShareApp();
            return true;
        } else if (id == R.id.settings) {
            // Settings receives the version name resolved in onCreate, or refreshed by the last
            // getVersion.
            Intent set = new Intent(getApplicationContext(), SettingActivity.class);
            set.putExtra("ver_code", versionName);
            startActivity(set);
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            return true;
        }
        else if (id == R.id.appupdate) {
            // Manual check from the menu. It sends the same request as the startup check, so
            // VersionBox still opens on a mismatch.
            getVersion("");
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Shared by onCreate, getVersion's onPostExecute, the settings launch and registerData, which
     * stores it under "locked".
     */
    String versionName;
    int versionNumber;
    /**
     * ver2 stays null until a version response parses, and while it is null VersionBox cannot
     * open. d_lock starts as "" and is read by VersionBox as "y" or "n".
     */
    String ver2, d_lock = "";
    /**
     * Compares the installed versionName with the server's "version" by plain string equality, not
     * by order. Installed "2.1.5" against server "2.1.6" opens VersionBox, and so does any other
     * differing value; a check that got no version (ver2 still null) opens nothing. The startup
     * call passes "jaijinendra", which keeps the "already updated" toast quiet. The menu's update
     * item passes "", so that toast shows when the strings match.
     */
    public void getVersion(final String jaijinendra) {
        // doInBackground fills ver2 and d_lock off the main thread, and onPostExecute compares on
        // the main thread. The comparison therefore sees either this request's values or those
        // left by an earlier call.
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            protected void onPreExecute() {
                super.onPreExecute();
            }

            ;

            @Override
            protected Void doInBackground(Void... arg0) {

                // A new client is made for each call. The finally block shuts down its connection
                // manager whether parsing succeeded or threw.
                HttpClient httpClient = new DefaultHttpClient();
                try {

                    // POST with no body to versioncheck.php, appended to the server_url resource.
                    String url_select = getResources().getString(R.string.server_url) + "versioncheck.php";
                    HttpPost httpPost = new HttpPost(url_select);

                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    Log.e("", "ver2 = " + httpResponse.toString());
                    BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), StandardCharsets.UTF_8));

                    String json = "";
                    String line;
                    // Whitespace-only lines are dropped and the rest are joined with no separator,
                    // each keeping its own spacing. The lines "{", "  " and
                    // "\"version\":\"2.1.6\"}" join into one parseable object.
                    while ((line = reader.readLine()) != null) {

                        if (!line.trim().equals(""))
                            json += line;
                    }
                    reader.close();

                    JSONTokener tokener = new JSONTokener(json);
                    final JSONObject obj = new JSONObject(tokener);
                    // version is read before key. If key is absent, getString throws, so ver2 is
                    // already set while d_lock keeps its previous value.
                    ver2 = obj.getString("version");
                    d_lock = obj.getString("key");

                    Log.d(TAG, "doInBackground:  version data " + obj.getString("version"));
                    // If "d_lock" is absent or not an int, getInt throws here, after ver2 and
                    // d_lock were assigned. The catch logs it, and onPostExecute still compares
                    // with those values.
                    Log.d(TAG, "doInBackground:  version d_lock data " + obj.getInt("d_lock"));
                    Log.e("ver2=>", obj.toString());
                    Log.e("ver2Variable=>", ver2);

                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.i("Exception", "Http Response : " + ex.getMessage());
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Package info is read again, so versionName and versionNumber reflect the
                // installed package. If this lookup throws, neither comparison runs.
                PackageInfo packageInfo = null;
                try {
                    packageInfo = MenuActivity.this.getPackageManager().getPackageInfo(getPackageName(), 0);
                    versionNumber = packageInfo.versionCode;
                    versionName = packageInfo.versionName;
                    Log.d(TAG, "onPostExecute: versionName " + versionName);
                    Log.d(TAG, "onPostExecute: ver2 " + ver2);
                    Log.e("versionName", "" + versionName + "ver2 = " + ver2);

                    if (versionName.equals(ver2) && !jaijinendra.equals("jaijinendra")) {
                        Toast.makeText(getApplicationContext(), "" + "Your App is Already Updated.", Toast.LENGTH_SHORT).show();
                    }
                    if (ver2 != null && !versionName.equals(ver2)) {
                        VersionBox();
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        };
        // Offline, the task never executes and a long toast appears, even for the startup call
        // that is otherwise silent.
        if (!isInternetAvailable()) {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        } else {
            task.execute();
        }
    }
    /**
     * arg selects the flow handled in onPostExecute: "j" for jobs and "m" for matrimony. Any other
     * value dismisses the progress toast and opens nothing.
     */
    private void getProfession(final String arg) {

        // The progress toast is built before the task, shown in onPreExecute and dismissed in
        // onPostExecute. Offline, the task never runs, so the toast is never shown.
        superActivityToast = new SuperActivityToast(this, SuperToast.Type.PROGRESS);
        superActivityToast.setText("Loading...");
        superActivityToast.setIndeterminate(true);
        superActivityToast.setProgressIndeterminate(true);
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            protected void onPreExecute() {
                super.onPreExecute();
                superActivityToast.show();
            }

            ;

            @Override
            protected Void doInBackground(Void... arg0) {

                HttpClient httpClient = new DefaultHttpClient();
                try {

                    String url_select = getResources().getString(R.string.server_url) + "ws_profession.php";
                    HttpPost httpPost = new HttpPost(url_select);
                    List<NameValuePair> param = new ArrayList<NameValuePair>();

                    // device_id is the only form field sent.
                    param.add(new BasicNameValuePair("device_id", device_id));

                    UrlEncodedFormEntity ent = new UrlEncodedFormEntity(param);
                    httpPost.setEntity(ent);
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), StandardCharsets.UTF_8));

                    String json = "";
                    String line;
                    while ((line = reader.readLine()) != null) {

                        if (!line.trim().equals(""))
                            json += line;
                    }
                    reader.close();
                    Log.e("json", "=>" + json);

                    JSONTokener tokener = new JSONTokener(json);
                    final JSONObject obj = new JSONObject(tokener);
                    // A response without "Profession", or with an empty array, leaves profession,
                    // lookingstatus and usrLookingJob as they were.
                    if (obj.has("Profession")) {
                        JSONArray jsonArray = obj.getJSONArray("Profession");
                        if (jsonArray.length() > 0) {
                            // Walks from the last element down to index 0, overwriting the fields
                            // each time, so the first element's values win. With two entries the
                            // loop reads index 1 and then index 0.
                            for (int i = jsonArray.length() - 1; i >= 0; i--) {

                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                profession = jsonObject.getString("usrProfession");
                                lookingstatus = jsonObject.getString("lookingstatus");
                                usrLookingJob = jsonObject.getString("usrLookingJob");

                            }
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.i("Exception", "Http Response : " + ex.getMessage());
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                superActivityToast.dismiss();
                Log.d("MenuActivity", "result" + result + "profession" + profession);
                // For jobs, "Business" opens JobOpeningActivity. "Student" or "Service" opens
                // JobApplyActivity with the device id and usrLookingJob. Any other profession
                // opens nothing once the progress toast goes away.
                if (arg.equals("j")) {
                    if (profession.equals("Business")) {
                        Intent intent = new Intent(getApplicationContext(), JobOpeningActivity.class);
                        intent.putExtra("isNtfc","0");
                        startActivity(intent);
                        overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
                    } else if (profession.equals("Student") || profession.equals("Service")) {
                        Intent intent = new Intent(getApplicationContext(), JobApplyActivity.class);
                        intent.putExtra("device_id", Global.DEVICE_ID);
                        intent.putExtra("usrLookingJob", "" + usrLookingJob);
                        startActivity(intent);
                        overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
                    }
                }
                // For matrimony, only "Yes" opens MatrimonialActivity. Any other status shows a
                // long toast asking the user to update the profile.
                if (arg.equals("m")) {
                    if (lookingstatus.equals("Yes")) {
                        Intent intent = new Intent(getApplicationContext(), MatrimonialActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
                    } else {
                        Toast.makeText(getApplicationContext(), "Search is disabled as you are not looking for marriage now. Please update your Gender & Social Profile to view Candidates", Toast.LENGTH_LONG).show();
                        overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
                    }
                }
            }
        };
        if (!isInternetAvailable()) {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        } else {
            task.execute();
        }
    }

    /**
     * Taken from the chosen Profession element and forwarded to JobApplyActivity as a string
     * extra.
     */
    String usrLookingJob = "";
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Posts the device id and the given name to ws_activity_track.php as UTF-8 form fields and
     * parses a "status" field. The outcome only reaches a console print, so callers never wait on
     * it or react to it. Offline, a short toast appears instead, alongside whatever screen the tap
     * opens.
     */
    public void saveActivityName(final String activityname) {

        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {

            protected void onPreExecute() {
                super.onPreExecute();
            }

            ;
            int status = 0;

            @Override
            protected Boolean doInBackground(Void... arg0) {

                HttpClient httpClient = new DefaultHttpClient();
                try {
                    System.out.println("activityname F: " + activityname);
                    HttpPost httpPost = new HttpPost(getResources().getString(R.string.server_url) + "ws_activity_track.php");

                    List<NameValuePair> param = new ArrayList<NameValuePair>();
                    param.add(new BasicNameValuePair("device_id", device_id));
                    param.add(new BasicNameValuePair("activity_name", activityname));
                    Log.e("DEVICE_ID", "Device_ID responce :" + device_id);

                    UrlEncodedFormEntity ent = new UrlEncodedFormEntity(param, HTTP.UTF_8);
                    Log.i("MainActivity", "Response 11: " + param.toString());
                    httpPost.setEntity(ent);
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    Log.i("MainActivity", "Response33: " + httpResponse.toString());
                    BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), StandardCharsets.UTF_8));

                    String json = "";
                    String line;
                    // Read Server Response
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals(""))
                            json += line;
                    }
                    reader.close();
                    System.out.println("jjj" + json);
                    JSONTokener tokener = new JSONTokener(json);
                    final JSONObject obj = new JSONObject(tokener);
                    Log.i("UserProfileActivity", "Response obj: " + obj.toString());

                    // status becomes 1 only when the server's "status" string is "1". A network or
                    // parse error leaves it at 0.
                    if (obj.getString("status").equals("1")) {
                        status = 1;
                    } else {
                        status = 0;
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
                // Returning null makes the Boolean handed to onPostExecute null every time; only
                // the status field carries the outcome.
                return null;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                System.out.println("SECOND: " + status);
            }
        };

        if (!isInternetAvailable()) {
            Toast.makeText(getApplicationContext(), "Internet service not available", Toast.LENGTH_SHORT).show();
        } else {
            task.execute();
        }
    }

    /**
     * Shows the update dialog built from the example_expanded layout. d_lock decides whether the
     * dialog can be dismissed.
     */
    public void VersionBox() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(MenuActivity.this, R.style.MyDialogTheme);
        LayoutInflater mLayoutInflater = getLayoutInflater();
        View view = mLayoutInflater.inflate(R.layout.example_expanded, null);
        builder.setView(view);
        // This sets the activity's own window background, not the dialog's.
        getWindow().setBackgroundDrawableResource(android.R.color.background_light);
        final TextView text = view.findViewById(R.id.text);
        TextView text1 = view.findViewById(R.id.text1);
        TextView text2 = view.findViewById(R.id.text2);
        TextView cancel = view.findViewById(R.id.button1);
        Button update = view.findViewById(R.id.button2);
        text.setText("Update App");
        text1.setText("You are using older version of Jai Jinendra.");
        text2.setText("Please update to latest version.");
        // The dialog is shown before the cancelable flag and the cancel visibility are applied;
        // those calls change the dialog already on screen.
        final AlertDialog b = builder.create();
        b.show();
        // "y" makes the dialog non-cancelable and hides the cancel text. "n" allows dismissal by
        // back or an outside tap and shows cancel. Any other d_lock, such as the initial "", keeps
        // the builder's defaults.
        if (d_lock.equals("y")) {
            b.setCancelable(false);
            cancel.setVisibility(View.GONE);
        } else if (d_lock.equals("n")) {
            b.setCancelable(true);
            cancel.setVisibility(View.VISIBLE);
        }
        // With "y" the cancel tap closes the dialog and finishes this activity; with "n" it only
        // closes the dialog.
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (d_lock.equals("y")) {
                    b.dismiss();
                    MenuActivity.this.finish();
                } else if (d_lock.equals("n")) {
                    b.dismiss();
                }
            }
        });
        // Update opens the store page through a view intent and then dismisses the dialog.
        update.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.raldetor.brandcommunity.jaijinendra")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + "com.raldetor.brandcommunity.jaijinendra")));
                }
                b.dismiss();
            }
        });
    }
    /**
     * Sends the notification registration id and the device id to
     * ws_update_notification_tokan.php. When "status" is "1", it writes the current versionName
     * under "locked" in the MYPREFERENCE file.
     */
    public void registerData(final String regid) {
        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {

            protected void onPreExecute() {
                super.onPreExecute();
            }

            ;
            int status = 0;

            @Override
            protected Boolean doInBackground(Void... arg0) {

                HttpClient httpClient = new DefaultHttpClient();
                try {
                    System.out.println("regid F: " + regid);
                    HttpPost httpPost = new HttpPost(getResources().getString(R.string.server_url) + "ws_update_notification_tokan.php");

                    List<NameValuePair> param = new ArrayList<NameValuePair>();
                    param.add(new BasicNameValuePair("device_id", device_id));
                    param.add(new BasicNameValuePair("reg_id", regid));
                    Log.e("DEVICE_ID", "Device_ID responce :" + device_id);

                    UrlEncodedFormEntity ent = new UrlEncodedFormEntity(param, HTTP.UTF_8);
                    Log.i("MainActivity", "Response 11: " + param.toString());
                    httpPost.setEntity(ent);
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    Log.i("MainActivity", "Response33: " + httpResponse.toString());
                    BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), StandardCharsets.UTF_8));

                    String json = "";
                    String line;
                    // Read Server Response
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals(""))
                            json += line;
                    }
                    reader.close();
                    System.out.println("jjj" + json);
                    JSONTokener tokener = new JSONTokener(json);
                    final JSONObject obj = new JSONObject(tokener);
                    Log.i("UserProfileActivity", "Response obj: " + obj.toString());

                    if (obj.getString("status").equals("1")) {
                        status = 1;
                    } else {
                        status = 0;
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                System.out.println("SECOND: " + status);
                // status stays 0 on any failure, so nothing is written then. commit writes
                // synchronously on the main thread.
                if (status == 1) {
                    sharedPreferences = getSharedPreferences(MYPREFERENCE, Context.MODE_PRIVATE);
                    sharedPreferences.edit().putString("locked", versionName).commit();
                }
            }
        };

        if (!isInternetAvailable()) {
            Toast.makeText(getApplicationContext(), "Internet service not available", Toast.LENGTH_SHORT).show();
        } else {
            task.execute();
        }
    }


    /**
     * Binds every view field and registers this activity as the tiles' click listener, then
     * applies the stored Swayambhu texts and may open the web popup. It must run before any code
     * that touches these fields. It also recreates stringList, which getAdvertise fills later.
     */
    public void getWedgetID() {
        stringList = new ArrayList<>();
        fab = findViewById(R.id.fab);
        rell1 = findViewById(R.id.rell1);
        relative = findViewById(R.id.relative);
        // The advert overlay starts hidden; getAdvertise's onPostExecute shows it only when at
        // least one advert was read.
        relative.setVisibility(View.GONE);
        relativeLayout1 = findViewById(R.id.relativeLayout1);
        advertise = findViewById(R.id.advertise);
        advertise.setOnClickListener(this);
        gallaryb = findViewById(R.id.gallary);
        gallaryb.setOnClickListener(this);
        BTmatrimonial = findViewById(R.id.matrimonial);
        BTmatrimonial.setOnClickListener(this);
        thought = findViewById(R.id.thought);
        thought.setOnClickListener(this);
        newsb = findViewById(R.id.news);
        newsb.setOnClickListener(this);
        videosb = findViewById(R.id.videos);
        videosb.setOnClickListener(this);
        birth = findViewById(R.id.birth);
        birth.setOnClickListener(this);
        event = findViewById(R.id.event);
        event.setOnClickListener(this);
        jobOpening = findViewById(R.id.jobOpening);
        jobOpening.setOnClickListener(this);
        business = findViewById(R.id.BTbussniss);
        business.setOnClickListener(this);
        healthTips = findViewById(R.id.BThealthTips);
        healthTips.setOnClickListener(this);
        blood = findViewById(R.id.BTblood);
        blood.setOnClickListener(this);
        booksb = findViewById(R.id.books);
        booksb.setOnClickListener(this);
        magazineb = findViewById(R.id.magazine);
        magazineb.setOnClickListener(this);
        sankasamadhanb = findViewById(R.id.sankasamadhan);
        sankasamadhanb.setOnClickListener(this);
        sadhuParichay = findViewById(R.id.sadhuParichay);
        sadhuParichay.setOnClickListener(this);
        audiob = findViewById(R.id.audio);
        audiob.setOnClickListener(this);
        jainknowledgeb = findViewById(R.id.jainKnoledge);
        jainknowledgeb.setOnClickListener(this);
        tirthb = findViewById(R.id.tirth);
        tirthb.setOnClickListener(this);
        pandit_musiciansb = findViewById(R.id.pandit);
        pandit_musiciansb.setOnClickListener(this);
        recipyb = findViewById(R.id.recipy);
        recipyb.setOnClickListener(this);
        hospitalb = findViewById(R.id.hospital);
        hospitalb.setOnClickListener(this);
        education_instituteb = findViewById(R.id.education);
        education_instituteb.setOnClickListener(this);
        socialgroupb = findViewById(R.id.socialgroup);
        socialgroupb.setOnClickListener(this);
        chaturmashb = findViewById(R.id.chaturmas);
        chaturmashb.setOnClickListener(this);
        quiz = findViewById(R.id.quiz);
        quiz.setOnClickListener(this);
        minority = findViewById(R.id.minority);
        minority.setOnClickListener(this);
        imb_close = findViewById(R.id.imb_close);
        imb_close.setOnClickListener(this);
        textView19 = findViewById(R.id.textView19);
        textView59 = findViewById(R.id.textView59);
        textView26 = findViewById(R.id.textView26);
        textView25 = findViewById(R.id.textView25);
        textView52 = findViewById(R.id.textView52);
        textView27 = findViewById(R.id.textView27);
        textView15 = findViewById(R.id.textView15);
        textView44 = findViewById(R.id.textView44);
        textView33 = findViewById(R.id.textView33);
        textView20 = findViewById(R.id.textView20);
        textView21 = findViewById(R.id.textView21);
        textView51 = findViewById(R.id.textView51);
        ntt=findViewById(R.id.ntt);
        textView12 = findViewById(R.id.textView12);
        textView23 = findViewById(R.id.textView23);
        textView17 = findViewById(R.id.textView17);
        txtevent=findViewById(R.id.txtevent);
        textView29 = findViewById(R.id.textView29);
        txtjob=findViewById(R.id.txtjob);
        textView89 = findViewById(R.id.textView89);
        textView93=findViewById(R.id.textView93);
        textView95=findViewById(R.id.textView95);
        textView94=findViewById(R.id.textView94);
        textView90=findViewById(R.id.textView90);
        textView91=findViewById(R.id.textView91);
        textV=findViewById(R.id.textV);
        txtbirth=findViewById(R.id.txtbirth);
        txtbir=findViewById(R.id.txtbir);
        rsdrg=findViewById(R.id.rsdrg);
        rsdr=findViewById(R.id.rsdr);
        textView32=findViewById(R.id.textView32);
        textView34=findViewById(R.id.textView34);
        textView30=findViewById(R.id.textView30);
        textView31=findViewById(R.id.textView31);
        textView28=findViewById(R.id.textView28);
        textVig=findViewById(R.id.textVig);
        txtquiz=findViewById(R.id.txtquiz);
        txtquiz2=findViewById(R.id.txtquiz2);
        textVi=findViewById(R.id.textVi);
        textminority=findViewById(R.id.textminority);
        user_count=findViewById(R.id.user_count);
        text_panchang=findViewById(R.id.text_panchang);
        txtjainc=findViewById(R.id.txtjainc);
        txtchannel=findViewById(R.id.txtchannel);
        tv_swayambhu_note=findViewById(R.id.tv_swayambhu_note);
        tv_yoajana_note=findViewById(R.id.tv_yoajana_note);
        ll_swayamnbhu_exam=findViewById(R.id.ll_swayamnbhu_exam);
        ll_swayambhu_note=findViewById(R.id.ll_swayambhu_note);
        ll_yojana_add=findViewById(R.id.ll_yojana_add);
        iv_sanmati=findViewById(R.id.iv_sanmati);
        iv_sanmati.setOnClickListener(this);
        tv_sanmati_textview=findViewById(R.id.tv_sanmati_textview);
        tv_sanmati_textview_desc=findViewById(R.id.tv_sanmati_textview_desc);
        iv_shwetambar=findViewById(R.id.iv_shwetambar);
        iv_shwetambar.setOnClickListener(this);
        tv_shwetambar=findViewById(R.id.tv_shwetambar);
        tv_shwetambar_sadhu=findViewById(R.id.tv_shwetambar_sadhu);
        iv_sthanakwasi=findViewById(R.id.iv_sthanakwasi);
        iv_sthanakwasi.setOnClickListener(this);
        tv_sthanakwasi=findViewById(R.id.tv_sthanakwasi);
        tv_sthanakwasi_sadhu=findViewById(R.id.tv_sthanakwasi_sadhu);
        iv_donate=findViewById(R.id.iv_donate);
        jain_links=findViewById(R.id.jain_links);
        jain_links.setOnClickListener(this);
        // iv_donate is registered here too, but onCreate replaces this listener afterwards.
        iv_donate.setOnClickListener(this);
        textView_jain_linnks=findViewById(R.id.textView_jain_linnks);
        tv_swayambhu_pratiyogita=findViewById(R.id.tv_swayambhu_pratiyogita);
        tv_swayambhu_pratiyogita_dec=findViewById(R.id.tv_swayambhu_pratiyogita_dec);
        jain_channel=findViewById(R.id.jain_channel);
        iv_swayambhu_pratiyogita=findViewById(R.id.iv_swayambhu_pratiyogita);
        iv_swayambhu_pratiyogita.setOnClickListener(this);
        jain_channel.setOnClickListener(this);
        tv_swayambhu_note.setOnClickListener(this);
        tv_yoajana_note.setOnClickListener(this);
        // A TextView needs the selected state for marquee ellipsizing to scroll; whether these
        // labels scroll depends on their layout attributes.
        tv_swayambhu_note.setSelected(true);
        tv_yoajana_note.setSelected(true);

        // Builds a second MySharedPreference with mContext, replacing the one onCreate made.
        mySharedPreference = new MySharedPreference(mContext);
        swayambhu_status = mySharedPreference.getMyString("swayambhu checkshow hide status");
        swayambhu_exam_text = mySharedPreference.getMyString("swayambhu text data");
        swayambhu_yojana_text = mySharedPreference.getMyString("swayambhu yojana text");
        // Status "y" shows the note row with the stored exam text and starts the blink on both
        // pratiyogita labels. Any other status hides the note row.
        if (swayambhu_status.equals("y")){
            animBlink = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
            ll_swayambhu_note.setVisibility(View.VISIBLE);
            tv_swayambhu_note.setText(swayambhu_exam_text);
            tv_swayambhu_pratiyogita.startAnimation(animBlink);
            tv_swayambhu_pratiyogita_dec.startAnimation(animBlink);
        }else {
            ll_swayambhu_note.setVisibility(View.GONE);
        }
        // The yojana text is applied whatever the status.
        tv_yoajana_note.setText(swayambhu_yojana_text);
        // Null or "" means the popup button has never been tapped, so the popup opens on every
        // creation until it is.
        if (popdata == null){
            getjainPopup();
        }else {
            if (popdata.equals("")){
                getjainPopup();
            }
        }
    }
    /**
     * Opens a dialog whose WebView loads the page named by the alert_popup_jj_link string, with
     * JavaScript enabled. Only the dialog's button stores "YES" under "jainpopflag". Closing it by
     * back or an outside tap leaves the flag unset, so it returns on the next creation.
     */
    private void getjainPopup() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(MenuActivity.this, R.style.MyDialogTheme);
        LayoutInflater mLayoutInflater = getLayoutInflater();
        View view = mLayoutInflater.inflate(R.layout.alert_jain_details_popup, null);
        builder.setView(view);
        // As in VersionBox, this changes the activity window's background rather than the
        // dialog's.
        getWindow().setBackgroundDrawableResource(android.R.color.background_light);
        WebView web = view.findViewById(R.id.webView);
        Button update = view.findViewById(R.id.button1);
        web.getSettings().setJavaScriptEnabled(true);
        web.setVerticalScrollBarEnabled(true);
        web.loadUrl(getString(R.string.alert_popup_jj_link));

        final AlertDialog b = builder.create();
        b.show();
        update.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                b.dismiss();
                mySharedPreference.insertString("jainpopflag","YES");
            }
        });
    }

    /**
     * Fetches the advert list and, when at least one entry parses, shows the first advert's image
     * and title in the overlay.
     */
    public void getAdvertise() {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            protected void onPreExecute() {
                super.onPreExecute();
            }

            ;

            @Override
            protected Void doInBackground(Void... arg0) {

                HttpClient httpClient = new DefaultHttpClient();
                try {

                    // POST with no body to ws_get_advertise.php, appended to the server_url
                    // resource.
                    String url_select = getResources().getString(R.string.server_url) + "ws_get_advertise.php";
                    HttpPost httpPost = new HttpPost(url_select);

                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), StandardCharsets.UTF_8));

                    String json = "";
                    String line;
                    while ((line = reader.readLine()) != null) {

                        if (!line.trim().equals(""))
                            json += line;
                    }
                    reader.close();
                    Log.i("Json", "= : " + json);

                    JSONTokener tokener = new JSONTokener(json);
                    final JSONObject obj = new JSONObject(tokener);
                    if (obj.has("List")) {
                        JSONArray jsonArray = obj.getJSONArray("List");
                        // The count is taken before the loop, so it reflects the array length even
                        // if a later entry fails to parse.
                        rendemsize = jsonArray.length();
                        if (jsonArray.length() > 0) {
                            // Every entry must carry advrId, title, thumb, usrName and descr:
                            // getString throws on an absent key, the catch ends the loop, and only
                            // earlier pairs stay in stringList. With three entries where the
                            // second lacks descr, the list keeps only the first pair and
                            // rendemsize is still 3.
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String advrId = jsonObject.getString("advrId");
                                String title = jsonObject.getString("title");
                                String thumb = jsonObject.getString("thumb");
                                String usrName = jsonObject.getString("usrName");
                                String descr = jsonObject.getString("descr");
                                // The order thumb then title is what lets onPostExecute read index
                                // 0 as the image and index 1 as the title.
                                stringList.add(jsonObject.getString("thumb"));
                                stringList.add(jsonObject.getString("title"));
                            }
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.i("Exception", "Http Response : " + ex.getMessage());
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // A non-zero count with at least one advert read swaps rell1 out for the advert
                // overlay; the imb_close tap in onClick swaps them back.
                if (rendemsize != 0 && stringList.size() > 1) {
                    relative.setVisibility(View.VISIBLE);
                    rell1.setVisibility(View.GONE);
                    final TextView textTitle = findViewById(R.id.textTitle);
                    final ImageView image = findViewById(R.id.imageView);
                    imb_close = findViewById(R.id.imb_close);
                    // Only indexes 0 and 1 are displayed: Picasso loads the first thumb into
                    // imageView and the first title fills textTitle. Later pairs are not shown
                    // here.
                    Picasso.get().load(stringList.get(0)).into(image);
                    textTitle.setText(stringList.get(1));
                }
            }
        };
        if (!isInternetAvailable()) {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        } else {
            task.execute();
        }
    }

    /**
     * Applies the Hindi resource strings to the tiles and sets title_activity_menu as the toolbar
     * title, the marker the panchang paths map to "h". That title must differ from app_name and
     * from the literal gujrathiText sets, or detection picks the wrong branch.
     */
    private void hindiText() {
        Drawer.closeDrawers();
        toolbar.setTitle(getResources().getString(R.string.title_activity_menu));
        textView19.setText(getResources().getString(R.string.sadhu_parichay1));
        textView59.setText(getResources().getString(R.string.sadhu_parichay2));
        textView26.setText(getResources().getString(R.string.jain_knowledge1));
        textView25.setText(getResources().getString(R.string.jain_knowledge2));
        textView52.setText(getResources().getString(R.string.pandit_sangitkar1));
        textView27.setText(getResources().getString(R.string.pandit_sangitkar2));
        textView15.setText(getResources().getString(R.string.shanka_samadhan1));
        textView44.setText(getResources().getString(R.string.shanka_samadhan2));
        textView33.setText(getResources().getString(R.string.chaturmas));
        textView20.setText(getResources().getString(R.string.books));
        textView21.setText(getResources().getString(R.string.magazine));
        textView51.setText(getResources().getString(R.string.tirth));
        ntt.setText(getResources().getString(R.string.news));
        textView12.setText(getResources().getString(R.string.gallery));
        textView23.setText(getResources().getString(R.string.audio));
        textView17.setText(getResources().getString(R.string.video));
        txtevent.setText(getResources().getString(R.string.events));
        textView29.setText(getResources().getString(R.string.hospital));
        txtjob.setText(getResources().getString(R.string.jobs));
        textView89.setText(getResources().getString(R.string.business));
        textView93.setText(getResources().getString(R.string.good_thoughts1));
        textView95.setText(getResources().getString(R.string.good_thoughts2));
        textView94.setText(getResources().getString(R.string.health_tips1));
        textView90.setText(getResources().getString(R.string.health_tips2));
        textView91.setText(getResources().getString(R.string.blood_donate1));
        textV.setText(getResources().getString(R.string.blood_donate2));
        txtbirth.setText(getResources().getString(R.string.celebration1));
        txtbir.setText(getResources().getString(R.string.celebration2));
        rsdrg.setText(getResources().getString(R.string.matrimony1));
        rsdr.setText(getResources().getString(R.string.matrimony2));
        textView32.setText(getResources().getString(R.string.social_group1));
        textView34.setText(getResources().getString(R.string.social_group2));
        textView30.setText(getResources().getString(R.string.education1));
        textView31.setText(getResources().getString(R.string.education2));
        textView28.setText(getResources().getString(R.string.recipes1));
        textVig.setText(getResources().getString(R.string.recipes2));
        txtjainc.setText(getResources().getString(R.string.h_jainc));
        txtchannel.setText(getResources().getString(R.string.h_jainchannel));
        textVi.setText(getResources().getString(R.string.adver));
        textminority.setText(getResources().getString(R.string.minority));
        // Rewrites the count with the Hindi label prefix. If onCreate hid user_count for a "null"
        // or empty count, it stays hidden.
        user_count.setText(getResources().getString(R.string.h_user_count)+" : "+Global.TOTAL_USER_COUNT);
        text_panchang.setText(getResources().getString(R.string.todays_panchang_h));
        txtquiz.setText(getResources().getString(R.string.h_sanmati_dainik_pratiyogita));
        txtquiz2.setText(getResources().getString(R.string.h_sanmati_dainik_pratiyogita2));
        // textView19 and textView59 were set near the top of this method; these later calls decide
        // what shows.
        textView19.setText(getResources().getString(R.string.h_digambar));
        textView59.setText(getResources().getString(R.string.h_sadhu));
        tv_shwetambar.setText(getResources().getString(R.string.h_shetambar));
        tv_shwetambar_sadhu.setText(getResources().getString(R.string.h_sadhu));
        tv_sthanakwasi.setText(getResources().getString(R.string.h_sthanakwasi));
        tv_sthanakwasi_sadhu.setText(getResources().getString(R.string.h_sadhu));
        textView_jain_linnks.setText(getResources().getString(R.string.h_jain_links));
        tv_swayambhu_pratiyogita.setText(getResources().getString(R.string.h_swayamhu_pratiyogita));
        tv_swayambhu_pratiyogita_dec.setText(getResources().getString(R.string.h_swayamhu_pratiyogita2));
        tv_sanmati_textview.setText(getResources().getString(R.string.h_sanmati));
        tv_sanmati_textview_desc.setText(getResources().getString(R.string.h_sanmati_dainik_pratiyogita2));
        // Restores the two second-line labels that englishText hides.
        textVig.setVisibility(View.VISIBLE);
        textView31.setVisibility(View.VISIBLE);
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
    }

    /**
     * Applies the old_ and e_ resource strings and sets app_name as the toolbar title, the marker
     * the panchang paths map to "e".
     */
    private void englishText() {
        Drawer.closeDrawers();
        toolbar.setTitle(getResources().getString(R.string.app_name));
        textView19.setText(getResources().getString(R.string.old_sadhu_parichay1));
        textView59.setText(getResources().getString(R.string.old_sadhu_parichay2));
        textView26.setText(getResources().getString(R.string.old_jain_knowledge1));
        textView25.setText(getResources().getString(R.string.old_jain_knowledge2));
        textView52.setText(getResources().getString(R.string.old_pandit_sangitkar1));
        textView27.setText(getResources().getString(R.string.old_pandit_sangitkar2));
        textView15.setText(getResources().getString(R.string.old_shanka_samadhan1));
        textView44.setText(getResources().getString(R.string.old_shanka_samadhan2));
        textView33.setText(getResources().getString(R.string.old_chaturmas));
        textView20.setText(getResources().getString(R.string.old_books));
        textView21.setText(getResources().getString(R.string.old_magazine));
        textView51.setText(getResources().getString(R.string.old_tirth));
        ntt.setText(getResources().getString(R.string.old_news));
        textView12.setText(getResources().getString(R.string.old_gallery));
        textView23.setText(getResources().getString(R.string.old_audio));
        textView17.setText(getResources().getString(R.string.old_video));
        txtevent.setText(getResources().getString(R.string.old_event));
        textView29.setText(getResources().getString(R.string.old_hospital));
        txtjob.setText(getResources().getString(R.string.old_job));
        textView89.setText(getResources().getString(R.string.old_business));
        textView93.setText(getResources().getString(R.string.old_good_thoughts1));
        textView95.setText(getResources().getString(R.string.old_good_thoughts2));
        textView94.setText(getResources().getString(R.string.old_health_tips1));
        textView90.setText(getResources().getString(R.string.old_health_tips2));
        textView91.setText(getResources().getString(R.string.old_blood_donate1));
        textV.setText(getResources().getString(R.string.old_blood_donate2));
        txtbirth.setText(getResources().getString(R.string.old_celebration1));
        txtbir.setText(getResources().getString(R.string.old_celebration2));
        rsdrg.setText(getResources().getString(R.string.old_matrimony1));
        rsdr.setText(getResources().getString(R.string.old_matrimony2));
        textView32.setText(getResources().getString(R.string.old_social_group1));
        textView34.setText(getResources().getString(R.string.old_social_group2));
        // Unlike the other two language methods, this one gives textView31 and textVig no text.
        // They keep the previous language's text and are hidden below.
        textView30.setText(getResources().getString(R.string.old_education1));
        textView28.setText(getResources().getString(R.string.old_recipes1));
        txtjainc.setText(getResources().getString(R.string.e_jainc));
        txtchannel.setText(getResources().getString(R.string.e_jainchannel));
        textVi.setText(getResources().getString(R.string.old_adver));
        textminority.setText(getResources().getString(R.string.old_minority));
        user_count.setText(getResources().getString(R.string.e_user_count)+" : "+Global.TOTAL_USER_COUNT);
        text_panchang.setText(getResources().getString(R.string.todays_panchang));
        // INVISIBLE hides the two labels but keeps their layout space, so the tile grid keeps its
        // shape.
        textVig.setVisibility(View.INVISIBLE);
        textView31.setVisibility(View.INVISIBLE);
        txtquiz.setText(getResources().getString(R.string.e_sanmati_dainik_pratiyogita));
        txtquiz2.setText(getResources().getString(R.string.e_sanmati_dainik_pratiyogita2));
        textView19.setText(getResources().getString(R.string.e_digambar));
        textView59.setText(getResources().getString(R.string.e_sadhu));
        tv_shwetambar.setText(getResources().getString(R.string.e_shetambar));
        tv_shwetambar_sadhu.setText(getResources().getString(R.string.e_sadhu));
        tv_sthanakwasi.setText(getResources().getString(R.string.e_sthanakwasi));
        tv_sthanakwasi_sadhu.setText(getResources().getString(R.string.e_sadhu));
        textView_jain_linnks.setText(getResources().getString(R.string.e_jain_links));
        tv_swayambhu_pratiyogita.setText(getResources().getString(R.string.e_swayamhu_pratiyogita));
        tv_swayambhu_pratiyogita_dec.setText(getResources().getString(R.string.e_swayamhu_pratiyogita2));
        tv_sanmati_textview.setText(getResources().getString(R.string.e_sanmati));
        tv_sanmati_textview_desc.setText(getResources().getString(R.string.e_sanmati_dainik_pratiyogita2));
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
    }

    /**
     * Applies the g_ resources. Its toolbar title is a literal in code rather than a resource, and
     * the panchang paths compare against the same literal, so the two must change together.
     */
    private void gujrathiText() {
        Drawer.closeDrawers();
        toolbar.setTitle("જય જિંદેન્દ્ર");
        textView19.setText(getResources().getString(R.string.g_digambar));
        textView59.setText(getResources().getString(R.string.g_sadhu));
        textView26.setText(getResources().getString(R.string.g_jain_know));
        textView25.setText(getResources().getString(R.string.g_vigyan));
        textView52.setText(getResources().getString(R.string.g_pandit));
        textView27.setText(getResources().getString(R.string.g_sangitkar));
        textView15.setText(getResources().getString(R.string.g_shanka));
        textView44.setText(getResources().getString(R.string.g_samadhan));
        textView33.setText(getResources().getString(R.string.g_chaturmas));
        textView20.setText(getResources().getString(R.string.g_books));
        textView21.setText(getResources().getString(R.string.g_magzin));
        textView51.setText(getResources().getString(R.string.g_tirth));
        ntt.setText(getResources().getString(R.string.g_news));
        textView12.setText(getResources().getString(R.string.g_gallery));
        textView23.setText(getResources().getString(R.string.g_audio));
        textView17.setText(getResources().getString(R.string.g_video));
        txtevent.setText(getResources().getString(R.string.g_karyakram));
        textView29.setText(getResources().getString(R.string.g_hospital));
        txtjob.setText(getResources().getString(R.string.g_jobs));
        textView89.setText(getResources().getString(R.string.g_business));
        textView93.setText(getResources().getString(R.string.g_good));
        textView95.setText(getResources().getString(R.string.g_thought));
        textView94.setText(getResources().getString(R.string.g_health));
        textView90.setText(getResources().getString(R.string.g_tips));
        textView91.setText(getResources().getString(R.string.g_blood_donor));
        textV.setText(getResources().getString(R.string.g_list));
        txtbirth.setText(getResources().getString(R.string.g_celebration1));
        txtbir.setText(getResources().getString(R.string.g_celebration2));
        rsdrg.setText(getResources().getString(R.string.g_matrimony1));
        rsdr.setText(getResources().getString(R.string.g_matrimony2));
        textView32.setText(getResources().getString(R.string.g_social_group1));
        textView34.setText(getResources().getString(R.string.g_social_group2));
        textView30.setText(getResources().getString(R.string.g_education1));
        textView31.setText(getResources().getString(R.string.g_education2));
        textView28.setText(getResources().getString(R.string.g_recipe1));
        textVig.setText(getResources().getString(R.string.g_recipe2));
        textVi.setText(getResources().getString(R.string.g_add));
        textminority.setText(getResources().getString(R.string.g_minority));
        user_count.setText(getResources().getString(R.string.g_user_count)+" : "+Global.TOTAL_USER_COUNT);
        text_panchang.setText(getResources().getString(R.string.todays_panchang_g));

        txtjainc.setText(getResources().getString(R.string.g_jainc));
        txtchannel.setText(getResources().getString(R.string.g_jainchannel));
        txtquiz.setText(getResources().getString(R.string.g_sanmati_dainik_pratiyogita));
        txtquiz2.setText(getResources().getString(R.string.g_sanmati_dainik_pratiyogita2));
        // These repeat the values already set for textView19 and textView59 at the top of the
        // method.
        textView19.setText(getResources().getString(R.string.g_digambar));
        textView59.setText(getResources().getString(R.string.g_sadhu));
        tv_shwetambar.setText(getResources().getString(R.string.g_shetambar));
        tv_shwetambar_sadhu.setText(getResources().getString(R.string.g_sadhu));
        tv_sthanakwasi.setText(getResources().getString(R.string.g_sthanakwasi));
        tv_sthanakwasi_sadhu.setText(getResources().getString(R.string.g_sadhu));
        textView_jain_linnks.setText(getResources().getString(R.string.g_jain_links));
        tv_swayambhu_pratiyogita.setText(getResources().getString(R.string.g_swayamhu_pratiyogita));
        tv_swayambhu_pratiyogita_dec.setText(getResources().getString(R.string.g_swayamhu_pratiyogita2));
        tv_sanmati_textview.setText(getResources().getString(R.string.g_sanmati));
        tv_sanmati_textview_desc.setText(getResources().getString(R.string.g_sanmati_dainik_pratiyogita2));
        textVig.setVisibility(View.VISIBLE);
        textView31.setVisibility(View.VISIBLE);
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
    }
    /**
     * Sends the store link as plain text through ACTION_SEND, started directly without a chooser.
     */
    private void ShareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.raldetor.brandcommunity.jaijinendra&hl=en");
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    /**
     * After the default handling, finishAffinity also finishes the activities below this one in
     * the task that share its affinity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishAffinity();
    }
    /**
     * Maps popup menu item ids to the same destinations as the drawer and tiles and returns true
     * for each one it handles; unknown ids fall to default and return false.
     */
    class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

        public MyMenuItemClickListener() {
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.About_Us:
                    saveActivityName("AboutUsActivity");
                    Intent aboutUs = new Intent(getApplicationContext(), AboutUsActivity.class);
                    startActivity(aboutUs);
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
                    return true;
                case R.id.My_Profile:
                    Intent myProfile = new Intent(getApplicationContext(), ProfileTabActivity.class);
                    myProfile.putExtra("isRegPen","0");
                    startActivity(myProfile);
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
                    return true;
                case R.id.My_Family:
                    Intent myFamily = new Intent(getApplicationContext(), FamilyListActivity.class);
                    myFamily.putExtra("device_id", Global.DEVICE_ID);
                    Log.e("device_id", "device_id :" + Global.DEVICE_ID);
                    startActivity(myFamily);
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
                    return true;
                case R.id.Find_People:
                    saveActivityName("FindPeopleActivity");
                    Intent findPeople = new Intent(getApplicationContext(), FindPeopleActivity.class);
                    startActivity(findPeople);
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
                    return true;
                case R.id.Common_Wall:
                    saveActivityName("CommonWallActivity");
                    Intent commonWall = new Intent(getApplicationContext(), CommonWallActivity.class);
                    startActivity(commonWall);
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
                    return true;
                case R.id.Todays_Panchang:
                    saveActivityName("TodaysPanchang");
                    Intent tod = new Intent(getApplicationContext(), TodaysDay.class);
                    String lastflag="";
                    // Unlike drawer position 4, this branch only reads the language flag from the
                    // title and does not reapply the text.
                    if (toolbar.getTitle().equals("" + getResources().getString(R.string.app_name))) {
                        lastflag = "e";
                    } else if (toolbar.getTitle().equals("" + getResources().getString(R.string.title_activity_menu))) {
                        lastflag = "h";
                    } else if (toolbar.getTitle().equals("જય જિંદેન્દ્ર")) {
                        lastflag = "g";
                    }
                    tod.putExtra("isNtfc","0");
                    tod.putExtra("lang_flag",lastflag);
                    Log.e("FLAG_LANGUAGE_2"," = "+lastflag);
                    startActivity(tod);
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
                    return true;
                case R.id.Feedback_or_Suggestion:
                    Intent complaints = new Intent(getApplicationContext(), ComplaintListActivity.class);
                    startActivity(complaints);
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
                    return true;
                case R.id.Suggest_Your_Friend:
                    // Shows a centred custom toast inflated from toast_layout_root, rather than
                    // sending the share intent.
                    LayoutInflater li = getLayoutInflater();
                    View layout = li.inflate(R.layout.toast_layout_root, (ViewGroup) findViewById(R.id.toast_layout_roo));
                    TextView text = layout.findViewById(R.id.text);
                    text.setText("Suggest Jai Jinendra to your Friends");
                    Toast toast = new Toast(getApplicationContext());
                    toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);
                    toast.show();
                    return true;
                // The language items call the text methods directly and leave the drawer's label
                // array unchanged.
                case R.id.English:
                    englishText();
                    return true;
                case R.id.Hindi:
                    hindiText();
                    return true;
                case R.id.Gujrathi:
                    gujrathiText();
                    return true;
                case R.id.Jain_Minority_Cell:
                    saveActivityName("MinorityActivity");
                    Intent tm = new Intent(getApplicationContext(), MinorityActivity.class);
                    tm.putExtra("isNtfc","0");
                    startActivity(tm);
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
                    return true;
                default:
            }
            return false;
        }
    }
}
