/*
 * Drives a logged-in user through adding a video from the video category screen, editing it from
 * the uploads list that opens after saving, and then playing it from a category. Each step passes
 * one screen to next to get the screen it opened, so the calls must follow the app's screen order.
 * The link typed on add is checked again at the end, in the player's text, which ties the saved
 * record to what plays.
 */
package com.raldetor.brandcommunity.jaijinendra.media;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.click;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.inDialog;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.logIn;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.longTap;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.next;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.pick;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.pickPicture;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.start;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.tap;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.text;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.type;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.raldetor.brandcommunity.jaijinendra.Activity.VedioCategiryActivity;
import com.raldetor.brandcommunity.jaijinendra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Videos, from the screen the main menu's videos tile opens. */
@RunWith(RobolectricTestRunner.class)
public class VideosTest {

    @Test
    public void addsAYouTubeLinkThatPlaysFromItsCategory() {
        // user registers the name and logIn stores its id; unlike News.login, no phone-state
        // permission is granted here.
        logIn(user("Amit Jain"));
        Activity cats = start(VedioCategiryActivity.class, new Intent().putExtra("isNtfc", "0"));
        click(cats, R.id.BTadd);
        Activity add = next(cats);
        type(add, R.id.Video_title, "Bhaktamar Path");
        type(add, R.id.Descr, "All 48 verses");
        // Both spinners are set to position 1, the same position later tapped in the category list
        // to find the video again.
        pick(add, R.id.SPcategories, 1);
        pick(add, R.id.SPvideoFrom, 1);
        type(add, R.id.Video_link, "https://youtu.be/Xb7Qa1Bh48");
        pickPicture(add, R.id.BTchoose);
        click(add, R.id.BTsave);
        Activity mine = next(add);
        // text(mine) is also the assertion message, so a failure prints the whole screen.
        assertTrue(text(mine), text(mine).contains("Bhaktamar Path"));
        longTap(mine, R.id.listViewUploads, 0);
        inDialog(R.id.BTedit);
        Activity edit = next(mine);
        type(edit, R.id.Video_title, "Bhaktamar Stotra");
        // The source and link are set again before saving the edit, as on add.
        pick(edit, R.id.SPvideoFrom, 1);
        type(edit, R.id.Video_link, "https://youtu.be/Xb7Qa1Bh48");
        click(edit, R.id.BTsave);
        mine = next(edit);
        assertTrue(text(mine), text(mine).contains("Bhaktamar Stotra"));

        // A fresh category screen is started rather than going back from the uploads list.
        cats = start(VedioCategiryActivity.class, new Intent().putExtra("isNtfc", "0"));
        tap(cats, R.id.listViewNews, 1);
        Activity videos = next(cats);
        tap(videos, R.id.gridViewVideo, 0);
        Activity player = next(videos);
        // The player is matched by its simple class name as a string, so the class need not be
        // imported.
        assertEquals("Youtube_Activity", player.getClass().getSimpleName());
        String shown = text(player);
        // The description was set on add and left alone by the edit, so seeing it here shows the
        // edit kept it; the id comes from the link.
        assertTrue(shown, shown.contains("All 48 verses") && shown.contains("Xb7Qa1Bh48"));
    }
}
