/*
 * Registers through both older profile forms in turn. Each must show the success toast, start
 * MenuActivity, and make the user findable by the search service. A second test runs the local
 * database's upgrade and expects it to leave the quiz table empty. Phone-state and SMS permissions
 * are granted before each test, ahead of starting any form.
 */
package com.raldetor.brandcommunity.jaijinendra.account;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.backend;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.click;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.pick;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.post;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.start;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.raldetor.brandcommunity.jaijinendra.Activity.DatabaseHandler;
import com.raldetor.brandcommunity.jaijinendra.Activity.MenuActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.RegisterProfileActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.UserProfileActivity;
import com.raldetor.brandcommunity.jaijinendra.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The older registration forms, started as the host starts a declared activity. */
@RunWith(RobolectricTestRunner.class)
public class OlderRegistrationTest {

    @Before
    public void setUp() {
        backend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_SMS);
    }

    @Test
    public void bothFormsRegisterAndOpenTheMenu() {
        String[] mobiles = {"9700000011", "9700000012"};
        Class<?>[] forms = {RegisterProfileActivity.class, UserProfileActivity.class};
        for (int i = 0; i < forms.length; i++) {
            Activity form = start(forms[i].asSubclass(Activity.class));
            type(form, R.id.editUserName, "Pramod Jain");
            type(form, R.id.editEmail, "pramod" + i + "@example.com");
            type(form, R.id.editMobileNumber, mobiles[i]);
            // pick() chooses spinner entries by position: 1 for panth, 2 for profession.
            pick(form, R.id.SPpanth, 1);
            pick(form, R.id.SPprofession, 2);
            type(form, R.id.ETcity, "Indore");
            click(form, R.id.btnSubmit);
            assertEquals("Registered Successfully.", ShadowToast.getTextOfLatestToast());
            // The next started activity is read from the form's shadow, so the form must have
            // started the menu by the time the toast is shown.
            Intent menu = shadowOf(form).getNextStartedActivity();
            assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
            // The search uses lower-case "pramod" and "indore" against "Pramod Jain" and "Indore",
            // plus this pass's mobile, and expects this pass's email in the result.
            assertTrue(post("ws_user_searching.php", "usrName", "pramod", "usrCity", "indore",
                    "usrContact", mobiles[i]).contains("pramod" + i + "@example.com"));
        }
    }

    @Test
    public void anUpgradeOfTheLocalDatabaseMakesItsTablesAgain() {
        DatabaseHandler handler = new DatabaseHandler(RuntimeEnvironment.getApplication());
        // Upgrading from version 1 to 2 on an open writable database must leave the tables in
        // place but empty, so getAllQuiz() then returns no rows.
        handler.onUpgrade(handler.getWritableDatabase(), 1, 2);
        assertTrue(handler.getAllQuiz().isEmpty());
    }
}
