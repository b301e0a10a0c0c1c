/*
 * Opens the Swayambhu menu and each screen behind its cards, checking what they show. Most of
 * these screens display a WebView with id wb_niyamavali. shownUrl takes the URL that WebView last
 * loaded from its Robolectric shadow, and read fetches that URL for real, so page content is
 * checked from the server's response rather than from rendering. The expected contest years come
 * from LocalDate.now(), so they follow the clock the tests run under.
 */
package com.raldetor.brandcommunity.jaijinendra.swayambhu;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.click;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.next;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.start;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.android.material.navigation.NavigationView;
import com.raldetor.brandcommunity.jaijinendra.AppDriver;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity.SwayambhuDashboardActivity;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity.SwayambhuMenuActivity;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity.SwayambhuNiyamawaliActivity;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity.SwayambhuPuraskardataActivity;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity.SwayambhuRegistrationActivity;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity.SwayambhuStartActivity;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity.SwayambhuVijetaListActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Swayambhu menu, the pages it opens and its dashboard. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1280dp")
public class SwayambhuMenuTest {

    @Before
    public void setUp() {
        // Runs before every test here, not once per class as in StartTest.
        AppDriver.backend();
    }

    @Test
    public void menuOpensEachPageWithTheStandInsContent() throws Exception {
        Activity menu = start(SwayambhuMenuActivity.class);
        assertTrue(page(menu, R.id.button_niyamavali).contains("Niyamavali"));
        assertTrue(page(menu, R.id.button_sanstha_parichay).contains("Swayambhu Prakashan Samiti"));
        assertTrue(page(menu, R.id.button_sampadkiya).contains("Sampadakiya"));
        assertTrue(page(menu, R.id.button_yojana).contains("Swikruti Pradan Yojana"));

        // winners: the spinner holds last year's contest, whose winners page is loaded
        click(menu, R.id.button_vijeta);
        Activity vijeta = next(menu);
        // The winners screen titles the previous contest, so the expected text is the current year
        // minus one.
        assertTrue(text(vijeta).contains("Swayambhu Pratiyogita " + (LocalDate.now().getYear() - 1)));
        // Only the prefix is compared, because the exam id after P_EXAMID= comes from the server's
        // contest data.
        assertTrue(shownUrl(vijeta).startsWith("http://quiz.example/mobile_project2.php?P_EXAMID="));

        click(menu, R.id.button_puraskar_data);
        Activity donors = next(menu);
        assertTrue(donors instanceof SwayambhuPuraskardataActivity);
        // The donors screen loads its list as a web page too, so the donor name is checked in the
        // fetched body.
        assertTrue(read(shownUrl(donors)).contains("Shri Mahavir Jain"));

        click(menu, R.id.button_sampark);
        Activity contact = next(menu);
        assertTrue(text(contact).contains("support@appmaker.example"));
        click(contact, R.id.tv_mobile1);
        // Tapping the first contact number must open the dialer with a tel: URI, not place a call.
        Intent dial = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9000000001", dial.getDataString());
    }

    @Test
    public void dashboardShowsTheContestAndLeadsToTakingPart() {
        Activity menu = start(SwayambhuMenuActivity.class);
        click(menu, R.id.button_sanmati_pratiyogita);
        Activity dashboard = next(menu);
        assertTrue(dashboard instanceof SwayambhuDashboardActivity);
        assertTrue(text(dashboard).contains("Swayambhu Pratiyogita " + LocalDate.now().getYear()));
        NavigationView drawer = dashboard.findViewById(R.id.nav_view);
        // The drawer entry is fired through its menu item rather than a tap on the drawer view.
        // next then returns the screen that item launched.
        drawer.getMenu().performIdentifierAction(R.id.mn_niyamavali, 0);
        assertTrue(next(dashboard) instanceof SwayambhuNiyamawaliActivity);
        click(dashboard, R.id.cv_swayambhu);
        assertTrue(next(dashboard) instanceof SwayambhuStartActivity);
    }

    @Test
    public void winnersListAndRegistrationScreensShowTheirLayouts() {
        Activity winners = start(SwayambhuVijetaListActivity.class);
        // Opened directly, without the exam id the menu path adds, the winners screen loads the
        // bare page URL.
        assertEquals("http://quiz.example/mobile_project2.php", shownUrl(winners));
        Activity registration = start(SwayambhuRegistrationActivity.class);
        ViewGroup content = registration.findViewById(android.R.id.content);
        // Registration is only checked to inflate a layout whose root is a LinearLayout.
        assertTrue(content.getChildAt(0) instanceof LinearLayout);
    }

    /** Taps the menu card and reads the page that the opened screen's WebView loads from the stand-in. */
    private static String page(Activity menu, int card) throws Exception {
        // next(menu) is the screen the card just opened, and its WebView's URL is what gets read.
        click(menu, card);
        return read(shownUrl(next(menu)));
    }

    private static String shownUrl(Activity screen) {
        // Every screen passed here must contain this id. Otherwise findViewById gives null and
        // shadowOf fails.
        WebView web = screen.findViewById(R.id.wb_niyamavali);
        return shadowOf(web).getLastLoadedUrl();
    }

    private static String read(String url) throws Exception {
        // Fetches the URL over the network, then decodes the whole body as UTF-8.
        // try-with-resources closes the stream even if reading throws.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
