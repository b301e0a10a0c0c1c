/*
 * Exercises the event screens: adding with a picture, editing from the uploads list, searching by
 * city, opening a result and liking it, plus a check that a search tapped twice does not repeat
 * results. News.login returns the user id, which is posted straight to the server scripts to read
 * or create events without going through the screens.
 */
package com.raldetor.brandcommunity.jaijinendra.news;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.click;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.field;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.inDialog;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.longTap;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.next;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.pickPicture;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.post;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.settle;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.start;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.tap;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.text;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.raldetor.brandcommunity.jaijinendra.Activity.EventActivity;
import com.raldetor.brandcommunity.jaijinendra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Events, from the screen the main menu's event tile opens. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    @Test
    public void addsEditsFindsAndLikesAnEvent() {
        // me is the id sent as device_id in the direct posts below.
        String me = News.login("Manoj Jain");
        Activity events = start(EventActivity.class, new Intent().putExtra("isNtfc", "0"));
        click(events, R.id.BTadd);
        Activity add = next(events);
        type(add, R.id.ETheading, "Mahavir Jayanti");
        type(add, R.id.ETdescription, "Procession and pravachan");
        type(add, R.id.ETcity, "Ujjain");
        type(add, R.id.ETstate, "Madhya Pradesh");
        pickPicture(add, R.id.BTchoose);
        click(add, R.id.BTsave);
        Activity mine = next(add);
        assertTrue(text(mine).contains("Mahavir Jayanti"));

        longTap(mine, R.id.listViewUploads, 0);
        inDialog(R.id.BTedit);
        Activity edit = next(mine);
        // Only the description changes here, and no new picture is picked.
        type(edit, R.id.ETdescription, "Procession, pravachan and bhojan");
        click(edit, R.id.BTsave);
        mine = next(edit);
        // The server's uploads list for this user must still give an ethumb inside the event image
        // folder after the edit.
        assertTrue(field(post("ws_upload_events_list.php", "device_id", me), "ethumb").contains("/eventimages/"));
        click(mine, R.id.BTback);
        events = next(mine);
        // The city was saved capitalised, so the search is expected to ignore case.
        type(events, R.id.ETsearch, "ujjain");
        click(events, R.id.BTsearch);
        tap(events, R.id.listViewEvent, 0);
        Activity detail = next(events);
        assertTrue(text(detail).contains("Procession, pravachan and bhojan"));
        click(detail, R.id.btnlike1);
        // The count must be exactly 1 after this user's first like.
        assertEquals("1", ((TextView) detail.findViewById(R.id.txtlike)).getText().toString());
    }

    @Test
    public void searchTappedTwiceListsEachEventOnce() {
        String me = News.login("Sunil Jain");
        // nanoTime makes the city unique, so only the event posted in this test can match the
        // search.
        String city = "Palitana" + System.nanoTime();
        // The event is created directly through the server script, with an empty ethumb.
        post("ws_event_add.php", "heading", "Navpad Oli", "description", "Ayambil", "city", city,
                "state", "Gujarat", "ethumb", "", "device_id", me);
        Activity events = start(EventActivity.class, new Intent().putExtra("isNtfc", "0"));
        type(events, R.id.ETsearch, city);
        // Two clicks are made back to back before settle, so both searches may be pending at once,
        // yet the list must still hold one row.
        events.findViewById(R.id.BTsearch).performClick();
        events.findViewById(R.id.BTsearch).performClick();
        settle();
        assertEquals(1, ((ListView) events.findViewById(R.id.listViewEvent)).getAdapter().getCount());
    }
}
