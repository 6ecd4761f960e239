/*
 * Runs an AndEngine credits screen: a full-screen background chosen by device language, plus five
 * logo sprites that move under Box2D physics inside four static walls, with gravity steered by the
 * accelerometer. The engine calls onCreateEngineOptions first, which builds the screen helper that
 * every later step reads. Then onCreateResources loads the textures, and onCreateScene draws the
 * background, builds the physics world, walls and bodies, and only then enables the sensor. The
 * scene, the physics world and medidaObjetos are shared state, so that order matters. Music
 * follows the activity lifecycle through ResourceManager.
 */
package com.game.extreme.motorcycle.admin;

import android.hardware.SensorManager;
import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.game.extreme.motorcycle.util.AdministradorPantalla;
import com.game.extreme.motorcycle.util.AdmobUtils;
import com.game.extreme.motorcycle.util.Util;

import java.io.IOException;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.debug.Debug;

import test.ResourceManager;

public class Creditos extends SimpleBaseGameActivity implements IAccelerationListener {

    private AdministradorPantalla pantalla;
    private BitmapTextureAtlas taCreditos;
    private Scene scene;

    private TextureRegion textureRegionCreditos,
            banderaTextureRegion,
            escudoTextureRegion,
            LogoAndEngineTextureRegion,
            box2dTextureRegion,
            rubeTextureRegion;

    private FixedStepPhysicsWorld physicsWorldCreditos;
    /**
     * Shared by all five logo bodies; PhysicsFactory takes density, elasticity and friction, so
     * these are density 1, elasticity 1 (full bounce) and friction 0.2.
     */
    private final static FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1, 1, 0.2f);
    private AdmobUtils admobUtils = new AdmobUtils();
    /**
     * Only a starting value: multiScreen replaces it with a quarter of the camera height before
     * any body is created.
     */
    private float medidaObjetos = 100;

    public EngineOptions onCreateEngineOptions() {
        // Must exist before the options are built, because the resolution policy and the later
        // scene layout both read the camera size from it.
        this.pantalla = new AdministradorPantalla(this, true, true);
        return new EngineOptions(
                true,
                ScreenOrientation.LANDSCAPE_FIXED,
                new RatioResolutionPolicy(this.pantalla.getCamaraAncho(),
                        this.pantalla.getCamaraAlto()),
                this.pantalla.getZoomCamera());
    }

    @Override
    protected void onCreateResources() throws IOException {
        cargarRecursosCreditos();
    }

    @Override
    protected Scene onCreateScene() {
        // Logs the frame rate on each engine update, for debugging only.
        this.mEngine.registerUpdateHandler(new FPSLogger());
        scene = new Scene();
        poblarEsenaFondo();
        poblarEsenaSprites();
        // Enabled last because onAccelerationChanged writes to physicsWorldCreditos, which must
        // already exist.
        enableAccelerationSensor(this);
        return scene;
    }

    private void cargarRecursosCreditos() {
        // An empty base path means every asset path below is relative to the assets root.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("");
        // Two atlases: this buildable one packs the five logos automatically, while taCreditos is
        // a plain atlas that is loaded at once and later passed to Util.crearTextureRegion for the
        // background.
        final BuildableBitmapTextureAtlas taCreditosBuildable = new BuildableBitmapTextureAtlas(this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        taCreditos = new BitmapTextureAtlas(this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.taCreditos.load();
        banderaTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(taCreditosBuildable, this, "gfx/Creditos/bandera.png");
        escudoTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(taCreditosBuildable, this, "gfx/Creditos/escudo.png");
        LogoAndEngineTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(taCreditosBuildable, this, "gfx/Creditos/AndEngine_logo.png");
        box2dTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(taCreditosBuildable, this, "gfx/Creditos/box2d.png");
        rubeTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(taCreditosBuildable, this, "gfx/Creditos/rube_logo.png");

        try {
            // The builder arguments are border spacing 0, source spacing 1 and source padding 2;
            // if the logos do not fit, the exception is logged and load is skipped.
            taCreditosBuildable.build(new BlackPawnTextureAtlasBuilder<>(0, 1, 2));
            taCreditosBuildable.load();
        } catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }
    }

    private void poblarEsenaFondo() {
        // Spanish devices get the Spanish credits art; every other language falls back to the
        // English image.
        if (Util.verificaIdioma() == Util.ESPANOL) {
            textureRegionCreditos = Util.crearTextureRegion(taCreditos, this, "gfx/Creditos/", "PantallaCreditos.png");
        } else {
            textureRegionCreditos = Util.crearTextureRegion(taCreditos, this, "gfx/Creditos/", "PantallaCreditosIngles.png");
        }

        // AndEngine places sprites by their centre, so half the camera width and height, with a
        // full camera-sized sprite, covers the whole screen.
        final Sprite spriteFondo = new Sprite(this.pantalla.getCamaraAncho() / 2f,
                this.pantalla.getCamaraAlto() / 2f,
                this.pantalla.getCamaraAncho(),
                this.pantalla.getCamaraAlto(),
                this.textureRegionCreditos,
                this.getVertexBufferObjectManager()) {
            @Override
            protected void preDraw(GLState pGLState, Camera pCamera) {
                // Dithering is turned on only while this sprite draws, which reduces colour
                // banding in the background image.
                pGLState.enableDither();
                super.preDraw(pGLState, pCamera);
            }
        };
        this.scene.attachChild(spriteFondo);
    }

    private void poblarEsenaSprites() {
        // Steps 60 times per second, with sleeping disabled, 8 velocity and 3 position iterations;
        // the initial gravity points along positive Y until the first accelerometer reading
        // replaces it.
        physicsWorldCreditos = new FixedStepPhysicsWorld(60, new Vector2(0, SensorManager.GRAVITY_EARTH),
                false, 8, 3);
        // Registering on the scene makes the world advance on each scene update.
        scene.registerUpdateHandler(physicsWorldCreditos);
        configurarBordes();
        // Must run before crearComponentes; for example, a camera height of 480 gives
        // medidaObjetos 120, so the sprites are 120 by 120, centred at y 240 and x 120, 360, 480,
        // 600 and 720.
        multiScreen();
        // The first two logos are circles with fixed rotation so they never spin, the third is a
        // circle that may rotate, and the last two are boxes drawn at 75% opacity.
        crearComponentes(medidaObjetos,
                2 * medidaObjetos,
                medidaObjetos,
                medidaObjetos,
                true,
                1,
                banderaTextureRegion,
                this.getVertexBufferObjectManager()).setFixedRotation(true);

        crearComponentes(3 * medidaObjetos,
                2 * medidaObjetos,
                medidaObjetos,
                medidaObjetos,
                true,
                1,
                escudoTextureRegion,
                this.getVertexBufferObjectManager()).setFixedRotation(true);

        crearComponentes(4 * medidaObjetos,
                2 * medidaObjetos,
                medidaObjetos,
                medidaObjetos,
                true,
                1,
                LogoAndEngineTextureRegion,
                this.getVertexBufferObjectManager());

        crearComponentes(5 * medidaObjetos,
                2 * medidaObjetos,
                medidaObjetos,
                medidaObjetos,
                false,
                0.75f,
                box2dTextureRegion,
                this.getVertexBufferObjectManager());

        crearComponentes(6 * medidaObjetos,
                2 * medidaObjetos,
                medidaObjetos,
                medidaObjetos,
                false,
                0.75f,
                rubeTextureRegion,
                this.getVertexBufferObjectManager());
    }

    /**
     * Builds one logo: the sprite is attached to the scene, a dynamic circle or box body is built
     * from the sprite's size and position, and the two are linked; the body is returned so callers
     * can set options such as fixed rotation.
     */
    private Body crearComponentes(float x,
                                  float y,
                                  float widht,
                                  float height,
                                  boolean circulo,
                                  float alphaChannel,
                                  TextureRegion textureRegion,
                                  VertexBufferObjectManager vertex) {
        Sprite objeto = new Sprite(x, y, widht, height, textureRegion, vertex);
        objeto.setAlpha(alphaChannel);
        scene.attachChild(objeto);
        Body body;
        if (circulo) {
            body = PhysicsFactory.createCircleBody(physicsWorldCreditos, objeto, BodyType.DynamicBody, FIXTURE_DEF);
        } else {
            body = PhysicsFactory.createBoxBody(physicsWorldCreditos, objeto, BodyType.DynamicBody, FIXTURE_DEF);
        }
        // Keeps the body reachable from the sprite.
        objeto.setUserData(body);
        // The two true flags copy the body's position and angle onto the sprite after each physics
        // step.
        physicsWorldCreditos.registerPhysicsConnector(new PhysicsConnector(objeto, body, true, true));
        return body;
    }

    /**
     * Four thin static walls keep the logos inside the view: one just beyond the top edge, a floor
     * 60 density-scaled pixels above the bottom, and one just outside each side.
     */
    private void configurarBordes() {
        final Rectangle ground = new Rectangle(this.pantalla.getCamaraAncho() / 2f, this.pantalla.getCamaraAlto() + 2, this.pantalla.getCamaraAncho(), 2F, this.getVertexBufferObjectManager());
        // Scaled by screen density; for example, density 1.5 puts this floor 90 pixels above the
        // bottom edge.
        final Rectangle botton = new Rectangle(this.pantalla.getCamaraAncho() / 2f, 60 * this.pantalla.getDensidad(), this.pantalla.getCamaraAncho(), 2F, this.getVertexBufferObjectManager());
        final Rectangle left = new Rectangle(-2, this.pantalla.getCamaraAlto() / 2f, 3F, this.pantalla.getCamaraAlto(), this.getVertexBufferObjectManager());
        final Rectangle right = new Rectangle(this.pantalla.getCamaraAncho() + 2, this.pantalla.getCamaraAlto() / 2f, 3F, this.pantalla.getCamaraAlto(), this.getVertexBufferObjectManager());
        // Density, elasticity and friction for the walls; in Box2D a static body has no mass, so
        // the density does not move them.
        final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0.6F, 0.6F, 0.3F);
        PhysicsFactory.createBoxBody(physicsWorldCreditos, ground, BodyType.StaticBody, wallFixtureDef);
        PhysicsFactory.createBoxBody(physicsWorldCreditos, botton, BodyType.StaticBody, wallFixtureDef);
        PhysicsFactory.createBoxBody(physicsWorldCreditos, left, BodyType.StaticBody, wallFixtureDef);
        PhysicsFactory.createBoxBody(physicsWorldCreditos, right, BodyType.StaticBody, wallFixtureDef);
        scene.attachChild(ground);
        scene.attachChild(botton);
        scene.attachChild(left);
        scene.attachChild(right);
    }

    private void multiScreen() {
        // Ties logo size to screen height, so four logos stacked would fill the view on any
        // resolution.
        medidaObjetos = pantalla.getCamaraAlto() / 4f;
    }

    /**
     * Accuracy changes are ignored.
     */
    @Override
    public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) {
    }

    @Override
    public void onAccelerationChanged(AccelerationData pAccelerationData) {
        // Tilting the device steers the gravity of the credits objects
        final Vector2 gravity = Vector2Pool.obtain(pAccelerationData.getX() * 2, pAccelerationData.getY() * 2);
        // Each axis of the reading is doubled, so a full 9.8 tilt on one axis gives a gravity of
        // 19.6 along it; the pooled vector is recycled right after use, so no allocation happens
        // per sensor event.
        physicsWorldCreditos.setGravity(gravity);
        Vector2Pool.recycle(gravity);
    }

    @Override
    protected void onResume() {
        Log.i("tan", "CUATRO onResume");
        // Music restarts only when ResourceManager allows playback and the music flag is on.
        if (ResourceManager.getInstance().canPlay()) {
            if (ResourceManager.getInstance().isMusica) {
                ResourceManager.getInstance().musicPlay();
            }
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Pauses music whenever the activity leaves the foreground, matching the restart in
        // onResume.
        ResourceManager.getInstance().pauseMusic();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Enabled in onCreateScene; released here so the sensor does not keep the activity.
        disableAccelerationSensor();
        super.onDestroy();
    }
}
