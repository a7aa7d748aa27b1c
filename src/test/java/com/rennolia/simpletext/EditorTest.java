/*
 * Checks that each control on the editor's text and shape pages changes the drawn preview. step
 * runs an action, draws a frame, renders canvasView to a bitmap and fails if that bitmap equals
 * the previous one, then keeps it as the new baseline. Each step must therefore change pixels
 * compared with the step before, which makes the order of steps matter. Native graphics mode makes
 * renders produce real pixels for sameAs to compare.
 */
package com.rennolia.simpletext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.rennolia.simpletext.model.FontManager;
import com.rennolia.simpletext.model.IconOptions;
import com.rennolia.simpletext.model.IconStyle;
import com.rennolia.simpletext.model.StyleModel;
import com.rennolia.simpletext.model.TextElement;
import com.rennolia.simpletext.view.component.SeekView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Jobs 5 and 6: each setting of a text or shape layer changes the preview.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    private DrawActivity activity;
    /**
     * The last rendered preview; step compares against it and then replaces it.
     */
    private Bitmap preview;

    private View find(View page, int id) {
        return page.findViewById(id);
    }

    /** Runs one user step and checks that the preview was drawn anew. */
    private void step(String what, Runnable action) {
        action.run();
        Host.frame(activity);
        // Only the canvas view is rendered, so changes elsewhere in the window do not count.
        Bitmap now = Host.render(activity.canvasView);
        assertFalse(what + " left the preview as it was", now.sameAs(preview));
        preview = now;
    }

    /**
     * Opens the colour dialog from the button, types the hex digits into it and confirms with
     * positive.
     */
    private static void pickColor(View button, String hex) {
        button.performClick();
        AlertDialog dialog = (AlertDialog) Host.dialog();
        ((EditText) dialog.findViewById(R.id.edt_hex)).setText(hex);
        Host.press(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    private static void seek(View view, int value) {
        ((SeekView) view).setValue(value);
    }

    /**
     * Uses a click rather than setChecked, so the group's click handling runs.
     */
    private static void enable(View effect) {
        ((CheckBox) effect.findViewById(R.id.cbx_enable_group)).performClick();
    }

    @Test
    public void everyTextSettingRedrawsThePreview() throws Exception {
        activity = Host.newEditor("128x128");
        // The first baseline is taken after newEditor has already drawn a frame.
        preview = Host.render(activity.canvasView);

        step("text", () -> ((EditText) activity.findViewById(R.id.edt_text)).setText("Hey"));
        step("size", () -> seek(activity.findViewById(R.id.seek_text_size), 30));
        step("size typed in the number picker", () -> {
            // Tapping the slider title opens a number picker dialog, and the value set there is
            // applied on positive.
            activity.findViewById(R.id.seek_text_size).findViewById(R.id.txt_seek_title).performClick();
            ((NumberPicker) Host.dialog().findViewById(R.id.SpinRate)).setValue(60);
            Host.press(Host.dialog(), DialogInterface.BUTTON_POSITIVE);
        });
        step("colour", () -> pickColor(activity.findViewById(R.id.btn_color), "FF0000"));
        step("alignment", () -> {
            // The alignment button opens a list dialog, and item 0 is clicked.
            activity.findViewById(R.id.btn_align).performClick();
            shadowOf((AlertDialog) Host.dialog()).clickOnItem(0);
        });
        step("scale", () -> ((SeekBar) activity.findViewById(R.id.seek_scale)).setProgress(5));
        step("auto scale", () -> activity.findViewById(R.id.cbx_auto_scale).performClick());
        step("x", () -> seek(activity.findViewById(R.id.seek_position_x), 10));
        step("y", () -> seek(activity.findViewById(R.id.seek_position_y), 50));
        step("rotation", () -> seek(activity.findViewById(R.id.seek_rotate), 30));
        step("anti-alias", () -> activity.findViewById(R.id.flag_anti_alias).performClick());
        step("fake bold", () -> activity.findViewById(R.id.flag_fake_bold).performClick());
        step("shadow", () -> enable(activity.findViewById(R.id.effect_shadow)));
        step("gradient", () -> enable(activity.findViewById(R.id.effect_gradient)));

        // Linear text is checked through its flag bit 0x40 on the drawn element instead of through
        // step.
        activity.findViewById(R.id.flag_linear_text).performClick();
        Host.frame(activity);
        assertEquals(0x40, text().flags & 0x40);

        // A font in the fonts folder is offered beside the built-in one and applied.
        File fonts = new File(FontManager.getInstance().getFontDirectory());
        // Copies the bundled default font as Extra.ttf into the font folder, so the chooser lists
        // a second font.
        fonts.mkdirs();
        try (InputStream in = activity.getAssets().open("fonts/Default01.ttf");
                FileOutputStream out = new FileOutputStream(new File(fonts, "Extra.ttf"))) {
            in.transferTo(out);
        }
        activity.findViewById(R.id.btn_font).performClick();
        RadioGroup group = (RadioGroup) Host.dialog().findViewById(R.id.rdo_fonts);
        // Each radio button carries its font file name as its tag; checking the Extra one applies
        // it and closes the dialog.
        for (int i = 0; i < group.getChildCount(); i++) {
            if ("Extra.ttf".equals(group.getChildAt(i).getTag())) {
                ((RadioButton) group.getChildAt(i)).setChecked(true);
            }
        }
        Host.frame(activity);
        assertEquals("Extra.ttf", text().font);
        assertFalse(Host.dialog().isShowing());
    }

    @Test
    public void everyShapeSettingRedrawsThePreview() {
        activity = Host.newEditor("128x128");
        // Tab 1 is the shape layer's page, so a frame is drawn there before the baseline is taken.
        activity.getSupportActionBar().setSelectedNavigationItem(1);
        Host.frame(activity);
        preview = Host.render(activity.canvasView);
        View page = shapePage();
        // Opening the page leaves the layer's shape as it was: 112 by 112 with 16 px corners.
        assertEquals("1,0.0,0.0,112,112,16.0,0", shape().layout.toString());

        step("width", () -> seek(find(page, R.id.seek_width), 60));
        step("height", () -> seek(find(page, R.id.seek_height), 40));
        step("x", () -> seek(find(page, R.id.seek_x), 20));
        step("y", () -> seek(find(page, R.id.seek_y), -20));
        step("rotation", () -> seek(find(page, R.id.seek_rotate), 45));
        step("corner", () -> seek(find(page, R.id.seek_corner), 20));
        step("colour", () -> pickColor(find(page, R.id.btn_shape_color), "00FF00"));
        step("shadow", () -> enable(find(page, R.id.effect_shadow)));
        step("outline", () -> enable(find(page, R.id.effect_outline)));
        // The dashed choice is item 1 of the outline's line spinner; outline type 2 is asserted
        // after the steps.
        step("dashed outline", () -> ((Spinner) find(find(page, R.id.effect_outline), R.id.spn_line)).setSelection(1));
        step("gradient", () -> enable(find(page, R.id.effect_gradient)));
        assertEquals(2, shape().outline.type);

        // A circle layer is edited in the circle view.
        Intent intent = new Intent().putExtra("style", ":circle.xml").putExtra("iconOptions", new IconOptions((Intent) null));
        activity = Robolectric.buildActivity(DrawActivity.class, intent).setup().get();
        // The layer is moved to (-20, 15) before its page opens, and opening the page must keep
        // that position, with a size of 116 by 116.
        shape().layout.setPosition(-20, 15);
        Host.frame(activity);
        activity.getSupportActionBar().setSelectedNavigationItem(1);
        Host.frame(activity);
        preview = Host.render(activity.canvasView);
        View circlePage = shapePage();
        assertTrue(shape().layout.toString().endsWith(",-20.0,15.0,116,116,0"));
        // The circle page hides the height slider and shows a radius slider instead.
        assertFalse(find(circlePage, R.id.seek_height).isShown());
        assertTrue(find(circlePage, R.id.seek_radius).isShown());
        step("radius", () -> seek(find(circlePage, R.id.seek_radius), 50));
    }

    private View shapePage() {
        // The flipper's child 1 is a group whose first child is the shape form.
        return ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.flipper)).getChildAt(1)).getChildAt(0);
    }

    private IconStyle shape() {
        // Element 1 is the shape layer in both the default and the circle style used here.
        return (IconStyle) activity.style.elements.get(1);
    }

    private TextElement text() {
        // Reads the first element from the style tagged on the canvas view, the one the preview
        // draws.
        return (TextElement) ((StyleModel) activity.canvasView.getTag()).elements.get(0);
    }
}
