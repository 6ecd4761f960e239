// Plain stand-in for AndEngine's AlphaModifier: fades alpha from -> to over the duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class AlphaModifier extends EntityModifier {
	private final float mFrom, mTo;

	public AlphaModifier(float pDuration, float pFromAlpha, float pToAlpha) {
		super(pDuration, IEaseFunction.LINEAR);
		mFrom = pFromAlpha;
		mTo = pToAlpha;
	}

	@Override
	protected void apply(IEntity pEntity, float p) { pEntity.setAlpha(mFrom + (mTo - mFrom) * p); }
}
