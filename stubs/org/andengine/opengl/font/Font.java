// Plain stand-in for AndEngine's Font (no glyph texture): its size, asset (null for a system typeface)
// and loaded state.
package org.andengine.opengl.font;

public class Font {
	private final float mSize;
	private final String mAssetPath;
	private boolean mLoaded;

	public Font(float pSize, String pAssetPath) {
		mSize = pSize;
		mAssetPath = pAssetPath;
	}

	public float getSize() { return mSize; }
	public String getAssetPath() { return mAssetPath; }
	public void load() { mLoaded = true; }
	public void unload() { mLoaded = false; }
	public boolean isLoaded() { return mLoaded; }
	public void prepareLetters(char... pCharacters) {}
}
