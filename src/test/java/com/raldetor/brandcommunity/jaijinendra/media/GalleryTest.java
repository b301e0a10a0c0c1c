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
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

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
        pickPicture(add, R.id.BTchoose2);
        click(add, R.id.BTsave);
        Activity mine = next(add);
        assertTrue(text(mine), text(mine).contains("Mahavir Jayanti"));
        String listed = post("ws_upload_gallery_list.php", "device_id", user);
        assertTrue(listed, field(listed, "image_thumb").contains("/gallaryThumb/"));

        cats = start(GalleryCategiryActivity.class, new Intent().putExtra("isNtfc", "0"));
        tap(cats, R.id.listViewNews, 1);
        Activity photos = next(cats);
        tap(photos, R.id.gridViewGallary, 0);
        Activity photo = next(photos);
        assertEquals("DispPhotoActivity", photo.getClass().getSimpleName());
        assertTrue(text(photo), text(photo).contains("Mahavir Jayanti Shobhayatra"));
    }
}
