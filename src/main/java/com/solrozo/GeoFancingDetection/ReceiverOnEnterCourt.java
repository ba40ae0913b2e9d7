package com.solrozo.GeoFancingDetection;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solrozo.Web.Model.CourtData;
import com.solrozo.activities.DialogActivity;
import com.solrozo.resource.Constants;
import com.solrozo.resource.MyUtils;

/**
 * Registered by HomeActivity while it exists, for the broadcast GeofenceBroadcastReceiver sends
 * when the user enters a court's geofence with the app in front. It shows the DialogActivity
 * prompt for the court under "court_data"; its Yes opens the court's detail.
 */
public class ReceiverOnEnterCourt extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        CourtData courtData = MyUtils.getCourtDataFromNotification(intent);
        if (courtData == null) {
            return;
        }
        Intent dialogIntent = new Intent(context, DialogActivity.class);
        dialogIntent.putExtra(Constants.Keys.KEY_COURT_DATA, courtData);
        // The receiver is registered on the activity, but a context that is not an activity needs
        // a new task to start one.
        if (!(context instanceof Activity)) {
            dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(dialogIntent);
    }
}
