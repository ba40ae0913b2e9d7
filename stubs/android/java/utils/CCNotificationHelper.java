// Stand-in for the CometChat SDK's utils.CCNotificationHelper: subscribes to a chat's push channel (a Firebase topic)
// and turns a CometChat push into a notification that opens the app.
package utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

public class CCNotificationHelper {
    private static final String CHANNEL_ID = "cometchat";

    public static void subscribe(boolean subscribe, String channel) {
        if (subscribe) {
            FirebaseMessaging.getInstance().subscribeToTopic(channel);
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(channel);
        }
    }

    /**
     * Shows the push's text ("alert", else "message", else the notification body) as a notification; a push with no
     * text shows nothing. Tapping it opens the app's launch activity.
     */
    public static void processCCNotificationData(Context context, RemoteMessage remoteMessage, boolean isSilent,
                                                 int smallIcon, int largeIcon) {
        Bundle extras = remoteMessage.toIntent().getExtras();
        String text = extras.getString("alert");
        if (text == null) {
            text = extras.getString("message");
        }
        if (text == null && remoteMessage.getNotification() != null) {
            text = remoteMessage.getNotification().getBody();
        }
        if (text == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Chat", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIcon))
                .setContentTitle(extras.getString("title", ""))
                .setContentText(text)
                .setAutoCancel(true);
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify((int) (System.currentTimeMillis() & 0x7fffffff), builder.build());
    }
}
