/*
 * Shows the Sanmati contest menu with an action bar title and an up arrow, and starts one screen
 * for each of its buttons. onViewClicked chooses the destination from the clicked view's id; the
 * contest button looks at the stored session id to choose between the start screen and the
 * dashboard. Every case only starts the new screen, so this menu stays on the back stack under it.
 * The up arrow goes through onBackPressed, the same as the hardware back key.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity.SanmDaanDataActivity;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity.SanmDashboardActivity;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity.SanmStartActivity;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity.SwayambhuSamparkActivity;
import com.raldetor.brandcommunity.jaijinendra.Utils.MySharedPreference;

/**
 * Home menu of the Sanmati contest, opened from the main menu's Sanmati tile under the contest's
 * start or dashboard screen. Each button opens one page of the contest.
 */
public class SanmatiMenuActivity extends AppCompatActivity {

    View topDivider;
    Button buttonSanmatiPratiyogita;
    Button buttonNiyamavali;
    LinearLayout linearLayout2;
    View lineHorizontal1;
    Button buttonSansthaParichay;
    Button buttonSampadkiya;
    LinearLayout linearLayout3;
    View lineHorizontal2;
    Button buttonVijeta;
    Button buttonPuraskarData;
    LinearLayout linearLayout4;
    View lineHorizontal4;
    Button buttonQsnBook;
    Button buttonYojana;
    Button buttonSampark;
    LinearLayout linearLayout5;
    RelativeLayout relativeLayout;
    ScrollView scrollView;
    Context mContext;
    MySharedPreference mySharedPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sanmati_menu);
        // Bound after setContentView, because binding an activity searches its window's decor
        // view.
        ButterKnife.bind(this);
        // The activity itself is used as the Intent context for every destination below.
        mContext = this;
        mySharedPreference = new MySharedPreference(this);
        // The action bar is null when the theme has none; the up arrow and title are then skipped,
        // and the menu still works.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.sanmati_pratiyogita));
        }
    }

    /**
     * A view whose id matches no case does nothing. Each case starts exactly one activity and does
     * not finish this one.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_sanmati_pratiyogita:
                // As the main menu's tile does: no stored session opens the login, else the dashboard
                String session = mySharedPreference.getMyString("sanmati_prati_session_id");
                if (session == null || session.equals("")) {
                    startActivity(new Intent(mContext, SanmStartActivity.class));
                } else {
                    startActivity(new Intent(mContext, SanmDashboardActivity.class));
                }
                break;
            case R.id.button_niyamavali:
                startActivity(new Intent(mContext, SanmatiNiyamawaliActivity.class));
                break;
            case R.id.button_sanstha_parichay:
                startActivity(new Intent(mContext, SanmatiSansthaParichayActivity.class));
                break;
            case R.id.button_sampadkiya:
                startActivity(new Intent(mContext, SanmatiSampadakiyaActivity.class));
                break;
            case R.id.button_vijeta:
                startActivity(new Intent(mContext, SanmatiVijetaListActivity.class));
                break;
            case R.id.button_puraskar_data:
                // The prize data screen comes from the SanmatiNew package, as do the start screen
                // and dashboard above.
                startActivity(new Intent(mContext, SanmDaanDataActivity.class));
                break;
            case R.id.button_qsn_book:
                startActivity(new Intent(mContext, SanmatiTestActivity.class));
                break;
            case R.id.button_yojana:
                startActivity(new Intent(mContext, SanmatiYojanaActivity.class));
                break;
            case R.id.button_sampark:
                // The contact button opens the Swayambhu package's contact screen, not a Sanmati
                // one.
                startActivity(new Intent(mContext, SwayambhuSamparkActivity.class));
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate; returning true marks the item as
        // handled so super is not asked as well.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
