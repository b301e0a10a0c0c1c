/*
 * Drives the audio screens under Robolectric. A user adds a track from the category screen by
 * typing a title, picking a category and a cover picture, and answering the audio picker with a
 * content URI for a file the test writes to external storage. The first test then finds the track
 * through its category, likes it and downloads it. The second test checks that a later add does
 * not reuse the previous pick.
 */
package com.raldetor.brandcommunity.jaijinendra.media;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.click;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.logIn;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.next;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.pick;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.pickPicture;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.start;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.tap;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.text;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.type;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.raldetor.brandcommunity.jaijinendra.Activity.AudioCategiryActivity;
import com.raldetor.brandcommunity.jaijinendra.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Audio, from the screen the main menu's audio tile opens. */
@RunWith(RobolectricTestRunner.class)
public class AudioTest {

    /**
     * The spinner choice 1 and the later tap on category row 1 are expected to name the same
     * category; otherwise the grid would not hold the new track at index 0.
     */
    @Test
    public void addsATrackThatIsFoundInItsCategoryShownAndLiked() throws Exception {
        logIn(user("Sunil Jain"));
        Activity cats = start(AudioCategiryActivity.class, new Intent().putExtra("isNtfc", "0"));
        click(cats, R.id.BTadd);
        Activity add = next(cats);
        type(add, R.id.audio_title, "Namokar Mantra");
        type(add, R.id.Descr, "Sung at dawn");
        pick(add, R.id.SPcategories, 1);
        pickPicture(add, R.id.BTchoose);
        // The file is written at Music/namokar.mp3 under external storage because the picked URI's
        // document id, primary:Music/namokar.mp3, names that same path on the primary storage. The
        // three bytes only make the file exist with some content.
        File song = new File(Environment.getExternalStorageDirectory(), "Music/namokar.mp3");
        song.getParentFile().mkdirs();
        Files.write(song.toPath(), new byte[]{4, 5, 6});
        // Clicking the audio button starts a picker for a result. The test takes that intent and
        // feeds back RESULT_OK with the URI, the way a picker app would answer.
        add.findViewById(R.id.BTchoose2).performClick();
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/document/primary:Music/namokar.mp3")));
        click(add, R.id.BTsave);
        Activity mine = next(add);
        assertTrue(text(mine), text(mine).contains("Namokar Mantra"));

        cats = start(AudioCategiryActivity.class, new Intent().putExtra("isNtfc", "0"));
        tap(cats, R.id.listViewNews, 1);
        Activity tracks = next(cats);
        tap(tracks, R.id.gridViewAudio, 0);
        Activity shown = next(tracks);
        assertTrue(text(shown), text(shown).contains("Sung at dawn"));
        click(shown, R.id.btnlike1);
        assertEquals("1", ((TextView) shown.findViewById(R.id.txtlike)).getText().toString());
        // The detail screen offers a download. Once download is clicked the play button becomes
        // visible, so playback depends on the file having been fetched.
        assertEquals(View.VISIBLE, shown.findViewById(R.id.btndownload).getVisibility());
        click(shown, R.id.btndownload);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.btnPlay).getVisibility());
    }

    /**
     * After one successful add, a second add screen gets a title, a category and a picture but no
     * audio pick. Saving must refuse rather than reuse the first track.
     */
    @Test
    public void aSecondAddAsksForItsOwnTrackInsteadOfSendingTheLastOne() throws Exception {
        logIn(user("Kamla Jain"));
        Activity cats = start(AudioCategiryActivity.class, new Intent().putExtra("isNtfc", "0"));
        click(cats, R.id.BTadd);
        Activity add = next(cats);
        type(add, R.id.audio_title, "Bhaktamar Stotra");
        pick(add, R.id.SPcategories, 1);
        pickPicture(add, R.id.BTchoose);
        File song = new File(Environment.getExternalStorageDirectory(), "Music/bhaktamar.mp3");
        song.getParentFile().mkdirs();
        Files.write(song.toPath(), new byte[]{7, 8, 9});
        add.findViewById(R.id.BTchoose2).performClick();
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/document/primary:Music/bhaktamar.mp3")));
        click(add, R.id.BTsave);
        assertTrue(text(next(add)).contains("Bhaktamar Stotra"));

        cats = start(AudioCategiryActivity.class, new Intent().putExtra("isNtfc", "0"));
        click(cats, R.id.BTadd);
        add = next(cats);
        type(add, R.id.audio_title, "Mangal Path");
        pick(add, R.id.SPcategories, 1);
        pickPicture(add, R.id.BTchoose);
        click(add, R.id.BTsave);
        // next returns null here because the save opened no screen, and the toast asks for an
        // audio file.
        assertNull(next(add));
        assertEquals("Please select audio file", ShadowToast.getTextOfLatestToast());
    }
}
