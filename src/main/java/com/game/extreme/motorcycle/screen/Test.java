/*
 * Runs as a standalone game activity that shows a loading gear and text, loads the motorcycle and
 * scenery textures, and builds a RubeScene from the mundo1uno raw resource. onCreateEngineOptions
 * creates the screen administrator that every later step reads. onCreateResources sets the asset
 * root and the loading control. onCreateScene attaches the loading visuals, then loads textures
 * and the RUBE scene on the same thread and sets that scene as the child scene. The activity
 * serves the loaded regions to the RUBE scene through get. onDestroy empties the RUBE scene's
 * internal collections before the activity finishes.
 */
package com.game.extreme.motorcycle.screen;

import android.util.Log;

import com.game.extreme.motorcycle.R;
import com.game.extreme.motorcycle.control.imp.MotorcycleControlCargandoEsenaSimpleImp;
import com.game.extreme.motorcycle.rube.RubeScene;
import com.game.extreme.motorcycle.util.AdministradorPantalla;

import java.io.IOException;
import java.util.HashMap;

import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.rubeloader.ITextureProvider;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.debug.Debug;

public class Test extends SimpleBaseGameActivity implements ITextureProvider {
	
	/**
	 * Created in onCreateEngineOptions, the first callback here; it supplies camera size, zoom
	 * camera, screen size and density to later steps.
	 */
	protected AdministradorPantalla adminPantalla;
	protected RubeScene rubeScene;
	protected Scene scene;
	/**
	 * Provides the loading gear and text shown under the RUBE scene.
	 */
	protected MotorcycleControlCargandoEsenaSimpleImp motorcycleControlCargandoEsenaSimpleImp;
	protected BuildableBitmapTextureAtlas atlasPartesPantalla;
	/**
	 * Motorcycle atlas, 512 or 1024 square depending on screen size and density.
	 */
	protected BuildableBitmapTextureAtlas atlasMoto;
	
	/**
	 * Filled by both loaders and read by get; motorcycle parts use short keys and scenery uses the
	 * asset path.
	 */
	private HashMap<String, ITextureRegion> mTexturesMap = new HashMap<String, ITextureRegion>();
	//**************************************
	//**************** ANDENGINE **********
	@Override     
	public EngineOptions onCreateEngineOptions() {     
		// Built here because the engine options below need its camera width, height and zoom
		// camera, and nothing else has run yet.
		adminPantalla = new AdministradorPantalla(this, true, true);
		
		// Full screen in fixed landscape, with a ratio policy that keeps the camera's aspect
		// ratio.
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED,
				new RatioResolutionPolicy(adminPantalla.getCamaraAncho(), adminPantalla.getCamaraAlto()),adminPantalla.getZoomCamera());

		engineOptions.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);

		return engineOptions;
	}

	@Override
	protected void onCreateResources() throws IOException {
		// Makes gfx/ the root for every later createFromAsset call.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		motorcycleControlCargandoEsenaSimpleImp=new MotorcycleControlCargandoEsenaSimpleImp();	
		adminPantalla.setAssetManager(getAssets());
	}

	@Override
	protected Scene onCreateScene() {	
		
		// Logs frames per second through the engine's update loop.
		mEngine.registerUpdateHandler(new FPSLogger());
		scene = new Scene();
		
		scene.getBackground().setColor(0.0f, 0.0f, 3f, 0.0f);
				
		
		// The gear and text are attached first, before the textures and scene load.
		scene.attachChild(motorcycleControlCargandoEsenaSimpleImp.cargarEngrane(this, adminPantalla, getVertexBufferObjectManager()));

		scene.attachChild(motorcycleControlCargandoEsenaSimpleImp.cargarTexto(this, adminPantalla, getVertexBufferObjectManager()));
		// Textures are put in the map before the RubeScene is built, which receives this activity
		// as its texture provider. An IOException in either step is printed and scene creation
		// carries on.
		try {cargadoRecursosCompleto();} catch (IOException e) {e.printStackTrace();}
		//Carga la esena a traves de las librerias RUBE
		try {cargaEsenaRUBE(25.0f, 55.0f);} catch (IOException e1) {e1.printStackTrace();} 		
		// The RUBE scene shows over the loading gear and text, and gets the touches first.
		scene.setChildScene(rubeScene);
		return scene;

	}	

	protected void cargaEsenaRUBE(float velocidadMaxima, float torque) throws IOException{
		// Builds the scene from the mundo1uno raw resource, with this activity passed in as
		// context and texture provider.
		rubeScene = new RubeScene(this, this.getResources(), this.getEngine().getVertexBufferObjectManager(),R.raw.mundo1uno);
	}
	
	@Override
	protected void onDestroy() {
		
		//**************************************************************
		//liberamos memoria RUBE
		//**************************************************************
		
		if(rubeScene != null){
			// All of this cleanup is skipped when no scene was created. Otherwise every body,
			// joint, image, index, name and custom-property collection of the definition is
			// emptied first.
			rubeScene.rubeDef.primitives.bodies.clear();
			rubeScene.rubeDef.primitives.joints.clear();
			rubeScene.rubeDef.primitives.images.clear();
			rubeScene.rubeDef.indexes.m_bodyToIndexMap.clear();
			rubeScene.rubeDef.indexes.m_indexToBodyMap.clear();
			rubeScene.rubeDef.indexes.m_jointToIndexMap.clear();
			rubeScene.rubeDef.names.m_bodyToNameMap.clear();
			rubeScene.rubeDef.names.m_fixtureToNameMap.clear();
			rubeScene.rubeDef.names.m_imageToNameMap.clear();
			rubeScene.rubeDef.names.m_jointToNameMap.clear();
			rubeScene.rubeDef.customs.m_bodiesWithRubeDefDataCustomProperties.clear();
			rubeScene.rubeDef.customs.m_fixturesWithRubeDefDataCustomProperties.clear();
			rubeScene.rubeDef.customs.m_imagesWithRubeDefDataCustomProperties.clear();
			rubeScene.rubeDef.customs.m_jointsWithRubeDefDataCustomProperties.clear();
			
			rubeScene.rubeDef.mBodyToEntitiesMap.clear();
			rubeScene.rubeDef.mEntityToDef.clear();
			// The world provider is disposed after the definition's maps referring to its bodies
			// and joints are emptied.
			rubeScene.rubeDef.worldProvider.dispose();

			
			
			// Parser fields are set to null so the parsed body, fixture, image and joint data lose
			// this reference.
			rubeScene.loader.mRubeParser.mParserBodies = null; 
			rubeScene.loader.mRubeParser.mParserBodyDef = null;
			rubeScene.loader.mRubeParser.mParserFixtureDef = null;
			rubeScene.loader.mRubeParser.mParserFixtures = null;
			

			rubeScene.loader.mRubeParser.mParserImageDef = null; 
			rubeScene.loader.mRubeParser.mParserImages = null;
			rubeScene.loader.mRubeParser.mParserBodies = null; 
			rubeScene.loader.mRubeParser.mParserJointDef = null;
			rubeScene.loader.mRubeParser.mParserJoints = null;
			
			// Child scene, update handlers, entity modifiers and touch areas are cleared before
			// the field is dropped and super.onDestroy runs.
			rubeScene.clearChildScene();
			rubeScene.clearUpdateHandlers();
			rubeScene.clearEntityModifiers();
			rubeScene.clearTouchAreas();
			rubeScene = null;			
		}
		
		super.onDestroy();	
	}
	
	protected void cargadoRecursosCompleto() throws IOException {
		
		// Screens no larger than table7 with density up to 2.0 get the 512x512 atlas and
		// low-resolution images; for example, density 3.0 goes to the 1024 branch. Both branches
		// store the same short keys.
		if(adminPantalla.tamanoFisicoPantalla <=AdministradorPantalla.table7 && adminPantalla.getDensidad() <= 2.0f){
			atlasMoto = new BuildableBitmapTextureAtlas(this.getTextureManager(), 512, 512,TextureOptions.BILINEAR);
			Log.i("tan", "BAJA RESOLUCION");
			
			//chasis
			loadAndStore2("motoAmarillaBajaResolucion/chasisAmarillo.png","chasisAmarillo.png");
			
			//llantas
			loadAndStore2("motoAmarillaBajaResolucion/llantaDelanteraAmarilla.png","llantaDelanteraAmarilla.png");
			loadAndStore2("motoAmarillaBajaResolucion/llantaTraseraAmarilla.png","llantaTraseraAmarilla.png");
			//suspenciones
			loadAndStore2("motoAmarillaBajaResolucion/suspencionDelanteraAmarilla.png","suspencionDelanteraAmarilla.png");
			loadAndStore2("motoAmarillaBajaResolucion/suspencionTraseraAmarilla.png","suspencionTraseraAmarilla.png");
			loadAndStore2("motoAmarillaBajaResolucion/suspencionTraseraAmarilla2.png","suspencionTraseraAmarilla2.png");
			// brazo
			loadAndStore2("motoAmarillaBajaResolucion/brazoAmarillo.png","brazoAmarillo.png");
			loadAndStore2("motoAmarillaBajaResolucion/anteBrazoAmarillo.png","anteBrazoAmarillo.png");
			
			//CABEZA
			loadAndStore2("motoAmarillaBajaResolucion/cascoAmarillo.png","cascoAmarillo.png");
			
			//TRONCO
			loadAndStore2("motoAmarillaBajaResolucion/troncoAmarillo.png","troncoAmarillo.png");
			
			//PIERNA
			loadAndStore2("motoAmarillaBajaResolucion/piernaAmarilla.png","piernaAmarilla.png");
			
			//BOTA
			loadAndStore2("motoAmarillaBajaResolucion/botaAmarilla.png","botaAmarilla.png");

		}
		else {
			// Carga la ruta de los archivos
				BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
				atlasMoto = new BuildableBitmapTextureAtlas(this.getTextureManager(), 1024,
						1024, TextureOptions.BILINEAR);
				
				//***************
				//Chasis
				loadAndStore2("motoAmarillaAltaResolucion/chasisAmarillo.png","chasisAmarillo.png");
				
				//llantas
				loadAndStore2("motoAmarillaAltaResolucion/llantaDelanteraAmarilla.png","llantaDelanteraAmarilla.png");
				loadAndStore2("motoAmarillaAltaResolucion/llantaTraseraAmarilla.png","llantaTraseraAmarilla.png");
				
				//suspenciones
				loadAndStore2("motoAmarillaAltaResolucion/suspencionDelanteraAmarilla.png","suspencionDelanteraAmarilla.png");
				loadAndStore2("motoAmarillaAltaResolucion/suspencionTraseraAmarilla.png","suspencionTraseraAmarilla.png");
				loadAndStore2("motoAmarillaAltaResolucion/suspencionTraseraAmarilla2.png","suspencionTraseraAmarilla2.png");
				
				//brazo
				loadAndStore2("motoAmarillaAltaResolucion/brazoAmarillo.png","brazoAmarillo.png");
				loadAndStore2("motoAmarillaAltaResolucion/anteBrazoAmarillo.png","anteBrazoAmarillo.png");
				
				//CABEZA
				loadAndStore2("motoAmarillaAltaResolucion/cascoAmarillo.png","cascoAmarillo.png");
				
				//TRONCO
				loadAndStore2("motoAmarillaAltaResolucion/troncoAmarillo.png","troncoAmarillo.png");
				
				//PIERNA
				loadAndStore2("motoAmarillaAltaResolucion/piernaAmarilla.png","piernaAmarilla.png");
				
				//*****BOTA
				loadAndStore2("motoAmarillaAltaResolucion/botaAmarilla.png","botaAmarilla.png");
				
				//***************
				
			}
			
			
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
			// One 2048x2048 atlas holds all twelve scenery images loaded below.
			atlasPartesPantalla = new BuildableBitmapTextureAtlas(getTextureManager(), 2048,2048, TextureOptions.BILINEAR);
			
			loadAndStore("placaSostenFrente.png");
			loadAndStore("placaSostenTras.png");
			loadAndStore("camionMadrina.png");
			loadAndStore("carretaMadrinaBajada.png");
			loadAndStore("carretaMadrinaSubida.png");
			loadAndStore("contenedorRojo.png");
			loadAndStore("spriteDiamante.png");
			loadAndStore("carretaConContenedor.png");
			loadAndStore("banderaDeMetaCruzada.png");
			loadAndStore("Nube2.png");
			loadAndStore("doce.png");
			loadAndStore("grass.png");
			
			
			try {

				
				// Building packs the regions queued above, with 1 pixel padding per image. If the
				// scenery build throws, the motorcycle atlas is never built or loaded.
				atlasPartesPantalla.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 1));
				atlasPartesPantalla.load();
				
				
				atlasMoto.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 1));
				atlasMoto.load();

			} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
				Debug.e(e);
			}

		}
	
	protected void loadAndStore(String pName) {
		
		// A missing or unreadable asset is logged under tag tan and leaves no map entry, so get
		// returns null for that name.
		try{
			
			ITextureRegion region = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(atlasPartesPantalla, this,
							pName);
			this.mTexturesMap.put(pName, region);
			
		}catch (Exception ex) {
			Log.e("tan", "Problema en la carga de Imagenes");
			Log.e("tan", "Mensaje Error: " + ex.getMessage());
		}
		
	}
	protected void loadAndStore2(String pName, String nameSearch) {
		// Same error handling as loadAndStore, but the region goes into the motorcycle atlas under
		// the short name. For example, motoAmarillaBajaResolucion/botaAmarilla.png is stored as
		// botaAmarilla.png.
		try{
			
			ITextureRegion region = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(atlasMoto, this,
							pName);
			this.mTexturesMap.put(nameSearch, region);
		
		}catch (Exception ex) {
			Log.e("tan", "Problema en la carga de Imagenes");
			Log.e("tan", "Mensaje Error: " + ex.getMessage());
		}
	}
	
	@Override
	public ITextureRegion get(String pFileName) {
		// Texture source for the RUBE scene; it returns null for any name that was not stored.
		return mTexturesMap.get(pFileName);
	}
}
