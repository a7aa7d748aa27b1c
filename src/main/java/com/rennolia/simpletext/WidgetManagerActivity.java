/*
 * Keeps the class names of the four text widget providers, sized 1x1, 1x2, 2x1 and 2x2, and
 * attaches WidgetUpdateClickListener, built with this activity, to the refresh button.
 */
package com.rennolia.simpletext;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.rennolia.simpletext.widget.TextWidget1x1Provider;
import com.rennolia.simpletext.widget.TextWidget1x2Provider;
import com.rennolia.simpletext.widget.TextWidget2x1Provider;
import com.rennolia.simpletext.widget.TextWidget2x2Provider;

public class WidgetManagerActivity extends Activity {
    /**
     * Fully qualified provider class names, as returned by Class.getName, filled in onCreate
     * before the button is wired.
     */
    String[] providerNames;
    private Button refreshButton;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget_manager);
        
        // Widget providers
        this.providerNames = new String[] {
                TextWidget1x1Provider.class.getName(),
                TextWidget1x2Provider.class.getName(),
                TextWidget2x1Provider.class.getName(),
                TextWidget2x2Provider.class.getName()
        };
        
        // Refresh button
        this.refreshButton = (Button) findViewById(R.id.btn_refresh);
        this.refreshButton.setOnClickListener(new WidgetUpdateClickListener(this));
    }
    
}
