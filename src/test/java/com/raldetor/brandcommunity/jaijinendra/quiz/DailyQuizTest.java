/*
 * Robolectric tests that walk the daily quiz screens end to end against the backend that
 * AppDriver.backend() prepares at the start of each test. Each test drives activities with
 * AppDriver's start, click, type and next helpers, takes each new screen from the activity that
 * started it, and checks on-screen text and the latest toast. Two tests delete rows from the
 * backend's daily_questions or daily_answers table and re-insert them in a finally block, so
 * whatever runs afterwards sees the table as it was.
 */
package com.raldetor.brandcommunity.jaijinendra.quiz;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.click;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.logIn;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.next;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.settle;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.start;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.text;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.type;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.raldetor.brandcommunity.jaijinendra.Activity.MenuActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.Sanmati_Registration;
import com.raldetor.brandcommunity.jaijinendra.Activity.StartActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.TestActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.UpdateProfileSanmati;
import com.raldetor.brandcommunity.jaijinendra.AppDriver;
import com.raldetor.brandcommunity.jaijinendra.R;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The daily quiz from the main menu's quiz tile: register, rules once, today's question once, share, profile. */
@RunWith(RobolectricTestRunner.class)
public class DailyQuizTest {

    /**
     * Registers from the start screen behind the quiz tile and ticks the rules screen's don't-show
     * box. It then checks today's question, yesterday's answer and winner, and the share text, and
     * expects a second submit from the menu to be refused.
     */
    @Test
    public void registersReadsTheRulesOnceAndAnswersTodaysQuestionOnce() throws Exception {
        AppDriver.backend();
        // The mobile given to this user is the same one fill types into the registration form
        // below.
        logIn(user("Asha Jain", "usrContact", "9000000401", "usrPassword", "secret", "usrCity", "Indore"));
        Activity menu = start(MenuActivity.class);
        click(menu, R.id.quiz);
        // next(menu) returns the activity started by the tile click, which holds the registration
        // form.
        Activity startScreen = next(menu);
        click(startScreen, R.id.button_register);
        fill(startScreen, "9000000401");
        click(startScreen, R.id.button_submit);

        Activity rules = next(startScreen);
        assertTrue(text(rules).contains("हर दिन एक प्रश्न पूछा जाएगा"));
        // Ticking don't-show before skipping lets the second run from the menu, further down, land
        // directly on the quiz screen, where radio buttons are clicked.
        click(rules, R.id.checkbox_dont_show);
        click(rules, R.id.skip_button);

        Activity quiz = next(rules);
        String shown = text(quiz);
        assertTrue(shown, shown.contains("प्रथम तीर्थंकर कौन हैं?"));
        assertTrue(shown, shown.contains("B) 24"));
        assertTrue(shown, shown.contains("SUNITA JAIN\nSagar Sagar Madhya Pradesh"));
        assertTrue(shown, shown.contains("Rs. 501"));
        // The share item starts a chooser, and the text sent is read from the intent wrapped in
        // its EXTRA_INTENT.
        shadowOf(quiz).clickMenuItem(R.id.action_share);
        String shared = shadowOf(quiz).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT)
                .getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains("कल का सही जबाब - B) 24") && shared.contains("3 ऋषभदेव")
                && shared.contains("details?id=com.raldetor.brandcommunity.jaijinendra\n"));
        // Answering C and submitting records today's answer, and the toast confirms that the test
        // ended.
        click(quiz, R.id.radioButton_C);
        click(quiz, R.id.submit_test);
        assertEquals("Test Finished", ShadowToast.getTextOfLatestToast());

        // The same menu instance is reused, and with today's answer already stored the new submit
        // is answered with a refusal toast.
        click(menu, R.id.quiz);
        Activity again = next(menu);
        click(again, R.id.radioButton_A);
        click(again, R.id.submit_test);
        assertEquals("Already Submitted", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Login takes only a mobile number. The first click, with the field empty, must start nothing,
     * and the second, with the number filled in, opens the quiz.
     */
    @Test
    public void logsInByMobileAndUpdatesTheQuizProfile() throws Exception {
        AppDriver.backend();
        Activity startScreen = start(StartActivity.class);
        click(startScreen, R.id.button_login);
        assertEquals(null, shadowOf(startScreen).getNextStartedActivity());
        type(startScreen, R.id.login_emailID, "9000000101");
        click(startScreen, R.id.button_login);
        Activity quiz = next(startScreen);

        shadowOf(quiz).clickMenuItem(R.id.update_profile_menu);
        Activity profile = next(quiz);
        assertTrue(text(profile).contains("Ramesh Jain\n9000000101\n12-05-1980\nLalitpur"));
        type(profile, R.id.update_city, "Jhansi");
        click(profile, R.id.button_update);
        assertEquals("Updated Successfully", ShadowToast.getTextOfLatestToast());
        // A freshly started profile screen reloads the saved data, so seeing Lalitpur followed by
        // Jhansi shows the update reached the backend, not only the open screen.
        assertTrue(text(start(UpdateProfileSanmati.class)).contains("Lalitpur\nJhansi"));
    }

    /**
     * The form is submitted twice: first with a mobile the backend already holds, which gives the
     * already-exist toast, then with a new one, which moves on to the rules screen.
     */
    @Test
    public void theOlderRegistrationFormReadsTheServersXmlAnswer() throws Exception {
        AppDriver.backend();
        Activity form = start(Sanmati_Registration.class);
        type(form, R.id.et_name, "Ramesh Jain");
        type(form, R.id.et_mob, "9000000101");
        type(form, R.id.et_doc_date, "12/05/1980");
        type(form, R.id.et_city, "Lalitpur");
        type(form, R.id.et_dist, "Lalitpur");
        type(form, R.id.et_state, "Uttar Pradesh");
        type(form, R.id.et_pincode, "284403");
        click(form, R.id.BT_add);
        assertEquals("Data is already exist...", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_mob, "9000000402");
        click(form, R.id.BT_add);
        // The class is compared by simple name, so the rules activity class need not be imported.
        assertEquals("Sanmati_Rules", next(form).getClass().getSimpleName());
    }

    /**
     * Removes every question dated before today, so today's is the first quiz day, and expects
     * exactly two log entries under the TestActivity ANS tag.
     */
    @Test
    public void onTheFirstQuizDayYesterdaysAnswerIsAskedForAgainOnlyOnce() throws Exception {
        AppDriver.backend();
        backend.Store.Table days = backend.Backend.running().store().table("daily_questions");
        // LocalDate.toString gives ISO yyyy-MM-dd, so comparing strings orders dates: 2024-03-09
        // sorts before 2024-03-10, and only days strictly before today are taken.
        List<Map<String, String>> past = days.filter(q -> q.get("date").compareTo(LocalDate.now().toString()) < 0);
        for (Map<String, String> q : past) {
            days.delete(q.get("id"));
        }
        // The finally block re-inserts the removed rows even when the assertion fails.
        try {
            start(TestActivity.class);
            assertEquals(2, ShadowLog.getLogsForTag("TestActivity ANS").size());
        } finally {
            for (Map<String, String> q : past) {
                days.insert(q);
            }
        }
    }

    /**
     * Empties daily_answers so that no winner exists, then checks that the quiz screen still shows
     * the answer B) 24.
     */
    @Test
    public void aDayWithoutAWinnerStillShowsYesterdaysAnswer() throws Exception {
        AppDriver.backend();
        backend.Store.Table answers = backend.Backend.running().store().table("daily_answers");
        // A filter that accepts every row collects them all before deletion, so the finally block
        // can put them back.
        List<Map<String, String>> all = answers.filter(a -> true);
        for (Map<String, String> a : all) {
            answers.delete(a.get("ansId"));
        }
        try {
            assertTrue(text(start(TestActivity.class)).contains("B) 24"));
        } finally {
            for (Map<String, String> a : all) {
                answers.insert(a);
            }
        }
    }

    /**
     * Fills the quiz start screen's registration fields; only the mobile number changes between
     * calls.
     */
    private static void fill(Activity screen, String mobile) {
        type(screen, R.id.register_name, "Asha Jain");
        type(screen, R.id.register_number, mobile);
        type(screen, R.id.register_dob, "01-01-1990");
        type(screen, R.id.register_village, "Rau");
        type(screen, R.id.register_city, "Indore");
        type(screen, R.id.register_state, "Madhya Pradesh");
        type(screen, R.id.register_add, "MG Road");
        type(screen, R.id.register_pin_code, "452001");
    }
}
