/*
 * Robolectric tests for the newer Sanmati contest flow that begins at SanmStartActivity: sign-up
 * and login, the dashboard and its drawer, participants, fees, papers, profile, media and PDF
 * books. setUp prepares the backend before each test, and static helpers create accounts and
 * participants by posting straight to backend scripts. The dashboard helper stores a session id
 * and a pledge flag in shared preferences, so the start screen forwards to SanmDashboardActivity.
 * Two tests hold the backend store's monitor to delay a reply until the screen has gone, then
 * check that the late reply is still handled.
 */
package com.raldetor.brandcommunity.jaijinendra.sanmati;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.click;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.field;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.mobile;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.next;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.pick;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.post;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.settle;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.start;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.text;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.raldetor.brandcommunity.jaijinendra.Activity.SanmatiEditTestActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.SanmatiNewRegActivity;
import com.raldetor.brandcommunity.jaijinendra.AppDriver;
import com.raldetor.brandcommunity.jaijinendra.DBManagers.DBModels.ExamSelectDB;
import com.raldetor.brandcommunity.jaijinendra.Model.SelectedExamModelData;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity.SanmBalExamTestActivity;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity.SanmDashboardActivity;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity.SanmNewsActivity;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity.SanmNewsMenuActivity;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity.SanmPratiyogiListActivity;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity.SanmStartActivity;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity.SanmVideoActivity;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Fragment.SanmNewDashboardFragment;
import com.raldetor.brandcommunity.jaijinendra.Utils.MySharedPreference;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The Sanmati contest, driven from the screen the menu's Sanmati tile opens (SanmStartActivity). */
@RunWith(RobolectricTestRunner.class)
public class SanmatiTest {
    /**
     * Runs before every test, so each one starts against a freshly prepared backend.
     */
    @Before
    public void setUp() {
        AppDriver.backend();
    }

    // ---- jobs

    @Test
    public void signUpThenLogIn() {
        String mobile = mobile();
        Activity startScreen = start(SanmStartActivity.class);
        click(startScreen, R.id.button_register);
        type(startScreen, R.id.et_first_name, "Ravi");
        type(startScreen, R.id.et_last_name, "Jain");
        type(startScreen, R.id.et_full_name, "Ravi Jain");
        type(startScreen, R.id.et_address, "Main Road");
        type(startScreen, R.id.register_number, mobile);
        // The state must be picked before the district; a later test shows that changing the state
        // afterwards clears the district choice.
        pick(startScreen, R.id.sp_state, 14);
        pick(startScreen, R.id.sp_dist, 1);
        pick(startScreen, R.id.sp_pratiyogita, 1);
        click(startScreen, R.id.button_register);
        Activity rules = next(startScreen);
        assertEquals("SanmatiNiyamavaliActivity", rules.getClass().getSimpleName());
        String account = prefs().getMyString("sanmati_prati_session_id");
        // Registering from the start screen also creates a participant with paper type b under the
        // new account, as the participant list shows.
        assertTrue(post("http://community-portal.example/sanmati_participant_list.php", "P_LUID", account).contains("\"X_PTYPE\":\"b\""));

        // An empty session id makes the start screen offer login instead of forwarding to the
        // dashboard.
        prefs().insertString("sanmati_prati_session_id", "");
        Activity forgot = start(SanmStartActivity.class);
        click(forgot, R.id.textView_forget_password);
        type(forgot, R.id.login_emailID, mobile);
        click(forgot, R.id.button_submit);
        assertEquals("Login details have been sent to " + mobile, ShadowToast.getTextOfLatestToast());

        Activity login = start(SanmStartActivity.class);
        type(login, R.id.login_emailID, mobile);
        click(login, R.id.button_login);
        assertEquals(SanmDashboardActivity.class, next(login).getClass());
        // Logging in stores the same account id that sign-up stored.
        assertEquals(account, prefs().getMyString("sanmati_prati_session_id"));
        // The dashboard's pledge pop-up timer outlives the test; "yes" keeps it from showing a
        // dialog in a later test.
        prefs().insertString("SANM_NEW_DAN_FLAG", "yes");
    }

    /**
     * Opens the dashboard with an empty pledge flag, so the pledge dialog shows. The loop keeps
     * the last showing dialog that has an rb_two option, since other dialogs can be in the shown
     * list too.
     */
    @Test
    public void dashboardShowsCardsDonorsAndTakesThePledge() {
        String account = account();
        register(account, "b");
        Activity dashboard = dashboard(account, "");
        String shown = text(dashboard);
        assertTrue(shown, shown.contains("Edit"));
        assertTrue(shown, shown.contains(dashboard.getString(R.string.payment_status_unpaid_hindi)));
        assertTrue(shown, shown.contains("श्री सुरेश जैन"));

        Dialog pledge = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.rb_two) != null) {
                pledge = d;
            }
        }
        pledge.findViewById(R.id.rb_two).performClick();
        // Option two with button1 gives the 2100 pledge toast.
        pledge.findViewById(R.id.button1).performClick();
        settle();
        assertEquals("Thank you for your pledge of Rs. 2100", ShadowToast.getTextOfLatestToast());
        // account() names the account Asha Jain, so after the pledge that name appears on a
        // freshly opened dashboard.
        assertTrue(text(dashboard(account)).contains("Asha Jain"));
    }

    @Test
    public void registerEditAndDeleteAParticipant() {
        String account = account();
        Activity dashboard = dashboard(account);
        // With no bal participant yet, the bal exam card opens the add form; after registering,
        // the app moves on to the bal paper screen.
        click(dashboard, R.id.cv_bal_exam);
        Activity add = next(dashboard);
        type(add, R.id.et_first_name, "Mohan");
        type(add, R.id.et_last_name, "Jain");
        type(add, R.id.et_full_name, "Mohan Jain");
        type(add, R.id.et_address, "Station Road");
        type(add, R.id.register_number, mobile());
        pick(add, R.id.sp_state, 14);
        pick(add, R.id.sp_dist, 1);
        click(add, R.id.button_register);
        assertEquals(SanmBalExamTestActivity.class, next(add).getClass());

        dashboard = dashboard(account);
        click(dashboard, R.id.tv_edit_bal);
        Activity edit = next(dashboard);
        assertTrue(text(edit).contains("Mohan"));
        type(edit, R.id.et_first_name, "Sohan");
        click(edit, R.id.button_register);
        assertTrue(edit.isFinishing());
        // The edit is checked in the backend's participant list, not only on screen.
        assertTrue(post("http://community-portal.example/sanmati_participant_list.php", "P_LUID", account).contains("Sohan"));

        dashboard = dashboard(account);
        click(dashboard, R.id.tv_delete_bal);
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Participant deleted successfully", ShadowToast.getTextOfLatestToast());
        // A deleted participant stays in the list, with X_STS set to 0.
        assertTrue(post("http://community-portal.example/sanmati_participant_list.php", "P_LUID", account).contains("\"X_STS\":\"0\""));
    }

    /**
     * Counts the dashboard fragment's callbacks queued on the main looper before and after a
     * delete. The counts must match, so restarting the sliders adds no extra auto-scroll posts.
     */
    @Test
    public void aDeleteRestartsTheDashboardSlidersWithoutAddingLoops() {
        String account = account();
        register(account, "b");
        Activity dashboard = dashboard(account);
        int loops = sliderLoops();
        click(dashboard, R.id.tv_delete_bal);
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Participant deleted successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(loops, sliderLoops());
    }

    /**
     * Holding the store's monitor keeps the backend from answering while the dashboard is built
     * and destroyed. After settle, the late member-list reply must still save the bal registration
     * id under SANM_NEW_REG_BAL.
     */
    @Test
    public void leavingTheDashboardBeforeItsMemberListArrives() {
        String account = account();
        String bal = register(account, "b");
        prefs().insertString("sanmati_prati_session_id", account);
        prefs().insertString("SANM_NEW_DAN_FLAG", "yes");
        // the stand-in answers once its store is free: after the dashboard has closed
        synchronized (backend.Backend.running().store()) {
            Robolectric.buildActivity(SanmDashboardActivity.class).setup().pause().stop().destroy();
        }
        settle();
        assertEquals(bal, prefs().getMyString("SANM_NEW_REG_BAL"));
    }

    @Test
    public void leavingTheForgottenPasswordBeforeItsReplyArrives() {
        prefs().insertString("sanmati_prati_session_id", "");
        Activity startScreen = start(SanmStartActivity.class);
        click(startScreen, R.id.textView_forget_password);
        type(startScreen, R.id.login_emailID, "9822000001");
        // the stand-in answers once its store is free: after the user has gone back to the login
        synchronized (backend.Backend.running().store()) {
            startScreen.findViewById(R.id.button_submit).performClick();
            startScreen.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
        }
        settle();
        // The toast still appears although the form was left before the reply arrived.
        assertEquals("Login details have been sent to 9822000001", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The billing activity's own result counts as a failure and leaves X_PAYSTS n. paid then
     * supplies a success, and the dashboard shows the paid status.
     */
    @Test
    public void feesGoThroughTheBillingStandInAndAPaidResultMarksThemPaid() {
        String account = account();
        register(account, "b");
        Activity list = payScreen(account);
        assertTrue(text(list).contains("PAY - 150"));
        click(list, R.id.button_payment);
        // peek leaves the intent queued, so next(list) can still take the billing activity while
        // the intent is kept for receiveResult.
        Intent started = shadowOf(list).peekNextStartedActivity();
        Activity billing = next(list);
        shadowOf(list).receiveResult(started, shadowOf(billing).getResultCode(), shadowOf(billing).getResultIntent());
        settle();
        assertEquals("Payment failed", ShadowToast.getTextOfLatestToast());
        assertTrue(post("http://community-portal.example/sanmati_participant_list.php", "P_LUID", account).contains("\"X_PAYSTS\":\"n\""));

        paid(list);
        assertEquals("Payment successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(text(dashboard(account)).contains(list.getString(R.string.payment_status_paid_hindi)));
    }

    @Test
    public void aPaidParticipantAnswersTheBalPaperAndTheStandInScoresIt() {
        String account = account();
        register(account, "b");
        paid(payScreen(account));
        Activity dashboard = dashboard(account);
        click(dashboard, R.id.cv_bal_exam);
        Activity paper = next(dashboard);
        RecyclerView questions = paper.findViewById(R.id.rvData);
        assertEquals(4, questions.getAdapter().getItemCount());
        // Rows 0 to 2 get A, B and A. The negative dialog button saves, and the score of 2 is read
        // back from the toast and from X_MARKS.
        choose(questions, 0, R.id.radioButton_A);
        choose(questions, 1, R.id.radioButton_B);
        choose(questions, 2, R.id.radioButton_A);
        click(paper, R.id.button_save);
        dialogButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("4 answers saved, 2 correct", ShadowToast.getTextOfLatestToast());
        assertTrue(post("http://community-portal.example/sanmati_participant_list.php", "P_LUID", account).contains("\"X_MARKS\":\"2\""));
    }

    @Test
    public void pastCompetitionsListTheEntriesAndTheirReviewedPaper() {
        // Account 1 is used directly and relies on entries the backend already holds for that id:
        // marks of 2 on one entry and a fee line on row 1.
        Activity dashboard = dashboard("1");
        drawer(dashboard, R.id.mn_meri_pratiyogita);
        Activity past = next(dashboard);
        String shown = text(past);
        assertTrue(shown, shown.contains(past.getString(R.string.prapt_ank_hindi) + " - 2"));
        RecyclerView rows = past.findViewById(R.id.rvData);
        // Scrolling and settling makes the RecyclerView bind that row before its text is read.
        rows.scrollToPosition(1);
        settle();
        assertTrue(text(past).contains("PAY - 150"));
        rows.scrollToPosition(0);
        settle();
        rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_name).performClick();
        Activity review = next(past);
        assertTrue(text(review).contains("Trishala"));
    }

    @Test
    public void theProfileAndItsPhotoAreEdited() throws Exception {
        String account = account();
        Activity dashboard = dashboard(account);
        drawer(dashboard, R.id.mn_profile);
        Activity profile = next(dashboard);
        assertTrue(text(profile).contains("Asha"));
        type(profile, R.id.et_first_name, "Usha");

        // The image card starts a picker. Its result is faked with a content URI whose cursor
        // returns the path of a temp file, so the screen reads the photo from there.
        click(profile, R.id.cv_image);
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        Uri picked = Uri.parse("content://photos.test/7");
        // moveToFirst returns true and every column maps to index 0, so whichever column the
        // screen asks for, it gets the file path.
        shadowOf(profile.getContentResolver()).setCursor(picked, new BaseCursor() {
            public boolean moveToFirst() {
                return true;
            }
            public int getColumnIndex(String column) {
                return 0;
            }
            public String getString(int column) {
                return photo.getPath();
            }
            public void close() {
            }
        });
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(picked));
        click(profile, R.id.button_register);
        assertEquals(profile.getString(R.string.sucessupdateprofile), ShadowToast.getTextOfLatestToast());
        String saved = post("http://community-portal.example/sanmati_get_user_profile.php", "P_UID", account);
        assertTrue(saved, saved.contains("\"X_FNAME\":\"Usha\""));
        // The stored image name must end in _ plus the account id plus .jpg, for example _42.jpg
        // for account 42.
        assertTrue(saved, field(saved, "X_PIMG").endsWith("_" + account + ".jpg"));
    }

    @Test
    public void donorsPatronsSchemesAndRulesOpenFromTheDashboard() {
        Activity dashboard = dashboard(account());
        click(dashboard, R.id.tv_puraskar_data_view_all);
        assertTrue(text(next(dashboard)).contains("श्रीमती कमला जैन"));
        drawer(dashboard, R.id.mn_daandata);
        Activity donors = next(dashboard);
        assertTrue(text(donors).contains("Sanmati Pratiyogita"));
        drawer(dashboard, R.id.mn_yojanaye);
        Activity schemes = next(dashboard);
        assertTrue(shadowOf((android.webkit.WebView) schemes.findViewById(R.id.wb_niyamavali)).getLastLoadedUrl()
                .endsWith("mobile_events.php?P_EXAMID=1"));
        // With sanmati_niyamavali_session set to true, the rules screen stays open and loads its
        // page.
        prefs().insertString("sanmati_niyamavali_session", "true");
        drawer(dashboard, R.id.mn_niyamavali);
        Activity rules = next(dashboard);
        assertTrue(!rules.isFinishing());
        assertEquals("http://community-portal.example/14_mobile.php",
                shadowOf((android.webkit.WebView) rules.findViewById(R.id.wb_niyamavali)).getLastLoadedUrl());
    }

    @Test
    public void thePdfStoreOpensAPaperBook() {
        Activity dashboard = dashboard(account());
        RecyclerView menu = dashboard.findViewById(R.id.rv_slide_menu);
        // Position 7 of the slide menu is the PDF store; it is scrolled into place so the layout
        // manager has a view to click.
        menu.scrollToPosition(7);
        settle();
        View store = menu.getLayoutManager().findViewByPosition(7);
        store.findViewById(R.id.ll_main).performClick();
        Activity pdfs = next(dashboard);
        assertTrue(text(pdfs).contains("Bal paper book"));
        click(pdfs, R.id.cv_bal);
        Activity viewer = next(pdfs);
        settle();
        // Once the paper book has downloaded, the viewer starts a chooser to open it.
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    }

    @Test
    public void videosNewsAndGazettesShowTheStandInsMedia() {
        Activity videos = start(SanmVideoActivity.class);
        RecyclerView list = videos.findViewById(R.id.rvData);
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.cv_video).performClick();
        Activity player = next(videos);
        click(player, R.id.btnplay);
        assertTrue(text(player).contains("sanmati01"));

        assertTrue(text(start(SanmNewsActivity.class)).contains("सन्मति समाचार नवंबर 2026"));

        Activity menu = start(SanmNewsMenuActivity.class);
        click(menu, R.id.cv_patrika);
        // The patrika list is empty in the backend, so the no-data string shows.
        assertTrue(text(next(menu)).contains(menu.getString(R.string.nodatafound)));
        click(menu, R.id.cv_gadjet);
        Activity months = next(menu);
        ((RecyclerView) months.findViewById(R.id.rvData)).getLayoutManager().findViewByPosition(1)
                .findViewById(R.id.cv_video).performClick();
        assertTrue(text(next(months)).contains("जैन गजट अंक 12"));
    }

    // ---- rules the jobs rest on

    @Test
    public void anUnpaidParticipantsAnswersAreRefused() {
        String account = account();
        register(account, "b");
        Activity dashboard = dashboard(account);
        click(dashboard, R.id.cv_bal_exam);
        Activity paper = next(dashboard);
        choose(paper.findViewById(R.id.rvData), 0, R.id.radioButton_C);
        click(paper, R.id.button_save);
        dialogButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Please pay the entry fee first", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Stores answer 3 for the paper's question through the answer script, then opens the edit
     * paper. The local ExamSelectDB row for that question must keep 3 as the answer it sends.
     */
    @Test
    public void theEditPaperKeepsASavedChoiceAsTheAnswerItSends() {
        String account = account();
        String regId = register(account, "b");
        paid(payScreen(account));
        String exam = field(post("http://community-portal.example/sanmati_participant_list.php", "P_LUID", account), "X_PRATIID");
        String qid = field(post("http://community-portal.example/sanmati_get_three_format_question_list.php",
                "P_EXAMID", exam, "P_PTYPE", "b"), "X_QID");
        post("http://community-portal.example/sanmati_update_pratiyogi_answer_2_1.php", "P_REGID", regId,
                "P_PRODUCT_DECODE", "[{'P_QUEID':'" + qid + "','P_ANS':'3'}]");
        start(SanmatiEditTestActivity.class, new Intent(RuntimeEnvironment.getApplication(), SanmatiEditTestActivity.class)
                .putExtra("type", "b").putExtra("regId", regId).putExtra("payId", account)
                .putExtra("paySts", "y").putExtra("payType", "b"));
        String sent = null;
        for (SelectedExamModelData row : new ExamSelectDB(RuntimeEnvironment.getApplication()).getAllData()) {
            if (row.getX_QID().equals(qid)) {
                sent = row.getX_NEWANS();
            }
        }
        assertEquals("3", sent);
    }

    /**
     * An address under a .co.in domain must pass validation, leaving no error on the email field
     * after register.
     */
    @Test
    public void anotherParticipantRegistersWithAnEmailUnderACountryDomain() {
        prefs().insertString("sanmati_prati_session_id", account());
        Activity add = start(SanmatiNewRegActivity.class);
        type(add, R.id.et_first_name, "Mohan");
        type(add, R.id.et_last_name, "Jain");
        type(add, R.id.et_full_name, "Mohan Jain");
        type(add, R.id.et_address, "Station Road");
        type(add, R.id.et_email, "mohan@mail.co.in");
        type(add, R.id.register_number, mobile());
        pick(add, R.id.sp_state, 14);
        pick(add, R.id.sp_dist, 1);
        pick(add, R.id.sp_pratiyogita, 1);
        click(add, R.id.button_register);
        assertEquals(null, ((EditText) add.findViewById(R.id.et_email)).getError());
    }

    @Test
    public void aStateChangedAfterPickingADistrictAsksForADistrictAgain() {
        Activity startScreen = start(SanmStartActivity.class);
        click(startScreen, R.id.button_register);
        type(startScreen, R.id.et_first_name, "Ravi");
        type(startScreen, R.id.et_last_name, "Jain");
        type(startScreen, R.id.et_full_name, "Ravi Jain");
        type(startScreen, R.id.et_address, "Main Road");
        type(startScreen, R.id.register_number, mobile());
        pick(startScreen, R.id.sp_state, 14);
        pick(startScreen, R.id.sp_dist, 1);
        // Switching the state from position 14 to 7 after picking a district must clear that
        // district, so register stops with the district toast.
        pick(startScreen, R.id.sp_state, 7);
        pick(startScreen, R.id.sp_pratiyogita, 1);
        click(startScreen, R.id.button_register);
        assertEquals("Please select district", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers

    static MySharedPreference prefs() {
        // A new wrapper is made on each call, all over the same application context.
        return new MySharedPreference(RuntimeEnvironment.getApplication());
    }

    /** An account made through the stand-in's sign-up script; returns its id. */
    static String account() {
        // P_TYPE is empty here, unlike SanmatiOlderTest's signUp, so the account starts without a
        // bal participant; tests that need one call register.
        return field(post("http://community-portal.example/sanmati_user_create.php", "P_FNAME", "Asha", "P_LNAME", "Jain",
                "PFULLNAME", "Asha Jain", "P_ADDR", "Main Road", "P_STATEID", "1", "P_DISTID", "1", "P_CITYNM", "Nashik",
                "P_MOBNO", mobile(), "P_EMAIL", "", "P_TYPE", ""), "X_PAYID");
    }

    static String register(String account, String paper) {
        // Adds a participant of the given paper type under the account and returns X_REGID from
        // the reply.
        return field(post("http://community-portal.example/sanmati_create_participant_2_1.php", "P_PAYID", account,
                "P_TYPE", paper, "P_FNAME", "Asha", "P_LNAME", "Jain", "PFULLNAME", "Asha Jain", "P_ADDR", "Main Road",
                "P_STATEID", "1", "P_DISTID", "1", "P_MOBNO", mobile()), "X_REGID");
    }

    /** Logged in as the login stores it, the Sanmati tile's screen opens the dashboard. */
    static Activity dashboard(String account) {
        return dashboard(account, "yes");
    }

    /** danFlag "yes" is the pledge pop-up's "don't show again". */
    static Activity dashboard(String account, String danFlag) {
        // Both values are stored before the start screen opens, because it reads them to decide
        // whether to forward.
        prefs().insertString("sanmati_prati_session_id", account);
        prefs().insertString("SANM_NEW_DAN_FLAG", danFlag);
        Activity startScreen = start(SanmStartActivity.class);
        // With a stored session, the start screen starts the dashboard, which next returns.
        return next(startScreen);
    }

    static Activity payScreen(String account) {
        Activity dashboard = dashboard(account);
        // The payment card must lead to SanmPratiyogiListActivity; the assert stops a test early
        // if it does not.
        click(dashboard, R.id.tv_payment);
        Activity list = next(dashboard);
        assertEquals(SanmPratiyogiListActivity.class, list.getClass());
        return list;
    }

    /** Hands the fee screen the paid result that only a test can give. */
    static void paid(Activity list) {
        click(list, R.id.button_payment);
        // The txnid and amount are copied from the started intent, so the result matches the
        // payment just begun. A float amount of 150 becomes the text 150.0, and a missing extra
        // gives 0.0.
        Intent started = shadowOf(list).getNextStartedActivity();
        Intent result = new Intent().putExtra("result", "payment_successfull").putExtra("payment_response",
                "{\"txnid\":\"" + started.getStringExtra("txnid") + "\",\"easepayid\":\"E100\",\"amount\":\""
                        + started.getFloatExtra("amount", 0) + "\",\"name_on_card\":\"\",\"deduction_percentage\":\"0\","
                        + "\"net_amount_debit\":\"0\",\"addedon\":\"\"}");
        shadowOf(list).receiveResult(started, Activity.RESULT_OK, result);
        settle();
    }

    /** The dashboard sliders' auto-scroll steps waiting on the main looper. */
    static int sliderLoops() {
        int n = 0;
        // Walks the main looper's MessageQueue list through its private mMessages and next fields.
        // A message counts when its Runnable's class name starts with SanmNewDashboardFragment's
        // name plus $, meaning a nested or anonymous class.
        for (Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null;
             m = ReflectionHelpers.getField(m, "next")) {
            if (m.getCallback() != null
                    && m.getCallback().getClass().getName().startsWith(SanmNewDashboardFragment.class.getName() + "$")) {
                n++;
            }
        }
        return n;
    }

    /** Clicks a button of the dialog on top (the app shows both AlertDialog kinds). */
    static void dialogButton(int which) {
        Dialog top = ShadowDialog.getLatestDialog();
        // The androidx AlertDialog is tried first; any other top dialog is cast to the platform
        // AlertDialog.
        View button = top instanceof AlertDialog ? ((AlertDialog) top).getButton(which)
                : ((android.app.AlertDialog) top).getButton(which);
        button.performClick();
        settle();
    }

    static void drawer(Activity dashboard, int item) {
        ((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        settle();
    }

    static void choose(RecyclerView questions, int row, int option) {
        // Measuring and laying out within a 1000 by 20000 box makes every row get laid out, so
        // findViewByPosition can find it. assertNotNull names the row if it is still missing.
        questions.measure(0, 0);
        questions.layout(0, 0, 1000, 20000);
        View item = questions.getLayoutManager().findViewByPosition(row);
        assertNotNull("row " + row, item);
        item.findViewById(option).performClick();
        settle();
    }

    @Test
    public void aPaperBookThatFailsToDownloadOpensNoViewer() {
        // The PDF URL has no file on the backend. The viewer must show Download failed and start
        // no chooser.
        Activity viewer = start(com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity.SanmPdfViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(),
                        com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity.SanmPdfViewActivity.class)
                        .putExtra("pdf", "http://files.example/sanmati/missing.pdf").putExtra("name", "Missing paper book"));
        settle();
        org.junit.Assert.assertNull(shadowOf(viewer).getNextStartedActivity());
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAfterTheMenusRefreshClosesTheDashboard() {
        Activity dashboard = dashboard(account());
        // A refresh from the menu must not leave the back press stuck on the dashboard; it still
        // finishes.
        shadowOf(dashboard).clickMenuItem(R.id.menu_refresh);
        settle();
        dashboard.onBackPressed();
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void savingAFullyAnsweredBalPaperWithNothingChangedKeepsTheScreenOpen() {
        String account = account();
        register(account, "b");
        paid(payScreen(account));
        Activity dashboard = dashboard(account);
        click(dashboard, R.id.cv_bal_exam);
        Activity paper = next(dashboard);
        // The first save stores one answer. The paper is then reopened and saved with nothing
        // changed, and it must stay open.
        choose(paper.findViewById(R.id.rvData), 0, R.id.radioButton_A);
        click(paper, R.id.button_save);
        dialogButton(AlertDialog.BUTTON_NEGATIVE);
        dashboard = dashboard(account);
        click(dashboard, R.id.cv_bal_exam);
        Activity again = next(dashboard);
        click(again, R.id.button_save);
        dialogButton(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(!again.isFinishing());
    }

    /**
     * The fee screen is opened directly before any contest amount has been stored, and it must
     * still list the participant Asha.
     */
    @Test
    public void theFeeScreenOpensBeforeAnyContestAmountIsStored() {
        String account = account();
        register(account, "b");
        prefs().insertString("sanmati_prati_session_id", account);
        Activity list = start(SanmPratiyogiListActivity.class);
        assertTrue(text(list).contains("Asha"));
    }
}
