/*
 * Prepares another game level: it loads a yellow rider and bike, at low or high resolution by
 * screen size and density, plus the dock and crane scenery into five texture atlases. It then
 * builds the scene from the raw resource mundo3cinco. Regions are stored in one map by file name
 * and served through get, so that map must be filled before the scene is built. impExtra adds one
 * per-frame handler per crate image, which calls ignorar with crate names while that image touches
 * the llanta entity. liberarRecursos unloads all five atlases and clears the map.
 */
package com.game.extreme.motorcycle.screen;

import android.util.Log;

import com.game.extreme.motorcycle.R;
import com.game.extreme.motorcycle.control.imp.MotorcycleControlMusicaPantallaImp;
import com.game.extreme.motorcycle.rube.RubeScene;
import com.game.extreme.motorcycle.util.AdministradorPantalla;

import java.io.IOException;
import java.util.HashMap;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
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

public class Mundo3Cinco extends Mundo implements ITextureProvider {

	private BuildableBitmapTextureAtlas atlasMoto;
	private BuildableBitmapTextureAtlas atlasPartesPantalla;
	/**
	 * atlasPartesPantalla2, atlasPartesMuelle and atlasPartesMuelle3 exist so the scenery can
	 * spread across several 1024x1024 textures, each packed separately.
	 */
	private BuildableBitmapTextureAtlas atlasPartesPantalla2;
	private BuildableBitmapTextureAtlas atlasPartesMuelle;
	private BuildableBitmapTextureAtlas atlasPartesMuelle3;
	/**
	 * Holds one region per key. Later puts with the same key replace earlier ones.
	 */
	private HashMap<String, ITextureRegion> mTexturesMap = new HashMap<String, ITextureRegion>();

	private int idPantalla = 15;

	@Override
	public EngineOptions onCreateEngineOptions() {
		return super.onCreateEngineOptions();
	}

	@Override
	protected void onCreateResources() throws IOException {
		super.onCreateResources();

	}

	@Override
	protected void cargadoRecursosCompleto() throws IOException {
		isMusica = getIntent().getExtras().getBoolean("musica");
		// Created before the resolution branch. It is only filled later, by loadAndStore3.
		atlasPartesMuelle = new BuildableBitmapTextureAtlas(
				getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		// Low resolution needs both a screen no larger than table7 and density at most 2. For
		// example, a density of 2.5 selects the 1024x1024 high-resolution atlas even on a small
		// screen.
		if ((adminPantalla.tamanoFisicoPantalla <= AdministradorPantalla.table7)
				&& (adminPantalla.getDensidad() <= 2f)) {
			atlasMoto = new BuildableBitmapTextureAtlas(getTextureManager(),
					512, 512, TextureOptions.BILINEAR);

			loadAndStore2("motoAmarillaBajaResolucion/chasisAmarillo.png",
					"chasisAmarillo.png");
			loadAndStore2(
					"motoAmarillaBajaResolucion/llantaDelanteraAmarilla.png",
					"llantaDelanteraAmarilla.png");
			loadAndStore2(
					"motoAmarillaBajaResolucion/llantaTraseraAmarilla.png",
					"llantaTraseraAmarilla.png");
			loadAndStore2(
					"motoAmarillaBajaResolucion/suspencionDelanteraAmarilla.png",
					"suspencionDelanteraAmarilla.png");
			loadAndStore2(
					"motoAmarillaBajaResolucion/suspencionTraseraAmarilla.png",
					"suspencionTraseraAmarilla.png");
			loadAndStore2(
					"motoAmarillaBajaResolucion/suspencionTraseraAmarilla2.png",
					"suspencionTraseraAmarilla2.png");
			loadAndStore2("motoAmarillaBajaResolucion/brazoAmarillo.png",
					"brazoAmarillo.png");
			loadAndStore2(
					"motoAmarillaBajaResolucion/anteBrazoAmarillo.png",
					"anteBrazoAmarillo.png");
			loadAndStore2("motoAmarillaBajaResolucion/cascoAmarillo.png",
					"cascoAmarillo.png");
			loadAndStore2("motoAmarillaBajaResolucion/troncoAmarillo.png",
					"troncoAmarillo.png");
			loadAndStore2("motoAmarillaBajaResolucion/piernaAmarilla.png",
					"piernaAmarilla.png");
			loadAndStore2("motoAmarillaBajaResolucion/botaAmarilla.png",
					"botaAmarilla.png");
		} else {
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

			atlasMoto = new BuildableBitmapTextureAtlas(getTextureManager(),
					1024, 1024, TextureOptions.BILINEAR);
			// The high-resolution images also live in a subfolder, but are stored under the same
			// plain keys as the low-resolution ones.
			loadAndStore2("motoAmarillaAltaResolucion/chasisAmarillo.png",
					"chasisAmarillo.png");
			loadAndStore2(
					"motoAmarillaAltaResolucion/llantaDelanteraAmarilla.png",
					"llantaDelanteraAmarilla.png");
			loadAndStore2(
					"motoAmarillaAltaResolucion/llantaTraseraAmarilla.png",
					"llantaTraseraAmarilla.png");
			loadAndStore2(
					"motoAmarillaAltaResolucion/suspencionDelanteraAmarilla.png",
					"suspencionDelanteraAmarilla.png");
			loadAndStore2(
					"motoAmarillaAltaResolucion/suspencionTraseraAmarilla.png",
					"suspencionTraseraAmarilla.png");
			loadAndStore2(
					"motoAmarillaAltaResolucion/suspencionTraseraAmarilla2.png",
					"suspencionTraseraAmarilla2.png");
			loadAndStore2("motoAmarillaAltaResolucion/brazoAmarillo.png",
					"brazoAmarillo.png");
			loadAndStore2(
					"motoAmarillaAltaResolucion/anteBrazoAmarillo.png",
					"anteBrazoAmarillo.png");
			loadAndStore2("motoAmarillaAltaResolucion/cascoAmarillo.png",
					"cascoAmarillo.png");
			loadAndStore2("motoAmarillaAltaResolucion/troncoAmarillo.png",
					"troncoAmarillo.png");
			loadAndStore2("motoAmarillaAltaResolucion/piernaAmarilla.png",
					"piernaAmarilla.png");
			loadAndStore2("motoAmarillaAltaResolucion/botaAmarilla.png",
					"botaAmarilla.png");
		}

		atlasPartesPantalla = new BuildableBitmapTextureAtlas(
				getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);

		atlasPartesPantalla2 = new BuildableBitmapTextureAtlas(
				getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		atlasPartesMuelle3 = new BuildableBitmapTextureAtlas(
				getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		// Sets gfx/ again because the low-resolution branch doesn't set it; every scenery path
		// below resolves against it.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		loadAndStore("ColumnaMadera.png");
		loadAndStore("contenedorVerde.png");
		loadAndStore("gruaSobreOrugasSinCable.png");
		loadAndStore("ConcreteBunkerDamaged0033_1_S.png");
		loadAndStore("caja.png");
		loadAndStore("wood.png");
		loadAndStore("spriteDiamante.png");
		loadAndStore("contenedor.png");
		loadAndStore("GruaMuelleAltaSinCable.png");
		loadAndStore("vigaMuelle1.1.png");
		loadAndStore("poste1.1.png");
		loadAndStore("doce.png");
		loadAndStore("gancho.png");
		loadAndStore("Nube2.png");

		// ColumnaMadera.png and contenedor.png were also loaded just above. These second loads
		// overwrite those map entries, so get returns the atlasPartesPantalla2 regions, while the
		// first copies still take space in atlasPartesPantalla.
		loadAndStore1("banderaDeMetaCruzada.png");
		loadAndStore1("ColumnaMadera.png");
		loadAndStore1("contenedor.png");
		loadAndStore1("trailerSoloSinLlantas.png");
		loadAndStore1("llantaCamion.png");
		loadAndStore1("seccionDeCableDeTension.png");

		loadAndStore3("GruaMuelle.png");
		// gancho.png was already stored from atlasPartesPantalla; this replaces the map entry with
		// the atlasPartesMuelle3 region.
		loadAndStore5("gancho.png");
		loadAndStore3("popaRoja.png");
		loadAndStore3("centroRojo.png");
		loadAndStore5("proaRoja.png");
		loadAndStore3("camionMadrina.png");
		loadAndStore3("carretaMadrinaBajada.png");

		// All five atlases are packed with 0 border, 0 spacing and 1 pixel padding. An exception
		// from one build is logged, and the atlases after it in this block stay unbuilt and
		// unloaded.
		try {
			atlasPartesPantalla
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 1));
			atlasPartesPantalla.load();

			atlasPartesPantalla2
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 1));
			atlasPartesPantalla2.load();

			atlasMoto
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 1));
			atlasMoto.load();

			atlasPartesMuelle
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 1));
			atlasPartesMuelle.load();

			atlasPartesMuelle3
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 1));
			atlasPartesMuelle3.load();
		} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}

	}

	/**
	 * Packs into atlasPartesPantalla2 and keys the region by file name.
	 */
	protected void loadAndStore1(String pName) {
		ITextureRegion texture = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(atlasPartesPantalla2, this, pName);
		mTexturesMap.put(pName, texture);
	}

	/**
	 * Packs into atlasPartesPantalla and keys the region by file name.
	 */
	protected void loadAndStore(String pName) {
		ITextureRegion texture = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(atlasPartesPantalla, this, pName);
		mTexturesMap.put(pName, texture);
	}

	/**
	 * Packs into the bike atlas but keys the region by nameSearch, dropping the folder prefix.
	 */
	protected void loadAndStore2(String pName, String nameSearch) {
		ITextureRegion texture = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(atlasMoto, this, pName);
		mTexturesMap.put(nameSearch, texture);
	}

	/**
	 * Packs into atlasPartesMuelle and keys the region by file name.
	 */
	protected void loadAndStore3(String pName) {
		ITextureRegion texture = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(atlasPartesMuelle, this, pName);
		mTexturesMap.put(pName, texture);
	}

	/**
	 * Packs into atlasPartesMuelle3 and keys the region by file name.
	 */
	protected void loadAndStore5(String pName) {
		ITextureRegion texture = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(atlasPartesMuelle3, this, pName);
		mTexturesMap.put(pName, texture);
	}

	@Override
	protected Scene onCreateScene() {
		return super.onCreateScene();
	}

	@Override
	public synchronized void onGameCreated() {
		mcMusicaPantallaImp = new MotorcycleControlMusicaPantallaImp();
	}

	@Override
	protected void cargaEsenaRUBE(float velocidadMaxima, float torque)
			throws IOException {
		// The method's arguments are ignored; this level always passes 33 and 43 to the
		// superclass.
		super.cargaEsenaRUBE(33f, 43f);
		// The timer starts after the superclass call, so the logged time covers only the scene
		// parse and parallax setup.
		long t1 = System.currentTimeMillis();
		rubeScene = new RubeScene(this, this.getResources(), this.getEngine()
				.getVertexBufferObjectManager(), R.raw.mundo3cinco);
		parse = new Parse2(rubeScene, this.getEngine()
				.getVertexBufferObjectManager(), this.getResources());
		// Hands these five values to Parse2 before the parallax background is built.
		parse.setDistancias(new int[] { 40, 85, 105, 150, 185 });

		// CARGA PARALLAX BACKGROUND
		motorcycleControlParallaxImp.crearParallaxBackground(rubeScene,
				adminPantalla, this, -3, -10);
		long t2 = System.currentTimeMillis();
		Log.i("tan", "FINALIZA CARGA = " + (t2 - t1));
	}

	@Override
	public ITextureRegion get(String pFileName) {

		return mTexturesMap.get(pFileName);

	}

	@Override
	public void onOrientationAccuracyChanged(OrientationData pOrientationData) {

	}

	@Override
	public void onOrientationChanged(OrientationData pOrientationData) {

	}

	/**
	 * These are set in impExtra and read each frame by the handlers registered there.
	 */
	IEntity img_cajon1;
	IEntity img_cajon2;
	IEntity img_cajon3;
	IEntity img_cajon4;
	IEntity img_cajon5;

	/**
	 * This reads rubeScene, which cargaEsenaRUBE assigns, so the scene must exist first. The scene
	 * definition must contain images named img_cajon1 to img_cajon5, or the handlers would call
	 * collidesWith on null.
	 */
	@Override
	protected void impExtra() {
		img_cajon1 = rubeScene.rubeDef.getImageByName("img_cajon1");

		// Runs on every scene update and is never unregistered here. ignorar("cajon1") is
		// therefore called again on each frame while the image overlaps llanta.
		IUpdateHandler verificacionHandler = new IUpdateHandler() {

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				if (img_cajon1.collidesWith(llanta)) {
					ignorar("cajon1");
				}
			}
		};
		scene.registerUpdateHandler(verificacionHandler);

		img_cajon2 = rubeScene.rubeDef.getImageByName("img_cajon2");

		IUpdateHandler timer = new IUpdateHandler() {

			@Override
			public void reset() {

			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				if (img_cajon2.collidesWith(llanta)) {
					ignorar("cajon2");
				}
			}
		};

		scene.registerUpdateHandler(timer);

		img_cajon3 = rubeScene.rubeDef.getImageByName("img_cajon3");

		IUpdateHandler timer2 = new IUpdateHandler() {

			@Override
			public void reset() {

			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				if (img_cajon3.collidesWith(llanta)) {
					ignorar("cajon3");
				}
			}
		};

		scene.registerUpdateHandler(timer2);

		img_cajon4 = rubeScene.rubeDef.getImageByName("img_cajon4");

		IUpdateHandler timer3 = new IUpdateHandler() {

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// Touching the fourth crate image affects two names at once, cajon4 and cajon5.
				if (img_cajon4.collidesWith(llanta)) {
					ignorar("cajon4");
					ignorar("cajon5");
				}
			}
		};

		scene.registerUpdateHandler(timer3);
		img_cajon5 = rubeScene.rubeDef.getImageByName("img_cajon5");
		IUpdateHandler timer4 = new IUpdateHandler() {

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// The fifth image's handler names cajon6 and cajon7 instead of cajon5.
				if (img_cajon5.collidesWith(llanta)) {
					ignorar("cajon6");
					ignorar("cajon7");
				}
			}
		};
		scene.registerUpdateHandler(timer4);
	}

	@Override
	protected int getIdPantallaActual() {
		return idPantalla;
	}

	@Override
	public void cargarMundo() {
		// Records this class in pantallaJuego for code that reads which screen is in play.
		pantallaJuego = Mundo3Cinco.class;
	}

	@Override
	protected void liberarRecursos() {
		// The null checks allow release before the atlases were created. Any exception is
		// swallowed, which leaves the remaining atlases loaded and the map filled.
		try {
			if (atlasMoto != null) {
				this.atlasMoto.unload();
			}
	
			if (atlasPartesPantalla != null) {
				this.atlasPartesPantalla.unload();
			}
			if (atlasPartesPantalla2 != null) {
				this.atlasPartesPantalla2.unload();
			}
			if (atlasPartesMuelle != null) {
				this.atlasPartesMuelle.unload();
			}
			if (atlasPartesMuelle3 != null) {
				this.atlasPartesMuelle3.unload();
			}
			if (mTexturesMap != null) {
				mTexturesMap.clear();
			}
		} catch (Exception e) {
		}
	}
}
