package com.game.extreme.motorcycle.control.imp;

import android.util.Log;

import com.game.extreme.motorcycle.util.AdministradorPantalla;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.ui.activity.SimpleBaseGameActivity;

/**
 * Cross-fades a sequence of full-screen menu images on a scene. Each image is loaded from the name
 * template plus its index plus ".png".
 */
public class MotorcycleControlMenu {

	//Imagen del menu
	private ArrayList<Entity> imagenes;
	private int imagenActual = 0;
	//Nombre y extension de las imagenes (Plantilla para generar las imagenes) organizado asi el nombre de las imagenes para saber que numero es una imagen 
	//fondeDeMenu0.png, fondeDeMenu1.png, etc
	private String plantillaImagen = "menu/fondeDeMenu";
	//Si es una imagen de baja resolucion se cargan esta
	private String plantillaImagenBajaResolucion = "menuBajaResolucion/fondeDeMenu";
	private String tipoImagen = ".png";
	/**Cantidad de imagenes que se van a animar*/
	private int cantidadImagenes;
	/**Tiempo en segundos para el cambio de una imagen a otra*/
	private float tiempoCambio;
	/**Tiempo en segundos en el cual se mostrara una imagen sin animacion (tiempo que se muestra la imagen que este sin transparencia)*/
	private float tiempoMuestra;
	
	/**
	 * cantidadImagenes is the last index, not the count. A value of 2 loads fondeDeMenu0,
	 * fondeDeMenu1 and fondeDeMenu2, which is three sprites.
	 */
	public MotorcycleControlMenu(int cantidadImagenes, float tiempoCambio, float tiempoMuestra) {
		this.cantidadImagenes = cantidadImagenes;
		this.tiempoCambio = tiempoCambio;
		this.tiempoMuestra = tiempoMuestra;
	}
	/**Se instancian las imagenes y se agrega a una lista de entidades la entidad Sprite*/
	public void crearImagenes(SimpleBaseGameActivity actividad, final AdministradorPantalla pantalla, final Scene scene, 
								Sprite referencia){
		// Screens of 3 inches or less with density at most 2 switch to the low resolution folder.
		// The template field is overwritten, so later calls on this instance keep the low
		// resolution path.
		if (pantalla.tamanoFisicoPantalla <= AdministradorPantalla.large && pantalla.getDensidad() <= 2) {//El tamanoFisicoPantalla en pulgadas 3" por ejemplo
			Log.i("tan", "Imagenes de baja resolucion...............");
			this.plantillaImagen = this.plantillaImagenBajaResolucion;
		}
		//The texture options to use for simple PNG Textures.
		//TextureOptions.BILINEAR(perfecto para fondos de pantalla)
		//TextureOptions.NEAREST(mejor eficiencia en la resolucio para pantallas grandes es un podo pixaleada)
		this.setImagenes(new ArrayList<Entity>());
		// The bound is inclusive, so at least one image is created whenever cantidadImagenes is 0
		// or more.
		for (int i = 0; i <= this.getCantidadImagenes(); i++) {
			BitmapTextureAtlas backgroundTextureAtlas = null;
			if (pantalla.tamanoFisicoPantalla <= AdministradorPantalla.large && pantalla.getDensidad() <= 2) {
				backgroundTextureAtlas = new BitmapTextureAtlas(actividad.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
			}else{
				backgroundTextureAtlas = new BitmapTextureAtlas(actividad.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
			}
			// Each image gets its own 1024x1024 atlas loaded before its region is created. Source
			// images larger than that will not fit.
			backgroundTextureAtlas.load();
			//Creamos la textura que se le agrega al sprite con los limites definidos
			TextureRegion backgroundTextureRegion = 
					BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundTextureAtlas, actividad, this.plantillaImagen + i + this.tipoImagen, 0 , 0);
			//Agregamos el sprite con la textura
			Sprite sprite = null;
			// Without a reference sprite the image is centred on the camera. With one, it takes
			// the reference position but keeps the camera size.
			if (referencia == null) {
				sprite = new Sprite(pantalla.getCamaraAncho() / 2.0f, 
						 			pantalla.getCamaraAlto() / 2.0f , 
						 			pantalla.getCamaraAncho(), 
						 			pantalla.getCamaraAlto(), 
						 			backgroundTextureRegion, actividad.getVertexBufferObjectManager()){
						 						@Override
						 						protected void preDraw(GLState pGLState, Camera pCamera) {
						 							// Dithering is turned on before every draw to soften
						 							// colour banding in large background images.
						 							pGLState.enableDither();//DITHER(opcional esta propiedad tiene un efecto para la imagenes fondos de pantalla)
						 							super.preDraw(pGLState, pCamera);
						 						}
										 };
			}else{
				sprite = new Sprite(referencia.getX(), 
						 			referencia.getY(), 
						 			pantalla.getCamaraAncho(), 
						 			pantalla.getCamaraAlto(), 
						 			backgroundTextureRegion, actividad.getVertexBufferObjectManager()){
						 				@Override
						 				protected void preDraw(GLState pGLState, Camera pCamera) {
						 					pGLState.enableDither();//DITHER(opcional esta propiedad tiene un efecto para la imagenes fondos de pantalla)
						 					super.preDraw(pGLState, pCamera);
						 				}
										 };
			}
			// The check uses the target zoom but the scale uses the current zoom. For example, a
			// zoom factor of 0.5 gives a scale of 1.25.
			if (pantalla.getZoomCamera().getTargetZoomFactor() != 1) {
				sprite.setScale(pantalla.getZoomCamera().getZoomFactor() * 2.5f);
			}
			//Adjuntamos el sprite(masiga agregada)
			scene.attachChild(sprite);
			//Ponemos la imagen transparente
			this.setAlpha(sprite, 0f);
			//Agregamos el sprite a una lista de entidades
			this.getImagenes().add(sprite);
		}
		// Only the current image, index 0 unless changed before this call, starts fully visible.
		this.setAlpha(this.getImagenes().get(this.getImagenActual()), 1.0f);
	}
	/**Se establece la animacion de cambio de imagen las imagenes deben estar nombradas asi: 
	 * NombreImagen0.png
	 * NombreImagen1.png
	 * NombreImagenX.png*/
	public void inicialAnimacion(final Scene scene){
		// Fires every tiempoMuestra seconds and starts a fade lasting tiempoCambio seconds. If
		// tiempoCambio is longer than tiempoMuestra, consecutive fades overlap.
		TimerHandler timer = new TimerHandler(this.getTiempoMuestra(), true, new ITimerCallback() {
	         @Override
	         public void onTimePassed(final TimerHandler pTimerHandler) {
	        	 // On the last index the sequence wraps: image 0 fades in while the last image
	        	 // fades out. With cantidadImagenes = 2 the order is 0→1, 1→2, 2→0.
	        	 if (MotorcycleControlMenu.this.getCantidadImagenes() == MotorcycleControlMenu.this.getImagenActual()) {//valida si la imagenes es la ultima 
	        		 MotorcycleControlMenu.this.setImagenActual(0);//Retornamos al indice 0 (primer imagen)
	        		 MotorcycleControlMenu.this.setAlphaAnimate(MotorcycleControlMenu.this.getImagenes().get(MotorcycleControlMenu.this.getImagenActual()), 0.0f, 1.0f);
	        		 MotorcycleControlMenu.this.setAlphaAnimate(MotorcycleControlMenu.this.getImagenes().get(MotorcycleControlMenu.this.getCantidadImagenes()), 1.0f, 0.0f);
				}else{
					MotorcycleControlMenu.this.setImagenActual(MotorcycleControlMenu.this.getImagenActual() + 1);//Pasamos a la siguiente imagen
					//Se le restaba uno porque solo queremos que las dos imagenes actauales se transparenten
					MotorcycleControlMenu.this.setAlphaAnimate(MotorcycleControlMenu.this.getImagenes().get(MotorcycleControlMenu.this.getImagenActual()), 0.0f, 1.0f);
					// This branch only runs when the index was below the last one. After the
					// increment it is at least 1, so index - 1 never goes below 0.
					MotorcycleControlMenu.this.setAlphaAnimate(MotorcycleControlMenu.this.getImagenes().get(MotorcycleControlMenu.this.getImagenActual() - 1), 1.0f, 0.0f);
				}
	        	 // Re-sorts the scene children by Z index after each step.
	        	 scene.sortChildren();
	         }
		});
		// The timer is tied to the scene update loop and is not unregistered here, so it keeps
		// firing while the scene updates.
		scene.registerUpdateHandler(timer);
	}
	/**Se anima el alpha(transparencia) de la imagen desde fromAlpha hasta toAlpha*/
	private void setAlphaAnimate(Entity entity, float fromAlpha, float toAlpha) {
		// A new modifier is added on each call, and earlier modifiers on the entity are left
		// registered.
		entity.registerEntityModifier(new AlphaModifier(this.getTiempoCambio(), fromAlpha, toAlpha));
	}
	/**Se le establece alpha(transparencia) a la imagen*/
	private void setAlpha(Entity entity, float alpha) {
		entity.setAlpha(alpha);
	}
	public ArrayList<Entity> getImagenes() {
		return imagenes;
	}
	public void setImagenes(ArrayList<Entity> imagenes) {
		this.imagenes = imagenes;
	}
	public int getCantidadImagenes() {
		return cantidadImagenes;
	}
	public float getTiempoCambio() {
		return tiempoCambio;
	}
	public void setTiempoCambio(float tiempoCambio) {
		this.tiempoCambio = tiempoCambio;
	}
	public float getTiempoMuestra() {
		return tiempoMuestra;
	}
	public void setTiempoMuestra(float tiempoMuestra) {
		this.tiempoMuestra = tiempoMuestra;
	}
	public String getPlantillaImagen() {
		return plantillaImagen;
	}
	public void setPlantillaImagen(String plantillaImagen) {
		this.plantillaImagen = plantillaImagen;
	}
	public String getTipoImagen() {
		return tipoImagen;
	}
	public void setTipoImagen(String tipoImagen) {
		this.tipoImagen = tipoImagen;
	}
	public int getImagenActual() {
		return imagenActual;
	}
	public void setImagenActual(int imagenActual) {
		this.imagenActual = imagenActual;
	}
}
