/*
 * Checks that the main menu's jobs tile opens the employer screen for a Business profession and
 * the seeker screen for a Student. It then follows a Service-profession seeker who searches for a
 * job posted through the backend, applies, is refused a second application for the same job, and
 * opens the job from the applied tab. setUp calls AppDriver.backend before every test.
 */
package com.raldetor.brandcommunity.jaijinendra.jobs;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.click;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.logIn;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.next;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.post;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.start;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.tab;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.tap;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.text;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.type;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.raldetor.brandcommunity.jaijinendra.Activity.DispAppliedActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.JobApplyActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.JobOpeningActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.MenuActivity;
import com.raldetor.brandcommunity.jaijinendra.AppDriver;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.FragmentAppliedJob;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.FragmentSearchJobs;
import com.raldetor.brandcommunity.jaijinendra.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The jobs tile's routing, and a job seeker from the screen it opens for a student or service profile. */
@RunWith(RobolectricTestRunner.class)
public class JobSeekerTest {

    @Before
    public void setUp() {
        AppDriver.backend();
    }

    @Test
    public void jobsTileRoutesByProfession() {
        // A Business profession must route the jobs tile to JobOpeningActivity.
        logIn(user("Kala Traders", "usrProfession", "Business"));
        Activity menu = start(MenuActivity.class);
        click(menu, R.id.jobOpening);
        assertEquals(JobOpeningActivity.class, next(menu).getClass());

        // A second log-in within the same test. The menu is started again so that it reads the new
        // profile.
        logIn(user("Ravi Jain", "usrProfession", "Student"));
        menu = start(MenuActivity.class);
        click(menu, R.id.jobOpening);
        Activity seeker = next(menu);
        assertEquals(JobApplyActivity.class, seeker.getClass());
        // This user was created without usrLookingJob, and the seeker screen must show its search
        // as disabled.
        assertTrue(text(seeker).contains("Search is disabled as you are not looking for Job now."));
    }

    @Test
    public void seekerSearchesAppliesAndSeesTheApplication() {
        // The employer is created but never logged in; its job exists only through the add script,
        // under its device id.
        String employer = user("Jain Jewellers", "usrProfession", "Business");
        post("ws_jobopening_add.php", "device_id", employer, "job_heading", "Cashier", "job_discription", "Counter sales",
                "job_no_position", "1", "offer_package", "2 LPA", "company_name", "Jain Jewellers",
                "job_location_city", "Jaipur");
        logIn(user("Amit Jain", "usrProfession", "Service"));
        // usrLookingJob "Yes" in the intent enables the search that is disabled in the routing
        // test.
        Activity jobs = start(JobApplyActivity.class, new Intent().putExtra("device_id", "")
                .putExtra("usrLookingJob", "Yes"));
        type(jobs, R.id.ETsearch, "cashier");
        click(jobs, R.id.BTsearch);
        // tab returns the view of the search fragment, and row 0 is the only job that matches
        // "cashier".
        tap(tab(jobs, FragmentSearchJobs.class), R.id.listViewSearch, 0);
        Activity detail = next(jobs);
        assertTrue(text(detail).contains("Counter sales"));
        click(detail, R.id.BTapply);
        assertEquals("Applied Successfully.", ShadowToast.getTextOfLatestToast());
        // After applying, the next activity is the jobs screen again, and the company name now
        // appears there.
        jobs = next(detail);
        assertTrue(text(jobs).contains("Jain Jewellers"));
        type(jobs, R.id.ETsearch, "cashier");
        click(jobs, R.id.BTsearch);
        tap(tab(jobs, FragmentSearchJobs.class), R.id.listViewSearch, 0);
        // Applying again to the same job must be refused with its own toast rather than the
        // success text.
        click(next(jobs), R.id.BTapply);
        assertEquals("You have already applied for this job.", ShadowToast.getTextOfLatestToast());
        // The applied-jobs tab holds the one application, and its row opens DispAppliedActivity
        // with the job's city.
        tap(tab(jobs, FragmentAppliedJob.class), R.id.listViewAppliedJob, 0);
        Activity applied = next(jobs);
        assertEquals(DispAppliedActivity.class, applied.getClass());
        assertTrue(text(applied).contains("Jaipur"));
    }
}
