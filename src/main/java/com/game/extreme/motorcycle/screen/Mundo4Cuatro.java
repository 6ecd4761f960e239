/*
 * Loads the textures, font and RUBE scene for another level and adds per-frame checks on two named
 * images in the scene. cargadoRecursosCompleto fills a motorcycle atlas, sized 512 or 1024 by
 * screen size and density, and a single 1024 atlas for scenery, with every region keyed in
 * mTexturesMap for get. cargaEsenaRUBE builds the scene from its raw resource. impExtra then looks
 * up img_madera1 and img_madera2 in that scene and registers update handlers that call ignorar on
 * a body while its image overlaps llanta. liberarRecursos unloads the atlases and font and clears
 * the map.
 */
package com.game.extreme.motorcycle.screen;

import android.graphics.Typeface;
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
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.debug.Debug;

import rube.parse.Parse2;

public class Mundo4Cuatro extends Mundo implements ITextureProvider {

	// /////////////////////////////////////////////////
	// ================FUENTES =======================
	// //////////////////////////////////////////////
	private Font mFont;
	/**
	 * Holds the motorcycle and rider parts; it is 512x512 in the low-resolution branch and
	 * 1024x1024 otherwise.
	 */
	private BuildableBitmapTextureAtlas atlasMoto;
	/**
	 * Every scenery image of this level goes into this one 1024x1024 atlas, so together they must
	 * fit its area.
	 */
	private BuildableBitmapTextureAtlas atlasPartesPantalla;

	/**
	 * Maps a lookup name to its region for get. A repeated key replaces the earlier region.
	 */
	private HashMap<String, ITextureRegion> mTexturesMap = new HashMap<String, ITextureRegion>();

	// //////////////////////////////////
	// CONFIGURACION DE LA PANTALLA
	// /////////////////////////////////
	private int idPantalla = 19;

	@Override
	public EngineOptions onCreateEngineOptions() {
		return super.onCreateEngineOptions();
	}

	@Override
	protected void onCreateResources() throws IOException {
		super.onCreateResources();

	}

	/**
	 * The atlases have to be created before any region is added, and built only after all images
	 * are placed, since layout happens in build.
	 */
	@Override
	protected void cargadoRecursosCompleto() throws IOException {

		// //////////////////////////////////
		// EVALUANDO LA DENSIDAD ACTUAL
		// /////////////////////////////////

		isMusica = getIntent().getExtras().getBoolean("musica");

		// Both conditions must hold for the low branch. A small screen at density 2 gets the 512
		// atlas; the same screen at density 3 gets the 1024 atlas.
		if (adminPantalla.tamanoFisicoPantalla <= AdministradorPantalla.table7
				&& adminPantalla.getDensidad() <= 2) {

			atlasMoto = new BuildableBitmapTextureAtlas(getTextureManager(),
					512, 512, TextureOptions.BILINEAR);
			Log.i("tan", "BAJA RESOLUCION");

			// / CARGANDO ATLAS DE LA TEXTURA AMARILLO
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
			loadAndStore2("motoAmarillaBajaResolucion/anteBrazoAmarillo.png",
					"anteBrazoAmarillo.png");

			loadAndStore2("motoAmarillaBajaResolucion/cascoAmarillo.png",
					"cascoAmarillo.png");
			loadAndStore2("motoAmarillaBajaResolucion/troncoAmarillo.png",
					"troncoAmarillo.png");
			loadAndStore2("motoAmarillaBajaResolucion/piernaAmarilla.png",
					"piernaAmarilla.png");

			loadAndStore2("motoAmarillaBajaResolucion/botaAmarilla.png",
					"botaAmarilla.png");
		}

		else {

			// ////////////////////////
			// SE AGREGA COMO RUTA DE GFX
			// /////////////////////////
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
			atlasMoto = new BuildableBitmapTextureAtlas(getTextureManager(),
					1024, 1024, TextureOptions.BILINEAR);

			// / CARGANDO ATLAS DE LA TEXTURA AMARILLO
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
			loadAndStore2("motoAmarillaAltaResolucion/anteBrazoAmarillo.png",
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

		// The asset base path is static factory state. It is reset here so every scenery name
		// below resolves under gfx/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// A 256x256 font texture holding bold default glyphs at size 100.
		mFont = FontFactory.create(getFontManager(), this.getTextureManager(),
				256, 256,
				Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 100f);
		mFont.load();

		atlasPartesPantalla = new BuildableBitmapTextureAtlas(
				getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);

		// All scenery goes through loadAndStore into atlasPartesPantalla. That includes
		// madera1.png, whose image impExtra later looks up.
		loadAndStore("bloque1.png");
		loadAndStore("bloque10.png");
		loadAndStore("bloque3.png");
		loadAndStore("bloque4.png");
		loadAndStore("bloque15.png");
		loadAndStore("bloque16.png");
		loadAndStore("spriteDiamante.png");
		loadAndStore("banderaDeMetaCruzada.png");
		loadAndStore("treestump2.png");

		loadAndStore("doce.png");
		loadAndStore("tree1.png");
		loadAndStore("tree4.png");
		loadAndStore("tree5.png");
		loadAndStore("CamionMadereroConGruaDoble.png");
		loadAndStore("madera1.png");
		loadAndStore("Nube2.png");

		// The builder adds one pixel of padding around each image, with no border or spacing. If
		// the scenery build throws, the motorcycle atlas is neither built nor loaded, because both
		// share this try block.
		try {
			atlasPartesPantalla
					.build(new BlackPawnTextureAtlasBuilder<>(
							0, 0, 1));
			atlasPartesPantalla.load();

			atlasMoto.build(new BlackPawnTextureAtlasBuilder<>(
					0, 0, 1));
			atlasMoto.load();

		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}

	}

	/**
	 * Creates a region from the asset in atlasPartesPantalla and stores it under its own file
	 * name.
	 */
	protected void loadAndStore(final String pName) {
		final ITextureRegion texture = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.atlasPartesPantalla, this, pName);
		mTexturesMap.put(pName, texture);
	}

	/**
	 * Loads the asset at pName into atlasMoto but stores it under nameSearch. The same key then
	 * works for both resolution folders.
	 */
	protected void loadAndStore2(final String pName, String nameSearch) {

		final ITextureRegion texture = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.atlasMoto, this, pName);

		mTexturesMap.put(nameSearch, texture);
	}

	@Override
	protected Scene onCreateScene() {

		return super.onCreateScene();

	}

	/**
	 * Only installs a fresh music controller.
	 */
	@Override
	public synchronized void onGameCreated() {

		this.mcMusicaPantallaImp = new MotorcycleControlMusicaPantallaImp();

	}

	// //////////////////////////////////////////////////////////
	// ================ CARGA DE ESCENAS RUBE ========================
	// //////////////////////////////////////////////////////////
	@Override
	protected void cargaEsenaRUBE(final float velocidadMaxima,
			final float tork) throws IOException {
		// The arguments received are not forwarded. The superclass always gets 25 and 35.
		super.cargaEsenaRUBE(25f, 35f);
		long ti = System.currentTimeMillis();
		// This scene is read from the raw resource mundo4cuatro, and this object serves as its
		// texture provider.
		rubeScene = new RubeScene(this, getResources(), this.getEngine()
				.getVertexBufferObjectManager(), R.raw.mundo4cuatro);
		parse = new Parse2(rubeScene, this.getEngine()
				.getVertexBufferObjectManager(), getResources());
		// Level-specific values for the parser; they differ from Mundo4Cinco's 20, 70, 110, 140.
		parse.setDistancias(new int[] { 10, 40, 90, 130 });

		// ////////////////////////////////////////
		// CREAMOS PARALLAX PARA BACKGROUND
		// ////////////////////////////////////////

		motorcycleControlParallaxImp.crearParallaxBackground(rubeScene,
				adminPantalla, this, -3f, -10f);

		// The logged interval covers building the RUBE scene, the parser and the parallax
		// background.
		long tf = System.currentTimeMillis();
		Log.i("tan", "FINALIZA CARGA = " + (tf - ti));

	}

	@Override
	public ITextureRegion get(String pFileName) {

		return mTexturesMap.get(pFileName);
	}

	@Override
	protected int getIdPantallaActual() {

		return idPantalla;
	}

	@Override
	public void onOrientationAccuracyChanged(OrientationData pOrientationData) {
		return;

	}

	@Override
	public void onOrientationChanged(OrientationData pOrientationData) {
		return;

	}

	// /////////////////////////////////////////////////////
	// ======================= MADERAS ============================
	// /////////////////////////////////////////////////////
	IEntity img_madera1;
	/**
	 * Both image references are assigned in impExtra and read on every frame by its handlers.
	 */
	IEntity img_madera2;

	@Override
	protected void impExtra() {
		// //////////////////////////////////////////////////////
		// ======================= MADERA1 ============================
		// /////////////////////////////////////////////////////
		img_madera1 = rubeScene.rubeDef.getImageByName("img_madera1");

		// Al tocar la madera con la llanta se ignora su cuerpo
		IUpdateHandler verificacionHandler = new IUpdateHandler() {

			public void reset() {
			}

			public void onUpdate(float pSecondsElapsed) {

				// This test runs every frame. ignorar is called again on each frame while the
				// image still overlaps llanta, not only at first contact.
				if (img_madera1.collidesWith(llanta)) {

					ignorar("body_extra1");
				}

			}

		};
		scene.registerUpdateHandler(verificacionHandler);

		// /////////////////////////////////////////////////////
		// ======================= MADERA2 ============================
		// /////////////////////////////////////////////////////
		img_madera2 = rubeScene.rubeDef.getImageByName("img_madera2");

		// The second handler repeats the first one for img_madera2 and body_extra2.
		IUpdateHandler timer = new IUpdateHandler() {

			public void reset() {
			}

			public void onUpdate(float pSecondsElapsed) {

				if (img_madera2.collidesWith(llanta)) {
					ignorar("body_extra2");
				}

			}

		};
		scene.registerUpdateHandler(timer);

	}

	@Override
	public void cargarMundo() {
		pantallaJuego = Mundo4Cuatro.class;

	}

	@Override
	protected void liberarRecursos() {
		try {

			// ////////////////////
			// LIBERAMOS TEXTURAS
			// ///////////////////
			if (atlasMoto != null) {
				atlasMoto.unload();
			}

			if (atlasPartesPantalla != null) {
				atlasPartesPantalla.unload();
			}

			if (mFont != null) {
				mFont.unload();
			}

			if (mTexturesMap != null) {
				mTexturesMap.clear();
			}

		} catch (Exception e) {

		}

	}

}
