/*
 * Walks the thought screen through add, edit and delete, with the edit and delete done from the
 * user's uploads list that opens after a save. The first check reads a thought the screen already
 * shows before anything is added.
 */
package com.raldetor.brandcommunity.jaijinendra.news;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.click;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.inDialog;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.longTap;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.next;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.settle;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.start;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.text;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.type;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import android.content.Intent;

import com.raldetor.brandcommunity.jaijinendra.Activity.TodayThoughtActivity;
import com.raldetor.brandcommunity.jaijinendra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Good thoughts, from the screen the main menu's thought tile opens. */
@RunWith(RobolectricTestRunner.class)
public class ThoughtsTest {

    @Test
    public void addsAThoughtThenEditsAndDeletesItFromMyList() {
        News.login("Vimla Jain");
        Activity thoughts = start(TodayThoughtActivity.class, new Intent().putExtra("isNtfc", "0"));
        String shown = text(thoughts);
        // This text must be on screen at start, before the user adds a thought.
        assertTrue(shown, shown.contains("Forgiveness is the ornament of the brave."));
        click(thoughts, R.id.BTadd);
        Activity add = next(thoughts);
        type(add, R.id.thoughts, "Be kind");
        click(add, R.id.BTsave);
        Activity mine = next(add);
        assertTrue(text(mine).contains("Be kind"));

        longTap(mine, R.id.listViewUploads, 0);
        inDialog(R.id.BTedit);
        Activity edit = next(mine);
        type(edit, R.id.thoughts, "Be kind to all");
        click(edit, R.id.BTsave);
        mine = next(edit);
        assertTrue(text(mine).contains("Be kind to all"));

        longTap(mine, R.id.listViewUploads, 0);
        inDialog(R.id.BTdelete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // settle lets the delete finish before the list is read.
        settle();
        // "Be kind" is a prefix of the edited text, so this checks that no version of the thought
        // remains.
        assertFalse(text(mine).contains("Be kind"));
    }
}
