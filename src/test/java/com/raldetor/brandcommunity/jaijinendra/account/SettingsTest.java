/*
 * Opens SettingActivity for a signed-in user with a version code in its intent. It turns
 * notifications off and hides the phone number, then checks that both choices reached the
 * notification service as "n". Each change is followed by settle(), so the saved values are read
 * only after the screen has sent them. Last, the terms text must open a dialog.
 */
package com.raldetor.brandcommunity.jaijinendra.account;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.backend;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.click;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.field;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.logIn;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.post;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.settle;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.start;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.text;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;

import com.raldetor.brandcommunity.jaijinendra.Activity.SettingActivity;
import com.raldetor.brandcommunity.jaijinendra.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Settings, as the menu's options menu opens them (with the app's version). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() {
        backend();
    }

    @Test
    public void turnOffNotificationsAndHidePhone() {
        String id = user("Ashok Jain");
        logIn(id);
        Activity settings = start(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SettingActivity.class).putExtra("ver_code", "2.6.67"));
        // The version passed as ver_code must be shown on screen.
        assertTrue(text(settings).contains("2.6.67"));
        CompoundButton notifications = settings.findViewById(R.id.switch1);
        // Notifications start on for a new user, so setting the switch to false below is a real
        // change.
        assertTrue(notifications.isChecked());

        notifications.setChecked(false);
        settle();
        // After notifications are turned off, the hide-phone option must be on screen.
        assertTrue(text(settings).contains("Hide my phone number"));
        ((CompoundButton) settings.findViewById(R.id.checkbox1)).setChecked(true);
        settle();
        // Both fields are read from one response of the service for this user.
        String saved = post("ws_notification_new.php", "device_id", id);
        assertEquals("n", field(saved, "usrNotification"));
        assertEquals("n", field(saved, "usrShowPhone"));

        // The terms text opens an alert dialog, which must be showing.
        click(settings, R.id.textTC);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
