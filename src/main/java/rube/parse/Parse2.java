/*
 * Reveals parts of an already loaded RubeScene as the chassis moves right. init hides the images
 * and deactivates the bodies of parts 2 onward, and hands parts 3 onward to ParteMundo objects
 * with their distances. It also watches the chassis so that, once x passes distancias[0], part 2
 * is shown and made the terrain for collision detection and ray casting. setDistancias must be
 * called before init, and cargarParte1 uses rayCasting without a null check, so the five-argument
 * constructor is needed for it.
 */
package rube.parse;

import android.content.res.Resources;
import android.util.Log;

import colisiones.DeteccionColision;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.game.extreme.motorcycle.rube.RubeScene;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import raycasting.RayCasting;

public class Parse2 {

	protected RubeScene rs = null;
	private Resources resources;
	private Body body;
	boolean parte1 = true;
	private int[] distancias;

	private VertexBufferObjectManager vBOM;

	protected DeteccionColision deteccionColision;
	protected RayCasting rayCasting;

	public Parse2(RubeScene rs, VertexBufferObjectManager vBOM, Resources resources) {
		this.rs = rs;
		this.vBOM = vBOM;
		this.resources = resources;
	}

	public Parse2(RubeScene rs, VertexBufferObjectManager vBOM, Resources resources, DeteccionColision deteccionColision, RayCasting rayCasting) {
		
		this.rs = rs;
		this.vBOM = vBOM;
		this.resources = resources;
		
		this.deteccionColision = deteccionColision;
		this.rayCasting = rayCasting;
	}
	
	public void init() {
		measurePosition();
	}
	
	/**
	 * Each image found by name is cast to Sprite; saveGPU sets culling and update skipping and
	 * invisible sets visibility, so (true, false) hides a part and (false, true) shows it.
	 */
	protected void ignorar(String value, boolean saveGPU, boolean invisible){
		IEntity[] sprites = rs.rubeDef.getImagesByName(value);
		for(IEntity s : sprites){
			Sprite tmp = (Sprite)s;
			tmp.setCullingEnabled(saveGPU);
			tmp.setIgnoreUpdate(saveGPU);
			tmp.setVisible(invisible);
			
		}
	}

	protected void ignorarBodies(String value, boolean activa){
		Body[] bodies = rs.rubeDef.getBodiesByName(value);
		for(Body b : bodies){
			b.setActive(activa);
		}
		
		// A body named value plus _colision is also toggled when present, e.g. body_parte2 also
		// toggles body_parte2_colision.
		Body body =  rs.rubeDef.getBodyByName(value + "_colision");
		if(body!=null){
			body.setActive(activa);
		}
	}		
	
	/**
	 * prepararPartes runs first so later parts are already hidden before the first update.
	 */
	private void measurePosition() {
		body =  rs.rubeDef.getBodyByName("body_chasis");
		
		prepararPartes();
		
		
		
		IUpdateHandler timer = new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				if(body.getPosition().x>distancias[0]){
					cargarParte1();
				}				
			}

			@Override
			public void reset() {
			}
		};
		
		rs.registerUpdateHandler(timer);

	}
	
	private void prepararPartes(){
		// For distancias of length 3 the loop runs twice: ParteMundo gets body_parte_colision3 and
		// fixture3 with distancias[1], then body_parte_colision4 and fixture4 with distancias[2],
		// and parts 2 and 3 are hidden.
		int fixture = 3;
		int ocultar = 1;
		for(int i=1; i< distancias.length; i++){
			ParteMundo pm = new ParteMundo(rs, vBOM, resources, deteccionColision, rayCasting);
			pm.cargarDatos("body_parte_colision"+fixture, "fixture"+fixture, String.valueOf(ocultar), String.valueOf(fixture));
			pm.setDistancia(distancias[i]);
			fixture++;
			ocultar++;
			
			// ocultar is incremented first, so hiding starts at part 2, which cargarParte1 later
			// shows.
			ignorar("img_parte"+ocultar, true, false);
			ignorarBodies("body_parte"+ocultar, false);
			ignorarBodies("body_parte_colision"+ocultar, false);
			
			IUpdateHandler timer = new IUpdateHandler() {
				@Override
				public void onUpdate(float pSecondsElapsed) {

					// Each ParteMundo gets its own handler, and procesarParte is called on every
					// update once x passes its distance.
					if(body.getPosition().x>pm.getDistancia()){
						pm.procesarParte();
					}
				}

				@Override
				public void reset() {
				}
			};
			
			rs.registerUpdateHandler(timer);
		}
		
		
	}

	private synchronized void cargarParte1() {
		if(parte1){
			parte1 = false;
			TimerHandler time = new TimerHandler(0.1f, false, new ITimerCallback() {
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler) {
					
					Log.i("tan","CARGANDO PARTE 1");
					
					ignorar("img_parte2", false, true);
					ignorarBodies("body_parte2", true);
					ignorarBodies("body_parte_colision2", true);
					
					Log.i("tan","CARGANDO PARTE 1");
				}
			});
			rs.registerUpdateHandler(time);
			
			// The terrain switch happens at once on the triggering frame, while showing part 2
			// waits for the 0.1 second timer.
			Body bodyTerreno =  rs.rubeDef.getBodyByName("body_parte_colision2");
			
			
			if(deteccionColision!=null){
				deteccionColision.setBody_terreno(bodyTerreno);
			}
			
			
			Fixture fixture = rs.rubeDef.getFixtureByName("fixture2");
			rayCasting.setFixtureTerrain(fixture);
			
			
		}
	}

	public DeteccionColision getDeteccionColision() {
		return deteccionColision;
	}

	public void setDeteccionColision(DeteccionColision deteccionColision) {
		this.deteccionColision = deteccionColision;
	}

	public RayCasting getRayCasting() {
		return rayCasting;
	}

	public void setRayCasting(RayCasting rayCasting) {
		this.rayCasting = rayCasting;
	}

	public int[] getDistancias() {
		return distancias;
	}

	public void setDistancias(int[] distancias) {
		this.distancias = distancias;
	}
	
}
