/*
 * Sets up level screen 2: it loads the level's images into two buildable texture atlases, loads a
 * font, and builds a RUBE scene from the raw resource mundo1dos. The twelve images added through
 * loadAndStore2 go into a second atlas. That atlas's size and asset folder depend on the screen's
 * physical size and density. The twelve images added through loadAndStore go into
 * atlasPartesPantalla. A single name-to-region map serves get, so scene lookups by short name work
 * for either resolution. cargadoRecursosCompleto must finish building and loading both atlases
 * before the regions are usable; liberarRecursos unloads them and clears the map.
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
 * Serves as its own ITextureProvider, answering name lookups from mTexturesMap.
 */
public class Mundo1Dos extends Mundo implements ITextureProvider {

		
	/**
	 * Putting a name twice keeps only the newer region, while the older image still occupies atlas
	 * space.
	 */
	private HashMap<String, ITextureRegion> mTexturesMap = new HashMap<String, ITextureRegion>();
	private BuildableBitmapTextureAtlas mBitmapTextureAtlas2;
	/**
	 * Holds the images added by loadAndStore; 1024x1024, and packed only when build runs.
	 */
	private BuildableBitmapTextureAtlas atlasPartesPantalla;
	private Font mFont;
	/**
	 * Returned by getIdPantallaActual; fixed at 2 for this level.
	 */
	private int idPantalla=2;
	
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
		// getExtras must not be null here; if the "musica" key is absent the flag is false.
		isMusica=getIntent().getExtras().getBoolean("musica");
		// The 512x512 set needs both tests to pass. For example, a small screen at density 2.0
		// takes it, while the same screen at density 2.5 takes the 1024x1024 set.
		if(adminPantalla.tamanoFisicoPantalla<=AdministradorPantalla.table7 &&
				adminPantalla.getDensidad()<=2.0f ){
			//BAJA RESOLUCION
			// UNA TEXTURE DE 512X512 = 1MB
			mBitmapTextureAtlas2=new BuildableBitmapTextureAtlas(getTextureManager(), 512, 512, TextureOptions.BILINEAR);
			// Stored under the bare file name, so both resolutions register identical keys.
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
		
		
		// From here the base path is gfx/ regardless of the branch above, for the font and
		// background images.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// The font uses a 256x256 texture, the bold default typeface and size 100. It is loaded at
		// once and released in liberarRecursos.
		mFont = FontFactory.create(getFontManager(),
				getTextureManager(), 256, 256, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 100);
		mFont.load();
		
		
		
		
		//FONDO
		atlasPartesPantalla=new BuildableBitmapTextureAtlas(getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		// These regions are only given positions when atlasPartesPantalla.build runs, so all
		// twelve must be added before that call.
		loadAndStore("placaSostenFrente.png");
		loadAndStore("placaSostenTras.png");
		loadAndStore("camionMadrina.png");
		loadAndStore("carretaMadrinaBajada.png");
		loadAndStore("GruaMuelleAltaSinCable.png");
		loadAndStore("contenedorRojo.png");
		loadAndStore("spriteDiamante.png");
		loadAndStore("carretaConContenedor.png");
		loadAndStore("banderaDeMetaCruzada.png");
		loadAndStore("Nube2.png");
		loadAndStore("doce.png");
		loadAndStore("wood.png");
		
		try {
			// Uses black-pawn packing with zero border and spacing and one pixel of padding per
			// image. Building must precede loading.
			atlasPartesPantalla.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			atlasPartesPantalla.load();
			mBitmapTextureAtlas2.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			mBitmapTextureAtlas2.load();	
		} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			// The exception is just logged; whatever follows the failing build in the try,
			// including the second atlas, is skipped.
			Debug.e(e);
		}
	}
	/**
	 * Adds an image from the current asset base path to atlasPartesPantalla and keys it by the
	 * same name.
	 */
	protected void loadAndStore(String pName) {
		final ITextureRegion textureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasPartesPantalla, this, pName);
		this.mTexturesMap.put(pName, textureRegion);
	}
	
	/**
	 * Loads pName into the second atlas under the key nameSearch, e.g.
	 * "motoAmarillaBajaResolucion/botaAmarilla.png" becomes "botaAmarilla.png".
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
		
		// A new controller instance replaces any earlier one on every call.
		mcMusicaPantallaImp=new MotorcycleControlMusicaPantallaImp();
	}
	@Override
	protected void cargaEsenaRUBE(float velocidadMaxima,float torque) throws IOException {
		// Elapsed wall-clock milliseconds for the scene load are logged under "tan".
		long start2 = System.currentTimeMillis();
		// The incoming arguments are ignored; this level always passes 30.0 and 40 to the base
		// method.
		super.cargaEsenaRUBE(30.0f,40f);
		// Built from the raw resource mundo1dos and given this activity, which implements
		// ITextureProvider.
		rubeScene = new RubeScene(this, getResources(),
				getEngine().getVertexBufferObjectManager(),
				R.raw.mundo1dos);	
		parse = new Parse2(rubeScene,getEngine().getVertexBufferObjectManager(),
				getResources());
		// Six level-specific values for Parse2, ascending from 0.
		parse.setDistancias(new int[]{0,25,45,80,110,170});
		motorcycleControlParallaxImp.crearParallaxBackgroundDesierto(rubeScene,adminPantalla,this,-3.0f,-10.0f);
		long end2 = System.currentTimeMillis();
		Log.i("tan","FINALIZA CARGA = "+(end2-start2));
	}
	@Override
	protected int getIdPantallaActual() {
		return idPantalla;
		
	}
	
	/**
	 * Orientation changes have no effect on this level.
	 */
	@Override
	public void onOrientationAccuracyChanged(OrientationData pOrientationData) {
		
		
	}
	@Override
	public void onOrientationChanged(OrientationData pOrientationData) {
		
		
	}
	@Override
	public ITextureRegion get(String pFileName) {
		// Yields null for an unknown name, and for any name once liberarRecursos has cleared the
		// map.
		return mTexturesMap.get(pFileName);
	}
	
	
	@Override
	protected void impExtra() {
		super.impExtra();
	}

	
	@Override
	public void cargarMundo() {
		// Sets the base class's pantallaJuego to this level's own class.
		pantallaJuego=Mundo1Dos.class;
	}
	@Override
	protected void liberarRecursos() {
		// The null checks cover resources never created if loading stopped early. Exceptions are
		// swallowed, so a failing unload quietly skips the later steps.
		try{
			Log.i("tan","liberando2");
			if(mBitmapTextureAtlas2!=null)
				mBitmapTextureAtlas2.unload();
			if(atlasPartesPantalla!=null)
				atlasPartesPantalla.unload();
			if(mFont!=null)
				mFont.unload();
			if(mTexturesMap!=null)
				mTexturesMap.clear();
		}catch (Exception e) {

		}
	}
}
