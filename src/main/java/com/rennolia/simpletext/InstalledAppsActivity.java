/*
 * Lets the user pick one launcher activity of an installed app and returns its package and
 * activity names as the result. onCreate shows an empty list and a progress dialog, creates an
 * InstalledAppsHandler, and then starts a background thread running LoadInstalledAppsTask with
 * this activity. loadInstalledApps performs the package-manager query and the sort. Tapping a row
 * finishes the activity with RESULT_OK.
 */
package com.rennolia.simpletext;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rennolia.simpletext.apps.AppInfo;
import com.rennolia.simpletext.apps.AppListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("deprecation")
public class InstalledAppsActivity extends Activity implements AdapterView.OnItemClickListener {
    private final int loadedMessage = 1;
    
    // List apps
    private ListView appList;
    
    // Apps Adapter
    AppListAdapter appAdapter;
    List installedApps;
    
    // Progress dialog
    ProgressDialog progressDialog;
    
    // Handler
    Handler handler;
    
    // Collects the launcher activities of installed apps, sorted
    static List loadInstalledApps(InstalledAppsActivity activity) {
        List list = new ArrayList<>();
        // The MAIN action with the LAUNCHER category matches the entries the app launcher lists,
        // so packages without such an activity are left out, and a package with several launcher
        // activities appears once for each.
        Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.LAUNCHER");
        PackageManager packageManager = activity.getPackageManager();
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
        int size = resolveInfos.size();
        for (int i = 0; i < size; i++) {
            ResolveInfo info = resolveInfos.get(i);
            ActivityInfo activityInfo = info.activityInfo;
            AppInfo appInfo = new AppInfo();
            appInfo.setIcon(activityInfo.loadIcon(packageManager));
            appInfo.setPackageName(activityInfo.applicationInfo.packageName);
            appInfo.setActivityName(activityInfo.name);
            // A null label falls back to the activity's class name, so every entry has text to
            // show and sort by.
            String label = (String) info.loadLabel(packageManager);
            if (label == null) {
                label = info.activityInfo.name;
            }
            appInfo.setLabel(label);
            list.add(appInfo);
        }
        // The list is sorted once at the end, after every icon and label has been loaded.
        Collections.sort(list, new AppNameComparator(activity));
        return list;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_installedapps);
        
        // List apps
        this.appList = (ListView) findViewById(R.id.list_apps);
        this.appList.setOnItemClickListener(this);
        
        // Apps adapter
        this.appAdapter = new AppListAdapter(getApplicationContext());
        // The adapter starts with an empty list so the ListView can be displayed before loading
        // finishes.
        this.appAdapter.setItems(new ArrayList<AppInfo>());
        this.appList.setAdapter(appAdapter);
        
        this.handler = new InstalledAppsHandler(this);
        
        // Progress dialog
        this.progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.show();
        
        Thread t = new Thread(new LoadInstalledAppsTask(InstalledAppsActivity.this));
        t.start();
    }
    
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Each row's item is an AppInfo from the adapter; its package and activity names are what
        // the caller receives.
        AppInfo appInfo = (AppInfo) parent.getItemAtPosition(position);
        
        Intent returnIntent = new Intent();
        returnIntent.putExtra("package_name", appInfo.getPackageName());
        returnIntent.putExtra("activity_name", appInfo.getActivityName());
        
        setResult(RESULT_OK, returnIntent);
        finish();
    }
    
}
