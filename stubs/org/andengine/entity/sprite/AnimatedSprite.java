// Plain stand-in for AndEngine's AnimatedSprite: a sprite over a tiled region showing one tile, or cycling
// through all tiles when animated.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends Sprite {
	private int mCurrentTileIndex;
	private long mFrameDuration;
	private float mAnimationSeconds;

	public AnimatedSprite(float pX, float pY, float pWidth, float pHeight, TiledTextureRegion pRegion, VertexBufferObjectManager pVboManager) {
		super(pX, pY, pWidth, pHeight, pRegion, pVboManager);
	}

	public TiledTextureRegion getTiledTextureRegion() { return (TiledTextureRegion) mTextureRegion; }
	public void setCurrentTileIndex(int pIndex) { mCurrentTileIndex = pIndex; }

	/** Loops over every tile, pFrameDurationEach milliseconds per tile. */
	public void animate(long pFrameDurationEach) {
		mFrameDuration = pFrameDurationEach;
		mAnimationSeconds = 0;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		if (mFrameDuration > 0) {
			mAnimationSeconds += pSecondsElapsed;
			mCurrentTileIndex = (int) (mAnimationSeconds * 1000 / mFrameDuration) % getTiledTextureRegion().getTileCount();
		}
		super.onManagedUpdate(pSecondsElapsed);
	}

	@Override
	public String toString() { return super.toString() + " tile " + mCurrentTileIndex; }
}
