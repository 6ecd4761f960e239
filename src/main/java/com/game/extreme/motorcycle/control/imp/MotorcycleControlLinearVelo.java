/*
 * Pushes a body sideways at a fixed speed and marks a three-second window for each direction.
 * rotarIzquierda sets the velocity to 100 along x and rotarDerecha to -100. Each raises its flag
 * and registers a one-shot timer on the scene that clears the flag and removes itself.
 * isTimerIzquierda and isTimerDerecha report whether a push is still within its window.
 */
package com.game.extreme.motorcycle.control.imp;

import com.badlogic.gdx.physics.box2d.Body;
import com.game.extreme.motorcycle.control.MotorcycleControl;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;

public class MotorcycleControlLinearVelo implements MotorcycleControl 
{
	
	@Override
	public synchronized void rotarIzquierda(Body bodyRotate, Scene scene, float torque, float timer) 
	{
		isTimerIzquierda=true;
		// Box2D velocity is in metres per second, so this replaces the body's velocity with 100
		// m/s along x and drops any vertical speed.
		bodyRotate.setLinearVelocity(100, 0);
		// Each call replaces the timer field with a new timer. A second call within three seconds
		// does not extend the window, because the first timer still clears the flag when it fires.
		timerIzquierda=new TimerHandler(3, false, new ITimerCallback() {
			
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				isTimerIzquierda=false;
				scene.unregisterUpdateHandler(pTimerHandler);
				
			}
		});
		
		scene.registerUpdateHandler(timerIzquierda);
	}

	
	
	@Override
	public synchronized void rotarDerecha(Body bodyRotate, Scene scene, float torque, float timer)
	{
		isTimerDerecha=true;
		bodyRotate.setLinearVelocity(-100, 0);	
		
		timerDerecha=new TimerHandler(3, false, new ITimerCallback() {
			
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				isTimerDerecha=false;
				scene.unregisterUpdateHandler(pTimerHandler);
				
			}
		});
		
		
		scene.registerUpdateHandler(timerDerecha);
		
	}
	
	
	private TimerHandler timerDerecha;
	private boolean isTimerDerecha=false;
	
	
	private TimerHandler timerIzquierda;
	private boolean isTimerIzquierda=false;
	
	
	
	
	
	public TimerHandler getTimerDerecha() 
	{
		return timerDerecha;
	}

	public void setTimerDerecha(TimerHandler timerDerecha)
	{
		this.timerDerecha = timerDerecha;
	}

	public boolean isTimerDerecha() 
	{
		return isTimerDerecha;
	}

	public void setTimerDerecha(boolean isTimerDerecha)
	{
		this.isTimerDerecha = isTimerDerecha;
	}

	public TimerHandler getTimerIzquierda() 
	{
		return timerIzquierda;
	}

	public void setTimerIzquierda(TimerHandler timerIzquierda) 
	{
		this.timerIzquierda = timerIzquierda;
	}

	public boolean isTimerIzquierda()
	{
		return isTimerIzquierda;
	}


	public void setTimerIzquierda(boolean isTimerIzquierda)
	{
		this.isTimerIzquierda = isTimerIzquierda;
	}


	@Override
	public void clear() {
		
	}



	@Override
	public void rotarDerechaMejorado(Body bodyRotate, Scene scene,
			float torque, float timer, float anguloAlcanzar, float anguloActual)
	{
		
	}


	
}
