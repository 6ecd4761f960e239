/*
 * Watches for the rider's head touching any of seven step images from the RUBE scene. On the first
 * contact it plays out the crash: it breaks joints, shows blood and the end-of-game results, and
 * switches the HUD controllers to follow the torso body before hiding them. cargaDependencias must
 * be called first, since it stores the collaborators and loads the step images. esperaDeCarga then
 * waits 2 seconds before validar starts checking collisions on every scene update. The isChoque
 * flag, read and set inside a synchronized method, makes the crash sequence run at most once.
 */
package com.game.extreme.motorcycle.control.imp;

import android.util.Log;

import com.badlogic.gdx.physics.box2d.Body;
import com.game.extreme.motorcycle.control.MotorcycleControlChoques;
import com.game.extreme.motorcycle.rube.RubeScene;
import com.game.extreme.motorcycle.util.AdministradorPantalla;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;

import test.ResourceManagerWorld;

public class MotorcycleControlChoqueImp implements MotorcycleControlChoques {
	public RubeScene rubeScene;
	public Scene scene;
	public Sprite img_paso1, img_paso2, img_paso3, img_paso4, img_paso5,
			img_paso6, img_paso7, img_paso8, img_paso9, img_paso10, img_paso11,
			img_paso12, img_paso13, img_paso14, img_paso15, img_paso16,
			img_paso17, img_paso18, img_paso19, img_paso20, cabezaDesmontada,
			img_tronco, cabeza;
	/**
	 * bodyTronco becomes the chase body of the HUD controllers after a crash; the two head bodies
	 * are handed to desmontarCabeza.
	 */
	private Body  bodyCabezaPerdida, bodyTronco, bodyCabeza;
	private MotorcycleControlFinPartidaImp mcFinPartidaImp;
	private MotorcycleControlRotate mmcRotacion;
	private MotorcycleControlVeloPedalesImp mcPedalesImp;
	private MotorcycleControlRelojDerechaImp mcReloImp;
	private MotorcycleControlDiamantesImp mcDiamantesImp;
	private MotorcycleControlVidaImp mcVidasImp;
	private MotorcycleControlSangreImp mcSangreImp;
	private MotorcycleControlResultadosImp mcResultadosImp;
	private AdministradorPantalla administradorPantalla;
	private MotorcycleControlMusicaPantallaImp musicaMenu;
	/**
	 * Guards desmontarMotoPorChoque so the crash runs once; only an outside setChoque call can
	 * reset it to false.
	 */
	private boolean isChoque=false;

	/**
	 * Must run before esperaDeCarga, because validar dereferences cabeza and the step images
	 * stored here.
	 */
	public void cargaDependencias(MotorcycleControlRotate mmcRotacion,
			MotorcycleControlVeloPedalesImp mcPedalesImp,
			MotorcycleControlRelojDerechaImp mcReloImp,
			MotorcycleControlDiamantesImp mcDiamantesImp,
			MotorcycleControlVidaImp mcVidasImp,
			MotorcycleControlResultadosImp mcResultadosImp,
			MotorcycleControlFinPartidaImp mcFinPartidaImp,
			MotorcycleControlSangreImp mcSangreImp,
			AdministradorPantalla administradorPantalla, RubeScene rubeScene,
			Scene scene, Body bodyTronco,Body bodyCabezaPerdida,
			Body bodyCabeza, Sprite cabeza, Sprite img_tronco,
			Sprite cabezaDesmontada,MotorcycleControlMusicaPantallaImp musicaMenu) {
		this.mmcRotacion = mmcRotacion;
		this.mcPedalesImp = mcPedalesImp;
		this.mcReloImp = mcReloImp;
		this.mcDiamantesImp = mcDiamantesImp;
		this.mcVidasImp = mcVidasImp;
		this.mcResultadosImp = mcResultadosImp;
		this.mcFinPartidaImp = mcFinPartidaImp;
		this.mcSangreImp = mcSangreImp;
		this.administradorPantalla = administradorPantalla;
		this.rubeScene = rubeScene;
		this.scene = scene;
		this.bodyTronco = bodyTronco;
		this.bodyCabezaPerdida = bodyCabezaPerdida;
		this.bodyCabeza = bodyCabeza;
		this.cabeza = cabeza;
		this.img_tronco = img_tronco;
		this.cabezaDesmontada = cabezaDesmontada;
		this.musicaMenu = musicaMenu;

		// Loading the step images last means rubeScene is already set when getImageByName is
		// reached.
		cargarImagenesChoque();

	}

	public void cargarImagenesChoque() {

		// Each named image must be a Sprite, since every lookup result is cast.
		this.img_paso1 = (Sprite) this.rubeScene.rubeDef
				.getImageByName("img_paso1");
		this.img_paso2 = (Sprite) this.rubeScene.rubeDef
				.getImageByName("img_paso2");
		this.img_paso3 = (Sprite) this.rubeScene.rubeDef
				.getImageByName("img_paso3");
		this.img_paso4 = (Sprite) this.rubeScene.rubeDef
				.getImageByName("img_paso4");
		this.img_paso5 = (Sprite) this.rubeScene.rubeDef
				.getImageByName("img_paso5");
		this.img_paso6 = (Sprite) this.rubeScene.rubeDef
				.getImageByName("img_paso6");
		this.img_paso7 = (Sprite) this.rubeScene.rubeDef
				.getImageByName("img_paso7");

	}

	public synchronized void desmontarMotoPorChoque() {

		// The check and the set happen inside the synchronized method, so two collision callbacks
		// arriving together cannot both start the crash.
		if(!isChoque()){
			setChoque(true);
			Log.i("tan","desmontarMotoPorChoque() 1");
		try {
			
			mcFinPartidaImp.desmontarCabeza(this.rubeScene, "joint_cabeza",
					this.cabezaDesmontada, this.cabeza, this.bodyCabeza,
					this.bodyCabezaPerdida);
			
			Log.i("tan","desmontarMotoPorChoque() 2");
			// Blood is placed at the head sprite's coordinates read after the head is detached,
			// and is told whether the end-game animation is synchronised.
			mcSangreImp.mostrarSangre(this.rubeScene, this.cabeza.getX(),
					this.cabeza.getY(),
					mcFinPartidaImp.isAnimacionSincronizada());
			// Clears the zoom camera's modificarChasePosicion flag before cambiarChanceCamara is
			// handed the torso image further down.
			this.administradorPantalla.getZoomCamera().modificarChasePosicion = false;
			// Plays the hit sound and pauses both engine sounds, idle and accelerating.
			ResourceManagerWorld.getInstance().playGolpe();
			ResourceManagerWorld.getInstance().pausarMusicaMotoDetenida();
			ResourceManagerWorld.getInstance().pausarMusicaMotoAccelerada();
			Log.i("tan","desmontarMotoPorChoque() 3");

			// Wheel, hand, leg and head joints are removed by name first. The rope joints and the
			// frame joints follow, then the remaining limb and chassis joints one at a time.
			mcFinPartidaImp
					.desmontarMotociclista(this.rubeScene,
							"wheel_join_llanta_trasera",
							"wheel_join_llanta_delantera",
							"joint_mano_derecha", "joint_pierna_delantera",
							"joint_cabeza");
			mcFinPartidaImp.desmontarMotociclistaRope(this.rubeScene,
					"joint_rope1", "joint_rope2", "joint_rope3", "joint_rope4");
			mcFinPartidaImp.desmontarMotocicleta(this.rubeScene,
					"revolute_llanta_barra", "distance_espalda_superior",
					"distance_trasero");
			mcFinPartidaImp.desmontarMotociclista(this.rubeScene,
					"joint_mano_izquierda");
			mcFinPartidaImp.desmontarMotociclista(this.rubeScene,
					"joint_pierna_interna");
			mcFinPartidaImp.desmontarMotociclista(this.rubeScene,
					"revolute_chasis_barra");
			Log.i("tan","desmontarMotoPorChoque() 4");

			// The prismatic frame-to-chassis joint is removed separately through
			// eliminarPrismaticJoint.
			mcFinPartidaImp.eliminarPrismaticJoint(this.rubeScene,
					"prismatic_joint_cuadro_chasis");

			mcFinPartidaImp.cambiarChanceCamara(this.administradorPantalla,
					this.img_tronco);
			Log.i("tan","desmontarMotoPorChoque() 5");
			// 4: fin de partida por choque
			mcResultadosImp.mostrar(this.scene, administradorPantalla,
					this.img_tronco, musicaMenu,
					4,
					mcReloImp.obtenerTiempoActual(), 0, 0);
			Log.i("tan","desmontarMotoPorChoque() 6");
			// Modificar el tronco para que sea el cuerpo
			mcReloImp.setBodyChase(this.bodyTronco);
			// All four HUD controllers, clock included, get bodyTronco as their chase body.
			mcPedalesImp.setBodyChase(this.bodyTronco);
			mcDiamantesImp.setBodyChase(this.bodyTronco);
			mcVidasImp.setBodyChase(this.bodyTronco);
			Log.i("tan","desmontarMotoPorChoque() 7");
			// ocultar actualizaciones
			this.mcPedalesImp.unregister(this.scene);
			this.mcPedalesImp.oculparPedales();
			this.mcVidasImp.unregister(this.scene);
			this.mcVidasImp.oculparVidas();
			this.mcDiamantesImp.unregister(this.scene);
			this.mcDiamantesImp.oculparCaja(this.scene);
			// especiales
			this.mcReloImp.pausarTiempoActual();
			this.mcReloImp.cambiarCanalAlfa();
			Log.i("tan","desmontarMotoPorChoque() 8");
			// detener
			this.mmcRotacion.setTimerDerecha(true);
			this.mmcRotacion.setTimerIzquierda(true);

		} catch (Exception e) {
			Log.i("tan","ERROR FATAL motorcycleControlChoqueImp.desmontarMotoPorChoque()");
			e.printStackTrace();
		}
	}
	}

	public void esperaDeCarga() {

		// A one-shot 2-second timer delays collision checks, so contacts during that period never
		// trigger a crash.
		TimerHandler timer = new TimerHandler(2f, false,
				new ITimerCallback() {

					public void onTimePassed(TimerHandler pTimerHandler) {

						validar();

					}

				});

		this.scene.registerUpdateHandler(timer);
	}

	public void validar() {

		// The handler is never unregistered, so it keeps testing every frame after a crash;
		// desmontarMotoPorChoque then returns at once because isChoque is already true.
		IUpdateHandler verificacionHandler = new IUpdateHandler() {

			public void reset() {
			}

			public void onUpdate(float pSecondsElapsed) {

				// Short-circuit OR stops at the first step image touching the head; collidesWith
				// tests sprite overlap, not physics contact.
				if (img_paso1.collidesWith(cabeza)
						|| img_paso2.collidesWith(cabeza)
						|| img_paso3.collidesWith(cabeza)
						|| img_paso4.collidesWith(cabeza)
						|| img_paso5.collidesWith(cabeza)
						|| img_paso6.collidesWith(cabeza)
						|| img_paso7.collidesWith(cabeza)) {
					desmontarMotoPorChoque();
				}
			}
		};
		this.scene.registerUpdateHandler(verificacionHandler);

	}
	public boolean isChoque() {
		return isChoque;
	}

	public void setChoque(boolean isChoque) {
		this.isChoque = isChoque;
	}

}
