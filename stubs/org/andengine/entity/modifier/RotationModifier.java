// Plain stand-in for AndEngine's RotationModifier: turns from -> to degrees over the duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class RotationModifier extends EntityModifier {
	private final float mFrom, mTo;

	public RotationModifier(float pDuration, float pFromRotation, float pToRotation) {
		super(pDuration, IEaseFunction.LINEAR);
		mFrom = pFromRotation;
		mTo = pToRotation;
	}

	@Override
	protected void apply(IEntity pEntity, float p) { pEntity.setRotation(mFrom + (mTo - mFrom) * p); }
}
