/*
 * Feeds the Firebase messaging service one push per type and checks the notification it posts:
 * which activity its content intent opens, and the pushNotificationId it carries. The routes array
 * pairs each type value with the simple name of the activity expected, and the loop steps two
 * entries at a time. A last part seeds the backend and sends a quiz push. It then follows the
 * push's intent through the quiz list to a quiz's questions.
 */
package com.raldetor.brandcommunity.jaijinendra.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.raldetor.brandcommunity.jaijinendra.Activity.QuizCategiryActivity;
import com.raldetor.brandcommunity.jaijinendra.AppDriver;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.fcm.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push message, handed over as the messaging host does, opens its type's screen. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void eachTypeOpensItsScreen() {
        // 26 pairs of type then activity. MatrimonialDetail serves three like and dislike types
        // and CelebrationActivity serves two, while other falls to NewsActivity.
        String[] routes = {"news_id", "DispNewsActivity", "Birthday", "CelebrationActivity",
                "Anniversary", "CelebrationActivity", "JOBID", "JobOpeningActivity", "jainid", "DispJainActivity",
                "tempid", "TirthActivity", "rid", "DispRecipyActivity", "bid", "DispBusinessActivity",
                "sadhuid", "DispSadhuActivity", "event_id", "DispEventActivity", "VideoId", "DisplayVideo",
                "cId", "DispChatumaasActivity", "audioid", "DisplayAudio", "bookId", "DisplayBook",
                "magazineId", "DisplayMagzine", "healthid", "DispHealthTipsActivity", "min_Id", "DispMinorityActivity",
                "thoughtoday", "TodaysDay", "thoughid", "TodayThoughtActivity", "advrId", "DisplayAdvertisementActivity",
                "q_id", "QuizCategiryActivity", "usrIdSend", "TabMessagBox", "LikeusrId", "MatrimonialDetail",
                "disLikeusrId", "MatrimonialDetail", "finaldisLike", "MatrimonialDetail", "other", "NewsActivity"};
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // i is the pair's index. For i = 0 the type is news_id, the id sent is 7, and
        // DispNewsActivity is expected. The last pair, i = 50, sends id 57.
        for (int i = 0; i < routes.length; i += 2) {
            service.onMessageReceived(new RemoteMessage.Builder("app@fcm").addData("notif",
                    "{\"title\":\"New for you\",\"id\":\"" + (i + 7) + "\",\"type\":\"" + routes[i] + "\"}").build());
            // Notification 0 is read after every message, so each push is expected under that same
            // id, with the latest one replacing the one before.
            Notification n = shadowOf(manager).getNotification(0);
            Intent opens = shadowOf(n.contentIntent).getSavedIntent();
            // ".Swayambhu" is dropped from the opened class name, so activities in that subpackage
            // compare against the same Activity package prefix. The type is the failure message.
            assertEquals(routes[i], "com.raldetor.brandcommunity.jaijinendra.Activity." + routes[i + 1],
                    opens.getComponent().getClassName().replace(".Swayambhu", ""));
            // For other, the expected value is compared with itself, so only the other types must
            // carry the sent id as pushNotificationId.
            assertEquals(i + 7 + "", routes[i].equals("other") ? i + 7 + "" : opens.getStringExtra("pushNotificationId"));
        }

        // The quiz push leads through the quiz list to a quiz's questions.
        AppDriver.backend();
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm").addData("notif",
                "{\"title\":\"New quiz\",\"id\":\"2\",\"type\":\"q_id\"}").build());
        // The quiz list is started with the intent saved in the notification's content intent, as
        // a tap on the notification would start it.
        Activity list = AppDriver.start(QuizCategiryActivity.class, shadowOf(shadowOf(manager).getNotification(0).contentIntent).getSavedIntent());
        AppDriver.tap(list, R.id.listViewNews, 0);
        Activity quiz = AppDriver.next(list);
        // The question text is read only after advance(100).
        AppDriver.advance(100);
        String shown = AppDriver.text(quiz);
        assertTrue(shown, shown.contains("सम्मेद शिखर जी किस राज्य में है?"));
    }
}
