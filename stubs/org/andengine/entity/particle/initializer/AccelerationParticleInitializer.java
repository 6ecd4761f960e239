// Plain stand-in for AndEngine's AccelerationParticleInitializer: a random acceleration range (data only).
package org.andengine.entity.particle.initializer;

public class AccelerationParticleInitializer<T> {
	private final float mMinX, mMaxX, mMinY, mMaxY;

	public AccelerationParticleInitializer(float pMinAccelerationX, float pMaxAccelerationX, float pMinAccelerationY, float pMaxAccelerationY) {
		mMinX = pMinAccelerationX; mMaxX = pMaxAccelerationX; mMinY = pMinAccelerationY; mMaxY = pMaxAccelerationY;
	}
}
