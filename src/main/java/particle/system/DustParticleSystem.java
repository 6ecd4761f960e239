/*
 * Wraps an AndEngine batched sprite particle system fed by a single point emitter, giving each
 * particle an acceleration, a one-second life and a growing scale. The constructor only stores the
 * spawn rates and particle cap. createParticleSystem builds the emitter and the system from them
 * and attaches the system to the scene, so both getters return null until it has run.
 */
package particle.system;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class DustParticleSystem {

	private PointParticleEmitter emisorParticulas;
	private BatchedSpriteParticleSystem sistemaParticulas;
	private float minSpawnRate;
	private float maxSpawnRate;
	private int maxParticleCount;

	public DustParticleSystem(float minSpawnRate, float maxSpawnRate,
			int maxParticleCount) {
		this.minSpawnRate = minSpawnRate;
		this.maxSpawnRate = maxSpawnRate;
		this.maxParticleCount = maxParticleCount;
	}

	public void createParticleSystem(Scene scene,
			VertexBufferObjectManager vf, ITextureRegion texture, float x,
			float y) {

		this.emisorParticulas = new PointParticleEmitter(x, y);
		this.sistemaParticulas = new BatchedSpriteParticleSystem(
				this.emisorParticulas, this.minSpawnRate,
				this.maxSpawnRate,
				this.maxParticleCount, texture, vf);

		// X acceleration is fixed at -25 and Y is drawn between 50 and -100, following the min X,
		// max X, min Y, max Y argument order.
		this.sistemaParticulas
				.addParticleInitializer(new AccelerationParticleInitializer<>(
						-25, -25, 50, -100));

		this.sistemaParticulas
				.addParticleInitializer(new ExpireParticleInitializer<>(
						1f));

		// Scale would run from 0.75 at 0s to 1.0 at 2s, but particles expire after 1s, so they
		// stop at about 0.875.
		this.sistemaParticulas
				.addParticleModifier(new ScaleParticleModifier<>(0, 2,
						0.75f, 1.0f));

		scene.attachChild(this.sistemaParticulas);
	}


	public PointParticleEmitter getParticleEmitter() {
		return this.emisorParticulas;
	}

	public void setParticleEmitter(PointParticleEmitter particleEmitter) {
		this.emisorParticulas = particleEmitter;
	}

	public BatchedSpriteParticleSystem getParticleSystem() {
		return this.sistemaParticulas;
	}

	public void setParticleSystem(
			BatchedSpriteParticleSystem particleSystem) {
		this.sistemaParticulas = particleSystem;
	}
}
