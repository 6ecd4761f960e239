package com.game.extreme.motorcycle.control.imp;

import android.util.Log;

import com.badlogic.gdx.physics.box2d.Body;
import com.game.extreme.motorcycle.control.MotorcycleControl;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;

/**
 * Applies rotation torque and tracks, per direction, whether a timed rotation window is still
 * open.
 */
public class MotorcycleControlRotate implements MotorcycleControl {

	private TimerHandler timerDerecha;
	private TimerHandler timerIzquierda;
	private boolean isTimerDerecha =false;
	private boolean isTimerIzquierda = false;

	@Override
	public synchronized void rotarDerecha(final Body body, final Scene scene, final float torque, final float timer) {
		
		// Each call registers a new one-shot timer. The first of them to fire clears the flag,
		// even if later calls are still within their window.
		setTimerDerecha(true);
		//Solo si la velocidad es menor a 3 es cuando se puede aplicar torque
		if(body.getAngularVelocity()<3){
			body.applyTorque(torque, true);
		}
		
		timerDerecha = new TimerHandler(timer, false,
				new ITimerCallback() {
					public void onTimePassed(
							final TimerHandler pTimerHandler) {
						setTimerDerecha(false);
						scene.unregisterUpdateHandler(pTimerHandler);
					}
				});

		scene.registerUpdateHandler(timerDerecha);
	}

	@Override
	public synchronized void rotarIzquierda(final Body body, final Scene scene, final float torque, final float timer) {
		setTimerIzquierda(true);
		//Solo si la velocidad es mayor a -3 es cuando se puede aplicar torque
		if(body.getAngularVelocity()>-3){
			body.applyTorque(torque, true);
		}

		timerIzquierda = new TimerHandler(timer, false,
				new ITimerCallback() {
					public void onTimePassed(
							final TimerHandler pTimerHandler) {
						setTimerIzquierda(false);
						scene.unregisterUpdateHandler(pTimerHandler);
					}
				});

		scene.registerUpdateHandler(timerIzquierda);
	}

	// ==================================================
	// GETTER AND SETTERS
	// ==================================================

	public TimerHandler getTimerDerecha() {
		return timerDerecha;
	}

	public void setTimerDerecha(TimerHandler timerDerecha) {
		this.timerDerecha = timerDerecha;
	}

	public boolean isTimerDerecha() {
		return isTimerDerecha;
	}

	public void setTimerDerecha(boolean isTimerDerecha) {
		this.isTimerDerecha = isTimerDerecha;
	}

	public TimerHandler getTimerIzquierda() {
		return timerIzquierda;
	}

	public void setTimerIzquierda(TimerHandler timerIzquierda) {
		this.timerIzquierda = timerIzquierda;
	}

	public boolean isTimerIzquierda() {
		return isTimerIzquierda;
	}

	public void setTimerIzquierda(boolean isTimerIzquierda) {
		this.isTimerIzquierda = isTimerIzquierda;
	}

	
	@Override
	public void rotarDerechaMejorado(Body bodyRotate, Scene scene, float torque, float timer, float anguloAlcanzar, float anguloActualMoto) {
		
		// Target expressed in the bike's angle frame. For example, anguloAlcanzar 30 gives -120.
		float anguloMaximo = (anguloAlcanzar*-1)-90;
		
		//Si el angulo de la moto llego al máximo deseado
		if(anguloActualMoto<= anguloMaximo){
			Log.i("tan", "Cambiando El angulo = "+anguloMaximo);
		bodyRotate.applyTorque(torque, true);
		}
		//si se encuentra en la tolerancia aplicara un torque negativo o ninguno (smart control)
		else if(anguloActualMoto>anguloMaximo+5){
			//aplicar torque en dirección opuesta para acercarme al ángulo
			bodyRotate.applyTorque(-(torque/2), true);
		}
		
	}

	@Override
	public void clear() {

		// Only the references are dropped. Timers already registered on a scene still fire and
		// reset the flags.
		timerDerecha = null;
		timerIzquierda =null;
	}
}
