package com.game.extreme.motorcycle.control.imp;

import android.util.Log;

import com.badlogic.gdx.physics.box2d.Body;
import com.game.extreme.motorcycle.control.MotorcycleControlSegmentar;
import com.game.extreme.motorcycle.rube.RubeScene;
import com.game.extreme.motorcycle.util.Util;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;

/**
 * Repositions named RUBE bodies and images. Names are busqueda plus a 1-based index, so row 0 of
 * "rock" targets "rock1".
 */
public class MotorcycleControlSegmentarImp implements MotorcycleControlSegmentar {

	public void cambiarPosicionBody(final RubeScene scene, final String nombre, final float x, final float y, final float angulo, float time) {

		final Body body = scene.rubeDef.getBodyByName(nombre);
		if(body!=null){

			TimerHandler timer = new TimerHandler(time, false,
							new ITimerCallback() {
								public void onTimePassed(
										final TimerHandler pTimerHandler) {
									// Degrees to radians (π/180), so 90 becomes about 1.5708. The
									// transform is applied time seconds after the call.
									body.setTransform(x, y, (float)(angulo*0.0174532925));
								}
					});

			scene.registerUpdateHandler(timer);

		}else{
			// A missing name is only logged; no timer is registered.
			Log.e("tan", "Esta tratando de mover un Body que no existe: "+nombre);
		}
	}

	private boolean isSegundaParte =true;

	@Override
	public void segmentarPantallaBody(RubeScene scene, float[][] lista,
			String busqueda) {

		if (isSegundaParte) {

			float valorX = 0;
			float valorY = 0;

			// INGRESAR POR CADA UNA DE LAS LISTA INGRESADA
			for (int i = 0; i < lista.length; i++) {

				Body bodyTemporal = scene.rubeDef.getBodyByName(busqueda
						+ (i + 1));

				// POR CADA LISTA DE SEGMENTACION
				for (int j = 0; j < lista[0].length; j++) {

					// Las primeras siempre seran la X
					if (j == 0) {
						valorX = lista[i][j];
					} else if (j == 1) {// Las segundas siempre seran la Y
						valorY = lista[i][j];

					}
					// Los demas siempre seran el angulos
					else {
						// RUBE USA ANGULOS EN RADIANES, POR ESO SE DEBE
						// TRASNFORMAR LOS DE
						// GRADOS A RADIANES
						bodyTemporal.setTransform(valorX, valorY,
								lista[i][j] * Util.DEGTORAD);

					}

				}

			}

		}
	}

	@Override
	public void segmentarPantallaSprite(RubeScene scene, float[][] lista,
			String busqueda) {
		float valorX = 0;
		float valorY = 0;

		// INGRESAR POR CADA UNA DE LAS LISTA INGRESADA
		for (int i = 0; i < lista.length; i++) {

			IEntity spriteTemporal = scene.rubeDef.getImageByName(busqueda
					+ (i + 1));

			// POR CADA LISTA DE SEGMENTACION
			for (int j = 0; j < lista[0].length; j++) {

				// Las primeras siempre seran la X
				if (j == 0) {
					valorX = lista[i][j];
				} else if (j == 1) {// Las segundas siempre seran la Y
					valorY = lista[i][j];
				}
				// Las demas columnas solo aplican la posicion
				else {
					// Sprites move only from the third column on; extra columns re-set the same
					// position.
					spriteTemporal.setPosition(valorX, valorY);
				}

			}

		}

	}

}
