// Plain stand-in for AndEngine's entity modifiers' common base: runs for a duration, feeding the eased
// progress (0..1) to apply(); finished modifiers are dropped by the entity.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class EntityModifier {
	private final float mDuration;
	private final IEaseFunction mEase;
	private float mElapsed;

	protected EntityModifier(float pDuration, IEaseFunction pEase) {
		mDuration = pDuration;
		mEase = pEase;
	}

	/** Returns true once finished. */
	public boolean onUpdate(float pSecondsElapsed, IEntity pEntity) {
		mElapsed = Math.min(mDuration, mElapsed + pSecondsElapsed);
		apply(pEntity, mDuration <= 0 ? 1 : mEase.getPercentage(mElapsed, mDuration));
		return isFinished();
	}

	public boolean isFinished() { return mElapsed >= mDuration; }
	protected abstract void apply(IEntity pEntity, float pPercentage);
}
