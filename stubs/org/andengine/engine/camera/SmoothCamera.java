// Plain stand-in for AndEngine's SmoothCamera: centre and zoom move toward their targets at a capped speed.
// Non-standard fields of this game: with modificarChasePosicion the chased x is offset by camaraEscalada / 3.
package org.andengine.engine.camera;

public class SmoothCamera extends Camera {
	public float camaraEscalada;
	public boolean modificarChasePosicion;
	private final float mMaxVelocityX, mMaxVelocityY, mMaxZoomChange;
	private float mTargetX, mTargetY, mTargetZoom = 1;

	public SmoothCamera(float pX, float pY, float pWidth, float pHeight, float pMaxVelocityX, float pMaxVelocityY, float pMaxZoomFactorChange) {
		super(pX, pY, pWidth, pHeight);
		mMaxVelocityX = pMaxVelocityX;
		mMaxVelocityY = pMaxVelocityY;
		mMaxZoomChange = pMaxZoomFactorChange;
		mTargetX = mCenterX;
		mTargetY = mCenterY;
	}

	@Override
	public void setCenter(float pX, float pY) { mTargetX = pX; mTargetY = pY; }
	@Override
	public void setZoomFactor(float pZoom) { mTargetZoom = pZoom; }
	public float getTargetZoomFactor() { return mTargetZoom; }

	@Override
	protected float getChaseOffsetX() { return modificarChasePosicion ? camaraEscalada / 3 : 0; }

	@Override
	public void onUpdate(float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		mCenterX = approach(mCenterX, mTargetX, mMaxVelocityX * pSecondsElapsed);
		mCenterY = approach(mCenterY, mTargetY, mMaxVelocityY * pSecondsElapsed);
		mZoomFactor = approach(mZoomFactor, mTargetZoom, mMaxZoomChange * pSecondsElapsed);
	}

	private static float approach(float pValue, float pTarget, float pMaxStep) {
		return Math.abs(pTarget - pValue) <= pMaxStep ? pTarget : pValue + Math.signum(pTarget - pValue) * pMaxStep;
	}
}
