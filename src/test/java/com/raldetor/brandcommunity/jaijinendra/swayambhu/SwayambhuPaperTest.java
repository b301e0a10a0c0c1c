/*
 * Covers taking the Swayambhu test right after signing up, viewing a past paper and its result,
 * and two edge cases on the test screens. Sign-up, login, the participants list and billing are
 * driven by helpers from the sibling test classes. The past-paper tests write rows straight into
 * the running backend's Store. A swayambhu_participants row is inserted first, and its generated
 * X_REGID ties the swayambhu_answers rows to it. The paper is then opened from that participant's
 * card in the list.
 */
package com.raldetor.brandcommunity.jaijinendra.swayambhu;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.click;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.next;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.post;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.settle;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.start;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.text;
import static com.raldetor.brandcommunity.jaijinendra.swayambhu.SwayambhuParticipantsTest.loggedIn;
import static com.raldetor.brandcommunity.jaijinendra.swayambhu.SwayambhuParticipantsTest.participants;
import static com.raldetor.brandcommunity.jaijinendra.swayambhu.SwayambhuParticipantsTest.row;
import static com.raldetor.brandcommunity.jaijinendra.swayambhu.SwayambhuPaymentTest.billing;
import static com.raldetor.brandcommunity.jaijinendra.swayambhu.SwayambhuStartTest.fromMenu;
import static com.raldetor.brandcommunity.jaijinendra.swayambhu.SwayambhuStartTest.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.raldetor.brandcommunity.jaijinendra.AppDriver;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity.SwayambhuOldTestActivity;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity.SwayambhuTestActivity;
import com.raldetor.brandcommunity.jaijinendra.Utils.MySharedPreference;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The direct test after signing up, and a past paper with its result. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1280dp")
public class SwayambhuPaperTest {

    @Before
    public void setUp() {
        AppDriver.backend();
    }

    @Test
    public void directTestIsScoredThenOffersTheFee() {
        Activity startScreen = fromMenu();
        // Signing up leads to a rules screen, and rl_next1 there opens the test itself.
        signUp(startScreen, "Kiran", "9822000601");
        Activity rules = next(startScreen);
        click(rules, R.id.rl_next1);
        Activity test = next(rules);
        assertTrue(test instanceof SwayambhuTestActivity);
        // Picks the option showing that text for the loaded question before submitting.
        row(test, "Mahavir Swami").performClick();
        click(test, R.id.button_submit);
        assertEquals("Test submitted successfully", ShadowToast.getTextOfLatestToast());
        // Queries the participant list for this mobile directly. X_MARKS of 1 shows the one chosen
        // answer was scored as correct.
        assertTrue(post("http://exam-portal.example/sanmati_participant_list.php", "P_LUID", "", "P_MOB", "9822000601").contains("\"X_MARKS\":\"1\""));

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        billing(test, null);
        assertEquals("Payment failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pastPaperShowsTheAnswersAndTheResult() throws Exception {
        loggedIn("505", "9822000505");
        Store store = backend.Backend.running().store();
        Map<String, String> past = new LinkedHashMap<>();
        // X_PAYID uses the same value as the first argument to loggedIn.
        past.put("X_PAYID", "505");
        past.put("X_FNAME", "Lata");
        past.put("X_PTYPE", "b");
        past.put("X_PRATIID", "4");
        past.put("X_JID", "");
        past.put("X_PAYSTS", "y");
        past.put("X_LOCKSTS", "y");
        // insert returns the stored row, including the X_REGID it generated.
        String regId = store.table("swayambhu_participants").insert(past).get("X_REGID");
        // Each triple is question id, chosen option and correctness flag. Flags 1, 0 and 1 add up
        // to 2 of 3 rows, which gives the card's "2/3" and its marks of 2.
        String[][] answers = {{"401", "1", "1"}, {"402", "1", "0"}, {"403", "3", "1"}};
        for (String[] a : answers) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("X_REGID", regId);
            row.put("X_QUEID", a[0]);
            row.put("X_PANSOPT", a[1]);
            row.put("X_PCORRECTANS", a[2]);
            store.table("swayambhu_answers").insert(row);
        }

        Activity list = participants("9822000505");
        // The name's parent is the card that holds the score text and the tv_patrika link.
        View card = (View) row(list, "Lata").getParent();
        assertTrue(text(card), text(card).contains("2/3"));
        // The card also shows the Hindi marks label followed by the same count of 2.
        assertTrue(text(card).contains("प्राप्त अंक - 2"));
        card.findViewById(R.id.tv_patrika).performClick();
        Activity paper = next(list);
        assertTrue(paper instanceof SwayambhuOldTestActivity);
        // The saved choice for a question must appear already checked in the paper.
        assertTrue(((RadioButton) row(paper, "Paryushan")).isChecked());
    }

    @Test
    public void submittingWithNoQuestionsLoadedDoesNotCrash() {
        // Only a session id is stored, with no login or questions from the server. Submitting an
        // empty test must leave the screen open rather than crash.
        new MySharedPreference(RuntimeEnvironment.getApplication()).insertString("SWAYAMBHU_session_id", "9822000699");
        Activity test = start(SwayambhuTestActivity.class);
        click(test, R.id.button_submit);
        assertFalse(test.isFinishing());
    }

    @Test
    public void shownResultKeepsTheSavedChoiceWhenTheRowIsBoundAgain() throws Exception {
        loggedIn("507", "9822000507");
        Store store = backend.Backend.running().store();
        Map<String, String> paid = new LinkedHashMap<>();
        paid.put("X_PAYID", "507");
        paid.put("X_FNAME", "Kamla");
        paid.put("X_PTYPE", "b");
        paid.put("X_PRATIID", "2");
        paid.put("X_JID", "");
        paid.put("X_PAYSTS", "y");
        paid.put("X_LOCKSTS", "n");
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put("X_REGID", store.table("swayambhu_participants").insert(paid).get("X_REGID"));
        answer.put("X_QUEID", "13");
        answer.put("X_PANSOPT", "2");
        answer.put("X_PCORRECTANS", "0");
        store.table("swayambhu_answers").insert(answer);

        Activity list = participants("9822000507");
        // This preference is set to y before the paper opens, which is the result-showing case the
        // test name refers to.
        new MySharedPreference(list).insertString("swayambhu result show", "y");
        ((View) row(list, "Kamla").getParent()).findViewById(R.id.tv_patrika).performClick();
        Activity paper = next(list);
        ((RecyclerView) paper.findViewById(R.id.rvData)).getAdapter().notifyDataSetChanged();
        settle();
        assertTrue(((RadioButton) row(paper, "Neminath")).isChecked());
    }
}
