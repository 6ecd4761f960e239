// Plain stand-in for AndEngine's Background: a clear colour.
package org.andengine.entity.scene.background;

public class Background {
	private final float[] mColor = { 0, 0, 0, 1 };

	public Background() {}
	public Background(float pRed, float pGreen, float pBlue) { setColor(pRed, pGreen, pBlue, 1); }

	public void setColor(float pRed, float pGreen, float pBlue, float pAlpha) {
		mColor[0] = pRed; mColor[1] = pGreen; mColor[2] = pBlue; mColor[3] = pAlpha;
	}

	/**
	 * Does nothing, unlike AndEngine's background, which updates its modifiers here.
	 */
	public void onUpdate(float pSecondsElapsed) {}
	public void clearBackgroundModifiers() {}
}
