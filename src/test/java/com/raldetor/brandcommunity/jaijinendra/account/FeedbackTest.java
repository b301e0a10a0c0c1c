/*
 * Drives the feedback list through adding, editing and deleting an entry. Adding and editing each
 * start a fresh list that must show the current text. Edit and delete are reached by long-pressing
 * a row, which opens a dialog; delete then asks for confirmation in an alert.
 */
package com.raldetor.brandcommunity.jaijinendra.account;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.backend;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.click;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.inDialog;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.logIn;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.longTap;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.next;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.settle;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.start;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.text;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.type;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.raldetor.brandcommunity.jaijinendra.Activity.ComplaintListActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.EditComplaintActivity;
import com.raldetor.brandcommunity.jaijinendra.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Feedback, from the screen the menu's drawer opens (ComplaintListActivity). */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Before
    public void setUp() {
        backend();
    }

    @Test
    public void addEditAndDeleteFeedback() {
        logIn(user("Rakesh Jain"));
        Activity list = start(ComplaintListActivity.class);
        // The add button opens the form as a new activity.
        click(list, R.id.BTadd);
        Activity add = next(list);
        type(add, R.id.complaint, "Please add a calendar of festivals");
        click(add, R.id.btnSubmit);
        // Submitting starts a new list screen, which must already show the new entry.
        list = next(add);
        assertTrue(text(list).contains("Please add a calendar of festivals"));

        // A long press on row 0, the only entry, opens the options dialog, and `inDialog` clicks
        // its edit button.
        longTap(list, R.id.listViewComplaints, 0);
        inDialog(R.id.BTedit);
        Activity edit = next(list);
        assertEquals(EditComplaintActivity.class, edit.getClass());
        // The edit screen opens filled with the current text.
        assertTrue(text(edit).contains("Please add a calendar of festivals"));
        type(edit, R.id.complaint, "Please add a calendar of fasts");
        click(edit, R.id.btnSubmit);
        list = next(edit);
        assertTrue(text(list).contains("Please add a calendar of fasts"));

        longTap(list, R.id.listViewComplaints, 0);
        // Delete opens a confirmation alert, whose positive button is pressed next.
        inDialog(R.id.BTdelete);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the delete and the list's reload finish before the list text is checked.
        settle();
        assertFalse(text(list).contains("Please add a calendar of fasts"));
    }
}
