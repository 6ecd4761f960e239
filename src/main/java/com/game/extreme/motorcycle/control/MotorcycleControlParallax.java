/*
 * Declares two ways to build a parallax background on a scene from the screen manager and
 * activity: one takes two message strings and a speed, the other takes horizontal and vertical
 * scroll values.
 */
package com.game.extreme.motorcycle.control;

import com.game.extreme.motorcycle.util.AdministradorPantalla;

import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;

public interface MotorcycleControlParallax {

	public void crearParallaxBackground(Scene scene, AdministradorPantalla administradorPantalla,
			BaseGameActivity actividad, String mensaje1, String mensaje2, float pVelocidad);
	
	public void crearParallaxBackground(Scene primeraPantalla, AdministradorPantalla administradorPantalla, 
			BaseGameActivity actividad, float bgScrollX, float bgScrollY);
	
}
