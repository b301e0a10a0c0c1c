/*
 * Receives Firebase Cloud Messaging data messages and turns each one into a system notification
 * that opens a screen chosen by the message. onMessageReceived cuts JSON text out of the data
 * map's string form and parses it. handleDataMessage reads the title, id and type keys into
 * instance fields. sendNotification then maps the type to an activity, attaches the id as an
 * intent extra and posts the notification on the default channel. The three fields are state
 * shared across messages, written by one method and passed straight to the next, while new
 * registration tokens are only logged.
 */
package com.raldetor.brandcommunity.jaijinendra.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.raldetor.brandcommunity.jaijinendra.Activity.CelebrationActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.DispBusinessActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.DispChatumaasActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.DispEventActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.DispHealthTipsActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.DispJainActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.DispMinorityActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.DispNewsActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.DispRecipyActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.DispSadhuActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.DisplayAdvertisementActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.DisplayAudio;
import com.raldetor.brandcommunity.jaijinendra.Activity.DisplayBook;
import com.raldetor.brandcommunity.jaijinendra.Activity.DisplayMagzine;
import com.raldetor.brandcommunity.jaijinendra.Activity.DisplayVideo;
import com.raldetor.brandcommunity.jaijinendra.Activity.JobOpeningActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.MatrimonialDetail;
import com.raldetor.brandcommunity.jaijinendra.Activity.NewsActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.QuizCategiryActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.TabMessagBox;
import com.raldetor.brandcommunity.jaijinendra.Activity.TirthActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.TodayThoughtActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.TodaysDay;
import com.raldetor.brandcommunity.jaijinendra.R;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Log tag used by every log call in this service.
     */
    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Written by handleDataMessage for each message and never cleared, so a key missing from one
     * message leaves the value from the message before it.
     */
    String title = null, message = null, type = null;
    /**
     * Holds the JSON text sliced from the most recent data payload; only onMessageReceived reads
     * it.
     */
    String notif_str;

    @Override
    public void onNewToken(String token) {
        // The refreshed token is only logged here; nothing in this method stores it or sends it
        // on.
        super.onNewToken(token);

        Log.d(TAG, "onNewToken: "+token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Log.e(TAG, ":From " + remoteMessage.getFrom());
        Log.d(TAG, "onMessageReceived: "+remoteMessage.getData());

        if (remoteMessage == null)
            return;

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.e(TAG, "Data Payload: " + remoteMessage.getData().toString());
            // A map's toString gives "{key=value, ...}", so starting at offset 7 lands exactly on
            // the value only when the map holds one entry whose key is five characters long. The
            // end index stops before the last "}", which is the map's own closing brace, so the
            // JSON keeps its closing brace; any further entries would end up inside the sliced
            // text.
            String str = remoteMessage.getData().toString();
            // Cut the JSON text out of the map's string form
            notif_str = str.substring(7, str.lastIndexOf("}"));
            Log.d(TAG, "onMessageReceived:part string "+notif_str);
            // Parsing, handling and building the notification share one try block, so malformed
            // JSON or any exception thrown while posting is logged and that message is dropped
            // without a notification.
            try {
                JSONObject json = new JSONObject(notif_str.toString());
                handleDataMessage(json);
            } catch (Exception e) {
                Log.e(TAG, "Exception: jason " + e.getMessage());
            }
        }

    }

    /**
     * The "id" value is stored in message and goes on as msgBody, but sendNotification uses it
     * only as the pushNotificationId extra and never shows it as notification text.
     */
    private void handleDataMessage(JSONObject json) {
        Log.e(TAG, "push json: " + json.toString());

        // Keys are read in the order title, id, type, and getString throws at the first missing
        // one. For example, if "id" is absent, title is updated while message and type keep their
        // earlier values.
        try {
            title = json.getString("title");
            message = json.getString("id");
            type = json.getString("type");
            Log.d(TAG, "handleDataMessage: title" + title);
            Log.d(TAG, "handleDataMessage: message" + message);
            Log.d(TAG, "handleDataMessage: type" + type);
        } catch (JSONException e) {
            Log.d(TAG, "handleDataMessage: "+e.toString());
            e.printStackTrace();
        }

        // Runs even after a JSONException, using whatever the three fields hold at that point.
        sendNotification(title,message,type);
    }

    /**
     * Chooses the target screen by an exact, case-sensitive match on msgType; for example,
     * "Birthday" opens CelebrationActivity with usrId "Birthday" and pushNotificationId set to
     * msgBody. Every matched type also sets isNtfc to "1", which the opened screen can use to tell
     * that it was launched from a notification.
     */
    private void sendNotification(String msgTitle, String msgBody, String msgType) {

        // The same channel id is used by the builder and, from Android O on, by the channel
        // created below.
        String channelId = getString(R.string.default_notification_channel_id);
        Log.d(TAG, "sendNotification: notifications title"+msgTitle);
        Log.d(TAG, "sendNotification: notifications type"+msgType);
        Log.d(TAG, "sendNotification: notifications id"+msgBody);

        Log.d(TAG, "sendNotification: notifications chanel "+channelId);
        // Fallback for any type that matches no branch: NewsActivity with no extras. Each matched
        // branch replaces this object with a fresh intent, so the CLEAR_TOP flag stays only on the
        // fallback.
        Intent intent = new Intent(this, NewsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        if(msgType.equals("news_id")){
            intent = new Intent(this, DispNewsActivity.class);
            intent.putExtra("isNtfc","1");
            intent.putExtra("pushNotificationId",msgBody);
            Log.d(TAG, "sendNotification: news pushNotificationId"+msgBody);
        }
        else if(msgType.equals("Birthday")){
            // Birthday and Anniversary open the same screen and differ only in the usrId extra,
            // which carries the type name.
            intent = new Intent(this, CelebrationActivity.class);
            intent.putExtra("isNtfc","1");
            intent.putExtra("pushNotificationId",msgBody);
            intent.putExtra("usrId","Birthday");
        }
        else if(msgType.equals("Anniversary")){
             intent = new Intent(this, CelebrationActivity.class);
            intent.putExtra("isNtfc","1");
            intent.putExtra("pushNotificationId",msgBody);
            intent.putExtra("usrId","Anniversary");
        }

        else if(msgType.equals("JOBID")){
            intent = new Intent(this, JobOpeningActivity.class);
            intent.putExtra("isNtfc","1");
            intent.putExtra("pushNotificationId",msgBody);
        }
        else if(msgType.equals("jainid")){
            intent = new Intent(this, DispJainActivity.class);
            intent.putExtra("isNtfc","1");
            intent.putExtra("pushNotificationId",msgBody);
        }
        else if(msgType.equals("tempid")){
            intent = new Intent(this, TirthActivity.class);
            intent.putExtra("isNtfc","1");
            intent.putExtra("pushNotificationId",msgBody);
        }
        else if(msgType.equals("rid")){
            intent = new Intent(this, DispRecipyActivity.class);
            intent.putExtra("isNtfc","1");
            intent.putExtra("pushNotificationId",msgBody);
        }
        else if(msgType.equals("bid")){
            intent = new Intent(this, DispBusinessActivity.class);
            intent.putExtra("isNtfc","1");
            intent.putExtra("pushNotificationId",msgBody);
        }
        else if(msgType.equals("sadhuid")){
            intent = new Intent(this, DispSadhuActivity.class);
            intent.putExtra("isNtfc","1");
            intent.putExtra("pushNotificationId",msgBody);
        }
        else if(msgType.equals("event_id")){
            intent = new Intent(this, DispEventActivity.class);
            intent.putExtra("isNtfc","1");
            intent.putExtra("pushNotificationId",msgBody);
        }
        else if(msgType.equals("VideoId")){
            intent = new Intent(this, DisplayVideo.class);
            intent.putExtra("isNtfc","1");
            intent.putExtra("pushNotificationId",msgBody);
        }
        else if(msgType.equals("cId")){
            intent = new Intent(this, DispChatumaasActivity.class);

            intent.putExtra("isNtfc","1");
            intent.putExtra("pushNotificationId",msgBody);
        }
        else if(msgType.equals("audioid")){
            intent = new Intent(this, DisplayAudio.class);
            intent.putExtra("isNtfc","1");
            intent.putExtra("pushNotificationId",msgBody);
        }
        else if(msgType.equals("bookId")){
            intent = new Intent(this, DisplayBook.class);
            intent.putExtra("isNtfc","1");
            intent.putExtra("pushNotificationId",msgBody);
        }
        else if(msgType.equals("magazineId")){
            intent = new Intent(this, DisplayMagzine.class);
            intent.putExtra("isNtfc","1");
            intent.putExtra("pushNotificationId",msgBody);
        }
        else if(msgType.equals("healthid")){
            intent = new Intent(this, DispHealthTipsActivity.class);
            intent.putExtra("isNtfc","1");
            intent.putExtra("pushNotificationId",msgBody);
        }
        else if(msgType.equals("min_Id")){
            intent = new Intent(this, DispMinorityActivity.class);
            intent.putExtra("isNtfc","1");
            intent.putExtra("pushNotificationId",msgBody);
        }
        else if(msgType.equals("thoughtoday")){
            // "thoughtoday" and "thoughid" are separate types that open two different screens.
            intent = new Intent(this, TodaysDay.class);
            intent.putExtra("isNtfc","1");
            intent.putExtra("pushNotificationId",msgBody);
        }
        else if(msgType.equals("thoughid")){
            intent = new Intent(this, TodayThoughtActivity.class);
            intent.putExtra("isNtfc","1");
            intent.putExtra("pushNotificationId",msgBody);
        }
        else if(msgType.equals("advrId")){
            intent = new Intent(this, DisplayAdvertisementActivity.class);
            intent.putExtra("isNtfc","1");
            intent.putExtra("pushNotificationId",msgBody);
        }
        else if(msgType.equals("q_id")){
            intent = new Intent(this, QuizCategiryActivity.class);
            intent.putExtra("isNtfc","1");
            intent.putExtra("pushNotificationId",msgBody);
        }
        else if(msgType.equals("usrIdSend")){
            intent = new Intent(this, TabMessagBox.class);
            intent.putExtra("isNtfc","1");
            intent.putExtra("pushNotificationId",msgBody);
        }
        else if(msgType.equals("LikeusrId")){
            // LikeusrId, disLikeusrId and finaldisLike open the same screen with identical extras,
            // so the screen cannot tell these three types apart from the intent.
            intent = new Intent(this, MatrimonialDetail.class);
            intent.putExtra("isNtfc","1");
            intent.putExtra("pushNotificationId",msgBody);
        }
        else if(msgType.equals("disLikeusrId")){
            intent = new Intent(this, MatrimonialDetail.class);
            intent.putExtra("isNtfc","1");
            intent.putExtra("pushNotificationId",msgBody);
        }
        else if(msgType.equals("finaldisLike")){
            intent = new Intent(this, MatrimonialDetail.class);
            intent.putExtra("isNtfc","1");
            intent.putExtra("pushNotificationId",msgBody);
        }



        // Request code 0 is shared by every notification, and FLAG_ONE_SHOT lets the intent fire
        // only once. FLAG_UPDATE_CURRENT puts this message's extras into a still pending intent
        // for the same screen, which the notification replacing it would otherwise open.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        // From Android O on, the channel's own sound setting takes the place of this
        // per-notification sound.
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

         // Only the title is set as content and no body text is added; auto-cancel removes the
         // notification once it is tapped.
         NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setContentTitle(msgTitle)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);
        // Both branches set the same small icon, and the accent color is added only from Lollipop
        // on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setSmallIcon(R.drawable.jj_logo);
            notificationBuilder.setColor(getResources().getColor(R.color.white));
        } else {
            notificationBuilder.setSmallIcon(R.drawable.jj_logo);
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Creating a channel whose id already exists keeps its importance as first set, so calling
        // this on every message after the first can only change the displayed name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.d(TAG, "sendNotification: oreo+ "+channelId);
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // With the fixed id 0, each new notification replaces the one still shown, so at most one
        // notification from this service is visible at a time.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
