/*
 * Builds the two sprites of a loading screen: a spinning gear from a texture region the caller
 * supplies, and a loading label whose texture this class loads itself. Sizes scale with the
 * density from AdministradorPantalla, so a density of 2 gives a 240x240 gear and a 240x120 label.
 */
package com.game.extreme.motorcycle.control.imp;

import com.game.extreme.motorcycle.control.MotorcycleControlCargandoEsena;
import com.game.extreme.motorcycle.util.AdministradorPantalla;
import com.game.extreme.motorcycle.util.Util;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;

public class MotorcycleControlCargandoEsenaImp implements MotorcycleControlCargandoEsena {

	public Entity cargarEngrane(AdministradorPantalla administradorPantalla,
			ITextureRegion mTextura, VertexBufferObjectManager buffer) {

		// The gear is placed at the camera centre, for example 400,240 on an 800x480 camera.
		float engrane_ancho = 120 * administradorPantalla.getDensidad();
		float engrane_alto = 120 * administradorPantalla.getDensidad();
		float engrane_x = administradorPantalla.getCamaraAncho() / 2;
		float engrane_y = administradorPantalla.getCamaraAlto() / 2;

		final Sprite engrenaCarga = new Sprite(engrane_x, engrane_y,
				engrane_ancho, engrane_alto, mTextura, buffer);

		// Turns the gear through one full 0 to 360 degree rotation over 8 seconds; the modifier is
		// not looped, so it stops after one turn.
		engrenaCarga.registerEntityModifier(new RotationModifier(8, 0, 360));

		return engrenaCarga;

	}

	public Entity cargarTexto(BaseGameActivity base,
			AdministradorPantalla administradorPantalla, VertexBufferObjectManager buffer) {
		BitmapTextureAtlas splashInicialCargandoTextureAtlas = new BitmapTextureAtlas(
				base.getTextureManager(), 512, 512, TextureOptions.NEAREST);

		// The atlas is loaded before the region is cut from it; each call creates and loads a new
		// 512x512 atlas.
		splashInicialCargandoTextureAtlas.load();
		TextureRegion cargandoTextureRegion = Util.crearTextureRegion(
				splashInicialCargandoTextureAtlas, base, "PantallaInicial/",
				"cargando.png");

		float cargando_ancho = 120 * administradorPantalla.getDensidad();
		float cargando_alto = 60 * administradorPantalla.getDensidad();

		// Division binds tighter than subtraction, so x is camera width minus half the label
		// width: 800 - 60 = 740 at density 1.
		float colocaImagenIzquierda = administradorPantalla.getCamaraAncho()
				- (cargando_ancho) / 2f;

		// y is half the label height, 30 at density 1.
		return new Sprite(colocaImagenIzquierda, (cargando_alto / 2f),
				cargando_ancho, cargando_alto, cargandoTextureRegion,
				buffer);
	}

}
