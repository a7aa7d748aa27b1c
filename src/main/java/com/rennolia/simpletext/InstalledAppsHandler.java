/*
 * Receives the message that LoadInstalledAppsTask sends once it has filled installedApps. On what
 * 1 it closes the progress dialog and hands the list to the adapter; other codes only reach the
 * base Handler.
 */
package com.rennolia.simpletext;

import android.os.Handler;
import android.os.Message;

final class InstalledAppsHandler extends Handler {
    final InstalledAppsActivity activity;

    InstalledAppsHandler(InstalledAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            activity.progressDialog.dismiss();
            activity.appAdapter.setItems(activity.installedApps);
            activity.appAdapter.notifyDataSetChanged();
            
            break;
        }
        
        super.handleMessage(msg);
    }
    
}
