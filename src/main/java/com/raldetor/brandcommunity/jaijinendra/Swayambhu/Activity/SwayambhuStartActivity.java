/*
 * Entry screen of the section: it either sends a logged-in user to the competition list or shows
 * login, registration and password-reset forms as fragments in one container. onCreate binds the
 * views and then checks the stored session id. On a first start it adds the login fragment with no
 * back-stack entry. Registration and password reset are stacked on top of it with back-stack
 * entries. The shared title view is updated as each form is shown, and the back handling resets it
 * to login after a pop.
 */
package com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Fragment.SwayamhuForgetPasswordFragment;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Fragment.SwayamhuLoginFragment;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Fragment.SwayamhuSignupFragment;
import com.raldetor.brandcommunity.jaijinendra.Utils.MySharedPreference;

public class SwayambhuStartActivity extends AppCompatActivity {
    public static final String TAG = "TAG";
    @BindView(R.id.textView_fragment_title)
    TextView textViewFragmentTitle;
    @BindView(R.id.fragment_new)
    FrameLayout fragmentNew;
    MySharedPreference mySharedPreference;
    /**
     * Holds the stored session id: an empty string means not logged in, and any other value means
     * logged in.
     */
    String session = "";
    /**
     * Created only when the stored session is empty; in every other case it stays null.
     */
    public ProgressDialog progress;
    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swayambhu_start);
        ButterKnife.bind(this);

        Log.d(TAG, "onCreate: activity SwayambhuStartActivity");
        initObjects();
        // openLogin runs even when initObjects has already started the list screen and finished
        // this activity. A recreated activity gets its fragments back, and its title is kept.
        textViewFragmentTitle.setFreezesText(true);
        if (savedInstanceState == null) {
            openLogin();
        }

    }


    /**
     * If the stored session is null, neither branch runs, so progress stays null and the activity
     * goes on to show the login form.
     */
    private void initObjects() {
        mContext = this;
        mySharedPreference = new MySharedPreference(this);
        session = mySharedPreference.getMyString("SWAYAMBHU_session_id");
        if (session != null) {
            if (session.equals("")) {
                // This lookup returns the same view that ButterKnife already bound, so the field
                // does not change.
                textViewFragmentTitle = findViewById(R.id.textView_fragment_title);
                progress = new ProgressDialog(this);
            } else {
                // Already logged in: go straight to the competition list
                startActivity(new Intent(mContext, SwayambhuPratiyogitaListActivity.class));
                finish();
            }
        }

    }

    public void openLogin() {
        textViewFragmentTitle.setText(R.string.login_text);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_new, new SwayamhuLoginFragment())
                .commit();
    }

    public void openRegistration() {
        // The title is set before the fragment is added; the commit runs later, but the text
        // changes at once.
        textViewFragmentTitle = findViewById(R.id.textView_fragment_title);
        textViewFragmentTitle.setText(R.string.register_text);

        // Added over the login fragment with a back-stack entry, so back returns to the login.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_new, new SwayamhuSignupFragment())
                .addToBackStack("Login")
                .commit();
    }

    public void openForgetPassword() {
        // Same lookup as in openRegistration; the title is set at the end here, and the result is
        // the same because commit does not run at once.
        textViewFragmentTitle = findViewById(R.id.textView_fragment_title);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_new, new SwayamhuForgetPasswordFragment())
                .addToBackStack("Login")
                .commit();
        textViewFragmentTitle.setText(R.string.forget_text);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up is sent through onBackPressed, so it follows the same pop-or-close rule and
                // the same title reset.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }

    @Override
    public void onBackPressed() {
        // super pops one back-stack fragment if there is one. finish() closes the activity only
        // when there was nothing to pop.
        int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
        super.onBackPressed();
        if (backStackCount == 0) {
            finish();
        } else {
            // Both stacked forms sit directly over the login fragment, so one pop always shows
            // login again. For example, with the reset form open the count is 1, super pops it,
            // and the title goes back to login.
            textViewFragmentTitle.setText(R.string.login_text);
        }
    }
}
