/*
 * Drives the contest's participant screens under Robolectric: setUp logs a user in through
 * loggedIn, and each test reaches the participant list from the menu by mobile, then adds, edits
 * or opens participants. Each test checks the toasts, which screens finish, and the rows the
 * backend's participant list script returns. The static helpers loggedIn, participants, fill and
 * row are also used by SwayambhuPaymentTest, which calls loggedIn with its own user and mobile.
 * fill chooses spinner entries through SwayambhuStartTest.pick and picks the state before the
 * district, because a later state change makes the form ask for the district again.
 */
package com.raldetor.brandcommunity.jaijinendra.swayambhu;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.click;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.logIn;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.next;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.post;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.start;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.text;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.type;
import static com.raldetor.brandcommunity.jaijinendra.swayambhu.SwayambhuStartTest.fromMenu;
import static com.raldetor.brandcommunity.jaijinendra.swayambhu.SwayambhuStartTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.raldetor.brandcommunity.jaijinendra.AppDriver;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity.SwayambhuEditUserActivity;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity.SwayambhuNewRegActivity;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity.SwayambhuOldUserActivity;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity.SwayambhuPratiyogitaListActivity;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity.SwayambhuStartActivity;
import com.raldetor.brandcommunity.jaijinendra.Utils.AppSharedPreference;
import com.raldetor.brandcommunity.jaijinendra.Utils.MySharedPreference;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The participants of the Swayambhu contest: this year's and past ones, added, edited, viewed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1280dp")
public class SwayambhuParticipantsTest {

    /**
     * User id and mobile shared by setUp and the backend queries below; participants() logs in
     * with MOBILE, so it must match the mobile loggedIn creates the account with.
     */
    static final String USER = "501";
    static final String MOBILE = "9822000002";

    @Before
    public void setUp() throws Exception {
        // Comes before loggedIn, which posts the account creation to the backend.
        AppDriver.backend();
        loggedIn(USER, MOBILE);
    }

    @Test
    public void addWithJidThenEditAParticipant() {
        Activity list = participants();
        // The list already holds the account's own participant, created by loggedIn with this
        // first name; on failure the message is the whole screen text.
        assertTrue(text(list), text(list).contains("Ravi"));

        click(list, R.id.button_new_reg);
        Activity form = next(list);
        assertTrue(form instanceof SwayambhuNewRegActivity);
        fill(form, "Sita", "JJ9999");
        click(form, R.id.button_register);
        assertEquals("Invalid JID", ShadowToast.getTextOfLatestToast());
        // "JJ9999" was refused, while the lowercase "jj1001" is accepted and later listed as
        // "JJ1001", so the code is shown upper-cased.
        type(form, R.id.et_j_code, "jj1001");
        click(form, R.id.button_register);
        assertEquals("Participant registered successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());

        // The form finished instead of returning a list, so a new list is started to read the
        // added row.
        list = start(SwayambhuPratiyogitaListActivity.class);
        assertTrue(text(list).contains("JID - JJ1001"));
        // each ticked row adds its own fee: 150 without a JID, 100 with one (before the bonus date)
        SwayambhuPaymentTest.check(list, "Ravi");
        SwayambhuPaymentTest.check(list, "Sita");
        // The first ticked row has no JID (150) and the new one has JJ1001 (100), so the button
        // shows 150 + 100 = 250.0, with one decimal.
        assertEquals("PAY - 250.0", ((TextView) list.findViewById(R.id.button_payment)).getText().toString());
        row(list, "Sita").performClick();
        Activity edit = next(list);
        assertTrue(edit instanceof SwayambhuEditUserActivity);
        // The JID cannot be changed on the edit screen, so only the village is changed here.
        assertFalse(edit.findViewById(R.id.et_j_code).isEnabled());
        type(edit, R.id.et_village, "Igatpuri");
        click(edit, R.id.button_register);
        assertTrue(edit.isFinishing());
        // The edit is confirmed by reading the list back from the backend: the text typed into
        // et_village comes back as X_CITY.
        assertTrue(post("http://exam-portal.example/sanmati_participant_list.php", "P_LUID", USER, "P_MOB", MOBILE).contains("\"X_CITY\":\"Igatpuri\""));
    }

    @Test
    public void pastParticipantIsListedAndShown() {
        Map<String, String> past = new LinkedHashMap<>();
        past.put("X_PAYID", USER);
        past.put("X_FNAME", "Mohan");
        past.put("X_LNAME", "Jain");
        past.put("X_CITY", "Pune");
        past.put("X_MOBILENO", MOBILE);
        past.put("X_PTYPE", "b");
        past.put("X_PRATIID", "4");
        past.put("X_JID", "");
        // With X_PAYSTS "n" the row is shown as "Unpaid"; X_PAYID is this test's USER, the account
        // whose list is opened below.
        past.put("X_PAYSTS", "n");
        // Written straight into the participants table with contest id 4 instead of going through
        // the registration form.
        backend.Backend.running().store().table("swayambhu_participants").insert(past);

        Activity list = participants();
        View row = row(list, "Mohan");
        // Reads the text of the row's whole window, since the paid status is a view of its own,
        // apart from the name.
        assertTrue(text(row.getRootView()).contains("Unpaid"));
        row.performClick();
        Activity shown = next(list);
        // This row opens SwayambhuOldUserActivity, which shows the stored X_CITY in et_village,
        // while a row added through the form opens the edit screen.
        assertTrue(shown instanceof SwayambhuOldUserActivity);
        assertEquals("Pune", ((TextView) shown.findViewById(R.id.et_village)).getText().toString());
    }

    /** The app's user as LoginActivity and the menu's profile call store it, and a Swayambhu account. */
    static void loggedIn(String userId, String mobile) throws Exception {
        logIn(userId);
        new AppSharedPreference(RuntimeEnvironment.getApplication()).save("user_contact", mobile);
        // This creates the account's own participant, with no JID and type "b"; the tests later
        // tick and edit it by that first name.
        post("http://exam-portal.example/sanmati_user_create.php", "P_FNAME", "Ravi", "P_LNAME", "Jain",
                "P_MOBNO", mobile, "P_TYPE", "b", "P_CPRATIYOGITA", "2");
    }

    /** Logs in to the contest by mobile from the menu: the participant list. */
    static Activity participants() {
        return participants(MOBILE);
    }

    static Activity participants(String mobile) {
        // Logs in to the contest by whatever mobile is given, so other accounts pass their own; it
        // returns what next gives after the login click.
        Activity login = fromMenu();
        type(login, R.id.login_emailID, mobile);
        click(login, R.id.button_login);
        return next(login);
    }

    static void fill(Activity form, String name, String jid) {
        // Passing "" as jid leaves the JID empty, which the fee test counts as a participant
        // without one.
        type(form, R.id.et_first_name, name);
        type(form, R.id.et_last_name, "Jain");
        // State before district: picking a state after the district clears the district choice.
        pick(form.getWindow().getDecorView(), R.id.sp_state, "Maharashtra");
        pick(form.getWindow().getDecorView(), R.id.sp_dist, "Nashik");
        type(form, R.id.et_address, "Station Road");
        type(form, R.id.register_number, "9822000003");
        type(form, R.id.et_j_code, jid);
    }

    /** The name line of the participant's row. */
    static View row(Activity list, String name) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the name, ignoring case, so a
        // longer text holding it also matches; the first view found is returned.
        list.getWindow().getDecorView().findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        assertFalse(name + " not listed", found.isEmpty());
        return found.get(0);
    }

    @Test
    public void firstLaunchWithNoStoredContestOffersNewRegistration() {
        // Clears MySharedPreference's session so that no contest is stored from an earlier run,
        // then starts the login screen directly rather than through the menu.
        new MySharedPreference(RuntimeEnvironment.getApplication()).clearsession();
        Activity login = start(SwayambhuStartActivity.class);
        type(login, R.id.login_emailID, MOBILE);
        click(login, R.id.button_login);
        Activity list = next(login);
        // Even with nothing stored, the list must still offer new registration.
        assertEquals(View.VISIBLE, list.findViewById(R.id.button_new_reg).getVisibility());
    }

    @Test
    public void newParticipantIsRegisteredInTheChosenType() {
        Activity list = participants();
        click(list, R.id.button_new_reg);
        Activity form = next(list);
        fill(form, "Gita", "");
        // Chooses a contest type by its shown label; the backend then stores type "g" for the row.
        pick(form.getWindow().getDecorView(), R.id.sp_pratiyogita, "गुरु");
        click(form, R.id.button_register);
        // (?s) lets .* run across line breaks, and [^}]* stops at the end of one JSON object, so
        // "g" must belong to the same record as this first name.
        assertTrue(post("http://exam-portal.example/sanmati_participant_list.php", "P_LUID", USER, "P_MOB", MOBILE).matches("(?s).*\"X_FNAME\":\"Gita\"[^}]*\"X_PTYPE\":\"g\".*"));
    }

    @Test
    public void newParticipantAfterAStateChangeNeedsItsDistrict() {
        Activity list = participants();
        click(list, R.id.button_new_reg);
        Activity form = next(list);
        fill(form, "Gita", "");
        // Changing the state after fill picked Nashik drops the district, so registering shows the
        // district toast and leaves the form open.
        pick(form.getWindow().getDecorView(), R.id.sp_state, "Gujarat");
        click(form, R.id.button_register);
        assertEquals("Please select district", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void editedParticipantKeepsTheChosenType() {
        Activity list = participants();
        row(list, "Ravi").performClick();
        Activity edit = next(list);
        fill(edit, "Ravi", "");
        // fill typed another number into register_number; this puts MOBILE back before saving.
        type(edit, R.id.register_number, MOBILE);
        pick(edit.getWindow().getDecorView(), R.id.sp_pratiyogita, "गुरु");
        click(edit, R.id.button_register);
        assertTrue(edit.isFinishing());
        // The same one-record match as above, now for the edited participant.
        assertTrue(post("http://exam-portal.example/sanmati_participant_list.php", "P_LUID", USER, "P_MOB", MOBILE).matches("(?s).*\"X_FNAME\":\"Ravi\"[^}]*\"X_PTYPE\":\"g\".*"));
    }
}
