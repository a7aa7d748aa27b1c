package com.rennolia.simpletext;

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
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * What the device does between a test's steps: run the main looper, draw a frame, open a menu item.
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
}
