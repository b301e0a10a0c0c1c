package com.raldetor.brandcommunity.jaijinendra.news;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.click;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.next;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.start;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.text;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.type;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.raldetor.brandcommunity.jaijinendra.Activity.TodayThoughtActivity;
import com.raldetor.brandcommunity.jaijinendra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Good thoughts, from the screen the main menu's thought tile opens. */
@RunWith(RobolectricTestRunner.class)
public class ThoughtsTest {

    @Test
    public void addsAThoughtThenEditsItFromMyList() {
        News.login("Vimla Jain");
        Activity thoughts = start(TodayThoughtActivity.class, new Intent().putExtra("isNtfc", "0"));
        String shown = text(thoughts);
        assertTrue(shown, shown.contains("Forgiveness is the ornament of the brave."));
        click(thoughts, R.id.BTadd);
        Activity add = next(thoughts);
        type(add, R.id.thoughts, "Be kind");
        click(add, R.id.BTsave);
        Activity mine = next(add);
        assertTrue(text(mine).contains("Be kind"));

        News.longTap(mine.getWindow().getDecorView(), R.id.listViewUploads, 0);
        News.inDialog(R.id.BTedit);
        Activity edit = next(mine);
        type(edit, R.id.thoughts, "Be kind to all");
        click(edit, R.id.BTsave);
        assertTrue(text(next(edit)).contains("Be kind to all"));
    }
}
