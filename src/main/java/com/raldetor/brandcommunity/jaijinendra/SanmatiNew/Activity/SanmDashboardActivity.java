/*
 * Runs a dashboard screen with a navigation drawer. The screen loads a dashboard fragment into a
 * container and opens other screens from drawer and overflow menu items. onCreate reads a session
 * id, a name and a daily flag from shared preferences. When the daily flag is null, empty or "n",
 * it starts a repeating timer that posts to the main thread and shows a donation dialog while a
 * stored opt-out flag is empty or absent. The dialog stores one of four amounts in a field, and
 * submitting sends that amount with the session id to a web service. onResume rebuilds the
 * dashboard fragment each time, and onDestroy cancels the timer.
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
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.navigation.NavigationView;
import com.raldetor.brandcommunity.jaijinendra.Activity.MenuActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.SanmatiNiyamavaliActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.SanmatiSampadakiyaActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.SanmatiSansthaParichayActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.SanmatiVijetaListActivity;
import com.raldetor.brandcommunity.jaijinendra.Model.CommonSuceessModelRes;
import com.raldetor.brandcommunity.jaijinendra.Model.PratiyogitaMemberModel;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiSPHelperClass;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Fragment.SanmNewDashboardFragment;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Retrofit.ApiSPWebservices;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomNetwork;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomProgress;
import com.raldetor.brandcommunity.jaijinendra.Utils.MySharedPreference;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SanmDashboardActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    @BindView(R.id.iv_tootgle)
    ImageView ivTootgle;
    @BindView(R.id.ll_main)
    LinearLayout llMain;
    @BindView(R.id.container)
    FrameLayout container;
    private static final String TAG = "TAG";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.nav_view)
    NavigationView navView;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    private ActionBarDrawerToggle toggle;
    private Fragment currentFragment;
    private CircleImageView civProfileImage;
    Context mContext;
    /**
     * amt starts empty and is set only by the dialog's radio listeners; the submit button treats
     * an empty amt as no choice made. Being a field, it keeps its value between dialogs.
     */
    String sessionId = "", prati_name = "",amt="",isNtfc="",pushNotificationId="",type="";
    String usr_flag = "", enable_flag = "";

    TextView tv_username, tvemail;
    String ver2;
    int versionNumber;
    String app_name;
    MySharedPreference mySharedPreference;
    private CommonSuceessModelRes donateModelRes;
    /**
     * Holds the HTTP status of the most recent donation response; only 200 leads to reading the
     * body.
     */
    private int request_code;
    private PratiyogitaMemberModel memberModelRes;
    ImageView iv_user;
    /**
     * Created only when openWarnPopUp runs, so it stays null when the daily flag skips the popup;
     * onDestroy checks for that.
     */
    private Timer timer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sanm_dashboard);
        ButterKnife.bind(this);
        mContext = SanmDashboardActivity.this;


        mySharedPreference = new MySharedPreference(this);
        // sessionId is sent with every donation request; prati_name is shown in the drawer header;
        // usr_flag decides below whether the popup timer starts.
        sessionId = mySharedPreference.getMyString("sanmati_prati_session_id");
        prati_name = mySharedPreference.getMyString("sanmati_prati_pratiyogita_name");
        usr_flag = mySharedPreference.getMyString("SANM_NEW_DAILY_FLAG");
        // Looks views up again although ButterKnife.bind just set these fields. ivToogle is a
        // separate field that ButterKnife does not bind, so this lookup is what gives it a value
        // before the click listener below uses it.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navView = (NavigationView) findViewById(R.id.nav_view);
        ivToogle = (ImageView) findViewById(R.id.iv_tootgle);
        Log.d(TAG, "onCreate: sessionId present " + (sessionId != null && !sessionId.isEmpty()));
        // The drawer header is the first header view (index 0); the name and email texts and
        // profile image are found inside it, not in the activity layout.
        View navigationHeader = navView.getHeaderView(0);
        tv_username = (TextView) navigationHeader.findViewById(R.id.textViewUsername);
        tvemail = (TextView) navigationHeader.findViewById(R.id.textViewemail);
        civProfileImage = (CircleImageView) navigationHeader.findViewById(R.id.civProfileImage);
        tvemail.setText(prati_name);
        ivToogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNavigationDrawer();

            }
        });
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran on the line
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.test));
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setSubtitleTextColor(Color.WHITE);

        // The drawer callbacks only call super; the toggle links the toolbar's home button to
        // opening and closing the drawer.
        toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };
        drawerLayout.addDrawerListener(toggle);
        // syncState makes the toolbar icon match the drawer's current open or closed state.
        toggle.syncState();
        navView.setNavigationItemSelectedListener(this);

        // A null, empty or "n" flag starts the popup timer; any other stored value skips the popup
        // entirely.
        if(usr_flag==null || usr_flag.equals("")){
            openWarnPopUp();
        }else if(usr_flag.equals("n")){

            openWarnPopUp();
        }


    }

    private void openWarnPopUp() {

        // The Handler is created on the main thread in onCreate, so runnables posted from the
        // Timer's background thread run where dialogs may be shown.
        final Handler handler = new Handler();
        timer = new Timer();
        // Shows the donation popup every 3 minutes until the user opts out
        TimerTask doAsynchronousTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        try {
                            // The flag is read on every tick, so opting out takes effect at the
                            // next tick without stopping the timer. A null value and an empty
                            // value are both treated as not opted out.
                            String myString = mySharedPreference.getMyString("SANM_NEW_DAN_FLAG");
                            if (myString != null) {
                                if (myString.equals("")) {
                                    openDatDataPoUp();
                                }
                            } else {
                                openDatDataPoUp();
                            }


                        } catch (Exception e) {
                            // Any exception while building or showing the dialog is logged and
                            // swallowed, so the timer task keeps running for later ticks.
                            Log.d(TAG, "run: exception for popup");
                        }
                    }
                });
            }
        };
        // A delay of 0 shows the first popup at once. After that it repeats every 180000 ms
        // (180000 / 1000 = 180 s), measured from the start of each run.
        timer.schedule(doAsynchronousTask, 0, 180000);


    }

    /**
     * Sends the chosen amount with the session id only when a network is available. The call is
     * enqueued asynchronously, and Retrofit on Android delivers the callbacks on the main thread,
     * so toasts and progress updates are made there. Every branch hides the progress indicator.
     */
    private void sanmatiDataDataUpdatWS(String amount) {
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            CustomProgress.showProgress(mContext);
            ApiSPWebservices apiService = ApiSPHelperClass.getClient().create(ApiSPWebservices.class);
            Call<CommonSuceessModelRes> signCall = apiService.getDonateDailyRes(sessionId,amount);
            signCall.enqueue(new Callback<CommonSuceessModelRes>() {
                @Override
                public void onResponse(Call<CommonSuceessModelRes> call, Response<CommonSuceessModelRes> response) {
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    // For any status other than 200 the body is not read, no toast appears, and
                    // the opt-out flag stays "yes".
                    if (request_code == 200) {
                        donateModelRes = response.body();
                        if (donateModelRes != null) {
                            Log.d(TAG, "onResponse: donation " + donateModelRes.getXMsg());
                            Log.d(TAG, "onResponse: donation " + donateModelRes.getXSts());
                            // A status of "1" shows the server message as a long toast. Any other
                            // status shows the same message as a short toast.
                            if (donateModelRes.getXSts().equals("1")) {
                                Toast.makeText(SanmDashboardActivity.this,""+donateModelRes.getXMsg(),Toast.LENGTH_LONG).show();


                            }else {
                                Toast.makeText(SanmDashboardActivity.this,""+donateModelRes.getXMsg(),Toast.LENGTH_SHORT).show();

                            }
                        }


                    }
                }

                @Override
                public void onFailure(Call<CommonSuceessModelRes> call, Throwable t) {
                    CustomProgress.hideprogress();
                    // Clearing the opt-out flag lets the timer show the popup again at its next
                    // tick.
                    mySharedPreference.insertString("SANM_NEW_DAN_FLAG", "");
                    Toast.makeText(mContext, CustomNetwork.failureText(t), Toast.LENGTH_SHORT).show();

                }
            });
        } else {
            // Hiding progress here covers the case where the progress indicator was never shown;
            // the flag is cleared as on failure.
            CustomProgress.hideprogress();
            mySharedPreference.insertString("SANM_NEW_DAN_FLAG", "");
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Each call inflates a fresh layout and builds a new dialog. The message text comes from the
     * "SANM_NEW_DAN_TEXT" preference, and the selected amount is kept in the amt field.
     */
    private void openDatDataPoUp() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View subView = inflater.inflate(R.layout.view_daan_popup, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
        dialogBuilder.setView(subView);
        Button login = subView.findViewById(R.id.button1);
        Button back = subView.findViewById(R.id.button2);
        TextView text = subView.findViewById(R.id.text);
        TextView text_err = subView.findViewById(R.id.text_err);
        CheckBox cb_dnd = subView.findViewById(R.id.cb_dnd);
        RadioButton rb_one = subView.findViewById(R.id.rb_one);
        RadioButton rb_two = subView.findViewById(R.id.rb_two);
        RadioButton rb_three = subView.findViewById(R.id.rb_three);
        RadioButton rb_four = subView.findViewById(R.id.rb_four);

        text.setText(mySharedPreference.getMyString("SANM_NEW_DAN_TEXT"));
        // A cancellable dialog can be closed with back or an outside tap; this leaves the opt-out
        // flag unchanged, so the popup returns on the next tick.
        dialogBuilder.setCancelable(true);
        final AlertDialog alertD = dialogBuilder.create();

        // Each radio listener sets its own amount and unchecks the other three by hand. Unchecking
        // fires their listeners with isChecked false, which do nothing. The four buttons map to
        // 1100, 2100, 3500 and 5100 in order.
        rb_one.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    amt="1100";
                    rb_one.setChecked(true);
                    rb_two.setChecked(false);
                    rb_three.setChecked(false);
                    rb_four.setChecked(false);
                }
            }
        });

        rb_two.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    amt="2100";
                    rb_one.setChecked(false);
                    rb_two.setChecked(true);
                    rb_three.setChecked(false);
                    rb_four.setChecked(false);
                }
            }
        });

        rb_three.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    amt="3500";
                    rb_one.setChecked(false);
                    rb_two.setChecked(false);
                    rb_three.setChecked(true);
                    rb_four.setChecked(false);
                }
            }
        });

        rb_four.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    amt="5100";
                    rb_one.setChecked(false);
                    rb_two.setChecked(false);
                    rb_three.setChecked(false);
                    rb_four.setChecked(true);
                }
            }
        });



        // Checking the box stores "yes" and closes the dialog, so later timer ticks skip the
        // popup. Unchecking before closing stores "" again.
        cb_dnd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mySharedPreference.insertString("SANM_NEW_DAN_FLAG", "yes");
                    alertD.dismiss();
                } else {
                    mySharedPreference.insertString("SANM_NEW_DAN_FLAG", "");

                }
            }
        });

        // With no amount chosen, the dialog stays open and shows a warning. Otherwise the opt-out
        // flag is stored before the request is sent, so the timer stops showing the popup once the
        // server answers; a failed or unsent request clears it again.
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (amt.equals("")){
                    text_err.setText(getString(R.string.yojana_select_warning));
                }else {
                    mySharedPreference.insertString("SANM_NEW_DAN_FLAG", "yes");
                    alertD.dismiss();
                    sanmatiDataDataUpdatWS(amt);
                }


            }
        });
        // Dismissing here leaves the opt-out flag as it was, so the popup returns at the next
        // tick.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertD.dismiss();
            }
        });

        alertD.show();
    }

    /**
     * Set only by findViewById in onCreate. It must be assigned before setOnClickListener is
     * called on it.
     */
    ImageView ivToogle;
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {

        // The toggle returns true only for the toolbar home item; drawer menu items fall through
        // to the switch.
        if (toggle.onOptionsItemSelected(menuItem))
            return true;

        // The home item clears the back stack and reloads the dashboard fragment. Most other items
        // close the drawer and start a separate activity; logout only finishes this activity.
        switch (menuItem.getItemId()) {
            case R.id.mn_home:
                menuItem.setChecked(true);
                clearBackStack();
                changeFragment(new SanmNewDashboardFragment(),"SanmNewDashboardFragment");
                closeNavigationDrawer();
                break;
            case R.id.mn_profile:
                menuItem.setChecked(true);
                startActivity(new Intent(mContext, SanmEditProfileActivity.class));
                closeNavigationDrawer();
                break;
            case R.id.mn_meri_pratiyogita:
                menuItem.setChecked(true);
                closeNavigationDrawer();
                startActivity(new Intent(mContext, SamOldListActivity.class));


                break;

            case R.id.mn_niyamavali:
                menuItem.setChecked(true);
                startActivity(new Intent(mContext, SanmatiNiyamavaliActivity.class).putExtra("read", true));
                closeNavigationDrawer();
                break;
            case R.id.mn_sanstha_parichay:
                menuItem.setChecked(true);
                closeNavigationDrawer();
                startActivity(new Intent(mContext, SanmatiSansthaParichayActivity.class));

                break;
            case R.id.mn_sampadakiya:
                menuItem.setChecked(true);
                closeNavigationDrawer();
                startActivity(new Intent(mContext, SanmatiSampadakiyaActivity.class));
                break;
            case R.id.mn_vijeta_suchi:
                menuItem.setChecked(true);
                closeNavigationDrawer();
                startActivity(new Intent(mContext, SanmatiVijetaListActivity.class));
                break;

            case R.id.mn_yojanaye:
                menuItem.setChecked(true);
                closeNavigationDrawer();
                startActivity(new Intent(mContext, SanmYojanaActivity.class));
                break;

            case R.id.mn_daandata:
                menuItem.setChecked(true);
                closeNavigationDrawer();
                startActivity(new Intent(mContext, SanmDaanDataActivity.class));
                break;

            case R.id.mn_logout:
                menuItem.setChecked(true);
                closeNavigationDrawer();
                finish();
                break;


            default:
                break;

        }
        // Returning true for every item, including unknown ones, marks the tapped item as handled.
        return true;
    }

    public void openNavigationDrawer() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    public void closeNavigationDrawer() {
        // closeDrawers closes every open drawer, not only the start-side one.
        drawerLayout.closeDrawers();
    }




    /**
     * Acts only when exactly one back stack entry exists; with any other count nothing happens,
     * because super is not called. With the dashboard tag the activity finishes. With another tag
     * the stack is popped and cleared, and only the "SanmatiOldListFragment" tag reloads the
     * dashboard.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() == 1) {
            String fragTag = fm.getBackStackEntryAt(0).getName();
            Log.d(TAG, "onBackPressed: " + fragTag);
            if (fragTag.equals("SanmNewDashboardFragment")) {
                Log.d(TAG, "onBackPressed: s");
                finish();
            } else {
                fm.popBackStack();
                clearBackStack();
                if (fragTag.equals("SanmatiOldListFragment")) {
                    Log.d(TAG, "onBackPressed: ss");
                    changeFragment(new SanmNewDashboardFragment(),"SanmNewDashboardFragment");
                    getSupportActionBar().setTitle(R.string.app_name);
                }


            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.sanmati_dot_menu, menu);
        // getItem takes a position, so the menu must contain at least four items. The fourth one
        // gets a fixed title in place of its resource title.
        MenuItem logoutItem = menu.getItem(3);
        logoutItem.setTitle("बाहर");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Logout opens MenuActivity and finishes this screen. Rate and update both open the store
        // page. Refresh rebuilds the dashboard and resets the title.
        switch (item.getItemId()) {
            case R.id.menu_logout:
                startActivity(new Intent(mContext,MenuActivity.class));
                finish();
                return true;

            case R.id.menu_rateus:
                openapp();

                return true;

            case R.id.menu_refresh:
                clearBackStack();
                changeFragment(new SanmNewDashboardFragment(),"SanmNewDashboardFragment");
                getSupportActionBar().setTitle(R.string.app_name);

                return true;

            case R.id.menu_update:
                openapp();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * popBackStack only queues a pop, so the entry count does not fall while the loop runs. For
     * example, a count of 2 queues exactly two pops, which empties the stack once they run.
     */
    public void clearBackStack() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            for (int i = 0; i < manager.getBackStackEntryCount(); i++) {
                manager.popBackStack();
            }

        }

    }


    /**
     * currentFragment always points at the last fragment requested. With a non-empty tag the
     * replace is added to the back stack under that name, which onBackPressed reads back through
     * getName. commitAllowingStateLoss lets the commit go through even after state is saved, at
     * the risk of losing it on restore.
     */
    public void changeFragment(Fragment targetFragment, String tag) {

        currentFragment = targetFragment;

        if (tag != null && !tag.isEmpty()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, currentFragment)
                    .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .addToBackStack(tag)
                    .commitAllowingStateLoss();

        } else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, currentFragment)
                    .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .commitAllowingStateLoss();

        }
    }


    /**
     * Shows a confirmation dialog that cannot be dismissed by back or an outside tap. Yes clears
     * the stored session through clearsession; No cancels the dialog.
     */
    private void logout_function() {

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext, R.style.SMDPDialog);
        builder.setTitle("Logout");
        builder.setMessage("Are you sure you want to logout ?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        mySharedPreference.clearsession();

                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel();
                    }
                });
        android.app.AlertDialog alert = builder.create();

        alert.show();
    }



    /**
     * Tries to open the store page. If no app can handle that intent, it falls back to the URL
     * held in the share_app string. The fallback startActivity is not wrapped in a catch.
     */
    private void openapp() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.raldetor.brandcommunity.jaijinendra"));
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.share_app))));
        }
    }

    /**
     * Runs on every resume, including the return from any screen opened from the menus. After the
     * queued pops and the replace, the back stack holds one entry tagged
     * "SanmNewDashboardFragment", which onBackPressed treats as a signal to finish.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "12345 onResume: ");
        clearBackStack();
        changeFragment(new SanmNewDashboardFragment(),"SanmNewDashboardFragment");
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further popup ticks, so no runnable is posted to a destroyed activity.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }


}
