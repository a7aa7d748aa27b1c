package com.rennolia.simpletext.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.rennolia.simpletext.R;
import com.rennolia.simpletext.model.FontManager;

import java.util.ArrayList;

/**
 * A dialog for choosing a font.
 */
public final class FontChooserDialog extends AlertDialog {
    private RadioGroup fontGroup;
    private FontManager fontManager;

    String selectedFont;

    /**
     * Initializes the FontChooserDialog, but does not show it. All components are initialized during this
     * step, including checks to see which RadioButton should be selected on startup.
     *
     * @param context The context in which the dialog exists.
     * @param fontName The name of the currently selected font. This name will
     *            determine which RadioButton is selected when the dialog is shown.
     */
    public FontChooserDialog(final Context context, String fontName) {
        super(context);

        LayoutInflater factory = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dv = factory.inflate(R.layout.dialog_choose_font, null);
        setView(dv);

        // Obtain all local and asset fonts
        this.fontManager = FontManager.getInstance();

        ArrayList fontList = this.fontManager.listFonts();

        // Set the dialog title and various properties
        final Resources r = context.getResources();
        setTitle(r.getString(R.string.choose_font));
        setInverseBackgroundForced(true);

        // Create radio buttons/entries for all the local and asset fonts
        boolean enableListView = false;

        this.fontGroup = (RadioGroup) dv.findViewById(R.id.rdo_fonts);
        for (int i = 0; i < fontList.size(); i++) {
            String font = (String) fontList.get(i);

            RadioButton button = new RadioButton(context);

            // Strip the file extension and, for asset fonts, the leading marker character
            String buttonText = null;
            // Names of four characters or fewer get no label text; longer ones lose their last
            // four characters, e.g. "Roboto.ttf" becomes "Roboto".
            if (font.length() > 4) {
                buttonText = font.substring(0, font.length() - 4);

                // When FontManager counts the stripped name as an asset font, its first character
                // is dropped as well.
                if (FontManager.isAssetFont(buttonText))
                    buttonText = buttonText.substring(1);
            }

            button.setText(buttonText);

            // Only the matching entry is checked; if fontName isn't listed, no button is checked
            // and selectedFont stays null.
            if (font.equals(fontName)) {
                this.selectedFont = font;
                button.setChecked(true);
            }

            Typeface typeFace = this.fontManager.getTypeface(font);

            // This EditText is never shown; it only supplies the theme's default text color for
            // the radio labels.
            EditText et = new EditText(context);
            button.setTypeface(typeFace);
            button.setTextColor(et.getTextColors().getDefaultColor());
            // The tag keeps the full file name, extension included, and FontChooserListener reads
            // it back as the selection.
            button.setTag(font);

            // Each button is inserted at position 0, so buttons appear in the reverse of listFonts
            // order.
            this.fontGroup.addView(button, 0,
                    new RadioGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

            // Any font that isn't an asset font means external fonts exist, which suppresses the
            // directory hint below.
            if (! FontManager.isAssetFont(font))
                enableListView = true;
        }

        // Only asset fonts were found: show where external fonts can be placed
        if (! enableListView) {
            LinearLayout parent = (LinearLayout) dv.findViewById(R.id.layout_root);

            String path = this.fontManager.getFontDirectory();

            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
            tv.setText(r.getString(R.string.external_font_dir) + "\n" + path);
            parent.addView(tv, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        }

        // Set after the loop, so the initial setChecked call can't reach the listener and dismiss
        // the dialog while it is being built.
        this.fontGroup.setOnCheckedChangeListener(new FontChooserListener(this));
    }

    /**
     * Gets the name of the chosen font. It is set to the given font name when that font is
     * listed, and changed whenever a RadioButton is checked.
     *
     * @return The name of the chosen font file, including its extension.
     */
    public String getSelectedFont() {
        return this.selectedFont;
    }
}
