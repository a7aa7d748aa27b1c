package com.rennolia.simpletext;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.Window;

import com.rennolia.simpletext.model.IconOptions;

import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * What the device does between a test's steps: run the main looper, draw a frame, open a menu item,
 * make an icon through New.
 */
final class Host {
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Draws the window once, as the device does after each layout. */
    static void frame(Activity activity) {
        idle();
        render(activity.getWindow().getDecorView());
        idle();
    }

    static Bitmap render(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Lets the activity fill its options menu, as the window does, then picks the item. */
    static void menu(Activity activity, int id) {
        Menu menu = new RoboMenu(activity);
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(id));
        idle();
    }

    /** Presses a dialog button; its listener runs on the main looper. */
    static void press(Dialog dialog, int which) {
        ((AlertDialog) dialog).getButton(which).performClick();
        idle();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The editor on the default style, as the wizard opens it. */
    static DrawActivity newEditor(String size) {
        IconOptions options = new IconOptions((Intent) null);
        options.setSize(size);
        Intent intent = new Intent().putExtra("create_new", true).putExtra("iconOptions", options);
        DrawActivity activity = Robolectric.buildActivity(DrawActivity.class, intent).setup().get();
        frame(activity);
        return activity;
    }

    /** Starts MainActivity with the intent, makes an icon through New and returns what MainActivity hands back. */
    static Bitmap iconThroughWizard(Intent start) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        menu(main, R.id.menu_new);
        IntentForResult toWizard = shadowOf(main).getNextStartedActivityForResult();
        WizardActivity wizard = Robolectric.buildActivity(WizardActivity.class, toWizard.intent).setup().get();
        IntentForResult toEditor = shadowOf(wizard).getNextStartedActivityForResult();
        Activity editor = Robolectric.buildActivity(DrawActivity.class, toEditor.intent).setup().get();
        frame(editor);
        menu(editor, R.id.mnu_save_icon);

        shadowOf(wizard).receiveResult(toEditor.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        shadowOf(main).receiveResult(toWizard.intent, shadowOf(wizard).getResultCode(), shadowOf(wizard).getResultIntent());
        assertTrue(main.isFinishing());
        return (Bitmap) shadowOf(main).getResultIntent().getParcelableExtra("icon");
    }
}
