package com.raldetor.brandcommunity.jaijinendra.media;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.click;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.next;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.start;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.text;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.raldetor.brandcommunity.jaijinendra.Activity.BookCategiryActivity;
import com.raldetor.brandcommunity.jaijinendra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Books, from the screen the main menu's books tile opens. */
@RunWith(RobolectricTestRunner.class)
public class BooksTest {

    @Test
    public void addsABookThatIsFoundInItsCategoryShownAndLiked() {
        Media.login("Pooja Jain");
        Activity cats = start(BookCategiryActivity.class, new Intent().putExtra("isNtfc", "0"));
        assertTrue(text(cats), text(cats).contains("Stories"));
        click(cats, R.id.BTadd);
        Activity add = next(cats);
        type(add, R.id.BookTitle, "Bhaktamar Katha");
        type(add, R.id.Descr, "Stories of the Bhaktamar verses");
        Media.choose(add, R.id.SPcategories, 1);
        Media.pickPicture(add, R.id.BTchoose);
        click(add, R.id.BTsave);
        Activity mine = next(add);
        assertTrue(text(mine), text(mine).contains("Bhaktamar Katha"));

        cats = start(BookCategiryActivity.class, new Intent().putExtra("isNtfc", "0"));
        Media.tap(cats, R.id.listViewNews, 1);
        Activity books = next(cats);
        Media.tap(books, R.id.gridViewBook, 0);
        Activity shown = next(books);
        assertTrue(text(shown), text(shown).contains("Stories of the Bhaktamar verses"));
        click(shown, R.id.btnlike1);
        assertEquals("1", ((TextView) shown.findViewById(R.id.txtlike)).getText().toString());
    }
}
