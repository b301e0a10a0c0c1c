/*
 * Checks that a mismatched confirmation is refused with a toast, and that a matching one sends the
 * user to login with the stored user id cleared. The backend must then accept the new password: it
 * looks up the user's contact number and logs in with it.
 */
package com.raldetor.brandcommunity.jaijinendra.account;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.backend;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.click;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.field;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.logIn;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.post;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.start;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.type;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.raldetor.brandcommunity.jaijinendra.Activity.ChangePasswordActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.Global;
import com.raldetor.brandcommunity.jaijinendra.Activity.LoginActivity;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Utils.AppSharedPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Change password, from the screen the menu's drawer opens. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    @Before
    public void setUp() {
        backend();
    }

    @Test
    public void changePasswordThenLogInAgain() {
        // The id that `user` returns is what `logIn` takes and what the backend accepts as
        // "device_id".
        String id = user("Sanjay Jain");
        logIn(id);
        Activity change = start(ChangePasswordActivity.class);
        type(change, R.id.editTextPassword, "new-secret");
        // The confirmation lacks the last letter, so the screen must refuse it.
        type(change, R.id.editTextConfPassword, "new-secre");
        click(change, R.id.buttonConfirm);
        assertEquals("Your password & confirm password is not matched", ShadowToast.getTextOfLatestToast());

        // Only the confirmation is retyped; the first password field still holds "new-secret".
        type(change, R.id.editTextConfPassword, "new-secret");
        click(change, R.id.buttonConfirm);
        assertEquals(LoginActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
        assertNull(new AppSharedPreference(RuntimeEnvironment.getApplication()).getValue(Global.USER_ID));
        // The contact number is read from the backend's profile, not typed, so the login below
        // uses exactly what was stored.
        String contact = field(post("ws_profile_detail.php", "device_id", id), "usrContact");
        // Logging in with the new password must return this user's id, showing the change reached
        // the server and not only the screen.
        assertEquals(id, field(post("ws_user_login_1_1.php", "mobile_no", contact,
                "password", "new-secret"), "uid"));
    }
}
