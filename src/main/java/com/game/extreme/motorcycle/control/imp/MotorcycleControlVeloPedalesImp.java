/*
 * Shows two pedal sprites, a brake and an accelerator, that follow a Box2D body on screen, and
 * drives the rear and front wheels through the inherited velocidad call while a pedal is held.
 * accelerar sets the chased body, creates both sprites once and registers the accelerator's
 * per-frame handler. frenar registers the brake's handler and relies on the sprites and body that
 * accelerar set up. The permiteAcelerar and permiteFrenado flags are read by the handlers every
 * frame. unregister removes both handlers after a one-second delay.
 */
package com.game.extreme.motorcycle.control.imp;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import com.badlogic.gdx.physics.box2d.Body;
import com.game.extreme.motorcycle.control.MotorcycleControlVelo;
import com.game.extreme.motorcycle.util.AdministradorPantalla;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public class MotorcycleControlVeloPedalesImp extends MotorcycleControlVelo {

	/**
	 * Set only in colocarPedales, unlike the half height, which is recomputed every frame; a zoom
	 * change after creation does not move the accelerator horizontally.
	 */
	private float anchoPantallaTercio;
	private float altoPantallaMitad;
	private float altoPantallaNuevo;
	/**
	 * Scratch pixel position shared by both handlers and colocarPedales, overwritten on each use.
	 */
	private float x, y;
	/**
	 * Both start false, so the pedals sit at scale 1 and call nothing until a setter turns them
	 * on.
	 */
	private boolean permiteAcelerar = false, permiteFrenado = false;
	private AdministradorPantalla pantalla;
	private VertexBufferObjectManager vertex;
	
	public MotorcycleControlVeloPedalesImp(AdministradorPantalla pantalla , VertexBufferObjectManager vertex) {
		super();
		this.pantalla = pantalla;
		this.vertex = vertex;
	}
	
	@Override
	public void accelerar(final Scene scene , final Body body, final Body llantaTrasera , final  Body llantaDelantera ,
						  final SimpleBaseGameActivity context , final float velocidadMaxima , final float velocidad){
		// frenar's handler also reads bodyChase, so accelerar must run before frenar.
		setBodyChase(body);
		// This must come before the handler is built, since the handler dereferences acelerador
		// and reads anchoPantallaTercio set here.
		colocarPedales(scene, body , context);
		 
		acelerarHandler = new IUpdateHandler() {

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				x = bodyChase.getPosition().x * PIXEL_TO_METER_RATIO_DEFAULT;
			    y = bodyChase.getPosition().y * PIXEL_TO_METER_RATIO_DEFAULT;   
			    // Dividing by the applied scale gives the visible height in world pixels; a 480 px
			    // camera at scale 2 gives 240, so the half height is 120.
			    altoPantallaNuevo = pantalla.getCamaraAlto()  * (1 / pantalla.getEscalaAplicada());
				altoPantallaMitad = altoPantallaNuevo / 2;
				// anchoPantallaTercio is a third of the visible width, so this places the pedal two
				// thirds of the width to the right. An 800 px width at scale 1 gives 533 px.
				acelerador.setPosition(x + anchoPantallaTercio * 2 , y - altoPantallaMitad + acelerador.getWidth() / 2);
				if(permiteAcelerar){ 
					// The wheel is only driven while its angular velocity is above
					// velocidadMaxima; at or below it the pedal still enlarges but velocidad is
					// not called.
					if(llantaTrasera.getAngularVelocity() > velocidadMaxima){ 
						velocidad(llantaTrasera, llantaDelantera, context, velocidad);
					}
					acelerador.setScale( 1.25f);
			    }else{
			    	acelerador.setScale( 1);
			    }
		
			}
		
		};
		
		acelerador.registerUpdateHandler(acelerarHandler);
		
	}

	@Override
	public void frenar(final Body llantaTrasera, final Body llantaDelantera , final SimpleBaseGameActivity context ,
						final float velocidadMaxima , final float velocidad){
		
		// freno is only created inside accelerar's colocarPedales, so calling frenar first would
		// fail at the registerUpdateHandler call below.
		frenarHandler = new IUpdateHandler() {
			
			@Override
			public void reset() {
				
			}
			
			@Override
			public void onUpdate(float pSecondsElapsed) {
				x = bodyChase.getPosition().x * PIXEL_TO_METER_RATIO_DEFAULT;
			    y = bodyChase.getPosition().y * PIXEL_TO_METER_RATIO_DEFAULT;   
			    altoPantallaNuevo = pantalla.getCamaraAlto()  * (1 / pantalla.getEscalaAplicada());
				altoPantallaMitad = altoPantallaNuevo / 2;
				// The offset uses the accelerator's width, which equals the brake's because both
				// are 50 px; a 480 px camera at scale 1 gives y - 240 + 25 = y - 215, at the
				// body's x.
				freno.setPosition(x  , y - altoPantallaMitad + acelerador.getWidth() / 2);
				if(permiteFrenado){ 
					// This comparison is the reverse of the accelerator's: velocidad is called
					// only while angular velocity is below velocidadMaxima.
					if(llantaTrasera.getAngularVelocity() < velocidadMaxima){ 
						velocidad(llantaTrasera, llantaDelantera, context ,velocidad);
					}
					freno.setScale(1.25f);
			    }else{
			    	freno.setScale(1);
			    }
			}
		};
		freno.registerUpdateHandler(frenarHandler);
		
	}
	
	private  synchronized void colocarPedales(Scene scene , Body bodyChase, SimpleBaseGameActivity context ){
		 // Sprites are built only once; clear() nulls acelerador so the next accelerar builds them
		 // again.
		 if(acelerador == null){
			 float escala = 1 / pantalla.getEscalaAplicada();
			 float  anchoNuevoCamara = pantalla.getCamaraAncho() * escala;    
			 float  altoNuevoCamara = pantalla.getCamaraAlto() * escala;    
			 anchoPantallaTercio = anchoNuevoCamara / 3;       // factor del tamaño de las imagenes
			 altoPantallaMitad = altoNuevoCamara / 2;                                                   // factor del tamaño de la imagen
			    
			 // convierte la posición de Box2D (metros) a píxeles
			 x = bodyChase.getPosition().x * PIXEL_TO_METER_RATIO_DEFAULT;
			 y = bodyChase.getPosition().y * PIXEL_TO_METER_RATIO_DEFAULT;
		     
			 // One 256x256 atlas is loaded before the region is cut, and both sprites share that
			 // region.
			 BitmapTextureAtlas pedalTextura = new BitmapTextureAtlas(context.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
			 pedalTextura.load();
			 ITextureRegion pedal = BitmapTextureAtlasTextureRegionFactory.createFromAsset( pedalTextura, context,  
					 													"pedales/pedal.png", 0, 0);   
			 freno = new Sprite( x, y, 50 ,50 , pedal, vertex);   
			 scene.attachChild(freno);
			 
			 acelerador = new Sprite( x, y, 50 ,50 , pedal, vertex);   
			 scene.attachChild(acelerador);
			 
			 freno.setZIndex(100);
			 acelerador.setZIndex(100);
			 // The z index only takes effect once the scene's children are re-sorted.
			 scene.sortChildren();
		}
		 
	}
	
	public  synchronized void unregister(Scene scene){
		// The one-shot callback reads acelerador and freno when it fires, not when unregister is
		// called.
		TimerHandler timerHandler = new TimerHandler(1f, false, new ITimerCallback() {
		    public void onTimePassed(final TimerHandler pTimerHandler) {
		    	acelerador.unregisterUpdateHandler(acelerarHandler);
		    	freno.unregisterUpdateHandler(frenarHandler);
		    	permiteFrenado = false;
		    	permiteAcelerar = false;
		    }
		});
		scene.registerUpdateHandler(timerHandler);
		
	}

	public boolean isPermiteAcelerar() {
		return permiteAcelerar;
	}

	public void setPermiteAcelerar(boolean permiteAcelerar) {
		this.permiteAcelerar = permiteAcelerar;
	}

	public boolean isPermiteFrenado() {
		return permiteFrenado;
	}

	public void setPermiteFrenado(boolean permiteFrenado) {
		this.permiteFrenado = permiteFrenado;
	}
	
	/**
	 * Only drops references; the sprites stay attached to the scene.
	 */
	public void clear(){
		acelerarHandler = null;
		frenarHandler = null;
		bodyChase = null;
		freno = null;
		acelerador = null;
	}
}
