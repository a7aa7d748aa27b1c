/*
 * Binds an IconStyle to the shape, colour and effect editors, and small listener classes write
 * each edit back into that same object before calling onStyleChanged. setModel fills the views
 * under the updatingFromModel guard, so filling them sends no notice. After a change, getShape
 * hands out a duplicate.
 */
package com.rennolia.simpletext.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.rennolia.simpletext.R;
import com.rennolia.simpletext.model.IconStyle;
import com.rennolia.simpletext.model.Shape;
import com.rennolia.simpletext.model.StyleProvider;
import com.rennolia.simpletext.view.component.CircleShapeView;
import com.rennolia.simpletext.view.component.ColorButton;
import com.rennolia.simpletext.view.component.RectShapeView;

/**
 * Shape layer editor, the counterpart of TextConfigView. A rectangle (layout type 1) is edited in
 * the rectangle view, a circle (types 2 and 3) in the circle view. Like TextConfigView, a change
 * sets copyPending, so the next getShape hands out a fresh IconStyle.
 */
public final class ShapeConfigHolder extends LinearLayout implements StyleProvider {
	/**
	 * The live model: listeners write straight into this object, so the caller of setModel shares
	 * it.
	 */
	IconStyle style;
	EffectShadowConfigView shadowView;
	EffectOutlineConfigView outlineView;
	EffectGradientConfigView gradientView;
	RectShapeView rectView;
	CircleShapeView circleView;

	private ColorButton colorButton;
	private ChangeListener commitListener;
	/**
	 * Set by each notified change and cleared by the next getShape.
	 */
	private boolean copyPending = false;
	private boolean updatingFromModel;

	public ShapeConfigHolder(Context context, int width, int height, IconStyle is) {
		super(context);
		setOrientation(VERTICAL);
		((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.shape_config, this, true);

		// One listener serves both shape views and uses isCircle to choose which view builds the
		// shape.
		ShapeLayoutListener shapeListener = new ShapeLayoutListener(this);
		LinearLayout container = (LinearLayout) findViewById(R.id.shape_container);
		rectView = new RectShapeView(context, width, height);
		rectView.setChangeListener(shapeListener);
		container.addView(rectView);
		circleView = new CircleShapeView(context, width, height);
		circleView.setChangeListener(shapeListener);
		container.addView(circleView);

		colorButton = (ColorButton) findViewById(R.id.btn_shape_color);
		colorButton.setOnColorChangeListener(new ShapeColorListener(this));

		shadowView = (EffectShadowConfigView) findViewById(R.id.effect_shadow);
		shadowView.setUpdateListener(new ShadowUpdateListener(this));
		shadowView.setChangeListener(new ShadowChangeListener(this));
		outlineView = (EffectOutlineConfigView) findViewById(R.id.effect_outline);
		outlineView.setUpdateListener(new OutlineUpdateListener(this));
		outlineView.setChangeListener(new OutlineChangeListener(this));
		gradientView = (EffectGradientConfigView) findViewById(R.id.effect_gradient);
		gradientView.setUpdateListener(new GradientUpdateListener(this));
		gradientView.setChangeListener(new GradientChangeListener(this));

		// Runs last, because it touches every view assigned above.
		setModel(is);
	}

	/**
	 * Tells the commit listener, except while setModel fills the views.
	 */
	static void onStyleChanged(ShapeConfigHolder holder) {
		// A listener that fires while setModel binds the views has still written its field into
		// the style. Only the notice and copyPending are held back.
		if (!holder.updatingFromModel && holder.commitListener != null) {
			holder.copyPending = true;
			holder.commitListener.onChanged();
		}
	}

	final boolean isCircle() {
		// A style with no layout counts as a rectangle.
		return style.layout != null && style.layout.getType() != 1;
	}

	public final void setCommitListener(ChangeListener listener) {
		commitListener = listener;
	}

	public final void setModel(IconStyle is) {
		style = is;
		updatingFromModel = true;
		boolean circle = isCircle();
		rectView.setVisibility(circle ? View.GONE : View.VISIBLE);
		circleView.setVisibility(circle ? View.VISIBLE : View.GONE);
		// With no layout, neither view is given one, so the rectangle view keeps whatever it held
		// before.
		if (style.layout != null) {
			if (circle) {
				circleView.setLayout(style.layout);
			} else {
				rectView.setLayout(style.layout);
			}
		}
		colorButton.setColor(style.color);
		shadowView.bindEffect(style.shadow);
		outlineView.bindEffect(style.outline);
		gradientView.bindEffect(style.gradient);
		updatingFromModel = false;
	}

	public final Shape getShape() {
		// After a change the caller gets a duplicate and the flag clears. A second call with no
		// change in between returns the live style itself.
		if (copyPending) {
			copyPending = false;
			return style.duplicate();
		}
		return style;
	}
}
