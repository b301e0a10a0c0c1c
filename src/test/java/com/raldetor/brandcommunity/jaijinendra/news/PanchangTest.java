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
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.raldetor.brandcommunity.jaijinendra.Activity.TodaysDay;
import com.raldetor.brandcommunity.jaijinendra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The panchang, from the screen the main menu's panchang item opens. */
@RunWith(RobolectricTestRunner.class)
public class PanchangTest {

    @Test
    public void showsThePanchangAndThoughtOfAPickedDay() {
        News.login("Kamal Jain");
        // the phone knows where it is (the screen looks for sunrise and sunset there)
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.72);
        here.setLongitude(75.86);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(here);
        Activity day = start(TodaysDay.class, new Intent().putExtra("isNtfc", "0").putExtra("lang_flag", "e"));
        click(day, R.id.button1);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2016, 2, 21);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        String shown = text(day);
        assertTrue(shown, shown.contains("Phalgun Shukla Trayodashi") && shown.contains("Magha")
                && shown.contains("Every soul is independent; none depends on another."));
    }
}
