/*
 * Follows one health tip through its life. It is added from the tips list, shown in the user's
 * uploads, opened from the public list and liked, then deleted from the uploads through a two-step
 * dialog. Each return to the list starts HealthTips afresh with isNtfc "0", so every step reads
 * what the server holds at that point.
 */
package com.raldetor.brandcommunity.jaijinendra.info;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.click;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.logIn;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.longTap;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.next;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.start;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.tap;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.text;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.type;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.settle;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.raldetor.brandcommunity.jaijinendra.Activity.HealthTips;
import com.raldetor.brandcommunity.jaijinendra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Health tips, from the screen the main menu's health tips tile opens. */
@RunWith(RobolectricTestRunner.class)
public class HealthTipsTest {

    @Test
    public void addsATipThatIsListedShownLikedAndDeleted() {
        logIn(user("Kavita Jain"));
        Activity list = start(HealthTips.class, new Intent().putExtra("isNtfc", "0"));
        click(list, R.id.BTadd);
        Activity add = next(list);
        type(add, R.id.heading, "Warm water at dawn");
        type(add, R.id.tips, "A glass of warm water after waking helps digestion.");
        click(add, R.id.BTsave);
        Activity mine = next(add);
        assertTrue(text(mine).contains("Warm water at dawn"));

        list = start(HealthTips.class, new Intent().putExtra("isNtfc", "0"));
        // Row 0 of a fresh list is expected to be the tip just added, so the test relies on the
        // newest tip coming first.
        tap(list, R.id.listViewTips, 0);
        Activity tip = next(list);
        assertTrue(text(tip).contains("helps digestion"));
        // The tip is new, so a single like must show "1".
        click(tip, R.id.btnlike1);
        assertEquals("1", ((TextView) tip.findViewById(R.id.txtlike)).getText().toString());

        list = start(HealthTips.class, new Intent().putExtra("isNtfc", "0"));
        click(list, R.id.BTmy);
        mine = next(list);
        assertTrue(text(mine).contains("Warm water at dawn"));
        // The long tap opens a menu dialog. Its delete button raises an AlertDialog, and that
        // dialog's positive button confirms the delete. settle waits for the answer before
        // checking that the tip is gone.
        longTap(mine, R.id.listViewUploads, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.BTdelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(text(mine).contains("Warm water at dawn"));
    }
}
