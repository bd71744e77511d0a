/*
 * Brings the main screen to the front whenever a broadcast arrives, ignoring the intent's action
 * and extras.
 */
package com.ib.pribeno.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ib.pribeno.ui.common.MainActivity;

public final class ChargingConnectedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent mainIntent = new Intent(context, MainActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a receiver's context.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mainIntent);
    }
}
