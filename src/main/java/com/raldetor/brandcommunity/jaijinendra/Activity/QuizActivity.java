/*
 * Shows one quiz screen with a toolbar titled from the x_quiznm extra and two tabs, Quiz and
 * Archive, whose pages come from a QuizAdapter in a ViewPager. The list screen that opens it
 * passes its values as intent extras. Tab taps and page swipes are linked in both directions, so
 * the selected tab and the visible page stay in step. Leaving through the up arrow or the back key
 * calls db.deleteQuiz() before the slide-out animation. The rules menu item shows the x_tc message
 * in a custom toast.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.raldetor.brandcommunity.jaijinendra.AdapterFile.QuizAdapter;
import com.raldetor.brandcommunity.jaijinendra.R;

public class QuizActivity extends AppCompatActivity {
    Toolbar toolbar;
    ProgressBar progressBar;
    String x_quizid = "", x_quiznm = "",X_MSG = "",x_LastDate = "";
    DatabaseHandler db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz_activty);
        db =new DatabaseHandler(this);
        // Each of these is null when the caller left that extra out.
        x_quizid = getIntent().getStringExtra("x_quizid");
        x_quiznm = getIntent().getStringExtra("x_quiznm");
        X_MSG = getIntent().getStringExtra("x_tc");
        x_LastDate = getIntent().getStringExtra("x_LastDate");
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(x_quiznm);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("Quiz"));
        tabLayout.addTab(tabLayout.newTab().setText("Archive"));
        final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // The adapter receives the tab count, which is 2 after the two addTab calls, so the tabs
        // must be added before this line.
        QuizAdapter adapter = new QuizAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Swipes move the tab indicator through this listener, and the tab listener below moves
        // the pager on taps. Without either one, the tab and the page drift apart.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_list, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled above arrives as android.R.id.home and is handled the same way as
        // back.
        if (item.getItemId() == android.R.id.home) {
            finish();
            db.deleteQuiz();
            overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
        }else if (item.getItemId() == R.id.rules) {
            openDailog(X_MSG);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        db.deleteQuiz();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }
    /**
     * Inflates quiz_layout, puts msgx in its msg view and the fixed text "Coming Soon" in txt, and
     * shows the result as a long toast centered horizontally.
     */
    private void openDailog(String msgx){
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.quiz_layout,
                (ViewGroup) findViewById(R.id.quiz_layout_roo));

        TextView msg = (TextView) layout.findViewById(R.id.msg);
        TextView txt = (TextView) layout.findViewById(R.id.txt);
        msg.setText(msgx);
        txt.setText("Coming Soon");

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }
}
