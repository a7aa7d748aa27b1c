/*
 * Drives the editor and MainActivity under Robolectric from the menu onward. Each test builds an
 * activity through Host and opens a menu item with Host.menu. It then takes the newest dialog from
 * Host.dialog, presses its buttons and checks toasts, started intents, written files or the
 * editor's style. Host.idle, wait and frame run the main looper and draw, so an assert placed
 * after them sees work the code under test posted. savedStyles counts files before and after a
 * save, so the style test does not depend on what the folder already holds.
 */
package com.rennolia.simpletext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.rennolia.simpletext.model.Shape;
import com.rennolia.simpletext.model.StyleModel;
import com.rennolia.simpletext.model.TextElement;
import com.rennolia.simpletext.util.AppUtils;
import com.rennolia.simpletext.util.StoragePaths;
import com.rennolia.simpletext.view.component.SeekView;
import com.rennolia.simpletext.view.draggablelistview.LayerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Jobs 7 to 11: layers, saving the icon or handing it back, saving the style, the donate and rate
 * dialogs and links.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorActionsTest {

    /**
     * Resolves a string resource through the Robolectric application, so expected toast and dialog
     * texts follow the current resources.
     */
    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Long-presses a row of the list and drags it to the top. */
    private static void dragToTop(ListView list, int row) {
        View child = list.getChildAt(row);
        // The touch starts at the row's vertical middle: for a row spanning 100 to 140, y is 120.
        float y = (child.getTop() + child.getBottom()) / 2f;
        // Every event reuses this down time, so the list treats them as one gesture.
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 20, y, 0));
        // Lets a second of looper time pass with the finger held down, so the press counts as long
        // before any move arrives.
        Host.wait(1000);
        // Moves up in 5 px steps until y reaches 0; from y 120 that gives 24 moves.
        for (; y > 0; y -= 5) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 20, y, 0));
        }
        // Releasing at y 0 drops the row at the top, and idle then runs whatever the list posted
        // on the drop.
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 20, 0, 0));
        Host.idle();
    }

    @Test
    public void layersAreReorderedByDragAddedUpToFiveAndDeletedAfterConfirming() {
        DrawActivity editor = Host.newEditor("128x128");
        ((SeekView) editor.findViewById(R.id.seek_text_size)).setValue(30);
        // The layers dialog is opened from the menu, and its list and adapter are taken out for
        // direct row and count checks.
        Host.menu(editor, R.id.mnu_layers);
        AlertDialog dialog = (AlertDialog) Host.dialog();
        ListView list = (ListView) dialog.findViewById(R.id.reorder_list);
        LayerAdapter layers = (LayerAdapter) list.getAdapter();

        // Row 2k+1 shows layer k: the background layer (row 3) goes above the text layer.
        dragToTop(list, 3);
        // Type 2 at adapter index 0 means the dragged shape layer now comes first.
        assertEquals(2, layers.getLayer(0).type);

        // The last layer can't be deleted; a row reused once a layer is added again can.
        layers.getView(3, null, list).findViewById(R.id.img_delete).performClick();
        // A delete only takes effect once the confirmation dialog, the newest one, gets its
        // positive button; one layer then remains.
        Host.press(Host.dialog(), DialogInterface.BUTTON_POSITIVE);
        // With one layer left, row 1 (layer 0) hides its delete icon.
        View row = layers.getView(1, null, list);
        assertEquals(View.GONE, row.findViewById(R.id.img_delete).getVisibility());
        dialog.findViewById(R.id.btn_add_text).performClick();
        // Passing row back as convertView checks that a recycled row shows its delete icon again
        // once two layers exist.
        assertEquals(View.VISIBLE, layers.getView(1, row, list).findViewById(R.id.img_delete).getVisibility());

        // Three more texts bring the count from two to five, so the shape added next is refused
        // and a toast names the limit.
        for (int i = 0; i < 3; i++) {
            dialog.findViewById(R.id.btn_add_text).performClick();
        }
        dialog.findViewById(R.id.btn_add_shape).performClick();
        assertEquals(5, layers.itemCount());
        assertEquals(text(R.string.max_layer_numbers) + " 5", ShadowToast.getTextOfLatestToast());

        // Row 9 is layer 4, the last of five (2k+1 with k = 4); confirming its delete leaves four.
        layers.getView(9, null, list).findViewById(R.id.img_delete).performClick();
        Host.press(Host.dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(4, layers.itemCount());

        // Positive on the layers dialog applies the list to the style; the focus change and a
        // frame let the editor rebuild its pages.
        Host.press(dialog, DialogInterface.BUTTON_POSITIVE);
        editor.onWindowFocusChanged(true);
        Host.frame(editor);

        // Elements 0 and 1 report types 2 and 1 in the dragged order, and the tab count matches
        // the four layers.
        assertEquals(4, editor.style.elements.size());
        assertEquals(2, ((Shape) editor.style.elements.get(0)).getType());
        assertEquals(1, ((Shape) editor.style.elements.get(1)).getType());
        assertEquals(4, editor.getSupportActionBar().getTabCount());

        // A text layer holds the size its slider shows, also once another page is shown.
        editor.getSupportActionBar().setSelectedNavigationItem(2);
        // Reads the slider while tab 2, a text layer added in the dialog, is shown, then switches
        // to tab 0 before comparing.
        int shown = ((SeekView) editor.findViewById(R.id.seek_text_size)).getValue();
        editor.getSupportActionBar().setSelectedNavigationItem(0);
        assertEquals(shown, ((TextElement) editor.style.elements.get(2)).size);
    }

    @Test
    public void savedIconIsAPngInTheAppFolderAndTheFifteenthAsksForADonation() {
        // Starting the counter at 13 lets the first save pass without a dialog, while the second
        // save opens the donate dialog.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("icons_created", 13).commit();
        DrawActivity editor = Host.newEditor("48x48");
        // A new free editor starts with its ad banner hidden.
        assertEquals(View.GONE, editor.adView.getVisibility());

        Host.menu(editor, R.id.mnu_save_icon);
        // The toast carries the written file's path after a fixed prefix; the test cuts the prefix
        // off and decodes that file.
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast.startsWith("Icon saved: " + StoragePaths.appDirectory));
        Bitmap png = BitmapFactory.decodeFile(toast.substring("Icon saved: ".length()));
        // A 48x48 editor yields a PNG 48 px wide.
        assertEquals(48, png.getWidth());
        assertNull(Host.dialog());

        Host.menu(editor, R.id.mnu_save_icon);
        AlertDialog donate = (AlertDialog) Host.dialog();
        assertTrue(donate.isShowing());
        Host.press(donate, DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.rennolia.simpletext.donate",
                shadowOf(editor).getNextStartedActivity().getDataString());

        // The free version shows the ad banner a few seconds after it loaded.
        Host.wait(6000);
        assertEquals(View.VISIBLE, editor.adView.getVisibility());
    }

    @Test
    public void iconIsHandedBackToALauncherAndAFavicon() {
        // The start intent only sets iconType to 4; going through New, the wizard and the editor
        // must still hand back a 128 px wide bitmap.
        assertEquals(128, Host.iconThroughWizard(new Intent().putExtra("iconType", 4)).getWidth());

        // Started with a launcher's icon-pick action, MainActivity opens the editor for a result
        // with request code 1606 when a style is tapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent("org.adw.launcher.icons.ACTION_PICK_ICON")).setup().get();
        ((GridView) main.findViewById(R.id.grd_styles)).getChildAt(1).performClick();
        IntentForResult toEditor = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1606, toEditor.requestCode);
        DrawActivity editor = Robolectric.buildActivity(DrawActivity.class, toEditor.intent).setup().get();
        Host.frame(editor);
        Host.menu(editor, R.id.mnu_save_icon);
        // The editor's result is passed back to MainActivity by hand, which then puts the bitmap
        // into its own result under icon.
        shadowOf(main).receiveResult(toEditor.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertEquals(128, ((Bitmap) shadowOf(main).getResultIntent().getParcelableExtra("icon")).getWidth());
    }

    /**
     * Counts the files in the styles folder; a missing folder, for which list returns null, counts
     * as zero.
     */
    private static int savedStyles() {
        String[] files = new File(StoragePaths.stylesDirectory).list();
        return files == null ? 0 : files.length;
    }

    @Test
    public void savedStyleAppearsInTheGridAndTheFreeVersionRefusesGradients() {
        DrawActivity editor = Host.newEditor("128x128");
        ((EditText) editor.findViewById(R.id.edt_text)).setText("Style me");
        // A frame is drawn so the typed text is on screen before the save.
        Host.frame(editor);
        Host.menu(editor, R.id.mnu_save_style);
        assertEquals(text(R.string.style_saved), ShadowToast.getTextOfLatestToast());

        // MainActivity is built after the save, so its grid must already include the stored style.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = (GridView) main.findViewById(R.id.grd_styles);
        String saved = null;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            StyleModel style = (StyleModel) grid.getAdapter().getItem(i);
            // The saved name starts with the text in lower case with hyphens for spaces: Style me
            // gives style-me-.
            if (style.name.startsWith("style-me-")) {
                saved = style.name;
                assertEquals("Style me", ((TextElement) style.elements.get(0)).text);
                assertTrue(style.thumb.length() > 0);
            }
        }
        assertTrue(saved != null);

        // Counting before the refused save shows that no style file is written while gradients are
        // blocked.
        int before = savedStyles();
        // Ticks the text gradient group, which the free version refuses on save.
        editor.findViewById(R.id.effect_gradient).findViewById(R.id.cbx_enable_group).performClick();
        Host.menu(editor, R.id.mnu_save_style);
        AlertDialog refused = (AlertDialog) Host.dialog();
        assertEquals(text(R.string.disabled_features), shadowOf(refused).getMessage());
        assertEquals(before, savedStyles());
        Host.press(refused, DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.rennolia.simpletext.donate",
                shadowOf(editor).getNextStartedActivity().getDataString());

        // The same holds for a shape gradient.
        editor.findViewById(R.id.effect_gradient).findViewById(R.id.cbx_enable_group).performClick();
        // The text gradient is unticked first, so only the shape page's gradient, ticked next on
        // tab 1, triggers the refusal.
        editor.getSupportActionBar().setSelectedNavigationItem(1);
        Host.frame(editor);
        View shapePage = ((ViewGroup) ((ViewGroup) editor.findViewById(R.id.flipper)).getChildAt(1)).getChildAt(0);
        shapePage.findViewById(R.id.effect_gradient).findViewById(R.id.cbx_enable_group).performClick();
        Host.frame(editor);
        Host.menu(editor, R.id.mnu_save_style);
        // A new dialog, not the earlier refused one, shows that the shape gradient is caught too,
        // and the file count stays the same.
        assertFalse(Host.dialog() == refused);
        assertEquals(before, savedStyles());
    }

    @Test
    public void donateAndRateDialogsAndTheMenuLinksOpenTheirPages() {
        DrawActivity editor = Host.newEditor("128x128");
        // The donate item's dialog opens the app's own store page from its neutral button.
        Host.menu(editor, R.id.mnu_donate);
        AlertDialog dialog = (AlertDialog) Host.dialog();
        assertEquals(text(R.string.donate_message), shadowOf(dialog).getMessage());
        Host.press(dialog, DialogInterface.BUTTON_NEUTRAL);
        assertEquals("market://details?id=com.rennolia.simpletext", shadowOf(editor).getNextStartedActivity().getDataString());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The add-ons and social items start view intents, and the widgets item starts an explicit
        // component.
        Host.menu(main, R.id.menu_addons);
        assertEquals("market://details?id=com.example.simpletext.addon.directcall",
                shadowOf(main).getNextStartedActivity().getDataString());
        Host.menu(main, R.id.menu_facebook);
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
        Host.menu(main, R.id.menu_widgets);
        assertEquals(WidgetManagerActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // With the donate version installed the editor has no ad and no donate item.
        PackageInfo donated = new PackageInfo();
        // The donate package is installed in the shadow package manager and the donation state is
        // reset, so the next editor checks again and acts as the paid one.
        donated.packageName = "com.rennolia.simpletext.donate";
        shadowOf(editor.getPackageManager()).installPackage(donated);
        AppUtils.resetDonationState();
        DrawActivity paid = Host.newEditor("128x128");
        // The paid editor has no ad view at all, not just a hidden one.
        assertNull(paid.adView);
        // Leaving the editor forgets the answer, so an uninstall is seen next time.
        shadowOf(editor.getPackageManager()).deletePackage("com.rennolia.simpletext.donate");
        // Pausing a new editor built on the paid intent clears the stored answer, so isDonated
        // checks again after the package is removed.
        Robolectric.buildActivity(DrawActivity.class, paid.getIntent()).setup().pause();
        assertFalse(AppUtils.isDonated(paid));
    }
}
