package com.raldetor.brandcommunity.jaijinendra.news;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.start;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.text;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import java.time.LocalDate;

import com.raldetor.brandcommunity.jaijinendra.Activity.CelebrationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Celebrations, from the screen the main menu's birthday tile opens. */
@RunWith(RobolectricTestRunner.class)
public class CelebrationsTest {

    @Test
    public void showsWhoseBirthdayIsToday() {
        String born = LocalDate.now().minusYears(30).toString();
        News.login("Pooja Jain", "usrName", "Pooja Jain", "usrBirthday", born, "usrCity", "Indore");
        News.login("Rakesh Jain", "usrName", "Rakesh Jain", "usrBirthday", LocalDate.now().minusYears(30).minusDays(1).toString());
        Activity celebrations = start(CelebrationActivity.class, new Intent().putExtra("isNtfc", "0"));
        String shown = text(celebrations);
        assertTrue(shown, shown.contains("Pooja Jain") && !shown.contains("Rakesh Jain"));
    }
}
