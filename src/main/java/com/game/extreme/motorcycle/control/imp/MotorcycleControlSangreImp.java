/*
 * Loads a six-frame blood animation once and plays it at a given scene position when a run ends.
 * cargaImagenes must run first, because mostrarSangre uses the sprite it creates. The sprite is
 * attached to the scene only on its first display and is passed to Util.desactivarSprite again one
 * second after each display.
 */
package com.game.extreme.motorcycle.control.imp;

import com.game.extreme.motorcycle.control.MotorcycleControlSangre;
import com.game.extreme.motorcycle.util.AdministradorPantalla;
import com.game.extreme.motorcycle.util.Util;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.debug.Debug;

public class MotorcycleControlSangreImp implements MotorcycleControlSangre {

	public AnimatedSprite spriteSangre;
	private boolean hasParent = false;
	
	@Override
	public void cargaImagenes(AdministradorPantalla pantalla,BaseGameActivity base) {
		BuildableBitmapTextureAtlas mBitmapTextureAtlas = new BuildableBitmapTextureAtlas(base.getTextureManager(), 512, 128, TextureOptions.NEAREST);

		// CARGANDO LA IMAGEN DE SANGRE
		TiledTextureRegion mSangreTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlas, base, "pantallas/"+"sangre.png",6,1);
		// The square sprite's side is 5% of the camera width divided by the scale; for example,
		// width 800 and scale 2 give 20 px.
		float temp_ancho = pantalla.getCamaraAncho()*(1.0f/pantalla.getEscalaAplicada()) *0.05f;
		float temp_alto = temp_ancho;

		try{
		    // Packing failures are only logged, and the sprite is still built from the region
		    // afterwards.
		    mBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 1));
		    mBitmapTextureAtlas.load();
		} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e){
		    Debug.e(e);
		}

		spriteSangre = new AnimatedSprite(100,100, temp_ancho, temp_alto,mSangreTextureRegion , base.getVertexBufferObjectManager());

		// Stays deactivated until mostrarSangre activates it.
		Util.desactivarSprite(spriteSangre);
	}

	@Override
	public synchronized void mostrarSangre(final Scene scene, float posX, float posY, boolean relacionFinPartida) {
		if(relacionFinPartida){

			// hasParent keeps the sprite from being attached to the scene more than once across
			// calls.
			if(!hasParent){
				hasParent=true;
				scene.attachChild(spriteSangre);
			}
			Util.activarSprite(spriteSangre);
			spriteSangre.setPosition(posX, posY);

			// Shows each frame for 100 ms, cycling through the six tiles every 600 ms until the
			// one-second timer below deactivates the sprite.
			spriteSangre.animate(100);

			TimerHandler timer = new TimerHandler(1f, false,
							new ITimerCallback() {
								public void onTimePassed(
										final TimerHandler pTimerHandler) {

									Util.desactivarSprite(spriteSangre);
								}
					});

			scene.registerUpdateHandler(timer);
		}
	}



}
