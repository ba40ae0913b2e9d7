package com.solrozo.GeoFancingDetection;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingEvent;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solrozo.MyPrefrences;
import com.solrozo.R;
import com.solrozo.Web.APIClient;
import com.solrozo.Web.APIInterface;
import com.solrozo.Web.Model.CourtData;
import com.solrozo.Web.Model.UserData;
import com.solrozo.Web.Response.ResponseCheckinStatus;
import com.solrozo.Web.Response.ResponseGetCourts;
import com.solrozo.Web.WebUtils;
import com.solrozo.activities.HomeActivity;
import com.solrozo.resource.Constants;
import com.solrozo.resource.MyUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Target of the geofence PendingIntent that HomeMapWithClusterViewFragment registers for the
 * nearest courts; each geofence's request id is a court id. On entering one, the court is looked
 * up in the courts stored in preferences, the user is checked in there (GeofenceCheckin), and the
 * user is told: with the app in front, through the ReceiverOnEnterCourt broadcast that HomeActivity
 * turns into the DialogActivity prompt; otherwise through a notification that opens HomeActivity
 * on the court. Both carry the court under "court_data". Exits are only logged.
 */
public class GeofenceBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "GeofenceBroadcastRecei";

    /**
     * Action that HomeActivity registers its ReceiverOnEnterCourt for.
     */
    public static final String ACTION_ON_ENTER_COURT = "com.solrozo.GeoFancingDetection.ReceiverOnEnterCourt";

    @Override
    public void onReceive(Context context, Intent intent) {
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        if (geofencingEvent == null) {
            return;
        }
        if (geofencingEvent.hasError()) {
            Log.i(TAG, "onReceive: ERROR = " + GeofenceStatusCodes.getStatusCodeString(geofencingEvent.getErrorCode()));
            return;
        }
        int transition = geofencingEvent.getGeofenceTransition();
        if (transition != Geofence.GEOFENCE_TRANSITION_ENTER) {
            Log.i(TAG, "onReceive: transition = " + transition);
            return;
        }
        List<Geofence> triggeringGeofences = geofencingEvent.getTriggeringGeofences();
        if (triggeringGeofences == null) {
            return;
        }
        ArrayList<CourtData> storedCourts = getStoredCourts(context);
        ArrayList<CourtData> enteredCourts = new ArrayList<>();
        for (Geofence geofence : triggeringGeofences) {
            CourtData courtData = findCourt(storedCourts, geofence.getRequestId());
            if (courtData == null) {
                Log.i(TAG, "onReceive: no stored court " + geofence.getRequestId());
            } else {
                enteredCourts.add(courtData);
            }
        }
        if (enteredCourts.isEmpty()) {
            return;
        }
        // The check-in replies arrive after onReceive returns, so the broadcast is kept alive
        // until the last one is handled.
        final PendingResult pendingResult = goAsync();
        final int[] remaining = {enteredCourts.size()};
        Runnable onCourtDone = new Runnable() {
            @Override
            public void run() {
                remaining[0]--;
                if (remaining[0] == 0 && pendingResult != null) {
                    pendingResult.finish();
                }
            }
        };
        Context appContext = context.getApplicationContext();
        for (CourtData courtData : enteredCourts) {
            checkInAndTell(appContext, courtData, onCourtDone);
        }
    }

    /**
     * The courts HomeMapWithClusterViewFragment stored as a ResponseGetCourts JSON; empty after
     * logout.
     */
    ArrayList<CourtData> getStoredCourts(Context context) {
        String json = MyPrefrences.getInstance(context).getGEO_FENCING_COURTS();
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        try {
            ResponseGetCourts responseGetCourts = new Gson().fromJson(json, ResponseGetCourts.class);
            if (responseGetCourts != null && responseGetCourts.getListCourts() != null) {
                return responseGetCourts.getListCourts();
            }
        } catch (JsonSyntaxException e) {
            Log.i(TAG, "getStoredCourts: " + e.getMessage());
        }
        return new ArrayList<>();
    }

    CourtData findCourt(ArrayList<CourtData> courts, String courtId) {
        for (CourtData courtData : courts) {
            if (courtData.getCourtId() != null && courtData.getCourtId().equals(courtId)) {
                return courtData;
            }
        }
        return null;
    }

    /**
     * The reply lists the users checked in at the court; those other than the user become the
     * court's player count in the message. Without a network or a stored user, or when the call
     * fails, the stored count is used.
     */
    void checkInAndTell(final Context context, final CourtData courtData, final Runnable onDone) {
        UserData userData = MyPrefrences.getInstance(context).getUerData(context);
        if (userData == null || !WebUtils.isNetworkAvailable(context)) {
            tellUser(context, courtData);
            onDone.run();
            return;
        }
        final String userId = userData.getUserID();
        JSONObject params = new JSONObject();
        try {
            params.put("UserId", userId);
            params.put("CourtId", courtData.getCourtId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<ResponseCheckinStatus> call = apiInterface.setGeoFencingChecin(RequestBody.create(MediaType.parse("application/json"), params.toString()));
        call.enqueue(new Callback<ResponseCheckinStatus>() {
            @Override
            public void onResponse(Call<ResponseCheckinStatus> call, Response<ResponseCheckinStatus> response) {
                if (response != null && response.isSuccessful() && response.body() != null
                        && response.body().getSuccess() == 1 && response.body().getAlUserData() != null) {
                    courtData.setPlayerCount(countOtherPlayers(response.body().getAlUserData(), userId));
                } else {
                    Log.i(TAG, "checkIn onResponse: not checked in");
                }
                tellUser(context, courtData);
                onDone.run();
            }

            @Override
            public void onFailure(Call<ResponseCheckinStatus> call, Throwable t) {
                Log.i(TAG, "checkIn onFailure: ERROR = " + t.getMessage());
                tellUser(context, courtData);
                onDone.run();
            }
        });
    }

    /**
     * The players at the court besides the user.
     */
    int countOtherPlayers(List<UserData> checkedInUsers, String userId) {
        int count = 0;
        for (UserData user : checkedInUsers) {
            if (user != null && (user.getUserID() == null || !user.getUserID().equals(userId))) {
                count++;
            }
        }
        return count;
    }

    void tellUser(Context context, CourtData courtData) {
        if (!MyUtils.isAppIsInBackground(context)) {
            Intent intent = new Intent(ACTION_ON_ENTER_COURT);
            intent.putExtra(Constants.Keys.KEY_COURT_DATA, courtData);
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        } else {
            sendNotification(context, courtData);
        }
    }

    /**
     * Tapping the notification opens HomeActivity as a new task with the court, as the prompt's
     * Yes does; HomeActivity then opens the court's detail.
     */
    void sendNotification(Context context, CourtData courtData) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(Constants.Keys.KEY_COURT_DATA, courtData);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The court id as request code keeps one PendingIntent, with its own extras, per court.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, courtData.getCourtId().hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        String message = MyUtils.getNotificationMessage(context, courtData);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, Constants.NOTIFICATION_NAME)
                .setSmallIcon(R.mipmap.app_icon_new)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(Constants.NOTIFICATION_NAME,
                    Constants.NOTIFICATION_DESC, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        // One notification per court; entering it again replaces the old one.
        notificationManager.notify(courtData.getCourtId().hashCode(), builder.build());
    }
}
