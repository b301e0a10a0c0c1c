/*
 * Drives the advertisement screens end to end under Robolectric through AppDriver's static
 * helpers. Each test logs a user in, starts the list screen, and moves through the add, edit,
 * search and detail screens by passing each activity to next to get the one it opened. Assertions
 * read each screen's visible text, the like counter and the latest toast, so a renamed view id or
 * changed wording will break them.
 */
package com.raldetor.brandcommunity.jaijinendra.media;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.click;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.inDialog;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.logIn;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.longTap;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.next;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.pickPicture;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.start;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.tap;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.text;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.type;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import java.io.File;

import com.raldetor.brandcommunity.jaijinendra.Activity.AdvertisementActivity;
import com.raldetor.brandcommunity.jaijinendra.AppDriver;
import com.raldetor.brandcommunity.jaijinendra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Advertisements, from the screen the main menu's advertise tile opens. */
@RunWith(RobolectricTestRunner.class)
public class AdvertisementsTest {

    /**
     * Covers one advert's whole life, and the steps must stay in order: the edit and search steps
     * need the advert saved in the first step, and the like check needs the detail screen reached
     * through the search.
     */
    @Test
    public void addsEditsFindsAndLikesAnAdvert() {
        logIn(user("Vikas Jain"));
        // Every screen in this file is started with isNtfc set to "0", the same extra the other
        // media tests pass.
        Activity list = start(AdvertisementActivity.class, new Intent().putExtra("isNtfc", "0"));
        click(list, R.id.BTadd);
        Activity add = next(list);
        type(add, R.id.NewsTitle, "Jain Bhojanalaya");
        type(add, R.id.newsDesc, "Pure Jain food near the temple");
        pickPicture(add, R.id.BTchoose);
        click(add, R.id.BTsave);
        Activity mine = next(add);
        assertTrue(text(mine), text(mine).contains("Jain Bhojanalaya"));

        // A long tap on row 0 opens a dialog, and inDialog presses its edit button. The edit
        // screen then shows the saved description, so the edit form must be filled from the stored
        // advert.
        longTap(mine, R.id.listViewUploads, 0);
        inDialog(R.id.BTedit);
        Activity edit = next(mine);
        assertTrue(text(edit), text(edit).contains("Pure Jain food near the temple"));
        type(edit, R.id.NewsTitle, "Jain Bhojanalaya Indore");
        click(edit, R.id.BTsave);
        mine = next(edit);
        // The list cuts long titles. The 23-character "Jain Bhojanalaya Indore" shows as its first
        // 20 characters, "Jain Bhojanalaya Ind", plus "...". The 16-character original title fit
        // whole.
        assertTrue(text(mine), text(mine).contains("Jain Bhojanalaya Ind..."));

        // A fresh list screen is started so the search runs against the edited advert.
        list = start(AdvertisementActivity.class, new Intent().putExtra("isNtfc", "0"));
        // The lowercase query must still match "Indore", so the search is expected to ignore case.
        type(list, R.id.ETsearch, "indore");
        click(list, R.id.BTsearch);
        tap(list, R.id.listViewNews, 0);
        Activity shown = next(list);
        assertTrue(text(shown), text(shown).contains("Pure Jain food near the temple"));
        click(shown, R.id.btnlike1);
        // The counter must read "1" right after one tap, with no settle call, so the like has to
        // update the view before click returns.
        assertEquals("1", ((TextView) shown.findViewById(R.id.txtlike)).getText().toString());
    }

    /**
     * Runs the same add flow as above, but with the phone-state permission already granted. The
     * path the app takes when that permission is held must still end on the user's list.
     */
    @Test
    public void myListShowsMyAdvertWhenThePhonePermissionIsGranted() {
        logIn(user("Sunil Jain"));
        // granted when the app asked for it at the start
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity list = start(AdvertisementActivity.class, new Intent().putExtra("isNtfc", "0"));
        click(list, R.id.BTadd);
        Activity add = next(list);
        type(add, R.id.NewsTitle, "Jain Sweets");
        type(add, R.id.newsDesc, "Sweets without onion and garlic");
        pickPicture(add, R.id.BTchoose);
        click(add, R.id.BTsave);
        Activity mine = next(add);
        assertTrue(text(mine), text(mine).contains("Jain Sweets"));
    }

    /**
     * Deleting the file behind the picked picture makes the upload fail. The add screen must then
     * show the toast and keep both the typed title and the typed description.
     */
    @Test
    public void aFailedSaveKeepsTheTypedAdvert() throws Exception {
        logIn(user("Ramesh Jain"));
        Activity list = start(AdvertisementActivity.class, new Intent().putExtra("isNtfc", "0"));
        click(list, R.id.BTadd);
        Activity add = next(list);
        type(add, R.id.NewsTitle, "Jain Tiffin");
        type(add, R.id.newsDesc, "Home food before sunset");
        pickPicture(add, R.id.BTchoose);
        // the picked photo is deleted on the phone before the save, so its upload fails
        new File(AppDriver.Gallery.path).delete();
        click(add, R.id.BTsave);
        assertEquals("Could not upload", ShadowToast.getTextOfLatestToast());
        assertTrue(text(add), text(add).contains("Jain Tiffin") && text(add).contains("Home food before sunset"));
    }
}
