/*
 * Shows an on-screen game timer in whole seconds that can be paused, resumed and ended.
 * crearCronometro builds the font and Text once, then registers a per-frame handler on the Text.
 * That handler refreshes the digits unless paused and keeps the Text placed relative to the given
 * body and entity. ponerEnMarcha attaches the Text to the scene after a delay, and
 * iniciarCronometro must set the start instant before readings mean anything. Pause and resume
 * share tiempoInicioJuego, tiempoInicioPausa and the isPausa flag: pausing freezes the shown
 * value, and resuming moves the start instant forward by the whole seconds paused.
 */
package com.game.extreme.motorcycle.control.imp;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import android.graphics.Typeface;
import android.util.Log;

import com.badlogic.gdx.physics.box2d.Body;
import com.game.extreme.motorcycle.control.MotorcycleControlReloj;
import com.game.extreme.motorcycle.util.AdministradorPantalla;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;

public class MotorcycleControlRelojImp implements MotorcycleControlReloj {

	/**
	 * Camera size in pixels, enlarged when a scale is applied; read every frame to place the
	 * timer.
	 */
	float altoPantalla, anchoPantalla;
	private Text tiempo;
	private Font fontTimer;
	private float y_pixel;
	/**
	 * Epoch milliseconds from System.currentTimeMillis, set by iniciarCronometro and pushed
	 * forward on each resume.
	 */
	public long tiempoInicioJuego = 0;
	/**
	 * Instant the current pause began; set back to 0 on resume.
	 */
	public long tiempoInicioPausa = 0;
	public long tiempoPausa = 0;
	public long tiempoJugado = 0;
	private boolean isPausa = false;
	private boolean isFinal = false;

	@Override
	public void crearCronometro(final Scene scene,
			VertexBufferObjectManager vertex, final Body body,
			final IEntity entidad,FontManager fontManager, TextureManager textureManager, final AdministradorPantalla pantalla) {
		// CREAR EL FONT QUE PREINTARAR EL TIEMPO
		if(fontTimer ==null){
			// Builds fontTimer and tiempo together, so the Text exists only after the first call,
			// and later calls reuse both.
			crearFont(vertex,fontManager,textureManager,pantalla);
		}

		// Establecer en memoria las medidas de la camara
		anchoPantalla = pantalla.getCamaraAncho();
		altoPantalla = pantalla.getCamaraAlto();
        //si nos encontramos aplicando una escala sobre el juego
        if(pantalla.getEscalaAplicada()!=1)
        {
            // A scale other than 1 widens the area by (scale + 1); for example, camera width 800
            // with scale 0.5 gives 1200.
            anchoPantalla = pantalla.getCamaraAncho()* (pantalla.getEscalaAplicada() +1);
            altoPantalla = pantalla.getCamaraAlto()*(pantalla.getEscalaAplicada() +1);
        }
        else
        {
            anchoPantalla = pantalla.getCamaraAncho();
            altoPantalla = pantalla.getCamaraAlto();
        }


		// Runs every frame while tiempo is attached to an updated scene, so nothing moves or
		// refreshes until ponerEnMarcha has attached it.
		tiempo.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {

				// Actualizar la posición del body en pixel
				y_pixel = body.getPosition().y * PIXEL_TO_METER_RATIO_DEFAULT;

				// PINTAR EL TIEMPO EN LA PANTALLA SOLO SI NO ESTA EN PAUSA
				if (!isPausa()) {
					// While paused the text is left as it was, freezing the shown seconds.
					tiempo.setText(obtenerTiempoActual());

				}

				float cuarta_parte = anchoPantalla / 3.25f;
				float centro_tiempo = cuarta_parte + entidad.getSceneCenterCoordinates()[0];

				// X is half the width plus width/3.25 plus the entity's scene centre x, minus 25
				// px per density unit; for example, width 800, centre 100 and density 2 give 400 +
				// 246.2 + 100 − 50 = 696.2. Y follows the body's height converted from meters to
				// pixels, plus half the height.
				tiempo.setPosition(
						((anchoPantalla / 2) + centro_tiempo-pantalla.getDensidad()*25),
						(y_pixel + ((altoPantalla) / 2))-pantalla.getDensidad()*25);

			}

		});

	}

	private void crearFont(VertexBufferObjectManager vertex,FontManager fontManager, TextureManager textureManager, AdministradorPantalla pantalla) {
		// CREAR EL FONT QUE PREINTARAR EL TIEMPO

		if((pantalla.tamanoFisicoPantalla<=AdministradorPantalla.table7) && pantalla.getDensidad()<=2)
		{
			fontTimer = FontFactory.create( fontManager, textureManager, 256, 256,Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 70);
		}
		else{
			fontTimer = FontFactory.create( fontManager, textureManager, 256, 256,Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 100);
		}
		// Only digits are prepared, matching the non-negative long values that obtenerTiempoActual
		// turns into text.
		fontTimer.prepareLetters("1234567890".toCharArray());
		fontTimer.load();
		// Created off-screen at (1000,1000) until the first frame repositions it; the five-space
		// string sets how many characters this Text can hold.
		tiempo = new Text(1000, 1000, fontTimer, "     ",
				new TextOptions(HorizontalAlign.CENTER),


				vertex);

		tiempo.setVisible(true);
	}

	@Override
	public void ponerEnMarcha(final Scene scene, float cantidadSegundos) {
		TimerHandler timer = new TimerHandler(cantidadSegundos, false,
				new ITimerCallback() {
					public void onTimePassed(final TimerHandler pTimerHandler) {
						// tiempo must already exist here, so crearCronometro has to run before
						// this timer fires.
						scene.attachChild(tiempo);

					}
				});
		scene.registerUpdateHandler(timer);
	}

	@Override
	public void iniciarCronometro() {
		tiempoInicioJuego = System.currentTimeMillis();
	}

	@Override
	public String obtenerTiempoActual() {
		// Whole elapsed seconds, truncated by integer division; when paused, it measures up to
		// tiempoInicioPausa, so the value stays fixed.
		return !isPausa?String.valueOf((System.currentTimeMillis() - tiempoInicioJuego) / 1000):String.valueOf((tiempoInicioPausa -tiempoInicioJuego) / 1000);
		
	} 

	@Override
	public void pausarTiempoActual() {
		setPausa(true);
		// Recording the pause instant lets calcularReanudarJuego measure how long the pause
		// lasted.
		tiempoInicioPausa = System.currentTimeMillis();
		Log.i("tan", "TIEMPO DE INICIO DE LA PAUSA = "+(System.currentTimeMillis() - tiempoInicioPausa) / 1000);
		Log.i("tan", "TIEMPO DE INICIO DE LA PAUSA = "+(System.currentTimeMillis() - tiempoInicioJuego) / 1000);
	}

	@Override
	public String finalizarTiempo() {
		// Read before the pause flag is set, so the result comes from the live clock rather than
		// from tiempoInicioPausa.
		String tiempoFinal = obtenerTiempoActual();
		setPausa(true);
		setFinal(true);
		return tiempoFinal;
	}

	@Override
	public synchronized float calcularReanudarJuego() {

		// Returns 0 without touching state when not paused. For example, start 0 ms, pause at
		// 10,500 and resume at 13,700 give a 3 s pause and 13 s elapsed; the start moves to 3,000
		// and 10 is returned, the same seconds shown during the pause.
		if(isPausa())
			{
			setPausa(false);
			// Calculo del tiempo de duración de la pausa para restaurarlo en el
			// tiempo de inicio del juego.
			long tiempo_pausa = (System.currentTimeMillis() - tiempoInicioPausa) / 1000;
	
			// Calculo del tiempo total transcurrido entre el tiempo actual y
			// tiempo inicio del juego
			long tiempo_actual = (System.currentTimeMillis() - tiempoInicioJuego) / 1000;
	
			// Reasignar el tiempo de inicio del juego, tomando en cuenta la
			// duración de la pausa
			tiempoInicioJuego = tiempoInicioJuego + (tiempo_pausa * 1000);
			tiempoInicioPausa = 0;
	
			// Realizar el casting para obtener el tiempo total en la partida.
			return (float) tiempo_actual - tiempo_pausa;
		
			}else{
				return 0;
			}
		
	}

	public Text getTiempo() {
		return tiempo;
	}

	public void setTiempo(Text tiempo) {
		this.tiempo = tiempo;
	}

	public long getTiempoInicioJuego() {
		return tiempoInicioJuego;
	}

	public void setTiempoInicioJuego(long tiempoInicioJuego) {
		this.tiempoInicioJuego = tiempoInicioJuego;
	}

	public float getY_pixel() {
		return y_pixel;
	}

	public void setY_pixel(float y_pixel) {
		this.y_pixel = y_pixel;
	}

	public boolean isPausa() {
		return isPausa;
	}

	public void setPausa(boolean isPausa) {
		this.isPausa = isPausa;
	}

	public boolean isFinal() {
		return isFinal;
	}

	public void setFinal(boolean isFinal) {
		this.isFinal = isFinal;
	}

}
