package com.game.extreme.motorcycle.util;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.game.extreme.motorcycle.rube.RubeScene;

import java.util.Locale;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * La clase <code>Util</code> son metodos genericos.
 */
public class Util {
	
	/**
	 * These two-letter values are not the three-letter codes that verificaIdioma compares against.
	 * That method does not use them.
	 */
	public static final String ISO_639_2_PT = "pt";
	public static final String ISO_639_2_DE = "de";
	public static final String ISO_639_2_EN = "en";
	public static final String ISO_639_2_FR = "fr";
	
	/**
	 * Etiqueta para mostrar mensajes en logcat
	 */
	public static final String LOG_INFO = "tan";
	
	/**
	 * Constante para los Grados a Radianes
	 */
	public static final float DEGTORAD = (float)Math.PI / 180.0f;
	
	/**
	 * Constante para los Radianes a Grados
	 */
	public static final float RADTODEG = 180.0f/(float)Math.PI;
	
	
	//Opciones para el idioma
	public static final int ESPANOL = 1;
	/**
	 * The values are not in list order (INGLES is 2, ALEMAN is 3). Callers compare against the
	 * constants, so each value must stay distinct.
	 */
	public static final int ALEMAN = 3;
	public static final int INGLES = 2;
	public static final int FRANCES = 4;
	public static final int PORTUGUES= 5;
	
	/** Constantes para el escalado */
	public static final float ESCALADO = 1.2f;
	public static final float ESCALADO_NORMAL = 1.0f;
	
	
	
	/**
	 * Determina el idioma a usar segun el idioma del dispositivo.
	 *
	 * @return	Una de las opciones de idioma; INGLES si no se reconoce
	 */
	public static int verificaIdioma(){
		int idioma_usar = INGLES; //por defecto en Ingles
		// getISO3Language yields a three-letter ISO 639-2 code such as "spa" or "deu". Any code
		// not listed below leaves the default INGLES.
		String idioma_actual = Locale.getDefault().getISO3Language();
		if (idioma_actual.equalsIgnoreCase("ES") || idioma_actual.equalsIgnoreCase("España") || idioma_actual.equalsIgnoreCase("spa") || idioma_actual.equalsIgnoreCase("ESP")){
			idioma_usar = ESPANOL;
		}else if (idioma_actual.equalsIgnoreCase("deu") || idioma_actual.equalsIgnoreCase("CH") || idioma_actual.equalsIgnoreCase("Deutsch") || idioma_actual.equalsIgnoreCase("Deutsch (Schweiz)") || idioma_actual.equalsIgnoreCase("CHE") || idioma_actual.equalsIgnoreCase("de")){
			idioma_usar = ALEMAN;
		} else if (idioma_actual.equalsIgnoreCase("fra") || idioma_actual.equalsIgnoreCase("fr") || idioma_actual.equalsIgnoreCase("fran\u00e7ais") || idioma_actual.equalsIgnoreCase("fran\u00e7ais (Suisse)")){
			idioma_usar = FRANCES;
		} else if (idioma_actual.equalsIgnoreCase("por") || idioma_actual.equalsIgnoreCase("PT") || idioma_actual.equalsIgnoreCase("portugu\u00eas") || idioma_actual.equalsIgnoreCase("PRT")){
			idioma_usar = PORTUGUES;
		}
		
		return idioma_usar;
	}
	
	/**
	 * 
	 * @param atlas	Atlas donde se carga la textura
	 * @param miContexto	Activity desde donde se invoca
	 * @param URL_asset	url de la carpeta que contiene todos los recursos
	 * @param nombre_archivo	Nombre del archivo que se debe cargar (sin la ruta completa)
	 * @return	TextureRegion con el recurso localizado cargado
	 */
	public static TextureRegion crearTextureRegion(BitmapTextureAtlas atlas, Context miContexto, String URL_asset, String nombre_archivo) {
		TextureRegion recurso = null;
		int idioma_usar = verificaIdioma();
		// Only Spanish reads from the asset root. Every other language, including German, French
		// and Portuguese, reads from the "en" subfolder. For example, URL_asset "gfx/" and
		// "menu.png" give "gfx/en/menu.png", so URL_asset must end with a separator.
		if (idioma_usar == ESPANOL)
			recurso = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, miContexto, URL_asset + nombre_archivo, 0, 0);
		else
			recurso = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, miContexto, URL_asset + "en" + "/" + nombre_archivo, 0, 0);
		return recurso;
	}

	/**
	 * Hace un sprite visible por medio de su funcion setVisible y de las Constantes necesarias.
	 * 
	 * @param sprite Recibe el sprite que se desea poner en pantalla
	 */
	public static void activarSprite(Sprite sprite) {
		sprite.setVisible(true);
		// With culling off and updates on, the entity draws again and its modifiers and handlers
		// resume. desactivarSprite reverses exactly these three settings, so keep both in step.
		sprite.setCullingEnabled(false);
		sprite.setIgnoreUpdate(false);
	}

	/**
	 * Hace invisible un Sprite por medio de su funcion setVisible y las Constantes necesarias.
	 * 
	 * @param sprite Es el Sprite a eliminar de la escena
	 */
	public static void desactivarSprite(Sprite sprite) {

		sprite.setVisible(false);
		sprite.setCullingEnabled(true);
		sprite.setIgnoreUpdate(true);

	}
	
	/**
	 * Hace invisible un Sprite por medio de su funcion setVisible y las Constantes necesarias.
	 * 
	 * @param sprite Arreglo de cadenas donde almacena el nombre de los sprite a desactivar
	 */
	public static void desactivarSprite(String[] sprite, RubeScene escena) {
		Sprite spriteTemporal;
		for (String sprite_actual : sprite) {
			// Each name must resolve to a Sprite. The cast and the calls below rely on that.
			spriteTemporal = (Sprite) escena.rubeDef.getImageByName(sprite_actual);
			
			spriteTemporal.setVisible(false);
			spriteTemporal.setCullingEnabled(true);
			spriteTemporal.setIgnoreUpdate(true);
		}
	}
	
	/**
	 * Activa los sprites que se reciben por el listado
	 * @param sprite
	 * @param escena
	 */
	public static void activarSprite(String[] sprite, RubeScene escena) {
		Sprite spriteTemporal;
		for (String sprite_actual : sprite) {
			spriteTemporal = (Sprite) escena.rubeDef.getImageByName(sprite_actual);
			
			spriteTemporal.setVisible(true);
			spriteTemporal.setCullingEnabled(false);
			spriteTemporal.setIgnoreUpdate(false);
		}
	}

	/**
	 * 
	 * @param nombre	Nombre de los sprites que se requiere desactivar
	 * @param escena	Escena actual en que se encuentra
	 */
	public static void desactivarSprite(String nombre, RubeScene escena) {
		IEntity[] spriteTemporal;
		// Every image sharing this name is hidden. No cast is made, so any entity type works.
		spriteTemporal = escena.rubeDef.getImagesByName(nombre);
		
		for (IEntity sprite_actual : spriteTemporal) {
			sprite_actual.setVisible(false);
			sprite_actual.setCullingEnabled(true);
			sprite_actual.setIgnoreUpdate(true);
		}
	}
	
	/**
	 * 
	 * @param body	Body a desactivar
	 */
	public static void desactivarBody(Body body) {
		body.setActive(false);
	}
	
	/**
	 * 
	 * @param escena	Escena en la que se trabaja
	 * @param body		Nombre del Body
	 */
	public static void desactivarBody(RubeScene escena, String body) {
		Body[] actual = escena.rubeDef.getBodiesByName(body);
		
		for (Body body_actual : actual) {
			body_actual.setActive(false);
		}
	}
	
	/**
	 * 
	 * @param escena	Escena en la que se trabaja
	 * @param nameBody	Nombre del Body
	 * @param cantidad	Cantidad de Body a desactivar
	 * @param estado	estado del body para desactivar
	 */
	public static void desactivarBody(RubeScene escena, String nameBody, int cantidad, boolean estado) {
		// The suffixes run from 1 through cantidad inclusive. For example, "rueda" with 3 sets
		// "rueda1", "rueda2" and "rueda3". A cantidad of 0 or less does nothing. Passing estado
		// true activates the bodies despite the method name. There is no null check, unlike
		// activarBody.
		for (int i = 1; i <= cantidad; i++) {
			escena.rubeDef.getBodyByName(nameBody + i).setActive(estado);
		}
	}
	
	/**
	 * 
	 * @param escena	Escena en la que se trabaja
	 * @param body		Nombre del Body
	 */
	public static void activarBodies(RubeScene escena, String body) {
		Body[] actual = escena.rubeDef.getBodiesByName(body);
		
		for (Body body_actual : actual) {
			body_actual.setActive(true);
		}
	}
	
	/**
	 * Cambia el tipo de body por el que se envia.
	 * 
	 * @param escena  Escena Actual
	 * 
	 * @param tipo Tipo de Body, puede ser STATIC (estatico), DYNAMIC (dinamico) y KINEMATIC (KINEMATIC)
	 * 
	 * @param nombreBody Nombre del body
	 */
	public static void cambiaTipoBody(RubeScene escena, BodyDef.BodyType tipo, String nombreBody) {
		Body[] actual = escena.rubeDef.getBodiesByName(nombreBody);
		
		for (Body body_actual : actual) {
			body_actual.setType(tipo);
		}
	}
	
	/**
	 * Activa un body
	 * @param escena
	 * @param nombreBody
	 */
	public static void activarBody(RubeScene escena, String nombreBody) {
		Body b = escena.rubeDef.getBodyByName(nombreBody);
		
		// A missing body is logged rather than thrown, so a bad name does not stop the caller.
		if(b != null){
			b.setActive(true);
		} else {
			Log.e(Util.LOG_INFO, "Esta tratando de activar un Body que no existe: " + nombreBody);
		}
	}
	
	
	public static void desactivarRevoluteJoint(RubeScene escena, String nombreRevoluteJoint) {
		// The joint with this name must be revolute, or the cast fails. Only its motor is turned
		// off; the joint itself remains.
		RevoluteJoint rv = (RevoluteJoint) escena.rubeDef.getJointByName(nombreRevoluteJoint);
		
		if(rv != null){
			rv.enableMotor(false);
		} else {
			Log.e(Util.LOG_INFO, "Esta tratando de desactivar un Joint que no existe: " + nombreRevoluteJoint);
		}
	}
	
	/**
	 * Metodo para construir un Sprite a partir de una imagen, con su propia textura.
	 * 
	 * @param gestorTextura Gestor de texturas utilizado
	 * @param contexto Contexto o Activity donde usa este metodo
	 * @param manageVertex VertexBufferObjectManager que no se menor al pool que se esta utilizando.
	 * @param anchoTx Ancho de la textura del Sprite en Pixeles.
	 * @param altoTx Largo del textura del Sprite en Pixeles.
	 * @param ancho Tamaño final del Sprite, que no necesariamente debe ser su tamaño original.
	 * @param alto Tamaño final del Sprite, que no necesariamente debe ser su tamaño original.
	 * @param formato Formato de la textura para este Sprite.
	 * @param imagen Nombre de la imagen
	 * @return
	 */
	public static Sprite crearSpriteRotation(TextureManager gestorTextura, BaseGameActivity contexto, VertexBufferObjectManager manageVertex, int anchoTx, int altoTx, float ancho, float alto, TextureOptions formato, String imagen){		
		// Every call builds and loads a separate atlas of anchoTx by altoTx pixels. The image is
		// placed at 0,0 and has to fit inside it. The atlas is reachable only through the region's
		// texture.
		BitmapTextureAtlas pared = new BitmapTextureAtlas(gestorTextura, anchoTx, altoTx, formato);
		pared.load();
		
		TextureRegion tr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(pared, contexto, imagen, 0, 0);
		// The sprite is drawn at ancho by alto regardless of the texture size, so the image is
		// scaled to fit.
		return new Sprite(0, 0, ancho, alto, tr, manageVertex);
	}
	
	
	/**
	 * Metodo para construir un Sprite a partir de una imagen, con su propia textura.
	 * 
	 * @param gestorTextura Gestor de texturas utilizado
	 * @param contexto Contexto o Activity donde usa este metodo
	 * @param manageVertex VertexBufferObjectManager que no se menor al pool que se esta utilizando.
	 * @param anchoTx Ancho de la textura del Sprite en Pixeles.
	 * @param altoTx Largo del textura del Sprite en Pixeles.
	 * @param ancho Tamaño final del Sprite, que no necesariamente debe ser su tamaño original.
	 * @param alto Tamaño final del Sprite, que no necesariamente debe ser su tamaño original.
	 * @param formato Formato de la textura para este Sprite.
	 * @param imagen Nombre de la imagen
	 * @return El Sprite creado, o null si hubo un error
	 */
	public static Sprite crearSprite(TextureManager gestorTextura, BaseGameActivity contexto, VertexBufferObjectManager manageVertex, int anchoTx, int altoTx, float ancho, float alto, TextureOptions formato, String imagen){		
		Sprite current = null;
		//Creamos el atlas de imagenes, reservamos espacio
		try {
			BitmapTextureAtlas pared = new BitmapTextureAtlas(gestorTextura, anchoTx, altoTx, formato);
			pared.load();
			
			TextureRegion tr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(pared, contexto, imagen, 0, 0);
			current = new Sprite(0, 0, ancho, alto, tr, manageVertex);
		}catch (Exception e) {
			Log.e(LOG_INFO, "Problema Metodo crearSprite");
			Log.e(LOG_INFO, "Mensaje Error: " + e.getMessage());
		}
		
		return current;
	}
	
	/**
	 * Metodo para construir un Sprite con variado numero de atributos, desde el sprite, hasta el lugar en el mundo donde se ubica y en que escena desea que se encuentre
	 * 
	 * @param gestorTextura Gestor de texturas utilizado
	 * @param contexto Contexto o Activity donde usa este metodo
	 * @param manageVertex VertexBufferObjectManager que no se menor al pool que se esta utilizando.
	 * @param escena Escena Actual
	 * @param posX Posicion en X donde se desea que aparezca
	 * @param posY Posicion en Y donde se desea que aparezca
	 * @param anchoTx Ancho de la textura del Sprite en Pixeles.
	 * @param altoTx Largo del textura del Sprite en Pixeles.
	 * @param ancho Tamaño final del Sprite, que no necesariamente debe ser su tamaño original.
	 * @param alto Tamaño final del Sprite, que no necesariamente debe ser su tamaño original.
	 * @param formato Formato de la textura para este Sprite.
	 * @param imagen Nombre de la imagen
	 * @return
	 */
	public static Sprite crearSpriteEnEsena(TextureManager gestorTextura, BaseGameActivity contexto, VertexBufferObjectManager manageVertex, Scene escena, float posX, float posY, int anchoTx, int altoTx, float ancho, float alto, TextureOptions formato, String imagen){		
		BitmapTextureAtlas pared = new BitmapTextureAtlas(gestorTextura, anchoTx, altoTx, formato);
		
		pared.load();
		
		TextureRegion tr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(pared, contexto, imagen, 0, 0);
		Sprite current= new Sprite(posX, posY, ancho, alto, tr, manageVertex);
		
		// The sprite is attached at once, so posX and posY are in the scene's coordinates.
		escena.attachChild(current);
		
		return current;
	}
	
	/**
	 * Posicion de la camara: la posicion del chasis en pixeles mas un tercio del ancho escalado de la pantalla.
	 */
	public static float getcamaraEscaladaMitad(AdministradorPantalla admin,Body chasis){
		// The factor 32 turns the chassis position from Box2D meters into pixels. For example, x =
		// 10 m and a scaled width of 960 give 320 + 320 = 640.
		return ((chasis.getPosition().x * PIXEL_TO_METER_RATIO_DEFAULT) + (admin.anchoPantallaEscalada()/3.0f));
	}
	
	public static void guardarPreferencia(String etiqueta, String dato, Context ventana){
		 
		// The "perfil" file and mode 0 must match recuperarPreferencia. commit writes
		// synchronously and its result is ignored.
		SharedPreferences settings = ventana.getSharedPreferences("perfil", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(etiqueta, dato);
		editor.commit();
	}
	
	public static String recuperarPreferencia(String etiqueta, Context ventana){
		SharedPreferences settings = ventana.getSharedPreferences("perfil", 0);
		// A missing key returns "valorpordefecto", never null. Callers detect an unset value by
		// comparing against this string.
		return settings.getString(etiqueta, "valorpordefecto");
	}
	
	
	public static void cleanScene(Scene mScene, RubeScene mRubeScene){
		
		// Children stay attached; only the child scene, modifiers, touch areas and update handlers
		// are cleared. If the RubeScene step throws, mScene is not cleared, because the single
		// catch ends the method.
		try{
			Log.i(LOG_INFO, "onKeyDown() cleanScene 1");
			// Either scene may be null, and a null one is simply skipped.
			if(mRubeScene != null){
				mRubeScene.clearChildScene();
				mRubeScene.clearEntityModifiers();
				mRubeScene.clearTouchAreas();
				mRubeScene.clearUpdateHandlers();
			}
			Log.i(LOG_INFO, "onKeyDown() cleanScene 2");
			if(mScene != null){
				mScene.clearChildScene();
				Log.i(LOG_INFO, "onKeyDown() cleanScene 3");
				mScene.clearEntityModifiers();
				mScene.clearTouchAreas();
				mScene.clearUpdateHandlers();
			}
		}catch (Exception e) {
			Log.i(LOG_INFO, "onKeyDown() cleanScene Exception");
			e.printStackTrace();
		}			
	}
	
}
