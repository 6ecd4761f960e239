/*
 * Ends or restarts the current game activity after a delay, once any screen music has been
 * stopped. Both methods set reiniciarEstado and register a one-shot TimerHandler on the scene, so
 * the activity change runs during a later scene update rather than in the caller. irMenuPrincipal
 * only finishes the activity. reiniciarActividad launches pantallaJuego again with the same world,
 * screen and music settings, then finishes.
 */
package com.game.extreme.motorcycle.control.imp;

import android.content.Intent;

import com.game.extreme.motorcycle.control.MotorcycleControlActividad;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;

public class MotorcycleControlActividadImp implements MotorcycleControlActividad {

	/**
	 * Starts true and is cleared by the first irMenuPrincipal call, so only that call schedules
	 * the finish; later calls return without effect.
	 */
	public boolean finalizaPartidaPorChoque = true;
	/**
	 * Set to true by both methods before their timers fire; nothing in this class reads it back.
	 */
	public boolean reiniciarEstado = false;
	public Scene scene;
	public BaseGameActivity base;
	/**
	 * Passed straight to TimerHandler as its interval, which AndEngine measures in seconds.
	 */
	public float milisegundos;
	public Class<?> pantallaJuego;
	public boolean musica;
	public int mundoSeleccionado;
	public int pantallaSeleccionada;
	/**
	 * May be null; both methods then skip stopping the music.
	 */
	private MotorcycleControlMusicaPantallaImp musicaPantalla;

	public MotorcycleControlActividadImp(Scene scene, BaseGameActivity base,
			float milisegundos, Class<?> pantalla, int idMundo,
			int idPantalla, boolean musica, MotorcycleControlMusicaPantallaImp musicaPantalla) {

		this.pantallaJuego = pantalla;
		this.mundoSeleccionado = idMundo;
		this.pantallaSeleccionada = idPantalla;
		this.scene = scene;
		this.base = base;
		this.milisegundos = milisegundos;
		this.musica = musica;
		this.musicaPantalla =musicaPantalla;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.game.extreme.motorcycle.control.MotorcycleControlActividad#irMenuPrincipal
	 * ()
	 */
	@Override
	public void irMenuPrincipal() {
		if (finalizaPartidaPorChoque) {

			finalizaPartidaPorChoque = false;
			reiniciarEstado = true;
			if (musicaPantalla != null) {
				musicaPantalla.detenerMusicaJuego();
				musicaPantalla.detenerMusicaMoto();
			}
			// The false argument makes the timer fire once, so finish runs a single time after the
			// delay.
			TimerHandler timer = new TimerHandler(milisegundos, false,
					new ITimerCallback() {

						public void onTimePassed(TimerHandler pTimerHandler) {

							base.finish();
						}
					});
			scene.registerUpdateHandler(timer);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.game.extreme.motorcycle.control.MotorcycleControlActividad#reiniciarActividad
	 * ()
	 */
	@Override
	public void reiniciarActividad() {
		// Unlike irMenuPrincipal there is no guard here, so each call registers another timer and
		// another restart.
		reiniciarEstado = true;
		if (musicaPantalla != null) {
			musicaPantalla.detenerMusicaJuego();
			musicaPantalla.detenerMusicaMoto();
		}
		TimerHandler timer = new TimerHandler(milisegundos, false,
				new ITimerCallback() {

					public void onTimePassed(TimerHandler pTimerHandler) {
						

						Intent intent = new Intent(base, pantallaJuego);
						intent.putExtra("musica", musica);
						// World and screen ids travel as String extras: screen 3 in world 2 gives
						// id "3" and idMundo "2".
						intent.putExtra("id",
								pantallaSeleccionada + "");
						intent.putExtra("idMundo", mundoSeleccionado + "");
						base.startActivity(intent);
						
						// Finishing after startActivity replaces this activity with the new
						// instance instead of stacking it.
						base.finish();
					}
				});
		scene.registerUpdateHandler(timer);
	}

}
