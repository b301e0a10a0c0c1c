/*
 * Checks the panchang screen in three settings: a day picked from the date dialog, today under a
 * Hindi default locale, and the sunrise label with a GPS fix under India's time zone. The tests
 * read the screen text and compare the tithi and nakshatra lines, and the sunrise test works out
 * its expected label from the same sunrise service the screen queries. Default locale and time
 * zone are JVM-wide, so each test that changes one restores it in finally.
 */
package com.raldetor.brandcommunity.jaijinendra.news;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.click;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.field;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.post;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.settle;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.start;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.raldetor.brandcommunity.jaijinendra.Activity.TodaysDay;
import com.raldetor.brandcommunity.jaijinendra.R;

import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

/** The panchang, from the screen the main menu's panchang item opens. */
@RunWith(RobolectricTestRunner.class)
public class PanchangTest {

    @Test
    public void showsAndSharesThePanchangOfAPickedDay() {
        News.login("Kamal Jain");
        // lang_flag is e in every test here, and the labels checked are in English.
        Activity day = start(TodaysDay.class, new Intent().putExtra("isNtfc", "0").putExtra("lang_flag", "e"));
        click(day, R.id.button1);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 2 is the third month.
        picker.updateDate(2016, 2, 21);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        String shown = text(day);
        assertTrue(shown, shown.contains("Phalgun Shukla Trayodashi") && shown.contains("Magha")
                && shown.contains("Every soul is independent; none depends on another."));
        // Each label and its value sit on separate lines, so the screen text must join them with
        // newlines.
        assertTrue(shown, shown.contains("Tithi\nPhalgun Shukla Trayodashi\n") && shown.contains("Nakshatra\nMagha\n"));
        click(day, R.id.myshare);
        // The share button starts a chooser, and the share intent itself travels in the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(day).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text puts label and value on one line with a colon, unlike the screen.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Tithi: Phalgun Shukla Trayodashi"));
    }

    @Test
    public void loadsTodaysPanchangOnAHindiDevice() {
        Locale device = Locale.getDefault();
        // Only the default locale changes; lang_flag stays e, so the labels must still come out in
        // English.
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

    @Test
    public void showsTheSunriseInIndiaTimeOnADeviceInIndia() {
        TimeZone device = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            News.login("Kamal Jain");
            Application app = RuntimeEnvironment.getApplication();
            // The screen can read a location only when the permission is granted, location is
            // enabled and the GPS provider has a last known fix.
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            ShadowLocationManager gps = shadowOf(app.getSystemService(LocationManager.class));
            gps.setLocationEnabled(true);
            gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            Location indore = new Location(LocationManager.GPS_PROVIDER);
            // These coordinates match the lat and lng posted to the sunrise service below.
            indore.setLatitude(22.72);
            indore.setLongitude(75.86);
            gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, indore);
            Activity day = start(TodaysDay.class, new Intent().putExtra("isNtfc", "0").putExtra("lang_flag", "e"));
            // asked again after the day's panchang, which also fills the sunrise label, has loaded
            click(day, R.id.ll_location);
            // The date is formatted in the India default zone, giving the same day the screen asks
            // for.
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
            // field pulls the sunrise value from the service's reply, a UTC time in h:mm:ss a
            // form.
            String utc = field(post("http://api.example/json", "lat", "22.72", "lng", "75.86", "date", today), "sunrise");
            // India is UTC+5:30, and the screen shows sunrise 60 minutes earlier
            String india = LocalTime.parse(utc, DateTimeFormatter.ofPattern("h:mm:ss a", Locale.ENGLISH))
                    .plusMinutes(330 - 60).format(DateTimeFormatter.ofPattern("h:mm"));
            // Worked example: a UTC sunrise of 12:45:00 AM is 00:45; adding 330 - 60 = 270 minutes
            // gives 05:15, formatted as 5:15, so the label must read "5:15  AM" with two spaces.
            assertEquals(india + "  AM", ((TextView) day.findViewById(R.id.sunrise)).getText().toString());
        } finally {
            // The zone is restored even on failure, so later tests in the JVM see the original.
            TimeZone.setDefault(device);
        }
    }
}
