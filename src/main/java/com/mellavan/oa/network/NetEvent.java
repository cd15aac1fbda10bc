/*
 * Broadcast receiver that, once registered on a BaseActivity, turns each connectivity change into
 * an NEvent with one of the three type codes and hands it to that activity's onNetEvent. Pair
 * regist with unRegist in the activity's lifecycle; the registered flag makes repeated calls to
 * either one harmless.
 */
package com.mellavan.oa.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mellavan.oa.base.BaseActivity;

/**
 * 监听网络变化，把 NEvent 交给注册它的页面的 onNetEvent
 */
public class NetEvent extends BroadcastReceiver {

    public static final int TYPE_WIFI = 192343;
    public static final int TYPE_MOBILE = 192344;
    public static final int TYPE_NONE = 192345;

    private final BaseActivity activity;
    /**
     * Guards against registering twice, and against unregistering a receiver that is not
     * registered, which makes unregisterReceiver throw.
     */
    private boolean registered;

    public NetEvent(BaseActivity activity) {
        this.activity = activity;
    }

    public void regist() {
        if (!registered) {
            activity.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
        }
    }

    public void unRegist() {
        if (registered) {
            activity.unregisterReceiver(this);
            registered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        int type;
        // No active network and a network that is not yet connected both count as TYPE_NONE; any
        // connected network that is not mobile, not only Wi-Fi, is reported as TYPE_WIFI.
        if (info == null || !info.isConnected()) {
            type = TYPE_NONE;
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            type = TYPE_MOBILE;
        } else {
            type = TYPE_WIFI;
        }
        activity.onNetEvent(new NEvent(type));
    }
}
