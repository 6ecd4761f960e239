// Plain stand-in for AndEngine's FontManager: remembers the fonts handed to it.
package org.andengine.opengl.font;

import java.util.ArrayList;
import java.util.Arrays;

public class FontManager {
	private final ArrayList<Font> mFonts = new ArrayList<>();

	public void loadFonts(Font... pFonts) { mFonts.addAll(Arrays.asList(pFonts)); }
}
