/*
 * Exercises the home-screen widgets under Robolectric: the configure screen that pairs an icon
 * with an action, and the providers that draw a stored row and launch its action. It also covers
 * the manager screen that redraws all widgets and the image crop screen. Widgets are created in
 * the shadow AppWidgetManager, rows go through the WidgetStore singleton, and pictures are checked
 * by reading the drawable of the widget's image view. Since that store keeps rows between tests,
 * ids 1 to 9 are deleted before each test.
 */
package com.rennolia.simpletext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.rennolia.simpletext.util.AppUtils;
import com.rennolia.simpletext.util.BitmapUtils;
import com.rennolia.simpletext.util.cropimage.CropImage;
import com.rennolia.simpletext.widget.TextWidget1x1Provider;
import com.rennolia.simpletext.widget.TextWidget2x1Config;
import com.rennolia.simpletext.widget.TextWidget2x1Provider;
import com.rennolia.simpletext.widget.WidgetData;
import com.rennolia.simpletext.widget.WidgetStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Jobs 13, 14, 15 and 18: widget configuration, the providers, the widget manager and the crop
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    /**
     * The application context and its widget manager, shared by every test in the class.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final AppWidgetManager widgets = AppWidgetManager.getInstance(context);

    /** The widgets table outlives a test, so the ids a test uses start out free. */
    @Before
    public void freeWidgetIds() {
        for (int id = 1; id < 10; id++) {
            WidgetStore.getInstance(context).deleteWidget(id);
        }
    }

    private static Bitmap image(int width, int height) {
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    private static void choose(Activity activity, int button, int item) {
        activity.findViewById(button).performClick();
        shadowOf((AlertDialog) Host.dialog()).clickOnItem(item);
        Host.idle();
    }

    private TextWidget2x1Config configure(int widgetId) {
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        return Robolectric.buildActivity(TextWidget2x1Config.class, intent).setup().get();
    }

    /**
     * Returns the bitmap shown in the widget's image view, or null when no image has been set.
     */
    private Bitmap widgetPicture(int widgetId) {
        ImageView view = (ImageView) shadowOf(widgets).getViewFor(widgetId).findViewById(R.id.widget_img);
        return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** The lowest row of the picture that holds the colour. */
    private static int lowest(Bitmap picture, int color) {
        // Rows are scanned from the bottom up, each left to right, so the first match is the
        // lowest row. The result is -1 when the colour is absent.
        for (int y = picture.getHeight() - 1; y >= 0; y--) {
            for (int x = 0; x < picture.getWidth(); x++) {
                if (picture.getPixel(x, y) == color) {
                    return y;
                }
            }
        }
        return -1;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void configurationWithATextIconAndAnAppSavesAndDrawsTheWidget() {
        int id = shadowOf(widgets).createWidget(TextWidget2x1Provider.class, R.layout.widget);
        TextWidget2x1Config config = configure(id);
        // Saving before an icon and an action are chosen must leave the screen open.
        config.findViewById(R.id.btn_save_widget).performClick();
        assertFalse(config.isFinishing());

        choose(config, R.id.btn_select_icon, 0);
        IntentForResult toIcons = shadowOf(config).getNextStartedActivityForResult();
        // The icon screen is asked for icon type 3 at the widget's 2x1 size, under request code
        // 2107.
        assertEquals(2107, toIcons.requestCode);
        assertEquals(3, toIcons.intent.getIntExtra("iconType", 0));
        assertEquals("2x1", toIcons.intent.getStringExtra("widgetSize"));
        // A new text icon keeps its white text within the blue square.
        Bitmap icon = Host.iconThroughWizard(toIcons.intent);
        // lowest(WHITE) > 0 shows that text was drawn. Its lowest row being above the blue's shows
        // the text does not run past the bottom of the square.
        assertTrue(lowest(icon, Color.WHITE) > 0 && lowest(icon, Color.WHITE) < lowest(icon, 0xFF3366CC));
        shadowOf(config).receiveResult(toIcons.intent, Activity.RESULT_OK, new Intent().putExtra("icon", icon));

        choose(config, R.id.btn_select_action, 0);
        IntentForResult toApps = shadowOf(config).getNextStartedActivityForResult();
        // The app picker is the app's own InstalledAppsActivity. Its package_name and
        // activity_name answer is stored as the two names joined by a bar.
        assertEquals(InstalledAppsActivity.class.getName(), toApps.intent.getComponent().getClassName());
        shadowOf(config).receiveResult(toApps.intent, Activity.RESULT_OK,
                new Intent().putExtra("package_name", "com.example.app").putExtra("activity_name", "com.example.app.Main"));

        config.findViewById(R.id.btn_save_widget).performClick();
        // Once both are chosen, saving finishes with RESULT_OK and the widget id, stores the row
        // and draws the widget. The icon shows 256 pixels wide on this 2x1 widget, and a tap
        // starts the chosen activity.
        assertTrue(config.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());
        assertEquals(id, shadowOf(config).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        WidgetData row = WidgetStore.getInstance(context).loadWidget(id);
        assertEquals("com.example.app|com.example.app.Main", row.getActionValue());
        assertEquals(256, widgetPicture(id).getWidth());

        shadowOf(widgets).getViewFor(id).findViewById(R.id.widget_img).performClick();
        assertEquals("com.example.app.Main", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getComponent().getClassName());
    }

    @Test
    public void iconFromAnImageOrThePickerAndActionFromAShortcutOrNone() throws Exception {
        int id = shadowOf(widgets).createWidget(TextWidget2x1Provider.class, R.layout.widget);
        TextWidget2x1Config config = configure(id);
        File file = new File(context.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image(400, 400).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        choose(config, R.id.btn_select_icon, 1);
        IntentForResult toGallery = shadowOf(config).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, toGallery.intent.getAction());
        // The picked file is not used directly: a crop screen is started for it. The crop's 300 by
        // 300 data bitmap is then shown as a 160 by 160 preview.
        shadowOf(config).receiveResult(toGallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        IntentForResult toCrop = shadowOf(config).getNextStartedActivityForResult();
        assertEquals(CropImage.class.getName(), toCrop.intent.getComponent().getClassName());
        shadowOf(config).receiveResult(toCrop.intent, Activity.RESULT_OK, new Intent().putExtra("data", image(300, 300)));
        Bitmap icon = ((BitmapDrawable) ((ImageView) config.findViewById(R.id.icon_preview)).getDrawable()).getBitmap();
        assertEquals(160, icon.getWidth());
        assertEquals(160, icon.getHeight());

        // The external icon picker is missing here, so its store page opens.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.example.store";
        store.activityInfo.name = "com.example.store.Details";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(AppUtils.marketIntent("com.rennolia.themex"), store);
        // With checkActivities on, Robolectric throws when an intent has no registered activity.
        // Only the market intent was given one, through the resolve info above. The setting is
        // turned off again afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        choose(config, R.id.btn_select_icon, 2);
        assertEquals("market://details?id=com.rennolia.themex", shadowOf(config).getNextStartedActivity().getDataString());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        choose(config, R.id.btn_select_action, 1);
        IntentForResult toPicker = shadowOf(config).getNextStartedActivityForResult();
        // The second action option goes through ACTION_PICK_ACTIVITY, and the chosen maker is
        // started under 387. A cancelled answer must not stop a later OK answer from being taken;
        // its shortcut intent gives stored action type 2.
        assertEquals(Intent.ACTION_PICK_ACTIVITY, toPicker.intent.getAction());
        Intent maker = new Intent(Intent.ACTION_CREATE_SHORTCUT).setClassName("com.example.dialer", "com.example.dialer.MakeShortcut");
        shadowOf(config).receiveResult(toPicker.intent, Activity.RESULT_OK, maker);
        IntentForResult toMaker = shadowOf(config).getNextStartedActivityForResult();
        assertEquals(387, toMaker.requestCode);
        shadowOf(config).receiveResult(toMaker.intent, Activity.RESULT_CANCELED, new Intent());
        Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:123"));
        shadowOf(config).receiveResult(toMaker.intent, Activity.RESULT_OK,
                new Intent().putExtra(Intent.EXTRA_SHORTCUT_INTENT, call).putExtra(Intent.EXTRA_SHORTCUT_ICON, image(10, 10)));
        config.findViewById(R.id.btn_save_widget).performClick();
        assertEquals(2, WidgetStore.getInstance(context).loadWidget(id).getActionType());

        int none = shadowOf(widgets).createWidget(TextWidget2x1Provider.class, R.layout.widget);
        TextWidget2x1Config other = configure(none);
        choose(other, R.id.btn_select_icon, 0);
        shadowOf(other).receiveResult(shadowOf(other).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("icon", image(20, 20)));
        // The third action option means no action, stored as type 0.
        choose(other, R.id.btn_select_action, 2);
        other.findViewById(R.id.btn_save_widget).performClick();
        assertEquals(0, WidgetStore.getInstance(context).loadWidget(none).getActionType());
    }

    @Test
    public void cancelLeavesTheWidgetUnplaced() {
        // No widget is created for id 9. Cancelling must finish with RESULT_CANCELED and write no
        // row.
        TextWidget2x1Config config = configure(9);
        config.findViewById(R.id.btn_cancel_widget).performClick();
        assertTrue(config.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(config).getResultCode());
        assertNull(WidgetStore.getInstance(context).loadWidget(9));
    }

    @Test
    public void providersDrawFromTheirRowsAndForgetRemovedWidgets() {
        int id = shadowOf(widgets).createWidget(TextWidget1x1Provider.class, R.layout.widget);
        // A widget with no row shows no picture.
        assertNull(widgetPicture(id));
        String icon = BitmapUtils.encodeBitmap(image(128, 160), 128, 160);
        // The row holds a 128 by 160 icon and action type 2, with a call intent written as a URI.
        // The APPWIDGET_UPDATE for its id makes the provider draw it.
        WidgetStore.getInstance(context).saveWidget(new WidgetData(id, "1x1", icon, 2,
                new Intent(Intent.ACTION_CALL, Uri.parse("tel:123")).toUri(0)));

        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id});
        new TextWidget1x1Provider().onReceive(context, update);
        assertEquals(128, widgetPicture(id).getWidth());
        shadowOf(widgets).getViewFor(id).findViewById(R.id.widget_img).performClick();
        // Without the add-on the tap starts ACTION_DIAL. Once a package with the add-on's name is
        // installed and the widget redrawn, the tap starts that package's Call activity instead.
        assertEquals(Intent.ACTION_DIAL, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        // With the direct-call add-on installed the call goes to it.
        PackageInfo addon = new PackageInfo();
        addon.packageName = "com.rennolia.simpletext.addon.directcall";
        shadowOf(context.getPackageManager()).installPackage(addon);
        new TextWidget1x1Provider().onReceive(context, update);
        shadowOf(widgets).getViewFor(id).findViewById(R.id.widget_img).performClick();
        assertEquals("com.rennolia.simpletext.addon.directcall.Call",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // APPWIDGET_DELETED for the id must remove its row from the store.
        new TextWidget1x1Provider().onReceive(context, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        assertNull(WidgetStore.getInstance(context).loadWidget(id));
    }

    @Test
    public void managerRefreshRedrawsEveryPlacedWidget() {
        int first = shadowOf(widgets).createWidget(TextWidget1x1Provider.class, R.layout.widget);
        int second = shadowOf(widgets).createWidget(TextWidget2x1Provider.class, R.layout.widget);
        // Both rows use action type 0 and an empty action. Each 100 by 100 image fits the 128 by
        // 160 box at 128 by 128 (scale 1.28). The refresh button must redraw the 1x1 and the 2x1
        // widget from them and end with a Done toast.
        for (int id : new int[] {first, second}) {
            WidgetStore.getInstance(context).saveWidget(new WidgetData(id, "1x1",
                    BitmapUtils.encodeBitmap(image(100, 100), 128, 160), 0, ""));
        }
        WidgetManagerActivity manager = Robolectric.buildActivity(WidgetManagerActivity.class).setup().get();
        manager.findViewById(R.id.btn_refresh).performClick();
        assertEquals(128, widgetPicture(first).getWidth());
        assertEquals(128, widgetPicture(second).getWidth());
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
    }

    private static Intent crop(File image) {
        // Builds an explicit intent for the crop screen, with the image file's URI as its data.
        return new Intent(RuntimeEnvironment.getApplication(), CropImage.class).setData(Uri.fromFile(image));
    }

    @Test
    public void cropScreenReturnsTheDraggedPartOrTheWholeImageFitForAnIntent() throws Exception {
        File file = new File(context.getCacheDir(), "big.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image(1000, 500).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CropImage whole = Robolectric.buildActivity(CropImage.class, crop(file)).setup().get();
        whole.findViewById(R.id.btn_crop_save).performClick();
        // Saving without a drag returns the whole 1000 by 500 image scaled to 320 by 160, keeping
        // its 2:1 shape.
        Bitmap all = shadowOf(whole).getResultIntent().getParcelableExtra("data");
        assertEquals(320, all.getWidth());
        assertEquals(160, all.getHeight());

        CropImage part = Robolectric.buildActivity(CropImage.class, crop(file)).setup().get();
        View view = part.findViewById(R.id.crop_view);
        long now = SystemClock.uptimeMillis();
        // The drag runs from the left edge at mid-height to a quarter of the view's width at the
        // bottom. The saved part must be about 250 pixels wide, a quarter of the 1000-pixel image,
        // within 2 pixels.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, view.getWidth() / 4f, view.getHeight(), 0));
        part.findViewById(R.id.btn_crop_save).performClick();
        Bitmap quarter = shadowOf(part).getResultIntent().getParcelableExtra("data");
        assertEquals(250, quarter.getWidth(), 2);
        assertEquals(Activity.RESULT_OK, shadowOf(part).getResultCode());

        CropImage cancelled = Robolectric.buildActivity(CropImage.class, crop(file)).setup().get();
        // Cancel must finish with RESULT_CANCELED.
        cancelled.findViewById(R.id.btn_crop_cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
    }
}
