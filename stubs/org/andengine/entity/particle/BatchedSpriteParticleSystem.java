// Plain stand-in for AndEngine's BatchedSpriteParticleSystem: an entity keeping its emitter, initializers
// and modifiers; no particles are simulated (only an unused class of the game creates one).
package org.andengine.entity.particle;

import java.util.ArrayList;
import org.andengine.entity.Entity;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BatchedSpriteParticleSystem extends Entity {
	private final PointParticleEmitter mEmitter;
	private final ArrayList<Object> mInitializers = new ArrayList<>(), mModifiers = new ArrayList<>();
	private boolean mSpawnEnabled = true;

	public BatchedSpriteParticleSystem(PointParticleEmitter pEmitter, float pRateMinimum, float pRateMaximum, int pParticlesMaximum,
			ITextureRegion pTextureRegion, VertexBufferObjectManager pVboManager) {
		mEmitter = pEmitter;
	}

	public void addParticleInitializer(Object pInitializer) { mInitializers.add(pInitializer); }
	public void addParticleModifier(Object pModifier) { mModifiers.add(pModifier); }
	public void setParticlesSpawnEnabled(boolean pEnabled) { mSpawnEnabled = pEnabled; }
}
