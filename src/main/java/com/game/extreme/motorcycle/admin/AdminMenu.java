/*
 * Runs the game's main menu as an AndEngine activity. The engine options and the parallax
 * background come first, and a one-shot 0.25 s timer then loads the button textures
 * (cargaCompleta) and builds the buttons (colocarBotones). The play and credits buttons enlarge
 * while pressed, play a click sound, and on release start SelectorMundos or Creditos after a short
 * delay guarded by blockGo. Two sprites at the same spot stand for music on and music off; a
 * release on one toggles ResourceManager's music, and the hidden sprite takes over the visible
 * state and the touch area. isSalir tells onPause whether the activity is leaving for another menu
 * screen, in which case music keeps playing.
 */
package com.game.extreme.motorcycle.admin;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

import com.game.extreme.motorcycle.control.imp.MotorcycleControlParallaxImp;
import com.game.extreme.motorcycle.util.AdministradorPantalla;
import com.game.extreme.motorcycle.util.AdmobUtils;
import com.game.extreme.motorcycle.util.Util;

import java.io.IOException;
import java.util.HashMap;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.rubeloader.ITextureProvider;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.debug.Debug;

import test.ResourceManager;

public class AdminMenu extends SimpleBaseGameActivity implements ITextureProvider,
		IOnSceneTouchListener, IOnAreaTouchListener {

	private AdministradorPantalla administradorPantalla;

	private BuildableBitmapTextureAtlas mBitmapTextureAtlas;

	private AdmobUtils admobUtils = new AdmobUtils();

	/**
	 * Texture regions keyed by asset name, filled by loadAndStore and read through get(); a name
	 * that was never stored yields null.
	 */
	private HashMap<String, ITextureRegion> mTexturesMap = new HashMap<String, ITextureRegion>();

	private MotorcycleControlParallaxImp motorcycleControlParallaxImp;

	private Scene scene;

	private Sprite botonJugar;

	private Sprite creditosSprite;

	private Sprite sonidoSprite; 

	public TextureRegion textureBotonJugar;

	public TextureRegion textureBotonCreditos;

	public TextureRegion textureBotonMusica;
	
	public TextureRegion textureBotonSinMusica;

	public Creditos creditos;

	/**
	 * Set just before another screen is started so onPause leaves the music running; onResume
	 * clears it again.
	 */
	private boolean isSalir = false;

	private BuildableBitmapTextureAtlas atlasSinSonido;

	private BuildableBitmapTextureAtlas mBitmapTextureAtlasOpciones;
	
	private Sprite sinSonidoSprite;
	

	@Override
	public EngineOptions onCreateEngineOptions() {
		// Supplies the camera width, height and zoom camera used both for the engine options here
		// and for all button sizes and positions in colocarBotones.
		administradorPantalla = new AdministradorPantalla(this, false, false);
		// Colocar la pantalla completa en la camara
		EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(
						administradorPantalla.getCamaraAncho(),
						administradorPantalla.getCamaraAlto()),
				administradorPantalla.getZoomCamera());

		// Lets the engine create music, which the ResourceManager music calls rely on.
		engineOptions.getAudioOptions().setNeedsMusic(true);
		return engineOptions;
	}

	@Override
	protected void onCreateResources() {
		// All later asset paths such as "EsenaConfiguracion/sonido.png" resolve under gfx/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// Created here because onCreateScene uses it to build the background right after
		// resources.
		this.motorcycleControlParallaxImp = new MotorcycleControlParallaxImp();
	}

	/**
	 * Runs on the update thread from the timer in onCreateScene, so the texture fields are null
	 * until the timer has fired.
	 */
	private void cargaCompleta() throws IOException {

		// The plain atlases are loaded immediately and hold the play and credits regions that
		// Util.crearTextureRegion places in them.
		final BitmapTextureAtlas mBitmapTextureAtlasBotones = new BitmapTextureAtlas(
				this.getTextureManager(), 512,
				512, TextureOptions.BILINEAR);
		mBitmapTextureAtlasBotones.load();

		final BitmapTextureAtlas texturaCreditos = new BitmapTextureAtlas(
				this.getTextureManager(), 512,
				512, TextureOptions.BILINEAR);
		texturaCreditos.load();
		
	    // Buildable atlases must get all their regions before build(); the music icons go into two
	    // separate atlases, and mBitmapTextureAtlas is the one loadAndStore later adds to.
	    mBitmapTextureAtlas = new BuildableBitmapTextureAtlas(getTextureManager(),
	    		1024, 1024, TextureOptions.BILINEAR);
		
	    mBitmapTextureAtlasOpciones = new BuildableBitmapTextureAtlas(getTextureManager(),
	    		512, 512, TextureOptions.BILINEAR);
	    
	    atlasSinSonido = new BuildableBitmapTextureAtlas(getTextureManager(),
	    		512, 512, TextureOptions.BILINEAR);
	    
	     textureBotonMusica = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasOpciones, this,
							"EsenaConfiguracion/sonido.png");
		
	     textureBotonSinMusica = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(atlasSinSonido, this,
							"EsenaConfiguracion/sinSonido.png");
		
		
		// 1 = castellano
		if (Util.verificaIdioma() == Util.ESPANOL) {
			// The play and credits images depend on the device language: the Spanish files when
			// verificaIdioma returns Util.ESPANOL, the English ones otherwise.
			textureBotonJugar = Util.crearTextureRegion(mBitmapTextureAtlasBotones, this,"EsenaConfiguracion/","jugar.png");
		} else {
			// Ingles
			textureBotonJugar = Util.crearTextureRegion(mBitmapTextureAtlasBotones, this,"EsenaConfiguracion/","play.png");
		}

		if (Util.verificaIdioma() == Util.ESPANOL) {
			textureBotonCreditos = Util.crearTextureRegion(texturaCreditos,
					this, "EsenaConfiguracion/", "creditos.png");
		} else {
			// Ingles
			textureBotonCreditos = Util.crearTextureRegion(texturaCreditos,
					this, "EsenaConfiguracion/", "credits.png");
		}
		
		
		
		/*								Construir la textura                */

        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
      
        // Each atlas is packed with 1 px padding around every region and then loaded; since all
        // three share one try block, a build failure skips the atlases after it and is only
        // logged.
        try {
        	
		 mBitmapTextureAtlas
				.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
		 mBitmapTextureAtlas.load();
		 
		 mBitmapTextureAtlasOpciones
			.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
         mBitmapTextureAtlasOpciones.load();

        		atlasSinSonido
        		.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
        		atlasSinSonido.load();
        		
		} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}

	}
	
	/**
	 * Failures are logged and the name is simply not added, so get(pName) keeps returning null for
	 * it.
	 */
	protected void loadAndStore(String pName) {
        try {

            final ITextureRegion region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas, this, pName);

            mTexturesMap.put(pName, region);

        } catch (final Exception e) {
            Log.e("tan", e.getMessage());
        }
    }

	@Override
	protected Scene onCreateScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());
		scene = new Scene();
		// Scene touches only reset button scales; see onSceneTouchEvent.
		scene.setOnSceneTouchListener(this);
		// Colocar el mapa de fondo
		administradorPantalla.getZoomCamera().setZoomFactor(
				1.0f);

		// The scene is returned with just this background; textures and buttons appear once the
		// one-shot timer below fires.
		motorcycleControlParallaxImp.crearParallaxBackground(scene,
				administradorPantalla, this, "menuLow.png",
				"menu1.png", 0.0f);

		// Cargar texturas y botones tras un breve retardo
		final TimerHandler timer = new TimerHandler(0.25f, false,
				new ITimerCallback() {

					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {

						try {
							cargaCompleta();
							colocarBotones();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				});
		// A non-repeating timer, so loading and button creation happen once per scene.
		this.scene.registerUpdateHandler(timer);

		return this.scene;
	}

	@Override
	public synchronized void onGameCreated() {
		super.onGameCreated();
	}

	private void colocarBotones() {
		// With a camera of 800x480, the play button is 192 px square at (666.7, 360); credits come
		// out at about 137 px and y = 240, sound at 120 px and y = 120, all in the same column at
		// 5/6 of the width.
		float anchoSpriteJugar = administradorPantalla.getCamaraAlto() / 2.5f;
		float altoSpriteJugar = administradorPantalla.getCamaraAlto() / 2.5f;

		float xJugar = (administradorPantalla.getCamaraAncho() / 2.0f) + (administradorPantalla.getCamaraAncho() / 3.0f);
		float yJugar = (administradorPantalla.getCamaraAlto() / 2.0f) + (administradorPantalla.getCamaraAlto() / 4.0f);

		botonJugar = new Sprite(xJugar, yJugar, anchoSpriteJugar,
				altoSpriteJugar, this.textureBotonJugar,
				getVertexBufferObjectManager()) {

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// Press enlarges to 1.2 and plays the click; release shrinks back and acts.
				// Returning true consumes every event.
				switch (pSceneTouchEvent.getAction()) {

				case TouchEvent.ACTION_DOWN:
					setScale(1.2f);
					ResourceManager.getInstance().playClickBoton();
					break;

				case TouchEvent.ACTION_UP:
					setScale(1.0f);

					// Repeated releases are absorbed by blockGo inside irMenuMundos.
					irMenuMundos();

					break;

				default:
					break;

				}
				return true;
			}

		};

		// Attaching makes the sprite visible, while registering the touch area makes it receive
		// onAreaTouched; both steps are needed.
		this.scene.attachChild(botonJugar);
		this.scene.registerTouchArea(botonJugar);

		// Boton Creditos
		anchoSpriteJugar = administradorPantalla.getCamaraAlto() / 3.5f;
		altoSpriteJugar = administradorPantalla.getCamaraAlto() / 3.5f;

		xJugar = (administradorPantalla.getCamaraAncho() / 2.0f) + (administradorPantalla.getCamaraAncho() / 3.0f);
		yJugar = (administradorPantalla.getCamaraAlto() / 2.0f);

		creditosSprite = new Sprite(xJugar, yJugar, anchoSpriteJugar,
				altoSpriteJugar, this.textureBotonCreditos,
				getVertexBufferObjectManager()) {

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {

				case TouchEvent.ACTION_DOWN:
					
					setScale(1.2f);
					ResourceManager.getInstance().playClickBoton();
					break;

				case TouchEvent.ACTION_UP:
					setScale(1.0f);
					irCredidos();
					break;

				default:
					break;

				}
				return true;
			}

		};

		this.scene.attachChild(creditosSprite);
		this.scene.registerTouchArea(creditosSprite);

		// Boton sonido
		xJugar = (administradorPantalla.getCamaraAncho() / 2.0f) + (administradorPantalla.getCamaraAncho() / 3.0f);
		yJugar = (administradorPantalla.getCamaraAlto() / 2.0f) - (administradorPantalla.getCamaraAlto() / 4.0f);

		anchoSpriteJugar = administradorPantalla.getCamaraAlto() / 4.0f;
		altoSpriteJugar = administradorPantalla.getCamaraAlto() / 4.0f;
		 

		// sonidoSprite and sinSonidoSprite share position and size; at any time only one of them
		// is meant to be visible and registered for touches.
		sonidoSprite = new Sprite(xJugar, yJugar, anchoSpriteJugar,
				altoSpriteJugar, this.textureBotonMusica,getVertexBufferObjectManager()) {

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {

				case TouchEvent.ACTION_DOWN:
					setScale(1.2f);
					ResourceManager.getInstance().playClickBoton();
					break;

				case TouchEvent.ACTION_UP:
					setScale(1.0f);

					// Turning music off here also stores "no" under musica_activada; turning it on
					// from this sprite only changes ResourceManager's flag.
					if (ResourceManager.getInstance().isMusica) {
						ResourceManager.getInstance().isMusica = false;
						ResourceManager.getInstance().pauseMusic();
						Util.guardarPreferencia("musica_activada", "no", AdminMenu.this);

					} else {
						ResourceManager.getInstance().musicPlay();
						ResourceManager.getInstance().isMusica = true;
					}

					
					// Hides this sprite and removes its touch area, then shows and registers the
					// other one, so the next tap reaches the opposite toggle.
					sonidoSprite.setIgnoreUpdate(true);
					sonidoSprite.setCullingEnabled(true);
					sonidoSprite.setVisible(false);

					scene.unregisterTouchArea(sonidoSprite);

					sinSonidoSprite.setIgnoreUpdate(false);
					sinSonidoSprite.setCullingEnabled(false);
					sinSonidoSprite.setVisible(true);

					scene.registerTouchArea(sinSonidoSprite);

					break;

				default:
					break;

				}
				return true;
			}

		};

		
		/*
		 * 
		 * 				Sin Sonido
		 * 
		 * */

		sinSonidoSprite = new Sprite(xJugar, yJugar, anchoSpriteJugar,
				altoSpriteJugar, this.textureBotonSinMusica,getVertexBufferObjectManager()) {

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {

				case TouchEvent.ACTION_DOWN:
					setScale(1.2f);
					ResourceManager.getInstance().playClickBoton();
					break;

				case TouchEvent.ACTION_UP:
					setScale(1.0f);


					// Mirror of the sound sprite's toggle: here it is the turning-on branch that
					// stores "yes" in the preference.
					if (ResourceManager.getInstance().isMusica) {
						ResourceManager.getInstance().isMusica = false;
						ResourceManager.getInstance().pauseMusic();
					} else {
						ResourceManager.getInstance().isMusica = true;
						ResourceManager.getInstance().musicPlay();
						Util.guardarPreferencia("musica_activada","yes", 
						AdminMenu.this);
					}

					
					sinSonidoSprite.setIgnoreUpdate(true);
					sinSonidoSprite.setCullingEnabled(true);
					sinSonidoSprite.setVisible(false);

					scene.unregisterTouchArea(sinSonidoSprite);

					sonidoSprite.setIgnoreUpdate(false);
					sonidoSprite.setCullingEnabled(false);
					sonidoSprite.setVisible(true);

					scene.registerTouchArea(sonidoSprite);

					break;

				default:
					break;

				}
				return true;
			}

		};

		
		
		// Both sprites are attached, but neither touch area is registered yet; the preference
		// check below decides which becomes visible and touchable.
		scene.attachChild(sinSonidoSprite);
		scene.attachChild(sonidoSprite);

		
		String valor = Util.recuperarPreferencia("musica_activada",AdminMenu.this);
		

		// "valorpordefecto" is handled like "yes" and additionally stores "yes", so the music-on
		// sprite is shown in both cases.
		if (valor.equalsIgnoreCase("valorpordefecto")) {

			Util.guardarPreferencia("musica_activada", "yes", AdminMenu.this);

			sonidoSprite.setIgnoreUpdate(true);
			sonidoSprite.setCullingEnabled(true);
			sonidoSprite.setVisible(true);

			scene.unregisterTouchArea(sinSonidoSprite);

			sinSonidoSprite.setIgnoreUpdate(false);
			sinSonidoSprite.setCullingEnabled(false);
			sinSonidoSprite.setVisible(false);

			scene.registerTouchArea(sonidoSprite);
			
		} else if (valor.equalsIgnoreCase("yes")) {

			

			sonidoSprite.setIgnoreUpdate(true);
			sonidoSprite.setCullingEnabled(true);
			sonidoSprite.setVisible(true);

			scene.unregisterTouchArea(sinSonidoSprite);

			sinSonidoSprite.setIgnoreUpdate(false);
			sinSonidoSprite.setCullingEnabled(false);
			sinSonidoSprite.setVisible(false);

			scene.registerTouchArea(sonidoSprite);
			
		} else {

			// Any other stored value, such as "no", shows and registers the music-off sprite
			// instead.
			sonidoSprite.setIgnoreUpdate(false);
			sonidoSprite.setCullingEnabled(false);
			sonidoSprite.setVisible(false);

			scene.unregisterTouchArea(sonidoSprite);

			sinSonidoSprite.setIgnoreUpdate(true);
			sinSonidoSprite.setCullingEnabled(true);
			sinSonidoSprite.setVisible(true);

			scene.registerTouchArea(sinSonidoSprite);
			
			

		}
		
	}

	/** Set while a screen start is pending, so repeated taps start it once. */
	private boolean blockGo = false;

	private void irCredidos() {
		// The credits screen starts 0.5 s after release. Taps while a start is pending are
		// dropped.
		if (blockGo) {
			return;
		}
		blockGo = true;
		// Clearing blockGo inside the callback allows a new start only once this one has fired.
		final TimerHandler timer = new TimerHandler(0.5f, false,
				new ITimerCallback() {

					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {

						Intent ir = new Intent(AdminMenu.this, Creditos.class);
						blockGo = false;
						isSalir = true;
						startActivity(ir);

					}
				});
		this.scene.registerUpdateHandler(timer);

	}

	/**
	 * Same guard as irCredidos, with a shorter 0.25 s delay before the world selector starts.
	 */
	private void irMenuMundos() {
		if (blockGo) {
			return;
		}
		blockGo = true;
		final TimerHandler timer = new TimerHandler(0.25f, false,
				new ITimerCallback() {

					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {

						Intent ir = new Intent(AdminMenu.this, SelectorMundos.class);
						blockGo = false;
						// Set before startActivity so the onPause that follows keeps the music
						// playing.
						isSalir = true;
						startActivity(ir);

					}
				});
		this.scene.registerUpdateHandler(timer);

	}
	
	public Scene getScene() {
		return scene;
	}

	public void setScene(Scene scene) {
		this.scene = scene;
	}

	/**
	 * Lookup for names added through loadAndStore; unknown names return null.
	 */
	@Override
	public ITextureRegion get(String pFileName) {
		return mTexturesMap.get(pFileName);
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final ITouchArea pTouchArea, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {

		// Returns false and does nothing; the button sprites handle their own area touches.
		return false;
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// The buttons only exist after the delayed load, hence the null checks. Resetting scales
		// on any scene touch shrinks a button that was pressed but released elsewhere.
		if (this.botonJugar != null && creditosSprite != null && sonidoSprite!=null) {
			this.botonJugar.setScale(1.0f);
			creditosSprite.setScale(1.0f);
			sonidoSprite.setScale(1.0f);

		}
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Coming back to the menu counts as staying here, so the next pause stops music unless
		// another screen is started.
		isSalir = false;
		ResourceManager.getInstance().musicPlay();
		super.onResume();
	}

	@Override
	protected void onPause() {
		
		
		// Music pauses only when the activity is not leaving for Creditos or SelectorMundos.
		if (!isSalir) {
			ResourceManager.getInstance().pauseMusic();
		}
		super.onPause();
	}
	
	
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		 // Back closes the menu and is still passed to the superclass; every other key returns
		 // false unhandled.
		 if(pKeyCode == KeyEvent.KEYCODE_BACK){
			 finish();
		        return super.onKeyDown(pKeyCode, pEvent);
		       
		    }
		 return false;

	}
}
