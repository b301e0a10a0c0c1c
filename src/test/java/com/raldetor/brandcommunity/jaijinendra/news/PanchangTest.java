package com.raldetor.brandcommunity.jaijinendra.news;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.click;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.settle;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.start;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.text;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.raldetor.brandcommunity.jaijinendra.Activity.TodaysDay;
import com.raldetor.brandcommunity.jaijinendra.R;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The panchang, from the screen the main menu's panchang item opens. */
@RunWith(RobolectricTestRunner.class)
public class PanchangTest {

    @Test
    public void showsAndSharesThePanchangOfAPickedDay() {
        News.login("Kamal Jain");
        Activity day = start(TodaysDay.class, new Intent().putExtra("isNtfc", "0").putExtra("lang_flag", "e"));
        click(day, R.id.button1);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2016, 2, 21);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        String shown = text(day);
        assertTrue(shown, shown.contains("Phalgun Shukla Trayodashi") && shown.contains("Magha")
                && shown.contains("Every soul is independent; none depends on another."));
        assertTrue(shown, shown.contains("Tithi\nPhalgun Shukla Trayodashi\n") && shown.contains("Nakshatra\nMagha\n"));
        click(day, R.id.myshare);
        Intent chooser = shadowOf(day).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Tithi: Phalgun Shukla Trayodashi"));
    }

    @Test
    public void loadsTodaysPanchangOnAHindiDevice() {
        Locale device = Locale.getDefault();
        Locale.setDefault(new Locale("hi", "IN"));
        try {
            News.login("Kamal Jain");
            Activity day = start(TodaysDay.class, new Intent().putExtra("isNtfc", "0").putExtra("lang_flag", "e"));
            String shown = text(day);
            assertTrue(shown, shown.contains("Tithi\nShukla Panchami\n") && shown.contains("Nakshatra\nRohini\n"));
        } finally {
            Locale.setDefault(device);
        }
    }
}
