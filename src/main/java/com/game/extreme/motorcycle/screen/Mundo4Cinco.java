/*
 * Loads the textures, font and RUBE scene for one level of the motorcycle game and serves its
 * textures by file name. cargadoRecursosCompleto fills four buildable atlases, choosing a 512 or
 * 1024 motorcycle atlas from the screen size and density, and records every region in
 * mTexturesMap. That map is the state shared with get, which answers ITextureProvider lookups.
 * cargaEsenaRUBE builds the scene from a raw resource and passes this object to RubeScene.
 * liberarRecursos unloads the atlases and font and empties the map.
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

import org.andengine.engine.options.EngineOptions;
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

public class Mundo4Cinco extends Mundo implements ITextureProvider {

	// /////////////////////////////////////////////////
	// ================FUENTES =======================
	// //////////////////////////////////////////////
	private Font mFont;
	/**
	 * Holds the motorcycle and rider parts; it is created at 512x512 or 1024x1024 depending on
	 * which resolution branch runs.
	 */
	private BuildableBitmapTextureAtlas atlasMoto;
	/**
	 * Takes the images loaded through loadAndStore (blocks, diamond, finish flag, stump).
	 */
	private BuildableBitmapTextureAtlas atlasPartesPantalla;

	/**
	 * Takes the images loaded through the one-argument loadAndStore2.
	 */
	private BuildableBitmapTextureAtlas atlasPartesPantalla2;
	/**
	 * Takes only the image loaded through loadAndStore3.
	 */
	private BuildableBitmapTextureAtlas atlasPartesPantalla3;

	/**
	 * Maps a lookup name to its atlas region for get. A later put with the same key replaces the
	 * earlier region.
	 */
	private HashMap<String, ITextureRegion> mTexturesMap = new HashMap<String, ITextureRegion>();

	// //////////////////////////////////
	// CONFIGURACION DE LA PANTALLA
	// /////////////////////////////////
	private int idPantalla = 20;

	@Override
	public EngineOptions onCreateEngineOptions() {
		return super.onCreateEngineOptions();
	}

	@Override
	protected void onCreateResources() throws IOException {
		super.onCreateResources();

	}

	/**
	 * Each atlas must exist before regions are added to it. All atlases are built and loaded only
	 * after every image has been placed, because a BuildableBitmapTextureAtlas lays out its
	 * sources when build runs.
	 */
	@Override
	protected void cargadoRecursosCompleto() throws IOException {

		// //////////////////////////////////
		// EVALUANDO LA DENSIDAD ACTUAL
		// /////////////////////////////////

		isMusica = getIntent().getExtras().getBoolean("musica");

		// Either branch takes the small 512 atlas and the BajaResolucion images only when both
		// tests pass. Example: a screen no larger than table7 at density 2 takes the low branch,
		// while the same screen at density 3 takes the 1024 atlas and the AltaResolucion images.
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

		// The asset base path is static factory state, so it is set again here before the scene
		// images load. Every file name below resolves under gfx/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// A 256x256 font texture holding bold default glyphs at size 100.
		mFont = FontFactory.create(getFontManager(), this.getTextureManager(),
				256, 256,
				Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 100f);
		mFont.load();

		atlasPartesPantalla = new BuildableBitmapTextureAtlas(
				getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		atlasPartesPantalla2 = new BuildableBitmapTextureAtlas(
				getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		atlasPartesPantalla3 = new BuildableBitmapTextureAtlas(
				getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);

		// Each loadAndStore variant picks its atlas by method, so the method called decides which
		// 1024 atlas an image lands in. Each atlas must be large enough for the images sent to it.
		loadAndStore("bloque1.png");
		loadAndStore("bloque10.png");
		loadAndStore("bloque3.png");
		loadAndStore("bloque4.png");
		loadAndStore("bloque15.png");
		loadAndStore("bloque16.png");
		loadAndStore("spriteDiamante.png");
		loadAndStore("banderaDeMetaCruzada.png");
		loadAndStore("treestump2.png");

		loadAndStore2("doce.png");
		loadAndStore2("tree1.png");
		loadAndStore2("tree4.png");
		loadAndStore2("tree5.png");
		loadAndStore2("bridge4.png");
		loadAndStore2("Nube2.png");

		loadAndStore3("CamionMadereroConGruaDoble.png");

		// BlackPawnTextureAtlasBuilder(0, 0, 1) uses no border or spacing and one pixel of padding
		// around each image. All four builds share one try block, so a
		// TextureAtlasBuilderException from one atlas skips the build and load of every atlas
		// after it.
		try {
			atlasPartesPantalla.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 1));
			atlasPartesPantalla.load();
			
			atlasPartesPantalla2.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 1));
			atlasPartesPantalla2.load();
			
			atlasPartesPantalla3.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 1));
			atlasPartesPantalla3.load();
			
			atlasMoto.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 1));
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
	 * Same as loadAndStore, but targets atlasPartesPantalla3.
	 */
	protected void loadAndStore3(final String pName) {
		final ITextureRegion texture = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.atlasPartesPantalla3, this, pName);
		mTexturesMap.put(pName, texture);
	}

	/**
	 * Same as loadAndStore, but targets atlasPartesPantalla2. Its two-argument overload goes to a
	 * different atlas.
	 */
	protected void loadAndStore2(final String pName) {
		final ITextureRegion texture = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.atlasPartesPantalla2, this, pName);
		mTexturesMap.put(pName, texture);
	}

	/**
	 * Loads pName, which may include a subfolder, into atlasMoto but keys it by nameSearch. This
	 * lets different asset paths share one lookup name.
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
	 * Only installs a fresh music controller; nothing else is set up here.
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
		// The incoming velocidadMaxima and tork are not used. The superclass always receives 25
		// and 35.
		super.cargaEsenaRUBE(25f, 35f);
		// The logged time covers scene construction, parsing setup and the parallax background,
		// but not the superclass call above.
		long ti = System.currentTimeMillis();
		// The scene is read from the raw resource mundo4cinco, and this object is handed over as
		// the texture provider.
		rubeScene = new RubeScene(this, getResources(), this.getEngine()
				.getVertexBufferObjectManager(), R.raw.mundo4cinco);
		parse = new Parse2(rubeScene, this.getEngine()
				.getVertexBufferObjectManager(), getResources());
		// These are level-specific values for the parser; Mundo4Cuatro passes a different set.
		parse.setDistancias(new int[] { 20, 70, 110, 140 });

		// ////////////////////////////////////////
		// CREAMOS PARALLAX PARA BACKGROUND
		// ////////////////////////////////////////

		motorcycleControlParallaxImp.crearParallaxBackground(rubeScene,
				adminPantalla, this, -3f, -10f);

		long tf = System.currentTimeMillis();
		Log.i("tan", "FINALIZA CARGA = " + (tf - ti));

	}

	/**
	 * Returns null for any name that was never stored or that was cleared by liberarRecursos.
	 */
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

	@Override
	protected void impExtra() {

	}

	@Override
	public void cargarMundo() {
		pantallaJuego = Mundo4Cinco.class;

	}

	@Override
	protected void liberarRecursos() {
		// The null checks cover the case where loading never reached a given atlas or the font.
		// Any exception is swallowed, and it also skips every release step after the one that
		// threw.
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
			
			if (atlasPartesPantalla2 != null) {
				atlasPartesPantalla2.unload();
			}
			
			if (atlasPartesPantalla3 != null) {
				atlasPartesPantalla3.unload();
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
