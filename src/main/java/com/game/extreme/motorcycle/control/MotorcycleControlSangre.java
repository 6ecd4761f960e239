/*
 * Declares loading blood images from the screen manager and activity, and showing blood on a game
 * scene at a point, with a boolean choosing the kind.
 */
package com.game.extreme.motorcycle.control;

import com.game.extreme.motorcycle.util.AdministradorPantalla;

import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;

public interface MotorcycleControlSangre {

	public void cargaImagenes(AdministradorPantalla administradorPantalla, BaseGameActivity actividad);
	
	public void mostrarSangre(Scene pantallaJuego, float x, float y, boolean tipoSangre);
	
}
