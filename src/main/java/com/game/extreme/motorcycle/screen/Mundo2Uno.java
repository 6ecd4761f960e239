/*
 * Prepares a game level: it loads the rider and bike images and the level scenery into three
 * texture atlases, then builds the level scene from the raw resource mundo2uno. Every image region
 * is stored in a map under its file name, and get looks names up there for the ITextureProvider
 * interface. cargadoRecursosCompleto must therefore fill the map before anything asks get for an
 * image, because a name that isn't there returns null. cargaEsenaRUBE builds the scene and
 * parallax background, and liberarRecursos unloads the atlases and empties the map.
 */
package com.game.extreme.motorcycle.screen;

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

public class Mundo2Uno extends Mundo implements ITextureProvider {

	private BuildableBitmapTextureAtlas atlasMoto;
	private BuildableBitmapTextureAtlas atlasPartesPantalla;
	private BuildableBitmapTextureAtlas atlasPartesPuente;
	/**
	 * Keys are the names passed to get. Bike images are stored under their bare file name, without
	 * the folder, so both resolution branches produce the same keys.
	 */
	private HashMap<String, ITextureRegion> mTexturesMap = new HashMap<String, ITextureRegion>();
	/**
	 * Returned by getIdPantallaActual as this screen's number.
	 */
	private int idPantalla = 6;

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
		// Chooses the low-resolution bike only when both tests pass. For example, a screen no
		// larger than table7 at density 1.5 gets the 512x512 atlas, but the same screen at density
		// 3 falls to the 1024x1024 branch.
		if ((adminPantalla.tamanoFisicoPantalla <= AdministradorPantalla.table7)
				&& (adminPantalla.getDensidad() <= 2f)) {
			atlasMoto = new BuildableBitmapTextureAtlas(getTextureManager(),
					512, 512, TextureOptions.BILINEAR);

			// These paths resolve against whatever asset base path is already set; only the else
			// branch sets gfx/ before loading bike images.
			loadAndStore2("motoAzulBajaResolucion/Chasis1.png", "Chasis1.png");
			loadAndStore2("motoAzulBajaResolucion/llantaDelantera.png",
					"llantaDelantera.png");
			loadAndStore2("motoAzulBajaResolucion/llantaTrasera.png",
					"llantaTrasera.png");
			loadAndStore2("motoAzulBajaResolucion/suspencionTrasera.png",
					"suspencionTrasera.png");
			loadAndStore2("motoAzulBajaResolucion/suspencionParteBaja.png",
					"suspencionParteBaja.png");
			loadAndStore2("motoAzulBajaResolucion/brazo3.png", "brazo3.png");
			loadAndStore2("motoAzulBajaResolucion/anteBrazo3.png",
					"anteBrazo3.png");
			loadAndStore2("motoAzulBajaResolucion/Casco3.png", "Casco3.png");
			loadAndStore2("motoAzulBajaResolucion/tronco3.png", "tronco3.png");
			loadAndStore2("motoAzulBajaResolucion/pierna3.png", "pierna3.png");
			loadAndStore2("motoAzulBajaResolucion/bota3.png", "bota3.png");
		} else {
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

			atlasMoto = new BuildableBitmapTextureAtlas(getTextureManager(),
					1024, 1024, TextureOptions.BILINEAR);
			loadAndStore2("Chasis1.png", "Chasis1.png");
			loadAndStore2("llantaDelantera.png", "llantaDelantera.png");
			loadAndStore2("llantaTrasera.png", "llantaTrasera.png");
			loadAndStore2("suspencionTrasera.png", "suspencionTrasera.png");
			loadAndStore2("suspencionParteBaja.png", "suspencionParteBaja.png");
			loadAndStore2("brazo3.png", "brazo3.png");
			loadAndStore2("anteBrazo3.png", "anteBrazo3.png");
			loadAndStore2("Casco3.png", "Casco3.png");
			loadAndStore2("tronco3.png", "tronco3.png");
			loadAndStore2("pierna3.png", "pierna3.png");
			loadAndStore2("bota3.png", "bota3.png");
		}

		// Scenery is split over two 1024x1024 atlases, so each pack only has to fit its own
		// images.
		atlasPartesPantalla = new BuildableBitmapTextureAtlas(
				getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		atlasPartesPuente = new BuildableBitmapTextureAtlas(getTextureManager(),
				1024, 1024, TextureOptions.BILINEAR);

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		loadAndStore("trailerSoloSinLlantas.png");
		loadAndStore("contenedor.png");
		loadAndStore("VigaSosten.png");
		loadAndStore("placaSostenFrente.png");
		loadAndStore("placaSostenTras.png");
		loadAndStore("edificio1.png");
		loadAndStore("spriteDiamante.png");
		// From here on the images go to atlasPartesPuente rather than atlasPartesPantalla.
		loadAndStore3("placaSostenPuente.png");
		loadAndStore3("ColumnasDeComunicacionDerecha.png");
		loadAndStore3("ColumnasDeComunicacionIzquierda.png");
		loadAndStore3("columnaSaltoGrande.png");
		loadAndStore3("columnaPrimaria.png");
		loadAndStore3("columnaSecundaria.png");
		loadAndStore3("banderaDeMetaCruzada.png");
		loadAndStore3("SenalTransitoPuenteElevadiso.png");
		loadAndStore3("Nube2.png");
		loadAndStore3("doce.png");
		loadAndStore3("llantaCamion.png");
		loadAndStore3("engrane.png");
		// Each atlas is packed with 0 border spacing, 0 spacing and 1 pixel of padding, then sent
		// to the GPU with load. If one pack throws, the exception is only logged and the atlases
		// after it in this block are neither built nor loaded.
		try {
			atlasPartesPantalla
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 1));
			atlasPartesPantalla.load();

			atlasPartesPuente
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 1));
			atlasPartesPuente.load();

			atlasMoto
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 1));
			atlasMoto.load();
		} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}

	}

	/**
	 * Puts the region in atlasPartesPantalla under its own file name; a repeated name replaces the
	 * earlier map entry.
	 */
	protected void loadAndStore(String pName) {
		ITextureRegion texture = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(atlasPartesPantalla, this, pName);
		mTexturesMap.put(pName, texture);
	}

	/**
	 * Loads pName into the bike atlas but stores it under nameSearch, which lets a folder-prefixed
	 * asset be looked up by its plain name.
	 */
	protected void loadAndStore2(String pName, String nameSearch) {
		ITextureRegion texture = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(atlasMoto, this, pName);
		mTexturesMap.put(nameSearch, texture);
	}

	/**
	 * Same as loadAndStore but packs into atlasPartesPuente.
	 */
	protected void loadAndStore3(String pName) {
		ITextureRegion texture = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(atlasPartesPuente, this, pName);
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
		// The timer starts before the superclass call, so the logged time includes that call as
		// well as the scene parse.
		long t1 = System.currentTimeMillis();
		// The velocidadMaxima and torque arguments are ignored; this level always passes 30 and 40
		// to the superclass.
		super.cargaEsenaRUBE(30f, 40f);
		// CARGA ESCENA RUBE
		rubeScene = new RubeScene(this, this.getResources(), this.getEngine()
				.getVertexBufferObjectManager(), R.raw.mundo2uno);
		parse = new Parse2(rubeScene, this.getEngine()
				.getVertexBufferObjectManager(), this.getResources());
		// Hands these three values to Parse2 before the parallax background is created.
		parse.setDistancias(new int[] { 30, 80, 150 });
		// END CARGA RUBE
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
	protected void impExtra() {

	}

	@Override
	public void onOrientationAccuracyChanged(OrientationData pOrientationData) {

	}

	@Override
	public void onOrientationChanged(OrientationData pOrientationData) {

	}

	@Override
	protected int getIdPantallaActual() {
		return idPantalla;
	}

	@Override
	public void cargarMundo() {
		// Records this class in pantallaJuego for code that reads which screen is in play.
		pantallaJuego = Mundo2Uno.class;

	}

	@Override
	protected void liberarRecursos() {
		// The null checks cover release before cargadoRecursosCompleto has created the atlases.
		// Any exception is swallowed, so a failing unload skips the later steps.
		try {
			if (atlasMoto != null) {
				this.atlasMoto.unload();
			}
	
			if (atlasPartesPantalla != null) {
				this.atlasPartesPantalla.unload();
			}
	
			if (atlasPartesPuente != null) {
				this.atlasPartesPuente.unload();
			}
	
			if (mTexturesMap != null) {
				mTexturesMap.clear();
			}
		} catch (Exception e) {			
		}
	}
}
