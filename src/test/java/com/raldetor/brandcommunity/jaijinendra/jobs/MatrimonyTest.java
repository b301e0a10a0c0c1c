/*
 * Matrimony tests that start from the family screen of a logged-in parent whose member is male.
 * The candidate list opened from that member shows the other family's female member. The first
 * test filters by city, likes and then dislikes her, and downloads her uploaded biodata through a
 * content URI. The second gives a biodata URL that no upload produced and expects a toast with
 * nothing opened. member posts the family member through the family add script, and setUp calls
 * AppDriver.backend first.
 */
package com.raldetor.brandcommunity.jaijinendra.jobs;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.click;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.field;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.logIn;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.next;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.post;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.start;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.tap;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.text;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.type;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.user;
import static com.raldetor.brandcommunity.jaijinendra.jobs.JobsTest.upload;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.raldetor.brandcommunity.jaijinendra.Activity.MatrimonialActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.MatrimonialDetail;
import com.raldetor.brandcommunity.jaijinendra.Activity.MatrimonialLikeActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.MatrimonyMeFamily;
import com.raldetor.brandcommunity.jaijinendra.AppDriver;
import com.raldetor.brandcommunity.jaijinendra.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The matrimony, from the screen the main menu's matrimonial tile opens (MatrimonyMeFamily). */
@RunWith(RobolectricTestRunner.class)
public class MatrimonyTest {

    @Before
    public void setUp() {
        AppDriver.backend();
    }

    @Test
    public void searchLikeRemoveLikeAndDownloadBiodata() throws Exception {
        String parent = user("Suresh Jain", "usrProfession", "Business");
        // The parent's member gets no biodata; only the candidate's biodata is downloaded later.
        member(parent, "Rahul Jain", "Male", "Indore", "");
        String other = user("Mahesh Shah", "usrProfession", "Service");
        // The candidate's biodata is uploaded first, so her record holds a URL the server can
        // serve.
        member(other, "Priya Shah", "Female", "Ujjain", upload("priya.pdf", "Biodata of Priya"));
        logIn(parent);

        Activity family = start(MatrimonyMeFamily.class);
        // Row 0 of list1 is the parent's only family member, and it opens the candidate list for
        // that member.
        tap(family, R.id.list1, 0);
        Activity candidates = next(family);
        assertEquals(MatrimonialActivity.class, candidates.getClass());
        assertTrue(text(candidates).contains("Priya Shah"));

        click(candidates, R.id.BTfilter);
        // No candidate lives in Pune, so the filtered list must drop her.
        type(candidates, R.id.ETcity, "Pune");
        click(candidates, R.id.BTsearch);
        assertFalse(text(candidates).contains("Priya Shah"));
        // The lower-case "ujjain" must still match the stored "Ujjain".
        type(candidates, R.id.ETcity, "ujjain");
        click(candidates, R.id.BTsearch);
        tap(candidates, R.id.listViewMatrimonial, 0);
        Activity detail = next(candidates);
        assertEquals(MatrimonialDetail.class, detail.getClass());
        assertTrue(text(detail).contains("Ujjain"));

        click(detail, R.id.BTLike);
        // After the like on the detail screen, BTlike on the candidate list opens the liked list,
        // whose header counts 1.
        click(candidates, R.id.BTlike);
        Activity likes = next(candidates);
        assertEquals(MatrimonialLikeActivity.class, likes.getClass());
        assertTrue(text(likes).contains("I Liked 1 Candidates"));
        assertTrue(text(likes).contains("Priya Shah"));

        tap(candidates, R.id.listViewMatrimonial, 0);
        detail = next(candidates);
        // Reopening the detail after the like must show the dislike button.
        assertTrue(detail.findViewById(R.id.BTdisLike).isShown());
        click(detail, R.id.BTdisLike);
        // Her usrId is read back through a Female search under the parent's device id.
        String priya = field(post("ws_matrimonial.php", "device_id", parent, "Gender", "Female"), "usrId");
        // After the dislike, the parent's member must appear in her list of received dislikes,
        // read with TYPE "f".
        assertTrue(post("ws_my_recive_dislike.php", "USRID", priya, "TYPE", "f").contains("Rahul Jain"));

        click(detail, R.id.BTdownload);
        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The biodata must be opened through a content URI whose bytes contain the uploaded text,
        // not through its web URL.
        assertEquals("content", view.getData().getScheme());
        assertTrue(new String(detail.getContentResolver().openInputStream(view.getData()).readAllBytes()).contains("Biodata of Priya"));
    }

    @Test
    public void aBiodataTheServerCannotSendIsNotOpened() throws Exception {
        String parent = user("Naresh Jain", "usrProfession", "Business");
        member(parent, "Amit Jain", "Male", "Bina", "");
        String other = user("Ramesh Shah", "usrProfession", "Service");
        // This biodata URL was never produced by upload, so the server has no file to send.
        member(other, "Neha Shah", "Female", "Bina", "http://files.example/backend-files/docs/neha.pdf");
        logIn(parent);

        Activity family = start(MatrimonyMeFamily.class);
        tap(family, R.id.list1, 0);
        Activity candidates = next(family);
        click(candidates, R.id.BTfilter);
        // A lower-case city search, so that only the candidate from that city is listed.
        type(candidates, R.id.ETcity, "bina");
        click(candidates, R.id.BTsearch);
        tap(candidates, R.id.listViewMatrimonial, 0);
        Activity detail = next(candidates);
        assertTrue(text(detail).contains("Neha Shah"));

        click(detail, R.id.BTdownload);
        assertNull(shadowOf(detail).getNextStartedActivity());
        // A failed download must start nothing and show this toast.
        assertEquals("Unable to download biodata", ShadowToast.getTextOfLatestToast());
    }

    /** A family member looking for a partner, added through My family's script. */
    static void member(String owner, String name, String gender, String city, String biodata) {
        // All members get the same fixed details, with relation "Son" and looking "Yes" whatever
        // the gender. Only the owner, name, gender, city and biodata change between calls, and an
        // empty biodata means none.
        post("ws_family_add_new.php", "device_id", owner, "fname", name, "gender", gender, "relation", "Son",
                "city", city, "state", "Madhya Pradesh", "dob", "1998-04-12", "mobno", "9826000000",
                "email", "", "maritalstatus", "Never Married", "looking", "Yes", "expactation", "",
                "family_biodata", biodata, "family_image", "", "occupation", "Engineer", "qualification", "B.E.",
                "bloodgroup", "B+", "anniversary", "");
    }
}
