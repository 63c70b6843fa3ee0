/*
 * Forwards every broadcast it receives, whatever the intent, to the BackActivity given at
 * construction by calling setNetworkdetail.
 */
package com.rennoto.beautyplus.parser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rennoto.beautyplus.beauty.BackActivity;

public class NetworkChangeReceiver extends BroadcastReceiver {
    private final BackActivity activity;

    public NetworkChangeReceiver(BackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.setNetworkdetail();
    }
}
