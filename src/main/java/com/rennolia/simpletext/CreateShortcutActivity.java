package com.rennolia.simpletext;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.rennolia.simpletext.util.AppUtils;
import com.rennolia.simpletext.util.BitmapUtils;
import com.rennolia.simpletext.util.ScaleType;
import com.rennolia.simpletext.util.cropimage.CropImage;
import com.rennolia.simpletext.view.ChoiceMenu;

/**
 * Builds a launcher shortcut from an icon and an action, for android.intent.action.CREATE_SHORTCUT.
 * Icon and action choices come back through onActivityResult, keyed by request code, as in the
 * widget configuration screen.
 */
public class CreateShortcutActivity extends Activity {
    ChoiceMenu iconMenu;
    ChoiceMenu actionMenu;
    Bitmap shortcutIcon;
    Intent shortcutIntent;
    
    /**
     * 1 launches an app, 2 is a shortcut made by another app.
     */
    int actionType = 0;
    
    private ImageView iconPreview;
    private ImageView actionIcon;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.loadSavedLocale(getBaseContext());
        
        // The screen has the same buttons and previews as the widget configuration.
        setContentView(R.layout.widget_config);
        ((Button) findViewById(R.id.btn_select_icon)).setOnClickListener(new IconMenuClickListener(this));
        ((Button) findViewById(R.id.btn_select_action)).setOnClickListener(new ActionMenuClickListener(this));
        ((Button) findViewById(R.id.btn_save_widget)).setOnClickListener(new ShortcutSaveListener(this));
        ((Button) findViewById(R.id.btn_cancel_widget)).setOnClickListener(new ShortcutCancelListener(this));
        iconPreview = (ImageView) findViewById(R.id.icon_preview);
        actionIcon = (ImageView) findViewById(R.id.action_icon);
    }
    
    /**
     * Fits the picture to the launcher's icon size.
     */
    final Bitmap prepareIcon(Bitmap icon) {
        int size = (int) getResources().getDimension(android.R.dimen.app_icon_size);
        return BitmapUtils.scaleBitmap(icon, size, size, ScaleType.FIT);
    }
    
    /**
     * The system chooser of shortcut-making activities. The chosen one returns as 1911 and is
     * then launched to build the shortcut, which returns as 387.
     */
    final void pickShortcut() {
        Intent intent = new Intent(Intent.ACTION_PICK_ACTIVITY);
        intent.putExtra(Intent.EXTRA_INTENT, new Intent(Intent.ACTION_CREATE_SHORTCUT));
        intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.widget_item_action_shortcut));
        startActivityForResult(intent, 1911);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A picker that returns no intent leaves the current icon and action unchanged.
        if (data == null) {
            return;
        }
        
        switch (requestCode) {
            // A picked image is cropped first.
            case 2512:
                Uri uri = data.getData();
                if (uri != null) {
                    Intent cropImageIntent = new Intent(this, CropImage.class);
                    cropImageIntent.setData(uri);
                    startActivityForResult(cropImageIntent, 733);
                }
                break;
            
            // The text icon screens and the external picker return "icon", the crop screen "data".
            case 2107:
            case 733:
                Bitmap icon = (Bitmap) data.getParcelableExtra(requestCode == 733 ? "data" : "icon");
                if (icon != null) {
                    shortcutIcon = icon;
                    iconPreview.setImageBitmap(icon);
                }
                break;
            
            case 1911:
                startActivityForResult(data, 387);
                break;
            
            case 387:
                Intent intent = (Intent) data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
                if (intent != null) {
                    shortcutIntent = intent;
                    actionType = 2;
                    actionIcon.setImageBitmap((Bitmap) data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON));
                }
                break;
            
            case 1606:
                String packageName = data.getStringExtra("package_name");
                String activityName = data.getStringExtra("activity_name");
                if (packageName != null && activityName != null) {
                    ComponentName component = new ComponentName(packageName, activityName);
                    shortcutIntent = new Intent(Intent.ACTION_MAIN);
                    shortcutIntent.setComponent(component);
                    actionType = 1;
                    
                    try {
                        actionIcon.setImageDrawable(getPackageManager().getActivityIcon(component));
                    } catch (PackageManager.NameNotFoundException e) {
                        actionIcon.setImageDrawable(null);
                    }
                }
                break;
        }
    }
}
