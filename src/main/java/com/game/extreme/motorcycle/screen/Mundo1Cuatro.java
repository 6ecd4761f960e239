/*
 * Sets up level screen 4: it loads the level's images into two buildable texture atlases, loads a
 * font, and builds a RUBE scene from the raw resource mundo1cuatro. The twelve images added
 * through loadAndStore2 go into a second atlas. That atlas's size and asset folder depend on the
 * screen's physical size and density. The fifteen images added through loadAndStore go into a
 * 1024x1024 atlas. Both sets share one name-to-region map, which backs get, so the same short
 * names resolve whichever resolution was loaded. Regions only become usable once
 * cargadoRecursosCompleto has built and loaded both atlases, and liberarRecursos unloads them and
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

/**
 * Acts as its own ITextureProvider: every image loaded here is found again through get by name.
 */
public class Mundo1Cuatro extends Mundo implements ITextureProvider {
	private BuildableBitmapTextureAtlas mBitmapTextureAtlas2;
	private BuildableBitmapTextureAtlas mBitmapTextureAtlas;
	/**
	 * A repeated key replaces the earlier region, but that earlier image still takes up space in
	 * its atlas.
	 */
	private HashMap<String, ITextureRegion> mTexturesMap = new HashMap<String, ITextureRegion>();
	private Font mFont;
	/**
	 * Reported by getIdPantallaActual; fixed at 4 for this level.
	 */
	private int idPantalla=4;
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
		// The launching intent must carry extras; a missing "musica" key reads as false.
		isMusica=getIntent().getExtras().getBoolean("musica");
		// Both conditions must hold for the 512x512 set. For example, a screen within table7 at
		// density 1.5 gets the low-resolution images, while the same screen at density 3.0 falls
		// through to the 1024x1024 set.
		if(adminPantalla.tamanoFisicoPantalla<=AdministradorPantalla.table7 &&
				adminPantalla.getDensidad()<=2.0f ){
			//BAJA RESOLUCION
			// UNA TEXTURE DE 512X512 = 1MB
			mBitmapTextureAtlas2=new BuildableBitmapTextureAtlas(getTextureManager(), 512, 512, TextureOptions.BILINEAR);
			// Each image is keyed by its bare file name, so both branches fill the same twelve
			// keys and later lookups need not know which resolution was chosen.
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
			//ALTA RESOLUCION
			// UNA TEXTURE DE 1024x1024 = 4MB
			mBitmapTextureAtlas2=new BuildableBitmapTextureAtlas(getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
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

		
		// After this line the base path is gfx/ whichever branch ran, so the font and background
		// loads below use it.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// The font uses a 256x256 texture, the bold default typeface and size 100. It is loaded at
		// once and unloaded in liberarRecursos.
		mFont = FontFactory.create(getFontManager(),
				getTextureManager(), 256, 256, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 100);
		mFont.load();
		
		
		
		
		//FONDO
		 mBitmapTextureAtlas=new BuildableBitmapTextureAtlas(getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		// Regions created here have no position yet; the atlas places them only when build runs
		// below, so all fifteen images must be added first.
		loadAndStore("placaSostenFrente.png");
		loadAndStore("placaSostenTras.png");
		loadAndStore("GruaMuelleAltaSinCable.png");
		loadAndStore("contenedorRojo.png");
		loadAndStore("contenedorVerde.png");
		loadAndStore("spriteDiamante.png");
		loadAndStore("carretaConContenedor.png");
		loadAndStore("banderaDeMetaCruzada.png");
		loadAndStore("Nube2.png");
		loadAndStore("doce.png");
		loadAndStore("seccionDeCableDeTension.png");
		loadAndStore("gancho.png");
		loadAndStore("trailerSoloSinLlantas.png");
		loadAndStore("llantaCamion.png");
		loadAndStore("contenedor.png");
		try {
			// Packs with no border or spacing and one pixel of padding around each image. build
			// has to come before load, and images that do not fit raise
			// TextureAtlasBuilderException.
			mBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			mBitmapTextureAtlas.load();
			mBitmapTextureAtlas2.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			mBitmapTextureAtlas2.load();	
		} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			// A build failure is only logged and the rest of the try is skipped, so if the first
			// atlas fails, the second is never built or loaded.
			Debug.e(e);
		}
	}
	/**
	 * Adds an image from the current asset base path to the background atlas and keys it by the
	 * very name it was loaded from.
	 */
	protected void loadAndStore(String pName) {
		final ITextureRegion textureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas, this, pName);
		this.mTexturesMap.put(pName, textureRegion);
	}
	
	/**
	 * Loads pName into the second atlas but keys it by nameSearch, e.g.
	 * "motoAmarillaAltaResolucion/cascoAmarillo.png" is stored as "cascoAmarillo.png".
	 */
	protected void loadAndStore2(String pName,String nameSearch) {
		final ITextureRegion textureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas2, this, pName);
		this.mTexturesMap.put(nameSearch, textureRegion);
	}
	@Override
	protected Scene onCreateScene() {
		
		return super.onCreateScene();
	}
	
	
	@Override
	public synchronized void onGameCreated() {	
		
		// Each call replaces any previous controller with a new instance.
		mcMusicaPantallaImp=new MotorcycleControlMusicaPantallaImp();
	}
	
	@Override
	protected void cargaEsenaRUBE(float velocidadMaxima,float torque) throws IOException {
		// Wall-clock time for the whole scene load is logged in milliseconds under the tag "tan".
		long start2 = System.currentTimeMillis();
		// The parameters passed in are not used; this level always hands 25.0 and 35 to the base
		// method.
		super.cargaEsenaRUBE(25.0f,35f);
		// The scene is read from the raw resource mundo1cuatro and is given this activity, which
		// implements ITextureProvider.
		rubeScene = new RubeScene(this, getResources(),
				getEngine().getVertexBufferObjectManager(),
				R.raw.mundo1cuatro);	
		parse = new Parse2(rubeScene,
				getEngine().getVertexBufferObjectManager(),
				getResources());
		// Level-specific values handed to Parse2, listed in ascending order.
		parse.setDistancias(new int[]{40,90,130,170});
		motorcycleControlParallaxImp.crearParallaxBackgroundDesierto(rubeScene,adminPantalla,this,-3.0f,-10.0f);
		long end2 = System.currentTimeMillis();
		Log.i("tan","FINALIZA CARGA = "+(end2-start2));
	}
	@Override
	protected int getIdPantallaActual() {
		return idPantalla;
	}
	
	@Override
	public ITextureRegion get(String pFileName) {		
		return mTexturesMap.get(pFileName);
	}
	/**
	 * Orientation events are ignored on this level.
	 */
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
		// Points the base class's pantallaJuego at this level's own class.
		pantallaJuego=Mundo1Cuatro.class;		
	}
	
	@Override
	protected void liberarRecursos() {
		// Each resource is null-checked because loading may stop before it is created. Any
		// exception here is swallowed, so a failed unload silently skips the remaining steps.
		try{
			Log.i("tan","liberando2");
			if(mBitmapTextureAtlas2!=null)
				mBitmapTextureAtlas2.unload();
			if(mBitmapTextureAtlas!=null)
				mBitmapTextureAtlas.unload();
			if(mFont!=null)
				mFont.unload();
			if(mTexturesMap!=null)
				mTexturesMap.clear();
		}catch (Exception e) {

		}
	}
}
