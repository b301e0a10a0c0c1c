/*
 * Checks that the useful-links screen lists the links it loads, and that tapping one hands its URL
 * to a view intent rather than opening it inside the app.
 */
package com.raldetor.brandcommunity.jaijinendra.media;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.logIn;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.start;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.tap;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.text;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.raldetor.brandcommunity.jaijinendra.Activity.UsefullLinksActivity;
import com.raldetor.brandcommunity.jaijinendra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Useful links, from the screen the main menu's links tile opens (an https script). */
@RunWith(RobolectricTestRunner.class)
public class LinksTest {

    @Test
    public void listsTheLinksAndOpensOne() {
        logIn(user("Kiran Jain"));
        // This screen is started with no extras, unlike the media screens, which take isNtfc.
        Activity links = start(UsefullLinksActivity.class);
        assertTrue(text(links), text(links).contains("Tirthankaras"));
        // Taps row 1. The started intent must be ACTION_VIEW with that row's link as its data, so
        // the link opens in whatever app handles it.
        tap(links, R.id.listView, 1);
        Intent opened = shadowOf(links).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://links-service.example/tirthankaras.html", opened.getDataString());
    }
}
