/*
 * Plain record of one expunge on a page: its label text and font, its border and fill colors, and
 * the layout rectangles it covers.
 */
package com.evsanor.pressreader.android.core.layout.expunges;

import app.article.LayoutRect;

import java.util.ArrayList;
import java.util.List;

public final class Expunge {
	public enum BorderStyle { 
		None,
		Solid 
	}
	
	/**
	 * Ordinal plus one is the border inset ExpungeRenderer uses, in layout units: Thin 1, Medium
	 * 2, Thick 3.
	 */
	public enum BorderThickness {
		Thin,
		Medium,
		Thick
	}
	
    public long id;
    
    public int pageNumber;
    public String label;
    public int labelOrientation;
    public String fontName;
    public int fontSize;
    public int fontColor;
    public BorderStyle borderStyle;
    public BorderThickness borderThickness;
    public int borderColor;
    public int fillColor;

    public List<LayoutRect> rects = new ArrayList<>();
}
