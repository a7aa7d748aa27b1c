/*
 * Acts as the first step of creating an icon. It reads IconOptions from the launching intent,
 * offers sizes as radio buttons built from the icon_sizes array, and starts DrawActivity with
 * create_new set. Icon type 1 starts the editor without waiting for a result. Other types start it
 * for a result, and a non-null result is passed straight back to this activity's caller before it
 * finishes. Types 3 and 4 skip the size choice: they reset the size and start the editor from
 * onCreate.
 */
package com.rennolia.simpletext;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.rennolia.simpletext.model.CommonActivity;
import com.rennolia.simpletext.model.IconOptions;

public class WizardActivity extends CommonActivity {
    IconOptions iconOptions;
    
    private Button newButton;
    RadioGroup sizeGroup;
    
    /**
     * The editor receives iconOptions as it stands, so the size must already be set by the next
     * button or by resetSize.
     */
    final void launchDrawActivity() {
        Intent intent = new Intent(WizardActivity.this, DrawActivity.class);
        intent.putExtra("create_new", true);
        intent.putExtra("iconOptions", iconOptions);
        
        if (iconOptions.getIconType() == 1) {
            startActivity(intent);
        } else {
            startActivityForResult(intent, 1606);
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case 1606:
            // Type 1 never waits for a result, and null data means the editor returned nothing. In
            // either case the wizard stays open, and other request codes are ignored.
            if (iconOptions.getIconType() == 1 || data == null) {
                return;
            }
            
            setResult(RESULT_OK, data);
            finish();
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wizard);

        // The intent must carry iconOptions. Without it getParcelableExtra returns null and the
        // getIconType call below throws.
        iconOptions = getIntent().getParcelableExtra("iconOptions");
        
        if (iconOptions.getIconType() == 3) {
            iconOptions.resetSize();
            // The layout is still built after the editor starts, and this activity stays beneath
            // it to receive the editor's result.
            launchDrawActivity();
            
        } else if (iconOptions.getIconType() == 4) {
            iconOptions.resetSize();
            launchDrawActivity();
        }
        
        sizeGroup = (RadioGroup) findViewById(R.id.rgr_sizes);
        
        String[] sizes = getResources().getStringArray(R.array.icon_sizes);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Buttons are added in array order and the first one is checked afterwards, so a size is
        // selected from the start. An empty icon_sizes array would make getChildAt(0) return null
        // and that line throw.
        for (String size : sizes) {
            RadioButton radioButton = new RadioButton(this);
            radioButton.setLayoutParams(params);
            radioButton.setText(size);
            sizeGroup.addView(radioButton);
        }
        
        ((RadioButton) sizeGroup.getChildAt(0)).setChecked(true);
        
        
        newButton = (Button) findViewById(R.id.btn_new);
        newButton.setOnClickListener(new WizardNextClickListener(WizardActivity.this));
    }

}
