/*
 * Concrete subclass adding nothing to MotorcycleControlResultados, so that class can be
 * instantiated.
 */
package com.game.extreme.motorcycle.control.imp;

import com.game.extreme.motorcycle.control.MotorcycleControlResultados;

public class MotorcycleControlResultadosImp extends MotorcycleControlResultados {

}
