/*
 * Two actions: go to the main menu, or restart the activity.
 */
package com.game.extreme.motorcycle.control;

public interface MotorcycleControlActividad {

	void irMenuPrincipal();
	
	void reiniciarActividad();
}
