/*
 * Loads the textures, font and physics scene for screen 17 and exposes the textures to the scene
 * loader by file name. cargadoRecursosCompleto fills two buildable atlases, a motorcycle atlas
 * sized for the screen and a level atlas, and registers each region in mTexturesMap before both
 * atlases are built and loaded. The RUBE scene is then created with this object as its first
 * argument, so get() serves region lookups from the same map. impExtra adds two per-frame checks
 * that react when a wheel touches one of two wood images. liberarRecursos unloads the font and
 * empties the map.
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
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.debug.Debug;

import rube.parse.Parse2;

public class Mundo4Dos extends Mundo implements ITextureProvider {
	// ===========================================================
	// Atributos
	// ===========================================================
	IEntity img_madera1;
	IEntity img_madera2;
	private Font mFont;
	
	/**
	 * Maps a lookup name to a texture region: the bare file name for level parts, a
	 * resolution-free short name for motorcycle parts. get() reads from it, and liberarRecursos
	 * empties it.
	 */
	private HashMap<String, ITextureRegion> mTexturesMap = new HashMap<String, ITextureRegion>();
	
	/**
	 * Returned by getIdPantallaActual.
	 */
	private int idPantalla = 17; // Coloca el id de la pantalla actual

	
	// ===========================================================		
	// Metodos de Activity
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
		// Requires the launching intent to carry extras; a missing "musica" key reads as false.
		isMusica = getIntent().getExtras().getBoolean("musica");
		
		// Reviso si la imagen debe ser de  alta o baja resolucion para la moto
		if( adminPantalla.tamanoFisicoPantalla <= AdministradorPantalla.table7 && adminPantalla.getDensidad() <= 2.0f ){
			// The smaller atlas is used only when the physical screen size is at most table7 and
			// the density is at most 2.0. A density of 3.0 or a larger screen takes the 1024x1024
			// branch instead.
			atlasMoto = new BuildableBitmapTextureAtlas(getTextureManager(), 512, 512,TextureOptions.BILINEAR);
			
			Log.i("tan", "BAJA RESOLUCION");
			
			// Moto Amarilla
			loadAndStore2("motoAmarillaBajaResolucion/chasisAmarillo.png", "chasisAmarillo.png");
			// Each part is stored under the short name, for example
			// "motoAmarillaBajaResolucion/cascoAmarillo.png" under "cascoAmarillo.png". The scene
			// therefore finds the same keys whichever resolution was chosen.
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
		// Creates a 256x256 font texture using the default bold typeface at size 100. It is loaded
		// right away, apart from the atlases.
		mFont = FontFactory.create(getFontManager(), getTextureManager(), 256, 256, Typeface.create(Typeface.DEFAULT, Typeface.BOLD),100);
        mFont.load();
                     
		// Parte de la pantalla
		atlasPartesPantalla = new BuildableBitmapTextureAtlas(getTextureManager(), 1024, 1024,TextureOptions.BILINEAR);
		// Level images are keyed by their file name, so names asked for by the scene must match
		// these strings exactly. A missing one makes get() return null.
		loadAndStore("bloque1.png");
		loadAndStore("bloque10.png");
		loadAndStore("bloque3.png");
		loadAndStore("bloque4.png");
		loadAndStore("bloque15.png");
		loadAndStore("bloque16.png");
		loadAndStore("spriteDiamante.png");
		loadAndStore("banderaDeMetaCruzada.png");
		loadAndStore("treestump2.png");
		loadAndStore("carretaSinMadera.png");
		loadAndStore("madera1.png");
		loadAndStore("doce.png");
		loadAndStore("tree1.png");
		loadAndStore("tree4.png");
		loadAndStore("tree5.png");
		loadAndStore("bridge4.png");
		loadAndStore("Nube2.png");
		
    	try {
			// Building must come after every createFromAsset call and before load. The BlackPawn
			// builder packs regions with no border or spacing and 1 pixel of padding around each
			// source.
			this.atlasPartesPantalla.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			this.atlasPartesPantalla.load();
			this.atlasMoto.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			this.atlasMoto.load();
		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			// The level atlas and the motorcycle atlas share one try block, so if the level atlas
			// fails to pack, the motorcycle atlas is neither built nor loaded. The error is only
			// logged.
			Debug.e(e);
		} 
		
	}
	/**
	 * Adds the asset to the level atlas and stores its region under the same name. An existing key
	 * is overwritten.
	 */
	protected void loadAndStore(final String pName) {
	    final ITextureRegion region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasPartesPantalla, this, pName);
	    this.mTexturesMap.put(pName, region);
	}
	
	/**
	 * Adds pName to the motorcycle atlas but stores the region under nameSearch, which separates
	 * the asset path from the lookup key.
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
		// The incoming arguments are ignored; this screen always passes a maximum speed of 33 and
		// a torque of 43 to the superclass.
		super.cargaEsenaRUBE(33f,43f);
		
		long t1 = System.currentTimeMillis(); 
		// Passes this object first, alongside the raw scene resource, so the scene's texture names
		// resolve through get().
		this.rubeScene = new RubeScene(this, getResources(), getEngine().getVertexBufferObjectManager(), R.raw.mundo4dos);
        parse = new Parse2(rubeScene,  this.getEngine().getVertexBufferObjectManager(),getResources());
        
		// Distances handed to the parser for this level, in ascending order.
		parse.setDistancias(new int[] { 20, 50, 95});
		
		//Creo el background de la escena
        motorcycleControlParallaxImp.crearParallaxBackground(rubeScene, adminPantalla, this, -3.0f,-10f);
        
		long t2 = System.currentTimeMillis();
		
		// Logs in milliseconds the time spent on the scene, the parser and the parallax
		// background; the superclass call is not included.
		Log.i ("tan","FINALIZA CARGA = "+(t2 - t1));	
	}
				
    @Override
    public ITextureRegion get(final String pFileName) {
    	// Returns null for any name not registered during cargadoRecursosCompleto.
    	return this.mTexturesMap.get(pFileName);
    }
	
    @Override
	protected int getIdPantallaActual() {
		return idPantalla;
	}
    			
	/**
	 * Orientation updates are ignored on this screen.
	 */
	@Override
	public void onOrientationAccuracyChanged(
			OrientationData pOrientationData) {
					
	}

	@Override
	public void onOrientationChanged(OrientationData pOrientationData) {
									
	}
	
	@Override
	protected void impExtra() {
		// Needs rubeScene to be built already, so this must run after cargaEsenaRUBE.
		img_madera1 = rubeScene.rubeDef.getImageByName("img_madera1");
		IUpdateHandler verificacionHandler = new IUpdateHandler(){
			   @Override
			   public void reset() {}

			   @Override
			   public void onUpdate(float pSecondsElapsed) {
				   // Runs every frame, so ignorar is called again on each frame the image and the
				   // wheel overlap, not only on the first contact.
				   if( img_madera1.collidesWith(llanta) ){
					   ignorar("body_extra1");
				   }							   
			   }   
		};
		scene.registerUpdateHandler(verificacionHandler);
		
		img_madera2 = rubeScene.rubeDef.getImageByName("img_madera2");
		// Same check as above for the second wood image and "body_extra2", registered as its own
		// handler.
		IUpdateHandler timer = new IUpdateHandler(){
		   @Override
		   public void reset() {}

		   @Override
		   public void onUpdate(float pSecondsElapsed) {
			   if( img_madera2.collidesWith(llanta) ){
				   ignorar("body_extra2");
			   }							   
		   }   
		};
		scene.registerUpdateHandler(timer);
	}

	@Override
	public void cargarMundo() {
		// Records this class as the current game screen.
		pantallaJuego = Mundo4Dos.class;
	}
	
	@Override
	protected void liberarRecursos() {
		// Any exception during release is swallowed, so cleanup never propagates an error to the
		// caller.
		try{
			if(mFont != null)
				mFont.unload();
			if(mTexturesMap != null)
				mTexturesMap.clear();
		}catch(Exception e){}
	}
}
