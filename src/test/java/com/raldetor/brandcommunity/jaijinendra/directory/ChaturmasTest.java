/*
 * Adds a chaturmas through the add form and follows it from the user's list back to the search,
 * then into DispChatumaasActivity. A second test seeds a chaturmas through the add service and
 * opens it as a push would. The isNtfc extra is "0" on the normal path, and "1" with a
 * pushNotificationId when the screen is reached from a notification.
 */
package com.raldetor.brandcommunity.jaijinendra.directory;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.click;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.field;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.logIn;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.next;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.post;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.start;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.tap;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.text;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.type;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.raldetor.brandcommunity.jaijinendra.Activity.ChaturmasActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.DispChatumaasActivity;
import com.raldetor.brandcommunity.jaijinendra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chaturmas, from the screen the main menu's chaturmas tile opens. */
@RunWith(RobolectricTestRunner.class)
public class ChaturmasTest {

    @Test
    public void addsAChaturmasThatIsFoundAndShown() {
        logIn(user("Sanjay Jain"));
        // isNtfc "0" starts the list as from the menu, not from a push.
        Activity list = start(ChaturmasActivity.class, new Intent().putExtra("isNtfc", "0"));
        click(list, R.id.BTadd);
        Activity add = next(list);
        type(add, R.id.sadhuTitle, "Muni Sudhasagar");
        type(add, R.id.address, "Digamber Jain Mandir, MG Road");
        type(add, R.id.city, "Indore");
        type(add, R.id.contactpname, "Naresh Jain");
        type(add, R.id.mobno, "9425012345");
        click(add, R.id.BTsave);
        // Saving opens the next screen, which lists the new entry by its title.
        Activity mine = next(add);
        assertTrue(text(mine).contains("Muni Sudhasagar"));

        // Back from that list must start the chaturmas list again as the next activity.
        click(mine, R.id.BTback);
        list = next(mine);
        // "indore" in lower case is searched for the city Indore, and the first result row is the
        // new entry.
        type(list, R.id.ETsearch, "indore");
        click(list, R.id.BTsearch);
        tap(list, R.id.list1, 0);
        Activity stay = next(list);
        assertEquals("DispChatumaasActivity", stay.getClass().getSimpleName());
        String shown = text(stay);
        // The address and the contact name must both be shown. The whole text is the failure
        // message.
        assertTrue(shown, shown.contains("Digamber Jain Mandir, MG Road") && shown.contains("Naresh Jain"));
    }

    @Test
    public void aPushShowsTheChaturmasItNames() {
        String me = logIn(user("Sanjay Jain"));
        post("ws_chaturmaas_add.php", "device_id", me, "sadhuTitle", "Aryika Purnamati", "address", "Parshvanath Mandir, Sadar",
                "city", "Jabalpur", "contactpname", "Ramesh Jain", "mobno", "9425011111", "sthumb", "");
        // The cId of the first search result for "Purnamati" is the id the push hands over.
        String id = field(post("ws_chaturmaas_list.php", "search", "Purnamati"), "cId");
        // isNtfc "1" with that id makes the screen load that one record.
        Activity shown = start(DispChatumaasActivity.class, new Intent().putExtra("isNtfc", "1").putExtra("pushNotificationId", id));
        assertTrue(text(shown).contains("Parshvanath Mandir, Sadar"));
    }
}
