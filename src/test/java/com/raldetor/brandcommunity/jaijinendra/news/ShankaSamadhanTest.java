/*
 * Asks a question on the Shanka Samadhan screen and edits it through the long press menu of the
 * question list. The user id goes into the start intent as device_id as well as being stored by
 * login, and submitting from the ask or edit screen leads back to a list that shows the question.
 */
package com.raldetor.brandcommunity.jaijinendra.news;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.click;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.inDialog;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.longTap;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.next;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.start;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.text;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.type;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.raldetor.brandcommunity.jaijinendra.Activity.SankaSamadhanActivity;
import com.raldetor.brandcommunity.jaijinendra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Shanka Samadhan, from the screen the main menu's tile opens. */
@RunWith(RobolectricTestRunner.class)
public class ShankaSamadhanTest {

    @Test
    public void asksAQuestionThenEditsItFromMyQuestions() {
        String id = News.login("Sunil Jain");
        Activity qa = start(SankaSamadhanActivity.class, new Intent().putExtra("device_id", id)
                .putExtra("isNtfc", "0"));
        click(qa, R.id.BTadd);
        Activity ask = next(qa);
        type(ask, R.id.ETQuestion, "Why is Paryushan eight days long?");
        click(ask, R.id.BTNSubmit);
        // The screen after a submit is the question list, reused as qa for the long press.
        qa = next(ask);
        assertTrue(text(qa).contains("Why is Paryushan eight days long?"));

        longTap(qa, R.id.listViewQuestion, 0);
        inDialog(R.id.BTedit);
        Activity edit = next(qa);
        type(edit, R.id.ETQuestion, "Why is Paryushan ten days long?");
        click(edit, R.id.BTNSubmit);
        // The edited text must show in the list opened after the edit.
        assertTrue(text(next(edit)).contains("Why is Paryushan ten days long?"));
    }
}
