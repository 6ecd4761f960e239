/*
 * Puts a translucent restart button on the scene that follows a physics body and restarts the
 * activity when released. crearBoton loads the image, wires the touch handling and registers an
 * update handler on the given sprite that moves the button each frame relative to the body. The
 * first release calls reiniciarActividad on the stored activity; later releases do nothing.
 */
package com.game.extreme.motorcycle.control.imp;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import com.badlogic.gdx.physics.box2d.Body;
import com.game.extreme.motorcycle.util.AdministradorPantalla;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;

import test.ResourceManager;

public class MotorcycleControlReiniciarImp {
	private MotorcycleControlActividadImp actividad;
	private AnimatedSprite spriteReiniciar;
	/**
	 * The button is built as a square of altoObjeto by altoObjeto, that is 40 by 40.
	 */
	float anchoObjeto = 100.0f;
	float altoObjeto = 40.0f;
	/**
	 * Set on the first release and never cleared, so reiniciarActividad runs at most once per
	 * instance.
	 */
	private boolean isReiniciar = false;
	private Body bodyChase;
	private IUpdateHandler updateHanler;
	float x;
	float y;
	private float anchoPantallaNuevo;
	private float altoPantallaNuevo;

	float  anchoPantallaMitad;
	float altoPantallaMitad;
    
	public void crearBoton(BaseGameActivity base, Scene scene, VertexBufferObjectManager vertex, AdministradorPantalla pantalla, MotorcycleControlActividadImp actividad, Body body, AnimatedSprite sprite) {
		
		this.actividad = actividad;
		this.bodyChase = body;
		final BitmapTextureAtlas texturaReiniciar = new BitmapTextureAtlas(base.getTextureManager(), 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        texturaReiniciar.load();
        
        final  TiledTextureRegion reiniciar = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(texturaReiniciar, base, "quick_restart.png", 0, 0, 1, 1);
        spriteReiniciar = new AnimatedSprite ( 0, 0, altoObjeto, altoObjeto,reiniciar, vertex ){
            @Override
            public boolean onAreaTouched( TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {                                       
                // A press enlarges the button and plays the click sound; a release restores the
                // size and restarts. Returning true for every action consumes the touch, moves
                // included.
                switch (pSceneTouchEvent.getAction()) {
                    case TouchEvent.ACTION_DOWN:
                    	setScale(1.2f);
                    	ResourceManager.getInstance().playClickBoton();               	
                        break;
                    case TouchEvent.ACTION_UP:
                    	setScale(1.0f);
                    	reiniciar();
                         break;                    
               }
               return true;
            }               
      };
       
        scene.attachChild(spriteReiniciar);
        scene.registerTouchArea(spriteReiniciar);
	    
        // A z-index of 100 followed by sortChildren draws the button above scene children with a
        // lower z-index.
        spriteReiniciar.setZIndex(100);
        spriteReiniciar.setAlpha(0.3f);
        
        scene.sortChildren();
        
        // Keeps the button anchored to the visible area around the followed body
        updateHanler = new IUpdateHandler() {
			
			@Override
			public void reset() {
				}
			
			@Override
			public void onUpdate(float pSecondsElapsed) {
				x = bodyChase.getPosition().x * PIXEL_TO_METER_RATIO_DEFAULT;
				y = bodyChase.getPosition().y * PIXEL_TO_METER_RATIO_DEFAULT;
				// Dividing by the applied scale gives the visible size in world units. For
				// example, an 800-wide camera at scale 0.5 shows 1600, so the button centre sits
				// 800 plus 400, or 1200, to the right of the body.
				anchoPantallaNuevo = pantalla.getCamaraAncho()  * (1.0f/pantalla.getEscalaAplicada());
				altoPantallaNuevo = pantalla.getCamaraAlto() * (1.0f/pantalla.getEscalaAplicada());
				
				anchoPantallaMitad = anchoPantallaNuevo /2;
				altoPantallaMitad = altoPantallaNuevo /2;
				spriteReiniciar.setPosition( x + anchoPantallaMitad + anchoPantallaMitad/2 , y +  altoPantallaMitad  - altoObjeto);
			}
        	
        };
        
        // The handler runs with the passed sprite, so the button only moves while that sprite is
        // being updated.
        sprite.registerUpdateHandler(updateHanler);
        
	}
	
	
	
	private synchronized void reiniciar(){
		if (isReiniciar == false){
			isReiniciar = true;
			actividad.reiniciarActividad();
			
		}
	}

	
}
