/*
 * Shows a full-screen splash image in a fixed-landscape AndEngine activity, starts the game audio
 * through the shared ResourceManager, and after two seconds opens AdminMenu with a "musica" extra.
 * The engine calls onCreateEngineOptions, onCreateResources and onCreateScene in that order, so
 * the screen helper built in the first supplies the camera size that the scene uses. Once the
 * timer fires, the isSalir flag makes the activity finish on its next resume and stops onResume
 * and onStop from touching the music.
 */
package com.game.extreme.motorcycle.component;

import android.content.Intent;
import android.view.KeyEvent;

import com.game.extreme.motorcycle.admin.AdminMenu;
import com.game.extreme.motorcycle.util.AdministradorPantalla;

import java.io.IOException;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.ui.activity.SimpleBaseGameActivity;

import test.ResourceManager;

public class Splash extends SimpleBaseGameActivity
{
	private Scene scene;
	private TextureRegion splashTexture;
	private BitmapTextureAtlas splashTextureAtlas;
	/**
	 * Set once the menu activity has been started, and never cleared afterwards.
	 */
	private boolean isSalir = false;

	private AdministradorPantalla adminPantalla;

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.andengine.ui.activity.BaseGameActivity#onCreateEngineOptions()
	 */
	@Override
	public EngineOptions onCreateEngineOptions()
	{
		// Created here because this is the first lifecycle callback and onCreateScene later reads
		// the camera width and height from it.
		adminPantalla = new AdministradorPantalla(this, false, false);

		EngineOptions eo = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(
				adminPantalla.getCamaraAncho(), adminPantalla.getCamaraAlto()), adminPantalla.getZoomCamera());

		// Enables the engine's music and sound support, which the audio loading and playback in
		// onCreateScene depend on.
		eo.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);

		return eo;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.andengine.ui.activity.BaseGameActivity#onCreateResources()
	 */
	@Override
	protected void onCreateResources() throws IOException
	{
		// cargamos textura
		splashTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 1024, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		splashTextureAtlas.load();
		// The image is placed at the atlas origin (0, 0), so it must fit inside the 1024x512
		// atlas.
		splashTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(splashTextureAtlas, this,
				"gfx/splash/splashInicialJuegoAltaResolucion.png", 0, 0);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.andengine.ui.activity.SimpleBaseGameActivity#onCreateScene()
	 */
	@Override
	protected Scene onCreateScene()
	{
		mEngine.registerUpdateHandler(new FPSLogger());

		scene = new Scene();

		// The sprite is placed at half the camera width and height and given the full camera size,
		// so it is centred and covers the whole camera.
		Sprite splash = new Sprite(adminPantalla.getCamaraAncho() / 2.0f, adminPantalla.getCamaraAlto() / 2.0f,
				adminPantalla.getCamaraAncho(), adminPantalla.getCamaraAlto(), splashTexture, this.getVertexBufferObjectManager())
		{
			@Override
			protected void preDraw(final GLState pGLState, final Camera pCamera)
			{
				// Turns on GL dithering right before this sprite is drawn.
				pGLState.enableDither();
				super.preDraw(pGLState, pCamera);
			}
		};
		scene.attachChild(splash);
		// The timer is registered on the scene, so it counts scene update time and starts once the
		// scene is running.
		callMenu(2);
		ResourceManager.getInstance().loadGameAudio(this);
		ResourceManager.getInstance().musicPlay(this);
		return scene;
	}

	private void callMenu(final float sec)
	{
		// A one-shot timer, since auto-reset is false.
		TimerHandler splash = new TimerHandler(sec, false, new ITimerCallback()
		{
			public void onTimePassed(TimerHandler pTimerHandler)
			{
				Intent intent = new Intent(Splash.this, AdminMenu.class);
				intent.putExtra("musica", true);
				// Set before the menu starts, so the later onStop leaves the music playing and the
				// next onResume finishes this activity.
				isSalir = true;
				startActivity(intent);

			}
		});
		scene.registerUpdateHandler(splash);
	}

	@Override
	protected void onResume()
	{
		// When the user returns here after the menu was opened, the splash closes instead of
		// showing again.
		if ( isSalir )
		{
			finish();
		}
		if ( ResourceManager.getInstance().canPlay() && !isSalir )
		{
			ResourceManager.getInstance().musicPlay();
		}
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onStop()
	{
		// Pauses the music only while the splash is still active, not after the menu has been
		// launched.
		if ( ResourceManager.getInstance().canPause() && !isSalir ) ResourceManager.getInstance().pauseMusic();
		super.onStop();
	}

	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent)
	{
		// Returns false for every key and does not call the superclass handler.
		return false;
	}

	@Override
	protected void onDestroy()
	{
		// Calls clear on the shared ResourceManager when this activity is destroyed.
		ResourceManager.getInstance().clear();
		super.onDestroy();
	}
}
