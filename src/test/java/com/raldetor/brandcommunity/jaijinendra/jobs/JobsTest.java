package com.raldetor.brandcommunity.jaijinendra.jobs;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.click;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.next;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.settle;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.start;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.text;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import com.raldetor.brandcommunity.jaijinendra.Activity.DispMyJobActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.DispRecivedActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.Global;
import com.raldetor.brandcommunity.jaijinendra.Activity.JobOpeningActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.SeekerDetailActivity;
import com.raldetor.brandcommunity.jaijinendra.AppDriver;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.FragmentCandidateSearchJobs;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.FragmentMyJobOpening;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.FragmentRecivedApplication;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Utils.AppSharedPreference;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        String employer = user("Mehta Traders", "Business");
        String seeker = user("Neha Shah", "Student");
        login(employer);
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

        tapRow(jobs, FragmentMyJobOpening.class, R.id.listViewjob, 0);
        Activity edit = next(jobs);
        assertEquals(DispMyJobActivity.class, edit.getClass());
        assertTrue(text(edit).contains("Books and GST returns"));
        type(edit, R.id.ETheading, "Senior Accountant");
        click(edit, R.id.BTsave);
        jobs = next(edit);
        assertTrue(text(jobs).contains("Senior Accountant"));

        String jobId = field(api("ws_job_opening_list.php", "device_id", employer), "job_id");
        api("ws_job_application_new.php", "job_id", jobId, "device_id", seeker);
        jobs = start(JobOpeningActivity.class, new Intent().putExtra("isNtfc", "0"));
        assertTrue(text(jobs).contains("Neha Shah"));
        tapRow(jobs, FragmentRecivedApplication.class, R.id.listViewjob, 0);
        Activity application = next(jobs);
        assertEquals(DispRecivedActivity.class, application.getClass());
        assertTrue(text(application).contains("Neha Shah"));

        api("ws_professional_update.php", "device_id", seeker, "usrQulification", "M.Com", "usrProfession", "Student",
                "usrIndustry", "Jewellery", "usrLookingJob", "Yes", "usrCV", upload("neha.pdf", "CV of Neha"),
                "usrCompanyName", "", "usrCompanyAddress", "", "usrWebAddress", "", "usrWorkSummary", "Tally",
                "usrExperience", "1");
        jobs = start(JobOpeningActivity.class, new Intent().putExtra("isNtfc", "0"));
        ((TabLayout) jobs.findViewById(R.id.tab_layout)).getTabAt(2).select();
        AppDriver.advance(100);
        type(jobs, R.id.ETsearch, "m.com");
        click(jobs, R.id.BTsearch);
        tapRow(jobs, FragmentCandidateSearchJobs.class, R.id.listViewSearch, 0);
        Activity candidate = next(jobs);
        assertEquals(SeekerDetailActivity.class, candidate.getClass());
        assertTrue(text(candidate).contains("Tally"));
        click(candidate, R.id.BTcurrent);
        Intent cv = shadowOf(candidate).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, cv.getAction());
        assertEquals("CV of Neha", new String(Files.readAllBytes(Paths.get(cv.getData().getPath()))));

        jobs = start(JobOpeningActivity.class, new Intent().putExtra("isNtfc", "0"));
        ListView mine = list(jobs, FragmentMyJobOpening.class, R.id.listViewjob);
        mine.getOnItemLongClickListener().onItemLongClick(mine, null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("Job Deleted Successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, mine.getAdapter().getCount());
    }

    // ---- helpers

    private static int mobiles;

    /** A user made through the registration script; returns the id the app keeps at login. */
    static String user(String name, String profession) {
        String mobile = "8" + String.format("%09d", (System.nanoTime() / 1000 + (++mobiles)) % 1_000_000_000L);
        return field(api("ws_new_register_2_1.php", "usrName", name, "usrContact", mobile, "usrPassword", "pw",
                "usrProfession", profession, "usrCity", "Indore", "usrGender", "Male"), "uid");
    }

    /** Logged in as LoginActivity stores it. */
    static void login(String id) {
        new AppSharedPreference(RuntimeEnvironment.getApplication()).save(Global.USER_ID, id);
    }

    /** The list (listId) in the host's tab of the given fragment. */
    static ListView list(Activity host, Class<? extends Fragment> tab, int listId) {
        for (Fragment f : ((AppCompatActivity) host).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView().findViewById(listId);
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    /** Taps a row of that list. */
    static void tapRow(Activity host, Class<? extends Fragment> tab, int listId, int position) {
        ListView list = list(host, tab, listId);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        settle();
    }

    static String api(String script, String... params) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < params.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(params[i]).append('=')
                        .append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL("http://community.example/" + script).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new AssertionError(script, e);
        }
    }

    /** A file kept by the stand-in's upload script; returns its URL. */
    static String upload(String name, String content) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(
                "http://files.example/ws_uploadfile.php?targetPath=docs").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data;boundary=*****");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("--*****\r\nContent-Disposition: form-data; name=\"myFile\";filename=\"" + name
                    + "\"\r\n\r\n" + content + "\r\n--*****--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\":\"([^\"]*)\"").matcher(json);
        if (!m.find()) {
            throw new AssertionError(name + " not in " + json);
        }
        return m.group(1);
    }
}
