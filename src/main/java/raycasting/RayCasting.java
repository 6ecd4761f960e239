/*
 * Detects a rider crash by casting a Box2D ray from the head body 500 world units toward lower y.
 * The callback built in createRayCast skips the rider's torso and forearm fixtures. While armed
 * and with the chassis turned past 90 degrees, it places debug normal and bounce lines and calls
 * desmontarMotoPorChoque when the head is less than 0.2 world units above the hit. createRayCast
 * must run before changePosition casts anything.
 */
package raycasting;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.RayCastCallback;
import com.game.extreme.motorcycle.control.imp.MotorcycleControlChoqueImp;
import com.game.extreme.motorcycle.rube.RubeScene;
import com.game.extreme.motorcycle.util.AdministradorPantalla;
import com.game.extreme.motorcycle.util.Util;

import org.andengine.engine.Engine;
import org.andengine.entity.primitive.Line;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

public class RayCasting {
	private float RayCastAngle = 0;
	private float RayCastNormalAngle = 0;
	private float RayCastBounceAngle = 0;
	private float RaycastBounceLineLength = 200;
	private RubeScene rubeScene;
	private VertexBufferObjectManager vb;
	private AdministradorPantalla aP;
	private RayCastCallback rayCastCallBack;
	private Body bodyChasis;
	private Body bodyCabeza;
	/**
	 * Arms the crash check; the callback clears it when it triggers, so the dismount fires once
	 * until setRunning(true) is called again.
	 */
	private boolean isRunning = false;
	private PhysicsWorld pw;
	private Fixture fixtureTerrain;
	private Engine mEngine;
	private Line RayCastLineGreen;
	private Line RayCastLineHitNormalRed;
	private Line RayCastLineHitBounceAzul;
	
	/**
	 * Looked up by name at construction; ignorar calls equals on each, so all three must be found
	 * in the scene.
	 */
	Fixture fix_tronco;
	Fixture fix_anteBrazo_izquierdo;
	Fixture fix_anteBrazo_derecho;

	/**
	 * The first Body argument is stored as bodyCabeza and the fifth as bodyChasis, so callers
	 * must pass them in that order.
	 */
	public RayCasting(RubeScene rubeScene, VertexBufferObjectManager vb, AdministradorPantalla aP, Body bodyCabeza, Body bodyChasis,  PhysicsWorld  pw , Fixture fixtureTerrain, Engine mEngine) {
		this.rubeScene = rubeScene; 
		this.vb = vb;
		this.aP = aP;
		this.bodyCabeza = bodyCabeza;
		this.bodyChasis = bodyChasis;
		this.pw = pw;
		this.fixtureTerrain = fixtureTerrain;
		this.mEngine = mEngine;
		fixturesPorIgnorar();
	}


	public void createRayCast(final MotorcycleControlChoqueImp motorcycleControlChoqueImp) {
		
		rayCastCallBack = new RayCastCallback() {
			@Override
			public float reportRayFixture(Fixture fixtureHit,
					com.badlogic.gdx.math.Vector2 point,
					com.badlogic.gdx.math.Vector2 normal,
					float fraction) {
				
				// Returning -1 tells Box2D to skip this fixture and keep the ray going.
				if(ignorar(fixtureHit))
					return -1;
				
				synchronized (this) {
					if (isRunning) {

						float angle = MathUtils.radToDeg(bodyChasis.getAngle());
						// With the chassis between -90 and 90 degrees, e.g. 45, returning 0 ends
						// the whole cast; the raw angle is not wrapped, so 370 counts as outside
						// the range.
						if (angle < 90 && angle > -90) {
							return 0;
						}
						float[] lineEnd = { point.x * PIXEL_TO_METER_RATIO_DEFAULT, point.y * PIXEL_TO_METER_RATIO_DEFAULT, (point.x + normal.x) * PIXEL_TO_METER_RATIO_DEFAULT,
								(point.y + normal.y) * PIXEL_TO_METER_RATIO_DEFAULT };
						 
						RayCastLineHitNormalRed.setPosition(lineEnd[0], lineEnd[1], lineEnd[2], lineEnd[3]);

						float y_objetivo = bodyCabeza.getPosition().y*PIXEL_TO_METER_RATIO_DEFAULT;
						y_objetivo = y_objetivo - lineEnd[1];
						// The pixel difference divided back gives the head's height over the hit
						// in meters: head at y 5.1 and hit at 5.0 give 0.1, below 0.2, so the
						// crash fires; any negative value fires too.
						float valor_raycast = y_objetivo/PIXEL_TO_METER_RATIO_DEFAULT;
						if(valor_raycast<0.2){
							isRunning = false;
							try{
								Log.i("tan","createRayCast 1");
								motorcycleControlChoqueImp.desmontarMotoPorChoque();
							}catch(Exception e){
								Log.i("tan","ME CAIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIII" + e.getMessage());
							}
						}
						RayCastNormalAngle = MathUtils.radToDeg((float) Math.atan2(lineEnd[3]-lineEnd[1], lineEnd[2]-lineEnd[0]));
						// Reflects the ray angle about the normal: a ray of -90 on a normal of 90
						// gives 270, and the extra 180 below makes the blue line point along 90.
						RayCastBounceAngle = 2 * RayCastNormalAngle - RayCastAngle;
						
						RayCastLineHitBounceAzul.setPosition(lineEnd[0], lineEnd[1], 
								lineEnd[0] + (float) Math.cos((RayCastBounceAngle + 180.0f) * Util.DEGTORAD)*RaycastBounceLineLength,
								lineEnd[1] + (float) Math.sin((RayCastBounceAngle + 180.0f) * Util.DEGTORAD)*RaycastBounceLineLength);
					}
					// Returning the fraction clips the ray at this hit, so Box2D reports only
					// closer fixtures afterward; the same value is returned while disarmed.
					return fraction;
				}
			}
		};

		RayCastLineGreen = new Line(0, 0, 0, 0, vb);
		RayCastLineGreen.setColor(0, 1, 0);
		RayCastLineGreen.setLineWidth(8);
		
		rubeScene.attachChild(RayCastLineGreen);

		RayCastLineHitNormalRed = new Line(0, 0, 0, 0, vb);

		RayCastLineHitNormalRed.setColor(1, 0, 0);
		RayCastLineHitNormalRed.setLineWidth(8);
		
		rubeScene.attachChild(RayCastLineHitNormalRed);		

		RayCastLineHitBounceAzul = new Line(0, 0, 0, 0, vb);
		RayCastLineHitBounceAzul.setColor(0, 0, 1);
		RayCastLineHitBounceAzul.setLineWidth(8);
		
		rubeScene.attachChild(RayCastLineHitBounceAzul);		
	}

	public void changePosition() {

		if (RayCastLineGreen != null) {
			
			float x = bodyCabeza.getPosition().x*PIXEL_TO_METER_RATIO_DEFAULT;
			float y = bodyCabeza.getPosition().y*PIXEL_TO_METER_RATIO_DEFAULT;
			
			float x_world = bodyCabeza.getPosition().x;
			float y_world = bodyCabeza.getPosition().y-0;
			
			// dx is always zero and dy is -500, so atan2 yields -90 degrees on every call.
			RayCastAngle = MathUtils.radToDeg((float) Math.atan2(y_world-500 - y_world, x_world-x_world));
			
			int altoMaximoLineaVerde = 500;
			// The drawn line is 500 pixels long while the ray below spans 500 world units, so the
			// ray reaches the pixel ratio times farther than what is drawn.
			RayCastLineGreen.setPosition(x, y, x ,y - altoMaximoLineaVerde);
			
			RayCastLineGreen.setVisible(false);
			RayCastLineHitNormalRed.setVisible(false);
			RayCastLineHitBounceAzul.setVisible(false);

			// Box2D calls the callback synchronously for each fixture the segment crosses before
			// rayCast returns.
			pw.rayCast(rayCastCallBack, new Vector2(x_world, y_world), new Vector2(x_world, y_world-altoMaximoLineaVerde));
		}
	}

	public Fixture getFixtureTerrain() {
		return fixtureTerrain;
	}

	public void setFixtureTerrain(Fixture fixtureTerrain) {
		this.fixtureTerrain = fixtureTerrain;
	}

	
	public boolean isRunning() {
		return isRunning;
	}
	
	public void setRunning(boolean isRunning) {
		this.isRunning = isRunning;
	}
	
	private void fixturesPorIgnorar(){
		fix_tronco = rubeScene.rubeDef.getFixtureByName("fix_tronco");
		fix_anteBrazo_izquierdo = rubeScene.rubeDef.getFixtureByName("fix_anteBrazo_izquierdo");
		fix_anteBrazo_derecho = rubeScene.rubeDef.getFixtureByName("fix_anteBrazo_derecho");
	}
	
	private boolean ignorar(Fixture fixtureHit){

		return (fix_tronco.equals(fixtureHit) || fix_anteBrazo_izquierdo.equals(fixtureHit) || fix_anteBrazo_derecho.equals(fixtureHit));
			
	}
}
