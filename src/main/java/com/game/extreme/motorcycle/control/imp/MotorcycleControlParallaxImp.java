/*
 * Builds auto-scrolling AndEngine parallax backgrounds for a game scene and later frees their
 * textures. Each creation method checks the physical screen size and density held by
 * AdministradorPantalla to choose image files and atlas sizes. It loads each image into its own
 * bitmap texture atlas, wraps each region in a dithered sprite sized from the camera, attaches the
 * sprites as parallax layers and sets the result as the scene's background. Atlases, regions,
 * layer sprites and the background live in instance fields, so each creation call overwrites what
 * an earlier call stored. cleanTextures reads those fields to unload the atlases and drop the
 * sprites, so it belongs after a three-layer creation method.
 */
package com.game.extreme.motorcycle.control.imp;

import com.game.extreme.motorcycle.control.MotorcycleControlParallax;
import com.game.extreme.motorcycle.util.AdministradorPantalla;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.AutoParallaxBackground;
import org.andengine.entity.scene.background.ParallaxBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * An instance holds one set of background resources at a time, from a creation call until
 * cleanTextures, since every creation call reassigns the same fields.
 */
public class MotorcycleControlParallaxImp implements MotorcycleControlParallax {

    /**
     * Each atlas holds a single image placed at texel (0,0). In the three-layer methods atlas 1
     * backs texturaRegionEdificios, atlas 2 texturaRegionCielo and atlas 3 texturaRegionMontanas.
     * The single-image method reuses atlas 2 for texturaRegionMontanas. A previous atlas in these
     * fields is unloaded only if cleanTextures runs before the next creation call.
     */
    private BitmapTextureAtlas scenePlayTextureAtlas1;
    private BitmapTextureAtlas scenePlayTextureAtlas2;
    private BitmapTextureAtlas scenePlayTextureAtlas3;
    /**
     * Each region has the size of its source image, not of the whole atlas, because
     * createFromAsset copies the bitmap unscaled at the given offset.
     */
    private TextureRegion texturaRegionCielo;
    /**
     * The sprite fields keep the three layers reachable for cleanTextures. The single-image method
     * builds a local sprite and leaves these fields as they were.
     */
    private Sprite spriteFondoCielo;
    private TextureRegion texturaRegionMontanas;
    private Sprite spriteFondoMontanas;
    private TextureRegion texturaRegionEdificios;
    private Sprite spriteFondoEdificios;
    /**
     * Null until a creation method runs, and null again after cleanTextures. Each creation call
     * replaces it with a new instance.
     */
    private AutoParallaxBackground autoParallaxBackground = null;

    /**
     * Builds a three-layer background with spriteFondoCielo at the back, spriteFondoMontanas in
     * the middle and spriteFondoEdificios in front. On screens no bigger than table7 with density
     * at most 2, every layer gets factor 0 and parallaxFactor1 and parallaxFactor2 go unused. On
     * other screens the middle and front layers scroll with those factors while the back layer
     * stays fixed.
     */
    @Override
    public void crearParallaxBackground(Scene esena, final AdministradorPantalla pantalla, BaseGameActivity base, float parallaxFactor1, float parallaxFactor2) {
        // Both tests must pass to get the static layout, and a density of exactly 2 still passes.
        // For example, a small screen with density 3 fails the second test, so it takes the else
        // branch and gets moving layers. Each branch builds its background with clear color
        // (0,0,0) and a parallax value that rises by 7 units per second.
        if (pantalla.tamanoFisicoPantalla <= AdministradorPantalla.table7
                && pantalla.getDensidad() <= 2) {
            /* OJO PARALAX BACKGROUND */

            autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 7);

            // Repeats the density test and narrows the size limit to large. Screens that pass this
            // test get 512x512 atlases and the Low image files. All others get 1024x1024 atlases
            // and the full-size files.
            if (pantalla.tamanoFisicoPantalla <= AdministradorPantalla.large
                    && pantalla.getDensidad() <= 2) {
                // Each Low image must fit within 512x512, since it is placed whole at the atlas
                // origin and is not scaled down.
                scenePlayTextureAtlas1 = new BitmapTextureAtlas(
                        base.getTextureManager(), 512, 512,
                        TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                // Loaded through the activity's texture manager. Only cleanTextures unloads it
                // again.
                scenePlayTextureAtlas1.load();
                scenePlayTextureAtlas2 = new BitmapTextureAtlas(
                        base.getTextureManager(), 512, 512,
                        TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                scenePlayTextureAtlas2.load();
                scenePlayTextureAtlas3 = new BitmapTextureAtlas(
                        base.getTextureManager(), 512, 512,
                        TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                scenePlayTextureAtlas3.load();
                // The atlas-to-region pairing matters: atlas 1 feeds the front layer, atlas 2 the
                // back layer and atlas 3 the middle layer, and cleanTextures unloads all three.
                texturaRegionEdificios = BitmapTextureAtlasTextureRegionFactory
                        .createFromAsset(scenePlayTextureAtlas1, base,
                                "FondoMundoCarreteraParte1Low.png", 0, 0);
                texturaRegionCielo = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                        scenePlayTextureAtlas2, base, "fondoBosqueLow.png", 0, 0);
                texturaRegionMontanas = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                        scenePlayTextureAtlas3, base, "fondoMontanasLow.png", 0, 0);
            } else {
                // Larger or denser screens use 1024x1024 atlases, four times the texels of the 512
                // case, for the full-size images.
                scenePlayTextureAtlas1 = new BitmapTextureAtlas(
                        base.getTextureManager(), 1024, 1024,
                        TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                scenePlayTextureAtlas1.load();
                scenePlayTextureAtlas2 = new BitmapTextureAtlas(
                        base.getTextureManager(), 1024, 1024,
                        TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                scenePlayTextureAtlas2.load();
                scenePlayTextureAtlas3 = new BitmapTextureAtlas(
                        base.getTextureManager(), 1024, 1024,
                        TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                scenePlayTextureAtlas3.load();
                texturaRegionEdificios = BitmapTextureAtlasTextureRegionFactory
                        .createFromAsset(scenePlayTextureAtlas1, base,
                                "FondoMundoCarreteraParte1.png", 0, 0);
                texturaRegionCielo = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                        scenePlayTextureAtlas2, base, "FondoMuelles2.png", 0, 0);
                texturaRegionMontanas = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                        scenePlayTextureAtlas3, base, "fondoMontanas.png", 0, 0);
            }
            // The back layer matches the camera exactly. It is placed at half the camera width and
            // height and given the camera's full size, so an 800x480 camera gives position (400,
            // 240) and size 800x480.
            spriteFondoCielo = new Sprite(
                    pantalla.getCamaraAncho() / 2,
                    pantalla.getCamaraAlto() / 2,
                    pantalla.getCamaraAncho(),
                    pantalla.getCamaraAlto(),
                    texturaRegionCielo,
                    base.getVertexBufferObjectManager()) {
                // Overridden in every layer sprite so that each draw of the layer runs with
                // dithering on.
                @Override
                protected void preDraw(GLState pGLState, Camera pCamera) {
                    // Turns on OpenGL dithering before this sprite draws, which softens colour
                    // banding in gradients. It runs before super.preDraw, so the state is already
                    // set when the parent prepares the draw.
                    pGLState.enableDither();
                    super.preDraw(pGLState, pCamera);
                }
            };
            // The middle layer is one third wider than the camera, for example 800 + 800/3, about
            // 1066 units wide. Because it is centred at the same point as the camera-sized layer,
            // it overhangs both edges of the view.
            spriteFondoMontanas = new Sprite(
                    pantalla.getCamaraAncho() / 2,
                    pantalla.getCamaraAlto() / 2,
                    pantalla.getCamaraAncho()
                            + (pantalla.getCamaraAncho() / 3),
                    pantalla.getCamaraAlto(), texturaRegionMontanas,
                    base.getVertexBufferObjectManager()) {
                @Override
                protected void preDraw(GLState pGLState, Camera pCamera) {
                    pGLState.enableDither();
                    super.preDraw(pGLState, pCamera);
                }
            };
            // Same position and size as the middle layer, differing only in its texture region.
            spriteFondoEdificios = new Sprite(
                    pantalla.getCamaraAncho() / 2,
                    pantalla.getCamaraAlto() / 2,
                    pantalla.getCamaraAncho()
                            + (pantalla.getCamaraAncho() / 3),
                    pantalla.getCamaraAlto(), texturaRegionEdificios,
                    base.getVertexBufferObjectManager()){
                @Override
                protected void preDraw(GLState pGLState, Camera pCamera) {
                    pGLState.enableDither();
                    super.preDraw(pGLState, pCamera);
                }
            };
            // Entities are drawn in the order they are attached, so this first one sits behind the
            // other two. Factor 0 multiplies the rising parallax value to zero, so the layer never
            // shifts.
            autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0, spriteFondoCielo));
            autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0, spriteFondoMontanas));
            // With all three factors at 0 in this branch, the background shows as fixed images
            // even though its parallax value keeps rising.
            autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0, spriteFondoEdificios));
            // Replaces whatever background the scene had before. From here on the scene holds this
            // object, independently of the field.
            esena.setBackground(autoParallaxBackground);

        } else {
            /* OJO PARALAX BACKGROUND */
            autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 7);
            // Same texture choice as in the static branch: 512x512 atlases with the Low files, or
            // 1024x1024 atlases with the full-size files.
            if (pantalla.tamanoFisicoPantalla <= AdministradorPantalla.large
                    && pantalla.getDensidad() <= 2) {
                scenePlayTextureAtlas1 = new BitmapTextureAtlas(
                        base.getTextureManager(), 512, 512,
                        TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                scenePlayTextureAtlas1.load();
                scenePlayTextureAtlas2 = new BitmapTextureAtlas(
                        base.getTextureManager(), 512, 512,
                        TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                scenePlayTextureAtlas2.load();
                scenePlayTextureAtlas3 = new BitmapTextureAtlas(
                        base.getTextureManager(), 512, 512,
                        TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                scenePlayTextureAtlas3.load();
                texturaRegionEdificios = BitmapTextureAtlasTextureRegionFactory
                        .createFromAsset(scenePlayTextureAtlas1, base,
                                "FondoMundoCarreteraParte1Low.png", 0, 0);
                texturaRegionCielo = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                        scenePlayTextureAtlas2, base, "fondoBosqueLow.png", 0, 0);
                texturaRegionMontanas = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                        scenePlayTextureAtlas3, base, "fondoMontanasLow.png", 0, 0);
            } else {
                scenePlayTextureAtlas1 = new BitmapTextureAtlas(
                        base.getTextureManager(), 1024, 1024,
                        TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                scenePlayTextureAtlas1.load();
                scenePlayTextureAtlas2 = new BitmapTextureAtlas(
                        base.getTextureManager(), 1024, 1024,
                        TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                scenePlayTextureAtlas2.load();
                scenePlayTextureAtlas3 = new BitmapTextureAtlas(
                        base.getTextureManager(), 1024, 1024,
                        TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                scenePlayTextureAtlas3.load();
                texturaRegionEdificios = BitmapTextureAtlasTextureRegionFactory
                        .createFromAsset(scenePlayTextureAtlas1, base,
                                "FondoMundoCarreteraParte1.png", 0, 0);
                texturaRegionCielo = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                        scenePlayTextureAtlas2, base, "FondoMuelles2.png", 0, 0);
                texturaRegionMontanas = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                        scenePlayTextureAtlas3, base, "fondoMontanas.png", 0, 0);
            }
            // Built exactly as in the static branch. Only the parallax factors attached below
            // differ.
            spriteFondoCielo = new Sprite(
                    pantalla.getCamaraAncho() / 2,
                    pantalla.getCamaraAlto() / 2,
                    pantalla.getCamaraAncho(),
                    pantalla.getCamaraAlto(),
                    texturaRegionCielo,
                    base.getVertexBufferObjectManager()) {
                @Override
                protected void preDraw(GLState pGLState, Camera pCamera) {

                    pGLState.enableDither();
                    super.preDraw(pGLState, pCamera);
                }
            };
            // Again one third wider than the camera, which leaves spare width at the edges while
            // the layer scrolls.
            spriteFondoMontanas = new Sprite(
                    pantalla.getCamaraAncho() / 2,
                    pantalla.getCamaraAlto() / 2,
                    pantalla.getCamaraAncho()
                            + (pantalla.getCamaraAncho() / 3),
                    pantalla.getCamaraAlto(), texturaRegionMontanas,
                    base.getVertexBufferObjectManager()) {
                @Override
                protected void preDraw(GLState pGLState, Camera pCamera) {
                    pGLState.enableDither();
                    super.preDraw(pGLState, pCamera);
                }
            };
            spriteFondoEdificios = new Sprite(
                    pantalla.getCamaraAncho() / 2,
                    pantalla.getCamaraAlto() / 2,
                    pantalla.getCamaraAncho()
                            + (pantalla.getCamaraAncho() / 3),
                    pantalla.getCamaraAlto(), texturaRegionEdificios,
                    base.getVertexBufferObjectManager()) {
                @Override
                protected void preDraw(GLState pGLState, Camera pCamera) {
                    pGLState.enableDither();
                    super.preDraw(pGLState, pCamera);
                }
            };
            // The back layer keeps factor 0 here too, so it stays fixed while the layers in front
            // of it scroll.
            autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0, spriteFondoCielo));
            // ParallaxEntity offsets its sprite by the parallax value times the factor, taken
            // modulo the sprite's width, and repeats it across the view. For example,
            // parallaxFactor1 = 0.5 with a rate of 7 moves this layer 3.5 units per second.
            autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(parallaxFactor1, spriteFondoMontanas));
            // A larger parallaxFactor2 than parallaxFactor1 makes the front layer move faster than
            // the middle one. For example, 1.0 gives 7 units per second against the middle layer's
            // 3.5.
            autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(parallaxFactor2, spriteFondoEdificios));
            esena.setBackground(autoParallaxBackground);
        }
    }

    /**
     * A variant of crearParallaxBackground with the same static-or-moving rule, nested resolution
     * test and layer order. It loads FondoCielo1.png for the back layer at every resolution and
     * the fondoMontana2Low / fondoMontanaHigh2 files for the middle layer.
     */
    public void crearParallaxBackgroundDesierto(Scene esena, AdministradorPantalla pantalla, BaseGameActivity base, float parallaxFactor1, float parallaxFactor2) {

        // Same test as in crearParallaxBackground. Screens no bigger than table7 with density at
        // most 2 get three static layers.
        if (pantalla.tamanoFisicoPantalla <= AdministradorPantalla.table7
                && pantalla.getDensidad() <= 2) {
            /* OJO PARALAX BACKGROUND */

            autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 7);

            if (pantalla.tamanoFisicoPantalla <= AdministradorPantalla.large
                    && pantalla.getDensidad() <= 2) {
                scenePlayTextureAtlas1 = new BitmapTextureAtlas(
                        base.getTextureManager(), 512, 512,
                        TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                scenePlayTextureAtlas1.load();
                // On this low-resolution path, atlases 2 and 3 are 1024x1024 while atlas 1 stays
                // 512x512.
                scenePlayTextureAtlas2 = new BitmapTextureAtlas(
                        base.getTextureManager(), 1024, 1024,
                        TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                scenePlayTextureAtlas2.load();
                scenePlayTextureAtlas3 = new BitmapTextureAtlas(
                        base.getTextureManager(), 1024, 1024,
                        TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                scenePlayTextureAtlas3.load();
                texturaRegionEdificios = BitmapTextureAtlasTextureRegionFactory
                        .createFromAsset(scenePlayTextureAtlas1, base,
                                "FondoMundoCarreteraParte1Low.png", 0, 0);
                // The back-layer file is the same on both resolution paths.
                texturaRegionCielo = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                        scenePlayTextureAtlas2, base, "FondoCielo1.png", 0, 0);
                texturaRegionMontanas = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                        scenePlayTextureAtlas3, base, "fondoMontana2Low.png", 0, 0);
            } else {
                scenePlayTextureAtlas1 = new BitmapTextureAtlas(
                        base.getTextureManager(), 1024, 1024,
                        TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                scenePlayTextureAtlas1.load();
                scenePlayTextureAtlas2 = new BitmapTextureAtlas(
                        base.getTextureManager(), 1024, 1024,
                        TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                scenePlayTextureAtlas2.load();
                scenePlayTextureAtlas3 = new BitmapTextureAtlas(
                        base.getTextureManager(), 1024, 1024,
                        TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                scenePlayTextureAtlas3.load();
                texturaRegionEdificios = BitmapTextureAtlasTextureRegionFactory
                        .createFromAsset(scenePlayTextureAtlas1, base,
                                "FondoMundoCarreteraParte1.png", 0, 0);
                texturaRegionCielo = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                        scenePlayTextureAtlas2, base, "FondoCielo1.png", 0, 0);
                texturaRegionMontanas = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                        scenePlayTextureAtlas3, base, "fondoMontanaHigh2.png", 0, 0);
            }
            // The back layer is camera-sized and centred as in crearParallaxBackground.
            spriteFondoCielo = new Sprite(
                    pantalla.getCamaraAncho() / 2,
                    pantalla.getCamaraAlto() / 2,
                    pantalla.getCamaraAncho(),
                    pantalla.getCamaraAlto(),
                    texturaRegionCielo,
                    base.getVertexBufferObjectManager()) {
                @Override
                protected void preDraw(GLState pGLState, Camera pCamera) {
                    pGLState.enableDither();
                    super.preDraw(pGLState, pCamera);
                }
            };
            // In this static case the middle and front layers are exactly camera-sized, not
            // widened by a third as in crearParallaxBackground.
            spriteFondoMontanas = new Sprite(
                    pantalla.getCamaraAncho() / 2,
                    pantalla.getCamaraAlto() / 2,
                    pantalla.getCamaraAncho(),
                    pantalla.getCamaraAlto(),
                    texturaRegionMontanas,
                    base.getVertexBufferObjectManager()) {
                @Override
                protected void preDraw(GLState pGLState, Camera pCamera) {
                    pGLState.enableDither();
                    super.preDraw(pGLState, pCamera);
                }
            };
            spriteFondoEdificios = new Sprite(
                    pantalla.getCamaraAncho() / 2,
                    pantalla.getCamaraAlto() / 2,
                    pantalla.getCamaraAncho(),
                    pantalla.getCamaraAlto(),
                    texturaRegionEdificios,
                    base.getVertexBufferObjectManager()) {
                @Override
                protected void preDraw(GLState pGLState, Camera pCamera) {
                    pGLState.enableDither();
                    super.preDraw(pGLState, pCamera);
                }
            };
            // Attach order again puts the back layer first. All three factors are 0, so nothing
            // scrolls.
            autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0, spriteFondoCielo));
            autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0, spriteFondoMontanas));
            autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0, spriteFondoEdificios));
            esena.setBackground(autoParallaxBackground);
        } else {
            /* OJO PARALAX BACKGROUND */
            autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 7);
            // In the moving case, screens passing this test get 512x512 for all three atlases.
            if (pantalla.tamanoFisicoPantalla <= AdministradorPantalla.large
                    && pantalla.getDensidad() <= 2) {
                scenePlayTextureAtlas1 = new BitmapTextureAtlas(
                        base.getTextureManager(), 512, 512,
                        TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                scenePlayTextureAtlas1.load();
                scenePlayTextureAtlas2 = new BitmapTextureAtlas(
                        base.getTextureManager(), 512, 512,
                        TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                scenePlayTextureAtlas2.load();
                scenePlayTextureAtlas3 = new BitmapTextureAtlas(
                        base.getTextureManager(), 512, 512,
                        TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                scenePlayTextureAtlas3.load();
                texturaRegionEdificios = BitmapTextureAtlasTextureRegionFactory
                        .createFromAsset(scenePlayTextureAtlas1, base,
                                "FondoMundoCarreteraParte1Low.png", 0, 0);
                texturaRegionCielo = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                        scenePlayTextureAtlas2, base, "FondoCielo1.png", 0, 0);
                texturaRegionMontanas = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                        scenePlayTextureAtlas3, base, "fondoMontana2Low.png", 0, 0);
            } else {
                // Full-size path: three 1024x1024 atlases, the same as in the static branch.
                scenePlayTextureAtlas1 = new BitmapTextureAtlas(
                        base.getTextureManager(), 1024, 1024,
                        TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                scenePlayTextureAtlas1.load();
                scenePlayTextureAtlas2 = new BitmapTextureAtlas(
                        base.getTextureManager(), 1024, 1024,
                        TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                scenePlayTextureAtlas2.load();
                scenePlayTextureAtlas3 = new BitmapTextureAtlas(
                        base.getTextureManager(), 1024, 1024,
                        TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                scenePlayTextureAtlas3.load();
                texturaRegionEdificios = BitmapTextureAtlasTextureRegionFactory
                        .createFromAsset(scenePlayTextureAtlas1, base,
                                "FondoMundoCarreteraParte1.png", 0, 0);
                texturaRegionCielo = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                        scenePlayTextureAtlas2, base, "FondoCielo1.png", 0, 0);
                texturaRegionMontanas = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                        scenePlayTextureAtlas3, base, "fondoMontanaHigh2.png", 0, 0);
            }
            // The size comes from the zoom camera's scene width and height, read at call time,
            // while the position still uses getCamaraAncho and getCamaraAlto. The camera's state
            // when this method runs therefore fixes the size of all three layers.
            spriteFondoCielo = new Sprite(
                    pantalla.getCamaraAncho() / 2,
                    pantalla.getCamaraAlto() / 2,
                    pantalla.getZoomCamera().getCameraSceneWidth(),
                    pantalla.getZoomCamera().getCameraSceneHeight(),
                    texturaRegionCielo,
                    base.getVertexBufferObjectManager()) {
                @Override
                protected void preDraw(GLState pGLState, Camera pCamera) {
                    pGLState.enableDither();
                    super.preDraw(pGLState, pCamera);
                }
            };
            // Sized the same way as the back layer, so the three layers share one size in this
            // branch.
            spriteFondoMontanas = new Sprite(
                    pantalla.getCamaraAncho() / 2,
                    pantalla.getCamaraAlto() / 2,
                    pantalla.getZoomCamera().getCameraSceneWidth(),
                    pantalla.getZoomCamera().getCameraSceneHeight(),
                    texturaRegionMontanas,
                    base.getVertexBufferObjectManager()) {
                @Override
                protected void preDraw(GLState pGLState, Camera pCamera) {
                    pGLState.enableDither();
                    super.preDraw(pGLState, pCamera);
                }
            };
            spriteFondoEdificios = new Sprite(
                    pantalla.getCamaraAncho() / 2,
                    pantalla.getCamaraAlto() / 2,
                    pantalla.getZoomCamera().getCameraSceneWidth(),
                    pantalla.getZoomCamera().getCameraSceneHeight(),
                    texturaRegionEdificios,
                    base.getVertexBufferObjectManager()) {
                @Override
                protected void preDraw(GLState pGLState, Camera pCamera) {
                    pGLState.enableDither();
                    super.preDraw(pGLState, pCamera);
                }
            };
            // The back layer stays fixed, while the other two scroll by their caller-given factors
            // at the background's rate of 7 units per second.
            autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0, spriteFondoCielo));
            autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(parallaxFactor1, spriteFondoMontanas));
            autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(parallaxFactor2, spriteFondoEdificios));
            esena.setBackground(autoParallaxBackground);
        }
    }

    /**
     * Builds a single-layer background from a caller-chosen pair of asset names. imageLow is used
     * on screens no bigger than large with density at most 2, and image on all others. The
     * background's parallax value rises by 5 units per second, so the layer moves at 5 times
     * parallaxFactor; for example, a factor of 2 gives 10 units per second.
     */
    @Override
    public void crearParallaxBackground(Scene esena, AdministradorPantalla pantalla, BaseGameActivity base, String imageLow, String image, float parallaxFactor) {

        // Uses a rate of 5 here, against 7 in the three-layer methods, so equal factors scroll
        // more slowly.
        autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 5);

        if (pantalla.tamanoFisicoPantalla <= AdministradorPantalla.large
                && pantalla.getDensidad() <= 2) {
            // This atlas is kept in the scenePlayTextureAtlas2 field, so cleanTextures can reach
            // it. imageLow must fit within 512x256.
            scenePlayTextureAtlas2 = new BitmapTextureAtlas(
                    base.getTextureManager(), 512, 256,
                    TextureOptions.BILINEAR);
            scenePlayTextureAtlas2.load();
            texturaRegionMontanas = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                    scenePlayTextureAtlas2, base, imageLow, 0, 0);
        } else {
            // image must fit within 1024x512. NEAREST samples single texels without blending
            // neighbours, unlike the BILINEAR filtering on the low path, and neither option here
            // uses premultiplied alpha.
            scenePlayTextureAtlas2 = new BitmapTextureAtlas(
                    base.getTextureManager(), 1024, 512,
                    TextureOptions.NEAREST);
            scenePlayTextureAtlas2.load();
            texturaRegionMontanas = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                    scenePlayTextureAtlas2, base, image, 0, 0);
        }
        // Camera-sized and centred like the back layers above. It is held only in this local and
        // in the parallax entity, so no field refers to it.
        Sprite spriteFondo = new Sprite(
                pantalla.getCamaraAncho() / 2,
                pantalla.getCamaraAlto() / 2,
                pantalla.getCamaraAncho(),
                pantalla.getCamaraAlto(),
                texturaRegionMontanas,
                base.getVertexBufferObjectManager()) {
            @Override
            protected void preDraw(GLState pGLState, Camera pCamera) {
                pGLState.enableDither();
                super.preDraw(pGLState, pCamera);
            }
        };
        // The only entity, so its factor alone sets how fast this background moves.
        autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(parallaxFactor, spriteFondo));
        esena.setBackground(autoParallaxBackground);
    }

    /**
     * Frees what a three-layer creation method stored. Each atlas has its sources cleared and is
     * unloaded, each layer sprite loses its modifiers and update handlers and has its field
     * nulled, and then the background loses its modifiers and its field is nulled. Every field is
     * dereferenced without a null check, so all three atlases, all three sprite fields and the
     * background must be set. A second call with no creation call in between throws
     * NullPointerException.
     */
    public void cleanTextures() {
        // Clears the atlas's bitmap sources, then releases its texture from the GPU through
        // unload. Atlases 2 and 3 follow the same two steps.
        scenePlayTextureAtlas1.clearTextureAtlasSources();
        scenePlayTextureAtlas1.unload();
        scenePlayTextureAtlas2.clearTextureAtlasSources();
        scenePlayTextureAtlas2.unload();
        scenePlayTextureAtlas3.clearTextureAtlasSources();
        scenePlayTextureAtlas3.unload();
        // Stops any entity modifiers and update handlers attached to the sprite. Nulling the field
        // drops only this object's reference, because the parallax entity still holds the sprite.
        spriteFondoCielo.clearEntityModifiers();
        spriteFondoCielo.clearUpdateHandlers();
        spriteFondoCielo = null;
        spriteFondoMontanas.clearEntityModifiers();
        spriteFondoMontanas.clearUpdateHandlers();
        spriteFondoMontanas = null;
        spriteFondoEdificios.clearEntityModifiers();
        spriteFondoEdificios.clearUpdateHandlers();
        spriteFondoEdificios = null;
        // Clears modifiers registered on the background. Setting the field to null leaves the
        // scene's background unchanged.
        autoParallaxBackground.clearBackgroundModifiers();
        autoParallaxBackground = null;
    }
}
