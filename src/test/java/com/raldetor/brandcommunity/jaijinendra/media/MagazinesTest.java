/*
 * Drives the magazine screens under Robolectric. One test goes through the UI from adding a
 * magazine to listing, showing, liking and deleting it. The others post a magazine straight to the
 * backend, read its id from the upload list, and start the display or edit screen with that id.
 * The two download tests cover a file URL that nobody serves and one whose HTTP body a local
 * socket server cuts off; both require a failure toast and no PDF left in the magazine folder.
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
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.settle;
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
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;
import android.widget.TextView;

import com.raldetor.brandcommunity.jaijinendra.Activity.DisplayMagzine;
import com.raldetor.brandcommunity.jaijinendra.Activity.EditMagzineActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.MagazineCategiryActivity;
import com.raldetor.brandcommunity.jaijinendra.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Magazines, from the screen the main menu's magazine tile opens. */
@RunWith(RobolectricTestRunner.class)
public class MagazinesTest {

    /**
     * The steps depend on each other. The list, display and delete steps all act on the magazine
     * just added, and the user's list must be empty at the end.
     */
    @Test
    public void addsAMagazineThatIsListedShownLikedAndDeleted() {
        logIn(user("Rekha Jain"));
        Activity list = start(MagazineCategiryActivity.class, new Intent().putExtra("isNtfc", "0"));
        click(list, R.id.BTadd);
        Activity add = next(list);
        type(add, R.id.magTitle, "Jinvani Sandesh");
        type(add, R.id.magDescr, "Monthly issue on Paryushan");
        pick(add, R.id.SPcategories, 1);
        pickPicture(add, R.id.BTchoose);
        click(add, R.id.BTsave);
        Activity mine = next(add);
        assertTrue(text(mine), text(mine).contains("Jinvani Sandesh"));

        // Going back from the user's list reopens the category list, where row 0 must be the new
        // magazine.
        click(mine, R.id.BTback);
        list = next(mine);
        tap(list, R.id.listViewNews, 0);
        Activity shown = next(list);
        assertEquals("DisplayMagzine", shown.getClass().getSimpleName());
        assertTrue(text(shown), text(shown).contains("Monthly issue on Paryushan"));
        click(shown, R.id.btnlike1);
        // The like counter is read only after settle, unlike the like checks in the other media
        // tests.
        settle();
        assertEquals("1", ((TextView) shown.findViewById(R.id.txtlike)).getText().toString());

        // The list screen from before is reused to open the user's uploads again.
        click(list, R.id.BTmy);
        mine = next(list);
        // The AdapterView is captured before the delete so the same list can be checked
        // afterwards. A count of 0 means the one upload was removed from the shown adapter, not
        // only from the backend.
        AdapterView<?> uploads = mine.findViewById(R.id.listViewUploads);
        longTap(mine, R.id.listViewUploads, 0);
        // Delete asks for confirmation, and the next line confirms it with the positive button of
        // the latest dialog.
        inDialog(R.id.BTdelete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("Deleted Successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, uploads.getAdapter().getCount());
    }

    /**
     * The file URL is not served, so the download fails. No viewer may start, the toast must
     * report the failure, the download button must stay visible for another try, and no file may
     * be kept. The expected file name replaces the title's space with an underscore: Ahimsa Vani
     * becomes Ahimsa_Vani.pdf.
     */
    @Test
    public void aMagazineFileTheServerCannotSendIsNotOpenedNorKept() {
        String owner = logIn(user("Shanti Jain"));
        post("ws_magzine_add.php", "device_id", owner, "magTitle", "Ahimsa Vani", "descr", "Quarterly issue",
                "magFile", "http://files.example/backend-files/docs/ahimsa.pdf",
                "magThumb", "http://files.example/backend-files/pictures/ahimsa.png", "type", "1");
        String id = field(post("ws_upload_megazine_list.php", "device_id", owner), "magazineId");
        Activity shown = start(DisplayMagzine.class, new Intent().putExtra("id", id).putExtra("isNtfc", "0"));

        click(shown, R.id.btndownload);
        assertNull(shadowOf(shown).getNextStartedActivity());
        assertEquals("Magazine download failed", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.btndownload).getVisibility());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Jai Jinendra/magazine/Ahimsa_Vani.pdf").exists());
    }

    @Test
    public void aMagazineDownloadCutOffIsNotKept() throws Exception {
        // Port 0 lets the system pick a free port, which goes into the magazine's file URL below.
        ServerSocket server = new ServerSocket(0);
        new Thread(() -> {
            try (Socket s = server.accept()) {
                BufferedReader request = new BufferedReader(new InputStreamReader(s.getInputStream()));
                // Reads request lines until the blank line that ends the HTTP headers; the request
                // itself is not checked.
                while (!request.readLine().isEmpty()) {
                }
                // Replies 200 with chunked encoding and one 8-byte chunk, the eight characters
                // %PDF-1.4. The socket then closes without the zero-length chunk that ends a
                // chunked body, so the client sees a cut-off download.
                s.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n8\r\n%PDF-1.4\r\n".getBytes());
            } catch (IOException ignored) {
            }
        }).start();
        String owner = logIn(user("Usha Jain"));
        post("ws_magzine_add.php", "device_id", owner, "magTitle", "Vir Vani", "descr", "Cut off",
                "magFile", "http://127.0.0.1:" + server.getLocalPort() + "/virvani.pdf",
                "magThumb", "http://files.example/backend-files/pictures/virvani.png", "type", "1");
        String id = field(post("ws_upload_megazine_list.php", "device_id", owner), "magazineId");
        Activity shown = start(DisplayMagzine.class, new Intent().putExtra("id", id).putExtra("isNtfc", "0"));

        click(shown, R.id.btndownload);
        // Closing the listening socket after the click frees the port; the thread's try block
        // closes the accepted connection.
        server.close();
        assertEquals("Magazine download failed", ShadowToast.getTextOfLatestToast());
        // Some PDF bytes arrived before the cut, yet the partial file Vir_Vani.pdf must not
        // remain.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Jai Jinendra/magazine/Vir_Vani.pdf").exists());
    }

    /**
     * Opens the edit screen as if called from the user's list. Pressing choose must start a
     * chooser whose wrapped intent asks for application/pdf.
     */
    @Test
    public void editingAMagazineAsksForAPdf() {
        String owner = logIn(user("Sarla Jain"));
        post("ws_magzine_add.php", "device_id", owner, "magTitle", "Jain Jagat", "descr", "Monthly issue",
                "magFile", "http://files.example/backend-files/docs/jagat.pdf",
                "magThumb", "http://files.example/backend-files/pictures/jagat.png", "type", "17");
        String id = field(post("ws_upload_megazine_list.php", "device_id", owner), "magazineId");
        Activity edit = start(EditMagzineActivity.class, new Intent().putExtra("magazineId", id).putExtra("caller", "MyMagazineListActivity"));

        click(edit, R.id.BTchoose2);
        Intent chooser = shadowOf(edit).getNextStartedActivity();
        assertEquals("application/pdf", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }
}
