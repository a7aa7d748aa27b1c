/*
 * Drives the installed-apps picker and the create-shortcut screen under Robolectric. Fake launcher
 * apps are put into the shadow package manager, dialog items are chosen by clicking a button and
 * then an item, and each outside screen's answer is fed back through receiveResult. The shortcut
 * tests check the request codes started, that saving waits for both an icon and an action, and
 * what the returned shortcut intent holds.
 */
package com.rennolia.simpletext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ListView;

import com.rennolia.simpletext.apps.AppInfo;
import com.rennolia.simpletext.model.IconOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * Jobs 16 and 17: the installed-apps picker and the shortcut screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortcutTest {

    /**
     * Registers a launcher entry with the given plain label and an activity named package plus
     * .Main. A query for ACTION_MAIN with the LAUNCHER category then returns it.
     */
    private static void addLauncherApp(String packageName, String label) {
        ResolveInfo info = new ResolveInfo();
        info.nonLocalizedLabel = label;
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN, null).addCategory(Intent.CATEGORY_LAUNCHER), info);
    }

    /**
     * Clicks the button, then the given item of the dialog it opens. Callers expect the item's
     * effect, such as a started activity, to be visible once this returns.
     */
    private static void choose(Activity activity, int button, int item) {
        activity.findViewById(button).performClick();
        shadowOf((AlertDialog) Host.dialog()).clickOnItem(item);
        Host.idle();
    }

    @Test
    public void launcherAppsAreListedByNameWhateverTheCaseAndAPickReturnsThem() throws Exception {
        addLauncherApp("com.example.b", "beta");
        addLauncherApp("com.example.a", "Alpha");
        addLauncherApp("com.example.c", "Gamma");
        InstalledAppsActivity picker = Robolectric.buildActivity(InstalledAppsActivity.class).setup().get();
        // The list fills in the background. The test polls up to 500 times at 10 ms, about five
        // seconds, until installedApps is set, then idles so the adapter shows it.
        for (int i = 0; i < 500 && picker.installedApps == null; i++) {
            Thread.sleep(10);
        }
        Host.idle();

        ListView list = (ListView) picker.findViewById(R.id.list_apps);
        String previous = "";
        int beta = -1;
        // Labels must come in case-insensitive order: each lower-cased label must not sort before
        // the previous one, starting from the empty string. So Alpha, beta, Gamma pass, although a
        // case-sensitive sort would put beta after Gamma.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            String label = ((AppInfo) list.getAdapter().getItem(i)).getLabel();
            assertTrue(previous + " before " + label, previous.compareTo(label.toLowerCase()) <= 0);
            previous = label.toLowerCase();
            beta = "beta".equals(label) ? i : beta;
        }
        assertTrue(beta >= 0);
        assertFalse(picker.progressDialog.isShowing());

        // Clicking beta's row must set a result carrying its package and activity names as the
        // package_name and activity_name extras.
        list.performItemClick(null, beta, beta);
        assertEquals("com.example.b", shadowOf(picker).getResultIntent().getStringExtra("package_name"));
        assertEquals("com.example.b.Main", shadowOf(picker).getResultIntent().getStringExtra("activity_name"));
    }

    @Test
    public void shortcutNeedsAnIconAndAnAppAndCancelReturnsNothing() {
        // Cancel must finish with RESULT_CANCELED and no result intent.
        Intent create = new Intent(Intent.ACTION_CREATE_SHORTCUT);
        CreateShortcutActivity cancelled = Robolectric.buildActivity(CreateShortcutActivity.class, create).setup().get();
        cancelled.findViewById(R.id.btn_cancel_widget).performClick();
        assertTrue(cancelled.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        assertNull(shadowOf(cancelled).getResultIntent());

        CreateShortcutActivity screen = Robolectric.buildActivity(CreateShortcutActivity.class, create).setup().get();
        // The first icon option starts the icon screen for a result under request code 2107,
        // asking for icon type 2. Saving with only an icon chosen leaves the screen open.
        choose(screen, R.id.btn_select_icon, 0);
        IntentForResult toIcons = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(2107, toIcons.requestCode);
        assertEquals(2, new IconOptions(toIcons.intent).getIconType());
        shadowOf(screen).receiveResult(toIcons.intent, Activity.RESULT_OK,
                new Intent().putExtra("icon", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
        screen.findViewById(R.id.btn_save_widget).performClick();
        assertFalse(screen.isFinishing());

        // The first action option starts the app picker under 1606. Its answer is read from the
        // package_name and activity_name extras.
        choose(screen, R.id.btn_select_action, 0);
        IntentForResult toApps = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(1606, toApps.requestCode);
        shadowOf(screen).receiveResult(toApps.intent, Activity.RESULT_OK,
                new Intent().putExtra("package_name", "com.example.a").putExtra("activity_name", "com.example.a.Main"));
        screen.findViewById(R.id.btn_save_widget).performClick();

        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The 300 by 300 icon must come back at the platform's app icon size. The launch intent
        // must target the chosen class, carry the LAUNCHER category and have exactly
        // FLAG_ACTIVITY_RESET_TASK_IF_NEEDED as its flags. The shortcut name is empty.
        Bitmap icon = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
        int size = (int) screen.getResources().getDimension(android.R.dimen.app_icon_size);
        assertEquals(size, icon.getWidth());
        Intent launch = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals("com.example.a.Main", launch.getComponent().getClassName());
        assertTrue(launch.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertEquals(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED, launch.getFlags());
        assertEquals("", result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
    }

    @Test
    public void anotherAppsShortcutIsReturnedAsThatAppMadeIt() {
        CreateShortcutActivity screen = Robolectric.buildActivity(CreateShortcutActivity.class).setup().get();
        choose(screen, R.id.btn_select_icon, 0);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("icon", Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)));

        // The second action option opens an activity picker under 1911, and the chosen shortcut
        // maker is then started under 387. The intent the maker returns is passed on as it is,
        // with no category added.
        choose(screen, R.id.btn_select_action, 1);
        IntentForResult toPicker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(1911, toPicker.requestCode);
        Intent maker = new Intent(Intent.ACTION_CREATE_SHORTCUT).setClassName("com.example.dialer", "com.example.dialer.Make");
        shadowOf(screen).receiveResult(toPicker.intent, Activity.RESULT_OK, maker);
        IntentForResult toMaker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(387, toMaker.requestCode);
        Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:123"));
        shadowOf(screen).receiveResult(toMaker.intent, Activity.RESULT_OK, new Intent().putExtra(Intent.EXTRA_SHORTCUT_INTENT, call));
        screen.findViewById(R.id.btn_save_widget).performClick();

        Intent returned = shadowOf(screen).getResultIntent().getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(Intent.ACTION_CALL, returned.getAction());
        assertNull(returned.getCategories());
    }
}
