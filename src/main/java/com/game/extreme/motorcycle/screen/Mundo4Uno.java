/*
 * Serves a motorcycle level: it loads the bike and scenery images into texture atlases and hands
 * them by name to the RUBE scene loader through get. cargadoRecursosCompleto picks a 512 or 1024
 * square motorcycle atlas from the screen size and density. It then fills two scenery atlases,
 * creates a font, and builds and loads all three atlases. cargaEsenaRUBE builds the RubeScene and
 * its parser from the mundo4uno raw resource and adds a parallax background. liberarRecursos later
 * unloads the atlases and font and empties the shared texture map.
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
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.debug.Debug;

import rube.parse.Parse2;

public class Mundo4Uno extends Mundo implements ITextureProvider{
	
	/**
	 * Screen identifier that getIdPantallaActual returns to the parent class.
	 */
	private int idPantalla = 16;
	/**
	 * First scenery atlas (1024x1024), filled by loadAndStore(String).
	 */
	private BuildableBitmapTextureAtlas atlasPartesPantalla;
	/**
	 * Second scenery atlas (1024x1024), filled by the one-argument loadAndStore2.
	 */
	private BuildableBitmapTextureAtlas atlasPartesPantalla2;
	/**
	 * Atlas for the motorcycle and rider, filled by the two-argument loadAndStore2;
	 * cargadoRecursosCompleto creates it before any part is loaded into it.
	 */
	private BuildableBitmapTextureAtlas atlasMoto;
	
	//letra
	private Font mFont; 
	
	/**
	 * All three loaders write to this map and get reads it; a put under an existing key replaces
	 * the earlier region.
	 */
	private HashMap<String, ITextureRegion> mTexturesMap = new HashMap<String, ITextureRegion>();
	//**************************************
	//**************** ANDENGINE **********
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
		
		// Music flag from the launching intent's extras, under key musica.
		isMusica=this.getIntent().getExtras().getBoolean("musica");
		
		// Small, low-density screens get the 512x512 atlas and low-resolution images. For example,
		// a screen no larger than table7 with density 2.0 takes this branch, while density 2.5
		// takes the 1024x1024 one. Both branches store the same twelve short keys, so lookups by
		// name work either way.
		if(adminPantalla.tamanoFisicoPantalla <=AdministradorPantalla.table7 && adminPantalla.getDensidad() <= 2.0f){
			atlasMoto = new BuildableBitmapTextureAtlas(this.getTextureManager(), 512, 512,
					TextureOptions.BILINEAR);
			Log.i("tan", "BAJA RESOLUCION");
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
			
		}
		else {
			// Carga la ruta de los archivos
				BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
				atlasMoto = new BuildableBitmapTextureAtlas(getTextureManager(), 1024,
						1024, TextureOptions.BILINEAR);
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
			
		
	
			// Carga la ruta de los archivos
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

			// Default typeface in bold at size 100, drawn into a 256x256 font texture and loaded
			// at once.
			mFont=FontFactory.create(this.getFontManager(), this.getTextureManager(), 256, 256,Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 100);
			this.mFont.load();
			
			// Both scenery atlases must exist before the loadAndStore calls below place regions
			// into them.
			atlasPartesPantalla = new BuildableBitmapTextureAtlas(getTextureManager(), 1024,
					1024, TextureOptions.BILINEAR);

			atlasPartesPantalla2 = new BuildableBitmapTextureAtlas(getTextureManager(), 1024,
					1024, TextureOptions.BILINEAR);

			

			
			// These six images go into the second scenery atlas, each keyed by its asset path.
			loadAndStore2("bloque1.png");
			loadAndStore2("bloque15.png");
			loadAndStore2("bloque16.png");
			loadAndStore2("bloque4.png");
			loadAndStore2("doce.png");
			loadAndStore2("madera1.png");
			

			// These five images go into the first scenery atlas.
			loadAndStore("tree1.png");
			loadAndStore("Nube2.png");
			loadAndStore("CamionMadereroConGruaLlenando.png");
			loadAndStore("spriteDiamante.png");
			loadAndStore("banderaDeMetaCruzada.png");
			
			
			// Each atlas is built only after all its regions are queued, with border spacing 0,
			// source spacing 0 and 1 pixel padding per image. A build failure is logged and skips
			// every later build and load in this block. For example, if the first atlas fails, the
			// second and the motorcycle atlas stay unloaded.
			try {

				atlasPartesPantalla.build(new BlackPawnTextureAtlasBuilder<>(
								0, 0, 1)
						);
				atlasPartesPantalla.load();

				atlasPartesPantalla2.build(new BlackPawnTextureAtlasBuilder<>(
						0, 0, 1)
				);
				atlasPartesPantalla2.load();

				atlasMoto.build(new BlackPawnTextureAtlasBuilder<>(
								0, 0, 1));
				atlasMoto.load();

			} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
				Debug.e(e);
			}

		}
	
	/**
	 * Places an asset from the current base path into the first scenery atlas, using its path as
	 * the key.
	 */
	protected void loadAndStore(String pName) {
	
			ITextureRegion region = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(atlasPartesPantalla, this,
							pName);
			this.mTexturesMap.put(pName, region);
		
	}
	/**
	 * Same as loadAndStore, but the region goes into the second scenery atlas.
	 */
	protected void loadAndStore2(String pName) {

		ITextureRegion region = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(atlasPartesPantalla2, this,
						pName);
		this.mTexturesMap.put(pName, region);

	}
	// Carga en el atlas de la moto y guarda con el nombre de busqueda
	protected void loadAndStore2(String pName, String nameSearch) {

		// Loads the image from its resolution folder but stores it under the short search name.
		// For example, motoAmarillaAltaResolucion/cascoAmarillo.png is stored as
		// cascoAmarillo.png.
		ITextureRegion region = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(atlasMoto, this,
						pName);
		this.mTexturesMap.put(nameSearch, region);

	}
	@Override
	protected void impExtra() {

	
	}
	
	@Override
	protected Scene onCreateScene() {
		return super.onCreateScene();
		
	}
		
	@Override
	public synchronized void onGameCreated() {			
		// The screen's music controller is created once the engine reports the game as created.
		mcMusicaPantallaImp = new MotorcycleControlMusicaPantallaImp();
	}
	@Override
	protected void liberarRecursos(){

		// Each resource is null-checked because loading may not have reached it. Any exception is
		// swallowed, and one thrown midway skips the releases after it in this block.
		try{
			
			if(atlasMoto != null){atlasMoto.unload();}
			if(atlasPartesPantalla != null){atlasPartesPantalla.unload();}
			if(atlasPartesPantalla2 != null){atlasPartesPantalla2.unload();}
			if(mFont != null){mFont.unload();}
			if(mTexturesMap != null){mTexturesMap.clear();}
			
		}catch(Exception e){	}
		
		
	}

	/**
	 * The parent always receives speed 33 and torque 43. The level is then read from mundo4uno
	 * with this activity as texture provider and handed to Parse2 with four fixed distances. After
	 * that the parallax background is created.
	 */
	@Override
	protected void cargaEsenaRUBE(float velocidadMaxima, float torque) throws IOException {
		
		// velocidad y torque de la moto
		super.cargaEsenaRUBE(33.0f, 43.0f);
		
		// The elapsed milliseconds cover scene construction, parser setup and parallax creation,
		// and are logged under tag tan.
		long t1 = System.currentTimeMillis();
		rubeScene = new RubeScene(this, this.getResources(), this.getEngine().getVertexBufferObjectManager(),R.raw.mundo4uno);
		parse = new Parse2(rubeScene,this.getEngine().getVertexBufferObjectManager(),this.getResources());

		parse.setDistancias(new int[] {20,60,100,125});
		motorcycleControlParallaxImp.crearParallaxBackground(rubeScene, adminPantalla, this, -3.f, -10.0f);
		long t2 = System.currentTimeMillis();
		Log.i("tan", "FINALIZA CARGA = " + (t2-t1));
	}
	
	@Override
	public ITextureRegion get(String pFileName) {
		// Texture lookup for the RUBE loader; it returns null for any name that no loader stored.
		return mTexturesMap.get(pFileName);
	}
	@Override
	protected int getIdPantallaActual() {
		return idPantalla;
	}
	@Override
	public void onOrientationAccuracyChanged(OrientationData pOrientationData) {

	}
	
	@Override
	public void onOrientationChanged(OrientationData pOrientationData) {

	}
	@Override
	public void cargarMundo() {
		pantallaJuego = Mundo4Uno.class;
		
	}
}
