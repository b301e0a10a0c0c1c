/*
 * Two tests on minority posts. One adds a post through the UI, then finds it by search, opens it
 * and likes it. The other creates a post through the backend scripts and opens it the way a push
 * does, with isNtfc "1" and the post's id. It then cycles the activity through stop and restart
 * and checks that the post is shown again.
 */
package com.raldetor.brandcommunity.jaijinendra.info;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.click;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.field;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.logIn;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.next;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.post;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.settle;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.start;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.tap;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.text;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.type;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.raldetor.brandcommunity.jaijinendra.Activity.*;
import com.raldetor.brandcommunity.jaijinendra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Minority cell, from the screen the main menu's minority tile opens. */
@RunWith(RobolectricTestRunner.class)
public class MinorityTest {

    @Test
    public void addsAPostThatIsFoundShownAndLiked() {
        logIn(user("Adv Sunil Jain"));
        Activity list = start(MinorityActivity.class, new Intent().putExtra("isNtfc", "0"));
        click(list, R.id.BTadd);
        Activity add = next(list);
        type(add, R.id.NewsTitle, "Scholarship notice");
        type(add, R.id.newsDesc, "Minority scholarships open till March.");
        click(add, R.id.BTsave);
        Activity mine = next(add);
        assertTrue(text(mine).contains("Scholarship notice"));

        // A newly started list, so the search runs over data that includes the saved post.
        list = start(MinorityActivity.class, new Intent().putExtra("isNtfc", "0"));
        type(list, R.id.ETsearch, "scholarship");
        click(list, R.id.BTsearch);
        tap(list, R.id.listViewNews, 0);
        Activity post = next(list);
        assertTrue(text(post).contains("open till March"));
        click(post, R.id.btnlike1);
        // One like on a new post turns txtlike into "1".
        assertEquals("1", ((TextView) post.findViewById(R.id.txtlike)).getText().toString());
    }

    @Test
    public void aPostOpenedFromAPushLoadsAgainWhenTheUserComesBack() {
        String me = logIn(user("Adv Sunil Jain"));
        // The keys, including "discription", are the names the add script takes; an empty image
        // means the post has no picture.
        post("ws_minority_add.php", "device_id", me, "title", "Hostel seats", "discription", "Jain hostel seats for girls.", "image", "");
        // The post's min_Id is read from a list search for its title, because the add call's reply
        // is not used for the id.
        String id = field(post("ws_minority_list.php", "search", "hostel seats"), "min_Id");
        // isNtfc "1" together with pushNotificationId tells the display screen which post to load,
        // as a notification tap would.
        ActivityController<DispMinorityActivity> pushed = Robolectric.buildActivity(DispMinorityActivity.class,
                new Intent().putExtra("isNtfc", "1").putExtra("pushNotificationId", id)).setup();
        settle();
        assertTrue(text(pushed.get()).contains("seats for girls"));
        // Takes the activity through pause, stop, restart, start and resume, as when the user
        // leaves the app and comes back.
        pushed.pause().stop().restart().start().resume();
        // After the return, the screen checked is the activity next started from the pushed one,
        // and it must again show the post's text.
        Activity again = next(pushed.get());
        assertTrue(text(again).contains("seats for girls"));
    }
}
