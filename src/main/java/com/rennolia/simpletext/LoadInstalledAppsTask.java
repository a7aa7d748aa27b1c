package com.rennolia.simpletext;

import android.os.Message;

/**
 * Loads apps off the handler's thread. installedApps is set before the message is sent, because
 * the handler reads it.
 */
final class LoadInstalledAppsTask implements Runnable {
    final InstalledAppsActivity activity;

    LoadInstalledAppsTask(InstalledAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.installedApps = InstalledAppsActivity.loadInstalledApps(activity);
        
        Message msg = Message.obtain();
        msg.what = 1;
        activity.handler.sendMessage(msg);
    }
}
