/*
 * Starts the celebration screen after saving profiles whose dates are set relative to today, so
 * each test holds on whatever day it runs. The birthday test reads the first screen, while the
 * anniversary test switches to the anniversary tab and searches within it.
 */
package com.raldetor.brandcommunity.jaijinendra.news;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.settle;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.start;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.tab;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.text;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import java.time.LocalDate;

import com.raldetor.brandcommunity.jaijinendra.Activity.CelebrationActivity;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.FragmentAnniversary;
import com.raldetor.brandcommunity.jaijinendra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Celebrations, from the screen the main menu's birthday tile opens. */
@RunWith(RobolectricTestRunner.class)
public class CelebrationsTest {

    @Test
    public void showsWhoseBirthdayIsToday() {
        // Going back thirty years keeps today's month and day, which is what has to match.
        String born = LocalDate.now().minusYears(30).toString();
        News.login("Pooja Jain", "usrName", "Pooja Jain", "usrBirthday", born, "usrCity", "Indore");
        // One day earlier makes Rakesh's birthday yesterday, so he must be left out.
        News.login("Rakesh Jain", "usrName", "Rakesh Jain", "usrBirthday", LocalDate.now().minusYears(30).minusDays(1).toString());
        Activity celebrations = start(CelebrationActivity.class, new Intent().putExtra("isNtfc", "0"));
        String shown = text(celebrations);
        assertTrue(shown, shown.contains("Pooja Jain") && !shown.contains("Rakesh Jain"));
    }

    @Test
    public void findsAnAnniversaryByAHindiName() {
        String married = LocalDate.now().minusYears(10).toString();
        // The display name is in Devanagari while the login name is in Latin script, and the
        // search runs on the display name.
        News.login("Sunil Jain", "usrName", "सुनील जैन", "usrAnniversary", married);
        News.login("Rakesh Jain", "usrName", "Rakesh Jain", "usrAnniversary", married);
        Activity celebrations = start(CelebrationActivity.class, new Intent().putExtra("isNtfc", "0"));
        // tab returns the anniversary fragment's view, so its search field and button are looked
        // up inside it rather than in the activity.
        View anniversaries = tab(celebrations, FragmentAnniversary.class);
        ((EditText) anniversaries.findViewById(R.id.ETsearch)).setText("सुनील");
        anniversaries.findViewById(R.id.BTsearch).performClick();
        // The click is made on the view directly, so settle is called before the text is read.
        settle();
        String shown = text(anniversaries);
        // Both users share the same date, so only the name search can separate them.
        assertTrue(shown, shown.contains("सुनील जैन") && !shown.contains("Rakesh Jain"));
    }
}
