/*
 * Shows a four-frame life box sprite that follows a Box2D body each frame and steps to the next
 * frame as diamonds are gained. colocarCajaVidas loads the tiles, attaches the sprite and
 * registers the per-frame positioning handler. animarDiamante advances the frame no more than once
 * every three seconds. oculparVidas fades the box out, and unregister stops the following and
 * hides it one second later.
 */
package com.game.extreme.motorcycle.control.imp;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import com.badlogic.gdx.physics.box2d.Body;
import com.game.extreme.motorcycle.util.AdministradorPantalla;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;

public class MotorcycleControlVidaImp {
	
	private AnimatedSprite spriteCajaDiamantes;
	float anchoPantallaTercio;
	float altoPantallaMitad;
	protected IUpdateHandler updateHanler;
	private Body bodyChase;
	float x;
	float y;
	private float anchoPantallaNuevo;
	private float altoPantallaNuevo;
	final int cantidadDiamantesMaximo = 3;
	/**
	 * Also used as the tile index of the sprite, so it selects the frame shown.
	 */
	public int cantidadDiamantesActual = 0;
	/**
	 * Sprite size in pixels; altoObjeto is also reused as the horizontal step in the position
	 * offset.
	 */
	float anchoObjeto = 460;
	float altoObjeto = 175;
	boolean animacionSincronizada = true;
	
	public MotorcycleControlVidaImp() {
		
	}
	
	public void colocarCajaVidas( final  Scene scene  ,final  AdministradorPantalla pantalla ,VertexBufferObjectManager vertex, 
								  BaseGameActivity base , final Body bodyChase){
		this.setBodyChase(bodyChase);
		BitmapTextureAtlas cajaDiamantesTexturaAltas = new BitmapTextureAtlas(base.getTextureManager(), 1024, 1024 , TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		cajaDiamantesTexturaAltas.load();
		// Four columns and one row give tile indexes 0 to 3, with tile 0 shown at start.
		TiledTextureRegion cajaDiamantesTextura = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(cajaDiamantesTexturaAltas,
											    base,
											    "spriteVida.png", 0 , 0 , 4 , 1); 		
		
		// Created at 0,0; the handler moves it to its place on the first frame.
		spriteCajaDiamantes = new AnimatedSprite(0 , 0 ,anchoObjeto ,altoObjeto ,  cajaDiamantesTextura , vertex);
		scene.attachChild(spriteCajaDiamantes);
		spriteCajaDiamantes.setZIndex(100);
		scene.sortChildren();
	
		updateHanler = new IUpdateHandler(){

			@Override
			public void reset() {
				
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				   
			    // convierte la posición de Box2D (metros) a píxeles
			    x = getBodyChase().getPosition().x * PIXEL_TO_METER_RATIO_DEFAULT;
			    y = getBodyChase().getPosition().y * PIXEL_TO_METER_RATIO_DEFAULT;
			   
			    anchoPantallaNuevo = pantalla.getCamaraAncho()  * (1 / pantalla.getEscalaAplicada());
			    altoPantallaNuevo = pantalla.getCamaraAlto()  * (1 / pantalla.getEscalaAplicada());
			    anchoPantallaTercio = anchoPantallaNuevo / 3;       // factor del tamaño de las imagenes
			    altoPantallaMitad = altoPantallaNuevo / 2;                                                   // factor del tamaño de la imagen
			    
			    // The box sits 4 × 175 = 700 px right of the body; with a 480 px camera at scale
			    // 1, its y is body y + 240 - 87.5 = y + 152.5.
			    spriteCajaDiamantes.setPosition(x + altoObjeto + altoObjeto + altoObjeto + altoObjeto , 
			    								y + altoPantallaMitad - altoObjeto / 2);
			   
			}
		
		};
		spriteCajaDiamantes.registerUpdateHandler(updateHanler);
	}
	
	public synchronized void animarDiamante( final Scene scene ){
		// The flag turns calls made within 3 s of an accepted one into no-ops until the timer sets
		// it back to true.
		if(animacionSincronizada){
			animacionSincronizada = false;
			TimerHandler timerHandler = new TimerHandler(3f, false, new ITimerCallback() {
			    public void onTimePassed(final TimerHandler pTimerHandler) {
			    	animacionSincronizada = true;
			    }
			});
			
			scene.registerUpdateHandler(timerHandler);
			
			// Pre-increment means the first accepted call shows tile 1.
			spriteCajaDiamantes.setCurrentTileIndex(++cantidadDiamantesActual);
		}
	}
	
	public synchronized void oculparVidas(){
		// Fades alpha from 1 to 0 over 1 s.
		spriteCajaDiamantes.registerEntityModifier(
		    new AlphaModifier(1f, /*from*/ 1f, /*to*/ 0));
	}
	
	public  synchronized void unregister(Scene scene){
		// Stops following at once, while the sprite stays visible where it last stood.
		spriteCajaDiamantes.unregisterUpdateHandler(updateHanler);
		
		// The 1 s delay equals the length of the fade in oculparVidas.
		TimerHandler timerHandler = new TimerHandler(1f, false, new ITimerCallback() {
		    public void onTimePassed(final TimerHandler pTimerHandler) {
		    	spriteCajaDiamantes.setVisible(false);
		    }
		});
		
		scene.registerUpdateHandler(timerHandler);
	}

	/**
	 * The handler reads this every frame, so setBodyChase retargets the box immediately.
	 */
	public Body getBodyChase() {
		return bodyChase;
	}

	public void setBodyChase(Body bodyChase) {
		this.bodyChase = bodyChase;
	}
	
}
