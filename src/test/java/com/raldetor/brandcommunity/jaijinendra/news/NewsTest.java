/*
 * Tests the news screens: adding with a picture, editing from the uploads list, searching, opening
 * a result and liking it, and a search that finds nothing. One test logs in without News.login, so
 * the phone-state permission stays ungranted, and checks that the add flow still reaches the
 * user's list.
 */
package com.raldetor.brandcommunity.jaijinendra.news;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.click;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.field;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.inDialog;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.logIn;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.longTap;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.next;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.pickPicture;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.post;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.start;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.tap;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.text;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.type;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.user;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.raldetor.brandcommunity.jaijinendra.Activity.NewsActivity;
import com.raldetor.brandcommunity.jaijinendra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** News, from the screen the main menu's news tile opens. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Test
    public void addsEditsFindsAndLikesANews() {
        String me = News.login("Anil Jain");
        Activity news = start(NewsActivity.class, new Intent().putExtra("isNtfc", "0"));
        click(news, R.id.BTadd);
        Activity add = next(news);
        type(add, R.id.NewsTitle, "Rath yatra on Sunday");
        type(add, R.id.newsDesc, "From the Bada Mandir at 9 am.");
        pickPicture(add, R.id.BTchoose);
        click(add, R.id.BTsave);
        Activity mine = next(add);
        assertTrue(text(mine).contains("Rath yatra on Sunday"));

        longTap(mine, R.id.listViewUploads, 0);
        inDialog(R.id.BTedit);
        Activity edit = next(mine);
        type(edit, R.id.NewsTitle, "Rath yatra on Monday");
        click(edit, R.id.BTsave);
        mine = next(edit);
        // The server's list for this user must still give a thumbnail inside the news image folder
        // after an edit that picked no new picture.
        assertTrue(field(post("ws_upload_news_list.php", "device_id", me), "NewsThumb").contains("/newsimages/"));
        click(mine, R.id.BTback);
        news = next(mine);
        // A lower-case word from the edited title, so matching must ignore case and use the new
        // title.
        type(news, R.id.ETsearch, "monday");
        click(news, R.id.BTsearch);
        tap(news, R.id.listViewNews, 0);
        Activity detail = next(news);
        // The description was left unchanged by the edit.
        assertTrue(text(detail).contains("From the Bada Mandir at 9 am."));
        click(detail, R.id.btnlike1);
        // Only containment of 1 is checked, so other text around the count is allowed.
        assertTrue(((TextView) detail.findViewById(R.id.txtlike)).getText().toString().contains("1"));
    }

    @Test
    public void myNewsOpensWhenPhoneStateWasDeclined() {
        // user and logIn are called directly, so READ_PHONE_STATE is never granted, unlike through
        // News.login.
        logIn(user("Sunita Jain"));
        Activity news = start(NewsActivity.class, new Intent().putExtra("isNtfc", "0"));
        click(news, R.id.BTadd);
        Activity add = next(news);
        type(add, R.id.NewsTitle, "Paryushan on Monday");
        type(add, R.id.newsDesc, "Pravachan daily at 8 am.");
        pickPicture(add, R.id.BTchoose);
        click(add, R.id.BTsave);
        Activity mine = next(add);
        assertTrue(text(mine).contains("Paryushan on Monday"));
    }

    @Test
    public void searchWithNoMatchEmptiesTheList() {
        String me = News.login("Kamla Jain");
        // The news is posted straight to the server, so it exists before the screen loads.
        post("ws_news_add.php", "device_id", me, "NewsTitle", "Kalash sthapana at noon", "newsDesc", "At the Chhota Mandir.");
        Activity news = start(NewsActivity.class, new Intent().putExtra("isNtfc", "0"));
        // Seeing the item before searching shows that its later absence comes from the search.
        assertTrue(text(news).contains("Kalash sthapana at noon"));
        type(news, R.id.ETsearch, "no such news anywhere");
        click(news, R.id.BTsearch);
        assertFalse(text(news).contains("Kalash sthapana at noon"));
        // An empty result must show this message in place of the old rows.
        assertTrue(text(news).contains("No News Available"));
    }
}
