/*
 * Declares a stopwatch contract. crearCronometro builds it on a scene from the rendering managers,
 * a physics body, a parent entity and the screen manager. The other methods start, pause, resume,
 * finish and read it, and the finishing and reading calls return the time as text.
 */
package com.game.extreme.motorcycle.control;

import com.badlogic.gdx.physics.box2d.Body;
import com.game.extreme.motorcycle.util.AdministradorPantalla;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public interface MotorcycleControlReloj {

	public void iniciarCronometro();
	public void pausarTiempoActual();
	public String finalizarTiempo();
	public float calcularReanudarJuego();
	public String obtenerTiempoActual();
	public void ponerEnMarcha(Scene scene, float x);
	public void crearCronometro(Scene scene,
			VertexBufferObjectManager vertexbufferobject,
			Body objetoBody,
			IEntity puntoPadre,
			FontManager fontManager,
			TextureManager textureManager,
			AdministradorPantalla administradorPantalla) ;
}
