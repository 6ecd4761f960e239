/*
 * Swaps which numbered terrain part of the scene is active. cargarDatos stores the part names.
 * procesarParte then schedules a one-shot 0.1 s timer that passes the hidden part's image and body
 * names to ignorar and ignorarBodies with one set of flags, and the shown part's names with the
 * opposite set. It also points collision detection and ray casting at the body named by coli and
 * the fixture named by fix. The isParte flag lets procesarParte act once, until setParte(true)
 * re-arms it.
 */
package rube.parse;

import android.content.res.Resources;
import android.util.Log;

import colisiones.DeteccionColision;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.game.extreme.motorcycle.rube.RubeScene;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import raycasting.RayCasting;

public class ParteMundo extends Parse2 {
	
	private boolean isParte = true;	
	private int distancia;
	
	/*
	 * Variables que controlan los datos iniciales de las partes
	 */
	private String coli;	
	private String fix;	
	private String oculta;	
	private String muestra;
	
	
	public ParteMundo(RubeScene rs, VertexBufferObjectManager vBOM, Resources res, DeteccionColision deteccionColision, RayCasting rayCasting) {
		super(rs, vBOM, res, deteccionColision, rayCasting);
	}
	
	
	/**
	 * Call this before procesarParte. The timer callback reads oculta and muestra when it fires,
	 * not when it is scheduled, so a second call within the 0.1 s delay changes which parts get
	 * swapped.
	 */
	public void cargarDatos(String coli, String fix, String oculta, String muestra) {
		this.coli = coli;
		this.fix = fix;
		this.oculta = oculta;
		this.muestra = muestra;	
	}
	
	/**
	 * Synchronized so that two callers cannot both see isParte as true and schedule the swap
	 * twice.
	 */
	public synchronized void procesarParte() {		
		if(isParte()) {
			setParte(false);
	        final TimerHandler time = new TimerHandler(0.1f, false, new ITimerCallback() {	            
	    		@Override
	    		public void onTimePassed(TimerHandler pTimerHandler) {		    				
	    			Log.i("tan", "MOSTRANDO: "+muestra);
	    			ignorar("img_parte"+oculta, true, false);
	    			ignorarBodies("body_parte"+oculta, false);
	    			ignorarBodies("body_parte_colision"+oculta, false); 
	    			ignorar("img_parte"+muestra, false, true);
	    			ignorarBodies("body_parte"+muestra, true);
	    			ignorarBodies("body_parte_colision"+muestra, true);
	    			Log.i("tan", "OCULTANDO: "+oculta);
	    		}
	    	}); 
	        rs.registerUpdateHandler(time);
	        
	        /*
	         *  Se cambian datos para Raycasting y DeteccionColisiones 
	         */
	        Body bodyTerreno = rs.rubeDef.getBodyByName(coli);	        
	        // deteccionColision may be null and is then skipped; the fixture update below still
	        // runs.
	        if(deteccionColision != null)
	        	deteccionColision.setBody_terreno(bodyTerreno);
	        Fixture fixture = rs.rubeDef.getFixtureByName(fix);
	        rayCasting.setFixtureTerrain(fixture);
		}
    	
	}
	

	public boolean isParte() {
		return isParte;
	}

	public void setParte(boolean isParte) {
		this.isParte = isParte;
	}


	public int getDistancia() {
		return distancia;
	}


	public void setDistancia(int distancia) {
		this.distancia = distancia;
	}
	
	
	
}
