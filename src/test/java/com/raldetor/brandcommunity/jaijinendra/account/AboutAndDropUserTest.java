/*
 * Covers two screens. The about page must show the support contact address. On the new/registered
 * user chooser, "new" starts registration, while "already" opens the e-mail screen; confirming
 * there starts OTP entry carrying the mobile number, and the e-mail screen finishes.
 */
package com.raldetor.brandcommunity.jaijinendra.account;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.backend;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.click;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.start;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.text;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.raldetor.brandcommunity.jaijinendra.Activity.AboutUsActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.DropUserActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.EmailActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.OtpActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.RegisterUserProfileActivity;
import com.raldetor.brandcommunity.jaijinendra.AppDriver;
import com.raldetor.brandcommunity.jaijinendra.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** About us (menu drawer), and the new/registered user chooser with its e-mail screen. */
@RunWith(RobolectricTestRunner.class)
public class AboutAndDropUserTest {

    /**
     * Each test gets the backend set up afresh before it starts any screen.
     */
    @Before
    public void setUp() {
        backend();
    }

    @Test
    public void aboutUsShowsHowToReachUs() {
        // Only checks that the page's text contains the contact address, wherever it appears.
        assertTrue(text(start(AboutUsActivity.class)).contains("support@community-app.example"));
    }

    @Test
    public void registeredUserGetsAVerificationCode() {
        Activity drop = start(DropUserActivity.class);
        // The intent for the new-user button is only checked by class name, and is taken off the
        // queue before the next click.
        click(drop, R.id.buttonNew);
        assertEquals(RegisterUserProfileActivity.class.getName(),
                shadowOf(drop).getNextStartedActivity().getComponent().getClassName());
        click(drop, R.id.buttonAlready);
        // The e-mail screen is taken up as a running activity, so it can be typed into.
        Activity email = AppDriver.next(drop);
        assertEquals(EmailActivity.class, email.getClass());
        type(email, R.id.editEmail, "ramesh@example.com");
        type(email, R.id.editMobileNumber, "9812345678");
        click(email, R.id.buttonConfirm);
        Intent otp = shadowOf(email).getNextStartedActivity();
        assertEquals(OtpActivity.class.getName(), otp.getComponent().getClassName());
        // The number typed reaches OTP entry under the extra "usrContact".
        assertEquals("9812345678", otp.getStringExtra("usrContact"));
        // The e-mail screen finishes, so going back from OTP entry does not return to it.
        assertTrue(email.isFinishing());
    }
}
