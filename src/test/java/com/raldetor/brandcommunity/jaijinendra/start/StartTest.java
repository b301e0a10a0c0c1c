package com.raldetor.brandcommunity.jaijinendra.start;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.click;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.next;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.start;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.text;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.raldetor.brandcommunity.jaijinendra.AppDriver;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Utils.AppSharedPreference;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start against the backend stand-in: splash, login, registration, forgotten password, the
 * second splash and the main menu. The screens are named by class name because they join the
 * build only when every screen the main menu opens compiles; until then these tests are skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static int mobiles;

    @BeforeClass
    public static void host() {
        AppDriver.backend();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> screen(String name) {
        try {
            return (Class<? extends Activity>) Class.forName("com.raldetor.brandcommunity.jaijinendra.Activity." + name);
        } catch (ClassNotFoundException e) {
            Assume.assumeNoException("the start's screens are not in the build yet", e);
            return null;
        }
    }

    private static String name(Activity a) {
        return a == null ? "none" : a.getClass().getSimpleName();
    }

    /** A mobile number no one has registered yet. */
    private static String newMobile() {
        return "9" + String.format("%09d", (System.nanoTime() / 1000 + ++mobiles) % 1_000_000_000L);
    }

    private static String dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : text(d.getWindow().getDecorView());
    }

    private static Activity login(String mobile, String password) {
        Activity login = start(screen("LoginActivity"));
        type(login, R.id.editTextContact, mobile);
        type(login, R.id.editTextPassword, password);
        click(login, R.id.buttonConfirm);
        return login;
    }

    @Test
    public void newUserGoesFromTheSplashThroughRegistrationToTheMainMenu() {
        Activity splash = start(screen("SplashActivity"));
        assertEquals("Phalgun Shukla Dwadashi", ((TextView) splash.findViewById(R.id.tithi)).getText().toString());
        assertTrue(((TextView) splash.findViewById(R.id.thoughts)).getText().toString().startsWith("Conquer anger"));

        Activity login = next(splash);
        click(login, R.id.tv_register);
        Activity register = next(login);
        type(register, R.id.editUserName, "Ravi Jain");
        type(register, R.id.editMobileNumber, newMobile());
        type(register, R.id.ETcity, "Pune");
        type(register, R.id.editPassword, "secret");
        ((Spinner) register.findViewById(R.id.SPgender)).setSelection(1);
        ((Spinner) register.findViewById(R.id.SPpanth)).setSelection(1);
        ((Spinner) register.findViewById(R.id.SPprofession)).setSelection(1);
        ((CheckBox) register.findViewById(R.id.cb_tc)).setChecked(true);
        click(register, R.id.btnSubmit);

        Activity second = next(register);
        assertEquals("Splash_Screen_Two", name(second));
        click(second, R.id.cv_next);
        Activity menu = next(second);
        assertEquals("MenuActivity", name(menu));
        assertFalse(dialog(), dialog().contains("Update App"));
        assertEquals("Ravi Jain", new AppSharedPreference(menu).getValue("user_name"));
    }

    @Test
    public void loginRegistersAnUnknownMobileAndRefusesAWrongPassword() {
        String mobile = newMobile();
        assertEquals("Splash_Screen_Two", name(next(login(mobile, "secret"))));

        Activity refused = login(mobile, "wrong");
        assertTrue(dialog(), dialog().contains("Invalid Password"));
        assertEquals("none", name(next(refused)));

        assertEquals("Splash_Screen_Two", name(next(login(mobile, "secret"))));
    }

    @Test
    public void forgottenPasswordGoesToTheRegisteredMobile() {
        String mobile = newMobile();
        login(mobile, "secret");

        Activity forget = start(screen("ForgetPasswordActivity"));
        type(forget, R.id.editTextContact, "9000000000");
        click(forget, R.id.buttonConfirm);
        assertEquals("Please enter your registered mobile number",
                String.valueOf(((TextView) forget.findViewById(R.id.editTextContact)).getError()));
        type(forget, R.id.editTextContact, mobile);
        click(forget, R.id.buttonConfirm);
        assertTrue(dialog(), dialog().contains("Your password is sent on") && dialog().contains(mobile));
    }
}
