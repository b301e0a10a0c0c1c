package com.raldetor.brandcommunity.jaijinendra.jobs;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.click;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.next;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.settle;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.start;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.text;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.raldetor.brandcommunity.jaijinendra.Activity.DispMyJobActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.DispRecivedActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.Global;
import com.raldetor.brandcommunity.jaijinendra.Activity.JobOpeningActivity;
import com.raldetor.brandcommunity.jaijinendra.AppDriver;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The jobs, from the screens the main menu's jobs tile opens by the user's profession. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    @Before
    public void setUp() {
        AppDriver.backend();
    }

    @Test
    public void employerPostsEditsAndReadsAnApplication() {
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

    /** Taps a row of the list (listId) in the host's tab of the given fragment. */
    static void tapRow(Activity host, Class<? extends Fragment> tab, int listId, int position) {
        for (Fragment f : ((AppCompatActivity) host).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                ListView list = f.getView().findViewById(listId);
                list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
                settle();
                return;
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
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

    static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\":\"([^\"]*)\"").matcher(json);
        if (!m.find()) {
            throw new AssertionError(name + " not in " + json);
        }
        return m.group(1);
    }
}
