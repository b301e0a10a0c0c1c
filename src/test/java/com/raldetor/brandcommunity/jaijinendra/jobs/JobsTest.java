/*
 * Employer-side job tests. The first posts a job through the UI, edits it, and receives an
 * application posted through the backend. It then searches candidates by qualification, opens a
 * candidate's CV through a content URI, and deletes the job by long press. Other tests check that
 * an edited Devanagari heading is stored unchanged, that the CV button does nothing for an unknown
 * seeker, and that the candidate search matches a Devanagari name. upload sends a hand-built
 * multipart form and returns the reply as a file URL; MatrimonyTest reuses it.
 */
package com.raldetor.brandcommunity.jaijinendra.jobs;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.click;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.field;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.logIn;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.longTap;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.next;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.post;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.settle;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.start;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.tab;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.tap;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.text;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.type;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;

import com.raldetor.brandcommunity.jaijinendra.Activity.DispMyJobActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.DispRecivedActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.JobOpeningActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.SeekerDetailActivity;
import com.raldetor.brandcommunity.jaijinendra.AppDriver;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.FragmentCandidateSearchJobs;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.FragmentMyJobOpening;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.FragmentRecivedApplication;
import com.raldetor.brandcommunity.jaijinendra.R;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The jobs, from the screens the main menu's jobs tile opens by the user's profession. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    @Before
    public void setUp() {
        AppDriver.backend();
    }

    @Test
    public void employerPostsEditsAndReadsAnApplication() throws Exception {
        // Both users exist, but only the employer is logged in. The seeker acts only through
        // backend posts.
        String employer = user("Mehta Traders", "usrProfession", "Business");
        String seeker = user("Neha Shah", "usrProfession", "Student");
        logIn(employer);
        Activity jobs = start(JobOpeningActivity.class, new Intent().putExtra("isNtfc", "0"));
        click(jobs, R.id.BTadd);
        Activity add = next(jobs);
        type(add, R.id.ETheading, "Accountant");
        type(add, R.id.ETdescription, "Books and GST returns");
        type(add, R.id.ETnoPosition, "2");
        type(add, R.id.ETpackage, "3 LPA");
        type(add, R.id.ETcompanyName, "Mehta Traders");
        type(add, R.id.ETcity, "Indore");
        click(add, R.id.BTsave);
        jobs = next(add);
        assertTrue(text(jobs).contains("Accountant"));

        // Row 0 of the employer's openings tab is the job just saved, and it opens the edit
        // screen.
        tap(tab(jobs, FragmentMyJobOpening.class), R.id.listViewjob, 0);
        Activity edit = next(jobs);
        assertEquals(DispMyJobActivity.class, edit.getClass());
        assertTrue(text(edit).contains("Books and GST returns"));
        type(edit, R.id.ETheading, "Senior Accountant");
        click(edit, R.id.BTsave);
        jobs = next(edit);
        assertTrue(text(jobs).contains("Senior Accountant"));

        // The id of the employer's first listed job, which is the only one posted so far.
        String jobId = field(post("ws_job_opening_list.php", "device_id", employer), "job_id");
        // Applies as the seeker through the backend, so the employer's screens can be checked
        // without logging in as the seeker.
        post("ws_job_application_new.php", "job_id", jobId, "device_id", seeker);
        // Restarted so that the lists reload and include the new application.
        jobs = start(JobOpeningActivity.class, new Intent().putExtra("isNtfc", "0"));
        assertTrue(text(jobs).contains("Neha Shah"));
        tap(tab(jobs, FragmentRecivedApplication.class), R.id.listViewjob, 0);
        Activity application = next(jobs);
        assertEquals(DispRecivedActivity.class, application.getClass());
        assertTrue(text(application).contains("Neha Shah"));

        // Gives the seeker a qualification, a looking-for-job flag and an uploaded CV URL, so the
        // candidate search can find them and the CV button has a file to open. The company fields
        // are sent empty.
        post("ws_professional_update.php", "device_id", seeker, "usrQulification", "M.Com", "usrProfession", "Student",
                "usrIndustry", "Jewellery", "usrLookingJob", "Yes", "usrCV", upload("neha.pdf", "CV of Neha"),
                "usrCompanyName", "", "usrCompanyAddress", "", "usrWebAddress", "", "usrWorkSummary", "Tally",
                "usrExperience", "1");
        jobs = start(JobOpeningActivity.class, new Intent().putExtra("isNtfc", "0"));
        ((TabLayout) jobs.findViewById(R.id.tab_layout)).getTabAt(2).select();
        // Advances the clock 100 ms after the tab change so the switch takes effect before the
        // search field is typed into.
        AppDriver.advance(100);
        // The lower-case "m.com" must match the stored "M.Com".
        type(jobs, R.id.ETsearch, "m.com");
        click(jobs, R.id.BTsearch);
        tap(tab(jobs, FragmentCandidateSearchJobs.class), R.id.listViewSearch, 0);
        Activity candidate = next(jobs);
        assertEquals(SeekerDetailActivity.class, candidate.getClass());
        assertTrue(text(candidate).contains("Tally"));
        // BTcurrent must start an ACTION_VIEW whose URI the content resolver can open, and the
        // bytes read must equal the uploaded content.
        click(candidate, R.id.BTcurrent);
        Intent cv = shadowOf(candidate).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, cv.getAction());
        assertEquals("CV of Neha", new String(candidate.getContentResolver().openInputStream(cv.getData()).readAllBytes()));

        jobs = start(JobOpeningActivity.class, new Intent().putExtra("isNtfc", "0"));
        View myJobs = tab(jobs, FragmentMyJobOpening.class);
        // Long-pressing the only job brings up a confirm dialog, and its positive button confirms
        // the delete.
        longTap(myJobs, R.id.listViewjob, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the delete request and the list reload finish before the toast and the row count
        // are read.
        settle();
        assertEquals("Job Deleted Successfully.", ShadowToast.getTextOfLatestToast());
        // The employer had one job, so the list must be empty after the delete.
        assertEquals(0, ((ListView) myJobs.findViewById(R.id.listViewjob)).getAdapter().getCount());
    }

    @Test
    public void anEditedJobKeepsItsHindiText() {
        String employer = logIn(user("Jain Vastra Bhandar", "usrProfession", "Business"));
        post("ws_jobopening_add.php", "device_id", employer, "job_heading", "Salesman",
                "job_discription", "Counter sales", "job_no_position", "1", "offer_package", "2 LPA",
                "company_name", "Jain Vastra Bhandar", "job_location_city", "Ujjain");
        Activity jobs = start(JobOpeningActivity.class, new Intent().putExtra("isNtfc", "0"));
        tap(tab(jobs, FragmentMyJobOpening.class), R.id.listViewjob, 0);
        Activity edit = next(jobs);
        // The heading is replaced with Devanagari text, which must survive the edit without
        // change.
        type(edit, R.id.ETheading, "विक्रेता");
        click(edit, R.id.BTsave);
        String listed = post("ws_job_opening_list.php", "device_id", employer);
        // The heading is read back from the backend list rather than the screen, so the check
        // covers what was saved. The reply is the failure message.
        assertEquals(listed, "विक्रेता", field(listed, "job_heading"));
    }

    @Test
    public void theCvButtonOfASeekerWithNoProfileDoesNothing() {
        logIn(user("Mehta Traders", "usrProfession", "Business"));
        // usrId "999999" belongs to no posted profile, so there is no CV to open.
        Activity candidate = start(SeekerDetailActivity.class, new Intent().putExtra("usrId", "999999")
                .putExtra("usrName", "Gone Seeker"));
        click(candidate, R.id.BTcurrent);
        // No activity may be started for a seeker without a profile.
        assertNull(shadowOf(candidate).getNextStartedActivity());
    }

    @Test
    public void findsACandidateByAHindiName() {
        logIn(user("Mehta Traders", "usrProfession", "Business"));
        // Two seekers in the same industry, one with a Devanagari name and one with a Latin name.
        // The search must return only the first.
        post("ws_professional_update.php", "device_id", user("सुनील जैन"), "usrLookingJob", "Yes",
                "usrIndustry", "Jewellery");
        post("ws_professional_update.php", "device_id", user("Rakesh Jain"), "usrLookingJob", "Yes",
                "usrIndustry", "Jewellery");
        Activity jobs = start(JobOpeningActivity.class, new Intent().putExtra("isNtfc", "0"));
        ((TabLayout) jobs.findViewById(R.id.tab_layout)).getTabAt(2).select();
        AppDriver.advance(100);
        type(jobs, R.id.ETsearch, "सुनील");
        click(jobs, R.id.BTsearch);
        String shown = text(tab(jobs, FragmentCandidateSearchJobs.class));
        // Both halves are needed: finding the match alone would not show that the other seeker is
        // filtered out.
        assertTrue(shown, shown.contains("सुनील जैन") && !shown.contains("Rakesh Jain"));
    }

    // ---- helpers

    /** A file kept by the stand-in's upload script; returns its URL. */
    static String upload(String name, String content) throws Exception {
        // setDoOutput makes HttpURLConnection send the body below, which turns the request into a
        // POST.
        HttpURLConnection c = (HttpURLConnection) new URL(
                "http://files.example/ws_uploadfile.php?targetPath=docs").openConnection();
        c.setDoOutput(true);
        // The boundary named here must equal the "*****" delimiters written into the body, or the
        // form parts cannot be split.
        c.setRequestProperty("Content-Type", "multipart/form-data;boundary=*****");
        try (OutputStream out = c.getOutputStream()) {
            // One form part called myFile carries the given file name and content, followed by the
            // closing boundary. The body is encoded as UTF-8.
            out.write(("--*****\r\nContent-Disposition: form-data; name=\"myFile\";filename=\"" + name
                    + "\"\r\n\r\n" + content + "\r\n--*****--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        // The whole reply is read as UTF-8 and returned as the file's URL; getInputStream throws
        // on an error status, so a failed upload fails the test.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
