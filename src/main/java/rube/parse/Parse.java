/*
 * Streams a level in pieces. init builds the base RubeScene from resourceIds[0], then an update
 * handler watches the chassis x position. As x passes fixed thresholds from 10 to 135, it
 * schedules loading resourceIds[1] through resourceIds[7] into the existing world. Each part has a
 * pending flag cleared on first trigger, and its load runs 0.1 seconds later in a one-shot
 * TimerHandler registered on the scene. resourceIds therefore needs at least eight entries, and
 * getRubeScene returns null until init has run.
 */
package rube.parse;

import android.content.res.Resources;
import android.util.Log;

import com.badlogic.gdx.physics.box2d.Body;
import com.game.extreme.motorcycle.rube.RubeScene;
import com.game.extreme.motorcycle.screen.Mundo1Uno;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Parse {

	private RubeScene rubeScene = null;
	private Resources resources;
	private Mundo1Uno game;
	private Body body;
	/**
	 * True while a part is still to be loaded; each cargarParte method clears its flag on first
	 * call, so the per-frame checks afterward do nothing.
	 */
	boolean parte1 = true;
	boolean parte2 = true;
	boolean parte3 = true;
	boolean parte4 = true;
	boolean parte5 = true;
	boolean parte6 = true;
	boolean parte7 = true;
	

	private VertexBufferObjectManager vBOM;

	/**
	 * Index 0 is the base scene; indexes 1 to 7 are the streamed parts.
	 */
	private int[] resourceIds;

	public Parse(int[] resourceIds, VertexBufferObjectManager vBOM, Resources resources, Mundo1Uno game) {
		this.resourceIds = resourceIds;
		this.vBOM = vBOM;
		this.resources = resources;
		this.game = game;
	}

	public void init() {
		rubeScene = new RubeScene(this.game, this.resources, this.vBOM, resourceIds[0]);
		// measurePosition reads rubeScene.rubeDef, so the scene must be built first.
		measurePosition();

	}
	
	public RubeScene getRubeScene() {
		return rubeScene;
	}

	public void setRubeScene(RubeScene rubeScene) {
		this.rubeScene = rubeScene;
	}

	private void measurePosition() {
		// The scene must define a body named body_chasis; its x is read on every update.
		body =  rubeScene.rubeDef.getBodyByName("body_chasis");

		IUpdateHandler verificacionHandler = new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				// These are independent ifs, not else-ifs, so a chassis already at x 70 on one
				// update calls cargarParte1, 2 and 3 in the same frame.
				if(body.getPosition().x>10){
					cargarParte1();
				}

				if(body.getPosition().x>40){
					cargarParte2();
				}
				
				if(body.getPosition().x>65){
					cargarParte3();
				}
				
				if(body.getPosition().x>90){
					cargarParte4();
				}
				
				if(body.getPosition().x>115){
					cargarParte5();
				}
				
				if(body.getPosition().x>135){
					cargarParte6();
				}
				
				// Part 7's threshold of 130 is below part 6's 135, so for x between 130 and 135
				// part 7 is scheduled while part 6 is not.
				if(body.getPosition().x>130){
					cargarParte7();
				}
				
				
			}

			@Override
			public void reset() {
			}
		};
		
		// Runs the check on every update of the scene.
		rubeScene.registerUpdateHandler(verificacionHandler);

	}
	

	private synchronized void cargarParte1() {
		// The method is synchronized and the flag is cleared before scheduling, so repeated calls
		// from later frames past 10 schedule only one load.
		if(parte1){
			parte1 = false;
			// Non-repeating 0.1 second timer, so the load happens on a later update rather than
			// inside the position check.
			TimerHandler time = new TimerHandler(0.1f, false, new ITimerCallback() {
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler) {
					
					Log.i("tan","CARGANDO PARTE 1");
					
					rubeScene.loader.loadMoreToExistingWorld(resources, rubeScene,
							game, vBOM, resourceIds[1],
							rubeScene.rubeDef.worldProvider);
					
					Log.i("tan","CARGANDO PARTE 1");
				}
			});
			rubeScene.registerUpdateHandler(time);
		}
	}	
	
	/**
	 * Same pattern as cargarParte1, for resourceIds[2].
	 */
	private synchronized void cargarParte2() {
		if(parte2){
			// Cleared before the timer is built, as in part 1, so frames past 40 never schedule a
			// second load.
			parte2 = false;
			TimerHandler time = new TimerHandler(0.1f, false, new ITimerCallback() {
				
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler) {
					
					Log.i("tan","CARGANDO PARTE 2");
					
					rubeScene.loader.loadMoreToExistingWorld(resources, rubeScene,
							game, vBOM, resourceIds[2],
							rubeScene.rubeDef.worldProvider);
					
					Log.i("tan","CARGANDO PARTE 2");
				}
			});
			rubeScene.registerUpdateHandler(time);
		}

	}	

	/**
	 * Same pattern as cargarParte1, for resourceIds[3].
	 */
	private synchronized void cargarParte3() {
		if(parte3){
			parte3 = false;
			TimerHandler time = new TimerHandler(0.1f, false, new ITimerCallback() {
				
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler) {
					
					Log.i("tan","CARGANDO PARTE 3");
					
					rubeScene.loader.loadMoreToExistingWorld(resources, rubeScene,
							game, vBOM, resourceIds[3],
							rubeScene.rubeDef.worldProvider);
					
					Log.i("tan","CARGANDO PARTE 3");
				}
			});
			rubeScene.registerUpdateHandler(time);
		}

	}	
	
	/**
	 * Same pattern as cargarParte1, for resourceIds[4].
	 */
	private synchronized void cargarParte4() {
		if(parte4){
			// Reached on every frame past x 90; the flag keeps a second timer from being created.
			parte4 = false;
			TimerHandler time = new TimerHandler(0.1f, false, new ITimerCallback() {
				
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler) {
					
					Log.i("tan","CARGANDO PARTE 4");
					
					rubeScene.loader.loadMoreToExistingWorld(resources, rubeScene,
							game, vBOM, resourceIds[4],
							rubeScene.rubeDef.worldProvider);
					
					Log.i("tan","CARGANDO PARTE 4");
				}
			});
			rubeScene.registerUpdateHandler(time);
		}

	}	
	
	/**
	 * Same pattern as cargarParte1, for resourceIds[5].
	 */
	private synchronized void cargarParte5() {
		if(parte5){
			parte5 = false;
			TimerHandler time = new TimerHandler(0.1f, false, new ITimerCallback() {
				
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler) {
					
					Log.i("tan","CARGANDO PARTE 5");
					
					rubeScene.loader.loadMoreToExistingWorld(resources, rubeScene,
							game, vBOM, resourceIds[5],
							rubeScene.rubeDef.worldProvider);
					
					Log.i("tan","CARGANDO PARTE 5");
				}
			});
			rubeScene.registerUpdateHandler(time);
		}

	}	
	
	/**
	 * Same pattern as cargarParte1, for resourceIds[6].
	 */
	private synchronized void cargarParte6() {
		if(parte6){
			parte6 = false;
			TimerHandler time = new TimerHandler(0.1f, false, new ITimerCallback() {
				
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler) {
					
					Log.i("tan","CARGANDO PARTE 6");
					
					rubeScene.loader.loadMoreToExistingWorld(resources, rubeScene,
							game, vBOM, resourceIds[6],
							rubeScene.rubeDef.worldProvider);
					
					Log.i("tan","CARGANDO PARTE 6");
				}
			});
			rubeScene.registerUpdateHandler(time);
		}

	}	
	
	/**
	 * Same pattern as cargarParte1, for resourceIds[7].
	 */
	private synchronized void cargarParte7() {
		if(parte7){
			// Part 7 reads resourceIds[7], the highest index used, which sets the minimum array
			// length of eight.
			parte7 = false;
			TimerHandler time = new TimerHandler(0.1f, false, new ITimerCallback() {
				
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler) {
					
					Log.i("tan","CARGANDO PARTE 7");
					
					rubeScene.loader.loadMoreToExistingWorld(resources, rubeScene,
							game, vBOM, resourceIds[7],
							rubeScene.rubeDef.worldProvider);
					
					Log.i("tan","CARGANDO PARTE 7");
				}
			});
			rubeScene.registerUpdateHandler(time);
		}

	}	
	
}
