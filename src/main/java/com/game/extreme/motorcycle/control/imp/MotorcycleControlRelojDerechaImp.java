/*
 * Shows an elapsed-seconds counter that follows a physics body and can be paused, resumed and
 * stopped. crearCronometro builds the font and text once and registers an update handler on the
 * text; each frame it moves the text next to the body and, unless paused, rewrites it from the
 * wall clock. agregarEsena attaches the text to the scene after a delay, and iniciarCronometro
 * sets the start time the count runs from. Pausing freezes the shown value, and
 * calcularReanudarJuego moves the start forward by the paused whole seconds.
 */
package com.game.extreme.motorcycle.control.imp;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import android.content.res.AssetManager;

import com.badlogic.gdx.physics.box2d.Body;
import com.game.extreme.motorcycle.util.AdministradorPantalla;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;

public class MotorcycleControlRelojDerechaImp {
	private Body bodyChase;
	
	private Font fontTimer;
	private Text tiempo;
	/**
	 * Wall-clock times in milliseconds; tiempoInicioJuego is moved forward on resume so that
	 * elapsed time leaves out pauses.
	 */
	public long tiempoInicioJuego = 0;;
	public long tiempoInicioPausa = 0;;
	public long tiempoPausa = 0;;
	public long tiempoJugado = 0;;
	private float y_pixel;
	private boolean isPausa = false;
	private boolean isFinal = false;
	
	public boolean isInicioReloj = false;
	
	float x;
	float y;
	float anchoObjeto = 20.0f;
	
	float  anchoPantalla;
	float altoPantalla;
	
	float  anchoPantallaTercio;
	float altoPantallaMitad;
	
	float  anchoPantallaEscala;
	float altoPantallaEscala;
	
	/**
	 * Constructor de la clase
	 */
	public MotorcycleControlRelojDerechaImp(){
		
		
	}
	
	public void crearCronometro(final Scene scene, VertexBufferObjectManager vertex, Body body, IEntity entidad, FontManager fontManager, TextureManager textureManager,AdministradorPantalla pantalla,AssetManager assetManager){
		
		setBodyChase(body);
		
		// The font and text are built only on the first call; later calls reuse them and register
		// one more update handler on the same text.
		if (fontTimer == null ){
    		 crearFont(vertex, fontManager, textureManager, pantalla, assetManager);
    	}
		float factorEscalado = 1.0f/pantalla.getEscalaAplicada();
		float anchoPantallaNuevo = pantalla.getCamaraAncho() * ( factorEscalado );
		float altoPantallaNuevo = pantalla.getCamaraAlto() * ( factorEscalado);
		
		// One third of the visible width. For example, visible width 900 gives
		// 300, so the text sits 150 left of the body plus anchoObjeto.
		anchoPantallaTercio = anchoPantallaNuevo /3;
		altoPantallaMitad = altoPantallaNuevo /2;
		
		x = body.getPosition().x * PIXEL_TO_METER_RATIO_DEFAULT;
		y = body.getPosition().y * PIXEL_TO_METER_RATIO_DEFAULT;
		
	    tiempo.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {
			}
			
			@Override
			public void onUpdate(float pSecondsElapsed) {
				// Body positions are in metres; multiplying by the default ratio converts them to
				// scene pixels each frame.
				x = bodyChase.getPosition().x * PIXEL_TO_METER_RATIO_DEFAULT;
				y = bodyChase.getPosition().y * PIXEL_TO_METER_RATIO_DEFAULT;
				
				// While paused the text keeps its last value but still follows the body.
				if (isPausa() == false){
					tiempo.setText(obtenerTiempoActual());
				}

				tiempo.setPosition(x- anchoPantallaTercio/2 + anchoObjeto, y + altoPantallaMitad - anchoObjeto);
			}
		});
	}
	
	private void crearFont(VertexBufferObjectManager vertex, FontManager fontManager, TextureManager textureManager, AdministradorPantalla pantalla, AssetManager assetManager){

		float ancho_pixels = 0;
		double factor =  0.05;
		ancho_pixels = pantalla.getCamaraAncho()* ( 1.0f/pantalla.getEscalaAplicada() );
		// The font size is 5% of the visible width, truncated. For example, an 800-wide camera at
		// scale 1 gives 40, which also becomes anchoObjeto for the text offsets.
		ancho_pixels = (int)(ancho_pixels * factor);
		
		
		fontTimer =  FontFactory.createFromAsset(fontManager, textureManager, 512, 512, TextureOptions.BILINEAR, assetManager, "font/Blade.ttf",  ancho_pixels , true, Color.WHITE_ABGR_PACKED_INT);
         
         anchoObjeto = ancho_pixels;
         
         // only these characters are pre-rendered into the font texture
         fontTimer.prepareLetters("1234567890".toCharArray());
		 fontTimer.load();

	  
	     // Starts off-screen at 1000,1000 until the first update moves it; the five-space string
	     // sets how many characters the text can hold.
	     tiempo = new Text(1000.0f, 1000.0f, fontTimer, "     ", new TextOptions(HorizontalAlign.CENTER), vertex);
	     tiempo.setVisible(true);
	     
	     // update font manager and textures
	     fontManager.loadFonts(fontTimer);
 
	}
	
	public void agregarEsena(final Scene scene, float cantidadSegundos) {
		// False makes the timer fire once, attaching the text cantidadSegundos after registration;
		// attaching the same text again fails because it already has a parent.
		final TimerHandler timer2 = new TimerHandler(cantidadSegundos, false, new ITimerCallback() {
			@Override
			public void onTimePassed( final TimerHandler pTimerHandler) {
			      scene.attachChild(tiempo);
			     
			}
		});
		
        
		scene.registerUpdateHandler(timer2);
		
	}
	

	public void iniciarCronometro() {
				  tiempoInicioJuego = System.currentTimeMillis();
	}
	
	public String obtenerTiempoActual(){
		String tiempoJuego = "";
		if (isPausa == false){
			// Integer division truncates to whole seconds: started at 10000 ms and read at 73500
			// ms gives 63.
			tiempoJuego = String.valueOf((System.currentTimeMillis() - tiempoInicioJuego)/1000);
		}else{
			// While paused the value stays fixed at the pause start, so repeated reads return the
			// same number.
			tiempoJuego = String.valueOf((tiempoInicioPausa - tiempoInicioJuego)/1000);
		}
		
		return tiempoJuego;
	}
	
	/**
	 * Stops the count from now on; the update handler stops rewriting the text.
	 */
	public void pausarTiempoActual() {
		setPausa(true);
		tiempoInicioPausa = System.currentTimeMillis();
	}
	
	public void cambiarCanalAlfa() {
		// Fades the text from fully opaque to transparent over one second.
		AlphaModifier am = new AlphaModifier( 1.0f, 1.0f, 0.0f);
		tiempo.registerEntityModifier(am);
		
	}
	
	public String finalizarTiempo(){
		// Reads the live time before pausing, so the returned seconds run up to this call.
		String tiempoJuego = obtenerTiempoActual();
		setPausa(true);
		setFinal(true);
		return tiempoJuego;
	}

	public synchronized float calcularReanudarJuego() {
		float segundosPausa = 0;
		if (isPausa() == true){
			setPausa(false);
			// Example: start 0, paused at 30000, resumed at 45500 gives 15 paused and 45 elapsed
			// seconds; the start moves to 15000 and the method returns 30, the seconds played.
			// Both counts drop their sub-second parts.
			long tiempoSegundosPausado =  (System.currentTimeMillis() - tiempoInicioPausa)/1000;
			long tiempoSegundosActuales = (System.currentTimeMillis() - tiempoInicioJuego)/1000;
			
			tiempoInicioJuego += tiempoSegundosPausado * 1000;
			tiempoInicioPausa = 0;
			segundosPausa = tiempoSegundosActuales - tiempoSegundosPausado;
		}else{
			
		}
		
		// Stays 0, with nothing changed, when the clock was not paused.
		return segundosPausa;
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

	public Body getBodyChase() {
		return bodyChase;
	}

	public void setBodyChase(Body bodyChase) {
		this.bodyChase = bodyChase;
	}

}
