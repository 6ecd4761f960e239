/*
 * Builds one motorcycle level from a RUBE scene. During resource loading it packs the yellow
 * bike's art into an atlas whose size depends on the screen, and the level's props into two more
 * atlases. Every region is keyed by its bare file name so get can hand it to the RUBE loader.
 * cargaEsenaRUBE then loads the scene with fixed speed and torque and adds a parallax background.
 * impExtra scripts the level: timers and wheel-contact checks turn chain bodies dynamic and remove
 * the two container joints after a delay, and liberarRecursos unloads all three atlases and
 * empties the map.
 */
package com.game.extreme.motorcycle.screen;

import android.util.Log;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.game.extreme.motorcycle.R;
import com.game.extreme.motorcycle.control.imp.MotorcycleControlMusicaPantallaImp;
import com.game.extreme.motorcycle.rube.RubeScene;
import com.game.extreme.motorcycle.util.AdministradorPantalla;

import java.io.IOException;
import java.util.HashMap;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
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

public class Mundo3Tres extends Mundo 
                        implements ITextureProvider{

	private BuildableBitmapTextureAtlas atlasMoto;
	
	private BuildableBitmapTextureAtlas atlasPartesPantalla;
	
	private BuildableBitmapTextureAtlas atlasPartesPantalla2;
	
	/**
	 * Filled by all three loaders and read by get. Because keys are bare file names, a later put
	 * under the same name replaces the earlier region.
	 */
	private HashMap<String,ITextureRegion> mTexturesMap = new HashMap<String,ITextureRegion>();
	
	/**
	 * Returned by getIdPantallaActual as this level's screen id.
	 */
	private int idPantalla=13;
	
	
	
	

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
			// Small screens with density 2 or lower get a 512x512 atlas and the low-res bike art;
			// every other screen gets 1024x1024 and the high-res art. Both branches store the
			// regions under the same bare names, so the scene finds chasisAmarillo.png either way.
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
		
	
		
	     // Props are split over two 1024x1024 atlases: loadAndStore fills the first and the
	     // one-argument loadAndStore2 fills the second.
	     atlasPartesPantalla=new BuildableBitmapTextureAtlas(getTextureManager(),1024,1024,TextureOptions.BILINEAR);
	     atlasPartesPantalla2=new BuildableBitmapTextureAtlas(getTextureManager(),1024,1024,TextureOptions.BILINEAR);
	     BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
	     loadAndStore("camionMadrina.png");
	     loadAndStore("wood.png");
	     loadAndStore("carretaMadrinaBajada.png");
	     loadAndStore("ColumnaMadera.png");
	     loadAndStore("contenedorVerde.png");
	     loadAndStore("gruaSobreOrugasSinCable.png");
	     loadAndStore("ConcreteBunkerDamaged0033_1_S.png");
	     loadAndStore("caja.png");
	     loadAndStore("spriteDiamante.png");
	     loadAndStore("GruaMuelleAltaSinCable.png");
	     loadAndStore("vigaMuelle1.1.png");	    
	     loadAndStore("poste1.1.png");
	     loadAndStore("doce.png");
	     loadAndStore("gancho.png");
	     loadAndStore("Nube2.png");
	     loadAndStore("banderaDeMetaCruzada.png");
	     
	    
	     // ColumnaMadera.png was also added to the first atlas above. This put overwrites that map
	     // entry, so get returns the region from the second atlas.
	     loadAndStore2("ColumnaMadera.png");
	     loadAndStore2("contenedor.png");
	     loadAndStore2("trailerSoloSinLlantas.png");
	     loadAndStore2("llantaCamion.png");
	     loadAndStore2("seccionDeCableDeTension.png");
	     // gancho.png is created a second time in the first atlas, and the map keeps this newer
	     // region.
	     loadAndStore("gancho.png");
	     
	    
		try {
			
			// Regions get their places only when build runs, so build must follow every
			// createFromAsset call and come before load. The BlackPawn arguments 0,0,1 mean no
			// border or source spacing and one pixel of padding per source. A build failure is
			// logged and skips every build and load after it in this block: a failure on the
			// second props atlas leaves all three atlases unloaded.
			atlasPartesPantalla2.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0,0,1));
			atlasPartesPantalla2.load();
			
			atlasPartesPantalla.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0,0,1));
			atlasPartesPantalla.load();

			atlasMoto.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0,0,1));
			atlasMoto.load();
	
		} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}
	}
	
	
	/**
	 * Adds a prop image to the second props atlas, keyed by its own file name.
	 */
	protected void  loadAndStore2(String pName){
		ITextureRegion region=BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasPartesPantalla2,this,pName);
		mTexturesMap.put(pName, region);
		
	
	
	}
	
	/**
	 * Adds a prop image to the first props atlas, keyed by its own file name.
	 */
	protected void  loadAndStore(String pName){
		ITextureRegion region=BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasPartesPantalla,this,pName);
		mTexturesMap.put(pName, region);	
	}
	
	
	
	/**
	 * Adds a bike image from a resolution subfolder to atlasMoto and stores it under nameSearch,
	 * so lookups do not depend on the subfolder.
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
		
		// The passed speed and torque are ignored; this level always uses 30 and 40.
		float velMaxima=30;
		float torqueIngresar=40;		
		super.cargaEsenaRUBE(velMaxima, torqueIngresar);
		// The timing covers the scene, parser and parallax setup, not the superclass call above.
		long t1=System.currentTimeMillis();
	   	// Passing this as the texture provider makes the RUBE loader resolve image file names
	   	// through get.
	   	rubeScene=new RubeScene(this,this.getResources(),getEngine().getVertexBufferObjectManager(),R.raw.mundo3tres);
	    parse=new Parse2(rubeScene,getEngine().getVertexBufferObjectManager(),getResources());
	    parse.setDistancias(new int[]{25,70,130});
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
	 * The orientation callbacks are empty, so sensor data has no effect in this level.
	 */
	@Override
	public void onOrientationAccuracyChanged(OrientationData pOrientationData) {
		
		
	}
	
	@Override
	public void onOrientationChanged(OrientationData pOrientationData) {		
		
	}
	
	
	/**
	 * Marker images looked up by name in the RUBE scene; the wheel overlapping one of them
	 * triggers an event.
	 */
	IEntity img_grua;
	IEntity img_paso1;
	
	
	/**
	 * Starts the timed chain releases first, then registers a per-frame check for the wheel
	 * (llanta) overlapping img_grua.
	 */
	protected void impExtra(){
		
		contenedor1();
		img_grua=rubeScene.rubeDef.getImageByName("img_grua");
		
		
		IUpdateHandler verificacionHandler= new IUpdateHandler()
		{
			@Override
			public void reset() {		

			}

			@Override
			public void onUpdate(float pSecondsElapsed)
			{
				
				// While the overlap lasts, this runs every frame. The chains are set dynamic
				// again, and softBody schedules a new one-second timer each frame;
				// eliminarUnion2's flag lets only the first of those remove its joint.
				if(img_grua.collidesWith(llanta)){
					ignorar("cadenas3");        
					softBody();
					ignorar("body_cajon_trailer"); 
				}
				 				
			}
		};
		scene.registerUpdateHandler(verificacionHandler);	
		
		
	}
	
	// Releases the chains on timers and drops the first container when the wheel reaches img_paso1
	private void contenedor1(){		
		// Both timers fire once on scene time: cadenas1 is released at 3 s and cadenas2 at 6 s.
		img_paso1=rubeScene.rubeDef.getImageByName("img_paso1");
		TimerHandler  timer=new TimerHandler(3,false,new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {	
				ignorar("cadenas1");
			
				// The wheel check for img_paso1 starts only after the 3-second timer, so touching
				// the marker earlier does nothing.
				IUpdateHandler verificacionHandler= new IUpdateHandler()
				{
					@Override
					public void reset() {		

					}

					@Override
					public void onUpdate(float pSecondsElapsed)
					{
						if(img_paso1.collidesWith(llanta)){
							eliminarUnion();	
						}
					}
				};
				scene.registerUpdateHandler(verificacionHandler);	
				
			}
		});
		
		scene.registerUpdateHandler(timer);
		
		TimerHandler  timer2=new TimerHandler(6,false,new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {	
				ignorar("cadenas2");
				
			}
		});
		scene.registerUpdateHandler(timer2);	
	}
	
	
	
	
	/**
	 * Switches every body with the given RUBE name to dynamic, so the physics world starts moving
	 * it. A body that is already dynamic stays as it is.
	 */
	protected void ignorar(String bodies){
		Body cuerpos[]=rubeScene.rubeDef.getBodiesByName(bodies);
		for (Body b:cuerpos){
		 b.setType(BodyDef.BodyType.DynamicBody);
		}
	}

	RevoluteJoint revolute=null;
	boolean isDeleted=false;
	/**
	 * The flag is set before the lookup, so only the first call does any work. The joint is
	 * destroyed 2 s later by a one-shot timer, and only if the world was unlocked at the moment of
	 * that first call.
	 */
	public synchronized void eliminarUnion(){
		if(!isDeleted){
			isDeleted=true;
			revolute=(RevoluteJoint)rubeScene.rubeDef.getJointByName("revoluteJointConteiner1");
			if(revolute!=null){					
				if(!rubeScene.rubeDef.worldProvider.getWorld().isLocked()){				
					TimerHandler  timer2=new TimerHandler(2,false,new ITimerCallback() {
						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {		
							rubeScene.rubeDef.worldProvider.getWorld().destroyJoint(revolute);
						}
					});
					scene.registerUpdateHandler(timer2);					
				}
			}
		}
	}

	/**
	 * After 1 s, releases cadenas4 and asks eliminarUnion2 to remove the second container's joint.
	 */
	public synchronized void softBody(){
			TimerHandler  timer2=new TimerHandler(1,false,new ITimerCallback() {
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					ignorar("cadenas4");		
					eliminarUnion2();
				}
			});
			scene.registerUpdateHandler(timer2);					
		
	}

	RevoluteJoint revolute2=null;
	boolean isDeleted2=false;
	/**
	 * Follows the same one-shot pattern as eliminarUnion, here for revoluteJointConteiner2 with a
	 * 1-second delay.
	 */
	public synchronized void eliminarUnion2(){
		if(!isDeleted2){
			isDeleted2=true;
			revolute2=(RevoluteJoint)rubeScene.rubeDef.getJointByName("revoluteJointConteiner2");
			if(revolute2!=null){				
							
				if(!rubeScene.rubeDef.worldProvider.getWorld().isLocked()){				
					TimerHandler  timer2=new TimerHandler(1,false,new ITimerCallback() {
						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {		
							rubeScene.rubeDef.worldProvider.getWorld().destroyJoint(revolute2);
						}
					});
					scene.registerUpdateHandler(timer2);
										
				}
			}
		}
	}



	@Override
	protected int getIdPantallaActual() {
	
		return idPantalla;
	}

	@Override
	public void cargarMundo() {
		
		// Stores this class in pantallaJuego for the superclass.
		pantallaJuego=Mundo3Tres.class;
		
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
			
			if(atlasPartesPantalla2!=null){
				atlasPartesPantalla2.unload();
			}
			
			if(mTexturesMap!=null){
				mTexturesMap.clear();
			}
		}catch(Exception e){			
		}
		
	}
	
}
