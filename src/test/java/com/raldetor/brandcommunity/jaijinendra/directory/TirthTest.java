/*
 * Exercises the tirth and temple screens under Robolectric. It covers adding a temple through the
 * form and finding it by state, adding schemes, likes, sharing images and the dharamtirth uploads
 * list. Most tests seed a temple with addTemple, which posts it for the logged-in user and reads
 * its tempId back. They then open TirthActivity or DispTempleActivity with that id and the extras
 * those screens read. Some tests cut the network through the ConnectivityManager shadow or destroy
 * the host activity mid-save, and pass when a prompt appears or nothing throws. The share tests
 * inspect the chooser's intent through sharedStreamScheme.
 */
package com.raldetor.brandcommunity.jaijinendra.directory;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.click;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.field;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.logIn;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.next;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.post;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.row;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.settle;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.start;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.tab;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.tap;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.text;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.type;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.raldetor.brandcommunity.jaijinendra.Activity.AddTempleProfileTab;
import com.raldetor.brandcommunity.jaijinendra.Activity.DispTempleActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.EditTirthActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.MyTempleUploadList;
import com.raldetor.brandcommunity.jaijinendra.Activity.TirthActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.TirthTab;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.Add_Fragment_Tirth_Events;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.Add_Fragment_Tirth_Info;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.Fragment_Tirth_Contact_Detail;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.Fragment_Tirth_Information;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.Fragment_Tirth_gallary;
import com.raldetor.brandcommunity.jaijinendra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Tirths and temples, from the screen the main menu's tirth tile opens. */
@RunWith(RobolectricTestRunner.class)
public class TirthTest {

    @Test
    public void addsATempleThatIsListedUnderItsStateAndShown() {
        logIn(user("Ashok Jain"));
        Activity tabs = start(TirthTab.class);
        click(tabs, R.id.BTadd);
        Activity add = next(tabs);
        type(add, R.id.tempTempleTitle, "Ranakpur Tirth");
        // The spinners below are set by index. The state index 20 is reused by the grid tap
        // further down, so the two must lead to the same state.
        type(add, R.id.tempMulnayak, "Adinath Bhagwan");
        ((Spinner) add.findViewById(R.id.SPstate)).setSelection(20);
        type(add, R.id.tempCity, "Sadri");
        type(add, R.id.tempAddres, "Ranakpur Road, Pali");
        type(add, R.id.tempJirnodharDescription, "Restored in 1953");
        ((Spinner) add.findViewById(R.id.SPpanth)).setSelection(2);
        ((Spinner) add.findViewById(R.id.SPtirth)).setSelection(2);
        click(add, R.id.BTsave);
        Activity mine = next(add);
        assertTrue(text(mine).contains("Ranakpur Tirth"));

        // Back from the uploads is expected to land on the tabs screen. Tapping grid tile 20 there
        // relies on it opening the temples of the state picked at spinner index 20.
        click(mine, R.id.BTback);
        tabs = next(mine);
        tap(tabs, R.id.gridViewGallary, 20);
        Activity temples = next(tabs);
        assertEquals("TempleActivity", temples.getClass().getSimpleName());
        tap(temples, R.id.listViewTemple, 0);
        Activity tirth = next(temples);
        assertEquals("TirthActivity", tirth.getClass().getSimpleName());
        String shown = text(tirth);
        // Both the mulnayak and the address typed into the form must reach the tirth page.
        assertTrue(shown, shown.contains("Adinath Bhagwan") && shown.contains("Ranakpur Road, Pali"));
    }

    @Test
    public void aSchemeAddedToMyTempleShowsInItsSchemesTab() {
        String me = logIn(user("Dinesh Jain"));
        // The temple is posted straight to the web service, with state passed as the string "20",
        // so this test needs no form.
        post("ws_temple_add.php", "device_id", me, "tempTitle", "Sonagiri", "Mulnayak", "Chandraprabhu",
                "country", "India", "state", "20", "city", "Datia");
        Activity tabs = start(TirthTab.class);
        // BTmy opens the user's own uploads, where the temple posted above is expected as the
        // first row.
        click(tabs, R.id.BTmy);
        Activity mine = next(tabs);
        // In the uploads, card_view3 of the first row is the control that leads to the temple's
        // schemes list.
        row(mine, R.id.listViewUploads, 0).findViewById(R.id.card_view3).performClick();
        Activity schemes = next(mine);
        click(schemes, R.id.BTadd);
        Activity add = next(schemes);
        type(add, R.id.edit_name, "Annadan");
        type(add, R.id.edit_Amount, "1100");
        type(add, R.id.edit_discription, "Meals for pilgrims");
        click(add, R.id.BTsave);
        schemes = next(add);
        assertTrue(text(schemes).contains("Annadan"));

        String tempId = field(post("ws_upload_tirth_list.php", "device_id", me), "tempId");
        // TirthActivity is opened with the id from the upload list. Pager page 3 holds the
        // schemes, and settle lets it load before the amount "1100" is looked for.
        Activity tirth = start(TirthActivity.class, new Intent().putExtra("tempId", tempId)
                .putExtra("tempTitle", "Sonagiri").putExtra("isNtfc", "0"));
        ((ViewPager) tirth.findViewById(R.id.pager)).setCurrentItem(3);
        settle();
        assertTrue(text(tirth).contains("1100"));

        Activity temple = start(DispTempleActivity.class, new Intent().putExtra("tempid", tempId).putExtra("isNtfc", "1"));
        // Like is tapped twice and the screen reopened. The stored count must read "1", so a
        // repeated tap by one user leaves exactly one like.
        click(temple, R.id.btnlike1);
        click(temple, R.id.btnlike1);
        temple = start(DispTempleActivity.class, new Intent().putExtra("tempid", tempId).putExtra("isNtfc", "1"));
        assertEquals("1", ((TextView) temple.findViewById(R.id.txtlike)).getText().toString());
    }

    @Test
    public void savingWithoutTheCountryListAsksForACountry() {
        logIn(user("Mahesh Jain"));
        Activity tabs = start(TirthTab.class);
        click(tabs, R.id.BTadd);
        // the phone loses its network as the add screen opens, so the country list never comes
        shadowOf((ConnectivityManager) tabs.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The shadow now reports no active network, so the add screen opened here cannot fetch its
        // countries. The save is then expected to stop at the country prompt.
        Activity add = next(tabs);
        type(add, R.id.tempTempleTitle, "Shikharji");
        type(add, R.id.tempMulnayak, "Parshvanath Bhagwan");
        click(add, R.id.BTsave);
        assertEquals("Please select Country", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savingAnEditWithoutTheCountryListAsksForACountry() {
        logIn(user("Vijay Jain"));
        // the phone has no network as the edit screen opens, so the country list never comes
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // Here the network is cut through the application's ConnectivityManager before the edit
        // screen starts, because no earlier activity exists to take it from.
        Activity edit = start(EditTirthActivity.class, new Intent().putExtra("tempId", "1"));
        type(edit, R.id.tempTempleTitle, "Shikharji");
        type(edit, R.id.tempMulnayak, "Parshvanath Bhagwan");
        click(edit, R.id.BTsave);
        assertEquals("Please select Country", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingTheEventTabWhileItSavesDoesNotCrash() {
        logIn(user("Suresh Jain"));
        // The host is built with a controller rather than start so that the test can drive pause,
        // stop and destroy itself. settle lets the tab fragments come up before tab finds one by
        // class.
        ActivityController<AddTempleProfileTab> host = Robolectric.buildActivity(AddTempleProfileTab.class).setup();
        settle();
        View events = tab(host.get(), Add_Fragment_Tirth_Events.class);
        ((EditText) events.findViewById(R.id.eventTitle)).setText("Mahavir Jayanti");
        ((EditText) events.findViewById(R.id.ETdate)).setText("2026-04-10");
        // The save is clicked with no settle after it, so its request is still pending when the
        // host is torn down.
        events.findViewById(R.id.BTsave).performClick();
        // the user leaves before the answer comes
        host.pause().stop().destroy();
        // settle after destroy delivers the late answer to a destroyed screen. With no assertion,
        // the test passes as long as nothing throws.
        settle();
    }

    @Test
    public void leavingTheTempleFormWhileItSavesDoesNotCrash() {
        logIn(user("Kamal Jain"));
        ActivityController<AddTempleProfileTab> host = Robolectric.buildActivity(AddTempleProfileTab.class).setup();
        settle();
        View info = tab(host.get(), Add_Fragment_Tirth_Info.class);
        ((EditText) info.findViewById(R.id.tempTempleTitle)).setText("Palitana");
        ((EditText) info.findViewById(R.id.tempMulnayak)).setText("Adinath Bhagwan");
        ((Spinner) info.findViewById(R.id.SPstate)).setSelection(11);
        ((EditText) info.findViewById(R.id.tempCity)).setText("Palitana");
        ((EditText) info.findViewById(R.id.tempAddres)).setText("Taleti Road");
        ((Spinner) info.findViewById(R.id.SPpanth)).setSelection(2);
        ((Spinner) info.findViewById(R.id.SPtirth)).setSelection(2);
        // As with the event tab, the form is filled on the fragment's own view and saved, then the
        // host is destroyed at once. settle then runs the answer after destroy.
        info.findViewById(R.id.BTsave).performClick();
        // the user leaves before the answer comes
        host.pause().stop().destroy();
        settle();
    }

    @Test
    public void theContactTabShowsTheTemplesCityAsStored() {
        String me = logIn(user("Ramesh Jain"));
        String tempId = addTemple(me, "Bawangaja", "Adinath", "20", "Barwani");
        Activity tirth = start(TirthActivity.class, new Intent().putExtra("tempId", tempId)
                .putExtra("tempTitle", "Bawangaja").putExtra("isNtfc", "0"));
        View contact = tab(tirth, Fragment_Tirth_Contact_Detail.class);
        // The exact text is pinned, trailing ", " included, so any change to how the contact tab
        // formats the city breaks this check.
        assertEquals("Barwani, ", ((TextView) contact.findViewById(R.id.usrCity)).getText().toString());
    }

    @Test
    public void aTempleThatCannotBeLoadedSaysSo() {
        logIn(user("Naresh Jain"));
        // The id given is one the test expects the server not to resolve, and the screen must
        // report that with a toast.
        start(DispTempleActivity.class, new Intent().putExtra("tempid", "999999").putExtra("isNtfc", "1"));
        assertEquals("Unable to load details", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingTheTempleImageBeforeItLoadsDoesNotCrash() {
        logIn(user("Prakash Jain"));
        Activity temple = start(DispTempleActivity.class, new Intent().putExtra("tempid", "1").putExtra("isNtfc", "0"));
        // The image is clicked right after start. The test has no assertion and passes if the
        // click throws nothing.
        click(temple, R.id.imgDetailImage);
    }

    @Test
    public void sharingATempleAttachesItsImageThroughTheFileProvider() {
        String me = logIn(user("Mukesh Jain"));
        String tempId = addTemple(me, "Mahavirji", "Mahavir", "29", "Karauli");
        Activity temple = start(DispTempleActivity.class, new Intent().putExtra("tempid", tempId).putExtra("isNtfc", "1"));
        // The share button starts a chooser. The attached image must be a content URI, the kind a
        // FileProvider hands out, rather than a file URI.
        click(temple, R.id.btnshare);
        assertEquals("content", sharedStreamScheme(temple));
    }

    @Test
    public void sharingATirthsInformationAttachesItsImageThroughTheFileProvider() {
        String me = logIn(user("Rajendra Jain"));
        String tempId = addTemple(me, "Kundalpur", "Adinath", "20", "Damoh");
        Activity tirth = start(TirthActivity.class, new Intent().putExtra("tempId", tempId)
                .putExtra("tempTitle", "Kundalpur").putExtra("isNtfc", "0"));
        // The share button sits in the information tab's fragment view, which tab finds by its
        // fragment class.
        tab(tirth, Fragment_Tirth_Information.class).findViewById(R.id.share).performClick();
        assertEquals("content", sharedStreamScheme(tirth));
    }

    @Test
    public void sharingAGalleryPictureAttachesItThroughTheFileProvider() {
        String me = logIn(user("Sanjay Jain"));
        String tempId = addTemple(me, "Girnar", "Neminath", "11", "Junagadh");
        // A gallery entry with an empty image gives the gallery one picture to tap. Pager page 4
        // holds the gallery, and it is settled before its grid is tapped.
        post("ws_temple_gallery_add.php", "device_id", me, "tempId", tempId, "gallaryimage", "");
        Activity tirth = start(TirthActivity.class, new Intent().putExtra("tempId", tempId)
                .putExtra("tempTitle", "Girnar").putExtra("isNtfc", "0"));
        ((ViewPager) tirth.findViewById(R.id.pager)).setCurrentItem(4);
        settle();
        // The first grid cell opens the picture screen, whose own share button is checked in the
        // same way as the others.
        tap(tab(tirth, Fragment_Tirth_gallary.class), R.id.gridViewGallary, 0);
        Activity picture = next(tirth);
        click(picture, R.id.pbtnshare);
        assertEquals("content", sharedStreamScheme(picture));
    }

    @Test
    public void myDharamtirthUploadsShowTheTempleAndItsRooms() {
        String me = logIn(user("Pankaj Jain"));
        String tempId = addTemple(me, "Shravanbelagola", "Bahubali", "16", "Hassan");
        // Rooms are added as a dharamtirth record for the temple. The uploads list opens in its
        // Dharamtirth mode through the Check extra, and the title key here is TempTitle, with a
        // capital T.
        post("ws_temple_dharamtirth_add.php", "device_id", me, "tempId", tempId, "rooms_ac", "12", "rooms_ac_rent", "800",
                "rooms_nonac", "40");
        Activity mine = start(MyTempleUploadList.class, new Intent().putExtra("Check", "Dharamtirth")
                .putExtra("tempId", tempId).putExtra("TempTitle", "Shravanbelagola"));
        String shown = text(row(mine, R.id.listViewUploads, 0));
        // The first row must show the temple title and the AC room count in the exact form "AC
        // rooms :12".
        assertTrue(shown, shown.contains("Shravanbelagola") && shown.contains("AC rooms :12"));
    }

    /** Posts a temple in India as the given user and returns its id from their list. */
    private static String addTemple(String me, String title, String mulnayak, String state, String city) {
        // Country is always India, while state and city are posted as given.
        post("ws_temple_add.php", "device_id", me, "tempTitle", title, "Mulnayak", mulnayak,
                "country", "India", "state", state, "city", city);
        // The id is read from the user's upload list rather than from the add call's answer, so
        // this relies on field finding the new temple's tempId there.
        return field(post("ws_upload_tirth_list.php", "device_id", me), "tempId");
    }

    /** The scheme of the stream in the share the screen last started through a chooser. */
    private static String sharedStreamScheme(Activity screen) {
        // getNextStartedActivity takes the chooser intent off the shadow's queue of started
        // activities, so each call consumes one. The real share intent sits inside it as
        // EXTRA_INTENT. If no share was started, or it has no EXTRA_STREAM, the chain throws and
        // the test fails.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        return share.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getScheme();
    }
}
