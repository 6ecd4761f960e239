// Plain stand-in for AndEngine's Text (no rendering): holds its string and font; the size is estimated
// from the font size (half of it per character).
package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Entity {
	private final Font mFont;
	private CharSequence mText;

	public Text(float pX, float pY, Font pFont, CharSequence pText, VertexBufferObjectManager pVboManager) {
		this(pX, pY, pFont, pText, new TextOptions(null), pVboManager);
	}

	public Text(float pX, float pY, Font pFont, CharSequence pText, TextOptions pOptions, VertexBufferObjectManager pVboManager) {
		super(pX, pY);
		mFont = pFont;
		setText(pText);
	}

	public CharSequence getText() { return mText; }

	public void setText(CharSequence pText) {
		mText = pText;
		setSize(pText.length() * mFont.getSize() / 2, mFont.getSize());
	}

	@Override
	public String toString() { return super.toString() + " \"" + mText + "\""; }
}
