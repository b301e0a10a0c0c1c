/*
 * Hosts the Swayambhu section, a toolbar with a navigation drawer over a container that shows
 * SwayambhuDashboardFragment, with drawer items that open other Swayambhu screens. onCreate reads
 * the session id, contest id and contest name from MySharedPreference and sets the toolbar title
 * from the stored name. It then starts a background fetch of the current contest, clears the
 * fragment back stack and shows the dashboard fragment. The fetch writes the returned contest
 * details into the same preference keys, so the fresh values reach later reads, not the title
 * already set. changeFragment, clearBackStack and onBackPressed share the FragmentManager back
 * stack, whose entry names decide whether back leaves the activity.
 */
package com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.navigation.NavigationView;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiWebservices;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Fragment.SwayambhuDashboardFragment;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Model.SwayambhuPratiyogitaModelRes;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Retrofit.ApiSWPHelperSClass;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomNetwork;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomProgress;
import com.raldetor.brandcommunity.jaijinendra.Utils.MySharedPreference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SwayambhuDashboardActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    @BindView(R.id.iv_tootgle)
    ImageView ivToogle;
    @BindView(R.id.ll_main)
    LinearLayout llMain;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    /**
     * Read once in onCreate; later preference writes from getSanmatiCurPratiyogita do not change
     * these fields.
     */
    String sessionId, pratiId;
    Context mContext;

    private static final String TAG = "TAG";
    /**
     * The last fragment handed to changeFragment, which is the one placed in the container.
     */
    private Fragment currentFragment;
    /**
     * Created in onCreate; onNavigationItemSelected asks it first, so the toolbar's drawer
     * indicator is handled before menu ids are compared.
     */
    private ActionBarDrawerToggle toggle;
    MySharedPreference mySharedPreference;
    /**
     * Body of the last contest response, set only when the HTTP status is 200.
     */
    private SwayambhuPratiyogitaModelRes sanmatiModelRes;
    String sanmatiname;
    /**
     * HTTP status code of the last contest response.
     */
    private int request_code;

    @BindView(R.id.nav_view)
    NavigationView navView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swayambhu_dashboard);
        // Binding must follow setContentView, because ButterKnife looks up the annotated views in
        // the inflated layout.
        ButterKnife.bind(this);
        mContext = this;

        mySharedPreference = new MySharedPreference(SwayambhuDashboardActivity.this);
        sessionId = mySharedPreference.getMyString("SWAYAMBHU_session_id");
        pratiId = mySharedPreference.getMyString("SWAYAMBHU_pratiyogita_id");
        sanmatiname = mySharedPreference.getMyString("SWAYAMBHU_pratiyogita_name");


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navView = (NavigationView) findViewById(R.id.nav_view);
        ivToogle = (ImageView) findViewById(R.id.iv_tootgle);

        Log.d(TAG, "onCreate: swayambhu sessionId loaded");

        ivToogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNavigationDrawer();
            }
        });

        // setSupportActionBar must run before getSupportActionBar, which has no action bar to
        // return until then; the title is the contest name stored by an earlier fetch, not the one
        // about to be requested.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(sanmatiname); // <-- Sanmati name
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setSubtitleTextColor(Color.WHITE);

        // Asynchronous: it returns at once and writes preferences only when the response arrives.
        getSanmatiCurPratiyogita();

        // Popping first leaves the dashboard as the only back stack entry, which onBackPressed
        // relies on to finish the activity.
        clearBackStack();
        changeFragment(new SwayambhuDashboardFragment(), "SwayambhuDashboardFragment");

        // Ties the drawer to the toolbar's navigation indicator; the open and close overrides only
        // call super.
        toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close) {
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
        // Sets the indicator to match the drawer's current open or closed state, after the
        // listener is attached.
        toggle.syncState();
        navView.setNavigationItemSelectedListener(this);

        // Context.getColor(int) is available from API 23.
        navView.setBackgroundColor(mContext.getColor(R.color.white));


    }

    /**
     * Returning true marks the chosen item as selected in the NavigationView. Home replaces the
     * container with a new dashboard fragment on an emptied back stack and closes the drawer. Each
     * other listed item starts a separate activity on top of this one, leaving this activity in
     * the task, and closes the drawer.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        //handle the click on the back arrow click
        if (toggle.onOptionsItemSelected(item)) {
            return true;
        }

        final int itemId = item.getItemId();

        if (itemId == R.id.mn_home) {

            item.setChecked(true);
            clearBackStack();
            changeFragment(new SwayambhuDashboardFragment(), "SwayambhuDashboardFragment");
            closeNavigationDrawer();

        } else if (itemId == R.id.mn_niyamavali) {

            item.setChecked(true);
            startActivity(new Intent(mContext, SwayambhuNiyamawaliActivity.class));
            closeNavigationDrawer();

        } else if (itemId == R.id.mn_sanstha_parichay) {

            item.setChecked(true);
            startActivity(new Intent(mContext, SwayambhuSansthaParichayActivity.class));
            closeNavigationDrawer();

        } else if (itemId == R.id.mn_sampadakiya) {

            item.setChecked(true);
            startActivity(new Intent(mContext, SwayambhuSampadakiyaActivity.class));
            closeNavigationDrawer();

        } else if (itemId == R.id.mn_vijeta) {

            item.setChecked(true);
            startActivity(new Intent(mContext, SwayambhuVijetaActivity.class));
            closeNavigationDrawer();

        } else if (itemId == R.id.mn_puraskar_data) {

            item.setChecked(true);
            startActivity(new Intent(mContext, SwayambhuPuraskardataActivity.class));
            closeNavigationDrawer();

        } else if (itemId == R.id.mn_yojana) {

            item.setChecked(true);
            startActivity(new Intent(mContext, SwayambhuYojanaActivity.class));
            closeNavigationDrawer();

        } else if (itemId == R.id.mn_sampark) {

            item.setChecked(true);
            startActivity(new Intent(mContext, SwayambhuSamparkActivity.class));
            closeNavigationDrawer();

        }
        else if (itemId == R.id.mn_logout) {

            // Only finishes this activity; the stored preferences are left as they are.
            finish();

        }

        return true;
    }


    /**
     * Confirmation dialog built with setCancelable(false), so the user must pick Yes or No. Both
     * Yes branches clear the session and open SwayambhuStartActivity. Only the branch with a
     * non-empty sessionId also finishes this activity and shows the toast.
     */
    private void logoutPopup() {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
        alertDialogBuilder.setTitle("Exit");
        alertDialogBuilder.setMessage("Are you sure you want to logout?").setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        if (sessionId.equals("")) {
                            mySharedPreference.clearsession();
                            startActivity(new Intent(mContext, SwayambhuStartActivity.class));
                        } else {
                            mySharedPreference.clearsession();
                            startActivity(new Intent(mContext, SwayambhuStartActivity.class));
                            finish();
                            Toast.makeText(getApplicationContext(), "Logged Out Successfully", Toast.LENGTH_SHORT).show();
                        }

                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // cancel dismisses the dialog and leaves the session untouched.
                        dialog.cancel();
                    }
                });
        final AlertDialog logoutdailog = alertDialogBuilder.create();
        logoutdailog.show();
    }


    /**
     * Opens the drawer on the start edge, which is the left in left-to-right layouts and the right
     * in right-to-left ones; the toggle image's click listener calls this.
     */
    public void openNavigationDrawer() {
        drawerLayout.openDrawer(Gravity.START);
    }

    /**
     * Closes every open drawer, whichever edge it is on.
     */
    public void closeNavigationDrawer() {
        drawerLayout.closeDrawers();
    }


    /**
     * Acts only when exactly one entry is on the back stack. Example: after Home, the single entry
     * is named SwayambhuDashboardFragment, so back finishes the activity. A single entry with any
     * other name is popped instead, and the activity stays open.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() == 1) {
            // Entry names are the tags that changeFragment passed to addToBackStack.
            String tag = fragmentManager.getBackStackEntryAt(0).getName();
            Log.d(TAG, "onBackPressed: " + tag);
            if (tag.equals("SwayambhuDashboardFragment")) {
                finish();
            } else {
                fragmentManager.popBackStack();
            }
        }
    }

    /**
     * popBackStack is asynchronous, so getBackStackEntryCount does not change while the loop runs
     * and one pop is queued per entry. For example, with 3 entries the loop queues 3 pops, which
     * run in order before a transaction committed afterwards.
     */
    public void clearBackStack() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
                fragmentManager.popBackStack();
            }
        }
    }


    /**
     * A non-empty tag adds the replace to the back stack under that name, which onBackPressed
     * compares. A null or empty tag replaces without a back stack entry, so back cannot undo it.
     * commitAllowingStateLoss lets the commit go through after the activity state has been saved,
     * but the change can then be missing if the activity is restored from that state.
     */
    public void changeFragment(Fragment fragment, String tag) {
        currentFragment = fragment;
        if (tag != null && !tag.isEmpty()) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, currentFragment)
                    .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(tag).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, currentFragment)
                    .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commitAllowingStateLoss();
        }

    }

    /**
     * When CustomNetwork reports no connection, the request is skipped and a no-internet toast is
     * shown. Otherwise Retrofit runs the call off the main thread and delivers the callback on the
     * main thread, where the toast and preference writes happen. Each path hides the
     * CustomProgress indicator.
     */
    private void getSanmatiCurPratiyogita() {
        Log.d(TAG, "getSanmatiCurPratiyogita: ");
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            ApiWebservices apiWebservices = ApiSWPHelperSClass.getClient().create(ApiWebservices.class);
            apiWebservices.getSWPCurrentPratiyogita().enqueue(new Callback<SwayambhuPratiyogitaModelRes>() {
                @Override
                public void onResponse(Call<SwayambhuPratiyogitaModelRes> call, Response<SwayambhuPratiyogitaModelRes> response) {
                    CustomProgress.hideprogress();
                    request_code = response.code();

                    // Preferences change only for HTTP 200 with a non-null body whose status field
                    // is "1". Any other status or body leaves the stored contest values as they
                    // were.
                    if (request_code == 200) {
                        sanmatiModelRes = response.body();
                        if (sanmatiModelRes != null&& sanmatiModelRes.getXSts().equals("1")) {
                            Log.d(TAG, "onResponse: sanmatiModelRes.getXPname() " + sanmatiModelRes.getXPname());
                            Log.d(TAG, "onResponse: sanmatiModelRes.getXPid() " + sanmatiModelRes.getXPid());
                            Log.d(TAG, "onResponse: sanmatiModelRes.getxRedate() " + sanmatiModelRes.getXRedate());
                            Log.d(TAG, "onResponse: sanmatiModelRes.getxRedate() " + sanmatiModelRes.getXRedate());
                            Log.d(TAG, "onResponse: sanmatiModelRes.getXSebuttion() " + sanmatiModelRes.getXSebuttion());
                            Log.d(TAG, "onResponse: sanmatiModelRes.getxResShow() " + sanmatiModelRes.getxResShow());

                            // These overwrite the keys that onCreate reads, so the new name and id
                            // take effect the next time this activity is created, not in the
                            // current title or fields.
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
                        }
                    }
                }

                @Override
                public void onFailure(Call<SwayambhuPratiyogitaModelRes> call, Throwable t) {
                    CustomProgress.hideprogress();
                    // failureText turns the Throwable into the message shown; nothing is written
                    // to preferences on failure.
                    Toast.makeText(mContext, CustomNetwork.failureText(t), Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "onFailure: webservice " + t.toString());
                }
            });
        } else {
            CustomProgress.hideprogress();
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }
    }
}
