/*
 * Loads the textures for one level, builds the level from a RUBE scene and watches one scene image
 * for contact with the wheel. cargadoRecursosCompleto fills two buildable atlases through
 * loadAndStore and loadAndStore2, and both record every region in mTexturesMap, which get then
 * answers from. cargaEsenaRUBE creates the RubeScene and Parse2 objects, and impExtra registers a
 * per-frame check that reads rubeScene. liberarRecursos unloads the atlases and empties the map.
 * All regions are created before the atlases are built and loaded, so every load call comes before
 * the try block.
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

public class Mundo2Cinco extends Mundo  implements ITextureProvider{

	/**
	 * atlasMoto holds the rider and motorcycle images, and its size depends on the screen test in
	 * cargadoRecursosCompleto; atlasPartesPantalla holds the level props.
	 */
	private BuildableBitmapTextureAtlas atlasMoto, atlasPartesPantalla;
	/**
	 * One lookup table for both atlases, keyed by the name get is asked for; if a key is stored
	 * twice, only the last region is kept.
	 */
	private HashMap<String, ITextureRegion> mTexturesMap = new HashMap<String, ITextureRegion>();
	
	private int idPantalla=10;
	IEntity img_bolas;
	
	
	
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
		// Reads the music flag from the launching intent; when the intent has no extras,
		// getExtras() returns null and this line throws.
		isMusica = getIntent().getExtras().getBoolean("musica");
			

		// Only screens no larger than table7 with a density of at most 2.0 get a 512x512 atlas and
		// the low-resolution images; for example, a density of 3.0 fails the test and takes the
		// 1024x1024 branch.
		if(adminPantalla.tamanoFisicoPantalla<=AdministradorPantalla.table7 && adminPantalla.getDensidad()<=2.0f){

			atlasMoto = new BuildableBitmapTextureAtlas(this.getTextureManager(), 512, 512, TextureOptions.BILINEAR);
			
			// The first argument is the asset path and the second is the map key, so both branches
			// store the same keys. This branch never sets the base path, so these paths resolve
			// against whatever base path is already in effect.
			loadAndStore2("motoRojaBajaResolucion/chasis2.png","chasis2.png");
			loadAndStore2("motoRojaBajaResolucion/llantaDelantera2.png","llantaDelantera2.png");
			loadAndStore2("motoRojaBajaResolucion/llantaTrasera2.png","llantaTrasera2.png");
			loadAndStore2("motoRojaBajaResolucion/suspencionParteBaja2.png","suspencionParteBaja2.png");
			loadAndStore2("motoRojaBajaResolucion/suspencionTraseraParteDeFrente.png","suspencionTraseraParteDeFrente.png");
			loadAndStore2("motoRojaBajaResolucion/suspencionTraseraParteDeFondo.png","suspencionTraseraParteDeFondo.png");
			
			loadAndStore2("motoRojaBajaResolucion/anteBrazo4.png","anteBrazo4.png");
			loadAndStore2("motoRojaBajaResolucion/botas4.png","botas4.png");
			loadAndStore2("motoRojaBajaResolucion/brazo4.png","brazo4.png");
			loadAndStore2("motoRojaBajaResolucion/casco4.png","casco4.png");
			loadAndStore2("motoRojaBajaResolucion/pierna4.png","pierna4.png");
			loadAndStore2("motoRojaBajaResolucion/tronco4.png","tronco4.png");
			
		}else{
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

			atlasMoto = new BuildableBitmapTextureAtlas(this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);

			loadAndStore2("chasis2.png","chasis2.png");
			loadAndStore2("llantaDelantera2.png","llantaDelantera2.png");
			loadAndStore2("llantaTrasera2.png","llantaTrasera2.png");
			loadAndStore2("suspencionParteBaja2.png","suspencionParteBaja2.png");
			loadAndStore2("suspencionTraseraParteDeFrente.png","suspencionTraseraParteDeFrente.png");
			loadAndStore2("suspencionTraseraParteDeFondo.png","suspencionTraseraParteDeFondo.png");
			
			loadAndStore2("anteBrazo4.png","anteBrazo4.png");
			loadAndStore2("botas4.png","botas4.png");
			loadAndStore2("brazo4.png","brazo4.png");
			loadAndStore2("casco4.png","casco4.png");
			loadAndStore2("pierna4.png","pierna4.png");
			loadAndStore2("tronco4.png","tronco4.png");
	     }
		
		atlasPartesPantalla = new BuildableBitmapTextureAtlas(this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		
	
		// Set again because the low-resolution branch skips it, so the props always resolve under
		// gfx/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
	
		loadAndStore("caja.png");
		loadAndStore("wood.png");
		loadAndStore("VigaSosten.png");
		loadAndStore("placaSostenFrente.png");
		loadAndStore("placaSostenTras.png");
		loadAndStore("spriteDiamante.png");
		loadAndStore("doce.png");		
		
		loadAndStore("gruaDeConstruccionIzquierda.png");

		loadAndStore("banderaDeMetaCruzada.png");
		loadAndStore("Nube2.png");
		
		// build must come after every createFromAsset on that atlas and before load. If the first
		// build throws, the error is only logged, and atlasMoto is neither built nor loaded.
		try {
			
			atlasPartesPantalla.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1)); 
		    atlasPartesPantalla.load();
			
		    atlasMoto.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1)); 
			atlasMoto.load();
					
		} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) { Debug.e(e); }
		
	}

	
	
	
	
	
	@Override
	protected Scene onCreateScene() {		
		return super.onCreateScene();
	}

	/**
	 * Each call replaces mcMusicaPantallaImp with a new instance; because the method is
	 * synchronized, calls on this object cannot interleave.
	 */
	@Override
	public synchronized void onGameCreated() {
		mcMusicaPantallaImp = new MotorcycleControlMusicaPantallaImp();
	}

	/**
	 * The arguments are ignored; the super call always receives 30.0f and 40.0f.
	 */
	@Override
	protected void cargaEsenaRUBE(float velocidadMaxima,float torque) throws IOException {

		super.cargaEsenaRUBE(30.0f,40.0f);
		
		// The elapsed milliseconds between t1 and t2 cover the scene, parser and parallax setup,
		// and are logged under the tag tan.
		long t1= System.currentTimeMillis();
		
		rubeScene = new RubeScene(this, this.getResources(),this.getEngine().getVertexBufferObjectManager(), R.raw.mundo2cinco);
		parse =new Parse2(rubeScene, this.getEngine().getVertexBufferObjectManager(), this.getResources());

		parse.setDistancias(new int[]{5,35,60});
		
		motorcycleControlParallaxImp.crearParallaxBackground(rubeScene, adminPantalla, this, -3.0f, -10.0f);

		
		long t2= System.currentTimeMillis();
		Log.i("tan", "FINALIZA CARGA = "+(t2-t1));

	
	}
	
	
	
	protected void loadAndStore(String pName){
		ITextureRegion texture;
		texture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasPartesPantalla, this, pName);
		mTexturesMap.put(pName, texture);
	}
	
	/**
	 * Creates the region in atlasMoto from the path pName but stores it under nameSearch, so a
	 * subfolder image can be found by its bare file name.
	 */
	protected void loadAndStore2(String pName, String nameSearch){
		ITextureRegion texture;
		texture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasMoto, this, pName);
		mTexturesMap.put(nameSearch, texture);
	}

	/**
	 * Returns null for a name that was never stored, and for every name once liberarRecursos has
	 * cleared the map.
	 */
	@Override
	public ITextureRegion get(String pFileName) {
		return mTexturesMap.get(pFileName);
	}

	@Override
	protected int getIdPantallaActual() {
		return idPantalla;
	}

	/**
	 * Both orientation callbacks are empty, so sensor updates have no effect on this level.
	 */
	@Override
	public void onOrientationAccuracyChanged(OrientationData pOrientationData) {
		
	}

	@Override
	public void onOrientationChanged(OrientationData pOrientationData) {
		
	}

	/**
	 * img_bolas is looked up once. After that, onUpdate calls ignorar with body_bolas on every
	 * frame that the image overlaps llanta, not just the first such frame.
	 */
	@Override
	protected void impExtra() {
	
		img_bolas = rubeScene.rubeDef.getImageByName("img_bolas");
		
		IUpdateHandler verificacionHandler = new IUpdateHandler() {			
			
			@Override
			public void reset() { }
			
			@Override
			public void onUpdate(float pSecondsElapsed) {
				if( img_bolas.collidesWith(llanta)){
					ignorar("body_bolas");
				}

			}
		};
		scene.registerUpdateHandler(verificacionHandler);
		

	}

	@Override
	public void cargarMundo() {
		pantallaJuego=Mundo2Cinco.class;
		
	}
	
	
	/**
	 * The null checks skip atlases that were never created; any exception thrown while unloading
	 * is swallowed.
	 */
	@Override
	protected void liberarRecursos() {
		try {
		
			if(atlasMoto!= null)
				atlasMoto.unload();
			
			if(atlasPartesPantalla!= null)
				atlasPartesPantalla.unload();
			
			if(mTexturesMap!= null)
				mTexturesMap.clear();
			
		} catch (Exception e) {
		}			
	}
        


}
