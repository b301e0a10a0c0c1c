/*
 * Walks from the channel screen through a channel list to the player under Robolectric, tapping
 * the first card on each screen, then checks the player's text after pressing play.
 */
package com.raldetor.brandcommunity.jaijinendra.media;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.click;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.logIn;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.next;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.settle;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.start;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.text;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.user;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.raldetor.brandcommunity.jaijinendra.Activity.JainChannelActivity;
import com.raldetor.brandcommunity.jaijinendra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jain channel, from the screen the main menu's channel tile opens, to the player. */
@RunWith(RobolectricTestRunner.class)
public class JainChannelTest {

    @Test
    public void opensTheChannelListAndPlaysIt() {
        logIn(user("Ravi Jain"));
        Activity channel = start(JainChannelActivity.class, new Intent().putExtra("isNtfc", "0"));
        // settle runs after each card click and before next reads the opened screen; keep that
        // order when adding steps.
        card(channel).performClick();
        settle();
        Activity list = next(channel);
        card(list).performClick();
        settle();
        Activity player = next(list);
        click(player, R.id.bt_play);
        assertTrue(text(player), text(player).contains("jai+jinendra+app"));
    }

    /**
     * Returns the cv_main view of the card at position 0. A RecyclerView creates no child views
     * until it is measured and laid out, and the test has no real window, so the helper measures
     * it and gives it a 1000 by 4000 box by hand. Without this, findViewByPosition(0) returns
     * null, and the box must be large enough to lay out the first item.
     */
    private static View card(Activity screen) {
        RecyclerView rv = screen.findViewById(R.id.rvData);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 4000);
        return rv.getLayoutManager().findViewByPosition(0).findViewById(R.id.cv_main);
    }
}
