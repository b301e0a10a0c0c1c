/*
 * Adds a Jain knowledge article through the add screen and checks that the user's own list shows
 * it. It then finds the article with a lower-case search from a fresh list, opens it and likes it
 * once.
 */
package com.raldetor.brandcommunity.jaijinendra.info;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.click;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.logIn;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.next;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.start;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.tap;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.text;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.type;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.raldetor.brandcommunity.jaijinendra.Activity.*;
import com.raldetor.brandcommunity.jaijinendra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jain knowledge, from the screen the main menu's Jain knowledge tile opens. */
@RunWith(RobolectricTestRunner.class)
public class JainKnowledgeTest {

    @Test
    public void addsAnArticleThatIsFoundShownAndLiked() {
        logIn(user("Pt Ratanlal Jain"));
        // Unlike the other list screens in these tests, this one is started without an isNtfc
        // extra.
        Activity list = start(JainKnowledgeActivity.class);
        click(list, R.id.BTadd);
        Activity add = next(list);
        type(add, R.id.jaintitle, "Three Jewels");
        type(add, R.id.jaininfo, "Right faith, right knowledge and right conduct.");
        click(add, R.id.BTsave);
        Activity mine = next(add);
        assertTrue(text(mine).contains("Three Jewels"));

        // A fresh list, so the search sees the article that was just saved.
        list = start(JainKnowledgeActivity.class);
        // "jewels" must match the title "Three Jewels" even though the case differs.
        type(list, R.id.ETsearch, "jewels");
        click(list, R.id.BTsearch);
        tap(list, R.id.listViewJain, 0);
        Activity article = next(list);
        assertTrue(text(article).contains("right knowledge"));
        click(article, R.id.btnlike1);
        // The article is new, so one like moves the counter shown in txtlike to exactly "1".
        assertEquals("1", ((TextView) article.findViewById(R.id.txtlike)).getText().toString());
    }
}
