/*
 * Base for the motorcycle's speed control. Subclasses override accelerating and braking, which are
 * empty here, while velocidad queues equal torque on both wheel bodies.
 */
package com.game.extreme.motorcycle.control;

import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public abstract class MotorcycleControlVelo {

	protected Body bodyChase;
	protected Sprite freno;
	protected Sprite acelerador;
	protected IUpdateHandler acelerarHandler;
	protected IUpdateHandler frenarHandler;
	
	public void accelerar(Scene primeraPantalla, Body llanta1, Body llanta2, Body llantaTorzo, final SimpleBaseGameActivity actividad, float velocidadMaxima, final float torque) {
	}

	public void frenar(Body llanta1, Body llanta2, final SimpleBaseGameActivity actividad, float velocidadMaxima, final float torque) {
	}
		
	/**
	 * Torque is applied inside runOnUpdateThread so the Box2D bodies change on the engine's update
	 * thread rather than the caller's; both wheels get the same value, and true wakes sleeping
	 * bodies.
	 */
	public synchronized void velocidad(final Body llanta1 ,final Body llanta2, SimpleBaseGameActivity actividad, final float valor) {
		
		actividad.runOnUpdateThread(new Runnable() {
			
			@Override
			public void run() {
				llanta1.applyTorque(valor, true);
				llanta2.applyTorque(valor, true);
			}
		});
		
	}
	
	
	/**
	 * Fades the brake and throttle sprites from full to zero alpha over one second; a subclass
	 * must assign freno and acelerador before this is called.
	 */
	public synchronized void oculparPedales() {
		freno.registerEntityModifier(new AlphaModifier(1.0f, 1.0f, 0.0f));
		acelerador.registerEntityModifier(new AlphaModifier(1.0f, 1.0f, 0.0f));
	}
	
	public Body getBodyChase() {
		return bodyChase;
	}
	public void setBodyChase(Body bodyChase) {
		this.bodyChase = bodyChase;
	}
	
	
	
}
