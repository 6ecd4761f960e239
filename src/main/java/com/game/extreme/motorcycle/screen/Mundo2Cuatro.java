/*
 * Loads the textures for one level and builds the level from a RUBE scene, with no extra per-frame
 * logic. cargadoRecursosCompleto spreads its images over three buildable atlases: rider and
 * motorcycle images, level props, and a second group of props filled by loadAndStorePuente. Every
 * region, whichever atlas holds it, is keyed into the shared mTexturesMap, which get answers from.
 * cargaEsenaRUBE creates the RubeScene and Parse2 objects, and liberarRecursos unloads all three
 * atlases and clears the map. All regions must be created before any atlas is built and loaded.
 */
package com.game.extreme.motorcycle.screen;

import android.util.Log;

import com.game.extreme.motorcycle.R;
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

public class Mundo2Cuatro extends Mundo  implements ITextureProvider{

	/**
	 * atlasPartesPartesPuente is a third 1024x1024 atlas that takes only the loadAndStorePuente
	 * images, so the props are split across two atlases.
	 */
	private BuildableBitmapTextureAtlas atlasMoto, atlasPartesPartesPuente, atlasPartesPantalla;
	/**
	 * Shared by all three atlases; get finds a region without knowing which atlas holds it, and a
	 * key stored twice keeps only its last region.
	 */
	private HashMap<String, ITextureRegion> mTexturesMap = new HashMap<String, ITextureRegion>();
	
		
	private int idPantalla=9;
	
	
	
	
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
		// Reads the music flag from the launching intent; if the intent has no extras, getExtras()
		// returns null and this line throws.
		isMusica = getIntent().getExtras().getBoolean("musica");
			

		// Only screens no larger than table7 with a density of at most 2.0 take the 512x512
		// low-resolution branch; for example, a density of 2.5 fails the test and loads the
		// 1024x1024 images.
		if(adminPantalla.tamanoFisicoPantalla<=AdministradorPantalla.table7 && adminPantalla.getDensidad()<=2.0f){

			atlasMoto = new BuildableBitmapTextureAtlas(this.getTextureManager(), 512, 512, TextureOptions.BILINEAR);
			
			// The path carries the subfolder and the key does not, so both branches store
			// identical keys, such as Chasis1.png. This branch never sets the base path and relies
			// on the one already in effect.
			loadAndStore2("motoAzulBajaResolucion/Chasis1.png","Chasis1.png");
			loadAndStore2("motoAzulBajaResolucion/llantaDelantera.png","llantaDelantera.png");
			loadAndStore2("motoAzulBajaResolucion/llantaTrasera.png","llantaTrasera.png");
			loadAndStore2("motoAzulBajaResolucion/suspencionTrasera.png","suspencionTrasera.png");
			loadAndStore2("motoAzulBajaResolucion/suspencionParteBaja.png","suspencionParteBaja.png");
			loadAndStore2("motoAzulBajaResolucion/brazo3.png","brazo3.png");
			loadAndStore2("motoAzulBajaResolucion/anteBrazo3.png","anteBrazo3.png");
			
			loadAndStore2("motoAzulBajaResolucion/Casco3.png","Casco3.png");
			loadAndStore2("motoAzulBajaResolucion/tronco3.png","tronco3.png");
			loadAndStore2("motoAzulBajaResolucion/pierna3.png","pierna3.png");
			loadAndStore2("motoAzulBajaResolucion/bota3.png","bota3.png");
			
			
		}else{
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

			atlasMoto = new BuildableBitmapTextureAtlas(this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);

			loadAndStore2("Chasis1.png","Chasis1.png");
			loadAndStore2("llantaDelantera.png","llantaDelantera.png");
			loadAndStore2("llantaTrasera.png","llantaTrasera.png");
			loadAndStore2("suspencionTrasera.png","suspencionTrasera.png");
			loadAndStore2("suspencionParteBaja.png","suspencionParteBaja.png");
			loadAndStore2("brazo3.png","brazo3.png");
			loadAndStore2("anteBrazo3.png","anteBrazo3.png");
			
			loadAndStore2("Casco3.png","Casco3.png");
			loadAndStore2("tronco3.png","tronco3.png");
			loadAndStore2("pierna3.png","pierna3.png");
			loadAndStore2("bota3.png","bota3.png");
	     }
		
		atlasPartesPantalla = new BuildableBitmapTextureAtlas(this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		atlasPartesPartesPuente = new BuildableBitmapTextureAtlas(this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		
	
		// Set again because the low-resolution branch skips it, so the prop images always resolve
		// under gfx/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
		loadAndStore("caja.png");
		loadAndStore("trailerSoloSinLlantas.png");
		loadAndStore("contenedor.png");
		loadAndStore("VigaSosten.png");
		loadAndStore("placaSostenFrente.png");
		loadAndStore("placaSostenTras.png");
		loadAndStore("edificio1.png");
		loadAndStore("carretaConContenedor.png");
		loadAndStore("spriteDiamante.png");

		// These twelve images go to the separate atlas; their keys sit in the same map as the
		// others.
		loadAndStorePuente("placaSostenPuente.png");		
		loadAndStorePuente("ColumnasDeComunicacionDerecha.png");
		loadAndStorePuente("CamionCarga.png");
		loadAndStorePuente("camionMadrina.png");
		loadAndStorePuente("carretaMadrinaBajada.png");
		loadAndStorePuente("carretaMadrinaSubida.png");
		loadAndStorePuente("banderaDeMetaCruzada.png");
		loadAndStorePuente("SenalTransitoPuenteElevadiso.png");	
		loadAndStorePuente("Nube2.png");
		loadAndStorePuente("llantaCamion.png");
		loadAndStorePuente("engrane.png");
		loadAndStorePuente("doce.png");		
		
		// The atlases are built and loaded in this order: the props split off by
		// loadAndStorePuente, then the level props, then the rider. If one build throws, the error
		// is only logged, and the atlases after it are neither built nor loaded.
		try {
			
			atlasPartesPartesPuente.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1)); 
			atlasPartesPartesPuente.load();
			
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
	 * Only writes a log line under the tag tan.
	 */
	@Override
	public synchronized void onGameCreated() {
		Log.i("tan", "onGameCreated() 4");
	}

	@Override
	protected void cargaEsenaRUBE(float velocidadMaxima,float torque) throws IOException {

		// The arguments are ignored; the super call always receives 32.0f and 42.0f.
		super.cargaEsenaRUBE(32.0f,42.0f);
		
		// The elapsed milliseconds between t1 and t2 cover the scene, parser and parallax setup,
		// and are logged under the tag tan.
		long t1= System.currentTimeMillis();
		
		rubeScene = new RubeScene(this, this.getResources(),this.getEngine().getVertexBufferObjectManager(), R.raw.mundo2cuatro);
		parse =new Parse2(rubeScene, this.getEngine().getVertexBufferObjectManager(), this.getResources());

		parse.setDistancias(new int[]{30,60,90,150});
		
		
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
	 * Same as loadAndStore except that the region is created in atlasPartesPartesPuente; the key
	 * is still the plain file name.
	 */
	protected void loadAndStorePuente(String pName){
		ITextureRegion texture;
		texture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasPartesPartesPuente, this, pName);
		mTexturesMap.put(pName, texture);
	}
	
	/**
	 * Creates the region in atlasMoto from the path pName but stores it under nameSearch, so the
	 * low-resolution subfolder never appears in lookups.
	 */
	protected void loadAndStore2(String pName, String nameSearch){
		ITextureRegion texture;
		texture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasMoto, this, pName);
		mTexturesMap.put(nameSearch, texture);
	}

	/**
	 * Returns null for an unknown name, and for every name once liberarRecursos has cleared the
	 * map.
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
	 * Left empty, so no update handler is registered for this level.
	 */
	@Override
	protected void impExtra() {
		
	}
	

	@Override
	public void cargarMundo() {
		pantallaJuego=Mundo2Cuatro.class;	
	}
	
	
	/**
	 * Each atlas is null-checked because it may never have been created; any exception thrown
	 * while unloading is swallowed.
	 */
	@Override
	protected void liberarRecursos() {
		try {
		
			if(atlasMoto!= null)
				atlasMoto.unload();
			
			if(atlasPartesPantalla!= null)
				atlasPartesPantalla.unload();
			
			if(atlasPartesPartesPuente!= null)
				atlasPartesPartesPuente.unload();

			if(mTexturesMap!= null)
				mTexturesMap.clear();
			
		} catch (Exception e) {
		}			
	}
        


}
