/*
 * Sets up the level whose screen id is 3. It packs the motorcycle images and the scene images into
 * two buildable texture atlases, loads a bold font, and stores every region by name in one map.
 * get serves regions from that map to the RUBE loader, because this activity is its texture
 * provider. cargadoRecursosCompleto must fill and build the atlases before cargaEsenaRUBE builds
 * the scene from R.raw.mundo1tres. impExtra then registers two per-frame checks that call ignorar
 * on extra bodies, and liberarRecursos unloads the atlases and font and empties the map.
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

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.IEntity;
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

public class Mundo1Tres extends Mundo implements ITextureProvider {
    
    /**
     * Marker images looked up by name from the RUBE definition in impExtra; each one is tested
     * against llanta on every update.
     */
    IEntity img_ruedas;
    IEntity img_ruedas2;
    
    // ===========================================================
    // Fields
    // ===========================================================

    private BuildableBitmapTextureAtlas mBitmapTextureAtlas2;
    /**
     * Atlas for the scene images added by loadAndStore. mBitmapTextureAtlas2 holds the motorcycle
     * images and is 512 or 1024 square, depending on the screen.
     */
    private BuildableBitmapTextureAtlas mBitmapTextureAtlas;
    /**
     * One lookup for both atlases, keyed by the name get receives: the asset path for scene images
     * and the bare file name for motorcycle images.
     */
    private HashMap<String, ITextureRegion> mTexturesMap = new HashMap<String, ITextureRegion>();
    private Font mFont;
    
    /**
     * Screen id returned by getIdPantallaActual.
     */
    private int idPantalla = 3;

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
        
        // Reads the music flag from the launching intent's extras before any textures are created.
        isMusica = getIntent().getExtras().getBoolean("musica");
        // Small, low-density screens use the low resolution motorcycle images
        if(adminPantalla.tamanoFisicoPantalla<=AdministradorPantalla.table7 && adminPantalla.getDensidad()<=2){
            mBitmapTextureAtlas2 = new BuildableBitmapTextureAtlas(this.getTextureManager(), 512, 512, TextureOptions.BILINEAR);
            // Each motorcycle part is stored under its bare file name, so both resolution branches
            // register the same keys and the scene does not depend on which folder was used.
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
            mBitmapTextureAtlas2 = new BuildableBitmapTextureAtlas(this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);    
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
        
        
       
        // The base path is set again so the scene images below resolve under gfx/ whichever branch
        // ran.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
      
      // A 256x256 font texture holding the default typeface in bold at size 100; it is loaded here
      // and unloaded in liberarRecursos.
      mFont = FontFactory.create(this.getFontManager(),
              this.getTextureManager(), 256, 256, Typeface.create(
                              Typeface.DEFAULT, Typeface.BOLD), 100f);
      mFont.load();
      // Pack the scene textures into a texture atlas
      mBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
              this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
      
      // Keys are the file names themselves, so loading the same name twice would replace the first
      // region in the map.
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
      loadAndStore("seccionDeCableDeTension.png");
      loadAndStore("engrane.png");

      try {
          // Regions only get their place in the atlas when build packs them, so each atlas must be
          // built before load and before the scene asks get for any region.
          mBitmapTextureAtlas
                  .build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
                                  0, 0, 1));

          mBitmapTextureAtlas.load();
          
          mBitmapTextureAtlas2
          .build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
                          0, 0, 1));

	  mBitmapTextureAtlas2.load();            

      } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
              // Both atlases share one try block: if the scene atlas fails to build, the
              // motorcycle atlas is neither built nor loaded, and the error is only logged.
              Debug.e(e);
      }
    }
    
    /**
     * Adds a scene image to mBitmapTextureAtlas and records its region under the given asset name;
     * the image is packed later, when the atlas is built.
     */
    protected void loadAndStore(String pName) {
            ITextureRegion textureRegion = BitmapTextureAtlasTextureRegionFactory
                            .createFromAsset(mBitmapTextureAtlas, this, pName);
            mTexturesMap.put(pName, textureRegion);
    }
    
    /**
     * Es para cargar el atlas de bitmaps de la moto specificamente.
     */
    protected void loadAndStore2(String pName, String nameSearch) {
            ITextureRegion textureRegion = BitmapTextureAtlasTextureRegionFactory
                            .createFromAsset(mBitmapTextureAtlas2, this, pName);
            mTexturesMap.put(nameSearch, textureRegion);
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
        // This level hands its own values, 25 and 35, to the parent for the maximum rotation speed
        // and torque, in place of the arguments it receives.
        super.cargaEsenaRUBE(25f, 35f);
        // The scene is built from R.raw.mundo1tres with this activity as its texture provider, so
        // every image it names must already be in mTexturesMap.
        rubeScene = new RubeScene(this,this.getResources(),this.getEngine()
                .getVertexBufferObjectManager(),
                R.raw.mundo1tres);
        parse=new Parse2(rubeScene,this.getEngine().getVertexBufferObjectManager(),this.getResources());
        
        // This level passes five ascending values to the parser, set after the parser is created
        // and before the parallax background.
        parse.setDistancias(new int[]{10,40,80,110,140});
        
        motorcycleControlParallaxImp.crearParallaxBackgroundDesierto(rubeScene, adminPantalla, this, -3, -10);
        
        long tiempof = System.currentTimeMillis();
        // Logs how many milliseconds the scene loading took, counted from before the parent call.
        Log.i("tan", "FINALIZA CARGA = "+(tiempof-tiempoi));
    }
    
    @Override
    protected int getIdPantallaActual() {
    	return idPantalla;
    }

    @Override
    public ITextureRegion get(String pFileName) {
            // Returns null for any name that was never stored, or after liberarRecursos has
            // cleared the map.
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
        super.impExtra();
        // Once the wheel touches a marker image, the matching extra part is ignored
        img_ruedas = rubeScene.rubeDef.getImageByName("img_ruedas");
        // Runs on every scene update, so ignorar is called on each frame while the overlap lasts,
        // not only on the first contact.
        IUpdateHandler verificacionHandler = new IUpdateHandler() {
            
            @Override
            public void reset() {
                
            }
            
            @Override
            public void onUpdate(float pSecondsElapsed) {
                if(img_ruedas.collidesWith(llanta)){
                    ignorar("body_parte_extra");
                }
            }
        };
        scene.registerUpdateHandler(verificacionHandler);
        
        // Same check as above, using the second marker image and the second extra body; each
        // handler tests only its own pair.
        img_ruedas2 = rubeScene.rubeDef.getImageByName("img_ruedas2");
        IUpdateHandler timer = new IUpdateHandler() {
            @Override
            public void reset() {
                
            }
            @Override
            public void onUpdate(float pSecondsElapsed) {
                    if(img_ruedas2.collidesWith(llanta)){
                        ignorar("body_parte_extra2");
                    }
            }
        };
        scene.registerUpdateHandler(timer);
    }
    
    @Override
    public void cargarMundo() {
        // Records this class as the game screen.
        pantallaJuego = Mundo1Tres.class;
    }

    @Override
    protected void liberarRecursos() {
        try{
            Log.i("tan", "liberando2");
            
            // Each release is guarded against null so the method can run even if loading stopped
            // early. Any exception silently ends the sequence and skips the remaining steps.
            if(mBitmapTextureAtlas2!=null)
                mBitmapTextureAtlas2.unload();
            
            if(mBitmapTextureAtlas!=null)
                mBitmapTextureAtlas.unload();
            
            if(mFont!=null)
                mFont.unload();
            

            // The map is emptied but kept, so get returns null afterwards instead of failing.
            if(mTexturesMap!=null)
                mTexturesMap.clear();
            
        }catch(Exception e){}
    }
    
    
}
