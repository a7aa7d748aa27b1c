/*
 * Pins the app's fixed formats and rules without driving whole jobs through the screens. It covers
 * the shadow, gradient, dash and layout strings, a saved style file read back field by field, and
 * the canvas preview. It also covers the colour and bitmap helpers, the hex colour dialog, icon
 * options carried through a parcel, style resizing and the layer list's drop positions. Tests that
 * use the style repository or the default styles build MainActivity first. The native graphics
 * mode lets bitmaps be drawn and read pixel by pixel.
 */
package com.rennolia.simpletext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Parcel;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.rennolia.simpletext.dialogs.HexColorDialog;
import com.rennolia.simpletext.model.DefaultStyles;
import com.rennolia.simpletext.model.IconOptions;
import com.rennolia.simpletext.model.IconStyle;
import com.rennolia.simpletext.model.StyleModel;
import com.rennolia.simpletext.model.StyleRepository;
import com.rennolia.simpletext.model.TextElement;
import com.rennolia.simpletext.model.layout.GridLayout;
import com.rennolia.simpletext.model.layout.LayoutParser;
import com.rennolia.simpletext.model.style.DashStyle;
import com.rennolia.simpletext.model.style.GradientStyle;
import com.rennolia.simpletext.model.style.ShadowStyle;
import com.rennolia.simpletext.util.AppUtils;
import com.rennolia.simpletext.util.BitmapUtils;
import com.rennolia.simpletext.util.ScaleType;
import com.rennolia.simpletext.view.CanvasView;
import com.rennolia.simpletext.view.draggablelistview.DraggableListItem;
import com.rennolia.simpletext.view.draggablelistview.LayerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * The rules the jobs rest on: the style string formats, the style file, colours, bitmaps, the icon
 * request, resizing and the layer order.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RulesTest {

    @Test
    public void styleStringsRoundTripAndBadOnesGiveTheDisabledDefault() {
        // A well-formed shadow string prints back exactly: floats with one decimal and the colour
        // as a hash and eight upper-case hex digits. A zero first field or an unreadable colour
        // still yields a style object, but with enabled false.
        assertEquals("2.5,1.0,-2.0,#80FF0000", ShadowStyle.parse("2.5,1.0,-2.0,#80FF0000").toString());
        assertFalse(ShadowStyle.parse("0,1,1,#FF000000").enabled);
        assertFalse(ShadowStyle.parse("2,1,1,nocolor").enabled);

        // The linear string round-trips unchanged. The radial string, one field shorter, is
        // expected to give radius 30, REPEAT tiling and visible false. A string that stops after
        // the first colour gives a disabled style.
        String linear = "1,5.0,-5.0,#FFFF0000,#FF0000FF,1,1,90,50.0";
        assertEquals(linear, GradientStyle.parse(linear).toString());
        GradientStyle radial = GradientStyle.parse("2,0.0,0.0,#FFFF0000,#FF0000FF,2,0,30.0");
        assertEquals(30.0f, radial.radius, 0);
        assertEquals(Shader.TileMode.REPEAT, radial.tileMode);
        assertFalse(radial.visible);
        assertFalse(GradientStyle.parse("1,0,0,#FFFF0000").enabled);

        // A lone number is read as a type-1 dash and printed with the type in front, so 1.5
        // becomes 1,1.5. A type-2 string keeps its semicolon-separated part. An unreadable number
        // or a negative value disables the style.
        assertEquals("1,1.5", DashStyle.parse("1.5").toString());
        assertEquals("2,2.0,10.0;2.0,3", DashStyle.parse("2,2.0,10.0;2.0,3").toString());
        assertFalse(DashStyle.parse("2,2.0,x;2.0,3").enabled);
        assertFalse(DashStyle.parse("1,-1").enabled);

        // Layout strings print back as read, and the first field picks the type and the class: 2
        // gives a GridLayout, 3 a layout whose getType is 3. A string of only four fields, or the
        // unknown type 9, yields null rather than a layout.
        assertEquals("1,1.0,2.0,30,40,5.0,45", LayoutParser.parse("1,1.0,2.0,30,40,5.0,45").toString());
        assertEquals(3, LayoutParser.parse("3,0.0,0.0,50,50,0").getType());
        assertTrue(LayoutParser.parse("2,0.0,0.0,50,50,0") instanceof GridLayout);
        assertNull(LayoutParser.parse("1,0.0,0.0,50"));
        assertNull(LayoutParser.parse("9,0.0,0.0,50,50,0"));
    }

    @Test
    public void savedStyleFileReadsBackAsItWasWritten() {
        // The activity is set up before the default styles and the repository are used. Each
        // element is then given non-default values, including text with markup characters and a
        // half-transparent colour, so every written field can be checked after reading back.
        Robolectric.buildActivity(MainActivity.class).setup();
        StyleModel style = DefaultStyles.createStyle(96, 64);
        TextElement text = (TextElement) style.elements.get(0);
        text.text = "Round <trip> & \"back\"";
        text.align = Paint.Align.RIGHT;
        text.color = 0x7F102030;
        text.autoScaleX = true;
        text.shadow = ShadowStyle.parse("1.5,2.0,3.0,#FF112233");
        IconStyle shape = (IconStyle) style.elements.get(1);
        // The grid is built from 4, -4, 40, 40 and 10, and its type is set to 3. After the round
        // trip it must therefore print as 3,4.0,-4.0,40,40,10.
        shape.layout = new GridLayout(4, -4, 40, 40, 10);
        ((GridLayout) shape.layout).setType(3);
        shape.outline = DashStyle.parse("2,1.0,4.0;2.0,2");
        shape.gradient = GradientStyle.parse("3,0.0,0.0,#FFFF0000,#FF00FF00,0,1");
        // The thumbnail is stored as an encoded string, and the whole string must come back equal
        // after loading.
        style.thumb = BitmapUtils.encodeBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), 128, 128);

        StyleRepository repository = StyleRepository.getInstance();
        // The saved file's name carries a suffix after the given slug, so the listing is searched
        // for an entry starting with round-trip-. If several entries matched, the last one listed
        // would be loaded.
        repository.saveStyle(style, "round-trip");
        String name = null;
        for (Object listed : repository.listStyles()) {
            name = ((String) listed).startsWith("round-trip-") ? (String) listed : name;
        }
        // Read back in a language whose capital of "i" is not "I".
        Locale.setDefault(new Locale("tr", "TR"));
        StyleModel back = repository.loadStyle(name);
        // The default locale goes back to US straight after the load, before any assertion can
        // fail.
        Locale.setDefault(Locale.US);

        assertEquals(96, back.width);
        assertEquals(64, back.height);
        TextElement textBack = (TextElement) back.elements.get(0);
        assertEquals(text.text, textBack.text);
        assertEquals(Paint.Align.RIGHT, textBack.align);
        assertEquals(0x7F102030, textBack.color);
        assertTrue(textBack.autoScaleX);
        assertEquals(text.shadow.toString(), textBack.shadow.toString());
        IconStyle shapeBack = (IconStyle) back.elements.get(1);
        assertEquals(shape.color, shapeBack.color);
        assertEquals("3,4.0,-4.0,40,40,10", shapeBack.layout.toString());
        assertEquals(shape.outline.toString(), shapeBack.outline.toString());
        assertEquals(shape.gradient.toString(), shapeBack.gradient.toString());
        assertEquals(style.thumb, back.thumb);
        // An unknown file name gives a model whose parsed flag is false rather than null.
        assertFalse(repository.loadStyle("missing.xml").parsed);
    }

    @Test
    public void previewShowsTheThumbnailThenTheLayersAlsoBackInItsWindow() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The built-in circle is loaded by its colon-prefixed name and handed to the view through
        // its tag. The 128 by 128 view is checked at its centre pixel, 64,64, which must not be 0,
        // that is, fully transparent.
        StyleModel style = StyleRepository.getInstance().loadStyle(":circle.xml");
        CanvasView view = new CanvasView(activity);
        view.setTag(style);
        FrameLayout root = (FrameLayout) activity.findViewById(android.R.id.content);
        root.addView(view, new FrameLayout.LayoutParams(128, 128));
        Host.frame(activity);
        assertNotEquals(0, Host.render(view).getPixel(64, 64));

        // With the thumbnail string emptied, the view must still paint its centre from the layers.
        // This holds in place and again after the view is removed from the window and added back.
        style.thumb = "";
        assertNotEquals(0, Host.render(view).getPixel(64, 64));
        root.removeView(view);
        root.addView(view, new FrameLayout.LayoutParams(128, 128));
        Host.frame(activity);
        assertNotEquals(0, Host.render(view).getPixel(64, 64));
    }

    @Test
    public void coloursBitmapsAndHashesKeepTheirFormats() {
        // formatHexColor writes all eight digits with alpha first, so 0x0A0B0C0D keeps its leading
        // zeros, and Color.parseColor reads the result back to the same colour. The optional-hash
        // form leaves the hash out when passed false.
        assertEquals("#0A0B0C0D", AppUtils.formatHexColor(0x0A0B0C0D));
        assertEquals(0x80FF00FF, Color.parseColor(AppUtils.formatHexColor(0x80FF00FF)));
        assertEquals("FF000000", AppUtils.formatHexColorOptionalHash(Color.BLACK, false));
        // The MD5 of hello is printed as 32 lower-case hex digits.
        assertEquals("5d41402abc4b2a76b9719d911017c592", AppUtils.md5Hex("hello"));

        // Both strings here must give null rather than a bitmap or an exception.
        assertNull(BitmapUtils.decodeBitmap("not base64 @@"));
        assertNull(BitmapUtils.decodeBitmap("aGVsbG8="));
        // FIT keeps the aspect ratio inside the box: 200 by 100 scaled by 128/200 = 0.64 gives 128
        // by 64.
        Bitmap wide = BitmapUtils.scaleBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888), 128, 128, ScaleType.FIT);
        assertEquals(128, wide.getWidth());
        assertEquals(64, wide.getHeight());
        // Encoding also fits the bitmap to its box, here by enlarging it: 10 by 40 times 64/40 =
        // 1.6 gives 16 by 64 once decoded.
        Bitmap back = BitmapUtils.decodeBitmap(BitmapUtils.encodeBitmap(Bitmap.createBitmap(10, 40, Bitmap.Config.ARGB_8888), 64, 64));
        assertEquals(16, back.getWidth());
        assertEquals(64, back.getHeight());
    }

    @Test
    public void hexColourDialogReadsSixSevenOrEightDigitsAndKeepsTheColourOtherwise() {
        // The field opens with the colour's six RGB digits, without alpha or hash. Each setText is
        // read back at once through getColor.
        HexColorDialog dialog = new HexColorDialog(RuntimeEnvironment.getApplication(), 0xFF3366CC);
        dialog.create();
        EditText hex = (EditText) dialog.findViewById(R.id.edt_hex);
        assertEquals("3366CC", hex.getText().toString());
        // Six digits get alpha FF and eight are taken whole. Seven gain a leading F, so 1112233
        // becomes 0xF1112233. Three digits, or text with non-hex letters, leave the starting
        // colour 0xFF3366CC.
        hex.setText("112233");
        assertEquals(0xFF112233, dialog.getColor());
        hex.setText("1112233");
        assertEquals(0xF1112233, dialog.getColor());
        hex.setText("80112233");
        assertEquals(0x80112233, dialog.getColor());
        hex.setText("123");
        assertEquals(0xFF3366CC, dialog.getColor());
        hex.setText("GG1122");
        assertEquals(0xFF3366CC, dialog.getColor());
    }

    @Test
    public void iconRequestsAndResizingKeepTheirRules() {
        // The options take iconType and widgetSize from the intent extras, and the size is set as
        // WxH text. All four values must survive a parcel write and read, so the data position is
        // reset to 0 before reading.
        IconOptions widget = new IconOptions(new Intent().putExtra("iconType", 3).putExtra("widgetSize", "2x2"));
        widget.setSize("96x48");
        Parcel parcel = Parcel.obtain();
        widget.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        IconOptions back = (IconOptions) IconOptions.CREATOR.createFromParcel(parcel);
        assertEquals(3, back.getIconType());
        assertEquals("2x2", back.getWidgetSize());
        assertEquals(96, back.getWidth());
        assertEquals(48, back.getHeight());
        // The pick-icon action string gives type 2 whatever iconType says, and a null intent falls
        // back to type 1.
        assertEquals(2, new IconOptions(new Intent("org.adw.launcher.icons.ACTION_PICK_ICON").putExtra("iconType", 4)).getIconType());
        assertEquals(1, new IconOptions((Intent) null).getIconType());

        Robolectric.buildActivity(MainActivity.class).setup();
        // Resizing from 128 by 128 to 228 by 148 shifts elements by half the growth. The
        // left-aligned text at 10,20 moves to 10 + 100/2 = 60 and 20 + 20/2 = 30, while the first
        // default element is expected at x 0. An unknown default style index, 5, gives null.
        StyleModel style = DefaultStyles.createStyle(128, 128);
        TextElement left = DefaultStyles.getTextStyle();
        left.align = Paint.Align.LEFT;
        left.translate(10, 20);
        style.addText(left);
        style.resize(228, 148);
        assertEquals(0f, ((TextElement) style.elements.get(0)).posX, 0);
        assertEquals(60f, left.posX, 0);
        assertEquals(30f, left.posY, 0);
        assertEquals(228, style.width);
        assertNull(DefaultStyles.getStyle(5));
    }

    @Test
    public void layerMovesFollowTheDropPosition() {
        ArrayList<DraggableListItem> items = new ArrayList<DraggableListItem>();
        for (String name : Arrays.asList("a", "b", "c")) {
            items.add(new DraggableListItem(name, 1, items.size()));
        }
        // By the expected results, layer i sits at adapter position 2i + 1: a, b and c are at 1, 3
        // and 5, and the count is 2 * 3 + 1 = 7. Moving 1 to 5 puts a last, and moving 5 back to 1
        // restores the order. After a,c,b, removing position 3 drops c.
        LayerAdapter adapter = new LayerAdapter(RuntimeEnvironment.getApplication(), new int[3], new int[3], items);
        adapter.moveLayer(1, 5);
        assertEquals("b,c,a", names(adapter));
        adapter.moveLayer(5, 1);
        assertEquals("a,b,c", names(adapter));
        adapter.moveLayer(3, 5);
        assertEquals("a,c,b", names(adapter));
        assertEquals(7, adapter.getCount());
        adapter.removeLayer(3);
        assertEquals("a,b", names(adapter));
    }

    /**
     * Joins the layer names in index order with commas. It counts with itemCount rather than
     * getCount, so only layers are named.
     */
    private static String names(LayerAdapter adapter) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < adapter.itemCount(); i++) {
            names.append(i > 0 ? "," : "").append(adapter.getLayer(i).name);
        }
        return names.toString();
    }
}
