/*
 * Tests the contest's start screen: registration, login by mobile and forgot password. Each test
 * reaches it either through fromMenu from SwayambhuMenuActivity or by starting
 * SwayambhuStartActivity directly after clearing MySharedPreference. Registration and forgot
 * password are fragments laid over the login, so their fields are found through top, the view of
 * the last added fragment. pick chooses spinner entries by their text; the state is picked before
 * the district, because a later state change makes the form ask for the district again. Leaving
 * out the contest type gives "Please select pratiyogita". fromMenu and pick are also used by the
 * other contest tests.
 */
package com.raldetor.brandcommunity.jaijinendra.swayambhu;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.click;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.next;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.settle;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.start;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.raldetor.brandcommunity.jaijinendra.AppDriver;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity.SwayambhuMenuActivity;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity.SwayambhuOldNiyamavaliActivity;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity.SwayambhuPratiyogitaListActivity;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity.SwayambhuStartActivity;
import com.raldetor.brandcommunity.jaijinendra.Utils.MySharedPreference;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sign up, log in and forgot password of the Swayambhu contest (SwayambhuStartActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1280dp")
public class SwayambhuStartTest {

    @Before
    public void setUp() {
        AppDriver.backend();
    }

    @Test
    public void signUpThenLogInWithTheMobile() {
        Activity startScreen = fromMenu();
        signUp(startScreen, "Ravi", "9822000001");
        assertEquals("Registered successfully", ShadowToast.getTextOfLatestToast());
        // After registering, the start screen opens the rules screen
        // SwayambhuOldNiyamavaliActivity.
        assertTrue(next(startScreen) instanceof SwayambhuOldNiyamavaliActivity);

        // logged out (the test screen's menu clears the session), then in again by mobile
        new MySharedPreference(RuntimeEnvironment.getApplication()).clearsession();
        Activity login = fromMenu();
        type(login, R.id.login_emailID, "9822000001");
        click(login, R.id.button_login);
        assertEquals("Login successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(next(login) instanceof SwayambhuPratiyogitaListActivity);
        // The stored name joins, with a space, the first name and the "Jain" last name that signUp
        // types.
        assertEquals("Ravi Jain", new MySharedPreference(login).getMyString("SWAYAMBHU_user_name"));
    }

    @Test
    public void signUpAfterLogoutJoinsTheRunningContest() {
        // the test screen's Logout clears every stored value and opens the start screen
        new MySharedPreference(RuntimeEnvironment.getApplication()).clearsession();
        // With the session cleared, the start screen is opened directly rather than through the
        // menu.
        Activity startScreen = start(SwayambhuStartActivity.class);
        signUp(startScreen, "Meena", "9822000801");
        assertEquals("Registered successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownMobileGetsNoLoginAndNoPassword() {
        Activity login = fromMenu();
        // A number that no account was created with, so login and the password form give the same
        // toast.
        type(login, R.id.login_emailID, "9000011111");
        click(login, R.id.button_login);
        assertEquals("Mobile number is not registered", ShadowToast.getTextOfLatestToast());

        // The forgot-password form lies over the login and has its own login_emailID, found
        // through top.
        click(login, R.id.textView_forget_password);
        View form = top(login);
        ((EditText) form.findViewById(R.id.login_emailID)).setText("9000011111");
        form.findViewById(R.id.button_submit).performClick();
        settle();
        assertEquals("Mobile number is not registered", ShadowToast.getTextOfLatestToast());
    }

    /** Fills the sign-up form of the start screen and sends it. */
    static void signUp(Activity startScreen, String name, String mobile) {
        // The form exists only after button_register is clicked, so top is read after the click.
        click(startScreen, R.id.button_register);
        View form = top(startScreen);
        ((EditText) form.findViewById(R.id.et_first_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_last_name)).setText("Jain");
        // District after state: picking a state later clears the district choice.
        pick(form, R.id.sp_state, "Maharashtra");
        pick(form, R.id.sp_dist, "Nashik");
        ((EditText) form.findViewById(R.id.et_address)).setText("MG Road");
        ((EditText) form.findViewById(R.id.register_number)).setText(mobile);
        // Chooses the contest type by its shown label; without this pick the form refuses with
        // "Please select pratiyogita".
        pick(form, R.id.sp_pratiyogita, "बाल");
        form.findViewById(R.id.button_register).performClick();
        settle();
    }

    /** The Swayambhu menu, its contest card (the dashboard) and the dashboard's card to take part. */
    static Activity fromMenu() {
        // Two steps: the menu's contest card opens the dashboard, and the dashboard's cv_swayambhu
        // card opens the start screen, which is returned.
        Activity menu = start(SwayambhuMenuActivity.class);
        click(menu, R.id.button_sanmati_pratiyogita);
        Activity dashboard = next(menu);
        click(dashboard, R.id.cv_swayambhu);
        return next(dashboard);
    }

    /** The view of the fragment added last (signup and forgot password lie over the login). */
    static View top(Activity activity) {
        // The cast needs a FragmentActivity; with no fragments, shown.size() - 1 is -1 and get
        // throws.
        List<Fragment> shown = ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().getFragments();
        return shown.get(shown.size() - 1).getView();
    }

    /** Chooses the spinner entry with this text, as a tap on it would, and lets its work finish. */
    static void pick(View root, int id, String item) {
        Spinner spinner = root.findViewById(id);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Compares each entry after String.valueOf and trim, so items that are not strings, or
            // that have surrounding spaces, still match.
            if (item.equals(String.valueOf(spinner.getItemAtPosition(i)).trim())) {
                spinner.setSelection(i);
                settle();
                return;
            }
        }
        // The error names the item and the number of entries, so a missing label can be told from
        // an empty spinner.
        throw new AssertionError(item + " not in " + spinner.getCount() + " entries");
    }

    @Test
    public void signUpWithNoContestStoredStillAsksForTheContest() {
        // Nothing is stored, and the contest type is not picked below, so the form must refuse
        // with the contest-type toast.
        new MySharedPreference(RuntimeEnvironment.getApplication()).clearsession();
        Activity startScreen = start(SwayambhuStartActivity.class);
        click(startScreen, R.id.button_register);
        View form = top(startScreen);
        ((EditText) form.findViewById(R.id.et_first_name)).setText("Asha");
        ((EditText) form.findViewById(R.id.et_last_name)).setText("Jain");
        pick(form, R.id.sp_state, "Maharashtra");
        pick(form, R.id.sp_dist, "Nashik");
        ((EditText) form.findViewById(R.id.et_address)).setText("MG Road");
        ((EditText) form.findViewById(R.id.register_number)).setText("9822000802");
        form.findViewById(R.id.button_register).performClick();
        settle();
        assertEquals("Please select pratiyogita", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anotherStateAsksForTheDistrictAgain() {
        Activity startScreen = fromMenu();
        click(startScreen, R.id.button_register);
        View form = top(startScreen);
        ((EditText) form.findViewById(R.id.et_first_name)).setText("Usha");
        ((EditText) form.findViewById(R.id.et_last_name)).setText("Jain");
        pick(form, R.id.sp_state, "Maharashtra");
        pick(form, R.id.sp_dist, "Nashik");
        // Nashik was picked for Maharashtra; picking Gujarat afterwards must drop it, so
        // registering asks for the district.
        pick(form, R.id.sp_state, "Gujarat");
        ((EditText) form.findViewById(R.id.et_address)).setText("MG Road");
        ((EditText) form.findViewById(R.id.register_number)).setText("9822000803");
        pick(form, R.id.sp_pratiyogita, "बाल");
        form.findViewById(R.id.button_register).performClick();
        settle();
        assertEquals("Please select district", ShadowToast.getTextOfLatestToast());
    }
}
