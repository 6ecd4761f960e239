/*
 * Crash handling steps: load crash images, dismount the motorcycle after a crash, and validate.
 */
package com.game.extreme.motorcycle.control;

public interface MotorcycleControlChoques {

	void cargarImagenesChoque();

	void desmontarMotoPorChoque();

	void validar();

}
