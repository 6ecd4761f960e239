// Plain stand-in for AndEngine's AutoParallaxBackground: the parallax value grows by a fixed amount per second.
package org.andengine.entity.scene.background;

public class AutoParallaxBackground extends ParallaxBackground {
	private final float mParallaxChangePerSecond;

	public AutoParallaxBackground(float pRed, float pGreen, float pBlue, float pParallaxChangePerSecond) {
		super(pRed, pGreen, pBlue);
		mParallaxChangePerSecond = pParallaxChangePerSecond;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) { mParallaxValue += mParallaxChangePerSecond * pSecondsElapsed; }
}
