/*
 * Adds and searches sadhu records in SadhuParichayActivity and checks how the add form handles
 * pictures. Each test stores the panth under Global.SADHU_LIST and passes the same panth as the
 * sadhu extra before starting the list. Records come either from the add form, reached through
 * BTadd, or from the add service. The list's search box filters them, and clearing it shows the
 * whole panth again. The last two tests answer the form's picture pick with a content URI. One URI
 * is from an unknown provider and must not crash the form; the other is from a test provider
 * serving a large photo, whose preview must come out smaller.
 */
package com.raldetor.brandcommunity.jaijinendra.directory;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.click;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.logIn;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.next;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.post;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.row;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.settle;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.start;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.tap;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.text;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.type;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.raldetor.brandcommunity.jaijinendra.Activity.Global;
import com.raldetor.brandcommunity.jaijinendra.Activity.SadhuParichayActivity;
import com.raldetor.brandcommunity.jaijinendra.AppDriver;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Utils.AppSharedPreference;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sadhu parichay, from the screen the main menu's Digamber sadhu tile opens. */
@RunWith(RobolectricTestRunner.class)
public class SadhuParichayTest {

    @Test
    public void addsASadhuWhoIsFoundInThePanthAndShown() {
        logIn(user("Prakash Jain"));
        // The stored panth and the extra match, so the list opens on Digamber.
        new AppSharedPreference(RuntimeEnvironment.getApplication()).save(Global.SADHU_LIST, "Digamber");
        Activity sadhus = start(SadhuParichayActivity.class, new Intent().putExtra("sadhu", "Digamber"));
        click(sadhus, R.id.BTadd);
        Activity add = next(sadhus);
        type(add, R.id.sadhutitle, "Muni Pranamsagar");
        ((Spinner) add.findViewById(R.id.SPpanth)).setSelection(1);
        type(add, R.id.city, "Sagar");
        type(add, R.id.sadhuinfo, "Disciple of Acharya Vidyasagar");
        // Saving opens the user's list, where the new title must appear.
        click(add, R.id.BTsave);
        Activity mine = next(add);
        assertTrue(text(mine).contains("Muni Pranamsagar"));

        click(mine, R.id.BTback);
        sadhus = next(mine);
        // A lower-case part of the title is searched, and the first result row is then tapped.
        type(sadhus, R.id.ETsearch, "pranam");
        click(sadhus, R.id.BTsearch);
        tap(sadhus, R.id.listViewSadhu, 0);
        Activity sadhu = next(sadhus);
        // Tapping the row must start DispSadhuActivity, which shows the info text.
        assertEquals("DispSadhuActivity", sadhu.getClass().getSimpleName());
        assertTrue(text(sadhu).contains("Disciple of Acharya Vidyasagar"));
    }

    @Test
    public void clearingTheSearchShowsTheWholePanthAgain() {
        String me = logIn(user("Sunil Jain"));
        // Two records in the same panth, in different cities, both with an empty sthumb.
        post("ws_sadhu_parichay_add.php", "device_id", me, "sadhutitle", "Muni Kshamasagar", "panth", "Sthanakvasi",
                "city", "Sagar", "sthumb", "", "sadhuinfo", "Poet and scholar");
        post("ws_sadhu_parichay_add.php", "device_id", me, "sadhutitle", "Muni Sudhasagar", "panth", "Sthanakvasi",
                "city", "Ujjain", "sthumb", "", "sadhuinfo", "Teacher of the sangh");
        new AppSharedPreference(RuntimeEnvironment.getApplication()).save(Global.SADHU_LIST, "Sthanakvasi");
        Activity sadhus = start(SadhuParichayActivity.class, new Intent().putExtra("sadhu", "Sthanakvasi"));
        type(sadhus, R.id.ETsearch, "kshama");
        click(sadhus, R.id.BTsearch);
        // The search for kshama must hide the other record.
        assertFalse(text(sadhus).contains("Muni Sudhasagar"));

        // An empty search followed by settle() must restore the list without pressing search.
        type(sadhus, R.id.ETsearch, "");
        settle();
        // Both records are back, and the one added second is in row 0.
        assertEquals(2, ((ListView) sadhus.findViewById(R.id.listViewSadhu)).getAdapter().getCount());
        assertTrue(text(row(sadhus, R.id.listViewSadhu, 0)).contains("Muni Sudhasagar"));
    }

    @Test
    public void aPictureFromAProviderOutsideTheMediaStoreDoesNotCrashTheForm() {
        logIn(user("Vimal Jain"));
        new AppSharedPreference(RuntimeEnvironment.getApplication()).save(Global.SADHU_LIST, "Digamber");
        Activity sadhus = start(SadhuParichayActivity.class, new Intent().putExtra("sadhu", "Digamber"));
        click(sadhus, R.id.BTadd);
        Activity form = next(sadhus);
        click(form, R.id.BTchoose);
        // The answer names a provider that is not registered. The test passes as long as handling
        // it throws nothing.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://cloud.test/photo/1")));
    }

    @Test
    public void aLargeCameraPhotoIsPreviewedDownscaled() throws Exception {
        logIn(user("Anil Jain"));
        new AppSharedPreference(RuntimeEnvironment.getApplication()).save(Global.SADHU_LIST, "Digamber");
        Activity sadhus = start(SadhuParichayActivity.class, new Intent().putExtra("sadhu", "Digamber"));
        click(sadhus, R.id.BTadd);
        Activity form = next(sadhus);
        // a 4000x3000 camera photo in the gallery
        File photo = File.createTempFile("photo", ".jpg");
        ImageIO.write(new BufferedImage(4000, 3000, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // The test Gallery provider is registered under the media authority, with its path set to
        // the photo, so the media URI below reads that file.
        Robolectric.setupContentProvider(AppDriver.Gallery.class, "media");
        AppDriver.Gallery.path = photo.getPath();
        click(form, R.id.BTchoose);
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        // The preview is taken from the bitmap in the sthumb ImageView.
        Bitmap shown = ((BitmapDrawable) ((ImageView) form.findViewById(R.id.sthumb)).getDrawable()).getBitmap();
        int screen = form.getResources().getDisplayMetrics().widthPixels;
        // The width must be below 4000 and at most twice the screen width. On a 480 px screen the
        // preview may be up to 960 px wide.
        assertTrue("preview " + shown.getWidth() + " wide on a " + screen + " px screen",
                shown.getWidth() < 4000 && shown.getWidth() <= 2 * screen);
    }
}
