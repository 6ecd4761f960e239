/*
 * Runs the fifth screen of the first world: it loads textures and a font, builds the physics scene
 * from its RUBE file, and later frees those resources. The yellow motorcycle images come at low or
 * high resolution depending on screen size and density. They are stored under the same keys either
 * way, so the scene loader finds them by name through get(). Textures go into two buildable
 * atlases that must be built and loaded before their regions can be drawn.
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
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.debug.Debug;

import rube.parse.Parse2;

public class Mundo1Cinco extends Mundo implements ITextureProvider {

	/**
	 * Holds the track and scenery images; mBitmapTextureAtlas2 holds the motorcycle and rider
	 * images.
	 */
	private BuildableBitmapTextureAtlas mBitmapTextureAtlas;
	private BuildableBitmapTextureAtlas mBitmapTextureAtlas2;
	/**
	 * Maps a lookup name to its texture region, shared by both atlases; a repeated name replaces
	 * the earlier region.
	 */
	private HashMap<String, ITextureRegion> mTexturesMap = new HashMap<String, ITextureRegion>();

	private Font mFont;

	private int idPantalla = 5;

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
		// The music flag comes from the launching intent's extras under the key "musica".
		isMusica = getIntent().getExtras().getBoolean("musica");
		// ------------------------------Custom images
		if (adminPantalla.tamanoFisicoPantalla <= AdministradorPantalla.table7
				&& adminPantalla.getDensidad() <= 2) {
			mBitmapTextureAtlas2 = new BuildableBitmapTextureAtlas(
					getTextureManager(), 512, 512, TextureOptions.BILINEAR);
			
			loadAndStore2("motoAmarillaBajaResolucion/chasisAmarillo.png", "chasisAmarillo.png");
			loadAndStore2("motoAmarillaBajaResolucion/llantaDelanteraAmarilla.png", "llantaDelanteraAmarilla.png");
			loadAndStore2("motoAmarillaBajaResolucion/llantaTraseraAmarilla.png", "llantaTraseraAmarilla.png");
			loadAndStore2("motoAmarillaBajaResolucion/suspencionDelanteraAmarilla.png",
					"suspencionDelanteraAmarilla.png");
			loadAndStore2("motoAmarillaBajaResolucion/suspencionTraseraAmarilla.png", "suspencionTraseraAmarilla.png");
			loadAndStore2("motoAmarillaBajaResolucion/suspencionTraseraAmarilla2.png",
					"suspencionTraseraAmarilla2.png");
			loadAndStore2("motoAmarillaBajaResolucion/brazoAmarillo.png", "brazoAmarillo.png");
			loadAndStore2("motoAmarillaBajaResolucion/anteBrazoAmarillo.png", "anteBrazoAmarillo.png");
			loadAndStore2("motoAmarillaBajaResolucion/cascoAmarillo.png", "cascoAmarillo.png");
			loadAndStore2("motoAmarillaBajaResolucion/troncoAmarillo.png", "troncoAmarillo.png");
			loadAndStore2("motoAmarillaBajaResolucion/piernaAmarilla.png", "piernaAmarilla.png");
			loadAndStore2("motoAmarillaBajaResolucion/botaAmarilla.png", "botaAmarilla.png");

		} else {
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
			mBitmapTextureAtlas2 = new BuildableBitmapTextureAtlas(
					getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
			
			loadAndStore2("motoAmarillaAltaResolucion/chasisAmarillo.png", "chasisAmarillo.png");
			loadAndStore2("motoAmarillaAltaResolucion/llantaDelanteraAmarilla.png", "llantaDelanteraAmarilla.png");
			loadAndStore2("motoAmarillaAltaResolucion/llantaTraseraAmarilla.png", "llantaTraseraAmarilla.png");
			loadAndStore2("motoAmarillaAltaResolucion/suspencionDelanteraAmarilla.png",
					"suspencionDelanteraAmarilla.png");
			loadAndStore2("motoAmarillaAltaResolucion/suspencionTraseraAmarilla.png", "suspencionTraseraAmarilla.png");
			loadAndStore2("motoAmarillaAltaResolucion/suspencionTraseraAmarilla2.png",
					"suspencionTraseraAmarilla2.png");
			loadAndStore2("motoAmarillaAltaResolucion/brazoAmarillo.png", "brazoAmarillo.png");
			loadAndStore2("motoAmarillaAltaResolucion/anteBrazoAmarillo.png", "anteBrazoAmarillo.png");
			loadAndStore2("motoAmarillaAltaResolucion/cascoAmarillo.png", "cascoAmarillo.png");
			loadAndStore2("motoAmarillaAltaResolucion/troncoAmarillo.png", "troncoAmarillo.png");
			loadAndStore2("motoAmarillaAltaResolucion/piernaAmarilla.png", "piernaAmarilla.png");
			loadAndStore2("motoAmarillaAltaResolucion/botaAmarilla.png", "botaAmarilla.png");
		}

		// The base path is set again here, so the scenery names below resolve under gfx/ whichever
		// branch ran.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// Bold default typeface at size 100, drawn into a 256x256 texture.
		mFont = FontFactory.create(this.getFontManager(),
				this.getTextureManager(), 256, 256,
				Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 100);
		mFont.load();

		// ------------------------------Custom images
		mBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		loadAndStore("placaSostenFrente.png");
		loadAndStore("placaSostenTras.png");
		loadAndStore("contenedorRojo.png");
		loadAndStore("spriteDiamante.png");
		loadAndStore("carretaConContenedor.png");
		loadAndStore("banderaDeMetaCruzada.png");
		loadAndStore("Nube2.png");
		loadAndStore("doce.png");
		loadAndStore("camionMadrina.png");
		loadAndStore("carretaMadrinaBajada.png");
		loadAndStore("llantaCamion.png");
		loadAndStore("contenedor.png");

		// Build packs every region added so far into its atlas and must come before load; if the
		// first build throws, the second atlas is neither built nor loaded, and the error is only
		// logged.
		try {
			mBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 1));
			mBitmapTextureAtlas.load();

			mBitmapTextureAtlas2
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 1));
			mBitmapTextureAtlas2.load();
		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}
	}

	/**
	 * Stores the region under its asset name, so the scene file must use that same name.
	 */
	protected void loadAndStore(String pName) {
		ITextureRegion region = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlas, this, pName);
		mTexturesMap.put(pName, region);
	}

	/**
	 * Stores the region under nameSearch instead of its path, so
	 * "motoAmarillaBajaResolucion/cascoAmarillo.png" and the high-resolution file are both found
	 * as "cascoAmarillo.png".
	 */
	protected void loadAndStore2(String pName, String nameSearch) {
		ITextureRegion region = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlas2, this, pName);
		mTexturesMap.put(nameSearch, region);
	}

	@Override
	protected Scene onCreateScene() {
		return super.onCreateScene();
	}

	@Override
	public synchronized void onGameCreated() {
		// Each call replaces the music controller with a new instance.
		mcMusicaPantallaImp = new MotorcycleControlMusicaPantallaImp();
	}

	@Override
	protected void cargaEsenaRUBE(float velocidadMaxima, float torque)
			throws IOException {
		
		long ini = System.currentTimeMillis();
		// The parent always receives 40 and 70, whatever values were passed in.
		super.cargaEsenaRUBE(40, 70);
		// The RubeScene asks this object for textures through get(), so mTexturesMap must already
		// hold every image the file names.
		rubeScene = new RubeScene(this, getResources(), getEngine()
				.getVertexBufferObjectManager(), R.raw.mundo1cinco);
		parse = new Parse2(rubeScene, getEngine()
				.getVertexBufferObjectManager(), getResources());
		// Five ascending distance values are passed to the parser.
		parse.setDistancias(new int[] { 50, 95, 160, 225, 300 });

		motorcycleControlParallaxImp.crearParallaxBackgroundDesierto(rubeScene, adminPantalla, this, -3, -10);
		long fin = System.currentTimeMillis();
		// Logs the load time in milliseconds, measured from before the parent call.
		Log.i("tan", "FINALIZA CARGA = " + (fin - ini));
	}

	@Override
	protected int getIdPantallaActual() {
		// Always 5 for this screen.
		return idPantalla;
	}

	@Override
	public ITextureRegion get(String pFileName) {
		// Returns null for any name that was never stored.
		return mTexturesMap.get(pFileName);
	}

	@Override
	public void onOrientationAccuracyChanged(OrientationData pOrientationData) {
	}

	@Override
	public void onOrientationChanged(OrientationData pOrientationData) {
	}

	@Override
	protected void impExtra() {
		super.impExtra();
	}

	@Override
	public void cargarMundo() {
		// Points the screen class field at this class.
		pantallaJuego = Mundo1Cinco.class;
	}

	@Override
	protected void liberarRecursos() {
		// The null checks let this run even if loading never finished; any exception here is
		// caught and dropped, so a failed unload halts the remaining steps silently.
		try {
			Log.i("tan", "liberando2");
			if (mBitmapTextureAtlas2 != null)
				mBitmapTextureAtlas2.unload();
			if (mBitmapTextureAtlas != null)
				mBitmapTextureAtlas.unload();
			if (mFont != null)
				mFont.unload();
			if (mTexturesMap != null)
				mTexturesMap.clear();
		} catch (Exception e) {
		}

	}

}
