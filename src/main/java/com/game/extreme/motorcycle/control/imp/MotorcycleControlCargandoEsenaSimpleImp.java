/*
 * Builds loading-screen sprites without a caller texture. The gear loads engrane.png into its own
 * atlas and is sized from the camera width. The label picks a Spanish or English image from the
 * device language. Neither sprite gets a modifier here. The interface method that takes a texture
 * region returns null, so only the BaseGameActivity overload yields a gear.
 */
package com.game.extreme.motorcycle.control.imp;

import com.game.extreme.motorcycle.control.MotorcycleControlCargandoEsena;
import com.game.extreme.motorcycle.util.AdministradorPantalla;
import com.game.extreme.motorcycle.util.Util;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;

public class MotorcycleControlCargandoEsenaSimpleImp implements MotorcycleControlCargandoEsena {

	public Entity cargarEngrane(BaseGameActivity base, AdministradorPantalla administradorPantalla,
			VertexBufferObjectManager buffer) {
		// BILINEAR filtering, unlike the NEAREST atlas of the density-scaled loader, smooths the
		// gear when it is scaled.
		BitmapTextureAtlas splashInicialEngraneTextureAtlas = new BitmapTextureAtlas(base.getTextureManager(), 512, 512, TextureOptions.BILINEAR);
		splashInicialEngraneTextureAtlas.load();
		// The gear image is placed at the atlas origin 0,0.
		ITextureRegion mTextura = BitmapTextureAtlasTextureRegionFactory.createFromAsset(splashInicialEngraneTextureAtlas, base, "engrane.png", 0, 0);

		// Width and height both come from the camera width, so the gear stays square: an 800-wide
		// camera gives 100x100.
		float engrane_ancho = administradorPantalla.getCamaraAncho() / 8;
		float engrane_alto = administradorPantalla.getCamaraAncho() / 8;
		float engrane_x = administradorPantalla.getCamaraAncho() / 2;
		float engrane_y = administradorPantalla.getCamaraAlto() / 2;

		// The anonymous subclass enables GL dithering before the normal sprite drawing.
		final Sprite engrenaCarga = new Sprite(engrane_x, engrane_y, engrane_ancho, engrane_alto, mTextura, buffer) {

			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
				pGLState.enableDither();
				super.preDraw(pGLState, pCamera);
			}
		};

		return engrenaCarga;

	}

	public Entity cargarTexto(BaseGameActivity base, AdministradorPantalla administradorPantalla, VertexBufferObjectManager buffer) {
		BitmapTextureAtlas splashInicialCargandoTextureAtlas = new BitmapTextureAtlas(base.getTextureManager(), 512, 512, TextureOptions.BILINEAR);

		splashInicialCargandoTextureAtlas.load();
		TextureRegion cargandoTextureRegion = null;

		// Only Util.ESPANOL selects cargando.png; every other language falls back to loading.png.
		if (Util.verificaIdioma() == Util.ESPANOL) {
			cargandoTextureRegion = Util.crearTextureRegion(splashInicialCargandoTextureAtlas, base, "PantallaInicial/", "cargando.png");
		} else {
			cargandoTextureRegion = Util.crearTextureRegion(splashInicialCargandoTextureAtlas, base, "PantallaInicial/", "loading.png");
		}

		float cargando_ancho = 120 * administradorPantalla.getDensidad();
		float cargando_alto = 60 * administradorPantalla.getDensidad();
		// Same placement as the density-scaled loader: x is camera width minus half the label
		// width and y is half the label height, giving 740 and 30 on an 800-wide camera at density
		// 1.
		float colocaImagenIzquierda = administradorPantalla.getCamaraAncho() - (cargando_ancho) / 2f;

		return new Sprite(colocaImagenIzquierda, (cargando_alto / 2f), cargando_ancho, cargando_alto, cargandoTextureRegion, buffer);
	}

	/**
	 * Always returns null; a gear with its own texture comes from the overload above.
	 */
	@Override
	public Entity cargarEngrane(AdministradorPantalla administradorPantalla, ITextureRegion mTextura, VertexBufferObjectManager buffer) {
		return null;
	}

}
