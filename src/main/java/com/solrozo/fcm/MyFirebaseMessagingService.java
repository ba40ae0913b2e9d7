/*
 * Receives Firebase push messages and turns them into system notifications and in-app broadcasts.
 * onMessageReceived sorts each message by its extras: one carrying "m" and "alert" is shown
 * directly through sendNotification, while any other goes to parsingNotificationData. That method
 * forwards unrecognised types to CCNotificationHelper, broadcasts the bundle to this app's own
 * receivers and shows a notification when a body is present. sendNotification opens HomeActivity
 * with the message bundle attached, and on Android O and later it creates the channel its builder
 * names before posting.
 */
package com.solrozo.fcm;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.solrozo.R;
import com.solrozo.activities.HomeActivity;
import com.solrozo.resource.Constants;

import java.util.List;
import java.util.Random;

import utils.CCNotificationHelper;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFibaseMessgingService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Intent mIntent = new Intent(this, HomeActivity.class);

        Log.i(TAG, "onMessageReceived: " + System.currentTimeMillis());
        // A missing message, data map or set of intent extras ends handling without a
        // notification.
        if (remoteMessage == null)
            return;

        if (remoteMessage.getData() == null)
            return;

        if (remoteMessage.toIntent().getExtras() == null)
            return;

        // A message with "m" but no "alert" is dropped entirely and never reaches the type-based
        // handling below.
        if (remoteMessage.toIntent().getExtras().containsKey("m") == true) {
            if (remoteMessage.toIntent().getExtras().containsKey("alert") == true) {
                String message = remoteMessage.toIntent().getExtras().getString("alert");
                // The concatenation yields an empty string, so these notifications show no title,
                // only the alert text.
                String title = "" + "";
                sendNotification(remoteMessage.toIntent().getExtras(), title, message, "");
            } else {
                return;
            }
        } else {

            try {
                Log.i(TAG, "onMessageReceived: With extra");
                RemoteMessage.Notification notification = remoteMessage.getNotification();
                Bundle parsedBundle = remoteMessage.toIntent().getExtras();
                parsingNotificationData(parsedBundle, true, notification, remoteMessage);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
    }


    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // The new token is only logged. Unlike onTokenRefresh in MyFirebaseInstanceIDService,
        // nothing here stores or uploads it.
        Log.i(TAG, "onNewToken: New Token = " + token);
    }

    private void sendNotification(Bundle bundle, String title, String messageBody, String longMessage) {
        Intent intent = new Intent(this, HomeActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a HomeActivity already at the top of its task,
        // delivering this intent to it instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(Constants.Notification.KEY_NOTIFICATION_JSON, longMessage);
        intent.putExtra(Constants.Notification.KEY_NOTIFICATION_BUNDLE, bundle);
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once. A request code of its own keeps
        // each notification's extras apart.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, getRequestCode()/* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The channel id here must match the one createChannel registers. On Android O and later,
        // a notification posted to a channel that does not exist is not shown.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "iuywey89qe89q")
                .setSmallIcon(R.mipmap.app_icon_new)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.app_icon_new))
                .setContentTitle(title)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = System.currentTimeMillis() + "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channel creation must come before notify below. Re-creating an existing channel with
            // the same id does not reset the user's settings for it.
            createChannel(notificationManager);
        }
        // This is a second random draw, separate from the PendingIntent's request code, so each
        // message usually posts as its own notification instead of replacing the last one.
        notificationManager.notify(getRequestCode() /* ID of notification */, notificationBuilder.build());
    }

    /**
     * Create channel for notification
     *
     * @param notificationManager object of NotificationManager
     */
    @TargetApi(26)
    private void createChannel(NotificationManager notificationManager) {
        String name = "uyqt98rqe";
        String description = "uyqt98rqe";
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel mChannel = new NotificationChannel("iuywey89qe89q", name, importance);
        mChannel.setDescription(description);
        mChannel.enableLights(true);
        mChannel.setLightColor(Color.BLUE);
        notificationManager.createNotificationChannel(mChannel);
    }

    /**
     * Returns a value from 100 to 900099: nextInt(900000) yields 0..899999 and 100 is added, so
     * for example a draw of 5 gives 105.
     */
    private static int getRequestCode() {
        Random rnd = new Random();
        return 100 + rnd.nextInt(900000);
    }

    /**
     * Sends the bundle under KEY_NOTIFICATION_BUNDLE with callMap as the action. Only receivers
     * of this app registered for that action get it.
     */
    void sentBroadcast(String callMap, Bundle object) {
        Intent intent = new Intent();
        intent.setAction(callMap);
        intent.setPackage(getPackageName());
        intent.putExtra(Constants.Notification.KEY_NOTIFICATION_BUNDLE, object);
        sendBroadcast(intent);
    }

    /**
     * Method checks if the app is in background or not
     */
    private boolean isAppIsInBackground(Context context) {
        // Starts as background, and only a match below proves the app is in the foreground.
        boolean isInBackground = true;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // From API 21 on, a process counts as foreground when its importance is
        // IMPORTANCE_FOREGROUND and its package list contains this app's package. Earlier versions
        // instead read the package of the top activity of the most recent task.
        if (Build.VERSION.SDK_INT > 20) {
            List<ActivityManager.RunningAppProcessInfo> runningProcesses = activityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String activeProcess : processInfo.pkgList) {
                        if (activeProcess.equals(context.getPackageName())) {
                            isInBackground = false;
                        }
                    }
                }
            }
        } else {
            String packageName = activityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
            if (packageName.equals(context.getPackageName())) {
                isInBackground = false;
            }
        }
        return isInBackground;
    }

    /**
     * @param bundle              Bundle handling notification object
     * @param isParsingRequired   not used here
     * @param notification        Notification object of type Notification
     * @param remoteMessageObject message handed to the CC notification helper for unknown types
     * @throws Exception
     */
    public void parsingNotificationData(Bundle bundle, boolean isParsingRequired, RemoteMessage.Notification notification, RemoteMessage remoteMessageObject) throws Exception {
        // Bundles without a "type" key get no broadcast and no notification, not even one with a
        // body.
        if (!bundle.containsKey("type")) {
            return;
        }
        String notificationType = bundle.getString("type");
        // The app's own notification types need no extra handling; anything else goes to the CC helper.
        switch (notificationType) {
            case "courtlikedbyfriend":
            case "courtlikedbyuser":
            case "friendlikedcourt":
            case "friendaddedfriend":
            case "friendrequestreceived":
            case "friendscheduledsignal":
            case "groupcreatedbyfriend":
            case "groupjoinedbyfriend":
            case "groupmessagebyadmin":
            case "groupmessagebyuser":
            case "scheduledsignaltocourtfavourites":
            case "signaldetailadded":
            case "signaltocourtfavourites":
            case "signaltocourt":
            case "signaltocourtfriends":
            case "tipaddedbyfriend":
            case "tipaddeduser":
            break;
            default: {
                CCNotificationHelper.processCCNotificationData(this, remoteMessageObject, false, R.mipmap.app_icon_new, R.mipmap.app_icon_new);
            }
        }
        // Screens shown now (BaseFragment.onNotificationArrive) hear of it.
        sentBroadcast(Constants.Notification.NOTIFICATION_KEY, bundle);
        // Whenever the bundle carries a notification body, a notification is posted after the
        // broadcast for every type, including those the CC helper also handled. The title is left
        // empty.
        if (bundle.containsKey("gcm.notification.body")) {
            String messageBody = bundle.getString("gcm.notification.body");
            sendNotification(bundle, "", messageBody, "");
        }
    }
}
