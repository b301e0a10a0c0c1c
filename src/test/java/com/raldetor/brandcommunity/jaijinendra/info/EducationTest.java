/*
 * Covers education institutes under Robolectric. In one test an institute is added through the
 * form, then searched for, opened and liked. In the other one is posted straight to
 * ws_education_add.php, and the search list is checked after its button is tapped twice without
 * waiting.
 */
package com.raldetor.brandcommunity.jaijinendra.info;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.click;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.logIn;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.next;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.post;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.settle;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.start;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.tap;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.text;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.type;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.raldetor.brandcommunity.jaijinendra.Activity.*;
import com.raldetor.brandcommunity.jaijinendra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Education institutes, from the screen the main menu's education tile opens. */
@RunWith(RobolectricTestRunner.class)
public class EducationTest {

    @Test
    public void addsAnInstituteThatIsFoundShownAndLiked() {
        logIn(user("Meena Jain"));
        Activity list = start(EducationInstituteActivity.class);
        click(list, R.id.BTadd);
        Activity add = next(list);
        type(add, R.id.educTitle, "Mahavir Vidyalaya");
        type(add, R.id.educAddress, "Near Kanch Mandir");
        type(add, R.id.abDisc, "Primary school with Jain studies.");
        type(add, R.id.mobno, "9425011122");
        type(add, R.id.ETcity, "Indore");
        type(add, R.id.ETstate, "Madhya Pradesh");
        click(add, R.id.BTsave);
        Activity mine = next(add);
        assertTrue(text(mine).contains("Mahavir Vidyalaya"));

        // The list is started again so that it loads with the new institute. The lower-case
        // "vidyalaya" must match "Mahavir Vidyalaya".
        list = start(EducationInstituteActivity.class);
        type(list, R.id.ETsearch, "vidyalaya");
        click(list, R.id.BTsearch);
        tap(list, R.id.listViewNews, 0);
        Activity school = next(list);
        assertTrue(text(school).contains("Near Kanch Mandir"));
        // A new institute starts with no likes, so one tap shows "1".
        click(school, R.id.btnlike1);
        assertEquals("1", ((TextView) school.findViewById(R.id.txtlike)).getText().toString());
    }

    @Test
    public void searchTappedTwiceListsEachInstituteOnce() {
        String me = logIn(user("Rekha Jain"));
        // The nanoTime suffix makes the city unique to this run. Only the institute posted here
        // can match, so any count above 1 is a duplicate.
        String city = "Shravanabelagola" + System.nanoTime();
        // Every field the service takes is posted, with empty strings for the thumbnail, email and
        // web.
        post("ws_education_add.php", "educTitle", "Bahubali Gurukul", "educAddress", "Vindhyagiri",
                "abDisc", "Residential school.", "mobno", "9448012345", "educThumb", "", "city", city,
                "state", "Karnataka", "email", "", "web", "", "device_id", me);
        Activity list = start(EducationInstituteActivity.class);
        type(list, R.id.ETsearch, city);
        // Both clicks happen with no settle between them, so two searches are in flight. The
        // single settle then delivers both answers, and the list must hold the institute once, not
        // once per answer.
        list.findViewById(R.id.BTsearch).performClick();
        list.findViewById(R.id.BTsearch).performClick();
        settle();
        assertEquals(1, ((ListView) list.findViewById(R.id.listViewNews)).getAdapter().getCount());
    }
}
