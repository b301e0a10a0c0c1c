/*
 * Drives the hospital screens under Robolectric through the shared AppDriver helpers. The first
 * test adds a hospital, edits its address and adds a doctor, then searches from a fresh list and
 * opens the hospital's tabs and the doctor. The second test holds the first list load behind a
 * latch on AsyncTask's serial executor, taps a search meanwhile, and checks that only the search's
 * rows remain. Each step passes the activity the previous click opened into next, so the steps
 * must run in screen order.
 */
package com.raldetor.brandcommunity.jaijinendra.info;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.click;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.logIn;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.next;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.post;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.row;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.settle;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.start;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.tap;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.text;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.type;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.ListView;
import android.widget.TextView;

import com.raldetor.brandcommunity.jaijinendra.Activity.*;
import com.raldetor.brandcommunity.jaijinendra.R;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Hospitals, from the screen the main menu's hospital tile opens. */
@RunWith(RobolectricTestRunner.class)
public class HospitalTest {

    /**
     * Three screens chain here: the list, the add form, and the user's own uploads. Each later
     * step reuses the activity that next returned, so a reordered step would act on the wrong
     * screen.
     */
    @Test
    public void addsAndEditsAHospitalAndAddsItsDoctor() {
        logIn(user("Dr Anil Jain"));
        // isNtfc "0" opens the list as a normal launch, as opposed to the "1" plus
        // pushNotificationId form used for notification-opened screens elsewhere.
        Activity list = start(HospitalActivity.class, new Intent().putExtra("isNtfc", "0"));
        click(list, R.id.BTadd);
        Activity add = next(list);
        type(add, R.id.hname, "Jain Seva Hospital");
        type(add, R.id.city, "Indore");
        type(add, R.id.speciality, "Cardiology");
        type(add, R.id.phone, "07312345678");
        type(add, R.id.state, "Madhya Pradesh");
        type(add, R.id.address, "AB Road");
        click(add, R.id.BTsave);
        Activity mine = next(add);
        assertTrue(text(mine).contains("Jain Seva Hospital"));
        // Row 0 is the only hospital this user has uploaded. Its card_view4 opens the edit form,
        // while card_view1 further down opens the doctors screen.
        row(mine, R.id.listViewUploads, 0).findViewById(R.id.card_view4).performClick();
        Activity edit = next(mine);
        // Lets the edit screen finish its pending work before the address is retyped, so the typed
        // value is not written into a form that is still loading.
        settle();
        type(edit, R.id.address, "AB Road, Vijay Nagar");
        click(edit, R.id.BTsave);
        mine = next(edit);
        row(mine, R.id.listViewUploads, 0).findViewById(R.id.card_view1).performClick();
        Activity doctors = next(mine);
        click(doctors, R.id.BTadd);
        Activity addDoctor = next(doctors);
        type(addDoctor, R.id.docname, "Dr Nitin Jain");
        type(addDoctor, R.id.dsig, "Senior Consultant");
        type(addDoctor, R.id.specility, "Cardiology");
        type(addDoctor, R.id.phone, "9425033344");
        type(addDoctor, R.id.email, "nitin@example.com");
        click(addDoctor, R.id.BTsave);
        doctors = next(addDoctor);
        assertTrue(text(doctors).contains("Dr Nitin Jain"));

        // A newly started list, so the search runs against data that already holds the edited
        // address and the new doctor.
        list = start(HospitalActivity.class, new Intent().putExtra("isNtfc", "0"));
        // The lower-case fragment "cardio" must match the stored specialty "Cardiology", so the
        // search is expected to match part of the text and ignore case.
        type(list, R.id.ETsearch, "cardio");
        click(list, R.id.BTsearch);
        tap(list, R.id.listViewNews, 0);
        Activity tabs = next(list);
        settle();
        String shown = text(tabs);
        // The shown text is passed as the failure message, so a failing run prints what the tabs
        // screen actually displayed.
        assertTrue(shown, shown.contains("AB Road, Vijay Nagar") && shown.contains("Dr Nitin Jain"));
        // The tabs screen's own listViewNews holds the doctors, and row 0 is the single doctor
        // added above.
        tap(tabs, R.id.listViewNews, 0);
        Activity doctor = next(tabs);
        assertTrue(text(doctor).contains("Senior Consultant"));
    }

    /**
     * Checks that a search tapped while the full list is still loading ends with only the search's
     * rows, not the late full-list result.
     */
    @Test
    public void aSearchTappedWhileTheListLoadsShowsOnlyItsOwnRows() {
        String owner = logIn(user("Dr Mohan Jain"));
        // Two hospitals are posted straight to the add script under the owner's device id. Only
        // one has the searched specialty, so a result of exactly one row separates the filtered
        // list from the full one.
        post("ws_hospital_add.php", "device_id", owner, "hname", "Mahavir Eye Hospital", "city", "Sagar",
                "speciality", "Ophthalmology", "phone", "07582222222", "state", "Madhya Pradesh", "address", "Civil Lines");
        post("ws_hospital_add.php", "device_id", owner, "hname", "Shanti Bone Clinic", "city", "Sagar",
                "speciality", "Orthopaedics", "phone", "07582333333", "state", "Madhya Pradesh", "address", "Katra");

        // A slow network: the first load of the whole list has not come back when the search is tapped.
        CountDownLatch network = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs one task at a time, so this blocking task keeps every AsyncTask the
        // activity queues there waiting until the latch is counted down.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                network.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag that await cleared when it threw.
                Thread.currentThread().interrupt();
            }
        });
        // setup drives the activity through create, start and resume, so its first list load is
        // queued behind the blocker before the search is clicked.
        Activity list = Robolectric.buildActivity(HospitalActivity.class, new Intent().putExtra("isNtfc", "0"))
                .setup().get();
        type(list, R.id.ETsearch, "ophthalmology");
        // The search is clicked while the blocker still holds the executor, so both the full-list
        // load and the search wait in the queue.
        list.findViewById(R.id.BTsearch).performClick();
        // Releasing the latch lets the queued loads run in order: the full-list load first, then
        // the search.
        network.countDown();
        settle();
        ListView rows = list.findViewById(R.id.listViewNews);
        // With two hospitals posted, a late full-list result that replaced or added to the search
        // rows would give a count of 2 instead of 1.
        assertEquals(1, rows.getAdapter().getCount());
        assertTrue(text(row(list, R.id.listViewNews, 0)).contains("Mahavir Eye Hospital"));
    }
}
