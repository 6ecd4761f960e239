/*
 * Declares splitting a RUBE scene's bodies or sprites by name, driven by a two-dimensional float
 * array.
 */
package com.game.extreme.motorcycle.control;

import com.game.extreme.motorcycle.rube.RubeScene;

public interface MotorcycleControlSegmentar {

	public void segmentarPantallaBody(RubeScene rubeScene, float[][] lanzar, String cuerpoNombre);
	public void segmentarPantallaSprite(RubeScene rubeScene, float[][] lanzar, String cuerpoNombre);
}
