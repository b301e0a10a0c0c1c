/*
 * Drives the book screens under Robolectric in two ways. One is through the UI from the category
 * screen: add, edit, find by category and like. The other posts a book straight to the backend
 * with post, reads the new id back with field, and starts the display or edit screen with that id.
 * The download tests check what the screen shows, which toast appears and whether a PDF is left
 * under external storage. The edit test fakes a content provider row to check which file gets
 * uploaded.
 */
package com.raldetor.brandcommunity.jaijinendra.media;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.click;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.field;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.inDialog;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.logIn;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.longTap;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.raldetor.brandcommunity.jaijinendra.Activity.BookCategiryActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.DisplayBook;
import com.raldetor.brandcommunity.jaijinendra.Activity.EditBookActivity;
import com.raldetor.brandcommunity.jaijinendra.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowToast;

/** Books, from the screen the main menu's books tile opens. */
@RunWith(RobolectricTestRunner.class)
public class BooksTest {

    /**
     * The steps depend on each other. The edit reaches the book through the user's upload list,
     * then a fresh category screen finds the renamed book at category row 1, which matches the
     * spinner choice of 1.
     */
    @Test
    public void addsAndEditsABookThatIsFoundInItsCategoryShownAndLiked() {
        logIn(user("Pooja Jain"));
        Activity cats = start(BookCategiryActivity.class, new Intent().putExtra("isNtfc", "0"));
        // Checks that the category names loaded before anything is added; "Stories" is expected
        // among them.
        assertTrue(text(cats), text(cats).contains("Stories"));
        click(cats, R.id.BTadd);
        Activity add = next(cats);
        type(add, R.id.BookTitle, "Bhaktamar Katha");
        type(add, R.id.Descr, "Stories of the Bhaktamar verses");
        pick(add, R.id.SPcategories, 1);
        pickPicture(add, R.id.BTchoose);
        click(add, R.id.BTsave);
        Activity mine = next(add);
        assertTrue(text(mine), text(mine).contains("Bhaktamar Katha"));
        // A long tap on row 0 opens the item dialog, and inDialog presses its edit button.
        longTap(mine, R.id.listViewUploads, 0);
        inDialog(R.id.BTedit);
        Activity edit = next(mine);
        type(edit, R.id.BookTitle, "Bhaktamar Kathayen");
        click(edit, R.id.BTsave);
        mine = next(edit);
        assertTrue(text(mine), text(mine).contains("Bhaktamar Kathayen"));

        cats = start(BookCategiryActivity.class, new Intent().putExtra("isNtfc", "0"));
        tap(cats, R.id.listViewNews, 1);
        Activity books = next(cats);
        tap(books, R.id.gridViewBook, 0);
        Activity shown = next(books);
        assertTrue(text(shown), text(shown).contains("Stories of the Bhaktamar verses"));
        click(shown, R.id.btnlike1);
        assertEquals("1", ((TextView) shown.findViewById(R.id.txtlike)).getText().toString());
    }

    /**
     * Picks the PDF as a file URI rather than a content URI. The add screen must show the file's
     * path, and the save must still succeed.
     */
    @Test
    public void addsABookWithThePdfPickedAsAFile() throws Exception {
        logIn(user("Vimla Jain"));
        Activity cats = start(BookCategiryActivity.class, new Intent().putExtra("isNtfc", "0"));
        click(cats, R.id.BTadd);
        Activity add = next(cats);
        type(add, R.id.BookTitle, "Tattvartha Sutra");
        pick(add, R.id.SPcategories, 1);
        pickPicture(add, R.id.BTchoose);
        // A temp file holding only the PDF header is enough content for the picker's answer.
        File pdf = File.createTempFile("sutra", ".pdf");
        Files.write(pdf.toPath(), "%PDF-1.4".getBytes());
        add.findViewById(R.id.BTchoose2).performClick();
        Intent chooser = shadowOf(add).getNextStartedActivityForResult().intent;
        shadowOf(add).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        assertTrue(text(add), text(add).contains(pdf.getPath()));
        click(add, R.id.BTsave);
        Activity mine = next(add);
        assertTrue(text(mine), text(mine).contains("Tattvartha Sutra"));
    }

    /**
     * The book's file URL points at a path nobody serves, so the download must fail.
     */
    @Test
    public void aBookFileTheServerCannotSendIsNotOpenedNorKept() {
        String owner = logIn(user("Kamla Jain"));
        // The book is created directly on the backend with post, skipping the add screen. The
        // listing call then gives its bookId.
        post("ws_book_add2.php", "device_id", owner, "BookTitle", "Samaysar", "descr", "Verses of Kundkund",
                "bookFile", "http://files.example/backend-files/docs/samaysar.pdf",
                "BookThumb", "http://files.example/backend-files/pictures/samaysar.png", "type", "7");
        String id = field(post("ws_upload_book_list.php", "device_id", owner), "bookId");
        Activity shown = start(DisplayBook.class, new Intent().putExtra("id", id).putExtra("isNtfc", "0"));

        click(shown, R.id.btndownload);
        // No viewer may start, a failure toast must show, share must stay hidden, and no file
        // named after the title may be left in the book folder. Together these mean a failed
        // download leaves no partial PDF.
        assertNull(shadowOf(shown).getNextStartedActivity());
        assertEquals("Book download failed", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, shown.findViewById(R.id.btnshare).getVisibility());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Jai Jinendra/book/Samaysar.pdf").exists());
    }

    /**
     * The picked content URI ends in an id, not a file path, so the screen has to ask the content
     * resolver for the real path.
     */
    @Test
    public void anEditUploadsThePdfAProviderNamesByIdNotByPath() throws Exception {
        String owner = logIn(user("Shanti Jain"));
        post("ws_book_add2.php", "device_id", owner, "BookTitle", "Samaysar", "descr", "Verses of Kundkund",
                "BookThumb", "http://files.example/backend-files/pictures/samaysar.png", "type", "7");
        String id = field(post("ws_upload_book_list.php", "device_id", owner), "bookId");
        Activity edit = start(EditBookActivity.class, new Intent().putExtra("bookId", id).putExtra("caller", "DisplayBook"));
        File pdf = File.createTempFile("samaysar", ".pdf");
        Files.write(pdf.toPath(), "%PDF-1.4".getBytes());
        Uri picked = Uri.parse("content://cloud.test/document/7");
        // The fake cursor answers every column lookup with index 0 and every string read with the
        // temp PDF's path. moveToFirst returns true so one row is seen, and close does nothing so
        // closing the cursor cannot fail.
        shadowOf(edit.getContentResolver()).setCursor(picked, new BaseCursor() {
            public int getColumnIndexOrThrow(String column) {
                return 0;
            }
            public boolean moveToFirst() {
                return true;
            }
            public String getString(int column) {
                return pdf.getPath();
            }
            public void close() {
            }
        });
        edit.findViewById(R.id.BTchoose2).performClick();
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(picked));
        // After the save, the listing's bookFile must end with an underscore followed by the temp
        // file's name. For a temp name such as samaysar123.pdf the stored name ends in
        // _samaysar123.pdf, which shows the resolved file was uploaded rather than the URI.
        click(edit, R.id.BTsave);
        String saved = post("ws_upload_book_list.php", "device_id", owner);
        assertTrue(saved, field(saved, "bookFile").endsWith("_" + pdf.getName()));
    }

    /**
     * The download succeeds here, but no installed app can view a PDF.
     */
    @Test
    public void aDownloadedBookWithNoViewerAppSaysSo() {
        String owner = logIn(user("Sushila Jain"));
        post("ws_book_add2.php", "device_id", owner, "BookTitle", "Badi", "descr", "Exam book",
                "bookFile", "http://files.example/sanmati/badi.pdf",
                "BookThumb", "http://files.example/backend-files/pictures/badi.png", "type", "7");
        String id = field(post("ws_upload_book_list.php", "device_id", owner), "bookId");
        Activity shown = start(DisplayBook.class, new Intent().putExtra("id", id).putExtra("isNtfc", "0"));

        // checkActivities(true) makes Robolectric throw ActivityNotFoundException when an intent
        // resolves to no activity, which is how the missing viewer is simulated. The share button
        // still shows because the file was fetched.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(shown, R.id.btndownload);
        assertEquals("No Application available to view PDF", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.btnshare).getVisibility());
    }
}
