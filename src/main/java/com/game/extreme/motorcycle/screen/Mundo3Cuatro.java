/*
 * Builds one level screen of the motorcycle game on top of Mundo. When resources finish loading,
 * it picks low- or high-resolution motorcycle and rider images from the screen size and density.
 * It packs them, with the level's scenery images, into five 1024x1024 atlases and records every
 * region in a map keyed by file name. get answers texture lookups from that map, and the screen
 * passes itself as this to the RubeScene constructor in cargaEsenaRUBE. After the scene exists,
 * impExtra registers per-frame checks that call ignorar when a crate image overlaps the wheel, and
 * liberarRecursos unloads the atlases and empties the map.
 */
package com.game.extreme.motorcycle.screen;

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

public class Mundo3Cuatro extends Mundo implements ITextureProvider {
    /**
     * Region lookup table filled by the loadAndStore methods and read by get. Keys are the names
     * given to put, so loading the same name twice keeps only the region stored last.
     */
    private HashMap<String, ITextureRegion> mTexturesMap = new HashMap<String, ITextureRegion>();
    /**
     * Fixed identifier of this level, returned by getIdPantallaActual.
     */
    private int idPantalla = 14;
    /**
     * Set from the launching intent in cargadoRecursosCompleto.
     */
    boolean isMusica = true;
    boolean isPause = false;
    boolean isLoad = true;
    boolean isChoque = false;

    /**
     * Atlas para las partes de la moto
     */
    private BuildableBitmapTextureAtlas atlasMoto;

    private BuildableBitmapTextureAtlas atlasPartesMuelle2;
    private BuildableBitmapTextureAtlas atlasPartesMuelle3;
    private BuildableBitmapTextureAtlas atlasPartesMuelle;
    private BuildableBitmapTextureAtlas atlasPartesPantalla;

    IEntity img_cajon1;
    IEntity img_cajon2;
    IEntity img_cajon3;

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
        // The intent must carry an extras bundle, or getExtras returns null and this line throws.
        // If the bundle lacks "musica", Bundle.getBoolean returns false.
        isMusica = getIntent().getExtras().getBoolean("musica");
        /**
         * se carga de acuerdo al tipo de pantalla
         */
        if (adminPantalla.tamanoFisicoPantalla <= AdministradorPantalla.table7
                && adminPantalla.getDensidad() <= 2f) {

            // The atlas must exist before loadAndStore2 runs, because every region it makes is
            // placed into atlasMoto.
            atlasMoto = new BuildableBitmapTextureAtlas(getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);

            // The folder is stripped from the key, so both branches register the same keys. For
            // example "motoAmarillaBajaResolucion/chasisAmarillo.png" is stored as
            // "chasisAmarillo.png", and lookups work the same at either resolution.
            loadAndStore2("motoAmarillaBajaResolucion/chasisAmarillo.png", "chasisAmarillo.png");
            loadAndStore2("motoAmarillaBajaResolucion/llantaDelanteraAmarilla.png", "llantaDelanteraAmarilla.png");
            loadAndStore2("motoAmarillaBajaResolucion/llantaTraseraAmarilla.png", "llantaTraseraAmarilla.png");
            loadAndStore2("motoAmarillaBajaResolucion/suspencionDelanteraAmarilla.png", "suspencionDelanteraAmarilla.png");
            loadAndStore2("motoAmarillaBajaResolucion/suspencionTraseraAmarilla.png", "suspencionTraseraAmarilla.png");
            loadAndStore2("motoAmarillaBajaResolucion/suspencionTraseraAmarilla2.png", "suspencionTraseraAmarilla2.png");

            loadAndStore2("motoAmarillaBajaResolucion/brazoAmarillo.png", "brazoAmarillo.png");
            loadAndStore2("motoAmarillaBajaResolucion/anteBrazoAmarillo.png", "anteBrazoAmarillo.png");
            loadAndStore2("motoAmarillaBajaResolucion/cascoAmarillo.png", "cascoAmarillo.png");
            loadAndStore2("motoAmarillaBajaResolucion/troncoAmarillo.png", "troncoAmarillo.png");
            loadAndStore2("motoAmarillaBajaResolucion/piernaAmarilla.png", "piernaAmarilla.png");
            loadAndStore2("motoAmarillaBajaResolucion/botaAmarilla.png", "botaAmarilla.png");

        } else {
            // Only this branch sets the asset base path before loading; the low-resolution branch
            // uses whatever path is already set.
            BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
            atlasMoto = new BuildableBitmapTextureAtlas(getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);

            loadAndStore2("motoAmarillaAltaResolucion/chasisAmarillo.png", "chasisAmarillo.png");
            loadAndStore2("motoAmarillaAltaResolucion/llantaDelanteraAmarilla.png", "llantaDelanteraAmarilla.png");
            loadAndStore2("motoAmarillaAltaResolucion/llantaTraseraAmarilla.png", "llantaTraseraAmarilla.png");
            loadAndStore2("motoAmarillaAltaResolucion/suspencionDelanteraAmarilla.png", "suspencionDelanteraAmarilla.png");
            loadAndStore2("motoAmarillaAltaResolucion/suspencionTraseraAmarilla.png", "suspencionTraseraAmarilla.png");
            loadAndStore2("motoAmarillaAltaResolucion/suspencionTraseraAmarilla2.png", "suspencionTraseraAmarilla2.png");

            loadAndStore2("motoAmarillaAltaResolucion/brazoAmarillo.png", "brazoAmarillo.png");
            loadAndStore2("motoAmarillaAltaResolucion/anteBrazoAmarillo.png", "anteBrazoAmarillo.png");
            loadAndStore2("motoAmarillaAltaResolucion/cascoAmarillo.png", "cascoAmarillo.png");
            loadAndStore2("motoAmarillaAltaResolucion/troncoAmarillo.png", "troncoAmarillo.png");
            loadAndStore2("motoAmarillaAltaResolucion/piernaAmarilla.png", "piernaAmarilla.png");
            loadAndStore2("motoAmarillaAltaResolucion/botaAmarilla.png", "botaAmarilla.png");
        }

        // These four atlases have to be created before the loadAndStore, loadAndStore3,
        // loadAndStore4 and loadAndStore5 calls below, since each method places its region into
        // one of them.
        atlasPartesPantalla = new BuildableBitmapTextureAtlas(getTextureManager(),
                1024,
                1024, TextureOptions.BILINEAR);
        atlasPartesMuelle2 = new BuildableBitmapTextureAtlas(getTextureManager(),
                1024,
                1024, TextureOptions.BILINEAR);
        atlasPartesMuelle3 = new BuildableBitmapTextureAtlas(getTextureManager(),
                1024,
                1024, TextureOptions.BILINEAR);
        atlasPartesMuelle = new BuildableBitmapTextureAtlas(getTextureManager(),
                1024,
                1024, TextureOptions.BILINEAR);

        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

        loadAndStore("ColumnaMadera.png");
        loadAndStore("contenedorVerde.png");

        loadAndStore("gruaSobreOrugasSinCable.png");
        loadAndStore("ConcreteBunkerDamaged0033_1_S.png");
        loadAndStore("caja.png");
        loadAndStore("spriteDiamante.png");
        loadAndStore("contenedor.png");
        loadAndStore("GruaMuelleAltaSinCable.png");
        loadAndStore("vigaMuelle1.1.png");
        loadAndStore("poste1.1.png");

        loadAndStore("doce.png");
        loadAndStore("wood.png");
        loadAndStore("gancho.png");
        loadAndStore("Nube2.png");
        loadAndStore("banderaDeMetaCruzada.png");
        // ColumnaMadera.png, contenedor.png and gancho.png are also loaded into
        // atlasPartesPantalla above. Since put replaces the earlier entry, get returns the copy in
        // atlasPartesMuelle2, and the earlier copy still takes space in its own atlas.
        loadAndStore4("ColumnaMadera.png");
        loadAndStore4("contenedor.png");
        loadAndStore4("trailerSoloSinLlantas.png");
        loadAndStore4("llantaCamion.png");
        loadAndStore4("seccionDeCableDeTension.png");
        loadAndStore4("GruaMuelle.png");
        loadAndStore4("gancho.png");
        loadAndStore3("popaRoja.png");
        loadAndStore3("centroRojo.png");
        loadAndStore5("proaRoja.png");
        loadAndStore4("camionMadrina.png");
        loadAndStore4("carretaMadrinaBajada.png");

        try {
            // Each atlas is packed and then uploaded, with 1 pixel of padding around each source
            // and no border or spacing. If one atlas cannot fit its images, the exception skips
            // every build and load after it in this block, and it is only logged.
            atlasPartesPantalla.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
            atlasPartesPantalla.load();

            atlasMoto.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
            atlasMoto.load();

            atlasPartesMuelle.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
            atlasPartesMuelle.load();
            atlasPartesMuelle2.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
            atlasPartesMuelle2.load();
            atlasPartesMuelle3.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
            atlasPartesMuelle3.load();
        } catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

    }

    /**
     * Puts the asset into atlasPartesPantalla and keys it by its file name. It must run after that
     * atlas exists and before the atlas is built.
     */
    protected void loadAndStore(String pName) {
        final ITextureRegion textureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                atlasPartesPantalla, this, pName);
        mTexturesMap.put(pName, textureRegion);
    }

    /**
     * Like loadAndStore, but it targets atlasMoto and uses a separate lookup key, so the asset
     * path and the name the scene asks for can differ.
     */
    protected void loadAndStore2(String pName, String nameSearch) {
        final ITextureRegion textureRegion = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(atlasMoto,
                        this, pName);
        mTexturesMap.put(nameSearch, textureRegion);
    }

    /**
     * Places the region in atlasPartesMuelle2, keyed by file name.
     */
    protected void loadAndStore4(String pName) {
        final ITextureRegion textureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                atlasPartesMuelle2, this, pName);
        mTexturesMap.put(pName, textureRegion);
    }

    /**
     * Places the region in atlasPartesMuelle3. In this level only proaRoja.png uses it.
     */
    protected void loadAndStore5(String pName) {
        final ITextureRegion textureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                atlasPartesMuelle3, this, pName);
        mTexturesMap.put(pName, textureRegion);
    }

    /**
     * Places the region in atlasPartesMuelle, which holds popaRoja.png and centroRojo.png.
     */
    protected void loadAndStore3(String pName) {
        final ITextureRegion textureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                atlasPartesMuelle, this, pName);
        mTexturesMap.put(pName, textureRegion);
    }

    @Override
    protected Scene onCreateScene() {
        return super.onCreateScene();
    }

    @Override
    public synchronized void onGameCreated() {
        // Each call replaces the music controller with a new instance. The method is synchronized,
        // so two calls cannot run this body at once.
        mcMusicaPantallaImp = new MotorcycleControlMusicaPantallaImp();
    }

    @Override
    protected void cargaEsenaRUBE(float velocidadMaxima, float torque) throws IOException {
        // The parameters are ignored, and this level always passes a maximum speed of 30 and a
        // torque of 40 to the parent.
        super.cargaEsenaRUBE(30f, 40F);

        long tIn = System.currentTimeMillis();

        // cargo la escena de RUBE
        rubeScene = new RubeScene(this, getResources(), getEngine().getVertexBufferObjectManager(), R.raw.mundo3cuatro);

        parse = new Parse2(rubeScene, getEngine().getVertexBufferObjectManager(), getResources());
        parse.setDistancias(new int[]{40, 70, 120, 145, 180, 220});
        motorcycleControlParallaxImp.crearParallaxBackground(rubeScene, adminPantalla, this, -3, -10);

        long tFin = System.currentTimeMillis();

        // Logs the elapsed load time in milliseconds, for example 350 when tFin is 350 ms after
        // tIn.
        Log.i("tan", "FINALIZA CARGA = " + (tFin - tIn));
    }

    //getTextureRegion
    @Override
    public ITextureRegion get(String pFileName) {
        // Returns null for a name never stored, such as a file the loadAndStore methods did not
        // load.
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
        // rubeScene must already be loaded. If the scene has no image with this name, the handler
        // below throws a NullPointerException on its first update.
        img_cajon1 = rubeScene.rubeDef.getImageByName("img_cajon1");

        IUpdateHandler verificacionHandler = new IUpdateHandler() {
            @Override
            public void reset() {

            }

            @Override
            public void onUpdate(float pSecondsElapsed) {
                // Runs every frame for as long as the handler stays registered, so ignorar is
                // called on each frame in which the crate image and the wheel overlap, not just on
                // the first contact.
                if (img_cajon1.collidesWith(llanta)) {
                    ignorar("cajon1");
                }
            }
        };
        scene.registerUpdateHandler(verificacionHandler);

        img_cajon2 = rubeScene.rubeDef.getImageByName("img_cajon2");
        IUpdateHandler timer = new IUpdateHandler() {
            @Override
            public void reset() {

            }

            @Override
            public void onUpdate(float pSecondsElapsed) {
                if (img_cajon2.collidesWith(llanta)) {
                    // Same per-frame overlap test as the first crate, using the name "cajon2".
                    ignorar("cajon2");
                }
            }
        };
        scene.registerUpdateHandler(timer);

        img_cajon3 = rubeScene.rubeDef.getImageByName("img_cajon3");
        IUpdateHandler timer2 = new IUpdateHandler() {
            @Override
            public void reset() {

            }

            @Override
            public void onUpdate(float pSecondsElapsed) {
                if (img_cajon3.collidesWith(llanta)) {
                    // The third crate passes "body_cajon3" rather than the "cajonN" form used by
                    // the other two.
                    ignorar("body_cajon3");
                }
            }
        };
        scene.registerUpdateHandler(timer2);
    }


    @Override
    protected int getIdPantallaActual() {
        return idPantalla;
    }


    @Override
    public void cargarMundo() {
        // Records this class as the screen to use for pantallaJuego.
        pantallaJuego = Mundo3Cuatro.class;
    }

    @Override
    protected void liberarRecursos() {
        try {
            // The null checks skip atlases that were never created, for example when
            // cargadoRecursosCompleto did not run before release.
            if (atlasMoto != null)
                atlasMoto.unload();
            if (atlasPartesPantalla != null)
                atlasPartesPantalla.unload();
            if (atlasPartesMuelle != null)
                atlasPartesMuelle.unload();
            if (atlasPartesMuelle2 != null)
                atlasPartesMuelle2.unload();
            if (atlasPartesMuelle3 != null)
                atlasPartesMuelle3.unload();

            if (mTexturesMap != null)
                mTexturesMap.clear();
        } catch (Exception e) {
        }
    }
}
