/*
 * Checks that each main-menu tile, each drawer row and each options item starts its expected
 * screen or action. Drawer rows also switch the language, which is checked through the toolbar
 * title, and the last row logs out. A second test removes the app version record from the backend
 * and checks that no shown dialog calls the app outdated.
 */
package com.raldetor.brandcommunity.jaijinendra.account;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.backend;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.click;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.logIn;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.settle;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.start;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.tap;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.text;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import com.raldetor.brandcommunity.jaijinendra.Activity.Global;
import com.raldetor.brandcommunity.jaijinendra.Activity.MenuActivity;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Utils.AppSharedPreference;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main menu: its tiles, drawer and options menu open their screens; languages; logout. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Before
    public void setUp() {
        backend();
    }

    @Test
    public void everyItemOpensItsScreen() {
        logIn(user("Manoj Jain"));
        MenuActivity menu = start(MenuActivity.class);
        // Drains whatever the menu started while opening, so each tile's check below sees only
        // what that click started.
        started(menu);
        // Pairs of tile id and expected class names. A pair expecting two names, separated by a
        // space, means the click starts both, in that order.
        Object[] tiles = {R.id.sadhuParichay, "SadhuParichayActivity", R.id.iv_shwetambar, "SadhuParichayActivity",
                R.id.iv_sthanakwasi, "SadhuParichayActivity", R.id.jain_links, "UsefullLinksActivity",
                R.id.advertise, "AdvertisementActivity", R.id.matrimonial, "MatrimonyMeFamily",
                R.id.event, "EventActivity", R.id.jobOpening, "JobApplyActivity", R.id.thought, "TodayThoughtActivity",
                R.id.gallary, "GalleryCategiryActivity", R.id.news, "NewsActivity", R.id.videos, "VedioCategiryActivity",
                R.id.books, "BookCategiryActivity", R.id.magazine, "MagazineCategiryActivity",
                R.id.sankasamadhan, "SankaSamadhanActivity", R.id.audio, "AudioCategiryActivity",
                R.id.BTbussniss, "BusinessCategiryActivity", R.id.BTblood, "BloodGroupActivity",
                R.id.jainKnoledge, "JainKnowledgeActivity", R.id.tirth, "TirthTab", R.id.pandit, "PanditMusiciansActivity",
                R.id.recipy, "RecipeCategiryActivity", R.id.BThealthTips, "HealthTips", R.id.hospital, "HospitalActivity",
                R.id.education, "EducationInstituteActivity", R.id.socialgroup, "SocialGroupListActivity",
                R.id.chaturmas, "ChaturmasActivity", R.id.birth, "CelebrationActivity",
                R.id.tv_swayambhu_note, "SwayambhuMenuActivity", R.id.iv_swayambhu_pratiyogita, "SwayambhuMenuActivity",
                R.id.tv_yoajana_note, "SwayambhuYojanaActivity", R.id.jain_channel, "JainChannelActivity",
                R.id.iv_sanmati, "SanmatiMenuActivity SanmStartActivity", R.id.quiz, "StartActivity",
                R.id.minority, "MinorityActivity", R.id.text_panchang, "TodaysDay", R.id.iv_donate, "JJDonationActivity"};
        // Steps by 2 through the pairs: index i holds the id, and i + 1 holds the expected name.
        for (int i = 0; i < tiles.length; i += 2) {
            click(menu, (Integer) tiles[i]);
            assertEquals(tiles[i + 1], started(menu));
        }

        // Drawer rows 0 to 8 in order. The share row starts an intent with no component, so
        // `started` reports its action instead of a class.
        String[] drawer = {"AboutUsActivity", "ProfileTabActivity", "FamilyListActivity", "FindPeopleActivity",
                "TodaysDay", "CommonWallActivity", "TabMessagBox", "android.intent.action.SEND", "ComplaintListActivity"};
        for (int i = 0; i < drawer.length; i++) {
            tap(menu, R.id.listView, i);
            assertEquals(drawer[i], started(menu));
        }
        // Rows 9, 11 and 10 switch the language, each shown in the toolbar title; row 12 opens
        // change password.
        tap(menu, R.id.listView, 9);
        assertEquals("Jai Jinendra", title(menu));
        tap(menu, R.id.listView, 11);
        assertEquals("જય જિંદેન્દ્ર", title(menu));
        tap(menu, R.id.listView, 10);
        assertEquals("जय जिनेन्द्र", title(menu));
        tap(menu, R.id.listView, 12);
        assertEquals("ChangePasswordActivity", started(menu));

        shadowOf(menu).clickMenuItem(R.id.settings);
        // Peeking leaves the intent queued, so the `started` check just after still sees it.
        Intent settings = shadowOf(menu).peekNextStartedActivity();
        assertEquals("2.6.67", settings.getStringExtra("ver_code"));
        assertEquals("SettingActivity", started(menu));
        shadowOf(menu).clickMenuItem(R.id.share);
        assertEquals("android.intent.action.SEND", started(menu));
        shadowOf(menu).clickMenuItem(R.id.appupdate);
        // Lets the version check answer before the toast is read.
        settle();
        assertEquals("Your App is Already Updated.", ShadowToast.getTextOfLatestToast());

        // Row 13 logs out: login is started, the menu finishes, and the stored user id is cleared.
        tap(menu, R.id.listView, 13);
        assertEquals("LoginActivity", started(menu));
        assertTrue(menu.isFinishing());
        assertNull(new AppSharedPreference(RuntimeEnvironment.getApplication()).getValue(Global.USER_ID));
    }

    @Test
    public void aVersionCheckWithoutAnAnswerDoesNotClaimTheAppIsOutdated() {
        logIn(user("Manoj Jain"));
        // The version record is taken out of the backend's store, so the menu's version check gets
        // no answer.
        backend.Store.Table versions = backend.Backend.running().store().table("app_version");
        Map<String, String> version = versions.get("1");
        versions.delete("1");
        try {
            start(MenuActivity.class);
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                assertFalse(text(d.getWindow().getDecorView()).contains("older version"));
            }
        } finally {
            // The record goes back even when an assertion fails, leaving the store as it was.
            versions.insert(version);
        }
    }

    private static String title(MenuActivity menu) {
        return ((Toolbar) menu.findViewById(R.id.tool_bar)).getTitle().toString();
    }

    /** The screens (or actions) started since the last call, by class name, in order. */
    private static String started(MenuActivity menu) {
        // Robolectric hands back the most recent start first, so inserting each name at the front
        // restores start order. If A then B were started, the calls yield B, then A, and the
        // result is "A B".
        List<String> names = new ArrayList<>();
        Intent i;
        while ((i = shadowOf(menu).getNextStartedActivity()) != null) {
            names.add(0, i.getComponent() == null ? i.getAction()
                    : i.getComponent().getClassName().substring(i.getComponent().getClassName().lastIndexOf('.') + 1));
        }
        return String.join(" ", names);
    }
}
