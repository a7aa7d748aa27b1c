/*
 * Base for a collapsible settings group: it inflates a shared frame holding a title and an enable
 * checkbox, and each subclass hands its own content view to setContent. The group counts as
 * enabled while the checkbox is checked, and updateVisibility shows the content only then.
 * Subclasses report edits through updateListener, while changeListener is kept for commit events.
 */
package com.rennolia.simpletext.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennolia.simpletext.R;

public abstract class ConfigGroupView extends LinearLayout {

    protected ValueChangedListener updateListener;
    CommittedListener changeListener;
    protected CheckBox enableBox;
    protected TextView titleView;
    protected LinearLayout rootLayout;

    protected View content;

    public ConfigGroupView(Context context, AttributeSet attrs, String name) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.group_config, this);

        rootLayout = (LinearLayout) findViewById(R.id.layout_root);
        titleView = (TextView) findViewById(R.id.txt_title);

        // Configure "enable" checkbox
        enableBox = (CheckBox) findViewById(R.id.cbx_enable_group);
        enableBox.setOnCheckedChangeListener(new BaseCheckListener(this));
    }

    /**
     * Needs setContent to have run first, since content is null until then.
     */
    protected final void updateVisibility() {
        if (isEnabled()) {
            content.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.GONE);
        }
    }

    protected final void setContent(View contentView) {
        content = contentView;

        // Set layout params for child view
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        // Top margin of 5 pixels. The content starts hidden until updateVisibility is called.
        params.setMargins(0, 5, 0, 0);

        content.setVisibility(View.GONE);
        rootLayout.addView(content, params);
    }

    public final void setChangeListener(CommittedListener listener) {
        changeListener = listener;
    }

    public final void setUpdateListener(ValueChangedListener listener) {
        updateListener = listener;
    }

    protected final void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Overrides View's own enabled flag, so this reports the checkbox rather than whether the view
     * takes input.
     */
    @Override
    public boolean isEnabled() {
        return enableBox.isChecked();
    }
}
