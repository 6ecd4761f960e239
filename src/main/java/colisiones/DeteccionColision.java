/*
 * Turns hard wheel landings into dust. As a Box2D contact listener it acts only in postSolve,
 * after the solver has computed impulses. When the terrain body touches the front or rear wheel
 * with a normal impulse above maxImpulse, it switches on that wheel's dust particle system at the
 * contact point. Each wheel has its own particle system and its own one-second timer on the scene,
 * and that timer switches spawning off again. Later hard impacts restart the same timer instead of
 * adding another, so dust stops one second after the latest hard hit.
 */
package colisiones;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.WorldManifold;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;

import particle.system.DustParticleSystem;

public class DeteccionColision implements ContactListener {

	private Body body_terreno;
	private Body body_llanta_delantera;
	private Body body_llanta_trasera;
	private DustParticleSystem dustPS;
	private DustParticleSystem dustPS2;
	private Scene scene;
	/**
	 * Threshold on the first contact point's normal impulse; only impacts strictly above it spawn
	 * dust, so a value equal to it does not.
	 */
	private float maxImpulse;
	/**
	 * Created on the first hard front-wheel impact and left registered on the scene for reuse;
	 * null until then, and timer2 works the same way for the rear wheel.
	 */
	private TimerHandler timer1;
	private TimerHandler timer2;
	
	public DeteccionColision(Body body_terreno, Body body_llanta_delantera, Body body_llanta_trasera, DustParticleSystem dust,DustParticleSystem dust2, Scene scene, float maxImpulse){
		this.body_terreno = body_terreno;
		this.body_llanta_delantera = body_llanta_delantera;
		this.body_llanta_trasera = body_llanta_trasera;
		this.dustPS = dust;
		this.dustPS2 = dust2;
		this.scene = scene;
		this.maxImpulse = maxImpulse;
	}

	@Override
	public void beginContact(Contact contact) {}

	@Override
	public void endContact(Contact contact) {}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
		
		WorldManifold worldManifold = contact.getWorldManifold();
		// Only the first manifold point is used, both to place the emitter and, below, to read the
		// impulse; a second point of a two-point contact is ignored.
		Vector2 worldPoint = worldManifold.getPoints()[0];
		
		// Llanta delantera
		if (areBodiesContacted(body_terreno, body_llanta_delantera, contact)) {
			
			float impulseValue = impulse.getNormalImpulses()[0];
			
			// Worked example: a contact at (2.5, 1.0) m with 32 px per metre puts the emitter at
			// (2.5*32+10, 1.0*32) = (90, 32) px, the +10 shifting it right of the point.
			if(impulseValue > maxImpulse){
				dustPS.getParticleSystem().setParticlesSpawnEnabled(true);
				// Metros del mundo fisico a pixeles (32 px por metro)
				dustPS.getParticleEmitter().setCenter(worldPoint.x * PIXEL_TO_METER_RATIO_DEFAULT + 10, worldPoint.y * PIXEL_TO_METER_RATIO_DEFAULT );
				
				
				// reset() zeroes the elapsed time of the already-registered timer, so a stream of
				// hard hits keeps dust spawning until one second after the latest one.
				if(this.timer1 == null){
					this.timer1 = new TimerHandler(1.0f, false, new ITimerCallback() {		
						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {
							dustPS.getParticleSystem().setParticlesSpawnEnabled(false);
						}
					});
					scene.registerUpdateHandler(timer1);
				}
				else
					timer1.reset();
			}
		}
		
		
		// Llanta trasera
		if (areBodiesContacted(body_terreno, body_llanta_trasera, contact)) {
			
			float impulseValue = impulse.getNormalImpulses()[0];
			
			// Same steps as the front wheel but with dustPS2 and timer2, so the two wheels emit
			// and stop independently.
			if(impulseValue > maxImpulse){
				dustPS2.getParticleSystem().setParticlesSpawnEnabled(true);
				dustPS2.getParticleEmitter().setCenter(worldPoint.x * PIXEL_TO_METER_RATIO_DEFAULT + 10, worldPoint.y * PIXEL_TO_METER_RATIO_DEFAULT );
				
				if(this.timer2 == null){
					this.timer2 = new TimerHandler(1.0f, false, new ITimerCallback() {		
						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {
							dustPS2.getParticleSystem().setParticlesSpawnEnabled(false);
						}
					});				
					scene.registerUpdateHandler(timer2);
				}
				else
					timer2.reset();
			}
		}
		
	}
	
	/**
	 * True when each fixture of the contact belongs to one of the two bodies, in either order, so
	 * terrain as fixture A or as fixture B both match.
	 */
	private boolean areBodiesContacted(Body pBody1, Body pBody2, Contact pContact){
		return ((pContact.getFixtureA().getBody().equals(pBody1)) || pContact.getFixtureA().getBody().equals(pBody2)) && 
			   ((pContact.getFixtureB().getBody().equals(pBody1)) || pContact.getFixtureB().getBody().equals(pBody2));
	}

	public Body getBody_terreno() {
		return body_terreno;
	}

	/**
	 * Changing the terrain body only changes which contacts match on later postSolve calls;
	 * existing timers and particle systems stay as they are.
	 */
	public void setBody_terreno(Body body_terreno) {
		this.body_terreno = body_terreno;
	}

}
