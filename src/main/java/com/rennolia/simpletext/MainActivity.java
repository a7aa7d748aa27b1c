/*
 * Shows the stored styles in a grid through StyleAdapter, built from the inherited styleLoader and
 * the IconOptions parsed from the launch intent. A long press offers deletion, after which the
 * grid reloads. The new-style menu item opens WizardActivity: for icon type 1 as a plain start,
 * for any other type for a result with request code 1606, and that result is passed on as this
 * activity's own result before it finishes. refreshGrid runs on resume and on configuration
 * changes.
 */
package com.rennolia.simpletext;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.rennolia.simpletext.model.CommonActivity;
import com.rennolia.simpletext.model.IconOptions;
import com.rennolia.simpletext.model.StyleAdapter;
import com.rennolia.simpletext.util.AnalyticsTracker;
import com.rennolia.simpletext.util.AppUtils;

public class MainActivity extends CommonActivity {
    private GridView styleGrid;
    private StyleAdapter styleAdapter;
    
    private IconOptions iconOptions;
    
    private void refreshGrid() {
        // Reloads only when the loader reports an empty cache; while the cache holds styles, the
        // adapter keeps its current items and the call does nothing.
        if (this.styleGrid != null && this.styleAdapter != null) {
            // Reload the grid when the style loader reports it
            if (styleLoader.isCacheEmpty()) {
                this.styleAdapter.reload();
                this.styleAdapter.notifyDataSetChanged();
            }
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 1606 is the request code used for WizardActivity. A result is forwarded only for
            // icon types other than 1 and only with non-null data; otherwise this activity stays
            // open.
            case 1606:
                if (this.iconOptions.getIconType() != 1 &&
                        data != null) {
                    
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
        }
    }
    
    @Override
    public void onConfigurationChanged(Configuration cf) {
        super.onConfigurationChanged(cf);
        this.refreshGrid();
    }
    
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                // Remove style
                AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
                
                // The long-pressed cell's position indexes listStyles() to find the name of the
                // style to delete.
                this.styleLoader.deleteStyle((String) styleLoader.listStyles().get(info.position));
                
                this.refreshGrid();
                break;
        }
        return true;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        
        // Get informations from launch intent
        Intent intent = getIntent();
        // The icon type held here later decides how WizardActivity is started and whether its
        // result is forwarded.
        this.iconOptions = new IconOptions(intent);
        
        super.setup();
        
        this.styleGrid = (GridView) findViewById(R.id.grd_styles);
        this.styleAdapter = new StyleAdapter(this, styleLoader, iconOptions,
                new int[] {
                        R.layout.grid_item_style
                }, new int[] {
                        R.id.img_style
                }
                );
        this.styleGrid.setAdapter(styleAdapter);
        registerForContextMenu(this.styleGrid);
        
        // Tracker
        AnalyticsTracker tracker = AnalyticsTracker.getInstance(this);
        tracker.trackPageView("/A.Main");
    }
    
    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        
        menu.setHeaderTitle(this.resources.getString(R.string.manage));
        // Item id 1 is the id onContextItemSelected matches to delete a style.
        menu.add(0, 1, 0, this.resources.getString(R.string.delete));
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
        boolean consume = true;
        
        // Handle item selection
        switch (item.getItemId()) {
            // Facebook page
            case R.id.menu_facebook:
                startActivity(AppUtils.viewUriIntent("http://social.example/example-app"));
                break;
            
            // New style
            case R.id.menu_new:
                Intent newStyle = new Intent(this, WizardActivity.class);
                // The options travel under the same iconOptions extra key that DrawActivity reads.
                newStyle.putExtra("iconOptions", iconOptions);
                
                if (iconOptions.getIconType() == 1) {
                    startActivity(newStyle);
                } else {
                    startActivityForResult(newStyle, 1606);
                }
                break;
            
            // Addons
            case R.id.menu_addons:
                startActivity(AppUtils.marketIntent("com.example.simpletext.addon.directcall"));
                break;
            
            // Widgets
            case R.id.menu_widgets:
                startActivity(new Intent(this, WidgetManagerActivity.class));
                break;
            
            default:
                // Unhandled items fall back to the superclass, and its answer is returned.
                consume = super.onOptionsItemSelected(item);
                break;
        }
        
        return consume;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        
        this.initialize();
        // Refreshing on resume picks up styles saved or deleted elsewhere, provided the loader
        // cache has been emptied.
        this.refreshGrid();
    }
    
}
