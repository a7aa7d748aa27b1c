/*
 * Checks the main style grid and the screens it opens: built-ins first, then saved styles ordered
 * by file date, and thumbnails loaded in the background. It also covers deleting by long press,
 * opening a style in the editor, and making a new icon through the wizard. Saved styles are
 * written into the styles directory through the repository and then re-dated. The main activity is
 * paused and resumed after saving before the grid is read.
 */
package com.rennolia.simpletext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.rennolia.simpletext.model.DefaultStyles;
import com.rennolia.simpletext.model.Shape;
import com.rennolia.simpletext.model.StyleModel;
import com.rennolia.simpletext.model.StyleRepository;
import com.rennolia.simpletext.util.BitmapUtils;
import com.rennolia.simpletext.util.StoragePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Jobs 1 to 4: the style grid, deleting a saved style, opening a style, and a new icon through the
 * wizard.
 */
@RunWith(RobolectricTestRunner.class)
public class StyleGridTest {

    /** Saves a style with a thumbnail of the given width, as the editor does, and dates its file. */
    private static String save(String slug, int thumbWidth, long modified) {
        StyleModel model = DefaultStyles.createStyle(128, 128);
        // The thumbnail is encoded into a 128 by 128 box, so a thumbWidth by 10 bitmap is fitted
        // by its width: 60 by 10 becomes 128 wide.
        model.thumb = BitmapUtils.encodeBitmap(Bitmap.createBitmap(thumbWidth, 10, Bitmap.Config.ARGB_8888), 128, 128);
        StyleRepository.getInstance().saveStyle(model, slug);
        // The saved file is found by its slug plus a dash, and its modification time is set so the
        // newest-first order can be tested with fixed dates.
        for (File file : new File(StoragePaths.stylesDirectory).listFiles()) {
            if (file.getName().startsWith(slug + "-")) {
                file.setLastModified(modified);
                return file.getName();
            }
        }
        throw new AssertionError(slug + " was not saved");
    }

    private static List<String> names(GridView grid) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((StyleModel) grid.getAdapter().getItem(i)).name);
        }
        return names;
    }

    @Test
    public void gridShowsBuiltInThenSavedStylesNewestFirstWithThumbnails() throws Exception {
        // Thumbnails load even when the disk cache's folder can't be made.
        assertTrue(new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "thumb").createNewFile());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        String older = save("older", 40, 1000000000000L);
        String newer = save("newer", 60, 2000000000000L);
        // The styles are saved after setup, so the activity is paused and resumed before the grid
        // is read.
        controller.pause().resume();
        GridView grid = (GridView) controller.get().findViewById(R.id.grd_styles);
        Host.idle();

        List<String> names = names(grid);
        // The two built-ins hold the first two places. The style dated 2000000000000 ms must come
        // after them but before the one dated 1000000000000 ms.
        assertEquals(":circle.xml", names.get(0));
        assertEquals(":rectangle.xml", names.get(1));
        assertTrue(names.indexOf(newer) > 1 && names.indexOf(newer) < names.indexOf(older));

        // Thumbnails load off the main thread; a saved style shows its own, a built-in the placeholder.
        ImageView saved = grid.getChildAt(names.indexOf(newer)).findViewById(R.id.img_style);
        // Polls up to 250 times at 20 ms, about five seconds, until the image shows a bitmap.
        for (int i = 0; i < 250 && !(saved.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) saved.getDrawable()).getBitmap() != null); i++) {
            Thread.sleep(20);
            Host.idle();
        }
        assertEquals(128, ((BitmapDrawable) saved.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void longPressDeletesASavedStyle() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        String doomed = save("doomed", 10, System.currentTimeMillis());
        controller.pause().resume();
        GridView grid = (GridView) controller.get().findViewById(R.id.grd_styles);
        Host.idle();

        // The long press opens a dialog whose first item deletes the style. Afterwards both the
        // file and the grid entry must be gone.
        grid.getChildAt(names(grid).indexOf(doomed)).performLongClick();
        shadowOf((AlertDialog) Host.dialog()).clickOnItem(0);
        Host.idle();

        assertFalse(new File(StoragePaths.stylesDirectory, doomed).exists());
        assertFalse(names(grid).contains(doomed));
    }

    @Test
    public void tappingAStyleOpensTheEditorTitledWithItsSize() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = (GridView) main.findViewById(R.id.grd_styles);
        // The first child is the built-in circle. The editor receives its name in the style extra
        // and shows width by height, 128x128, as its title.
        grid.getChildAt(0).performClick();

        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(":circle.xml", opened.getStringExtra("style"));
        DrawActivity editor = Robolectric.buildActivity(DrawActivity.class, opened).setup().get();
        assertEquals("128x128", editor.getSupportActionBar().getTitle());
        assertEquals(2, editor.style.elements.size());
    }

    @Test
    public void newIconOpensTheWizardAndNextTheEditorOnTheDefaultStyle() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.menu(main, R.id.menu_new);
        Intent wizardIntent = shadowOf(main).getNextStartedActivity();
        WizardActivity wizard = Robolectric.buildActivity(WizardActivity.class, wizardIntent).setup().get();

        RadioGroup sizes = (RadioGroup) wizard.findViewById(R.id.rgr_sizes);
        // There is one radio button per icon_sizes entry. The third is picked, and the editor's
        // title shows it is 72 by 72.
        assertEquals(wizard.getResources().getStringArray(R.array.icon_sizes).length, sizes.getChildCount());
        // The labels are light on the dark theme.
        assertTrue(Color.luminance(((RadioButton) sizes.getChildAt(0)).getCurrentTextColor()) > 0.5f);
        sizes.getChildAt(2).performClick();
        wizard.findViewById(R.id.btn_new).performClick();

        Intent editorIntent = shadowOf(wizard).getNextStartedActivity();
        // The editor is opened with create_new set and must hold shapes of types 1 and 2 as its
        // first two elements.
        assertTrue(editorIntent.getBooleanExtra("create_new", false));
        DrawActivity editor = Robolectric.buildActivity(DrawActivity.class, editorIntent).setup().get();
        assertEquals("72x72", editor.getSupportActionBar().getTitle());
        assertEquals(1, ((Shape) editor.style.elements.get(0)).getType());
        assertEquals(2, ((Shape) editor.style.elements.get(1)).getType());
    }
}
