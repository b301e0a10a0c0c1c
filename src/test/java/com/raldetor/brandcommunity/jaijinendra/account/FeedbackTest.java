package com.raldetor.brandcommunity.jaijinendra.account;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.click;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.next;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.settle;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.start;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.text;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;
import android.widget.ListView;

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
        Account.host();
    }

    @Test
    public void addEditAndDeleteFeedback() {
        Account.login(Account.user("Rakesh Jain", "", "Indore"));
        Activity list = start(ComplaintListActivity.class);
        click(list, R.id.BTadd);
        Activity add = next(list);
        type(add, R.id.complaint, "Please add a calendar of festivals");
        click(add, R.id.btnSubmit);
        list = next(add);
        assertTrue(text(list).contains("Please add a calendar of festivals"));

        longPress(list);
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.BTedit).performClick();
        Activity edit = next(list);
        assertEquals(EditComplaintActivity.class, edit.getClass());
        assertTrue(text(edit).contains("Please add a calendar of festivals"));
        type(edit, R.id.complaint, "Please add a calendar of fasts");
        click(edit, R.id.btnSubmit);
        list = next(edit);
        assertTrue(text(list).contains("Please add a calendar of fasts"));

        longPress(list);
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.BTdelete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(text(list).contains("Please add a calendar of fasts"));
    }

    private static void longPress(Activity list) {
        ListView rows = list.findViewById(R.id.listViewComplaints);
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getAdapter().getView(0, null, rows), 0, 0);
    }
}
