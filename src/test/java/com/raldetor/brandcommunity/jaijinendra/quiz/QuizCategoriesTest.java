/*
 * Robolectric tests for the quiz category list and the quiz screen with its tabs, run at a fixed
 * 411x914 dp screen size. Each test prepares the backend and opens a row of QuizCategiryActivity
 * through open. open taps the row, takes the started QuizActivity and calls AppDriver.advance(100)
 * before returning, then the test inspects a tab's view found by its fragment class.
 */
package com.raldetor.brandcommunity.jaijinendra.quiz;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.inDialog;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.logIn;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.next;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.start;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.tab;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.tap;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.text;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raldetor.brandcommunity.jaijinendra.Activity.QuizActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.QuizCategiryActivity;
import com.raldetor.brandcommunity.jaijinendra.AppDriver;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.FragmentAnswer;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.FragmentOne;
import com.raldetor.brandcommunity.jaijinendra.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Quiz categories: the list of quizzes, a quiz's questions and poll, the archive, the winners. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h914dp")
public class QuizCategoriesTest {

    @Test
    public void answersARunningQuizAndFindsTheAnswerInTheArchive() throws Exception {
        AppDriver.backend();
        logIn(user("Asha Jain", "usrContact", "9000000301", "usrPassword", "secret", "usrCity", "Indore"));
        QuizCategiryActivity list = start(QuizCategiryActivity.class);
        assertTrue(text(list).contains("Jain Tirth Quiz"));

        // Row 0 holds a running quiz whose question tab can still be answered.
        QuizActivity quiz = open(list, 0);
        assertTrue(text(quiz).contains("सम्मेद शिखर जी किस राज्य में है?"));
        // The option view with id 4 is picked here, and the archive check below expects that same
        // id in red.
        tab(quiz, FragmentOne.class).findViewById(4).performClick(); // झारखण्ड
        quiz.findViewById(R.id.fab).performClick();
        // The fab submits and the dialog's button2 confirms; the quiz screen is then finishing.
        inDialog(R.id.button2);
        assertTrue(quiz.isFinishing());

        // In the reopened quiz's archive tab, the option with id 4 is red and id 3 stays black.
        quiz = open(list, 0);
        View archive = tab(quiz, FragmentAnswer.class);
        assertEquals(Color.parseColor("#FF0000"), ((TextView) archive.findViewById(4)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) archive.findViewById(3)).getCurrentTextColor());
    }

    /**
     * Two poll entries on quiz 1: Kiran with poll 1 at 10:00 and Vimal with poll 2 at 11:00. Only
     * Vimal may appear in row 1's winner list, so the earlier entry alone does not make someone a
     * winner.
     */
    @Test
    public void anEndedQuizShowsItsWinnersRankedByRightAnswers() throws Exception {
        AppDriver.backend();
        String right = user("Vimal Jain", "usrContact", "9000000302", "usrPassword", "secret", "usrCity", "Kota");
        String wrong = user("Kiran Jain", "usrContact", "9000000303", "usrPassword", "secret", "usrCity", "Ujjain");
        backend.Store.Table polls = backend.Backend.running().store().table("quiz_polls");
        polls.insert(Map.of("PQ_ID", "1", "P_UID", wrong, "P_POLL", "1", "date", "2020-01-01 10:00:00"));
        polls.insert(Map.of("PQ_ID", "1", "P_UID", right, "P_POLL", "2", "date", "2020-01-01 11:00:00"));
        QuizCategiryActivity list = start(QuizCategiryActivity.class);

        QuizActivity quiz = open(list, 1);
        String shown = text(quiz);
        assertTrue(shown, shown.contains("Vimal Jain\nKota"));
        assertFalse(shown.contains("Kiran Jain"));
    }

    /**
     * Builds the view for row 0, then passes it back as convertView for position 1, as a ListView
     * does when it recycles a row. The result must show question 1's text and option and none of
     * row 0's option.
     */
    @Test
    public void aReusedQuestionRowShowsItsOwnQuestion() throws Exception {
        AppDriver.backend();
        logIn(user("Mohan Jain", "usrContact", "9000000304", "usrPassword", "secret", "usrCity", "Indore"));
        QuizActivity quiz = open(start(QuizCategiryActivity.class), 0);
        ListView questions = tab(quiz, FragmentOne.class).findViewById(R.id.listview);
        // the list view hands a row that scrolled out back to getView for another position
        View reused = questions.getAdapter().getView(1, questions.getAdapter().getView(0, null, questions), questions);
        String shown = text(reused);
        assertTrue(shown, shown.contains("गिरनार जी किस राज्य में है?") && shown.contains("गुजरात"));
        assertFalse(shown, shown.contains("बिहार"));
    }

    /**
     * Opens the quiz at a list row and waits with advance(100) before the caller reads its tabs.
     */
    private static QuizActivity open(QuizCategiryActivity list, int row) {
        tap(list, R.id.listViewNews, row);
        QuizActivity quiz = (QuizActivity) next(list);
        AppDriver.advance(100);
        return quiz;
    }
}
