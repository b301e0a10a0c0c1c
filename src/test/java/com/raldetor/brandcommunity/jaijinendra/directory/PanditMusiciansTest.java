/*
 * Adds and edits pandit and musician records through PanditMusiciansActivity, and checks where
 * they are listed and what is saved. A record is added from the tab screen's add button and shown
 * in the user's own uploads list. It is edited from the dialog that a long tap on its row opens,
 * then listed back on the tab screen. In the first test, title position 2 puts the record under
 * musicians only. The last test seeds a musician through the service and opens
 * DispSangeetkarActivity with its sid.
 */
package com.raldetor.brandcommunity.jaijinendra.directory;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.click;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.field;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.logIn;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.longTap;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.next;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.post;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.start;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.tab;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.text;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.type;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import com.raldetor.brandcommunity.jaijinendra.Activity.DispSangeetkarActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.PanditMusiciansActivity;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.Fragment_Musicians_List;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.Fragment_Pandit_List;
import com.raldetor.brandcommunity.jaijinendra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Pandits and musicians, from the screen the main menu's pandit tile opens. */
@RunWith(RobolectricTestRunner.class)
public class PanditMusiciansTest {

    @Test
    public void addsAndEditsAMusicianWhoIsListedUnderMusiciansOnly() {
        logIn(user("Vijay Jain"));
        Activity tabs = start(PanditMusiciansActivity.class);
        click(tabs, R.id.BTadd);
        Activity add = next(tabs);
        type(add, R.id.sName, "Anil Bhajan Mandal");
        type(add, R.id.sAddres, "12 Jain Mandir Marg");
        type(add, R.id.mobno, "9812345678");
        type(add, R.id.ETcity, "Bhopal");
        type(add, R.id.ETstate, "Madhya Pradesh");
        click(add, R.id.BTsave);
        // Saving with no title chosen is refused with a toast and opens no next screen.
        assertEquals("Please select Title", ShadowToast.getTextOfLatestToast());
        ((Spinner) add.findViewById(R.id.SPtitle)).setSelection(2);
        click(add, R.id.BTsave);
        // After a successful save the tab screen is finishing, so the back button later must start
        // it again.
        assertTrue(tabs.isFinishing());
        Activity mine = next(add);
        assertTrue(text(mine).contains("Anil Bhajan Mandal"));
        // A long tap on the first uploaded row opens a dialog, and its edit button starts the edit
        // form.
        longTap(mine, R.id.listViewUploads, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.BTedit).performClick();
        Activity edit = next(mine);
        type(edit, R.id.sName, "Anil Sangeet Mandal");
        click(edit, R.id.BTsave);
        // Saving the edit returns to the uploads list, which shows the new name.
        mine = next(edit);
        assertTrue(text(mine).contains("Anil Sangeet Mandal"));

        click(mine, R.id.BTback);
        tabs = next(mine);
        assertEquals(PanditMusiciansActivity.class, tabs.getClass());
        String musicians = text(tab(tabs, Fragment_Musicians_List.class));
        // The musicians tab shows the record with the signed-in user's name beside it. The whole
        // tab text is the failure message.
        assertTrue(musicians, musicians.contains("Anil Sangeet Mandal") && musicians.contains("Vijay Jain"));
        // The same record must not appear on the pandit tab.
        assertFalse(text(tab(tabs, Fragment_Pandit_List.class)).contains("Anil Sangeet Mandal"));
    }

    @Test
    public void savesAWebAddressWithAPathOrACountryDomain() {
        String me = logIn(user("Rakesh Jain"));
        Activity tabs = start(PanditMusiciansActivity.class);
        click(tabs, R.id.BTadd);
        Activity add = next(tabs);
        ((Spinner) add.findViewById(R.id.SPtitle)).setSelection(1);
        type(add, R.id.sName, "Pt Mahesh Shastri");
        type(add, R.id.sAddres, "5 Bada Jain Mandir");
        type(add, R.id.mobno, "9812345679");
        type(add, R.id.ETcity, "Indore");
        type(add, R.id.ETstate, "Madhya Pradesh");
        click(add, R.id.BTsave);
        Activity mine = next(add);
        longTap(mine, R.id.listViewUploads, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.BTedit).performClick();
        Activity edit = next(mine);
        // The address has both a path and a country domain (.co.in), and the save must accept it.
        type(edit, R.id.ETweb, "https://www.jainpandit.co.in/about-us");
        click(edit, R.id.BTsave);
        // A finishing edit screen shows the save went through.
        assertTrue(edit.isFinishing());
        // The stored web value must still end with the path.
        assertTrue(field(post("ws_upload_pandit_list.php", "device_id", me), "web").endsWith("about-us"));
    }

    @Test
    public void theMusicianScreenShowsTheFetchedRecord() {
        String me = logIn(user("Sunil Jain"));
        // The musician is seeded with the title Sangitkar, so each shown field can be compared
        // with what was sent.
        post("ws_sangitkar_add.php", "device_id", me, "sTitle", "Sangitkar", "sName", "Sunil Bhajan Mandal",
                "sAddres", "7 Mandir Marg", "mobno", "9812345670");
        // The sid is read from this user's upload list response.
        String sid = field(post("ws_upload_pandit_list.php", "device_id", me), "sid");
        Activity musician = start(DispSangeetkarActivity.class, new Intent().putExtra("sid", sid));
        // Each of the four fields must hold exactly the value sent.
        assertEquals("Sangitkar", ((TextView) musician.findViewById(R.id.sTitle)).getText().toString());
        assertEquals("Sunil Bhajan Mandal", ((TextView) musician.findViewById(R.id.sName)).getText().toString());
        assertEquals("7 Mandir Marg", ((TextView) musician.findViewById(R.id.sAddress)).getText().toString());
        assertEquals("9812345670", ((TextView) musician.findViewById(R.id.mobno)).getText().toString());
    }
}
