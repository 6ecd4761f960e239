/*
 * Builds a motorcycle level from a RUBE scene with no scripted events. During resource loading it
 * packs the yellow bike into a 512 or 1024 atlas, chosen by screen size and density, and the
 * level's props into one 1024 atlas. Every region is stored by bare file name for get, which the
 * RUBE loader uses to find textures. cargaEsenaRUBE loads the scene with a fixed speed and torque,
 * sets the parser's distances and builds a parallax background. liberarRecursos unloads both
 * atlases and clears the map.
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

public class Mundo3Uno extends Mundo
                               implements ITextureProvider{

	private BuildableBitmapTextureAtlas atlasMoto;
	
	private BuildableBitmapTextureAtlas atlasPartesPantalla;
	
	
	
	/**
	 * Filled by both loaders and read by get; the keys are bare file names without any resolution
	 * subfolder.
	 */
	private HashMap<String,ITextureRegion> mTexturesMap = new HashMap<String,ITextureRegion>();
	/**
	 * Returned by getIdPantallaActual as this level's screen id.
	 */
	private int idPantalla=11;
	
	
	
	

	public EngineOptions onCreateEngineOptions() {		
		return super.onCreateEngineOptions();
	}
	
	@Override
	protected void onCreateResources() throws IOException {
		super.onCreateResources();
		
	}
	
	@Override
	protected void cargadoRecursosCompleto() throws IOException {
		
		// The music flag comes from the launching intent's extras under the key musica.
		isMusica=getIntent().getExtras().getBoolean("musica");
		
		/**
		 * Textura de la moto 
		 * */
		if(adminPantalla.tamanoFisicoPantalla<=AdministradorPantalla.table7 && adminPantalla.getDensidad()<=2){
			// Small screens with density 2 or lower get a 512x512 atlas and the low-res art; all
			// others get 1024x1024 and the high-res art. Both branches use the same map keys.
			atlasMoto=new BuildableBitmapTextureAtlas(getTextureManager(),512,512,TextureOptions.BILINEAR);

			loadAndStore2("motoAmarillaBajaResolucion/chasisAmarillo.png","chasisAmarillo.png");
			loadAndStore2("motoAmarillaBajaResolucion/llantaDelanteraAmarilla.png","llantaDelanteraAmarilla.png");
			loadAndStore2("motoAmarillaBajaResolucion/llantaTraseraAmarilla.png","llantaTraseraAmarilla.png");
			loadAndStore2("motoAmarillaBajaResolucion/suspencionDelanteraAmarilla.png","suspencionDelanteraAmarilla.png");
			loadAndStore2("motoAmarillaBajaResolucion/suspencionTraseraAmarilla.png","suspencionTraseraAmarilla.png");
			loadAndStore2("motoAmarillaBajaResolucion/suspencionTraseraAmarilla2.png","suspencionTraseraAmarilla2.png");
			loadAndStore2("motoAmarillaBajaResolucion/brazoAmarillo.png","brazoAmarillo.png");
			loadAndStore2("motoAmarillaBajaResolucion/anteBrazoAmarillo.png","anteBrazoAmarillo.png");
			loadAndStore2("motoAmarillaBajaResolucion/cascoAmarillo.png","cascoAmarillo.png");
			loadAndStore2("motoAmarillaBajaResolucion/troncoAmarillo.png","troncoAmarillo.png");
			loadAndStore2("motoAmarillaBajaResolucion/piernaAmarilla.png","piernaAmarilla.png");
			loadAndStore2("motoAmarillaBajaResolucion/botaAmarilla.png","botaAmarilla.png");
			
		}else{
			
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		    atlasMoto=new BuildableBitmapTextureAtlas(getTextureManager(),1024,1024,TextureOptions.BILINEAR);
		    
				loadAndStore2("motoAmarillaAltaResolucion/chasisAmarillo.png","chasisAmarillo.png");
				loadAndStore2("motoAmarillaAltaResolucion/llantaDelanteraAmarilla.png","llantaDelanteraAmarilla.png");
				loadAndStore2("motoAmarillaAltaResolucion/llantaTraseraAmarilla.png","llantaTraseraAmarilla.png");
				loadAndStore2("motoAmarillaAltaResolucion/suspencionDelanteraAmarilla.png","suspencionDelanteraAmarilla.png");
				loadAndStore2("motoAmarillaAltaResolucion/suspencionTraseraAmarilla.png","suspencionTraseraAmarilla.png");
				loadAndStore2("motoAmarillaAltaResolucion/suspencionTraseraAmarilla2.png","suspencionTraseraAmarilla2.png");
				loadAndStore2("motoAmarillaAltaResolucion/brazoAmarillo.png","brazoAmarillo.png");
				loadAndStore2("motoAmarillaAltaResolucion/anteBrazoAmarillo.png","anteBrazoAmarillo.png");
				loadAndStore2("motoAmarillaAltaResolucion/cascoAmarillo.png","cascoAmarillo.png");
				loadAndStore2("motoAmarillaAltaResolucion/troncoAmarillo.png","troncoAmarillo.png");
				loadAndStore2("motoAmarillaAltaResolucion/piernaAmarilla.png","piernaAmarilla.png");
				loadAndStore2("motoAmarillaAltaResolucion/botaAmarilla.png","botaAmarilla.png");					
		}
		
	
		
	     // A single 1024x1024 atlas holds all the props; unlike the bike, they come in only one
	     // resolution.
	     atlasPartesPantalla=new BuildableBitmapTextureAtlas(getTextureManager(),1024,1024,TextureOptions.BILINEAR);
	    
	     // Set here as well, so the prop paths resolve under gfx/ even when the low-res bike
	     // branch did not set it.
	     BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
	     loadAndStore("camionMadrina.png");
	     loadAndStore("carretaMadrinaBajada.png");
	     loadAndStore("ColumnaMadera.png");
	     loadAndStore("contenedorRojo.png");
	     loadAndStore("gruaSobreOrugasSinCable.png");
	     loadAndStore("ConcreteBunkerDamaged0033_1_S.png");
	     loadAndStore("caja.png");
	     loadAndStore("spriteDiamante.png");
	     loadAndStore("vigaMuelle1.1.png");	    
	     loadAndStore("poste1.1.png");
	     loadAndStore("doce.png");
	     loadAndStore("Nube2.png");
	     loadAndStore("banderaDeMetaCruzada.png");
	     loadAndStore("GruaMuelleAltaSinCable.png");
	     

	    
		try {
			
			// Build must come after every createFromAsset call and before load. The arguments
			// 0,0,1 give one pixel of padding per source. If the props build fails, the bike atlas
			// is neither built nor loaded, because both share this try block.
			atlasPartesPantalla.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0,0,1));
			atlasPartesPantalla.load();

			atlasMoto.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0,0,1));
			atlasMoto.load();
	
		} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}
	}
	
	
	
	
	/**
	 * Adds a prop image to the props atlas, keyed by its own file name.
	 */
	protected void  loadAndStore(String pName){
		ITextureRegion region=BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasPartesPantalla,this,pName);
		mTexturesMap.put(pName, region);
		
	
	
	}
	
	
	
	/**
	 * Adds a bike image from a resolution subfolder to atlasMoto, stored under nameSearch so the
	 * scene looks it up without the subfolder.
	 */
	protected void  loadAndStore2(String pName,String nameSearch){
		ITextureRegion region=BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasMoto,this,pName);
		mTexturesMap.put(nameSearch, region);	
	}


	@Override
	protected Scene onCreateScene() {	
		return super.onCreateScene();
	}

	@Override
	public synchronized void onGameCreated() {
		
      // Only sets up the music control.
      mcMusicaPantallaImp=new MotorcycleControlMusicaPantallaImp();
           
	}
	
	@Override
	protected void cargaEsenaRUBE(float velocidadMaxima, float torque)
			throws IOException {
		
		// The passed speed and torque are ignored; this level always uses 25 and 35.
		float velMaxima=25;
		float torqueIngresar=35;
		
		super.cargaEsenaRUBE(velMaxima, torqueIngresar);
		// The timing covers the scene, parser and parallax setup, not the superclass call.
		long t1=System.currentTimeMillis();
		// Passing this as the texture provider makes the RUBE loader resolve image names through
		// get.
		rubeScene=new RubeScene(this,this.getResources(),getEngine().getVertexBufferObjectManager(),R.raw.mundo3uno);
	     
	    parse=new Parse2(rubeScene,getEngine().getVertexBufferObjectManager(),getResources());
	    parse.setDistancias(new int[]{40,80,105,150});
	    
	    motorcycleControlParallaxImp.crearParallaxBackground(rubeScene,adminPantalla, this, -3f, -10f);    
	    
	    long t2=System.currentTimeMillis();
	    Log.i("tan", "FINALIZA CARGA = "+(t2-t1));
	    
	}
	

	@Override
	public ITextureRegion get(String pFileName) {
			
		// Returns null for any name that was never loaded.
		return mTexturesMap.get(pFileName);
	}


	/**
	 * The orientation callbacks are empty, so sensor data has no effect here.
	 */
	@Override
	public void onOrientationAccuracyChanged(OrientationData pOrientationData) {
		
		
	}
	
	@Override
	public void onOrientationChanged(OrientationData pOrientationData) {		
		
	}



	/**
	 * Left empty, so once loaded the scene runs on physics alone, with no timers or contact
	 * checks.
	 */
	@Override
	protected void impExtra() {
		
	}


	

	@Override
	protected int getIdPantallaActual() {
		return idPantalla;
	}



	@Override
	public void cargarMundo() {		
		// Stores this class in pantallaJuego for the superclass.
		pantallaJuego=Mundo3Uno.class;
		
	}



	@Override
	protected void liberarRecursos() {		
		// Each atlas is unloaded only if it was created, and any exception is swallowed, so
		// releasing never throws.
		try{
			
			if(atlasMoto!=null){
				atlasMoto.unload();
			}
			if(atlasPartesPantalla!=null){
				atlasPartesPantalla.unload();
			}
			if(mTexturesMap!=null){
				mTexturesMap.clear();
			}
		}catch(Exception e){			
		}
		
	}
	
}
