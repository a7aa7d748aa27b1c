/*
 * Edits one icon style and exports it. onCreate takes the style from the launch intent, either a
 * fresh default sized from IconOptions or a stored one loaded by name, resizes it for widget and
 * 128x128 icon types, and calls setupLayout. setupLayout runs again on each configuration change
 * and when the preview-position preference has changed on resume. It builds the canvas, the
 * checkerboard behind it, a new StyleConfigView over the shared style, an optional ad banner and
 * one action-bar tab per element; selecting a tab shows that element's config. Menu items render
 * the canvas to a bitmap to save a PNG or return it to the caller, save the style with a
 * thumbnail, or open layer reordering.
 */
package com.rennolia.simpletext;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.rennolia.simpletext.dialogs.ReorderDialog;
import com.rennolia.simpletext.model.CommonActivity;
import com.rennolia.simpletext.model.DefaultStyles;
import com.rennolia.simpletext.model.IconOptions;
import com.rennolia.simpletext.model.IconStyle;
import com.rennolia.simpletext.model.MediaScanner;
import com.rennolia.simpletext.model.Shape;
import com.rennolia.simpletext.model.StyleModel;
import com.rennolia.simpletext.model.StyleRepository;
import com.rennolia.simpletext.model.TextElement;
import com.rennolia.simpletext.util.AnalyticsTracker;
import com.rennolia.simpletext.util.AppUtils;
import com.rennolia.simpletext.util.BitmapUtils;
import com.rennolia.simpletext.util.StoragePaths;
import com.rennolia.simpletext.view.CanvasView;
import com.rennolia.simpletext.view.StyleConfigView;
import com.rennolia.simpletext.widget.WidgetSizes;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class DrawActivity extends CommonActivity implements ActionBar.TabListener {
    
    CanvasView canvasView = null;
    StyleConfigView drawingView;
    private ImageView transparentBg = null;
    /**
     * Id given to the ad banner so that the drawing view can be placed BELOW it; the same value is
     * used on every rebuild.
     */
    final int anchorId = 2308;
    /**
     * Style being edited. Its width and height size the canvas and the checkerboard, and tab
     * positions are used as indexes into its elements list.
     */
    StyleModel style;
    private IconOptions iconOptions;
    
    // Ad banner
    AdView adView;
    
    // ActionBar
    private ActionBar actionBar;
    
    // Layout
    private RelativeLayout rootLayout;
    /**
     * Preview side read from preferences during the last setupLayout; onResume compares it with
     * the current preference to decide whether to rebuild.
     */
    private String previewPosition;
    
    // Data
    private StyleRepository styleStore;
    private String title;
    
    // Status
    private boolean iconSaved = false;
    
    /**
     * Rebuilds the tabs from style.elements: type 1 gets the text icon and type 2 the bucket icon.
     * The first element of any other type returns at once, so that element and all after it get no
     * tab, while the tabs that do exist keep positions equal to their element indexes.
     */
    private void addTabs() {
        // Clearing first lets this run again after a layout rebuild or a focus-triggered rebuild
        // without adding duplicate tabs.
        actionBar.removeAllTabs();
        
        ArrayList<Shape> elements = style.elements;
        for (Shape element : elements) {
            int icon;
            
            switch (element.getType()) {
                case 1:
                    icon = R.drawable.text;
                    break;
                
                case 2:
                    icon = R.drawable.bucket;
                    break;
                
                default:
                    return;
            }
            
            ActionBar.Tab tab = actionBar.newTab();
            tab.setIcon(icon);
            tab.setTabListener(this);
            
            actionBar.addTab(tab);
        }
    }
    
    /**
     * Builds the whole screen from scratch for the current orientation and preview side. Tabs and
     * the checkerboard visibility are reapplied at the end because the freshly inflated views
     * start in their default state.
     */
    @SuppressWarnings("deprecation")
    private void setupLayout() {
        // The ad view outlives rebuilds, so it is detached from the old root before setContentView
        // replaces the layout; a view that still has a parent cannot be added to the new one.
        if (rootLayout != null && adView != null) {
            rootLayout.removeView(adView);
        }
        
        this.previewPosition = this.prefs.getString("icon_preview_position", "RIGHT");
        
        Configuration cf = getResources().getConfiguration();
        
        // Only landscape combined with the LEFT preference uses the mirrored layout; portrait
        // always uses the default layout, whatever the preference.
        if (cf.orientation == Configuration.ORIENTATION_LANDSCAPE &&
                this.previewPosition.equals("LEFT")) {
            setContentView(R.layout.activity_draw_left);
        } else {
            setContentView(R.layout.activity_draw);
        }
        
        // Get root layout
        this.rootLayout = (RelativeLayout) findViewById(R.id.layout);
        
        // Canvas
        this.canvasView = (CanvasView) findViewById(R.id.canvas);
        this.transparentBg = (ImageView) findViewById(R.id.transparent_bg);
        
        // Both the canvas and the checkerboard take the style's exact pixel size; for example, a
        // 96x96 style gives two 96x96 views centred at the bottom.
        int canvasWidth = style.width, canvasHeight = style.height;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(canvasWidth, canvasHeight);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
        // Pinning the canvas's top and bottom to the checkerboard keeps it exactly on top of it.
        lp.addRule(RelativeLayout.ALIGN_TOP, R.id.transparent_bg);
        lp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.transparent_bg);
        canvasView.setLayoutParams(lp);
        
        // Transparent background
        lp = new RelativeLayout.LayoutParams(canvasWidth, canvasHeight);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
        transparentBg.setLayoutParams(lp);
        
        // Drawing view
        drawingView = new StyleConfigView(this, canvasView, style);
        drawingView.setBackgroundColor(0xFFCCCCCC);
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);
        
        // The config panel fills the space beside the scroll_wrapper in landscape, or above it in
        // portrait, and always below the view with the banner id.
        if (cf.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (previewPosition.equals("LEFT")) {
                lp.addRule(RelativeLayout.RIGHT_OF, R.id.scroll_wrapper);
                lp.addRule(RelativeLayout.BELOW, anchorId);
            } else {
                lp.addRule(RelativeLayout.LEFT_OF, R.id.scroll_wrapper);
                lp.addRule(RelativeLayout.BELOW, anchorId);
            }
        } else {
            lp.addRule(RelativeLayout.ABOVE, R.id.scroll_wrapper);
            lp.addRule(RelativeLayout.BELOW, anchorId);
        }
        rootLayout.addView(drawingView, lp);
        
        // Ad banner
        if (!AppUtils.isDonated(getApplicationContext())) {
            // The banner is created and its ad requested only once per activity; later rebuilds
            // re-add the existing view. It starts out GONE.
            if (adView == null) {
                adView = new AdView(this, AppUtils.getBannerAdSize(),
                        "YOUR_ADMOB_PUBLISHER_ID");
                adView.setId(anchorId);
                adView.setAdListener(new AdShowListener(this));
                adView.setVisibility(View.GONE);

                AdRequest adRequest = new AdRequest();
                adView.loadAd(adRequest);
            }
            
            lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
            
            // The banner sits at the top; with the LEFT preference it is also kept to the right of
            // the preview column.
            if (this.previewPosition.equals("LEFT")) {
                lp.addRule(RelativeLayout.RIGHT_OF, R.id.scroll_wrapper);
            }
            
            rootLayout.addView(adView, lp);
        }
        
        this.addTabs();
        this.applyIconBackground();
    }
    
    /**
     * Saves the current settings as a reusable style under the canvas slug, with a 128x128
     * thumbnail. Free installs refuse styles using text gradients or shape gradients.
     */
    private void saveStyle() {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance(DrawActivity.this);
        tracker.trackPageView("/A.Draw/Save_Style");
        
        // Generate slug
        CanvasView view = this.canvasView;
        // The canvas slug is the key under which the repository stores the style.
        String slug = view.buildSlug();
        // The saved settings come from the config view's buildModel, not from the style field.
        StyleModel model = drawingView.buildModel();
        
        // Free version: refuse styles that use donate-only features
        if (!AppUtils.isDonated(getApplicationContext())) {
            boolean disabledFeatureUsed = false;
            
            // Check if disabled feature is used
            ArrayList<Shape> elements = model.elements;
            // Type 1 elements are checked as TextElement and every other type as IconStyle; the
            // first enabled gradient found ends the scan.
            for (int i=0, size=elements.size(); i<size; i++) {
                Shape element = elements.get(i);
                
                if (element.getType() == 1) {
                    TextElement text = (TextElement) element;
                    
                    if (text.gradient != null && text.gradient.enabled) {
                        disabledFeatureUsed = true;
                        break;
                    }
                } else {
                    IconStyle icon = (IconStyle) element;
                    if (icon.gradient != null && icon.gradient.enabled) {
                        disabledFeatureUsed = true;
                        break;
                    }
                }
            }
            
            if (disabledFeatureUsed) {
                AnalyticsTracker.getInstance(getApplicationContext()).trackPageView("/D.Disabled_Features");
                
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(resources.getString(R.string.error));
                builder.setMessage(resources.getString(R.string.disabled_features));
                builder.setPositiveButton(resources.getString(R.string.buy_donate_version),
                        new BuyDialogListener(this));
                builder.show();
                
                // Returning here means no thumbnail is drawn and nothing is stored.
                return;
            }
        }
        
        // The canvas is drawn at the model's full size, and the result is then scaled into a
        // 128x128 encoded thumbnail that is stored on the model before saving.
        Bitmap bitmap = Bitmap.createBitmap(model.width, model.height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        
        // Thumbnail 128x128
        String thumb = BitmapUtils.encodeBitmap(bitmap, 128, 128);
        model.thumb = thumb;
        
        this.styleStore.saveStyle(model, slug);
        Toast.makeText(DrawActivity.this, resources.getString(R.string.style_saved),
                Toast.LENGTH_SHORT).show();
    }
    
    /**
     * Offers a buy button and a rate button. It is reached from the donate menu item, and on free
     * installs after saving the 15th, 65th, 115th and so on icon.
     */
    private void showDonateDialog() {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance(getApplicationContext());
        tracker.trackPageView("/D.Donate");
        
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(resources.getString(R.string.donate_message));
        builder.setPositiveButton(resources.getString(R.string.buy_donate_version), new DonateDialogListener(this));
        builder.setNeutralButton(resources.getString(R.string.rate_app), new RateDialogListener(this));
        
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    
    /**
     * Rebuilds the layout because the layout file and the drawing view's placement both depend on
     * orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration cf) {
        super.onConfigurationChanged(cf);
        this.setupLayout();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setup();
        
        // Setup storage
        this.styleStore = StyleRepository.getInstance();
        
        // Get arguments
        Intent intent = getIntent();
        if (intent != null) {
            // iconOptions is read without a null check below, so the launch intent must carry this
            // extra.
            iconOptions = (IconOptions) intent.getParcelableExtra("iconOptions");
            
            // load style
            int width, height;
            // create_new selects a default style at the size IconOptions requests; otherwise the
            // style named in the style extra is loaded from the repository.
            boolean createNew = intent.getBooleanExtra("create_new", false);
            if (createNew) {
                style = DefaultStyles.createStyle(iconOptions.getWidth(), iconOptions.getHeight());
                width = iconOptions.getWidth();
                height = iconOptions.getHeight();
            } else {
                String name = intent.getStringExtra("style");
                style = this.styleStore.loadStyle(name);
                
                width = this.style.width;
                height = this.style.height;
            }
            
            // Set title
            title = "";
            // width and height were captured before any resize, so they only feed the default
            // title. Type 3 parses the widget size into a width and height and resizes the style,
            // type 4 forces 128x128, and any other type keeps the style's size; for example, a
            // 96x72 style gets the title "96x72".
            switch (iconOptions.getIconType()) {
                // Widget
                case 3:
                    String widgetSize = iconOptions.getWidgetSize();
                    int[] widgetSizes = WidgetSizes.parseSize(widgetSize);
                    
                    style.resize(widgetSizes[0], widgetSizes[1]);
                    title = "Widget " + widgetSize;
                    break;
                
                // FavIcon
                case 4:
                    style.resize(128, 128);
                    title = "128x128";
                    break;
                
                // Default
                default:
                    title = width + "x" + height;
                    break;
            }
        }
        
        // Set up navigation
        this.actionBar = getSupportActionBar();
        // Tab navigation is set once here; setupLayout only replaces the tabs inside it.
        this.actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        this.actionBar.setTitle(title);
        
        this.setupLayout();
        
        // Track page view
        AnalyticsTracker tracker = AnalyticsTracker.getInstance(DrawActivity.this);
        tracker.trackPageView("/A.Draw");
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = this.getSupportMenuInflater();
        
        // Donated installs use a separate menu resource.
        if (AppUtils.isDonated(getApplicationContext())) {
            inflater.inflate(R.menu.draw_donate, menu);
        } else {
            inflater.inflate(R.menu.draw, menu);
        }
        
        return true;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        
        if (adView != null) {
            adView.a();
        }
        
        // Releases the canvas's cache and bitmaps and drops the view references.
        if (canvasView != null) {
            canvasView.clearCache();
            canvasView.recycleBitmaps();
            canvasView = null;
        }
        
        if (drawingView != null) {
            drawingView = null;
        }
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.mnu_save_icon:
                AnalyticsTracker tracker = AnalyticsTracker.getInstance(DrawActivity.this);
                tracker.trackPageView("/A.Draw/Save_Icon");
                
                String text = null;
                CanvasView view = canvasView;
                // The bitmap is sized from the model built by the config view, and the canvas then
                // draws itself into it.
                StyleModel model = drawingView.buildModel();
                
                // Draw canvas to bitmap
                Bitmap bitmap = Bitmap.createBitmap(model.width, model.height, Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(bitmap));
                
                // Icon type 1 is saved to storage, other types go back to the caller
                if (this.iconOptions.getIconType() == 1) {
                    // Save to sdcard
                    String slug = view.buildSlug();
                    // The file name is the slug plus the current time in seconds; for example,
                    // slug "hello" at second 1000 gives hello-1000.png in the app directory.
                    String savePath = StoragePaths.appDirectory + slug + "-" +
                            AppUtils.currentTimeSeconds() + ".png";
                    
                    File iconFile = new File(savePath);
                    File f = new File(StoragePaths.appDirectory);
                    // mkdirs creates the app directory before the stream opens and leaves an
                    // existing directory as it is.
                    f.mkdirs();
                    
                    // The file stream is closed on a failure too.
                    try (FileOutputStream fileStream = new FileOutputStream(iconFile)) {
                        BufferedOutputStream bs = new BufferedOutputStream(fileStream, 8192);
                        // PNG is lossless, so the quality value of 100 does not change the output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bs);
                        
                        bs.flush();
                        fileStream.close();
                        bs.close();
                        
                        // Let the system know that the file is saved
                        MediaScanner s = new MediaScanner(getApplicationContext(),
                                iconFile.getAbsolutePath(), "*/*");
                        // The scan registers the new file, and iconSaved makes onPause also
                        // broadcast a rescan of external storage.
                        s.scan();
                        this.iconSaved = true;
                        
                        // Print the message
                        text = getText(R.string.save_ok).toString() + savePath;
                    } catch (Exception e) {
                        // A failure anywhere from opening the file to scanning shows the failure
                        // message instead of the saved path.
                        e.printStackTrace();
                        text = getText(R.string.save_fail).toString();
                    }
                    
                    Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
                    
                    // Update stats
                    int numIconsCreated = this.prefs.getInt("icons_created") + 1;
                    // The counter grows on every save attempt, failed ones included, because it is
                    // updated after the try block. On free installs the donate dialog appears when
                    // the count is 15, 65, 115 and so on, that is, when count % 50 == 15.
                    this.prefs.putInt("icons_created", numIconsCreated);
                    if (!AppUtils.isDonated(getApplicationContext()) && (numIconsCreated % 50 == 15)) {
                        this.showDonateDialog();
                    }
                } else {
                    // For any icon type other than 1, the bitmap goes back to the caller in the
                    // icon extra and the activity closes, so nothing is written to storage.
                    Intent intent = new Intent();
                    intent.putExtra("icon", bitmap);
                    
                    setResult(RESULT_OK, intent);
                    finish();
                }
                
                break;
            
            // Save style
            case R.id.mnu_save_style:
                this.saveStyle();
                break;
            
            // Layers order
            case R.id.mnu_layers:
                // model is the style object itself, so the config view's current element configs
                // are copied into the style before the dialog receives it.
                model = style;
                model.elements = drawingView.collectConfigs();
                
                ReorderDialog reorderDialog = new ReorderDialog(this, model);
                reorderDialog.setButton(DialogInterface.BUTTON_POSITIVE, resources.getString(R.string.ok),
                        new ReorderDialogListener(this, reorderDialog));
                reorderDialog.show();
                break;
            
            // Preferences
            case R.id.mnu_prefs:
                // Returning from preferences passes through onResume, which rebuilds the layout if
                // the preview side was changed there.
                Intent prefIntent = new Intent(this, PrefsActivity.class);
                startActivity(prefIntent);
                break;
            
            // Donate
            case R.id.mnu_donate:
                this.showDonateDialog();
                break;
            
        }
        
        return true;
    }
    
    @Override
    public void onPause() {
        super.onPause();
        AppUtils.resetDonationState();
        
        // Scan the folder again if icon is saved
        if (this.iconSaved) {
            // An ACTION_MEDIA_MOUNTED broadcast for the external storage root prompts the system
            // to rescan it; clearing the flag limits this to one broadcast per pause after saving.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + Environment.getExternalStorageDirectory())));
            this.iconSaved = false;
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        
        this.initialize();
        
        // previewPosition is null only if setupLayout has never run. When the stored preference
        // differs, the layout is rebuilt, and the return skips applyIconBackground because
        // setupLayout has already applied it.
        if (this.previewPosition != null) {
            // Update layout
            String prevPosition = this.prefs.getString("icon_preview_position", "RIGHT");
            
            if (!prevPosition.equals(this.previewPosition)) {
                setupLayout();
                return;
            }
        }
        
        this.applyIconBackground();
    }
    
    /**
     * Shows or hides the checkerboard from the preference; a rebuilt layout shows it by default.
     */
    private void applyIconBackground() {
        // Transparent background
        String iconBg = this.prefs.getString("icon_background", "1");
        // Only "0" hides the checkerboard; any other value, including the default "1", shows it.
        // INVISIBLE rather than GONE keeps the view in the layout, so the canvas aligned to it
        // keeps its place.
        if (iconBg.equals("0")) {
            transparentBg.setVisibility(View.INVISIBLE);
        } else {
            transparentBg.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction transaction) {
        
    }
    
    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction transaction) {
        // The tab position is used directly as an index into style.elements, which matches as long
        // as addTabs built the tabs in element order. A position of -1 means the tab is not in the
        // bar, and it is ignored.
        int position = tab.getPosition();
        
        if (position != -1) {
            Shape config = (Shape) style.elements.get(position);
            
            if (config != null) {
                drawingView.showConfig(position, config);
            }
        }
        
    }
    
    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction transaction) {
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        
        // Rebuild the drawing view and tabs if the view asked for it
        if (hasFocus && drawingView != null && drawingView.rebuilding) {
            drawingView.needsRebuild = true;
            drawingView.invalidate();
            
            addTabs();
        }
    }
    
}
