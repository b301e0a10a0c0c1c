/*
 * Pays entry fees for ticked participants: check ticks rows, then the payment button and the card
 * option of its dialog are pressed. billing answers the payment screen the app started for a
 * result, either by running that screen or by returning a given successful result. An unpaid
 * answer leaves no stored X_PAYSTS at "y". A paid one marks the row Paid and opens its question
 * paper; once the paper is locked, its footer is hidden and the chosen answer stays checked. Each
 * test logs in its own account through SwayambhuParticipantsTest.loggedIn and passes the same
 * mobile to participants.
 */
package com.raldetor.brandcommunity.jaijinendra.swayambhu;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.click;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.inDialog;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.next;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.post;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.settle;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.tab;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.text;
import static com.raldetor.brandcommunity.jaijinendra.swayambhu.SwayambhuParticipantsTest.loggedIn;
import static com.raldetor.brandcommunity.jaijinendra.swayambhu.SwayambhuParticipantsTest.participants;
import static com.raldetor.brandcommunity.jaijinendra.swayambhu.SwayambhuParticipantsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.easebuzz.payment.kit.PWECouponsActivity;
import com.raldetor.brandcommunity.jaijinendra.AppDriver;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity.SwayambhuEditTestActivity;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Fragment.SwayambhuOldListFragment;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Entry fees and dues through the billing stand-in, and the paper that lies behind a paid fee. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1280dp")
public class SwayambhuPaymentTest {

    @Before
    public void setUp() {
        AppDriver.backend();
    }

    @Test
    public void feesAndDuesGetTheBillingsUnpaidAnswer() throws Exception {
        // An account apart from SwayambhuParticipantsTest's; its id and mobile are passed again to
        // participants and to the list queries below.
        loggedIn("503", "9822000503");
        // A past participant of this account with X_PAYSTS "n", so there is a due to pay on the
        // past-list tab.
        Map<String, String> past = new LinkedHashMap<>();
        past.put("X_PAYID", "503");
        past.put("X_FNAME", "Gopal");
        past.put("X_PTYPE", "b");
        past.put("X_PRATIID", "4");
        past.put("X_JID", "");
        past.put("X_PAYSTS", "n");
        backend.Backend.running().store().table("swayambhu_participants").insert(past);

        Activity list = participants("9822000503");
        check(list, "Ravi");
        // One ticked participant without a JID gives the fee of 150, shown as 150.0.
        assertEquals("PAY - 150.0", ((Button) list.findViewById(R.id.button_payment)).getText().toString());
        choosePayment(list, R.id.button_payment);
        // With null, billing runs the payment screen itself and hands its result back; the app
        // then shows "Payment failed".
        billing(list, null);
        assertEquals("Payment failed", ShadowToast.getTextOfLatestToast());

        check(list, "Gopal");
        // The past list's pay button belongs to its fragment, so it is found through tab rather
        // than on the activity.
        tab(list, SwayambhuOldListFragment.class).findViewById(R.id.button_payment).performClick();
        inDialog(R.id.iv_pay_card);
        billing(list, null);
        assertEquals("Payment failed", ShadowToast.getTextOfLatestToast());
        // The current and past lists are joined, so one assertion covers the rows of both.
        String stored = post("http://exam-portal.example/sanmati_participant_list.php", "P_LUID", "503", "P_MOB", "9822000503")
                + post("http://exam-portal.example/sanmati_participant_list_old.php", "P_LUID", "503", "P_MOB", "9822000503");
        assertTrue(stored, stored.contains("\"X_PAYSTS\":\"n\"") && !stored.contains("\"X_PAYSTS\":\"y\""));
    }

    @Test
    public void paidFeeOpensThePaperToAnswerAndLock() throws Exception {
        loggedIn("504", "9822000504");
        Activity list = participants("9822000504");
        check(list, "Ravi");
        choosePayment(list, R.id.button_payment);
        // A successful result: the "result" extra says payment_successfull, and payment_response
        // holds the payment's JSON fields.
        billing(list, new Intent().putExtra("result", "payment_successfull").putExtra("payment_response",
                "{\"txnid\":\"ASDDF7\",\"easepayid\":\"E7\",\"name_on_card\":\"R\",\"deduction_percentage\":\"0\","
                        + "\"net_amount_debit\":\"150\",\"addedon\":\"today\",\"amount\":\"150\"}"));
        assertEquals("Payment updated successfully", ShadowToast.getTextOfLatestToast());
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // After the dialog is confirmed and settled, the list shows the row as Paid.
        assertTrue(text(list).contains("Paid"));

        patrika(list).performClick();
        Activity paper = next(list);
        assertTrue(paper instanceof SwayambhuEditTestActivity);
        // Picks an answer by its text; row finds it the same way it finds a participant's name.
        row(paper, "Mahavir Swami").performClick();
        click(paper, R.id.button_lock);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("Question paper locked successfully", ShadowToast.getTextOfLatestToast());

        // Opens the paper again from the same list to see it in its locked state.
        patrika(list).performClick();
        Activity again = next(list);
        // Once locked, the footer controls are gone and the answer picked before is still checked.
        assertEquals(View.GONE, again.findViewById(R.id.linLayFooterControls).getVisibility());
        assertTrue(((RadioButton) row(again, "Mahavir Swami")).isChecked());
    }

    static View patrika(Activity list) {
        // The name view's parent is taken to be the participant's card, and the card's tv_patrika
        // opens its paper.
        return ((View) row(list, "Ravi").getParent()).findViewById(R.id.tv_patrika);
    }

    /** Ticks the participant's row, as a user picks whom to pay for. */
    static void check(Activity list, String name) {
        // The name view's direct parent must be the card holding cb_list; otherwise findViewById
        // gives null and performClick throws.
        View card = (View) row(list, name).getParent();
        card.findViewById(R.id.cb_list).performClick();
        // Settles before returning, since callers read the payment button text right after
        // ticking.
        settle();
    }

    /** The payment button, then the card option of its dialog. */
    static void choosePayment(Activity list, int button) {
        click(list, button);
        inDialog(R.id.iv_pay_card);
    }

    /**
     * The billing screen the app started: answered by the stand-in itself (unpaid), or, in tests
     * alone, by the given paid answer.
     */
    static void billing(Activity screen, Intent paid) {
        // Takes the next recorded started-for-result intent off Robolectric's list; if there is
        // none it is null, and reading sent.intent throws.
        ShadowActivity.IntentForResult sent = shadowOf(screen).getNextStartedActivityForResult();
        // Confirms the screen the app opened for payment is the payment kit's PWECouponsActivity.
        assertEquals(PWECouponsActivity.class.getName(), sent.intent.getComponent().getClassName());
        if (paid == null) {
            // setup runs the screen through create, start and resume; whatever result code and
            // intent it sets are passed back unchanged through receiveResult.
            PWECouponsActivity billing = Robolectric.buildActivity(PWECouponsActivity.class, sent.intent).setup().get();
            shadowOf(screen).receiveResult(sent.intent, shadowOf(billing).getResultCode(), shadowOf(billing).getResultIntent());
        } else {
            // Hands back RESULT_OK with the given extras, without running the payment screen.
            shadowOf(screen).receiveResult(sent.intent, Activity.RESULT_OK, paid);
        }
        // Settles so that the toast and any dialog exist before the caller checks them.
        settle();
    }
}
