/*
 * Drives the photo gallery under Robolectric. The first test adds a photo through the UI and opens
 * it from its category; it also reads the backend listing to check where the thumbnail is stored.
 * The second test posts two photos straight into one category and checks that sharing, after
 * stepping to the next photo, sends the photo now on screen.
 */
package com.raldetor.brandcommunity.jaijinendra.media;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.click;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.field;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.logIn;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.next;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.pick;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.pickPicture;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.post;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.start;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.tap;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.text;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.type;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.raldetor.brandcommunity.jaijinendra.Activity.GallaryActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.GalleryCategiryActivity;
import com.raldetor.brandcommunity.jaijinendra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Photo gallery, from the screen the main menu's gallery tile opens. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Test
    public void addsAPhotoThatOpensFromItsCategory() {
        String user = logIn(user("Neha Jain"));
        Activity cats = start(GalleryCategiryActivity.class, new Intent().putExtra("isNtfc", "0"));
        click(cats, R.id.BTadd);
        Activity add = next(cats);
        type(add, R.id.image_title, "Mahavir Jayanti Shobhayatra");
        pick(add, R.id.SPcategories, 1);
        pickPicture(add, R.id.BTchoose);
        // The second choose button also takes a picture. The stored thumbnail must land under a
        // gallaryThumb path, which the listing below checks.
        pickPicture(add, R.id.BTchoose2);
        click(add, R.id.BTsave);
        Activity mine = next(add);
        assertTrue(text(mine), text(mine).contains("Mahavir Jayanti"));
        String listed = post("ws_upload_gallery_list.php", "device_id", user);
        assertTrue(listed, field(listed, "image_thumb").contains("/gallaryThumb/"));

        cats = start(GalleryCategiryActivity.class, new Intent().putExtra("isNtfc", "0"));
        // Row 1 of the category list is expected to be the category picked as spinner choice 1, so
        // the new photo is grid item 0.
        tap(cats, R.id.listViewNews, 1);
        Activity photos = next(cats);
        tap(photos, R.id.gridViewGallary, 0);
        Activity photo = next(photos);
        // Checks by simple class name that tapping a grid item opens the photo display screen.
        assertEquals("DispPhotoActivity", photo.getClass().getSimpleName());
        assertTrue(text(photo), text(photo).contains("Mahavir Jayanti Shobhayatra"));
    }

    @Test
    public void sharesThePhotoNowShownAfterNext() {
        String user = logIn(user("Ritu Jain"));
        // Each seeded photo uses its name as its title and in both image URLs, so the shared text
        // shows which photo was shared. For example, a title of mandir must give a URL ending in
        // mandir.jpg.
        for (String name : new String[]{"pratima", "mandir"}) {
            post("ws_gallery_add.php", "device_id", user, "image_title", name, "type", "77",
                    "image_thumb", "http://files.example/" + name + ".jpg", "image_big", "http://files.example/" + name + ".jpg");
        }
        // The gallery screen is started directly on category 77, where the two photos were posted.
        Activity photos = start(GallaryActivity.class, new Intent().putExtra("cat_id", "77").putExtra("name", "Mandir").putExtra("isTarunSagarm", "0"));
        tap(photos, R.id.gridViewGallary, 0);
        Activity photo = next(photos);
        String first = ((TextView) photo.findViewById(R.id.txtTitle)).getText().toString();
        click(photo, R.id.next);
        String shown = ((TextView) photo.findViewById(R.id.txtTitle)).getText().toString();
        // The next button must change the displayed photo; otherwise the share check below could
        // pass on the first photo.
        assertNotEquals(first, shown);
        click(photo, R.id.pbtnshare);
        // Sharing starts a chooser, and the real share intent sits in its EXTRA_INTENT extra. Its
        // text must be the URL of the photo shown after next, not the one first tapped.
        Intent chooser = shadowOf(photo).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://files.example/" + shown + ".jpg", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
