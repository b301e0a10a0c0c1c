/*
 * Drives the app's opening screens under Robolectric: splash, login, registration, forgotten
 * password, the second splash and the main menu. AppDriver.backend() runs once for the whole
 * class, so every test shares whatever state that backend keeps. Each test opens a screen with
 * start, fills it with type and pick, taps with click, and follows to the launched screen with
 * next. The helpers name and dialog turn the outcome into plain strings for the assertions. Tests
 * that need an existing account first call login with a number from mobile(), because an unknown
 * number logging in is registered and moves on.
 */
package com.raldetor.brandcommunity.jaijinendra.start;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.click;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.mobile;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.next;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.pick;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.start;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.text;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.raldetor.brandcommunity.jaijinendra.Activity.ForgetPasswordActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.LoginActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.SplashActivity;
import com.raldetor.brandcommunity.jaijinendra.AppDriver;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Utils.AppSharedPreference;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start against the backend stand-in: splash, login, registration, forgotten password, the
 * second splash and the main menu.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void host() {
        AppDriver.backend();
    }

    /**
     * next yields null when nothing was launched, as the refused-login assertions expect. Mapping
     * null to "none" lets those cases be compared with assertEquals like any other class name.
     */
    private static String name(Activity a) {
        return a == null ? "none" : a.getClass().getSimpleName();
    }

    /**
     * Returns "" unless the latest dialog is still showing. A dismissed earlier dialog therefore
     * cannot satisfy a later contains check. Callers also pass this text as the assertion message,
     * so a failure shows what the dialog said.
     */
    private static String dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : text(d.getWindow().getDecorView());
    }

    /**
     * Starts a new LoginActivity on each call, so repeated logins never reuse an earlier screen's
     * fields. The screen is returned so that the caller can see, through next, what the tap
     * launched.
     */
    private static Activity login(String mobile, String password) {
        Activity login = start(LoginActivity.class);
        type(login, R.id.editTextContact, mobile);
        type(login, R.id.editTextPassword, password);
        click(login, R.id.buttonConfirm);
        return login;
    }

    @Test
    public void newUserGoesFromTheSplashThroughRegistrationToTheMainMenu() {
        Activity splash = start(SplashActivity.class);
        assertEquals("Shukla Panchami", ((TextView) splash.findViewById(R.id.tithi)).getText().toString());
        assertTrue(((TextView) splash.findViewById(R.id.thoughts)).getText().toString().startsWith("Forgiveness is the ornament"));

        // After registration the flow goes on to the second splash, not straight to the menu. The
        // menu is reached only by tapping cv_next there.
        Activity login = next(splash);
        click(login, R.id.tv_register);
        Activity register = next(login);
        type(register, R.id.editUserName, "Ravi Jain");
        type(register, R.id.editMobileNumber, mobile());
        type(register, R.id.ETcity, "Pune");
        type(register, R.id.editPassword, "secret");
        pick(register, R.id.SPgender, 1);
        pick(register, R.id.SPpanth, 1);
        pick(register, R.id.SPprofession, 1);
        ((CheckBox) register.findViewById(R.id.cb_tc)).setChecked(true);
        click(register, R.id.btnSubmit);

        Activity second = next(register);
        assertEquals("Splash_Screen_Two", name(second));
        click(second, R.id.cv_next);
        Activity menu = next(second);
        assertEquals("MenuActivity", name(menu));
        // No dialog containing the update prompt may be showing once the menu opens.
        assertFalse(dialog(), dialog().contains("Update App"));
        // The registered name is read back from shared preferences under user_name. This shows
        // that registration stored the typed name for the menu to use.
        assertEquals("Ravi Jain", new AppSharedPreference(menu).getValue("user_name"));
    }

    @Test
    public void withoutANetworkTheSplashStillGoesOnToLogin() {
        // With a null active network the connectivity manager reports no connection. The splash
        // must still hand over to login.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity splash = start(SplashActivity.class);
        assertEquals("LoginActivity", name(next(splash)));
    }

    @Test
    public void loginRegistersAnUnknownMobileAndRefusesAWrongPassword() {
        String mobile = mobile();
        // Three logins with the same number. The first, with an unknown number, lands on the
        // second splash. The second, with a wrong password, gets an "Invalid Password" dialog and
        // launches nothing. The third succeeds, which proves the refusal left the account
        // unchanged.
        assertEquals("Splash_Screen_Two", name(next(login(mobile, "secret"))));

        Activity refused = login(mobile, "wrong");
        assertTrue(dialog(), dialog().contains("Invalid Password"));
        assertEquals("none", name(next(refused)));

        assertEquals("Splash_Screen_Two", name(next(login(mobile, "secret"))));
    }

    @Test
    public void aRegisteredMobileThatLoginDoesNotFindIsToldItIsAlreadyRegistered() {
        String mobile = mobile();
        login(mobile, "secret");

        // Login looks the number up as typed, registration trims it: the registration finds it.
        Activity again = login(mobile + " ", "secret");
        // Trimmed, the number is the one registered above, so no screen may follow.
        assertTrue(dialog(), dialog().contains("Already Registered"));
        assertEquals("none", name(next(again)));
    }

    @Test
    public void forgottenPasswordGoesToTheRegisteredMobile() {
        String mobile = mobile();
        login(mobile, "secret");

        Activity forget = start(ForgetPasswordActivity.class);
        // A number that was never registered gets an error on the field itself rather than a
        // dialog.
        type(forget, R.id.editTextContact, "9000000000");
        click(forget, R.id.buttonConfirm);
        assertEquals("Please enter your registered mobile number",
                String.valueOf(((TextView) forget.findViewById(R.id.editTextContact)).getError()));
        type(forget, R.id.editTextContact, mobile);
        click(forget, R.id.buttonConfirm);
        // On success the dialog names the number the password was sent to, so both parts are
        // checked.
        assertTrue(dialog(), dialog().contains("Your password is sent on") && dialog().contains(mobile));
    }
}
