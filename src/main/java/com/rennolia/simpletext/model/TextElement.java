/*
 * A text layer of a style holds its text, font, size, colour, alignment, position, rotation, and
 * optional shadow and gradient, as public fields. StyleRepository.parseStyle fills these fields
 * and saveStyle writes them out. It reports type 1, which StyleModel and StyleRepository use to
 * tell it from a background layer. The copy constructor, duplicate, copy and clone all copy every
 * field, but the shadow and gradient objects are shared, so changing one through a copy also
 * changes the original.
 */
package com.rennolia.simpletext.model;

import android.graphics.Paint;

import com.rennolia.simpletext.model.style.GradientStyle;
import com.rennolia.simpletext.model.style.ShadowStyle;

public final class TextElement implements Shape {
	private int type = 1;
	
	public String label;
	public String text;
	public int size;
	public int color;
	public float scaleX;
	public boolean autoScaleX;
	public Paint.Align align;
	public float posX;
	public float posY;
	public String font;
	public int rotate;
	public int flags;

    public ShadowStyle shadow;
    public GradientStyle gradient;

    /**
     * Other fields keep Java defaults, so align, text and font are null until they are set.
     */
    public TextElement() {
    	this.scaleX = 1.0f;
    	this.autoScaleX = false;
    	this.shadow = new ShadowStyle();
    	this.gradient = new GradientStyle();
    }
    
    public TextElement(TextElement textElement) {
    	this.type = textElement.type;
    	this.label = textElement.label;
    	this.text = textElement.text;
    	this.size = textElement.size;
    	this.color = textElement.color;
    	this.scaleX = textElement.scaleX;
    	this.autoScaleX = textElement.autoScaleX;
    	this.align = textElement.align;
    	this.posX = textElement.posX;
    	this.posY = textElement.posY;
    	this.font = textElement.font;
    	this.rotate = textElement.rotate;
    	this.flags = textElement.flags;
    	this.shadow = textElement.shadow;
    	this.gradient = textElement.gradient;
    }
    
    @Override
    public final void translate(float posX, float posY) {
    	this.posX = posX;
    	this.posY = posY;
    }
    
    @Override
    public final float[] getPoints() {
    	// Returns a new array on each call, so writing into it does not move the element.
    	return new float[] {this.posX, this.posY};
    }

	@Override
	public final int getType() {
		return this.type;
	}
	
	public final TextElement duplicate() {
		// Built through the default constructor, whose fresh shadow and gradient are then replaced
		// by this element's own.
		TextElement textElement = new TextElement();

		textElement.type = this.type;
		textElement.label = this.label;
		textElement.text = this.text;
		textElement.size = this.size;
		textElement.color = this.color;
		textElement.scaleX = this.scaleX;
		textElement.autoScaleX = this.autoScaleX;
		textElement.align = this.align;
		textElement.posX = this.posX;
		textElement.posY = this.posY;
		textElement.font = this.font;
		textElement.rotate = this.rotate;
		textElement.flags = this.flags;
		textElement.shadow = this.shadow;
		textElement.gradient = this.gradient;

		return textElement;
	}

	@Override
	public final Shape copy() {
		return this.duplicate();
	}
	
	@Override
	public final Object clone() {
		return this.duplicate();
	}
}
