/*
 * Sets up the level whose screen id is 1. Motorcycle images go into atlasMoto, which is sized by
 * screen size and density, and scene images go into a 2048x2048 atlasPartesPantalla. Both sets are
 * stored by name in mTexturesMap, which get serves to the RUBE loader. cargadoRecursosCompleto
 * must run first so that cargaEsenaRUBE can build the scene from R.raw.mundo1uno with every region
 * present. Unlike Mundo1Tres, the two atlases are inherited fields, image loading failures are
 * logged instead of thrown, and impExtra adds nothing to the parent's behaviour.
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

public class Mundo1Uno extends Mundo implements ITextureProvider {

    // ===========================================================
    // Fields
    // ===========================================================

    private HashMap<String, ITextureRegion> mTexturesMap = new HashMap<String, ITextureRegion>();
    /**
     * Bold font loaded in cargadoRecursosCompleto; liberarRecursos unloads it and sets it to null,
     * so a second release skips it.
     */
    private Font mFont;
    
    /**
     * Screen id returned by getIdPantallaActual.
     */
    private int idPantalla = 1;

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
        // Small, low-density screens use the low resolution motorcycle images
        if(adminPantalla.tamanoFisicoPantalla<=AdministradorPantalla.table7 && adminPantalla.getDensidad()<=2){
            // Half the side of the high-resolution atlas, 512 against 1024, to hold the smaller
            // images.
            atlasMoto = new BuildableBitmapTextureAtlas(this.getTextureManager(), 512, 512, TextureOptions.BILINEAR);
            Log.i("tan","BAJA RESOLUCION");
            // Motorcycle parts are stored under bare file names, so both branches give the RUBE
            // scene the same keys.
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
            atlasMoto = new BuildableBitmapTextureAtlas(this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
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
        
        
        // Set again so the scene images resolve under gfx/ whichever branch was taken above.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        
        mFont = FontFactory.create(this.getFontManager(),this.getTextureManager(), 256, 256, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 100f);
        mFont.load();
        // Pack the scene textures into a texture atlas
        atlasPartesPantalla = new BuildableBitmapTextureAtlas(this.getTextureManager(), 2048, 2048, TextureOptions.BILINEAR);
      
        // Scene images use their asset name as the key; this list differs from the one in
        // Mundo1Tres.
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
          // Building gives each region its place in the atlas, and load then hands the atlas to
          // the texture manager. A build failure on the first atlas also skips the motorcycle
          // atlas.
          atlasPartesPantalla.build( new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
          atlasPartesPantalla.load();
          
          atlasMoto.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
          atlasMoto.load();
      } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
              Debug.e(e);
      }
    }
    
    //Para el atlas general de la pantall1
    protected void loadAndStore(String pName) {
        // A failing asset is logged and skipped, leaving no map entry, so loading continues and
        // get later returns null for that name.
        try{
            ITextureRegion textureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasPartesPantalla, this, pName);
            mTexturesMap.put(pName, textureRegion);
        }catch(Exception e){
            Log.e("tan","Problema en la carga de Imagenes");
            Log.e("tan","Mensaje Error: "+e.getMessage());
        }
    }
    
    //Para el atlas de la moto pantalla1
    protected void loadAndStore2(String pName, String nameSearch) {
        // Same as loadAndStore but into atlasMoto, and the region is keyed by nameSearch rather
        // than by the asset path.
        try{
            ITextureRegion textureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasMoto, this, pName);
            mTexturesMap.put(nameSearch, textureRegion);
        }catch(Exception e){
            Log.e("tan","Problema en la carga de Imagenes");
            Log.e("tan","Mensaje Error: "+e.getMessage());
        }
    }

    @Override
    protected Scene onCreateScene() {
        return super.onCreateScene();
    }

    @Override
    public synchronized void onGameCreated() {
        // Creates the music controller once the game has been created.
        mcMusicaPantallaImp = new MotorcycleControlMusicaPantallaImp();
    }
    
     @Override
    protected void cargaEsenaRUBE(float rotVelocidadMaxima, float rotTorque) throws IOException {
        long tiempoi = System.currentTimeMillis();
        // Passes 33 and 43 to the parent for the maximum rotation speed and torque instead of the
        // received arguments; Mundo1Tres uses 25 and 35.
        super.cargaEsenaRUBE(33f, 43f);
        // Every image named in R.raw.mundo1uno must already be in mTexturesMap, because this
        // activity is the scene's texture provider.
        rubeScene = new RubeScene(this,this.getResources(),this.getEngine()
                .getVertexBufferObjectManager(),
                R.raw.mundo1uno);
        parse=new Parse2(rubeScene,this.getEngine().getVertexBufferObjectManager(),this.getResources());
        
        // Four ascending values for this level, set after the parser is created and before the
        // parallax background.
        parse.setDistancias(new int[]{15,50,85,120});
        
        motorcycleControlParallaxImp.crearParallaxBackgroundDesierto(rubeScene, adminPantalla, this, -3, -10);
        
        long tiempof = System.currentTimeMillis();
        Log.i("tan", "FINALIZA CARGA = "+(tiempof-tiempoi));
    }
    
    @Override
    protected int getIdPantallaActual() {
        return idPantalla;
    }

    @Override
    public ITextureRegion get(String pFileName) {
            // Returns null for names that failed or were never loaded; after liberarRecursos the
            // map itself is null, so this call must not be made then.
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
        // Adds no per-frame checks of its own, unlike Mundo1Tres.
        super.impExtra();
    }
    
    
    @Override
    public void cargarMundo() {
        // Records this class as the game screen.
        pantallaJuego = Mundo1Uno.class;
    }

    @Override
    protected void liberarRecursos() {
        try{
            Log.i("tan", "liberando2");
            
            // Only the font and the texture map are released here; setting each to null makes a
            // repeated call skip both steps.
            if(mFont!=null){
                mFont.unload();
                mFont = null;
            }

            if(mTexturesMap!=null){
                mTexturesMap.clear();
                mTexturesMap = null;
            }
        }catch(Exception e){}
    }
    
    
}
