/*
 * Loads the textures, font and physics scene for screen 18 and serves texture regions to the scene
 * loader by name. cargadoRecursosCompleto picks a motorcycle atlas size from the screen metrics,
 * fills it and a level atlas, and records every region in mTexturesMap. After that it builds and
 * loads both atlases. cargaEsenaRUBE then builds the RUBE scene with this object as its first
 * argument, so lookups go through get(). This level adds no per-frame logic, and liberarRecursos
 * unloads both atlases and the font before clearing the map.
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

public class Mundo4Tres extends Mundo implements ITextureProvider {
	// ===========================================================
	// Atributos
	// ===========================================================
	private BuildableBitmapTextureAtlas atlasPartesPantalla;
	/**
	 * Created in cargadoRecursosCompleto at 512 or 1024 pixels square, depending on the screen,
	 * and unloaded in liberarRecursos.
	 */
	private BuildableBitmapTextureAtlas atlasMoto;
	private Font mFont;
	/**
	 * Lookup name to region; level parts use their file name, motorcycle parts a short name free
	 * of the resolution folder.
	 */
	private HashMap<String, ITextureRegion> mTexturesMap = new HashMap<String, ITextureRegion>();
	
	/**
	 * Returned by getIdPantallaActual.
	 */
	private int idPantalla = 18; // Coloca el id de la pantalla actual
	// ===========================================================
	// Metodos
	// ===========================================================
	@Override
	public EngineOptions onCreateEngineOptions() {
		 return super.onCreateEngineOptions();
	}		
	
	@Override
	protected void onCreateResources() throws IOException {
		super.onCreateResources();	
	} 
	
	@Override
	protected void cargadoRecursosCompleto() throws IOException{
		// Reads the music flag from the launching intent's extras; an absent key gives false.
		isMusica = getIntent().getExtras().getBoolean("musica");
		
		// Reviso si la imagen debe ser de  alta o baja resolucion para la moto
		if( adminPantalla.tamanoFisicoPantalla <= AdministradorPantalla.table7 && adminPantalla.getDensidad() <= 2.0f ){
			// Low resolution is chosen only when the physical size is at most table7 and the
			// density is at most 2.0. Otherwise the 1024x1024 atlas holds the larger images.
			atlasMoto = new BuildableBitmapTextureAtlas(getTextureManager(), 512, 512,TextureOptions.BILINEAR);
			
			Log.i("tan", "BAJA RESOLUCION");
			
			// Moto Amarilla
			loadAndStore2("motoAmarillaBajaResolucion/chasisAmarillo.png", "chasisAmarillo.png");
			// The key drops the folder, so
			// "motoAmarillaBajaResolucion/llantaDelanteraAmarilla.png" becomes
			// "llantaDelanteraAmarilla.png", the same key the high-resolution branch uses.
			loadAndStore2("motoAmarillaBajaResolucion/llantaDelanteraAmarilla.png", "llantaDelanteraAmarilla.png");
			loadAndStore2("motoAmarillaBajaResolucion/llantaTraseraAmarilla.png", "llantaTraseraAmarilla.png");
			loadAndStore2("motoAmarillaBajaResolucion/suspencionDelanteraAmarilla.png", "suspencionDelanteraAmarilla.png");
			loadAndStore2("motoAmarillaBajaResolucion/suspencionTraseraAmarilla.png", "suspencionTraseraAmarilla.png");
			loadAndStore2("motoAmarillaBajaResolucion/suspencionTraseraAmarilla2.png", "suspencionTraseraAmarilla2.png");
			loadAndStore2("motoAmarillaBajaResolucion/brazoAmarillo.png", "brazoAmarillo.png");
			loadAndStore2("motoAmarillaBajaResolucion/anteBrazoAmarillo.png", "anteBrazoAmarillo.png");
			loadAndStore2("motoAmarillaBajaResolucion/cascoAmarillo.png", "cascoAmarillo.png");
			loadAndStore2("motoAmarillaBajaResolucion/troncoAmarillo.png", "troncoAmarillo.png");
			loadAndStore2("motoAmarillaBajaResolucion/piernaAmarilla.png", "piernaAmarilla.png");
			loadAndStore2("motoAmarillaBajaResolucion/botaAmarilla.png", "botaAmarilla.png");
		}else{ // Alta resolucion
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
			atlasMoto = new BuildableBitmapTextureAtlas(getTextureManager(), 1024, 1024,TextureOptions.BILINEAR);
			
			// Moto Amarilla
			loadAndStore2("motoAmarillaAltaResolucion/chasisAmarillo.png", "chasisAmarillo.png");
			loadAndStore2("motoAmarillaAltaResolucion/llantaDelanteraAmarilla.png", "llantaDelanteraAmarilla.png");
			loadAndStore2("motoAmarillaAltaResolucion/llantaTraseraAmarilla.png", "llantaTraseraAmarilla.png");
			loadAndStore2("motoAmarillaAltaResolucion/suspencionDelanteraAmarilla.png", "suspencionDelanteraAmarilla.png");
			loadAndStore2("motoAmarillaAltaResolucion/suspencionTraseraAmarilla.png", "suspencionTraseraAmarilla.png");
			loadAndStore2("motoAmarillaAltaResolucion/suspencionTraseraAmarilla2.png", "suspencionTraseraAmarilla2.png");
			loadAndStore2("motoAmarillaAltaResolucion/brazoAmarillo.png", "brazoAmarillo.png");
			loadAndStore2("motoAmarillaAltaResolucion/anteBrazoAmarillo.png", "anteBrazoAmarillo.png");
			loadAndStore2("motoAmarillaAltaResolucion/cascoAmarillo.png", "cascoAmarillo.png");
			loadAndStore2("motoAmarillaAltaResolucion/troncoAmarillo.png", "troncoAmarillo.png");
			loadAndStore2("motoAmarillaAltaResolucion/piernaAmarilla.png", "piernaAmarilla.png");
			loadAndStore2("motoAmarillaAltaResolucion/botaAmarilla.png", "botaAmarilla.png");
		}
		
		// Fuente basica
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// Creates a 256x256 bold default font at size 100, loaded at once.
		mFont = FontFactory.create(getFontManager(), getTextureManager(), 256, 256, Typeface.create(Typeface.DEFAULT, Typeface.BOLD),100);
        mFont.load();
        
		// Parte de la pantalla
		atlasPartesPantalla = new BuildableBitmapTextureAtlas(getTextureManager(), 1024, 1024,TextureOptions.BILINEAR);
		// Keys equal the file names; the scene must request these exact strings or get() returns
		// null.
		loadAndStore("bloque1.png");
		loadAndStore("bloque10.png");
		loadAndStore("bloque3.png");
		loadAndStore("bloque4.png");
		loadAndStore("bloque15.png");
		loadAndStore("bloque16.png");
		loadAndStore("tree1.png");
		loadAndStore("spriteDiamante.png");
		loadAndStore("banderaDeMetaCruzada.png");
		loadAndStore("doce.png");
		loadAndStore("tree5.png");
		loadAndStore("CamionMadereroConGruaLlenando.png");
		loadAndStore("madera1.png");
		loadAndStore("Nube2.png");
		
    	try {
			// Packs the queued sources with no border or spacing and 1 pixel of padding, then
			// uploads them. Build has to follow all createFromAsset calls.
			this.atlasPartesPantalla.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			this.atlasPartesPantalla.load();
			this.atlasMoto.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			this.atlasMoto.load();
		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			// One try covers both atlases, so a packing failure in the level atlas also skips the
			// motorcycle atlas. The exception is only logged.
			Debug.e(e);
		} 
		
	}
	/**
	 * Registers the asset in the level atlas under its own name, replacing any earlier region with
	 * that key.
	 */
	protected void loadAndStore(final String pName) {
	    final ITextureRegion region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasPartesPantalla, this, pName);
	    this.mTexturesMap.put(pName, region);
	}
	
	/**
	 * Registers pName in the motorcycle atlas under the separate key nameSearch.
	 */
	protected void loadAndStore2(final String pName, String nameSearch) {
	    final ITextureRegion region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasMoto, this, pName);
	    this.mTexturesMap.put(nameSearch, region);
	}
	
	@Override
	protected Scene onCreateScene() {
		return super.onCreateScene();
	}
	
	@Override
	public synchronized void onGameCreated() {
		mcMusicaPantallaImp = new MotorcycleControlMusicaPantallaImp();
	}
	
	// ===========================================================
    // Metodos
    // ===========================================================
	@Override
	protected void cargaEsenaRUBE(float velocidadMaxima, float torque) throws IOException {
		// Ignores its parameters and always gives the superclass a maximum speed of 25 and a
		// torque of 35.
		super.cargaEsenaRUBE(25f,35f);
		
		long t1 = System.currentTimeMillis(); 
		// This object is passed first, next to the level's raw resource, so texture names resolve
		// through get().
		this.rubeScene = new RubeScene(this, getResources(), getEngine().getVertexBufferObjectManager(), R.raw.mundo4tres);
        parse = new Parse2(rubeScene,  this.getEngine().getVertexBufferObjectManager(),getResources());
        
		// Five ascending distances are set for this level's parser.
		parse.setDistancias(new int[] { 30, 100, 180, 230, 260});
		
		//Creo el background de la escena
        motorcycleControlParallaxImp.crearParallaxBackground(rubeScene, adminPantalla, this, -3.0f,-10f);
        
		long t2 = System.currentTimeMillis();
			
		// Elapsed milliseconds for scene, parser and background creation; the superclass call
		// falls outside the measurement.
		Log.i ("tan","FINALIZA CARGA = "+(t2 - t1));	
	}
				
    @Override
    public ITextureRegion get(final String pFileName) {
    	// Returns null for names never stored.
    	return this.mTexturesMap.get(pFileName);
    }
	
    @Override
	protected int getIdPantallaActual() {
		return idPantalla;
	}
    
	/**
	 * Orientation events are ignored here.
	 */
	@Override
	public void onOrientationAccuracyChanged(
			OrientationData pOrientationData) {
		
	}

	@Override
	public void onOrientationChanged(OrientationData pOrientationData) {
		
	}

	/**
	 * This level registers no extra update handlers.
	 */
	@Override
	protected void impExtra() {
		
	}

	@Override
	public void cargarMundo() {
		// Marks this class as the current game screen.
		pantallaJuego = Mundo4Tres.class;
	}
	
	@Override
	protected void liberarRecursos() {
		// Unloads both atlases and the font, then clears the map; any exception is swallowed so
		// release never fails outward.
		try{
			if(atlasMoto != null)
				atlasMoto.unload();
			if(atlasPartesPantalla != null)
				atlasPartesPantalla.unload();
			if(mFont != null)
				mFont.unload();
			if(mTexturesMap != null)
				mTexturesMap.clear();
		}catch(Exception e){}
	}
	
}
