/*
 * Drives the family list screen. Adding a member through the form returns to a list showing them;
 * tapping the row opens an edit screen whose change shows after reopening. The second test has the
 * backend add a member directly, then checks that the biodata button starts a chooser asking for
 * PDFs.
 */
package com.raldetor.brandcommunity.jaijinendra.account;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.backend;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.click;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.logIn;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.next;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.pick;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.post;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.start;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.tap;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.text;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.type;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.raldetor.brandcommunity.jaijinendra.Activity.AddFamilyActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.FamilyActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.FamilyListActivity;
import com.raldetor.brandcommunity.jaijinendra.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My family, from the screen the menu's drawer opens (FamilyListActivity). */
@RunWith(RobolectricTestRunner.class)
public class FamilyTest {

    @Before
    public void setUp() {
        backend();
    }

    @Test
    public void addMemberThenEditIt() {
        logIn(user("Kamal Jain"));
        Activity list = start(FamilyListActivity.class);
        // The add button starts the add-member form, taken up as the next activity.
        click(list, R.id.BTadd);
        Activity add = next(list);
        assertEquals(AddFamilyActivity.class, add.getClass());
        type(add, R.id.ETname, "Sunita Jain");
        type(add, R.id.ETrelation, "Wife");
        type(add, R.id.ETcity, "Indore");
        // Spinner positions are picked by index, position 2 in each.
        pick(add, R.id.SPgender, 2);
        pick(add, R.id.SPmarital, 2);
        click(add, R.id.BTsave);

        // Saving starts a fresh list screen rather than returning to the earlier one.
        list = next(add);
        assertEquals(FamilyListActivity.class, list.getClass());
        // The row shows the name, then the relation on the next line.
        assertTrue(text(list).contains("Sunita Jain\nWife"));
        // Row 0 is the only member this user has, so it is the one just added.
        tap(list, R.id.listViewUploads, 0);
        Activity edit = next(list);
        assertEquals(FamilyActivity.class, edit.getClass());
        assertTrue(text(edit).contains("Indore"));
        type(edit, R.id.ETcity, "Ujjain");
        click(edit, R.id.BTsave);

        list = next(edit);
        // The list is reopened from the screen that saving started, so the edit is read back from
        // stored data.
        tap(list, R.id.listViewUploads, 0);
        assertTrue(text(next(list)).contains("Ujjain"));
    }

    @Test
    public void theBiodataButtonAsksForAPdf() {
        String owner = logIn(user("Vimla Jain"));
        // The member is added through the backend, bypassing the form, so this test depends only
        // on the list and edit screens.
        post("ws_family_add_new.php", "device_id", owner, "fname", "Ritu Jain", "relation", "Daughter",
                "gender", "Female", "maritalstatus", "Married", "looking", "No");
        Activity list = start(FamilyListActivity.class);
        tap(list, R.id.listViewUploads, 0);
        Activity edit = next(list);
        click(edit, R.id.BTchoose1);
        Intent chooser = shadowOf(edit).getNextStartedActivity();
        // The started intent is a chooser; the request it wraps is what carries the PDF type.
        assertEquals("application/pdf", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }
}
