/*
 * Robolectric tests for the older Sanmati screens reached from MenuActivity's Sanmati tile: its
 * login and forgotten-login form, the information page, the question book and the participant
 * list. Accounts are made by signUp, which posts to the backend's sign-up script and returns the
 * X_PAYID field of the reply as the session id. The payment test builds the billing activity from
 * the started intent and hands its result back to the paper with receiveResult, then calls settle
 * so the toast and the next activity can be checked.
 */
package com.raldetor.brandcommunity.jaijinendra.quiz;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.click;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.field;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.logIn;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.next;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.post;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.settle;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.start;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.text;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.type;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.easebuzz.payment.kit.PWECouponsActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.MenuActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.SanmatiPratiyogiListActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.SanmatiTestActivity;
import com.raldetor.brandcommunity.jaijinendra.AppDriver;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Utils.MySharedPreference;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The older Sanmati screens from the main menu's Sanmati tile: menu pages, forgotten login, the question book. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h914dp")
public class SanmatiOlderTest {

    @Test
    public void answersTheQuestionBookAndFindsTheParticipantListed() throws Exception {
        AppDriver.backend();
        logIn(user("Neha Jain", "usrContact", "9000000501", "usrPassword", "secret", "usrCity", "Bhopal"));
        signUp("9000000501");
        Activity menu = start(MenuActivity.class);
        // The tile starts two activities, and calling next twice on the menu takes the login
        // screen first and the Sanmati screen second.
        click(menu, R.id.iv_sanmati);
        Activity login = next(menu);
        Activity sanmati = next(menu);

        // The forgotten-login form reuses the login_emailID field; after its submit the number is
        // typed again for a normal login.
        click(login, R.id.textView_forget_password);
        type(login, R.id.login_emailID, "9000000501");
        click(login, R.id.button_submit);
        assertEquals("Login details have been sent to 9000000501", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_emailID, "9000000501");
        click(login, R.id.button_login);

        click(sanmati, R.id.button_sanstha_parichay);
        WebView page = next(sanmati).findViewById(R.id.wb_niyamavali);
        // The web view only records the URL it was given, so the page is fetched here directly and
        // its body checked.
        assertTrue(get(shadowOf(page).getLastLoadedUrl()).contains("सन्मति प्रतियोगिता समिति"));

        click(sanmati, R.id.button_qsn_book);
        Activity paper = next(sanmati);
        assertTrue(text(paper).contains("How many Tirthankaras are there in the present time cycle?"));
        RecyclerView rows = paper.findViewById(R.id.rvData);
        // Only the first row's option A is chosen. Submitting then shows a payment dialog, and
        // declining it with the negative button still leads on to the participant list.
        rows.getChildAt(0).findViewById(R.id.radioButton_A).performClick();
        click(paper, R.id.button_submit);
        AlertDialog pay = (AlertDialog) ShadowDialog.getLatestDialog();
        pay.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();

        Activity list = next(paper);
        AppDriver.advance(100);
        String shown = text(list);
        // The double space comes from the empty P_MNAME that signUp sends, placed between Neha and
        // Jain. The status text shows that the entry is unpaid.
        assertTrue(shown, shown.contains("नाम - Neha  Jain") && shown.contains("भुगतान बाकी"));

        // Tapping the participant's name opens the edit form, filled with the first name that
        // signUp sent.
        list.findViewById(R.id.tv_name).performClick();
        Activity edit = next(list);
        assertEquals("Neha", ((EditText) edit.findViewById(R.id.et_first_name)).getText().toString());
    }

    /**
     * First the billing activity's own result is passed back, which gives Payment failed. Then a
     * hand-built success result gives Payment successfully and starts
     * SanmatiPratiyogiListActivity.
     */
    @Test
    public void theBillingStandInLeavesTheEntryUnpaidAndAPaidResultIsRecorded() throws Exception {
        AppDriver.backend();
        // The signUp session id is stored under the key that the paper screen reads for the
        // logged-in account.
        new MySharedPreference(RuntimeEnvironment.getApplication()).insertString("sanmati_prati_session_id", signUp("9000000502"));
        Activity paper = start(SanmatiTestActivity.class);
        click(paper, R.id.button_submit);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Intent pay = shadowOf(paper).getNextStartedActivityForResult().intent;
        PWECouponsActivity billing = Robolectric.buildActivity(PWECouponsActivity.class, pay).setup().get();
        shadowOf(paper).receiveResult(pay, shadowOf(billing).getResultCode(), shadowOf(billing).getResultIntent());
        settle();
        assertEquals("Payment failed", ShadowToast.getTextOfLatestToast());

        // A success needs result payment_successfull, plus a payment_response JSON carrying the
        // transaction fields the screen reads.
        shadowOf(paper).receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra("result", "payment_successfull")
                .putExtra("payment_response", "{\"name_on_card\":\"Neha\",\"deduction_percentage\":\"0\",\"net_amount_debit\":\"150\","
                        + "\"txnid\":\"T501\",\"addedon\":\"today\",\"amount\":\"150\",\"easepayid\":\"E501\"}"));
        settle();
        assertEquals("Payment successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(paper).getNextStartedActivity().getComponent().getClassName().endsWith(".SanmatiPratiyogiListActivity"));
    }

    /**
     * Ticking the first row's checkbox makes the total show PAY - 150, with no contest stored
     * before the list opens.
     */
    @Test
    public void theParticipantListOpensBeforeAnyContestIsStoredAndChargesTheFetchedFee() {
        AppDriver.backend();
        new MySharedPreference(RuntimeEnvironment.getApplication()).insertString("sanmati_prati_session_id", signUp("9000000503"));
        Activity list = start(SanmatiPratiyogiListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rvData);
        ((CompoundButton) rows.getChildAt(0).findViewById(R.id.cb_list)).setChecked(true);
        assertTrue(text(list), text(list).contains("PAY - 150"));
    }

    /** An account with its first participant (paper "b"), as the Sanmati sign-up makes one; its session id. */
    private static String signUp(String mobile) {
        // P_TYPE b asks for the participant's paper, and field picks the X_PAYID value out of the
        // reply text.
        return field(post("http://community-portal.example/sanmati_user_create.php", "P_FNAME", "Neha", "P_MNAME", "",
                "P_LNAME", "Jain", "PFULLNAME", "Neha Jain", "P_ADDR", "Arera", "P_STATEID", "20", "P_DISTID", "1",
                "P_CITYNM", "Bhopal", "P_PINCD", "462016", "P_MOBNO", mobile, "P_EMAIL", "", "P_TYPE", "b",
                "P_CPRATIYOGITA", ""), "X_PAYID");
    }

    /**
     * Reads the whole body of the URL as UTF-8, and try-with-resources closes the stream even when
     * reading fails.
     */
    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
