// Plain stand-in for AndEngine's TextOptions: the horizontal alignment.
package org.andengine.entity.text;

import org.andengine.util.adt.align.HorizontalAlign;

public class TextOptions {
	private final HorizontalAlign mAlign;

	public TextOptions(HorizontalAlign pAlign) { mAlign = pAlign; }
}
