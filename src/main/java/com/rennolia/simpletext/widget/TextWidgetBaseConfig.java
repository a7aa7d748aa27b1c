/*
 * Runs the screen that configures one widget. A size subclass sets sizeName, and onCreate turns it
 * into pixel dimensions, presets a cancelled result and wires the four buttons to listeners that
 * read and write this activity's package-private fields. The icon and action menus launch pickers
 * whose answers come back through onActivityResult, keyed by request code. There they fill
 * iconBitmap, actionType, actionValue and the two previews. SaveClickListener then stores those
 * fields through WidgetStore and finishes with RESULT_OK.
 */
package com.rennolia.simpletext.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.rennolia.simpletext.R;
import com.rennolia.simpletext.util.AppUtils;
import com.rennolia.simpletext.util.BitmapUtils;
import com.rennolia.simpletext.util.ScaleType;
import com.rennolia.simpletext.util.cropimage.CropImage;
import com.rennolia.simpletext.view.ChoiceMenu;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class TextWidgetBaseConfig extends Activity {
    /**
     * Must hold a "COLSxROWS" value before super.onCreate runs, since WidgetSizes.parseSize splits
     * it there.
     */
    protected String sizeName;
    /**
     * Widget size in pixels, 128 per column and 160 per row, so "2x2" gives 256 by 320. Used to
     * scale cropped images and to encode the saved icon.
     */
    int widthPx;
    int heightPx;
    
    private Button selectIconButton;
    private Button selectActionButton;
    private Button saveButton;
    private Button cancelButton;
    private ImageView iconPreview;
    ImageView actionIcon;
    /**
     * The icon that will be saved, set from request 2107 or 733; SaveClickListener does nothing
     * while it is null.
     */
    Bitmap iconBitmap;
    
    /**
     * Built lazily by SelectIconClickListener and kept for the activity's lifetime; actionMenu is
     * handled the same way by SelectActionClickListener.
     */
    ChoiceMenu iconMenu = null;
    private final int ICON_MENU_SIMPLE_TEXT = 1;
    private final int ICON_MENU_IMAGE_FILE = 2;
    
    private final int ACTION_MENU_APP = 1;
    private final int ACTION_MENU_SHORTCUT = 2;
    private final int ACTION_MENU_NONE = 3;
    
    ChoiceMenu actionMenu = null;
    
    private final int CHOICE_ONE = 1;
    private final int CHOICE_TWO = 2;
    private final int CHOICE_THREE = 3;
    
    /**
     * Replaced in onCreate by the launcher's widget id, or by INVALID_APPWIDGET_ID when the extras
     * lack one.
     */
    int appWidgetId = 0;
    /**
     * 0 means no action, 1 an app stored as "package|activity", and 2 a shortcut stored as an
     * intent URI. The provider's switch reads the same codes.
     */
    int actionType = 0;
    String actionValue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        AppUtils.loadSavedLocale(this.getBaseContext());
        
        Bundle extras = getIntent().getExtras();
        // Parsed before the extras check, so sizeName is needed even when the activity is about to
        // finish; "1x2" gives 128 by 320 pixels.
        int[] widgetSize = WidgetSizes.parseSize(sizeName);
        widthPx = widgetSize[0];
        heightPx = widgetSize[1];
        
        if (extras != null) {
            appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            
            Intent returnResultIntent = new Intent();
            returnResultIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // Presetting RESULT_CANCELED means that backing out or tapping cancel reports the
            // widget as not configured. SaveClickListener later overwrites it with RESULT_OK.
            setResult(RESULT_CANCELED, returnResultIntent);
        } else {
            // finish() only schedules closing, so the layout and listeners below are still set up.
            finish();
        }
        
        setContentView(R.layout.widget_config);
        
        selectIconButton = (Button) findViewById(R.id.btn_select_icon);
        selectIconButton.setOnClickListener(new SelectIconClickListener(this));
        
        selectActionButton = (Button) findViewById(R.id.btn_select_action);
        selectActionButton.setOnClickListener(new SelectActionClickListener(this));
        
        saveButton = (Button) findViewById(R.id.btn_save_widget);
        saveButton.setOnClickListener(new SaveClickListener(this));
        
        cancelButton = (Button) findViewById(R.id.btn_cancel_widget);
        cancelButton.setOnClickListener(new CancelClickListener(this));
        
        actionIcon = (ImageView) findViewById(R.id.action_icon);
        
        iconPreview = (ImageView) findViewById(R.id.icon_preview);
    }
    
    @Override
    public void onDestroy() {
        // Closing the shared store only closes its helper; the next WidgetStore.getInstance call
        // opens the database again.
        super.onDestroy();
        
        // Close database
        WidgetStore.getInstance(this).close();
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null data intent, as cancelled pickers commonly return, is ignored for every request
        // code.
        if (data == null) {
            return;
        }
        
        Bundle extras = null;
        Intent shortcutIntent = null;
        Uri uri = null;
        InputStream s = null;
        Bitmap bitmap = null;
        PackageManager packageManager = null;
        switch (requestCode) {
            // Image from the gallery picker. The stream is opened only to check that the URI is
            // readable and is then closed. The URI goes to CropImage with return-data set, so the
            // cropped bitmap comes back under request 733 in the "data" extra.
            case 2512:
                uri = data.getData();
                if (uri != null) {
                    try {
                        s = getContentResolver().openInputStream(uri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    
                    if (s != null) {
                        try {
                            s.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        
                        Intent cropImageIntent = new Intent();
                        cropImageIntent.setData(uri);
                        cropImageIntent.setClass(this, CropImage.class);
                        cropImageIntent.putExtra("scale", false);
                        cropImageIntent.putExtra("return-data", true);
                        startActivityForResult(cropImageIntent, 733);
                    }
                }
                break;
                
            case 2107:
                // Both MainActivity and the external icon picker return here with a bitmap in the
                // "icon" extra, which is used as is, without scaling.
                extras = data.getExtras();
                if (extras != null) {
                    iconBitmap = (Bitmap) extras.get("icon");
                    if (iconBitmap != null) {
                        iconPreview.setImageBitmap(iconBitmap);
                        saveButton.setEnabled(true);
                    }
                }
                break;
                
            case 733:
                extras = data.getExtras();
                if (extras != null) {
                    bitmap = (Bitmap) extras.getParcelable("data");
                    if (bitmap != null) {
                        // FIT scaling to the widget's pixel size, for example 128 by 160 for 1x1,
                        // before the preview and the save button are updated.
                        iconBitmap = BitmapUtils.scaleBitmap(bitmap, widthPx, heightPx, ScaleType.FIT);
                        if (iconBitmap != null) {
                            iconPreview.setImageBitmap(iconBitmap);
                            saveButton.setEnabled(true);
                        }
                    }
                }
                break;
                
            case 1911:
                // The activity chosen under 1911 is a shortcut creator. Its intent is launched as
                // is, and its shortcut comes back under 387.
                startActivityForResult(data, 387);
                break;
                
            case 387:
                shortcutIntent = (Intent) data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
                // A cancelled shortcut screen returns no shortcut, which leaves the action unchanged.
                if (shortcutIntent == null) {
                    break;
                }
                // This local variable shadows the iconBitmap field, so the shortcut icon only
                // updates the action preview, not the widget icon.
                Bitmap iconBitmap = (Bitmap) data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
                if (iconBitmap != null) {
                    // Shortcut icon
                    actionIcon.setImageBitmap(iconBitmap);
                } else {
                    // The icon resource is read from the shortcut intent itself and resolved by
                    // name inside the owning package's context.
                    Intent.ShortcutIconResource icon = (Intent.ShortcutIconResource)shortcutIntent.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
                    
                    if (icon != null) {
                        // From the shortcut's own application
                        try {
                            Context ctx = createPackageContext(icon.packageName, 0);
                            int resId = ctx.getResources().getIdentifier(icon.resourceName, null, icon.packageName);
                            actionIcon.setImageDrawable(ctx.getResources().getDrawable(resId));
                        } catch (Exception e) {
                            // A failed lookup clears the preview.
                            e.printStackTrace();
                            actionIcon.setImageDrawable(null);
                        }
                    } else {
                        // The last fallback shows the icon of the activity the shortcut targets; a
                        // failed lookup leaves the preview as it was.
                        try {
                            packageManager = getPackageManager();
                            ComponentName cn = shortcutIntent.getComponent();
                            
                            ActivityInfo actInfo;
                            try {
                                actInfo = packageManager.getActivityInfo(cn, 0);
                                actionIcon.setImageDrawable(actInfo.loadIcon(packageManager));
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                
                // The shortcut is stored as an intent URI, which the provider reads back with
                // Intent.parseUri using the same flags, 0.
                actionType = 2;
                actionValue = shortcutIntent.toUri(0);
                break;
                
            case 1606:
                extras = data.getExtras();
                if (extras != null) {
                    String packageName = extras.getString("package_name");
                    String activityName = extras.getString("activity_name");
                    
                    Drawable iconDrawable = null;
                    // If either name is missing, the action stays as it was.
                    if (packageName != null && activityName != null) {
                        // Joined with "|", as in "pkg|pkg.Main"; the provider splits on the same
                        // character.
                        actionValue = packageName + "|" + activityName;
                        
                        packageManager = getPackageManager();
                        try {
                            iconDrawable = packageManager.getActivityInfo(new ComponentName(packageName, activityName), 0).loadIcon(packageManager);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        
                        // When the activity cannot be found, the preview is cleared, but the
                        // action is still set to type 1.
                        actionIcon.setImageDrawable(iconDrawable);
                        actionType = 1;
                    }
                }
                break;
        }
    }

}
