/*
 * Turns each incoming Firebase data message into two effects: a system notification that opens the
 * main screen, and a newly started success screen carrying the message's counter, queue id, status
 * and message text. The four constants are the intent extra keys that SuccessActivity reads back,
 * so both classes must agree on them. Any success screen already open is finished first through
 * its static reference, so a new push replaces it rather than stacking on it.
 */
package welvavik.w3engineers.com.welvavik.Services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;

import welvavik.w3engineers.com.welvavik.MainActivity.MainActivity;
import welvavik.w3engineers.com.welvavik.R;
import welvavik.w3engineers.com.welvavik.SuccessActivity.SuccessActivity;
import welvavik.w3engineers.com.welvavik.Utility.CustomSharedPrefs;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {
    public static final String COUNTER_FROM_PUSH = "counterNo";
    public static final String QUEUE_ID_FROM_PUSH = "queueIdFromPush";
    public static final String STATUS_FROM_PUSH = "statusFromPush";
    public static final String MESSAGE_FROM_PUSH = "messageFromPush";

    public FirebaseMessagingService() {
    }

    /**
     * Reads the data payload keys message, counter, queue_id and status; a key absent from the map
     * gives a null extra.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // we can hear a notification here.
        showNotofication(remoteMessage.getData().get("message"));

        if (SuccessActivity.sInstance != null) {
            SuccessActivity.sInstance.finish();
        }

        Intent intentSuccess = new Intent(this, SuccessActivity.class);
        intentSuccess.putExtra(COUNTER_FROM_PUSH, remoteMessage.getData().get("counter"));
        intentSuccess.putExtra(QUEUE_ID_FROM_PUSH, remoteMessage.getData().get("queue_id"));
        intentSuccess.putExtra(STATUS_FROM_PUSH, remoteMessage.getData().get("status"));
        intentSuccess.putExtra(MESSAGE_FROM_PUSH, remoteMessage.getData().get("message"));
        // The start comes from a service context rather than an activity, and Android requires a
        // new task for that.
        intentSuccess.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(intentSuccess);
    }

    public void showNotofication(String msg) {
        // The stored count rises on every message, even when the notification toggle is off and
        // nothing is shown.
        int notiCount = CustomSharedPrefs.getNotificationCount(getApplicationContext());
        notiCount = notiCount + 1;
        CustomSharedPrefs.setNotificationCount(getApplicationContext(), notiCount);

        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        if (CustomSharedPrefs.getNotificationToggle(getApplicationContext())) {

            // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent across messages,
            // refreshing it each time.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                    .setAutoCancel(true)
                    .setContentTitle(getString(R.string.welvavik_notification))
                    .setContentText(msg)
                    .setSmallIcon(R.drawable.notification_logo)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.notification_logo))
                    .setSound(soundUri)
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // A fixed id of 0 makes each new notification replace the previous one instead of
            // adding another.
            notificationManager.notify(0, builder.build());
        }
    }
}
