/*
 * Loads the yellow motorcycle and the level scenery into three buildable texture atlases, keeps
 * every region in one map under a lookup name, and answers get() from that map. The class passes
 * itself to RubeScene when the level scene is loaded. cargadoRecursosCompleto picks low- or
 * high-resolution motorcycle art from the screen size and density, then builds and loads all three
 * atlases. impExtra registers per-frame checks that turn named bodies dynamic once the tyre
 * touches certain scene images. liberarRecursos unloads the atlases and empties the map.
 */
package com.game.extreme.motorcycle.screen;

import android.util.Log;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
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
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.debug.Debug;

import rube.parse.Parse2;

public class Mundo3Dos extends Mundo implements ITextureProvider {

	/**
	 * Holds only the motorcycle and rider parts; it is 512x512 for the low-resolution set and
	 * 1024x1024 otherwise.
	 */
	private BuildableBitmapTextureAtlas atlasMoto;
	private BuildableBitmapTextureAtlas atlasPartesPantalla;
	private BuildableBitmapTextureAtlas atlasPartesPantalla2;

	/**
	 * Shared by all three loaders, so a name stored twice keeps whichever region was stored last.
	 */
	private HashMap<String, ITextureRegion> mTexturesMap = new HashMap<String, ITextureRegion>();

	/**
	 * Returned as-is by getIdPantallaActual.
	 */
	private int idPantalla = 12;

	IEntity img_grua1;
	IEntity img_grua2;
	IEntity img_trailer2;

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

		// getExtras() must be non-null here; a missing "musica" key reads as false.
		isMusica=getIntent().getExtras().getBoolean("musica");
		
		// Only smaller, lower-density screens take this branch and the smaller atlas; every other
		// device gets the high-resolution art.
		if (adminPantalla.tamanoFisicoPantalla <= AdministradorPantalla.table7 && adminPantalla.getDensidad() <= 2) {
			atlasMoto = new BuildableBitmapTextureAtlas(getTextureManager(), 512, 512,
					TextureOptions.BILINEAR);

			// Each part is stored under its bare file name, so both resolution sets share the same
			// keys; for example "motoAmarillaBajaResolucion/cascoAmarillo.png" becomes
			// "cascoAmarillo.png".
			loadAndStore2("motoAmarillaBajaResolucion/chasisAmarillo.png",
					"chasisAmarillo.png");
			loadAndStore2(
					"motoAmarillaBajaResolucion/llantaDelanteraAmarilla.png",
					"llantaDelanteraAmarilla.png");
			loadAndStore2("motoAmarillaBajaResolucion/llantaTraseraAmarilla.png",
					"llantaTraseraAmarilla.png");
			loadAndStore2(
					"motoAmarillaBajaResolucion/suspencionDelanteraAmarilla.png",
					"suspencionDelanteraAmarilla.png");
			loadAndStore2(
					"motoAmarillaBajaResolucion/suspencionTraseraAmarilla.png",
					"suspencionTraseraAmarilla.png");
			loadAndStore2(
					"motoAmarillaBajaResolucion/suspencionTraseraAmarilla2.png",
					"suspencionTraseraAmarilla2.png");

			loadAndStore2("motoAmarillaBajaResolucion/brazoAmarillo.png",
					"brazoAmarillo.png");
			loadAndStore2("motoAmarillaBajaResolucion/anteBrazoAmarillo.png",
					"anteBrazoAmarillo.png");
			loadAndStore2("motoAmarillaBajaResolucion/cascoAmarillo.png",
					"cascoAmarillo.png");
			loadAndStore2("motoAmarillaBajaResolucion/troncoAmarillo.png",
					"troncoAmarillo.png");
			loadAndStore2("motoAmarillaBajaResolucion/piernaAmarilla.png",
					"piernaAmarilla.png");
			loadAndStore2("motoAmarillaBajaResolucion/botaAmarilla.png",
					"botaAmarilla.png");
		} else {
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
			atlasMoto = new BuildableBitmapTextureAtlas(getTextureManager(), 1024, 1024,
					TextureOptions.BILINEAR);

			loadAndStore2("motoAmarillaAltaResolucion/chasisAmarillo.png",
					"chasisAmarillo.png");
			loadAndStore2(
					"motoAmarillaAltaResolucion/llantaDelanteraAmarilla.png",
					"llantaDelanteraAmarilla.png");
			loadAndStore2("motoAmarillaAltaResolucion/llantaTraseraAmarilla.png",
					"llantaTraseraAmarilla.png");
			loadAndStore2(
					"motoAmarillaAltaResolucion/suspencionDelanteraAmarilla.png",
					"suspencionDelanteraAmarilla.png");
			loadAndStore2(
					"motoAmarillaAltaResolucion/suspencionTraseraAmarilla.png",
					"suspencionTraseraAmarilla.png");
			loadAndStore2(
					"motoAmarillaAltaResolucion/suspencionTraseraAmarilla2.png",
					"suspencionTraseraAmarilla2.png");

			loadAndStore2("motoAmarillaAltaResolucion/brazoAmarillo.png",
					"brazoAmarillo.png");
			loadAndStore2("motoAmarillaAltaResolucion/anteBrazoAmarillo.png",
					"anteBrazoAmarillo.png");
			loadAndStore2("motoAmarillaAltaResolucion/cascoAmarillo.png",
					"cascoAmarillo.png");
			loadAndStore2("motoAmarillaAltaResolucion/troncoAmarillo.png",
					"troncoAmarillo.png");
			loadAndStore2("motoAmarillaAltaResolucion/piernaAmarilla.png",
					"piernaAmarilla.png");
			loadAndStore2("motoAmarillaAltaResolucion/botaAmarilla.png",
					"botaAmarilla.png");
			
		}
		
		atlasPartesPantalla = new BuildableBitmapTextureAtlas(getTextureManager(), 1024, 1024,
			TextureOptions.BILINEAR);

		atlasPartesPantalla2 = new BuildableBitmapTextureAtlas(getTextureManager(), 1024, 1024,  TextureOptions.BILINEAR);

		
		// Set again after the branch so the scenery paths below resolve under "gfx/" whichever
		// branch ran.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		loadAndStore("camionMadrina.png");
		loadAndStore("carretaMadrinaBajada.png");
		loadAndStore("wood.png");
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
		
		
		
		// ColumnaMadera.png, camionMadrina.png and carretaMadrinaBajada.png were already stored
		// from the first scenery atlas; these calls overwrite those map entries, so get() returns
		// the copies in atlasPartesPantalla2.
		loadAndStore3("ColumnaMadera.png");
		loadAndStore3("contenedor.png");
		loadAndStore3("trailerSoloSinLlantas.png");
		loadAndStore3("llantaCamion.png");
		loadAndStore3("seccionDeCableDeTension.png");
		loadAndStore3("camionMadrina.png");
		loadAndStore3("carretaMadrinaBajada.png");
		// Unlike the lines just above, this goes into atlasPartesPantalla, not
		// atlasPartesPantalla2.
		loadAndStore("gancho.png");
		
				try {
					// Every region must be created before build(); the builder packs with zero
					// border and source spacing and 1 pixel of padding per source.
					atlasPartesPantalla2
							.build(new BlackPawnTextureAtlasBuilder<>(0,0,1));
					atlasPartesPantalla2.load();

	atlasPartesPantalla
	.build(new BlackPawnTextureAtlasBuilder<>(0,0,1));
	atlasPartesPantalla.load();
	
	atlasMoto
	.build(new BlackPawnTextureAtlasBuilder<>(0,0,1));

	atlasMoto.load();

				} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
					Debug.e(e);
				}

	}

	/**
	 * Puts the asset into atlasPartesPantalla2 and stores it under its own file name.
	 */
	protected void loadAndStore3(String pName) {
		ITextureRegion region = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(atlasPartesPantalla2, this, pName);
		mTexturesMap.put(pName, region);
	}

	/**
	 * Same as loadAndStore3, but into atlasPartesPantalla.
	 */
	protected void loadAndStore(String pName) {
		ITextureRegion region = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(atlasPartesPantalla, this, pName);
		mTexturesMap.put(pName, region);
	}

	/**
	 * Puts the asset from pName into atlasMoto but stores it under nameSearch, which lets callers
	 * drop the resolution folder from the key.
	 */
	protected void loadAndStore2(String pName, String nameSearch) {
		ITextureRegion region = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(atlasMoto, this, pName);
		mTexturesMap.put(nameSearch, region);
	}
	
	
	@Override
	protected Scene onCreateScene() {

		return super.onCreateScene();
	}

	@Override
	public synchronized void onGameCreated() {
		// Each call replaces the previous music control with a new instance.
		mcMusicaPantallaImp=new MotorcycleControlMusicaPantallaImp();
	}

	@Override
	protected void cargaEsenaRUBE(float velocidadMaxima, float torque)
			throws IOException {
		// The velocidadMaxima and torque passed in are ignored; the parent always gets 40 and 50.
		super.cargaEsenaRUBE(40, 50);
		
		 // Timing starts after the parent call, so the logged figure covers only the scene parse
		 // and the parallax setup.
		 long t1 = System.currentTimeMillis();
		rubeScene = new RubeScene(this,this.getResources(),
				this.getEngine().getVertexBufferObjectManager(), R.raw.mundo3dos);
		
		parse = new Parse2(rubeScene, this.getEngine()
				.getVertexBufferObjectManager(), this.getResources());
		// The value array is passed unchanged to Parse2.
		parse.setDistancias(new int[]{10,90,120,190});

		motorcycleControlParallaxImp.crearParallaxBackground(rubeScene, adminPantalla, this, -3f, -10f);
		
		long t2 = System.currentTimeMillis();
		Log.i("tan", "FINALIZA CARGA = " + (t2-t1));
	}

	@Override
	public ITextureRegion get(String pFileName) {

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
		
		img_grua1 = rubeScene.rubeDef.getImageByName("img_grua1");
		
		//cadenas1  img_grua1
		IUpdateHandler verificacionHandler=new IUpdateHandler() {
			
			@Override
			public void reset() {
			}
			
			@Override
			public void onUpdate(float pSecondsElapsed) {
				// Touching the first crane image releases the bodies named "cadenas1".
				if(img_grua1.collidesWith(llanta))
				ignorar("cadenas1");
			}
		};
		scene.registerUpdateHandler(verificacionHandler);
		
		
		
		img_grua2 = rubeScene.rubeDef.getImageByName("img_grua2");
		IUpdateHandler timer = new IUpdateHandler() {

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// Touching the second crane image releases "cadenas2".
				if (img_grua2.collidesWith(llanta))
					ignorar("cadenas2");
			}
		};
		scene.registerUpdateHandler(timer);
		
		
		img_trailer2= rubeScene.rubeDef.getImageByName("img_trailer2");
		IUpdateHandler timerTrailer = new IUpdateHandler() {

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// Touching the trailer image releases "body_parte_colision4".
				if (img_trailer2.collidesWith(llanta))
					ignorar("body_parte_colision4");
			}
		};
		scene.registerUpdateHandler(timerTrailer);
	}
	
	
	@Override
	protected void ignorar(String bodies) {
		// Every body sharing the name is switched, so a group such as a chain's links is released
		// together and becomes subject to gravity and collisions.
		Body[] cuerpos=rubeScene.rubeDef.getBodiesByName(bodies);
		for(Body b:cuerpos)
		 b.setType(BodyDef.BodyType.DynamicBody);
	}
	
	@Override
	protected int getIdPantallaActual() {		
		return idPantalla;
	}

	@Override
	public void cargarMundo() {
		// Records this class as the screen to open for this level.
		pantallaJuego=Mundo3Dos.class;
		
	}

	@Override
	protected void liberarRecursos() {
		// All the steps share one try block, so an exception from one unload skips the remaining
		// unloads and the map clear, and it is discarded without a log entry.
		try {
			if(atlasMoto!=null)
				atlasMoto.unload();
			if(atlasPartesPantalla!=null)
				atlasPartesPantalla.unload();
			if(atlasPartesPantalla2!=null)
				atlasPartesPantalla2.unload();
			if(mTexturesMap!=null)
				mTexturesMap.clear();
		} catch (Exception e) {
			
		}
	}
	
}
