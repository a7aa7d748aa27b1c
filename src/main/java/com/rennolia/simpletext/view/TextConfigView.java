/*
 * Edits one TextElement through a form. The constructor inflates the layout, attaches a small
 * listener to each widget and then calls bindModel to copy the element into the widgets. Align,
 * color, font, paint flags and text size are written into the element as they change; text, auto
 * scale, scale, position and rotation stay in the widgets until getShape reads them. Each user
 * change sets copyPending and calls commitListener.onChanged, except while setModel holds
 * updatingFromModel true.
 */
package com.rennolia.simpletext.view;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.rennolia.simpletext.R;
import com.rennolia.simpletext.model.Shape;
import com.rennolia.simpletext.model.StyleProvider;
import com.rennolia.simpletext.model.TextElement;
import com.rennolia.simpletext.view.component.ColorButton;
import com.rennolia.simpletext.view.component.SeekView;

public final class TextConfigView extends LinearLayout implements StyleProvider {
	SeekBar scaleSeek;
	TextElement model;
	TextView textEdit;
	ChangeListener commitListener;
	EffectShadowConfigView shadowView;
	EffectGradientConfigView gradientView;

	private CheckBox autoScaleCheck;
	private ImageButton fontButton;
	private ImageButton alignButton;
	private ColorButton colorButton;
	private SeekView textSizeSeek;
	private SeekView rotateSeek;
	private SeekView positionXSeek;
	private SeekView positionYSeek;
	private ToggleButton antiAliasToggle;
	private ToggleButton fakeBoldToggle;
	private ToggleButton linearTextToggle;

	/**
	 * Once TextFocusListener sees focus while this is false, it clears the text and sets it back
	 * to true.
	 */
	boolean textFocusHandled = true;
	/**
	 * Set by every change listener before notifying and cleared by getShape, which then returns a
	 * copy.
	 */
	boolean copyPending = false;

	/**
	 * True only while setModel runs bindModel, so widget callbacks raised by those sets skip
	 * notifying.
	 */
	boolean updatingFromModel;

	public TextConfigView(Context context, int width, int height,
			TextElement el) {
		super(context);
		this.model = el;
		((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.text_config, this, true);
		this.textEdit = (EditText) findViewById(R.id.edt_text);
		this.textEdit
				.setOnFocusChangeListener(new TextFocusListener(this));
		this.textEdit
				.addTextChangedListener(new TextEditWatcher(this));
		this.autoScaleCheck = (CheckBox) findViewById(R.id.cbx_auto_scale);
		this.autoScaleCheck
				.setOnCheckedChangeListener(new AutoScaleListener(this));

		this.scaleSeek = (SeekBar) findViewById(R.id.seek_scale);
		this.scaleSeek.setOnSeekBarChangeListener(new ScaleSeekListener(this));
		this.alignButton = (ImageButton) findViewById(R.id.btn_align);
		this.alignButton.setOnClickListener(new AlignClickListener(this));
		this.colorButton = (ColorButton) findViewById(R.id.btn_color);
		this.colorButton.setOnColorChangeListener(new ColorChangeListener(this));
		this.fontButton = (ImageButton) findViewById(R.id.btn_font);
		this.fontButton.setOnClickListener(new FontClickListener(this));
		this.textSizeSeek = (SeekView) findViewById(R.id.seek_text_size);
		this.textSizeSeek.setListener(new TextSizeSeekListener(this));
		PositionSeekListener listener = new PositionSeekListener(this);
		this.positionXSeek = (SeekView) findViewById(R.id.seek_position_x);
		// The X offset may span one full width either side; for a width of 480 the range is -480
		// to 480.
		this.positionXSeek.setRange(-width, width);
		this.positionXSeek.setListener(listener);
		this.positionYSeek = (SeekView) findViewById(R.id.seek_position_y);
		this.positionYSeek.setRange(-height, height);
		this.positionYSeek.setListener(listener);
		this.rotateSeek = (SeekView) findViewById(R.id.seek_rotate);
		// Rotation shares the position listener, since it only needs to report a change.
		this.rotateSeek.setListener(listener);
		this.antiAliasToggle = (ToggleButton) findViewById(R.id.flag_anti_alias);
		this.fakeBoldToggle = (ToggleButton) findViewById(R.id.flag_fake_bold);
		this.linearTextToggle = (ToggleButton) findViewById(R.id.flag_linear_text);
		this.antiAliasToggle
				.setOnCheckedChangeListener(new AntiAliasListener(this));
		this.fakeBoldToggle
				.setOnCheckedChangeListener(new FakeBoldListener(this));
		this.linearTextToggle
				.setOnCheckedChangeListener(new LinearTextListener(this));
		this.shadowView = (EffectShadowConfigView) findViewById(R.id.effect_shadow);
		this.shadowView
				.setUpdateListener(new ShadowValueListener(this));
		this.shadowView
				.setChangeListener(new ShadowCommitListener(this));
		this.gradientView = (EffectGradientConfigView) findViewById(R.id.effect_gradient);
		this.gradientView
				.setUpdateListener(new GradientValueListener(this));
		this.gradientView
				.setChangeListener(new GradientCommitListener(this));
		// Runs with commitListener still null, so callbacks fired while binding notify no one.
		this.bindModel();
	}

	private void bindModel() {

		final TextElement el = this.model;
		this.setAlign(el.align);
		String text = el.text;

		this.textEdit.setText(text);
		this.colorButton.setColor(el.color);
		this.textSizeSeek.setValue(el.size);
		this.autoScaleCheck.setChecked(el.autoScaleX);
		// Maps scale to progress in tenths minus one: scaleX 1.0 gives 10 - 1 = 9, and 0.05 rounds
		// to 1 and gives 0; max keeps it at 0 or more.
		final int progress = Math.max(0, Math.round(10
				* this.model.scaleX)
				- 1);
		this.scaleSeek.setProgress(progress);
		int flags = this.model.flags;
		this.antiAliasToggle.setChecked((flags & Paint.ANTI_ALIAS_FLAG) != 0);
		this.fakeBoldToggle.setChecked((flags & Paint.FAKE_BOLD_TEXT_FLAG) != 0);
		this.linearTextToggle.setChecked((flags & Paint.LINEAR_TEXT_FLAG) != 0);
		this.positionXSeek.setValue((int) this.model.posX);
		this.positionYSeek.setValue((int) this.model.posY);
		this.rotateSeek.setValue(this.model.rotate);
		this.shadowView.bindEffect(this.model.shadow);
		this.gradientView.bindEffect(this.model.gradient);

	}

	public final Shape getShape() {
		// Reads the widgets back into the model before returning it, so the model matches the form
		// after this call.
		final String text = this.textEdit.getText().toString();
		boolean autoScaleX = this.autoScaleCheck.isChecked();
		// Inverse of the bindModel mapping: progress 9 gives (9 + 1) / 10 = 1.0, so scales move in
		// steps of 0.1 from 0.1 upward.
		float scaleX = ((Float.valueOf(this.scaleSeek.getProgress()) + 1))
				/ 10;
		int textSize = this.textSizeSeek.getValue();
		int rotate = this.rotateSeek.getValue();
		float posX = this.positionXSeek.getValue();
		float posY = this.positionYSeek.getValue();

		this.model.posX = posX;
		this.model.posY = posY;
		this.model.rotate = rotate;
		this.model.text = text;
		this.model.autoScaleX = autoScaleX;
		this.model.scaleX = scaleX;
		this.model.size = textSize;

		TextElement c;
		// After a notified change the caller gets a new TextElement built from the model; with no
		// pending change it gets the model object itself.
		if (this.copyPending) {
			this.copyPending = false;
			c = new TextElement(this.model);
		} else {
			c = this.model;
		}
		return c;
	}

	public final void setTextSize(int i) {
		this.model.size = i;
	}

	public final void setAlign(Paint.Align align) {
		this.model.align = align;
		// compareTo returning 0 means the same constant: RIGHT and CENTER get their own icons and
		// any other alignment gets the left icon.
		if (this.model.align.compareTo(Paint.Align.RIGHT) == 0) {
			this.alignButton.setImageResource(R.drawable.text_align_right);
		} else {
			if (this.model.align.compareTo(Paint.Align.CENTER) == 0) {
				this.alignButton.setImageResource(R.drawable.text_align_center);
			} else {
				this.alignButton.setImageResource(R.drawable.text_align_left);
			}
		}
	}

	public final void setModel(TextElement el) {
		this.model = el;
		// Not reset if bindModel throws, which would leave notifications off.
		this.updatingFromModel = true;
		this.bindModel();
		this.updatingFromModel = false;
	}

	public final void setCommitListener(ChangeListener listener) {
		this.commitListener = listener;
	}

	public final void setFontPath(String path) {
		this.model.font = path;
	}

	/**
	 * Overrides View.setScaleX without calling super, so it sets the text scale and its seek bar
	 * instead of scaling this view.
	 */
	@Override
	public final void setScaleX(float f) {
		this.model.scaleX = f;
		// Same mapping as bindModel: 0.5 gives round(5) - 1 = 4.
		final int progress = Math.max(0, Math.round(10 * f) - 1);
		this.scaleSeek.setProgress(progress);
	}
}
