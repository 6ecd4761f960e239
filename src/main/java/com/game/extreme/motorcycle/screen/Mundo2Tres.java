/*
 * Sets up one game level, screen id 8, on top of Mundo. It loads rider and motorcycle textures at
 * a resolution picked from screen size and density, then spreads scenery and truck images over two
 * more atlases. All regions go into one map keyed by file name, which get serves as the
 * ITextureProvider lookup. cargaEsenaRUBE builds the physics scene from mundo2tres. impExtra then
 * registers a delayed trigger that looks up the truck, the front wheel and a body by name and
 * switches that body to dynamic on contact. liberarRecursos unloads the three atlases and clears
 * the map.
 */
package com.game.extreme.motorcycle.screen;

import android.util.Log;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.game.extreme.motorcycle.R;
import com.game.extreme.motorcycle.control.imp.MotorcycleControlMusicaPantallaImp;
import com.game.extreme.motorcycle.rube.RubeScene;
import com.game.extreme.motorcycle.util.AdministradorPantalla;

import java.io.IOException;
import java.util.HashMap;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.rubeloader.ITextureProvider;
import org.andengine.input.sensor.orientation.OrientationData;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.debug.Debug;

import rube.parse.Parse2;

public class Mundo2Tres extends Mundo implements ITextureProvider {
	private BuildableBitmapTextureAtlas atlasMoto;
	/**
	 * atlasPartesCamiones holds the truck, its wheel, the trailer, the crane and the cloud, so
	 * those images stay out of the scenery atlas.
	 */
	private BuildableBitmapTextureAtlas atlasPartesPantalla, atlasPartesCamiones;
	private HashMap<String, ITextureRegion> mTexturesMap = new HashMap<String, ITextureRegion>();
	/**
	 * Stays null until the impExtra timer fires; it is used only by the per-frame check registered
	 * there.
	 */
	Body bodyCarroDos;
	Sprite activaCamion;
	private int idPantalla = 8;
	
	@Override
	public EngineOptions onCreateEngineOptions() {
		return super.onCreateEngineOptions();
	}
	
	@Override
	protected void onCreateResources() throws IOException {
		super.onCreateResources();
	}
	/**
	 * Every load has to happen before the three build calls at the end, because building places
	 * the queued bitmaps in each atlas.
	 */
	protected void cargadoRecursosCompleto() throws IOException {
		isMusica = getIntent().getExtras().getBoolean("musica");

		// Both tests must pass for the 512 atlas. For example, a table7-sized screen at density
		// 2.0 still qualifies, while density 2.5 takes the 1024 branch.
		if (adminPantalla.tamanoFisicoPantalla <= AdministradorPantalla.table7
				&& adminPantalla.getDensidad() <= 2.0F) {

			atlasMoto = new BuildableBitmapTextureAtlas(getTextureManager(),  512, 512, TextureOptions.BILINEAR);
			// The folder is dropped from the key, so "motoRojaBajaResolucion/chasis2.png" and the
			// gfx/ "chasis2.png" share one key. The factory's base path is static, and this branch
			// does not set it.
			loadAndStore2("motoRojaBajaResolucion/chasis2.png", "chasis2.png");
			loadAndStore2("motoRojaBajaResolucion/llantaDelantera2.png","llantaDelantera2.png");
			loadAndStore2("motoRojaBajaResolucion/llantaTrasera2.png","llantaTrasera2.png");
			loadAndStore2("motoRojaBajaResolucion/suspencionParteBaja2.png","suspencionParteBaja2.png");
			loadAndStore2("motoRojaBajaResolucion/suspencionTraseraParteDeFrente.png","suspencionTraseraParteDeFrente.png");
			loadAndStore2("motoRojaBajaResolucion/suspencionTraseraParteDeFondo.png","suspencionTraseraParteDeFondo.png");
			loadAndStore2("motoRojaBajaResolucion/anteBrazo4.png", "anteBrazo4.png");
			loadAndStore2("motoRojaBajaResolucion/botas4.png", "botas4.png");
			loadAndStore2("motoRojaBajaResolucion/brazo4.png", "brazo4.png");
			loadAndStore2("motoRojaBajaResolucion/casco4.png", "casco4.png");
			loadAndStore2("motoRojaBajaResolucion/pierna4.png", "pierna4.png");
			loadAndStore2("motoRojaBajaResolucion/tronco4.png", "tronco4.png");

		} else {

			// The base path is set after the atlas is created but before any load, which is the
			// only point where it matters.
			atlasMoto = new BuildableBitmapTextureAtlas(getTextureManager(),  1024, 1024, TextureOptions.BILINEAR);
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
			loadAndStore2("chasis2.png", "chasis2.png");
			loadAndStore2("llantaDelantera2.png", "llantaDelantera2.png");
			loadAndStore2("llantaTrasera2.png", "llantaTrasera2.png");
			loadAndStore2("suspencionParteBaja2.png", "suspencionParteBaja2.png");
			loadAndStore2("suspencionTraseraParteDeFrente.png","suspencionTraseraParteDeFrente.png");
			loadAndStore2("suspencionTraseraParteDeFondo.png","suspencionTraseraParteDeFondo.png");
			loadAndStore2("anteBrazo4.png", "anteBrazo4.png");
			loadAndStore2("botas4.png", "botas4.png");
			loadAndStore2("brazo4.png", "brazo4.png");
			loadAndStore2("casco4.png", "casco4.png");
			loadAndStore2("pierna4.png", "pierna4.png");
			loadAndStore2("tronco4.png", "tronco4.png");
		}

		atlasPartesPantalla = new BuildableBitmapTextureAtlas(getTextureManager(), 1024, 1024,TextureOptions.BILINEAR);
		atlasPartesCamiones = new BuildableBitmapTextureAtlas(getTextureManager(), 1024, 1024,TextureOptions.BILINEAR);
		// Set again so the scenery and truck loads resolve under gfx/ whichever branch ran.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		loadAndStore("placaSostenFrente.png");
		loadAndStore("placaSostenTras.png");
		loadAndStore("spriteDiamante.png");
		loadAndStore("VigaSosten.png");
		// Calls can be mixed in any order, because each loader method names its own atlas.
		loadAndStoreCamiones("gruaDeConstruccionIzquierda.png");
		loadAndStore("bajando.png");
		loadAndStore("Subiendo.png");
		loadAndStore("banderaDeMetaCruzada.png");
		loadAndStore("engrane.png");
		loadAndStore("doce.png");
		loadAndStoreCamiones("Nube2.png");


		// The truck body and its wheel are separate regions, so the scene can place them as
		// separate images.
		loadAndStoreCamiones("CamionCargaSinLlantas.png");// Camion
		loadAndStoreCamiones("llantaCamion.png"); // llantaCamion
		loadAndStoreCamiones("carretaConContenedor.png");
 
		// Builder arguments are border 0, spacing 0 and padding 1. A failing build skips the
		// builds and loads after it, and the exception is only logged.
		try {
			atlasPartesPantalla.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			atlasPartesPantalla.load();
			atlasPartesCamiones.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0,0, 1));
			atlasPartesCamiones.load();
			atlasMoto.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			atlasMoto.load();
		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}
	}
	/**
	 * Same as loadAndStore but targets atlasPartesCamiones; it is keyed by pName, so scenery and
	 * truck images must not share a file name.
	 */
	protected void loadAndStoreCamiones(final String pName) {
		ITextureRegion texture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasPartesCamiones, this, pName);
		mTexturesMap.put(pName, texture);
	}
	protected void loadAndStore(final String pName) {
		ITextureRegion texture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasPartesPantalla, this, pName);
		mTexturesMap.put(pName, texture);
	}
	/**
	 * Adds to atlasMoto and keys by nameSearch, so both resolution branches expose identical
	 * names.
	 */
	protected void loadAndStore2(final String pName, final String nameSearch) {
		ITextureRegion texture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasMoto, this, pName);
		mTexturesMap.put(nameSearch, texture);
	}
	@Override
	protected Scene onCreateScene() {
		return super.onCreateScene();
	}
	@Override
	public synchronized void onGameCreated() {
		mcMusicaPantallaImp = new MotorcycleControlMusicaPantallaImp();
	}
	/**
	 * The base loader receives 27.0f and 37.0f. The timer starts after that call, so the log
	 * counts only the scene, Parse2 and parallax setup.
	 */
	protected void cargaEsenaRUBE(float velocidadMaxima, float torque) throws IOException {
		super.cargaEsenaRUBE(27.0f, 37.0f);
		long s = System.currentTimeMillis();
		rubeScene = new RubeScene(this, getResources(),	getEngine().getVertexBufferObjectManager(),	R.raw.mundo2tres);
		parse = new Parse2(rubeScene, getEngine().getVertexBufferObjectManager(), getResources());
		// Four rising values for this level, larger than the set Mundo2Dos passes.
		parse.setDistancias(new int[] { 20, 70, 120, 180 });
		motorcycleControlParallaxImp.crearParallaxBackground(rubeScene, adminPantalla,	this, -3.0f, -10.0f);

		long final_ = System.currentTimeMillis();
		Log.i("tan", "FINALIZA CARGA = " + (final_ - s));
	}

	@Override
	public void onOrientationAccuracyChanged(OrientationData pOrientationData) {}
	@Override
	public void onOrientationChanged(OrientationData pOrientationData) {}
	/**
	 * The lookups run inside the callback, 3 seconds after registration, rather than when impExtra
	 * is called.
	 */
	@Override
	protected void impExtra() {
		// After 3 seconds, the truck body becomes dynamic once the truck sprite touches the front wheel
		TimerHandler timer = new TimerHandler(3, false, new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				// Names must match images and bodies defined in the mundo2tres scene. llanta is an
				// inherited field that is assigned here.
				activaCamion = (Sprite) rubeScene.rubeDef.getImageByName("img_camion");
				llanta = (Sprite) rubeScene.rubeDef.getImageByName("img_llantaDelantera");
				bodyCarroDos = rubeScene.rubeDef.getBodyByName("body_carro_dos");
				Log.i("tan", "EXTRAS");
				// Registered once and never unregistered, so the contact test runs on every frame
				// for the rest of the scene. setType is called again on each frame the sprites
				// overlap.
				IUpdateHandler timer = new IUpdateHandler() {
					public void reset() {}
					public void onUpdate(float pSecondsElapsed) {
						if (activaCamion.collidesWith(llanta)) {
							bodyCarroDos.setType(BodyDef.BodyType.DynamicBody);
						}
					}
				};
				scene.registerUpdateHandler(timer);
			}
		});
		// Registered on the same scene that later receives the per-frame handler.
		scene.registerUpdateHandler(timer);
	}
	@Override
	public void cargarMundo() {
		pantallaJuego = Mundo2Tres.class;
	}
	@Override
	public ITextureRegion get(String pFileName) {
		// Returns null for names not loaded here, and for all names after liberarRecursos.
		return mTexturesMap.get(pFileName);
	}
	@Override
	protected int getIdPantallaActual() {
		return this.idPantalla;
	}
	@Override
	protected void liberarRecursos() {
		// This class loads no font, so there are only the three atlases and the map to release. An
		// exception in any step skips the remaining ones and is discarded.
		try {
			if(atlasMoto!=null)
				atlasMoto.unload();
			if(atlasPartesPantalla!=null)
				atlasPartesPantalla.unload();
			if(atlasPartesCamiones!=null)
				atlasPartesCamiones.unload();	
			if(mTexturesMap!=null)
				mTexturesMap.clear();
		} catch (Exception e) {}

	}
}
