// Plain stand-in for AndEngine's ScaleParticleModifier: a scale ramp over a time span (data only).
package org.andengine.entity.particle.modifier;

public class ScaleParticleModifier<T> {
	private final float mFromTime, mToTime, mFromScale, mToScale;

	public ScaleParticleModifier(float pFromTime, float pToTime, float pFromScale, float pToScale) {
		mFromTime = pFromTime; mToTime = pToTime; mFromScale = pFromScale; mToScale = pToScale;
	}
}
