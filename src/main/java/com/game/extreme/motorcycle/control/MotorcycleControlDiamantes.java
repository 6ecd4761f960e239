package com.game.extreme.motorcycle.control;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.badlogic.gdx.physics.box2d.Body;
import com.game.extreme.motorcycle.control.imp.MotorcycleControlMusicaPantallaImp;
import com.game.extreme.motorcycle.persistencia.DataBaseHelper;
import com.game.extreme.motorcycle.persistencia.Pantalla;
import com.game.extreme.motorcycle.rube.RubeScene;
import com.game.extreme.motorcycle.util.AdministradorPantalla;
import com.game.extreme.motorcycle.util.Util;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * Tracks up to three diamonds per screen. Diamonds stored as collected (value 1) are hidden at
 * start and counted into the box. The rest are collected when the chassis overlaps them.
 */
public abstract class MotorcycleControlDiamantes {

	private int idPantalla;

	/**
	 * Sprte de la pocision del diamante1
	 */

	private Sprite diamante1;
	/**
	 * Sprte de la pocision del diamante2
	 */
	private Sprite diamante2;
	/**
	 * Sprte de la pocision del diamante3
	 */
	private Sprite diamante3;
	protected Body bodyChase;
	/**
	 * Ultimo diamante recogido.
	 */
	public Sprite diamanteSeleccionado;
	/**
	 * Cantidad maxima de diamantes que podemos recolectar
	 */
	final int cantidadDiamantesMaximo = 3;
	/**
	 * Cantidad de diamantes que llevamos hasta el momento.
	 */
	public int cantidadDiamantesActual = 0;

	/**
	 * Chasis-Entity
	 * */
	Entity chasis;

	/**
	 * Set once a diamond is picked up in this run, so the per-frame check does not count it again.
	 */
	boolean indicador1 = false;
	boolean indicador2 = false;
	boolean indicador3 = false;
	/**
	 * indicadores de orden de entrada del diamante
	 */
	int indi1 = 1;
	int indi2 = 2;
	int indi3 = 3;
	/**
	 * Validadores de los diamantes que ya estan en la base de datos.
	 */
	public int di1 = 0;
	public int di2 = 0;
	public int di3 = 0;

	/**
	 * Anima el diamante recogido.
	 */
	public abstract void animarDiamante();

	/**
	 * Se cargan todos los diamantes
	 */

	public void cargaSpriteDiamante(Sprite diamante1, Sprite diamante2, Sprite diamante3, Entity chasis, int idPantalla) {
		this.diamante1 = diamante1;
		this.diamante2 = diamante2;
		this.diamante3 = diamante3;
		this.chasis = chasis;
		this.idPantalla = idPantalla;
	}

	/**
	 * Se cargan el chasis y la pantalla
	 */

	public void cargaSpriteDiamante(Entity chasis, int idPantalla) {
		this.chasis = chasis;
		this.idPantalla = idPantalla;
	}

	/**
	 * Este metodo activara un handler el cual controlara el estado de los
	 * diamantes y ademas aumentara la caja base.
	 */
	public void activarVerificacionDiamantes(final RubeScene scene, final DataBaseHelper _dataBaseHelper, SQLiteDatabase baseDatos) {
		final Pantalla pantalla = _dataBaseHelper.obtenerPantalla(baseDatos,
				idPantalla);

		// Sprites are looked up by image name in the RUBE scene, replacing any set through
		// cargaSpriteDiamante.
		diamante1 = (Sprite) scene.rubeDef.getImageByName("img_diamante1");

		diamante2 = (Sprite) scene.rubeDef.getImageByName("img_diamante2");

		diamante3 = (Sprite) scene.rubeDef.getImageByName("img_diamante3");

		di1 = pantalla.getDiamante1();
		di2 = pantalla.getDiamante2();
		di3 = pantalla.getDiamante3();

		int cantidad = 0;

		// A stored 1 means already collected: hide it and count it. For example, stored 1,0,1
		// gives cantidad 2.
		if (pantalla.getDiamante1() == 1) {
			Util.desactivarSprite(diamante1);
			cantidad++;
		}
		if (pantalla.getDiamante2() == 1) {
			Util.desactivarSprite(diamante2);
			cantidad++;
		}
		if (pantalla.getDiamante3() == 1) {
			Util.desactivarSprite(diamante3);
			cantidad++;
		}

		Log.i("tan", "Diamante3: " + cantidad);

		// funcion invocada para cargar caja base con diamantes cargadose
		aumentarCaja(cantidad);

		// The running count starts from the stored total, not from cantidad.
		cantidadDiamantesActual = pantalla.getCantidadDiamantes();

		IUpdateHandler verificacionHandler = new IUpdateHandler() {

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// pantalla is read once at start, so a diamond stored as collected is never
				// collected again. indicadorN stops repeats within this run.
				if (diamante1.collidesWith(chasis) && !indicador1 && pantalla.getDiamante1() == 0) {
					sumarDiamante(scene, indi1, diamante1, true);
					di1 = indicador1 ? 1 : 0;
				}
				if (diamante2.collidesWith(chasis) && !indicador2 && pantalla.getDiamante2() == 0) {
					sumarDiamante(scene, indi2, diamante2, true);
					di2 = indicador2 ? 1 : 0;
				}
				if (diamante3.collidesWith(chasis) && !indicador3 && pantalla.getDiamante3() == 0) {
					sumarDiamante(scene, indi3, diamante3, true);
					di3 = indicador3 ? 1 : 0;
				}
			}

			@Override
			public void reset() {
			}

		};
		scene.registerUpdateHandler(verificacionHandler);

	}

	/**
	 * Este metodo activara un handler el cual controlara el estado de los
	 * diamantes y ademas aumentara la caja base.
	 */
	public void activarVerificacionDiamantes(final Scene scene, final DataBaseHelper _dataBaseHelper, SQLiteDatabase baseDatos) {
		// Same steps as the RubeScene overload, but uses the sprites already in the fields, so
		// they must be non-null by now.
		final Pantalla pantalla = _dataBaseHelper.obtenerPantalla(baseDatos,
				idPantalla);

		di1 = pantalla.getDiamante1();
		di2 = pantalla.getDiamante2();
		di3 = pantalla.getDiamante3();

		int cantidad = 0;

		if (pantalla.getDiamante1() == 1) {
			Util.desactivarSprite(diamante1);
			cantidad++;
		}
		if (pantalla.getDiamante2() == 1) {
			Util.desactivarSprite(diamante2);
			cantidad++;
		}
		if (pantalla.getDiamante3() == 1) {
			Util.desactivarSprite(diamante3);
			cantidad++;
		}

		Log.i("tan", "Diamante3: " + cantidad);

		// funcion invocada para cargar caja base con diamantes cargadose
		aumentarCaja(cantidad);

		cantidadDiamantesActual = pantalla.getCantidadDiamantes();

		IUpdateHandler verificacionHandler = new IUpdateHandler() {

			@Override
			public void onUpdate(float pSecondsElapsed) {
				if (diamante1.collidesWith(chasis) && !indicador1 && pantalla.getDiamante1() == 0) {
					sumarDiamante(scene, indi1, diamante1, true);
					di1 = indicador1 ? 1 : 0;
				}
				if (diamante2.collidesWith(chasis) && !indicador2 && pantalla.getDiamante2() == 0) {
					sumarDiamante(scene, indi2, diamante2, true);
					di2 = indicador2 ? 1 : 0;
				}
				if (diamante3.collidesWith(chasis) && !indicador3 && pantalla.getDiamante3() == 0) {
					sumarDiamante(scene, indi3, diamante3, true);
					di3 = indicador3 ? 1 : 0;
				}
			}

			@Override
			public void reset() {

			}

		};
		scene.registerUpdateHandler(verificacionHandler);

	}

	/**
	 * Lets only one pickup be processed at a time. While the 0.1 s timer is pending, other
	 * overlaps are ignored and retried on later frames, because their indicador stays false.
	 */
	boolean procesoSuma = true;

	private synchronized void sumarDiamante(Scene scene, int indicador,
			Sprite diamante, boolean isAnimate) {
		if (procesoSuma) {
			procesoSuma = false;

			// The indicador is set at once so the same diamond is not queued again while the timer
			// waits.
			diamanteSeleccionado = diamante;
			if (indicador == 1) {
				indicador1 = true;
			} else if (indicador == 2) {
				indicador2 = true;
			} else {
				indicador3 = true;
			}

			// Fires once after 0.1 s. Only then is the count raised, the animation run and
			// procesoSuma reopened.
			TimerHandler timer = new TimerHandler(0.1f, false,
					new ITimerCallback() {

						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {
							cantidadDiamantesActual++;
							animarDiamante();
							procesoSuma = true;
						}
					});
			scene.registerUpdateHandler(timer);
		}
	}

	/**
	 * Aumentador de caja con diamante.
	 *
	 * @param cantidad
	 */
	public abstract void aumentarCaja(int cantidad);

	/**
	 * Carga la caja base de los diamantes en la escena.
	 */
	public abstract void colocarCajaDiamantes(Scene scene, AdministradorPantalla adminPantalla, VertexBufferObjectManager vertexBufferObjectManager, BaseGameActivity baseGameActivity, Body platformCar, MotorcycleControlMusicaPantallaImp mcm);

	public Body getBodyChase() {
		return bodyChase;
	}

	public void setBodyChase(Body bodyChase) {
		this.bodyChase = bodyChase;
	}

}
