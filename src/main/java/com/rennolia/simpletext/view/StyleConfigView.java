/*
 * Hosts a two-page flipper, a text editor page and a shape editor page, each inside a ScrollView,
 * and pushes the edited style to a canvas. The pages are built lazily in onDraw the first time
 * needsRebuild is set, and then element 0 is shown. showConfig chooses the page by shape type and
 * loads that shape into it. When a page reports a change, applyToCanvas calls collectConfigs,
 * which writes the displayed page's shape into the element list at pageIndex, then sets the model
 * as the canvas tag and invalidates it.
 */
package com.rennolia.simpletext.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.rennolia.simpletext.R;
import com.rennolia.simpletext.model.DefaultStyles;
import com.rennolia.simpletext.model.IconStyle;
import com.rennolia.simpletext.model.Shape;
import com.rennolia.simpletext.model.StyleModel;
import com.rennolia.simpletext.model.StyleProvider;
import com.rennolia.simpletext.model.TextElement;

import java.util.ArrayList;

public final class StyleConfigView extends LinearLayout {
	/**
	 * Same list object as model.elements after onDraw, so writes through collectConfigs change the
	 * model's list too.
	 */
	private ArrayList configs;
	/**
	 * Index in configs of the element being edited; collectConfigs overwrites that slot.
	 */
	private Integer pageIndex;
	private CanvasView canvasView;
	private FixedViewFlipper flipper;
	private boolean initialized = false;
	private StyleModel model;
	public boolean needsRebuild;
	public boolean rebuilding;

	public StyleConfigView(Context context, CanvasView canvas, StyleModel m) {
		super(context);
		this.model = m;
		this.needsRebuild = true;
		this.rebuilding = true;
		this.initialized = false;
		this.canvasView = canvas;
		((LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.style_config_view, this, true);
		this.flipper = (FixedViewFlipper) findViewById(R.id.flipper);
	}

	/**
	 * Does nothing until onDraw has built the pages, so change callbacks fired before then are
	 * ignored.
	 */
	final void applyToCanvas() {
		if (initialized) {
			this.model.elements = this.collectConfigs();
			this.model.thumb = "";
			this.model.enabled = true;
			// Clearing the drawing cache before invalidating keeps the canvas from redrawing a
			// stale cached bitmap.
			this.canvasView.destroyDrawingCache();
			this.canvasView.setTag(this.model);
			this.canvasView.invalidate();
		}
	}

	public final ArrayList collectConfigs() {
		// Relies on each flipper child being a ScrollView whose first child implements
		// StyleProvider.
		StyleProvider provider = (StyleProvider) ((ScrollView) flipper
				.getChildAt(flipper.getDisplayedChild())).getChildAt(0);
		try {
			// Any exception from getShape or set, such as an index beyond the list or a list not
			// yet assigned, leaves the list unchanged.
			configs.set(pageIndex, provider.getShape());
		} catch (Exception e) {
		}
		return this.configs;
	}

	public final void showConfig(int position, Shape shape) {
		pageIndex = Integer.valueOf(position);
		int childIndex = 0;

		// Type 1 selects page 0, the text editor; every other type selects page 1, the shape
		// editor, and the casts require the matching element class.
		if (shape.getType() == 1) {
			View v = flipper.getChildAt(0);
			if (v != null) {
				v = ((ScrollView) v).getChildAt(0);
				if (v != null) {
					((TextConfigView) v).setModel((TextElement) shape);
				}
			}

		} else {
			childIndex = 1;
			View v = flipper.getChildAt(1);
			if (v != null) {
				v = ((ScrollView) v).getChildAt(0);
				if (v != null) {
					((ShapeConfigHolder) v).setModel((IconStyle) shape);
				}
			}
		}

		flipper.setDisplayedChild(childIndex);
	}

	/**
	 * Builds a new model sized to the canvas; its elements are the same configs list, not a copy.
	 */
	public final StyleModel buildModel() {
		final StyleModel m = new StyleModel();
		m.width = this.canvasView.getWidth();
		m.height = this.canvasView.getHeight();
		m.elements = this.collectConfigs();
		return m;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		// The whole rebuild runs once per needsRebuild, which is cleared at once, so later draws
		// skip it.
		if (this.needsRebuild && this.model != null) {
			this.pageIndex = 0;
			this.needsRebuild = false;
			this.rebuilding = false;
			if (!this.initialized) {
				if (this.model != null) {
					this.configs = this.model.elements;
					this.flipper.removeAllViews();
					LinearLayout rootLayout = new LinearLayout(getContext());
					LinearLayout.LayoutParams pageParams = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					rootLayout.setOrientation(LinearLayout.HORIZONTAL);
					int n = 1;
					ScrollView v;
					// Builds exactly two pages in flipper order: n 1 is the text editor with the
					// default text style and n 2 is the shape editor with the default background
					// style.
					while (n <= 2) {
						v = new ScrollView(getContext());
						if (n == 1) {
							TextElement textStyle = DefaultStyles.getTextStyle();
							TextConfigView cfgView = new TextConfigView(
									getContext(), this.model.width,
									this.model.height, textStyle);
							cfgView.setCommitListener(new TextViewChangeListener(
									this));
							v.addView(cfgView, pageParams);
						} else {
							IconStyle shapeStyle = DefaultStyles.getBackgroundStyle();
							ShapeConfigHolder configHolder = new ShapeConfigHolder(
									getContext(), this.model.width,
									this.model.height, shapeStyle);
							configHolder.setCommitListener(new ShapeViewChangeListener(this));
							v.addView(configHolder, pageParams);
						}
						this.flipper.addView(v, new LinearLayout.LayoutParams(
								LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
						n++;

					}

				}
				// Requires model.elements to hold at least one element; an empty list throws
				// IndexOutOfBoundsException here.
				this.showConfig(this.pageIndex, (Shape) this.configs.get(0));
				this.initialized = true;
			} else {
				// Later rebuilds only reload the element list; the pages already exist.
				this.configs = this.model.elements;
			}
			this.applyToCanvas();
		}
	}

}
