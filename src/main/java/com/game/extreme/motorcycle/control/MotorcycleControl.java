/*
 * Contract for turning a physics body right or left inside a scene, using a time step and an
 * angle; one variant takes two more values and a maximum speed, and there is a clear method.
 */
package com.game.extreme.motorcycle.control;

import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.scene.Scene;

public interface MotorcycleControl
{
	void rotarDerecha(Body body, Scene scene, float dt, float angulo);

	void rotarDerechaMejorado(Body body, Scene scene, float dt, float angulo, float num, float velMaxima);

	void rotarIzquierda(Body body, Scene scene, float dt, float angulo);
	
	void clear();

}
