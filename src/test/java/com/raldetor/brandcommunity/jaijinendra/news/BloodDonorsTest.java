/*
 * Checks the blood group search: two donors in one city with different groups are saved, and only
 * the one matching the picked group is listed, with a city label.
 */
package com.raldetor.brandcommunity.jaijinendra.news;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.click;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.pick;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.start;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.text;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.type;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.raldetor.brandcommunity.jaijinendra.Activity.BloodGroupActivity;
import com.raldetor.brandcommunity.jaijinendra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Blood donors, from the screen the main menu's blood group tile opens. */
@RunWith(RobolectricTestRunner.class)
public class BloodDonorsTest {

    @Test
    public void findsDonorsOfAGroupInACity() {
        // Profile fields follow the name as key-value pairs and are saved before login.
        News.login("Deepak Jain", "usrName", "Deepak Jain", "usrBlood", "B+", "usrCity", "Bhopal");
        News.login("Neha Jain", "usrName", "Neha Jain", "usrBlood", "O+", "usrCity", "Bhopal");
        Activity blood = start(BloodGroupActivity.class);
        // The city is typed in lower case while the profile stores it capitalised, so the search
        // must ignore case.
        type(blood, R.id.ETcity, "bhopal");
        // Position 3 is picked; the assertion needs it to select Deepak's group and not Neha's.
        pick(blood, R.id.SPblood, 3);
        click(blood, R.id.search);
        String shown = text(blood);
        assertTrue(shown, shown.contains("Deepak Jain") && shown.contains("City : Bhopal") && !shown.contains("Neha Jain"));
    }
}
