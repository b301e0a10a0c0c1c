/*
 * Fills the two donation forms, taps register and lets SwayambhuPaymentTest.billing answer the
 * payment request with null. Both screens must then toast "Payment failed". The first test also
 * checks that a short mobile number is stopped on the form before any payment screen is launched
 * for a result.
 */
package com.raldetor.brandcommunity.jaijinendra.swayambhu;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.click;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.start;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.type;
import static com.raldetor.brandcommunity.jaijinendra.swayambhu.SwayambhuPaymentTest.billing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.raldetor.brandcommunity.jaijinendra.Activity.DonationActivity;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity.JJDonationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Donations through the billing stand-in, which answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class DonationTest {

    @Test
    public void donationFromTheMenusDonateIconIsNotPaid() {
        Activity donate = start(JJDonationActivity.class);
        type(donate, R.id.editName, "Ravi Jain");
        // Five digits fail the mobile check, so the field shows the localized error string.
        type(donate, R.id.et_number, "98220");
        type(donate, R.id.et_amount, "501");
        click(donate, R.id.button_register);
        assertEquals(donate.getString(R.string.please_enter_mobile_valid_number),
                ((EditText) donate.findViewById(R.id.et_number)).getError().toString());
        // No activity was started for a result, so the payment step was never reached with the
        // invalid number.
        assertNull(shadowOf(donate).getNextStartedActivityForResult());

        // Retyping a ten-digit number clears the block, and the same tap now goes on to billing.
        type(donate, R.id.et_number, "9822000701");
        click(donate, R.id.button_register);
        billing(donate, null);
        assertEquals("Payment failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void vjsDaanIsNotPaid() {
        Activity donate = start(DonationActivity.class);
        type(donate, R.id.et_full_name, "Ravi Jain");
        type(donate, R.id.register_number, "9822000701");
        type(donate, R.id.et_pincode, "1100");
        click(donate, R.id.button_register);
        // A null answer from billing ends in the failure toast. The mobile screen and the direct
        // test in SwayambhuPaperTest reach it the same way.
        billing(donate, null);
        assertEquals("Payment failed", ShadowToast.getTextOfLatestToast());
    }
}
