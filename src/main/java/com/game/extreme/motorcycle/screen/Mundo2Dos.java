/*
 * Sets up one game level, screen id 7, on top of Mundo. It loads the rider and motorcycle textures
 * at a resolution chosen from the screen's physical size and density, then loads the level's
 * scenery textures and a bold font. It then builds the physics scene from the raw resource
 * mundo2dos. Every texture region goes into one map keyed by file name, which get serves as the
 * ITextureProvider lookup. liberarRecursos unloads the atlases and font and empties that map.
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

public class Mundo2Dos extends Mundo implements ITextureProvider {
	
	private BuildableBitmapTextureAtlas atlasMoto;
	private BuildableBitmapTextureAtlas atlasPartesPantalla;
	private Font mFont;
	/**
	 * Shared by both loaders and keyed by a name with no folder prefix; if two loads use the same
	 * key, the later region replaces the earlier one.
	 */
	private  HashMap<String, ITextureRegion> mTexturesMap = new HashMap<String, ITextureRegion>();
	private int idPantalla = 7;
	
	@Override
	public EngineOptions onCreateEngineOptions() {
		return super.onCreateEngineOptions();
	}
	@Override
	protected void onCreateResources() throws IOException {
		super.onCreateResources();
	}
	/**
	 * Every createFromAsset call has to come before the build step at the end, because building is
	 * what places the queued bitmaps inside each atlas.
	 */
	protected void cargadoRecursosCompleto() throws IOException {
		// Needs the launching intent to carry extras; Bundle.getBoolean gives false when the
		// "musica" key is absent.
		isMusica = getIntent().getExtras().getBoolean("musica");
		
		// Low-resolution parts are chosen only when both tests pass: a screen no larger than
		// table7 at density 1.5 takes the 512 atlas, while density 3.0 takes the 1024 atlas and
		// the gfx/ images.
		if (adminPantalla.tamanoFisicoPantalla <= AdministradorPantalla.table7
				&& adminPantalla.getDensidad() <= 2.0F) {

			// atlasMoto must exist before any loadAndStore2 call, since each call adds its bitmap
			// to this atlas.
			atlasMoto = new BuildableBitmapTextureAtlas(getTextureManager(), 512, 512, TextureOptions.BILINEAR);
			// The key drops the folder, so "motoAzulBajaResolucion/Chasis1.png" is stored as
			// "Chasis1.png", the same key the other branch uses. The asset base path is static
			// state of the region factory, and this branch does not set it.
			loadAndStore2("motoAzulBajaResolucion/Chasis1.png", "Chasis1.png");
			loadAndStore2("motoAzulBajaResolucion/llantaDelantera.png", "llantaDelantera.png");
			loadAndStore2("motoAzulBajaResolucion/llantaTrasera.png", "llantaTrasera.png");
			loadAndStore2("motoAzulBajaResolucion/suspencionTrasera.png", "suspencionTrasera.png");
			loadAndStore2("motoAzulBajaResolucion/suspencionParteBaja.png", "suspencionParteBaja.png");
			loadAndStore2("motoAzulBajaResolucion/brazo3.png", "brazo3.png");
			loadAndStore2("motoAzulBajaResolucion/anteBrazo3.png", "anteBrazo3.png");
			loadAndStore2("motoAzulBajaResolucion/Casco3.png", "Casco3.png");
			loadAndStore2("motoAzulBajaResolucion/tronco3.png", "tronco3.png");
			loadAndStore2("motoAzulBajaResolucion/pierna3.png", "pierna3.png");
			loadAndStore2("motoAzulBajaResolucion/bota3.png", "bota3.png");

		} else {

			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
			atlasMoto = new BuildableBitmapTextureAtlas(getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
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

		// Set again so the scenery loads below resolve under gfx/ whichever branch ran.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// A 256x256 font texture with the default typeface in bold at size 100; load() uploads it.
		mFont = FontFactory.create(this.getFontManager(), this.getTextureManager(), 256, 256, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 100);
		mFont.load();	
		atlasPartesPantalla = new BuildableBitmapTextureAtlas(getTextureManager(), 1024, 1024,TextureOptions.BILINEAR);

		loadAndStore("camionMadrina.png");
		loadAndStore("carretaMadrinaBajada.png");
		loadAndStore("carretaMadrinaSubida.png");		
		loadAndStore("carretaConContenedor.png");
		loadAndStore("trailerConContenedor.png");
		loadAndStore("VigaSosten.png");
		loadAndStore("placaSostenFrente.png");
		loadAndStore("placaSostenTras.png");
		loadAndStore("spriteDiamante.png");
		loadAndStore("banderaDeMetaCruzada.png");
		loadAndStore("Nube2.png");
		loadAndStore("caja.png");
		loadAndStore("doce.png");
		loadAndStore("tree5.png");
		loadAndStore("engrane.png");
		try {
			// Builder arguments are border spacing 0, source spacing 0 and source padding 1. If
			// this build throws, atlasMoto is neither built nor loaded, because both share the try
			// block and the exception is only logged.
			atlasPartesPantalla.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			atlasPartesPantalla.load();
			
			
			atlasMoto.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			atlasMoto.load();
		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}
	}
	protected void loadAndStore(final String pName) {
		ITextureRegion texture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasPartesPantalla, this, pName);
		mTexturesMap.put(pName, texture);
	}
	/**
	 * Loads into atlasMoto but stores the region under nameSearch, which lets a foldered path and
	 * a bare name map to the same key.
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
	 * The base loader always receives 40.0f and 50.0f as velocidadMaxima and torque. The timer
	 * starts before that call, so the logged time includes it.
	 */
	protected void cargaEsenaRUBE(float velocidadMaxima, float torque) throws IOException {
		long s = System.currentTimeMillis();
		super.cargaEsenaRUBE(40.0f, 50.0f);
		
		rubeScene = new RubeScene(this, getResources(),getEngine().getVertexBufferObjectManager(), R.raw.mundo2dos);
		parse = new Parse2(rubeScene, getEngine().getVertexBufferObjectManager(), getResources());
		// Four rising values for this level; Mundo2Tres passes its own set.
		parse.setDistancias(new int[] { 15, 50, 80, 110 });

		motorcycleControlParallaxImp.crearParallaxBackground(rubeScene,adminPantalla, this, -3.0f, -10.0f);

		long final_ = System.currentTimeMillis();

		Log.i("tan", "FINALIZA CARGA RUBE= " + (final_ - s));
	}
	@Override
	public void onOrientationAccuracyChanged(OrientationData pOrientationData) { }
	@Override
	public void onOrientationChanged(OrientationData pOrientationData) { }
	@Override
	protected void impExtra() { }
	@Override
	public void cargarMundo() {
		pantallaJuego = Mundo2Dos.class;
	}
	/**
	 * Returns null for any name not loaded here, and for every name once liberarRecursos has
	 * cleared the map.
	 */
	@Override 
	public ITextureRegion get(String pFileName) {
		return mTexturesMap.get(pFileName);
	}
	@Override
	protected int getIdPantallaActual() {
		return this.idPantalla;
	}
	@Override
	protected void liberarRecursos() {
		// An exception from any step skips the steps after it and is discarded.
		try {
			if(atlasMoto!=null)
				atlasMoto.unload();
			if(atlasPartesPantalla!=null)
				atlasPartesPantalla.unload();
			if(mFont!=null)
				mFont.unload();			
			if(mTexturesMap!=null)
				mTexturesMap.clear();
		} catch (Exception e) {}

	}
}
