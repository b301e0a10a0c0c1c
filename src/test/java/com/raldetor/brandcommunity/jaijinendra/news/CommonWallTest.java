/*
 * Covers the common wall's post, edit and delete flows, each begun from the wall's add button,
 * which leads to the user's own uploads list after a submit. Posts are edited or deleted by long
 * pressing a row of that list and choosing from the dialog. The second test checks that a delete
 * removes the row that was chosen even when another row is long pressed before the result arrives.
 */
package com.raldetor.brandcommunity.jaijinendra.news;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.click;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.inDialog;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.longTap;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.next;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.row;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.start;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.text;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.type;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.raldetor.brandcommunity.jaijinendra.Activity.CommonWallActivity;
import com.raldetor.brandcommunity.jaijinendra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The common wall, from the screen the main menu's drawer opens. */
@RunWith(RobolectricTestRunner.class)
public class CommonWallTest {

    @Test
    public void postsEditsItAndTheWallShowsIt() {
        // Only the name is given, so no profile update is posted.
        News.login("Ritu Jain");
        Activity wall = start(CommonWallActivity.class);
        click(wall, R.id.BTadd);
        Activity add = next(wall);
        type(add, R.id.ETtext, "Pathshala at 7 pm");
        click(add, R.id.btnSubmit);
        Activity mine = next(add);
        assertTrue(text(mine).contains("Pathshala at 7 pm"));

        longTap(mine, R.id.listViewUploads, 0);
        inDialog(R.id.BTedit);
        Activity edit = next(mine);
        type(edit, R.id.ETtext, "Pathshala at 8 pm");
        click(edit, R.id.btnSubmit);
        mine = next(edit);
        // The back button leads from the user's list to the wall, which must show the edited text,
        // not the first version.
        click(mine, R.id.BTback);
        wall = next(mine);
        String shown = text(wall);
        assertTrue(shown, shown.contains("Pathshala at 8 pm"));
    }

    @Test
    public void deletesThePostChosenThoughAnotherIsPressedWhileItGoes() {
        News.login("Sarla Jain");
        Activity wall = start(CommonWallActivity.class);
        click(wall, R.id.BTadd);
        Activity add = next(wall);
        type(add, R.id.ETtext, "Samayik at 6 am");
        click(add, R.id.btnSubmit);
        Activity mine = next(add);
        click(mine, R.id.BTadd);
        add = next(mine);
        type(add, R.id.ETtext, "Swadhyay at 9 pm");
        click(add, R.id.btnSubmit);
        mine = next(add);
        // Row 0 holds the later post, so the list shows newest first and the long press below
        // targets it.
        assertTrue(text(row(mine, R.id.listViewUploads, 0)).contains("Swadhyay at 9 pm"));

        longTap(mine, R.id.listViewUploads, 0);
        inDialog(R.id.BTdelete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle runs what is queued on the main thread, so the confirm click is handled before the
        // other row is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        // the other post is long-pressed while the delete is on its way
        longTap(mine, R.id.listViewUploads, 1);
        // The text is read after the second long press, so the removed post must be the one chosen
        // first, and the older post must stay.
        String shown = text(mine);
        assertFalse(shown, shown.contains("Swadhyay at 9 pm"));
        assertTrue(shown, shown.contains("Samayik at 6 am"));
    }
}
