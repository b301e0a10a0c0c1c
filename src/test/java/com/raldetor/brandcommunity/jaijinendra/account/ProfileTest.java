/*
 * Edits a signed-in user's profile through ProfileTabActivity's personal and professional tabs,
 * then reads the saved values back from the profile and professional detail services. CV files are
 * written under external storage's Download folder. They reach the screen as a content URI, in the
 * result to the pick request that the choose button starts. The second test shows a 2.5 MB file
 * refused with a toast, while an earlier small pick stays in place for the save.
 */
package com.raldetor.brandcommunity.jaijinendra.account;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.backend;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.field;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.logIn;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.pickPicture;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.post;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.settle;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.start;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.tab;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.text;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.raldetor.brandcommunity.jaijinendra.Activity.ProfileTabActivity;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.FragementPerfessional;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.FragementPersonal;
import com.raldetor.brandcommunity.jaijinendra.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My profile, from the screen the menu's drawer opens (ProfileTabActivity). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() {
        backend();
    }

    @Test
    public void updateDetailsWithPhotoAndCv() throws Exception {
        String id = user("Vimal Jain", "usrEmail", "vimal@example.com");
        logIn(id);
        // (Robolectric's Spinner reports a selection of -1 to its listener, Android does not: the
        // professional tab gets values its spinners hold)
        post("ws_professional_update.php", "device_id", id, "usrProfession", "Service",
                "usrLookingJob", "No", "usrExperience", "Fresher");
        // Started after the professional values are seeded, so both tabs load them.
        Activity profile = start(ProfileTabActivity.class);
        View personal = tab(profile, FragementPersonal.class);
        // The personal tab is filled from the stored user, so the name given to user() shows here.
        assertEquals("Vimal Jain", ((EditText) personal.findViewById(R.id.ETname)).getText().toString());
        // pickPicture() supplies a photo for the BTchoose2 button before the save. The later check
        // on usrImage expects that picture's /profile/ path.
        pickPicture(profile, R.id.BTchoose2);
        ((EditText) personal.findViewById(R.id.ETcity)).setText("Ujjain");
        personal.findViewById(R.id.BTsave).performClick();
        // settle() lets the save finish, so the toast read next is the save's result.
        settle();
        assertEquals("Profile updated successfully.", ShadowToast.getTextOfLatestToast());

        String saved = post("ws_profile_detail.php", "device_id", id);
        // If usrImage lacks /profile/, the full response is shown as the failure message.
        assertTrue(saved, field(saved, "usrImage").contains("/profile/"));
        // A fresh start reloads the profile, so finding Ujjain proves the city was stored and was
        // not just left in the field.
        profile = start(ProfileTabActivity.class);
        assertTrue(text(profile).contains("Ujjain"));

        View professional = tab(profile, FragementPerfessional.class);
        // The file must exist under Download before the pick, because the returned URI names
        // primary:Download/cv.pdf.
        File cv = new File(Environment.getExternalStorageDirectory(), "Download/cv.pdf");
        cv.getParentFile().mkdirs();
        Files.write(cv.toPath(), "CV of Vimal".getBytes(StandardCharsets.UTF_8));
        professional.findViewById(R.id.BTchoose).performClick();
        // BTchoose starts an activity for a result. The test answers that same intent with
        // RESULT_OK and a downloads document URI.
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://downloads/document/primary:Download/cv.pdf")));
        ((Spinner) professional.findViewById(R.id.SPindustry)).setSelection(1);
        professional.findViewById(R.id.BTsave).performClick();
        settle();
        assertEquals("Professional detail updated successfully.", ShadowToast.getTextOfLatestToast());
        saved = post("ws_professional_detail.php", "device_id", id);
        // Position 1 of SPindustry is stored as Textiles.
        assertEquals("Textiles", field(saved, "usrIndustry"));
        assertTrue(saved, field(saved, "usrCV").contains("/usrDocs/"));
    }

    @Test
    public void aCvOverTwoMegabytesIsRefused() throws Exception {
        String id = user("Mohan Jain");
        logIn(id);
        post("ws_professional_update.php", "device_id", id, "usrProfession", "Service",
                "usrLookingJob", "No", "usrExperience", "Fresher");
        Activity profile = start(ProfileTabActivity.class);
        View professional = tab(profile, FragementPerfessional.class);
        File cv = new File(Environment.getExternalStorageDirectory(), "Download/big.pdf");
        cv.getParentFile().mkdirs();
        // 5 * 512 * 1024 = 2,621,440 bytes, which is 2.5 × 1,048,576, so it is over the 2 MB named
        // in the toast.
        Files.write(cv.toPath(), new byte[5 * 512 * 1024]);
        Files.write(new File(cv.getParentFile(), "short.pdf").toPath(), "CV of Mohan".getBytes(StandardCharsets.UTF_8));
        // The small file is picked before the big one, so the second pick is refused while a CV is
        // already held.
        for (String name : new String[] {"short.pdf", "big.pdf"}) {
            professional.findViewById(R.id.BTchoose).performClick();
            Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
            shadowOf(profile).receiveResult(pick, Activity.RESULT_OK,
                    new Intent().setData(Uri.parse("content://downloads/document/primary:Download/" + name)));
        }
        // Only the latest toast is read, and that is the big file's refusal.
        assertEquals("Please select file size less than 2 MB", ShadowToast.getTextOfLatestToast());
        // the refused pick leaves the CV picked before it for the save
        ((Spinner) professional.findViewById(R.id.SPindustry)).setSelection(1);
        professional.findViewById(R.id.BTsave).performClick();
        settle();
        assertEquals("Professional detail updated successfully.", ShadowToast.getTextOfLatestToast());
        // usrCV still holds a /usrDocs/ path, which comes from short.pdf.
        assertTrue(field(post("ws_professional_detail.php", "device_id", id), "usrCV").contains("/usrDocs/"));
    }
}
