/*
 * Drives the people search and the message box through the app's screens. Each test seeds users
 * through user() and signs one of them in before it starts the screen under test. The first test
 * finds a user by name and city, sends them a request from a dialog, and confirms it through the
 * ws_sent_message_list.php response. The second seeds a request, opens it from the received tab,
 * replies, and checks the reply in the chat thread and in the sent tab. Dialog fields are reached
 * by the editText and find helpers, which search the dialog's view tree by type.
 */
package com.raldetor.brandcommunity.jaijinendra.account;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.backend;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.click;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.logIn;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.next;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.post;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.row;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.settle;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.start;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.tab;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.tap;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.text;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.type;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.raldetor.brandcommunity.jaijinendra.Activity.DispMessageBox;
import com.raldetor.brandcommunity.jaijinendra.Activity.DisplayChaiting;
import com.raldetor.brandcommunity.jaijinendra.Activity.FindPeopleActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.TabMessagBox;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.MessageRecieved;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.MessageSent;
import com.raldetor.brandcommunity.jaijinendra.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Find people and the message box, from the screens the menu's drawer opens. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Before
    public void setUp() {
        // Runs before each test, ahead of every user(), logIn() and post() call the tests make.
        backend();
    }

    @Test
    public void findPersonAndSendContactRequest() {
        user("Kiran Shah", "usrEmail", "kiran@example.com", "usrCity", "Surat");
        String me = user("Naresh Jain", "usrEmail", "naresh@example.com");
        logIn(me);
        Activity find = start(FindPeopleActivity.class);
        // The search takes lower-case parts of the stored name and city ("kiran" of Kiran Shah,
        // "sur" of Surat), so the result row depends on partial matching that ignores case.
        type(find, R.id.editSearchName, "kiran");
        type(find, R.id.ETcity, "sur");
        click(find, R.id.search);
        assertTrue(text(find).contains("Name : Kiran Shah"));

        // The phone view inside the first result row opens a dialog. Its text field is found by
        // type through editText(), not by an id.
        row(find, R.id.listViewUser, 0).findViewById(R.id.phone).performClick();
        AlertDialog request = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(request).setText("Please share your number");
        request.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // settle() lets the send finish before the sent list is read back with this user as
        // device_id.
        settle();
        assertTrue(post("ws_sent_message_list.php", "device_id", me).contains("Please share your number"));
    }

    @Test
    public void readRequestReplyAndSeeTheThread() {
        String kiran = user("Kiran Shah", "usrEmail", "kiran2@example.com", "usrCity", "Surat");
        String me = user("Naresh Jain", "usrEmail", "naresh2@example.com");
        // The request is seeded with Kiran as device_id and me as usrId, so it shows in me's
        // received tab as sent by Kiran.
        post("ws_request_box.php", "usrId", me, "device_id", kiran, "usrMsg", "May I call you?");
        logIn(me);
        Activity box = start(TabMessagBox.class);
        View received = tab(box, MessageRecieved.class);
        assertTrue(text(received).contains("Sent By: Kiran Shah"));

        tap(received, R.id.listViewNews, 0);
        // Tapping the first received row must start DispMessageBox as the next activity.
        Activity read = next(box);
        assertEquals(DispMessageBox.class, read.getClass());
        assertTrue(text(read).contains("May I call you?"));
        click(read, R.id.reply);
        type(read, R.id.edit_sent, "Yes, after six");
        click(read, R.id.send);
        // An empty input after send is how the test knows the reply went out.
        assertEquals("", ((EditText) read.findViewById(R.id.edit_sent)).getText().toString());

        // The chat thread is opened by Kiran's email, so it holds both sides of the exchange.
        Activity chat = start(DisplayChaiting.class, new Intent(RuntimeEnvironment.getApplication(),
                DisplayChaiting.class).putExtra("emailid", "kiran2@example.com"));
        String thread = text(chat);
        // The request must come before the reply in the thread text. The whole thread is the
        // failure message.
        assertTrue(thread, thread.indexOf("May I call you?") < thread.indexOf("Yes, after six"));

        box = start(TabMessagBox.class);
        assertTrue(text(tab(box, MessageSent.class)).contains("Yes, after six"));
        // Reading the request must have changed its click flag, so no entry of me's received list
        // still has "click":"0".
        assertFalse(post("ws_received_message_list.php", "device_id", me).contains("\"click\":\"0\""));
    }


    /**
     * Returns the first EditText in the dialog's whole window, found from its decor view, or null
     * if the window has none.
     */
    private static EditText editText(Dialog dialog) {
        return find(dialog.getWindow().getDecorView());
    }

    /**
     * Depth-first, pre-order search. A view that is an EditText is returned at once. A ViewGroup's
     * children are searched in index order, and the first non-null result wins. Any other view
     * gives null. For a ViewGroup whose children are a TextView and then an EditText, the TextView
     * yields null and the EditText is returned.
     */
    private static EditText find(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = find(((ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }
}
