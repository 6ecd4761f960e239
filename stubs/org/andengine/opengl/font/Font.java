// Plain stand-in for AndEngine's Font (no glyph texture): only its size, which sizes Text.
package org.andengine.opengl.font;

public class Font {
	private final float mSize;

	public Font(float pSize) { mSize = pSize; }

	public float getSize() { return mSize; }
	public void load() {}
	public void unload() {}
	public void prepareLetters(char... pCharacters) {}
}
