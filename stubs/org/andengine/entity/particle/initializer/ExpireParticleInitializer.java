// Plain stand-in for AndEngine's ExpireParticleInitializer: a particle life time (data only).
package org.andengine.entity.particle.initializer;

public class ExpireParticleInitializer<T> {
	private final float mLifeTime;

	public ExpireParticleInitializer(float pLifeTime) { mLifeTime = pLifeTime; }
}
