// Plain stand-in for AndEngine's Camera (no rendering): a centre, a size and a zoom; follows a chase entity
// and maps view pixels (y down) to scene coordinates (y up).
package org.andengine.engine.camera;

import org.andengine.entity.IEntity;

public class Camera {
	protected float mCenterX, mCenterY, mWidth, mHeight, mZoomFactor = 1;
	protected IEntity mChaseEntity;

	/** (pX, pY) is the bottom-left corner of the area the camera shows. */
	public Camera(float pX, float pY, float pWidth, float pHeight) {
		mCenterX = pX + pWidth / 2;
		mCenterY = pY + pHeight / 2;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getCenterX() { return mCenterX; }
	public float getCenterY() { return mCenterY; }
	public void setCenter(float pX, float pY) { mCenterX = pX; mCenterY = pY; }
	public float getWidth() { return mWidth; }
	public float getHeight() { return mHeight; }
	public float getZoomFactor() { return mZoomFactor; }
	public void setZoomFactor(float pZoom) { mZoomFactor = pZoom; }
	public float getCameraSceneWidth() { return mWidth / mZoomFactor; }
	public float getCameraSceneHeight() { return mHeight / mZoomFactor; }
	public IEntity getChaseEntity() { return mChaseEntity; }
	public void setChaseEntity(IEntity pEntity) { mChaseEntity = pEntity; }

	public void onUpdate(float pSecondsElapsed) {
		if (mChaseEntity == null) return;
		float[] c = mChaseEntity.getSceneCenterCoordinates();
		setCenter(c[0] + getChaseOffsetX(), c[1]);
	}

	protected float getChaseOffsetX() { return 0; }

	public float[] convertViewToSceneCoordinates(float pX, float pY, float pViewWidth, float pViewHeight) {
		return new float[] { mCenterX + (pX - pViewWidth / 2) * (mWidth / pViewWidth) / mZoomFactor,
				mCenterY + (pViewHeight / 2 - pY) * (mHeight / pViewHeight) / mZoomFactor };
	}
}
