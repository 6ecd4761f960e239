/*
 * Builds the scrolling backdrop of a scene from camera-sized sprites and installs it as the scene
 * background. Each method picks an atlas size from the screen's physical size and density, loads
 * asset images into the atlases, and wraps each region in a dithered sprite that fills the camera.
 * It then attaches those sprites as parallax layers to one shared AutoParallaxBackground. Because
 * that background is a single field, every call adds its layers to the ones already there rather
 * than replacing them.
 */
package com.game.extreme.motorcycle.control.imp;

import com.game.extreme.motorcycle.control.MotorcycleControlParallax;
import com.game.extreme.motorcycle.util.AdministradorPantalla;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.AutoParallaxBackground;
import org.andengine.entity.scene.background.ParallaxBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.ui.activity.BaseGameActivity;

public class MotorcycleControlParallaxMuelleImp implements
		MotorcycleControlParallax {
	/**
	 * Filled by the creation methods; the single-image method also writes texturaRegionCielo, so
	 * it overwrites what the three-layer method stored there.
	 */
	private TextureRegion texturaRegionEdificios;
	private TextureRegion texturaRegionCielo;
	private TextureRegion texturaRegionMontanas;
	/**
	 * Arguments are the red, green and blue of the clear colour, all zero, and the parallax change
	 * per second shared by every attached layer.
	 */
	private final AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(
			0, 0, 0, 5);

	/**
	 * Loads the three dock images into separate 1024 by 1024 atlases and makes each one a
	 * camera-sized sprite. It layers them with the sky fixed, the mountains at parallaxFactor1 and
	 * the buildings at parallaxFactor2, then sets the shared background on the scene.
	 */
	@Override
	public void crearParallaxBackground(Scene esena,AdministradorPantalla pantalla,BaseGameActivity base,float parallaxFactor1,float parallaxFactor2) {

		final int textura_altoEdificios = 1024 ;
		final int textura_altoCielo = 1024 ;
		final int textura_altoMontanas = 1024 ;
		
		// Screens no bigger than the large size class and with density up to 2.0 take this branch,
		// the same test the single-image method uses.
		if (pantalla.tamanoFisicoPantalla<= AdministradorPantalla.large && pantalla.getDensidad()<= 2.0){
			
			final BitmapTextureAtlas scenePlayTextureAtlas1 = new BitmapTextureAtlas( base.getTextureManager(),1024, textura_altoEdificios, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// Each image is placed at 0,0 in its own atlas, so each asset must fit inside 1024 by
			// 1024.
			scenePlayTextureAtlas1.load();
			
			final BitmapTextureAtlas scenePlayTextureAtlas2 = new BitmapTextureAtlas( base.getTextureManager(), 1024, textura_altoCielo, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			scenePlayTextureAtlas2.load();
			
			final BitmapTextureAtlas scenePlayTextureAtlas3 = new BitmapTextureAtlas( base.getTextureManager(), 1024, textura_altoMontanas, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			scenePlayTextureAtlas3.load();
			
	        texturaRegionEdificios = BitmapTextureAtlasTextureRegionFactory.createFromAsset(scenePlayTextureAtlas1, base, "FondoMuelles1.png", 0, 0);
	        
	        texturaRegionCielo = BitmapTextureAtlasTextureRegionFactory.createFromAsset(scenePlayTextureAtlas2, base, "FondoMuelles2.png", 0, 0);
	        
	        texturaRegionMontanas = BitmapTextureAtlasTextureRegionFactory.createFromAsset(scenePlayTextureAtlas3, base, "FondoMuelles3.png", 0, 0);
            
	        
        }else{
        	
        	final BitmapTextureAtlas scenePlayTextureAtlas1 = new BitmapTextureAtlas( base.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    		scenePlayTextureAtlas1.load();
    		
    		final BitmapTextureAtlas scenePlayTextureAtlas2 = new BitmapTextureAtlas( base.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    		scenePlayTextureAtlas2.load();
    		
    		final BitmapTextureAtlas scenePlayTextureAtlas3 = new BitmapTextureAtlas( base.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    		scenePlayTextureAtlas3.load();
    		
            texturaRegionEdificios = BitmapTextureAtlasTextureRegionFactory.createFromAsset(scenePlayTextureAtlas1, base, "FondoMuelles1.png", 0, 0);
            
            texturaRegionCielo = BitmapTextureAtlasTextureRegionFactory.createFromAsset(scenePlayTextureAtlas2, base, "FondoMuelles2.png", 0, 0);
            texturaRegionMontanas = BitmapTextureAtlasTextureRegionFactory.createFromAsset(scenePlayTextureAtlas3, base, "FondoMuelles3.png", 0, 0);
        }
        
        // Sprite positions are centres, so a sprite at half the camera width and height with the
        // full camera size covers the whole view.
        final Sprite spriteFondoCielo =  new Sprite (pantalla.getCamaraAncho()/2.0f, pantalla.getCamaraAlto()/2.0f, pantalla.getCamaraAncho(), pantalla.getCamaraAlto(), texturaRegionCielo, base.getVertexBufferObjectManager()){
            @Override
    		protected void preDraw(GLState pGLState, Camera pCamera) {
            	// Turns on GL dithering before each draw of this sprite, which can soften colour
            	// banding in gradients.
            	pGLState.enableDither();
    			super.preDraw(pGLState, pCamera);
    		}
    	};
		
    	final Sprite spriteFondoEdificios =  new Sprite (pantalla.getCamaraAncho()/2.0f, pantalla.getCamaraAlto()/2.0f, pantalla.getCamaraAncho(), pantalla.getCamaraAlto(), texturaRegionEdificios, base.getVertexBufferObjectManager()){
            @Override
    		protected void preDraw(GLState pGLState, Camera pCamera) {
            	pGLState.enableDither();
    			super.preDraw(pGLState, pCamera);
    		}
    	};
    	
    	final Sprite spriteFondoMontanas =  new Sprite (pantalla.getCamaraAncho()/2.0f, pantalla.getCamaraAlto()/2.0f, pantalla.getCamaraAncho(), pantalla.getCamaraAlto(), texturaRegionMontanas, base.getVertexBufferObjectManager()){
            @Override
    		protected void preDraw(GLState pGLState, Camera pCamera) {
            	pGLState.enableDither();
    			super.preDraw(pGLState, pCamera);
    		}
    	};
		
		   
		    // Attach order is draw order: sky at the back, then mountains, then buildings on top.
		    // Factor 0 keeps the sky still. At 5 units per second, factor -4 shifts the mountains
		    // 20 units each second.
		    autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f,spriteFondoCielo));
		    // The caller's factors set each layer's speed relative to the background speed; a
		    // larger magnitude scrolls faster and the sign sets the direction.
		    autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(parallaxFactor1, spriteFondoMontanas));
	    	autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(parallaxFactor2, spriteFondoEdificios));
	    	
	    	// Installs the shared instance, so a later call on this object installs the same
	    	// background with its extra layers.
	    	esena.setBackground(autoParallaxBackground);
	    	
		   
	}

	/**
	 * Single-layer variant with nearest filtering. It uses imageLow in a 512 by 512 atlas on the
	 * smaller screen class, or image in a 1024 by 1024 atlas otherwise, and adds one camera-sized
	 * layer at parallaxFactor.
	 */
	@Override
	public void crearParallaxBackground(final Scene esena, AdministradorPantalla pantalla,BaseGameActivity base,String imageLow,String image, float parallaxFactor) {
		
		final int alto_sprite = 1024;
		
		if (pantalla.tamanoFisicoPantalla<= AdministradorPantalla.large && pantalla.getDensidad()<= 2.0){
			final BitmapTextureAtlas scenePlayTextureAtlas1 = new BitmapTextureAtlas( base.getTextureManager(), 512, 512, TextureOptions.NEAREST);
			scenePlayTextureAtlas1.load();
			
			final BitmapTextureAtlas scenePlayTextureAtlas2 = new BitmapTextureAtlas( base.getTextureManager(), 512, 512, TextureOptions.NEAREST);
			scenePlayTextureAtlas2.load();
			
	        // The low-resolution asset is placed at 0,0 and must fit within 512 by 512.
	        texturaRegionCielo = BitmapTextureAtlasTextureRegionFactory.createFromAsset(scenePlayTextureAtlas2, base, imageLow, 0, 0);
			
        }else{
        	final BitmapTextureAtlas scenePlayTextureAtlas1 = new BitmapTextureAtlas( base.getTextureManager(), alto_sprite, alto_sprite, TextureOptions.NEAREST);
			scenePlayTextureAtlas1.load();
			
			final BitmapTextureAtlas scenePlayTextureAtlas2 = new BitmapTextureAtlas( base.getTextureManager(), alto_sprite, alto_sprite, TextureOptions.NEAREST);
			scenePlayTextureAtlas2.load();
			
            texturaRegionCielo = BitmapTextureAtlasTextureRegionFactory.createFromAsset(scenePlayTextureAtlas2, base, image, 0, 0);
        }
		
		
		final Sprite spriteFondo =  new Sprite (pantalla.getCamaraAncho()/2.0f, pantalla.getCamaraAlto()/2.0f, pantalla.getCamaraAncho(), pantalla.getCamaraAlto(), texturaRegionCielo, base.getVertexBufferObjectManager()){
            @Override
    		protected void preDraw(GLState pGLState, Camera pCamera) {
            	pGLState.enableDither();
    			super.preDraw(pGLState, pCamera);
    		}
    	};
    	
		// Appended to the shared background, so after the three-layer method it becomes a fourth
		// layer drawn on top.
		autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(parallaxFactor,spriteFondo));
		esena.setBackground(autoParallaxBackground);
    	
	}

	

}
