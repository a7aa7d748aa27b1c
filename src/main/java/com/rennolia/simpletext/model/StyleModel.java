/*
 * Holds one icon style: its canvas size in pixels and an ordered list of layers. The layers are
 * background IconStyle and TextElement objects, filled by StyleRepository.parseStyle through
 * addBackground and addText and written back by saveStyle in the same order. resize moves text
 * layers relative to the changed canvas before it stores the new size.
 */
package com.rennolia.simpletext.model;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Iterator;

public final class StyleModel {
	public int width = 128;
	public int height = 128;
    public String name = "";
    public String thumb = "";
	public boolean parsed = false;
	public boolean enabled = true;
	public ArrayList elements = new ArrayList();
	
	public final void resize(int newWidth, int newHeight) {
		int oldWidth = this.width;
		int oldHeight = this.height;

		Iterator itemsIterator = this.elements.iterator();
		
		while (itemsIterator.hasNext()) {
			Shape element = (Shape) itemsIterator.next();
			// background layers (type 2) keep their position
			if (element.getType() == 2) {
				continue;
			}

			// Every layer that is not type 2 is cast to TextElement, so any other Shape type here
			// throws ClassCastException.
			TextElement textElement = (TextElement)element;
			
			float pointsArr[] = element.getPoints();
			float newPosX = 0;
			
			// Left- and right-aligned text shifts by half the size change, so growing from 128 to
			// 192 wide moves x from 10 to 42; centred text keeps its x.
			if (textElement.align == Paint.Align.LEFT) {
				newPosX = Math.round(pointsArr[0] + (newWidth - oldWidth) / 2);
			} else if (textElement.align == Paint.Align.CENTER) {
				newPosX = pointsArr[0];
			} else if (textElement.align == Paint.Align.RIGHT) {
				newPosX = Math.round(pointsArr[0] + (newWidth - oldWidth) / 2);
			}
			float newPosY = Math.round(pointsArr[1] + (newHeight - oldHeight) / 2);
			
			element.translate(newPosX, newPosY);
		}
		
		this.width = newWidth;
		this.height = newHeight;
	}
	
	public final void addBackground(IconStyle backgroundStyle) {
		this.elements.add(backgroundStyle);
	}
	
	public final void addText(TextElement textElement) {
		this.elements.add(textElement);
	}
}
