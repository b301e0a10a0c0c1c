/*
 * Drives the social group screens under Robolectric as a logged-in user. Taps on real activities
 * are mixed with direct posts to the group web services, so each test starts from the data it
 * needs. The first test walks the whole path: add a group, open its member list from the user's
 * uploads, add a committee member, then search for the group and open its page. The other tests
 * seed a group and member through post and open one screen with the extras it reads (groupid,
 * groupname, isNtfc). They then check what the screen shows, what the server returns, and how a
 * slow first load and an early search come out.
 */
package com.raldetor.brandcommunity.jaijinendra.directory;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.click;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.field;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.logIn;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.longTap;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.ListView;

import com.raldetor.brandcommunity.jaijinendra.Activity.MySocialGroupMemberListActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.SocialGroupActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.SocialGroupListActivity;
import com.raldetor.brandcommunity.jaijinendra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;

/** Social groups, from the screen the main menu's social group tile opens. */
@RunWith(RobolectricTestRunner.class)
public class SocialGroupsTest {

    @Test
    public void addsAGroupAndItsCommitteeMemberAndFindsThem() {
        logIn(user("Ramesh Jain"));
        // Every test here that opens the list in the normal way passes isNtfc as "0".
        Activity groups = start(SocialGroupListActivity.class, new Intent().putExtra("isNtfc", "0"));
        click(groups, R.id.BTadd);
        Activity add = next(groups);
        type(add, R.id.groupname, "Jain Yuva Manch");
        type(add, R.id.city, "Ujjain");
        click(add, R.id.BTsave);
        Activity mine = next(add);
        assertTrue(text(mine).contains("Jain Yuva Manch"));

        // The member list opens from the card_view1 inside the first row, not from the row itself.
        // settle lets the click's work finish before next looks for the new screen.
        row(mine, R.id.listViewUploads, 0).findViewById(R.id.card_view1).performClick();
        settle();
        Activity members = next(mine);
        assertEquals(MySocialGroupMemberListActivity.class, members.getClass());
        click(members, R.id.BTadd);
        Activity addMember = next(members);
        type(addMember, R.id.membername, "Sunil Jain");
        type(addMember, R.id.memberdesig, "President");
        type(addMember, R.id.memberfee, "500");
        type(addMember, R.id.membercity, "Ujjain");
        type(addMember, R.id.contact, "9876543210");
        click(addMember, R.id.BTsave);
        members = next(addMember);
        assertTrue(text(members).contains("Sunil Jain"));

        // Starting the list again gives a fresh load that includes the new group. The search text
        // is lower case while the name is "Jain Yuva Manch", so the test counts on the search
        // ignoring case.
        groups = start(SocialGroupListActivity.class, new Intent().putExtra("isNtfc", "0"));
        type(groups, R.id.ETsearch, "yuva");
        click(groups, R.id.BTsearch);
        tap(groups, R.id.listViewSocial, 0);
        Activity group = next(groups);
        assertEquals(SocialGroupActivity.class, group.getClass());
        String shown = text(group);
        // The group's city and the member's designation must both appear on the page, so group
        // data and committee data are checked together. The shown text is the failure message.
        assertTrue(shown, shown.contains("Ujjain") && shown.contains("President"));
    }

    @Test
    public void deletingAMemberTakesItOffTheCommittee() {
        String me = logIn(user("Mahesh Jain"));
        // The group and the member are made through the web services. The new group's id is read
        // back from the user's upload list so the member can be tied to it.
        post("ws_social_group_add.php", "device_id", me, "groupname", "Mahila Mandal", "city", "Sagar");
        String groupid = field(post("ws_upload_social_list.php", "device_id", me), "groupid");
        post("ws_social_member_add.php", "device_id", me, "groupid", groupid, "membername", "Asha Jain",
                "memberdesig", "Secretary", "memberfee", "100", "membercity", "Sagar", "contact", "9000000001");
        Activity members = start(MySocialGroupMemberListActivity.class,
                new Intent().putExtra("groupid", groupid).putExtra("groupname", "Mahila Mandal"));
        // Deleting takes two steps. The long tap opens a dialog with a delete button, and that
        // button raises an AlertDialog whose positive button confirms. settle lets the delete
        // request answer before the checks.
        longTap(members, R.id.listViewUploads, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.BTdelete).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(text(members).contains("Asha Jain"));
        // The server's committee list is checked as well, so a row that was only hidden on screen
        // still fails the test.
        assertFalse(post("ws_commettee_list.php", "groupid", groupid).contains("Asha Jain"));
    }

    @Test
    public void aGroupsPageShowsItsNumberToCall() {
        String mobile = com.raldetor.brandcommunity.jaijinendra.AppDriver.mobile();
        // The user is registered with a contact number from AppDriver.mobile, and the group's page
        // is expected to show its creator's number.
        String me = logIn(user("Naresh Jain", "usrContact", mobile));
        post("ws_social_group_add.php", "device_id", me, "groupname", "Seva Samiti", "city", "Rewa");
        String groupid = field(post("ws_upload_social_list.php", "device_id", me), "groupid");
        Activity group = start(SocialGroupActivity.class, new Intent().putExtra("groupid", groupid).putExtra("groupname", "Seva Samiti"));
        assertTrue(text(group), text(group).contains(mobile));
    }

    @Test
    public void searchingBeforeTheFirstLoadEndsShowsOnlyTheMatches() {
        String me = logIn(user("Dinesh Jain"));
        post("ws_social_group_add.php", "device_id", me, "groupname", "Vardhman Sangh", "city", "Indore");
        post("ws_social_group_add.php", "device_id", me, "groupname", "Trishala Mandal", "city", "Bhopal");
        // A slow network: the first load of all groups has not come back when the search is tapped.
        CountDownLatch network = new CountDownLatch(1);
        // AsyncTask.SERIAL_EXECUTOR runs one task at a time. This task waits on the latch, so
        // every task queued after it is held back until countDown.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                network.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        // The screen is built with Robolectric's controller. setup runs create, start, resume and
        // visible while the blocker still holds the queue.
        Activity groups = Robolectric.buildActivity(SocialGroupListActivity.class,
                new Intent().putExtra("isNtfc", "0")).setup().get();
        type(groups, R.id.ETsearch, "trishala");
        // The search is clicked straight on the view with no settle, so its work is queued while
        // the first load is still pending.
        groups.findViewById(R.id.BTsearch).performClick();
        // Releasing the latch lets the held tasks run, and settle drains them. A count of 1 means
        // the list ends with only the one match for "trishala", not both groups the first load
        // would bring.
        network.countDown();
        settle();
        assertEquals(1, ((ListView) groups.findViewById(R.id.listViewSocial)).getAdapter().getCount());
    }
}
