/*
 * Shows the five levels of one world as tappable thumbnails, with each level's time, medal and
 * trophies and two counters for the world's medals and trophies. The world comes from the intent's
 * "idMundo" extra, and the progress comes from a SQLite database opened through DataBaseHelper.
 * The engine calls onCreateEngineOptions, then onCreateResources, then onCreateScene, which draws
 * the background and defers the rest with one-second timers. The first timer runs
 * componentesEscena, which opens the database and builds the thumbnails; the next timer reveals
 * them, starts their fly-in animations and makes them touchable. refrescarComponentes reads the
 * database again on every onResume, and does nothing until the database has been opened. Releasing
 * a thumbnail starts the matching level activity after a short delay, and blockGo stops repeated
 * taps from launching it twice.
 */
package com.game.extreme.motorcycle.admin;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.KeyEvent;

import com.game.extreme.motorcycle.control.imp.MotorcycleControlParallaxImp;
import com.game.extreme.motorcycle.persistencia.DataBaseHelper;
import com.game.extreme.motorcycle.persistencia.Mundo;
import com.game.extreme.motorcycle.persistencia.Pantalla;
import com.game.extreme.motorcycle.screen.Mundo1Cinco;
import com.game.extreme.motorcycle.screen.Mundo1Cuatro;
import com.game.extreme.motorcycle.screen.Mundo1Dos;
import com.game.extreme.motorcycle.screen.Mundo1Tres;
import com.game.extreme.motorcycle.screen.Mundo1Uno;
import com.game.extreme.motorcycle.screen.Mundo2Cinco;
import com.game.extreme.motorcycle.screen.Mundo2Cuatro;
import com.game.extreme.motorcycle.screen.Mundo2Dos;
import com.game.extreme.motorcycle.screen.Mundo2Tres;
import com.game.extreme.motorcycle.screen.Mundo2Uno;
import com.game.extreme.motorcycle.screen.Mundo3Cinco;
import com.game.extreme.motorcycle.screen.Mundo3Cuatro;
import com.game.extreme.motorcycle.screen.Mundo3Dos;
import com.game.extreme.motorcycle.screen.Mundo3Tres;
import com.game.extreme.motorcycle.screen.Mundo3Uno;
import com.game.extreme.motorcycle.screen.Mundo4Cinco;
import com.game.extreme.motorcycle.screen.Mundo4Cuatro;
import com.game.extreme.motorcycle.screen.Mundo4Dos;
import com.game.extreme.motorcycle.screen.Mundo4Tres;
import com.game.extreme.motorcycle.screen.Mundo4Uno;
import com.game.extreme.motorcycle.util.AdministradorPantalla;
import com.game.extreme.motorcycle.util.AdmobInterstitial;
import com.game.extreme.motorcycle.util.AdmobUtils;
import com.game.extreme.motorcycle.util.Constantes;
import com.game.extreme.motorcycle.util.Util;

import java.io.IOException;
import java.util.ArrayList;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.entity.util.FPSLogger;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;
import org.andengine.util.modifier.ease.EaseElasticOut;

import test.ResourceManager;
import test.ResourceManagerWorld;

/**
 * 
 * ESCENA PARA SELECCIONAR LA PANTALLA DEL MUNDO EN LA CUAL SE DESEA JUGAR
 * 
 */

public class SelectorPantallas extends SimpleBaseGameActivity implements
		IOnSceneTouchListener {
	/**
	 * Created in onCreateScene. Every delayed step in this class runs from a TimerHandler
	 * registered on this scene, so the timers fire only while it is the active scene.
	 */
	private Scene scene;
	/**
	 * Assigned only through setCamera; the engine is configured with the zoom camera from
	 * administradorPantalla instead.
	 */
	private Camera camera;
	/**
	 * Stays 0 until componentesEscena parses the intent extra. Values 1 to 4 pick the thumbnail
	 * texture; in the touch handlers any value other than 1, 2 or 3 opens the world 4 level
	 * classes.
	 */
	private int idMundoSeleccionado = 0;
	/**
	 * Created in onCreateEngineOptions, and read everywhere else for the camera size, the zoom
	 * camera, the density and the physical screen size class that drive layout and font size.
	 */
	private AdministradorPantalla administradorPantalla;
	/**
	 * Built in onCreateResources and used once, in onCreateScene, to draw the parallax background.
	 */
	private MotorcycleControlParallaxImp motorcycleControlParallaxImp;

	/**
	 * 
	 * VARIABLES PARA AGREGAR PUBLICIDAD
	 */

	private AdmobUtils admobUtils = new AdmobUtils();
	private AdmobInterstitial admobInterstitial = new AdmobInterstitial();

	/**
	 * 
	 * VARIABLES DE BASE DE DATOS
	 */

	public DataBaseHelper dataBaseHelper = null;
	/**
	 * The writable database opened in componentesEscena. Every query and update in this class
	 * passes it, and it stays open until onDestroy closes the helper.
	 */
	public SQLiteDatabase baseDatos = null;

	/**
	 * 
	 * SPRITES Y TEXTOS PARA ESTILO
	 */

	private Sprite medalla = null;
	/**
	 * Created once by crearCantidadDiamantesText and reused by later refreshes, which only reset
	 * it and change its string.
	 */
	private Text cantidadDiamantesText = null;
	private Text cantidadMedallasText = null;
	/**
	 * The two top counter boards stay null until the first refresh builds them. activarComponentes
	 * makes them visible, so they must exist before its timer fires.
	 */
	private Sprite contenedorDiamantes = null;
	private Sprite contenedorMedallas = null;
	private Sprite diamante = null;

	/**
	 * 
	 * BANDERAS DE BLOQUEO Y DE CARGA COMPLETA.
	 */

	boolean blockGo = false;
	/**
	 * blockGo is true while a level launch is waiting on its 0.5 second timer; llamarPantalla and
	 * onPause both read it.
	 */
	boolean blockBack = false;
	/**
	 * Set to true one second after the scene is built, by the timer from cargaCompletaLista.
	 */
	boolean isLoadComplete = false;

	/**
	 * 
	 * AGREGA 5 SPRITE, CADA REPRESENTARA LA MINIATURA DEL MUNDO SELECCIONADO,
	 * EN TOTAL HAY 5 PANTALLAS POR MUNDO.
	 * 
	 * EXISTEN VARIABLES PARA LOS TIEMPOS Y LAS MEDALLAS.
	 */

	private Sprite mundoUnoUno;
	/**
	 * Each time label stays null until cargarTiempo first sees a positive time for that level.
	 * After that the same Text is reused and attached to its thumbnail.
	 */
	private Text mundoUnoUnoTiempo;
	private Sprite mundoUnoDos;
	private Text mundoUnoDosTiempo;
	private Sprite mundoUnoTres;
	private Text mundoUnoTresTiempo;
	private Sprite mundoUnoCuatro;
	private Text mundoUnoCuatroTiempo;
	private Sprite mundoUnoCinco;
	private Text mundoUnoCincoTiempo;

	/**
	 * 
	 * ANIMACION DE LOS SPRITE MOVIMIENTO DEL SPRITE, UNA CREADA POR CADA
	 * SPRITE.
	 */
	private MoveModifier uno;
	/**
	 * Each modifier is created once in crearBotones and registered once in activarComponentes, one
	 * for each thumbnail.
	 */
	private MoveModifier dos;
	private MoveModifier tres;
	private MoveModifier cuatro;
	private MoveModifier cinco;

	/**
	 * 
	 * MUSICA PARA LA FUNCION NOTIFICAR
	 */

	public Music musicaDiamante;

	/**
	 * 
	 * VARIABLES PARA TRATAR LOS TROFEOS DE CADA PANTALLA, TRES TROFEOS POR
	 * CADA PANTALLA
	 */

	private Sprite diamante1;
	/**
	 * Trophy icons for the first thumbnail. obtenerDiamantes creates all fifteen icons on its
	 * first call, and each triple below belongs to one thumbnail index.
	 */
	private Sprite diamante2;
	private Sprite diamante3;
	
	/**
	 * Trophy icons for the second thumbnail, index 1.
	 */
	private Sprite diamante21;
	private Sprite diamante22;
	private Sprite diamante23;
	
	/**
	 * Trophy icons for the third thumbnail, index 2.
	 */
	private Sprite diamante31;
	private Sprite diamante32;
	private Sprite diamante33;
	
	/**
	 * Trophy icons for the fourth thumbnail, index 3.
	 */
	private Sprite diamante41;
	private Sprite diamante42;
	private Sprite diamante43;
	
	/**
	 * Trophy icons for the fifth thumbnail, index 4.
	 */
	private Sprite diamante51;
	private Sprite diamante52;
	private Sprite diamante53;

	/**
	 * 
	 * CONFIGURA LA CAMARA CON RESOLUCION POR RATIO Y ACTIVA LA MUSICA Y EL
	 * SONIDO.
	 * 
	 */

	@Override
	public EngineOptions onCreateEngineOptions() {
		// Must be created here, before the engine exists, because the resolution policy and the
		// camera come from it.
		administradorPantalla = new AdministradorPantalla(this, false, false);
		// The first argument asks for full screen. The ratio policy keeps the camera's aspect
		// ratio at any device resolution, and the orientation is fixed to landscape.
		final EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(
						administradorPantalla.getCamaraAncho(),
						administradorPantalla.getCamaraAlto()),
				administradorPantalla.getZoomCamera());
		// Music must be enabled here so that MusicFactory can create musicaDiamante in
		// onCreateResources.
		engineOptions.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);
		Log.i("tan", "onCreateEngineOptions() Selector Pantallas");
		return engineOptions;
	}

	@Override
	protected void onCreateResources() throws IOException {
		// Texture regions created through this factory, such as the world thumbnails in
		// crearBotones, are looked up under gfx/ in the assets.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		motorcycleControlParallaxImp = new MotorcycleControlParallaxImp();
		try {
			// If loading fails, the exception is printed and musicaDiamante stays null.
			musicaDiamante = MusicFactory.createMusicFromAsset(
					this.getEngine().getMusicManager(), this,
					"sounds/diamante.mp3");
		} catch (IllegalStateException e) {

			e.printStackTrace();

		} catch (IOException e) {

			e.printStackTrace();
		}

	}

	/**
	 * 
	 * LLAMO LA FUNCION QUE ME CREA EL BACKGROUND Y PROGRAMO CON UN TIMER LA
	 * CREACION DE LOS COMPONENTES.
	 */

	@Override
	protected Scene onCreateScene() {
		Log.i("tan", "onCreateScene() Selector Pantallas");
		// Logs the frame rate while the scene runs.
		mEngine.registerUpdateHandler(new FPSLogger());
		scene = new Scene();
		// Lets onSceneTouchEvent reset the thumbnail scales on a scene touch.
		scene.setOnSceneTouchListener(this);

		// A zoom factor of 1 shows the camera area unscaled.
		administradorPantalla.getZoomCamera().setZoomFactor(1f);

		// The background is drawn at once, so the screen is not empty while the one-second timers
		// wait.
		motorcycleControlParallaxImp.crearParallaxBackground(scene,
				administradorPantalla, this, "menuBajaResolucion.png",
				"menu1.png", 0);

		// A one-shot timer that runs componentesEscena on the engine's update thread one second
		// after the scene starts updating. Only an IllegalStateException is caught here.
		TimerHandler timer = new TimerHandler(1, false,
				new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						try {
							componentesEscena();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						}
					}

				});

		scene.registerUpdateHandler(timer);

		// Registered right after the component timer with the same one-second delay, so the flag
		// is set at about the time the components start to build.
		cargaCompletaLista();

		/*
		 * ACTIVANDO SONIDOS DEL MENU
		 */

		ResourceManagerWorld.getInstance().loadGameAudio(this);

		// Returned before the thumbnails exist; they are added by the timer above.
		return scene;

	}

	private void cargaCompletaLista() {
		// A one-shot timer of one second; its only effect is to set isLoadComplete.
		TimerHandler time = new TimerHandler(1, false,
				new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						isLoadComplete = true;
					}
				});
		scene.registerUpdateHandler(time);

	}

	/**
	 * 
	 * RECUPERO EL MUNDO SELECCIONADO Y POR CONSIGUIENTE CREO LOS COMPONENTES EN
	 * LA ESCENA.
	 * 
	 * INICIO LA BASE DE DATOS Y CREO LOS BOTONES DE LAS PANTALLAS.
	 */

	private void componentesEscena() {

		/** RECUPERO MUNDO SELECCIONADO */
		setIdMundoSeleccionado(Integer.parseInt((String) getIntent()
				.getExtras().getSerializable("idMundo")));

		/** INICIO BASE DE DATOS */
		dataBaseHelper = new DataBaseHelper(this);
		// By this point idMundoSeleccionado holds the "idMundo" extra. That extra travels as a
		// String and is parsed to an int, the same form llamarPantalla sends to the level screens.
		dataBaseHelper.setPermitirLog(false);
		// Kept in baseDatos for the life of the activity, because obtenerPantallas, obtenerMundo
		// and notificarMundo all pass it.
		baseDatos = dataBaseHelper.getWritableDatabase();
		dataBaseHelper.obtenerTodasPantallas(baseDatos);

		/** AGREGO LOS BOTONES DE LAS PANTALLAS */
		crearBotones();

	}

	/**
	 * 
	 * CREO LOS BOTONES MEDIANTE UN CALCULO. LOS 5 BOTONES OCUPAN EL 90% DEL
	 * ANCHO DE LA CAMARA Y EL 10% RESTANTE SE REPARTE EN 6 SEPARADORES.
	 *
	 * */

	private void crearBotones() {
		obtenerPantallas(getIdMundoSeleccionado());

		// The five buttons share 90% of the camera width and six equal gaps share the rest. For a
		// width of 800, each button is 720 / 5 = 144 wide and each gap is 80 / 6 ≈ 13.33. The
		// button centres are then 85.33, 242.67, 400, 557.33 and 714.67.
		final float anchoBtn = (administradorPantalla.getCamaraAncho() * 0.90f) / 5;
		final float marginAncho = (administradorPantalla.getCamaraAncho() * 0.10f) / 6;
		// AndEngine positions sprites by their centre, so half the camera height puts every
		// thumbnail on the vertical middle line.
		final float marginAlto = administradorPantalla.getCamaraAlto() / 2;
		// The centre of the first button is one gap plus half a button from the left edge. Each
		// next button adds one gap plus one button width to this.
		float posicionFinalX = marginAncho + (anchoBtn / 2);
		/**
		 * MINIATURA SEGUN EL MUNDO SELECCIONADO, COMPARTIDA POR LOS CINCO
		 * BOTONES.
		 */
		ITextureRegion ctr = null;

		// The thumbnail texture depends on the world. Worlds 1 and 2 both load portadaCiudad.png,
		// world 3 loads portadaMuelles.png and world 4 loads portadaBosques.png. Each branch loads
		// a new 256x256 atlas, and any other id leaves ctr null.
		if (getIdMundoSeleccionado() == 1) {
			BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(
					getTextureManager(), 256, 256,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			bitmapTextureAtlas.load();
			ctr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					bitmapTextureAtlas, this, "mundos/portadaCiudad.png", 0, 0);
		}
		if (getIdMundoSeleccionado() == 2) {
			BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(
					getTextureManager(), 256, 256,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			bitmapTextureAtlas.load();
			ctr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					bitmapTextureAtlas, this, "mundos/portadaCiudad.png", 0, 0);

		}

		if (getIdMundoSeleccionado() == 3) {
			BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(
					getTextureManager(), 256, 256,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			bitmapTextureAtlas.load();
			ctr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					bitmapTextureAtlas, this, "mundos/portadaMuelles.png", 0, 0);
		}

		if (getIdMundoSeleccionado() == 4) {
			BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(
					getTextureManager(), 256, 256,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			bitmapTextureAtlas.load();
			ctr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					bitmapTextureAtlas, this, "mundos/portadaBosques.png", 0, 0);

		}

		/**
		 * CREO LOS SPRITES, MINIATURAS POR LOS CUALES SE ELIGE CADA PANTALLA.
		 */
		try {

			// Built one camera width to the right of its slot. This starting position is replaced
			// as soon as the modifier uno takes over in activarComponentes.
			mundoUnoUno = new Sprite(posicionFinalX
					+ administradorPantalla.getCamaraAncho(), marginAlto,
					anchoBtn, anchoBtn, ctr, this.getVertexBufferObjectManager()) {

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					// ACTION_DOWN enlarges the thumbnail to 1.2 and plays the click sound.
					// ACTION_UP restores the scale and opens the first level of the selected
					// world. Returning true consumes every action on this area.
					switch (pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:
						setScale(1.2f);
						ResourceManager.getInstance().playClickBoton();

						break;
					case TouchEvent.ACTION_UP:
						setScale(1f);
						if (getIdMundoSeleccionado() == 1) {
							llamarPantalla(Mundo1Uno.class);
						} else if (getIdMundoSeleccionado() == 2) {
							llamarPantalla(Mundo2Uno.class);
						} else if (getIdMundoSeleccionado() == 3) {
							llamarPantalla(Mundo3Uno.class);
						} else {
							llamarPantalla(Mundo4Uno.class);
						}

						break;
					default:
						break;
					}
					return true;
				}

			};

			// Over 3 seconds the sprite moves from one camera width to the left of its slot and
			// three half-heights below the bottom edge to its slot. EaseElasticOut makes it
			// overshoot and settle.
			uno = new MoveModifier(3, posicionFinalX
					- administradorPantalla.getCamaraAncho(), 0 - marginAlto
					* 3, posicionFinalX, marginAlto, EaseElasticOut
					.getInstance());

			// The second slot is one gap plus one button width to the right of the first.
			posicionFinalX = marginAncho + (anchoBtn / 2) + (marginAncho + anchoBtn);
			mundoUnoDos = new Sprite(posicionFinalX, marginAlto,
					anchoBtn, anchoBtn, ctr, this.getVertexBufferObjectManager()) {

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					// Same press and release handling as the first thumbnail, but it opens the
					// second level of the selected world.
					switch (pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:
						setScale(1.2f);
						ResourceManager.getInstance().playClickBoton();

						break;
					case TouchEvent.ACTION_UP:
						setScale(1f);
						if (getIdMundoSeleccionado() == 1) {
							llamarPantalla(Mundo1Dos.class);
						} else if (getIdMundoSeleccionado() == 2) {
							llamarPantalla(Mundo2Dos.class);
						} else if (getIdMundoSeleccionado() == 3) {
							llamarPantalla(Mundo3Dos.class);
						} else {
							llamarPantalla(Mundo4Dos.class);
						}

						break;
					default:
						break;
					}
					return true;
				}

			};
			// Over 4 seconds the sprite slides in horizontally from one camera width to the right,
			// at its final height.
			dos = new MoveModifier(4, posicionFinalX
					+ administradorPantalla.getCamaraAncho(), marginAlto,
					posicionFinalX, marginAlto, EaseElasticOut.getInstance());

			posicionFinalX = marginAncho + (anchoBtn / 2) + (marginAncho + anchoBtn)
					* 2;
			mundoUnoTres = new Sprite(posicionFinalX, marginAlto,
					anchoBtn, anchoBtn, ctr, this.getVertexBufferObjectManager()) {

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					// Same handling as the other thumbnails, but for the third level.
					switch (pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:
						setScale(1.2f);
						ResourceManager.getInstance().playClickBoton();

						break;
					case TouchEvent.ACTION_UP:
						setScale(1f);
						if (getIdMundoSeleccionado() == 1) {
							llamarPantalla(Mundo1Tres.class);
						} else if (getIdMundoSeleccionado() == 2) {
							llamarPantalla(Mundo2Tres.class);
						} else if (getIdMundoSeleccionado() == 3) {
							llamarPantalla(Mundo3Tres.class);
						} else {
							llamarPantalla(Mundo4Tres.class);
						}

						break;
					default:
						break;
					}
					return true;
				}

			};
			// Over 2 seconds the sprite flies in from the left and from one camera height below
			// its final height.
			tres = new MoveModifier(2, posicionFinalX
					+ (-administradorPantalla.getCamaraAncho()),
					0 - marginAlto * 2, posicionFinalX, marginAlto,
					EaseElasticOut.getInstance());

			posicionFinalX = marginAncho + (anchoBtn / 2) + (marginAncho + anchoBtn)
					* 3;
			mundoUnoCuatro = new Sprite(posicionFinalX, marginAlto,
					anchoBtn, anchoBtn, ctr, this.getVertexBufferObjectManager()) {

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					// Same handling as the other thumbnails, but for the fourth level.
					switch (pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:
						setScale(1.2f);
						ResourceManager.getInstance().playClickBoton();

						break;
					case TouchEvent.ACTION_UP:
						setScale(1f);
						if (getIdMundoSeleccionado() == 1) {
							llamarPantalla(Mundo1Cuatro.class);
						} else if (getIdMundoSeleccionado() == 2) {
							llamarPantalla(Mundo2Cuatro.class);
						} else if (getIdMundoSeleccionado() == 3) {
							llamarPantalla(Mundo3Cuatro.class);
						} else {
							llamarPantalla(Mundo4Cuatro.class);
						}

						break;
					default:
						break;
					}
					return true;
				}

			};
			// The shortest animation: 1 second, from the right and from below the bottom edge.
			cuatro = new MoveModifier(1, posicionFinalX
					+ administradorPantalla.getCamaraAncho(), 0 - marginAlto
					* 3, posicionFinalX, marginAlto, EaseElasticOut
					.getInstance());

			posicionFinalX = marginAncho + (anchoBtn / 2) + (marginAncho + anchoBtn)
					* 4;
			mundoUnoCinco = new Sprite(posicionFinalX, marginAlto,
					anchoBtn, anchoBtn, ctr, this.getVertexBufferObjectManager()) {

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					// Same handling as the other thumbnails, but for the fifth level.
					switch (pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:
						setScale(1.2f);
						ResourceManager.getInstance().playClickBoton();

						break;
					case TouchEvent.ACTION_UP:
						setScale(1f);
						if (getIdMundoSeleccionado() == 1) {
							llamarPantalla(Mundo1Cinco.class);
						} else if (getIdMundoSeleccionado() == 2) {
							llamarPantalla(Mundo2Cinco.class);
						} else if (getIdMundoSeleccionado() == 3) {
							llamarPantalla(Mundo3Cinco.class);
						} else {
							llamarPantalla(Mundo4Cinco.class);
						}

						break;
					default:
						break;
					}
					return true;
				}

			};
			// Over 3 seconds the sprite comes from the right and from 3 × marginAlto. That is 1.5
			// camera heights, above the top edge, because AndEngine's y axis points up.
			cinco = new MoveModifier(3, posicionFinalX
					+ administradorPantalla.getCamaraAncho(), 0 + marginAlto
					* 2, posicionFinalX, marginAlto, EaseElasticOut
					.getInstance());

			/** SE AGREGAN LOS BOTONES OCULTOS A LA ESCENA */

			mundoUnoUno.setVisible(false);
			scene.attachChild(mundoUnoUno);
			mundoUnoDos.setVisible(false);
			scene.attachChild(mundoUnoDos);
			mundoUnoTres.setVisible(false);
			scene.attachChild(mundoUnoTres);
			mundoUnoCuatro.setVisible(false);
			scene.attachChild(mundoUnoCuatro);
			mundoUnoCinco.setVisible(false);
			scene.attachChild(mundoUnoCinco);

			// Must run before activarComponentes fires, because that timer shows
			// contenedorDiamantes and contenedorMedallas, and those boards are created inside this
			// refresh.
			refrescarComponentes2();

			activarComponentes();

		} catch (Exception e) {
			// Any exception while building the thumbnails or the overlays is logged here, and the
			// rest of the build is skipped.
			Log.e("tan", "ERROR EN LA CREACION DEL SELECTOR DE PANTALLAS");
			Log.e("tan", ""+ e, e);
		}

	}

	private void activarComponentes() {
		// A one-shot timer fired one second after the thumbnails are built. It shows the counter
		// boards and the thumbnails, starts each fly-in modifier and only then registers the touch
		// areas, so a thumbnail cannot be tapped before it is visible.
		TimerHandler timer = new TimerHandler(1, false,
				new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						contenedorDiamantes.setVisible(true);
						contenedorMedallas.setVisible(true);
						mundoUnoUno.setVisible(true);
						mundoUnoDos.setVisible(true);
						mundoUnoTres.setVisible(true);
						mundoUnoCuatro.setVisible(true);
						mundoUnoCinco.setVisible(true);
						mundoUnoUno.registerEntityModifier(uno);
						mundoUnoDos.registerEntityModifier(dos);
						mundoUnoTres.registerEntityModifier(tres);
						mundoUnoCuatro.registerEntityModifier(cuatro);
						mundoUnoCinco.registerEntityModifier(cinco);
						scene.registerTouchArea(mundoUnoUno);
						scene.registerTouchArea(mundoUnoDos);
						scene.registerTouchArea(mundoUnoTres);
						scene.registerTouchArea(mundoUnoCuatro);
						scene.registerTouchArea(mundoUnoCinco);
					}
				});
		scene.registerUpdateHandler(timer);
		// Sets the same listener that onCreateScene already set.
		scene.setOnSceneTouchListener(this);
	}

	private void refrescarComponentes2() {
		/**
		 * RECUPERO LA LISTA DE PANTALLAS PARA ESTABLECER EL TIEMPO DE CADA UNA
		 */
		final ArrayList<Pantalla> todasPantallas = obtenerPantallas(getIdMundoSeleccionado());

		// The list is null when the database has not been opened. The indexes 0 to 4 below need at
		// least five levels in the list.
		if (todasPantallas != null) {

			mundoUnoUnoTiempo = cargarTiempo(todasPantallas.get(0), mundoUnoUno,
					mundoUnoUnoTiempo, getVertexBufferObjectManager(),
					getFontManager(), getTextureManager());
			mundoUnoDosTiempo = cargarTiempo(todasPantallas.get(1), mundoUnoDos,
					mundoUnoDosTiempo, getVertexBufferObjectManager(),
					getFontManager(), getTextureManager());
			mundoUnoTresTiempo = cargarTiempo(todasPantallas.get(2), mundoUnoTres,
					mundoUnoTresTiempo, getVertexBufferObjectManager(),
					getFontManager(), getTextureManager());
			mundoUnoCuatroTiempo = cargarTiempo(todasPantallas.get(3),
					mundoUnoCuatro, mundoUnoCuatroTiempo,
					getVertexBufferObjectManager(), getFontManager(),
					getTextureManager());
			mundoUnoCincoTiempo = cargarTiempo(todasPantallas.get(4),
					mundoUnoCinco, mundoUnoCincoTiempo,
					getVertexBufferObjectManager(), getFontManager(),
					getTextureManager());

			/*
			 * MEDALLAS PANTALLA UNO
			 */

			verificaMedallas(todasPantallas.get(0), mundoUnoUno);

			/*
			 * MEDALLAS PANTALLA DOS
			 */

			verificaMedallas(todasPantallas.get(1), mundoUnoDos);

			/*
			 * MEDALLAS PANTALLA TRES
			 */

			verificaMedallas(todasPantallas.get(2), mundoUnoTres);

			/*
			 * MEDALLAS PANTALLA CUATRO
			 */

			verificaMedallas(todasPantallas.get(3), mundoUnoCuatro);

			/*
			 * MEDALLAS PANTALLA CINCO
			 */

			verificaMedallas(todasPantallas.get(4), mundoUnoCinco);

			/**
			 * TROFEO PANTALLA 1
			 */
			obtenerDiamantes(todasPantallas.get(0), administradorPantalla,
					mundoUnoUno,0);
			/**
			 * TROFEO PANTALLA 2
			 */
			obtenerDiamantes(todasPantallas.get(1), administradorPantalla,
					mundoUnoDos,1);
			/**
			 * TROFEO PANTALLA 3
			 */
			obtenerDiamantes(todasPantallas.get(2), administradorPantalla,
					mundoUnoTres,2);
			/**
			 * TROFEO PANTALLA 4
			 */
			obtenerDiamantes(todasPantallas.get(3), administradorPantalla,
					mundoUnoCuatro,3);
			/**
			 * TROFEO PANTALLA 5
			 */
			obtenerDiamantes(todasPantallas.get(4), administradorPantalla,
					mundoUnoCinco,4);

			// cargaTableroDiamantes must come before cargaTableroMedallas, because the medal text
			// takes its y position from contenedorDiamantes.
			cargaTableroDiamantes();
			cargaTableroMedallas();
			// The medal badges are placed by a short timer, after the time labels, alpha values
			// and trophy icons have been set.
			colocarMedallasPantallas(todasPantallas);

		}

	}

	private void colocarMedallasPantallas(final ArrayList<Pantalla> todasPantallas) {
		// A one-shot timer of 0.1 seconds that places the medal badge on each of the five
		// thumbnails, using the list captured when it was scheduled.
		TimerHandler timer = new TimerHandler(0.1f, false,
				new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						colocarMedallaPantalla(mundoUnoUno,
								getVertexBufferObjectManager(),
								SelectorPantallas.this, todasPantallas.get(0));
						colocarMedallaPantalla(mundoUnoDos,
								getVertexBufferObjectManager(),
								SelectorPantallas.this, todasPantallas.get(1));
						colocarMedallaPantalla(mundoUnoTres,
								getVertexBufferObjectManager(),
								SelectorPantallas.this, todasPantallas.get(2));
						colocarMedallaPantalla(mundoUnoCuatro,
								getVertexBufferObjectManager(),
								SelectorPantallas.this, todasPantallas.get(3));
						colocarMedallaPantalla(mundoUnoCinco,
								getVertexBufferObjectManager(),
								SelectorPantallas.this, todasPantallas.get(4));
					}
				});
		scene.registerUpdateHandler(timer);

	}

	/**
	 * 
	 * REFRESCA LOS COMPONENTE DE LA INTERFAZ GRAFICA.
	 */

	private void refrescarComponentes() {
		/**
		 * RECUPERO LA LISTA DE PANTALLAS PARA ESTABLECER EL TIEMPO DE CADA UNA
		 */
		final ArrayList<Pantalla> todasPantallas = obtenerPantallas(getIdMundoSeleccionado());

		// Null on the first onResume, which comes before the one-second timer opens the database,
		// so nothing happens then. Later resumes re-read the database and update times, medals,
		// trophies and counters.
		if (todasPantallas != null) {

			mundoUnoUnoTiempo = cargarTiempo(todasPantallas.get(0), mundoUnoUno,
					mundoUnoUnoTiempo, getVertexBufferObjectManager(),
					getFontManager(), getTextureManager());
			mundoUnoDosTiempo = cargarTiempo(todasPantallas.get(1), mundoUnoDos,
					mundoUnoDosTiempo, getVertexBufferObjectManager(),
					getFontManager(), getTextureManager());
			mundoUnoTresTiempo = cargarTiempo(todasPantallas.get(2), mundoUnoTres,
					mundoUnoTresTiempo, getVertexBufferObjectManager(),
					getFontManager(), getTextureManager());
			mundoUnoCuatroTiempo = cargarTiempo(todasPantallas.get(3),
					mundoUnoCuatro, mundoUnoCuatroTiempo,
					getVertexBufferObjectManager(), getFontManager(),
					getTextureManager());
			mundoUnoCincoTiempo = cargarTiempo(todasPantallas.get(4),
					mundoUnoCinco, mundoUnoCincoTiempo,
					getVertexBufferObjectManager(), getFontManager(),
					getTextureManager());

			/*
			 * MEDALLAS PANTALLA UNO
			 */

			verificaMedallas(todasPantallas.get(0), mundoUnoUno);

			/*
			 * MEDALLAS PANTALLA DOS
			 */

			verificaMedallas(todasPantallas.get(1), mundoUnoDos);

			/*
			 * MEDALLAS PANTALLA TRES
			 */

			verificaMedallas(todasPantallas.get(2), mundoUnoTres);

			/*
			 * MEDALLAS PANTALLA CUATRO
			 */

			verificaMedallas(todasPantallas.get(3), mundoUnoCuatro);

			/*
			 * MEDALLAS PANTALLA CINCO
			 */

			verificaMedallas(todasPantallas.get(4), mundoUnoCinco);

			/**
			 * TROFEO PANTALLA 1
			 */
			obtenerDiamantes(todasPantallas.get(0), administradorPantalla,
					mundoUnoUno,0);
			/**
			 * TROFEO PANTALLA 2
			 */
			obtenerDiamantes(todasPantallas.get(1), administradorPantalla,
					mundoUnoDos,1);
			/**
			 * TROFEO PANTALLA 3
			 */
			obtenerDiamantes(todasPantallas.get(2), administradorPantalla,
					mundoUnoTres,2);
			/**
			 * TROFEO PANTALLA 4
			 */
			obtenerDiamantes(todasPantallas.get(3), administradorPantalla,
					mundoUnoCuatro,3);
			/**
			 * TROFEO PANTALLA 5
			 */
			obtenerDiamantes(todasPantallas.get(4), administradorPantalla,
					mundoUnoCinco,4);

			// Same order as in refrescarComponentes2. The trophy board runs first, and any pending
			// trophy notification is animated and cleared again on this refresh.
			cargaTableroDiamantes();
			cargaTableroMedallas();
			colocarMedallasPantallas(todasPantallas);

		}

	}

	private void verificaMedallas(Pantalla pantalla, Sprite mundo) {
		// A level with any of the three medals is shown fully opaque. Any other value makes it
		// almost transparent at 0.01, so levels without a medal appear faint.
		if (pantalla.getMedalla() == Constantes.ORO) {
			mundo.setAlpha(1f);
		} else if (pantalla.getMedalla() == Constantes.PLATA) {
			mundo.setAlpha(1f);
		} else if (pantalla.getMedalla() == Constantes.BRONCE) {
			mundo.setAlpha(1f);
		} else {
			mundo.setAlpha(0.01f);
		}
	}

	/**
	 * 
	 * CARGA EL TIEMPO EN LA PARTE SUPERIOR
	 */

	private Text cargarTiempo(Pantalla pantalla, Sprite mundo, Text tiempo,
			VertexBufferObjectManager vertex, FontManager fontManager,
			TextureManager textureManager) {
		// A level without a positive time gets no label, and the method returns the same tiempo it
		// received, which may be null. The caller stores the returned Text, so each thumbnail's
		// label is created at most once.
		if (pantalla.getTiempo() > 0) {
			if (tiempo == null) {
				// The glyphs in "tiempo:" include every letter of "time:", so one prepared set
				// serves both languages. The 17-space placeholder sets how many characters the
				// label can later hold.
				final Font fontTimer = obtenerFont(fontManager, textureManager);
				fontTimer.prepareLetters("tiempo:1234567890 ".toCharArray());
				fontTimer.load();
				// The position is local to the thumbnail: x = width / 2.5 and y = 0.9 × height.
				// For a 144 thumbnail that is (57.6, 129.6), near its top edge.
				tiempo = new Text(mundo.getWidth() / 2.5f, (mundo.getHeight()
						/ 2 + mundo.getHeight() / 2.5f), fontTimer,
						"                 ", new TextOptions(
								HorizontalAlign.CENTER), vertex);
				mundo.attachChild(tiempo);
			}

			// Reused labels are reset before their string is replaced.
			tiempo.reset();

			// Chooses the Spanish label when Util reports Spanish, and the English label
			// otherwise.
			if (Util.verificaIdioma() == Util.ESPANOL) {
				tiempo.setText("tiempo: " + pantalla.getTiempo() + " ");
			} else {
				tiempo.setText("time: " + pantalla.getTiempo() + " ");
			}
		}

		return tiempo;

	}

	/** CREA LA FUENTE COMUN */

	private Font obtenerFont(FontManager fontManager,
			TextureManager textureManager) {
		// The parameters are not read; the activity's own managers are used. Each call builds and
		// loads a new 256x256 font texture at the size from obtenerFontSize.
		final Font fontTimer = FontFactory.createFromAsset(this.getFontManager(),
				this.getTextureManager(), 256, 256, TextureOptions.BILINEAR,
				this.getAssets(), "font/Blade.ttf", obtenerFontSize(), true,
				Color.WHITE_ABGR_PACKED_INT);
		fontTimer.load();
		this.getFontManager().loadFonts(fontTimer);
		return fontTimer;
	}

	/** METODO PARA CALCULAR EL TAMANO DE LA FUENTE */

	private int obtenerFontSize() {
		// 25 is the result when none of the rules below change it.
		int size = 25;

		if (administradorPantalla.getDensidad() == 0.75) {
			if (administradorPantalla.tamanoFisicoPantalla == AdministradorPantalla.small) {

			}
		}

		// The rules run in order and later ones overwrite size. A small screen at density 0.75
		// gets 10 and skips the rest. Otherwise a base size comes from the size class and density,
		// then xlarge gets 35 or 37 at density 1 or 2, supersuperlarge gets 60, superlarge gets
		// 55, and an applied scale of exactly 0.3 forces 22.
		if ((administradorPantalla.tamanoFisicoPantalla == AdministradorPantalla.small)
				&& (administradorPantalla.getDensidad() == 0.75f)) {
			size = 10;
		} else {

			if (administradorPantalla.tamanoFisicoPantalla <= AdministradorPantalla.large
					&& administradorPantalla.getDensidad() <= 2) {
				if (administradorPantalla.getDensidad() == 1
						&& administradorPantalla.tamanoFisicoPantalla <= AdministradorPantalla.normal) {
					size = 14;
				} else {
					size = 25;
				}
			} else {
				size = 50;
				if (administradorPantalla.tamanoFisicoPantalla == AdministradorPantalla.table7) {
					size = 30;
				}
			}

			if ((administradorPantalla.tamanoFisicoPantalla == AdministradorPantalla.xlarge)
					&& administradorPantalla.getDensidad() == 1) {
				size = 35;
			} else if ((administradorPantalla.tamanoFisicoPantalla == AdministradorPantalla.xlarge)
					&& administradorPantalla.getDensidad() == 2) {
				size = 37;
			}

			if (administradorPantalla.tamanoFisicoPantalla == AdministradorPantalla.supersuperlarge) {
				size = 60;
			}

			if (administradorPantalla.tamanoFisicoPantalla == AdministradorPantalla.superlarge) {
				size = 55;
			}

			if (administradorPantalla.getEscalaAplicada() == 0.3f) {
				size = 22;
			}

		}

		return size;
	}

	/**
	 * 
	 * ENCARGADA DE MOSTRAR LA CANTIDAD DE MEDALLAS POR MUNDO ENCONTRADO
	 */

	private void cargaTableroMedallas() {
		// Built only on the first call; later calls only rewrite the text. No null check on mundo,
		// so the world row must exist.
		Mundo mundo = obtenerMundo(getIdMundoSeleccionado());
		if (contenedorMedallas == null) {
			// The board is a quarter of the width wide and a fifth of the height tall, centred at
			// x = W/8 and y = H − H/10, which puts it in the top-left corner. For 800x480 it is
			// 200x96, centred at (100, 432).
			float posicionX = administradorPantalla.getCamaraAncho() / 4;
			float posicionY = administradorPantalla.getCamaraAlto()
					- (administradorPantalla.getCamaraAlto() / 5);
			float anchoTablero = administradorPantalla.getCamaraAncho() / 4;
			float altoTablero = administradorPantalla.getCamaraAlto() / 5;
			contenedorMedallas = Util.crearSprite(getTextureManager(), this,
					getVertexBufferObjectManager(), 256, 128, anchoTablero,
					altoTablero, TextureOptions.BILINEAR, "final/tablero2.png");
			scene.attachChild(contenedorMedallas);
			contenedorMedallas.setPosition((posicionX / 2),
					(altoTablero / 2) + posicionY);

			// The medal icon is half the board's height, for example 48 for a 96 board. It sits at
			// x = board width / 3.5, about 57 for a 200 board.
			altoTablero = altoTablero / 2;
			medalla = Util.crearSprite(getTextureManager(), this,
					getVertexBufferObjectManager(), 256, 256, altoTablero,
					altoTablero, TextureOptions.BILINEAR, "medallaOro.png");
			medalla.setPosition(contenedorMedallas.getWidth() / 3.5f,
					contenedorMedallas.getHeight() / 2);
			contenedorMedallas.attachChild(medalla);

		}

		// The counter starts one third of an icon width past the icon's right side: 57.1 + 48 + 16
		// ≈ 121 in the example.
		float espacioDiamanteTexto = medalla.getX() + medalla.getWidth() + (medalla.getWidth()/3);

		crearCantidadMedallasText(espacioDiamanteTexto);

		// Shows the medals earned in this world over the total medals available.
		cantidadMedallasText.setText(mundo.getMedallasPorMundoActual() + " / "
				+ mundo.getMedallasPorMundo());

	}

	/**
	 * 
	 * CANTIDAD DE MEDALLAS TAMBIEN RESUMIDA EN UNA CAJA EN LA PARTE SUPERIOR.
	 */

	private Text crearCantidadMedallasText(float espacioDiamanteTexto) {
		// Built only once; the position argument matters only on that first call. The seven-space
		// placeholder limits the counter to seven characters, such as "12 / 15".
		if (cantidadMedallasText == null) {
			final Font fontComponenteResultados = FontFactory.createFromAsset(
					this.getFontManager(), this.getTextureManager(), 256, 256,
					TextureOptions.BILINEAR, this.getAssets(),
					"font/Blade.ttf", obtenerFontSize(), true,
					Color.WHITE_ABGR_PACKED_INT);
			fontComponenteResultados.load();
			// Its y comes from contenedorDiamantes, which has the same height as
			// contenedorMedallas, so cargaTableroDiamantes must have run first.
			cantidadMedallasText = new Text(espacioDiamanteTexto,
					contenedorDiamantes.getHeight() / 2,
					fontComponenteResultados, "       ",
					this.getVertexBufferObjectManager());
			contenedorMedallas.attachChild(cantidadMedallasText);
			// The font texture was loaded just above; this registers the font with the font
			// manager as well.
			this.getFontManager().loadFonts(fontComponenteResultados);
			return cantidadMedallasText;
		} else {
			cantidadMedallasText.reset();
		}

		return cantidadMedallasText;

	}

	/**
	 * ENCARGADA DE MOSTRAR LA CANTIDAD DE DIAMANTES POR MUNDO ENCONTRADO
	 */

	private void cargaTableroDiamantes() {
		// Built only on the first call, like the medal board, but in the top-right corner.
		Mundo mundo = obtenerMundo(getIdMundoSeleccionado());
		if (contenedorDiamantes == null) {
			// The board is centred at x = 3W/4 + W/8 = 7W/8, so it spans the last quarter of the
			// width. For a width of 800 its centre is 700.
			float posicionX = administradorPantalla.getCamaraAncho()
					- (administradorPantalla.getCamaraAncho() / 4);
			float posicionY = administradorPantalla.getCamaraAlto()
					- (administradorPantalla.getCamaraAlto() / 5);
			float anchoTablero = administradorPantalla.getCamaraAncho() / 4;
			float altoTablero = administradorPantalla.getCamaraAlto() / 5;
			contenedorDiamantes = Util.crearSprite(getTextureManager(), this,
					getVertexBufferObjectManager(), 256, 128, anchoTablero,
					altoTablero, TextureOptions.BILINEAR, "final/tablero2.png");
			scene.attachChild(contenedorDiamantes);
			contenedorDiamantes.setPosition((anchoTablero / 2) + posicionX,
					(altoTablero / 2) + posicionY);

			altoTablero = altoTablero / 2;
			diamante = Util.crearSprite(getTextureManager(), this,
					getVertexBufferObjectManager(), 512, 128, altoTablero,
					altoTablero, TextureOptions.BILINEAR, "final/trofeo.png");
			diamante.setPosition(contenedorDiamantes.getWidth() / 3.5f,
					contenedorDiamantes.getHeight() / 2);
			contenedorDiamantes.attachChild(diamante);

		}

		float espacioDiamanteTexto = diamante.getX() + diamante.getWidth() + (diamante.getWidth()/3);
		
		// A positive aNotificar counts trophies not yet shown to the player. The label starts at
		// the current total minus that count, and notificar then counts up. For example, with 7
		// trophies and aNotificar 2, the label shows 5, then 6 after 1 second, then 7 after 2.5
		// seconds.
		if (mundo.getaNotificar() > 0) {
			int valor = mundo.getDiamantesPorMundoActual()
					- mundo.getaNotificar();

			crearCantidadDiamantesText(espacioDiamanteTexto);

			cantidadDiamantesText.setText(valor + " / "
					+ mundo.getDiamantesPorMundo());

			notificar(mundo, cantidadDiamantesText, diamante);
			// The pending count is cleared in the database at once, before the animation ends, so
			// the next refresh shows the full total.
			notificarMundo(mundo.getIdMundo(), 0);
		} else {
			crearCantidadDiamantesText(espacioDiamanteTexto);

			cantidadDiamantesText
					.setText(mundo.getDiamantesPorMundoActual() + " / "
							+ mundo.getDiamantesPorMundo());
		}

	}

	/**
	 * 
	 * CANTIDAD DE DIAMANTES TAMBIEN RESUMIDA EN UNA CAJA EN LA PARTE SUPERIOR.
	 */

	private Text crearCantidadDiamantesText(float espacioDiamanteTexto) {
		if (cantidadDiamantesText == null) {
			final Font fontComponenteResultados = FontFactory.createFromAsset(
					this.getFontManager(), this.getTextureManager(), 256, 256,
					TextureOptions.BILINEAR, this.getAssets(),
					"font/Blade.ttf", obtenerFontSize(), true,
					Color.WHITE_ABGR_PACKED_INT);
			fontComponenteResultados.load();
			cantidadDiamantesText = new Text(espacioDiamanteTexto,
					contenedorDiamantes.getHeight() / 2,
					fontComponenteResultados, "       ",
					this.getVertexBufferObjectManager());
			contenedorDiamantes.attachChild(cantidadDiamantesText);
			this.getFontManager().loadFonts(fontComponenteResultados);
			return cantidadDiamantesText;
		} else {
			cantidadDiamantesText.reset();
		}

		return cantidadDiamantesText;

	}
	
	private void notificar(final Mundo mundo, final Text cantidadText,
			final Sprite diamante) {
		// suma is the count already shown on the label. Every step adds one to it and plays the
		// sound.
		final int suma = (mundo.getDiamantesPorMundoActual() - mundo
				.getaNotificar());
		// Only the pending counts 1, 2 and 3 schedule steps; any other count schedules none. The
		// steps fire 1, 2.5 and 4 seconds after this call.
		if (mundo.getaNotificar() == 1) {
			TimerHandler timer = new TimerHandler(1, false,
					new ITimerCallback() {
						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {
							cantidadText.setText((suma + 1) + " / "
									+ mundo.getDiamantesPorMundo());
							musicaDiamante.play();
							escalar(diamante);
						}
					});
			scene.registerUpdateHandler(timer);
		}
		if (mundo.getaNotificar() == 2) {
			TimerHandler timer = new TimerHandler(1, false,
					new ITimerCallback() {
						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {
							cantidadText.setText((suma + 1) + " / "
									+ mundo.getDiamantesPorMundo());
							musicaDiamante.play();
							escalar(diamante);
						}
					});
			scene.registerUpdateHandler(timer);
			TimerHandler timer2 = new TimerHandler(2.5f, false,
					new ITimerCallback() {
						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {
							cantidadText.setText((suma + 2) + " / "
									+ mundo.getDiamantesPorMundo());
							musicaDiamante.play();
							escalar(diamante);
						}
					});
			scene.registerUpdateHandler(timer2);
		}
		if (mundo.getaNotificar() == 3) {
			TimerHandler timer = new TimerHandler(1, false,
					new ITimerCallback() {
						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {
							cantidadText.setText((suma + 1) + " / "
									+ mundo.getDiamantesPorMundo());
							musicaDiamante.play();
							escalar(diamante);
						}
					});
			scene.registerUpdateHandler(timer);
			TimerHandler timer2 = new TimerHandler(2.5f, false,
					new ITimerCallback() {
						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {
							cantidadText.setText((suma + 2) + " / "
									+ mundo.getDiamantesPorMundo());
							musicaDiamante.play();
							escalar(diamante);
						}
					});
			scene.registerUpdateHandler(timer2);

			TimerHandler timer3 = new TimerHandler(4, false,
					new ITimerCallback() {
						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {
							cantidadText.setText((suma + 3) + " / "
									+ mundo.getDiamantesPorMundo());
							musicaDiamante.play();
							escalar(diamante);
						}
					});
			scene.registerUpdateHandler(timer3);
		}

	}

	private void escalar(final Sprite sprite) { 
		// A short pulse: the sprite is scaled to 1.3 and returned to 1 after 0.25 seconds.
		sprite.setScale(1.3f);
		TimerHandler timer = new TimerHandler(0.25f, false,
				new ITimerCallback() { 
					@Override 
					public void onTimePassed(TimerHandler pTimerHandler) {
						sprite.setScale(1f);
					}
				});
		scene.registerUpdateHandler(timer);
	}

	/**
	 * 
	 * COLOCA LA MEDALLA CORRESPONDIENTE EN CADA PANTALLA
	 */

	private void colocarMedallaPantalla(Sprite spritePantalla,
			VertexBufferObjectManager vertex, BaseGameActivity base, Pantalla pantalla) {
		// The badge is a square one seventh of the camera height on each side, about 68.6 for a
		// height of 480.
		float alto = administradorPantalla.getCamaraAlto() / 7;
		Sprite medalla = null;

		// 1 is gold, 2 is silver and any other nonzero value is bronze. The medal is centred on
		// the thumbnail's top-right corner (width, height). A new sprite is created on every call,
		// so the one an earlier call attached goes first, with its texture.
		Sprite anterior = (Sprite) spritePantalla.getUserData();
		if (anterior != null) {
			anterior.detachSelf();
			anterior.getTextureRegion().getTexture().unload();
		}
		// A medal value of 0 attaches nothing, and any earlier badge has already been removed
		// above.
		if (pantalla.getMedalla() != 0) {
			if (pantalla.getMedalla() == Constantes.ORO) {
				medalla = Util.crearSprite(getTextureManager(), SelectorPantallas.this,
						getVertexBufferObjectManager(), 256, 256, alto, alto,
						TextureOptions.BILINEAR, "medallaOro.png");
			} else if (pantalla.getMedalla() == Constantes.PLATA) {
				medalla = Util.crearSprite(getTextureManager(), SelectorPantallas.this,
						getVertexBufferObjectManager(), 256, 256, alto, alto,
						TextureOptions.BILINEAR, "medallaPlata.png");
			} else {
				medalla = Util.crearSprite(getTextureManager(), SelectorPantallas.this,
						getVertexBufferObjectManager(), 256, 256, alto, alto,
						TextureOptions.BILINEAR, "medallaBronce.png");
			}
			spritePantalla.attachChild(medalla);
			// Stored as user data so that the next call for this thumbnail can find this badge and
			// remove it.
			spritePantalla.setUserData(medalla);
			medalla.setPosition(spritePantalla.getWidth(),
					spritePantalla.getHeight());

		}
	}

	private void obtenerDiamantes(Pantalla pantalla, AdministradorPantalla administradorPantalla,
			Sprite spritePantalla, int index) {
		// The number of trophies earned in this level, 0 to 3: each flag equal to 1 counts one.
		int diamantes = 0;
		Sprite d1 = null, d2 = null, d3 = null;
		if (pantalla.getDiamante1() == 1) {
			diamantes++;
		}
		if (pantalla.getDiamante2() == 1) {
			diamantes++;
		}
		if (pantalla.getDiamante3() == 1) {
			diamantes++;
		}

		// Uses the same button width as crearBotones, so each trophy icon is one fifth of a
		// thumbnail. For a width of 800 that is 144 / 5 = 28.8.
		final float anchoBtn = (administradorPantalla.getCamaraAncho() * 0.90f) / 5;
		
		// The first call creates all fifteen icons, whatever its index. Later calls find them
		// built and only attach and position them.
		if (diamante1 == null) {
			diamante1 = Util.crearSprite(getTextureManager(), this,
					getVertexBufferObjectManager(), 128, 128, anchoBtn / 5,
					anchoBtn / 5, TextureOptions.BILINEAR, "final/trofeo.png");
			diamante2 = Util.crearSprite(getTextureManager(), this,
					getVertexBufferObjectManager(), 128, 128, anchoBtn / 5,
					anchoBtn / 5, TextureOptions.BILINEAR, "final/trofeo.png");
			diamante3 = Util.crearSprite(getTextureManager(), this,
					getVertexBufferObjectManager(), 128, 128, anchoBtn / 5,
					anchoBtn / 5, TextureOptions.BILINEAR, "final/trofeo.png");
			Log.i("tan","AGREGANDO DIAMANTE****************** 0 " );
		}
		
		if (diamante21 == null) {
			diamante21 = Util.crearSprite(getTextureManager(), this,
					getVertexBufferObjectManager(), 128, 128, anchoBtn / 5,
					anchoBtn / 5, TextureOptions.BILINEAR, "final/trofeo.png");
			diamante22 = Util.crearSprite(getTextureManager(), this,
					getVertexBufferObjectManager(), 128, 128, anchoBtn / 5,
					anchoBtn / 5, TextureOptions.BILINEAR, "final/trofeo.png");
			diamante23 = Util.crearSprite(getTextureManager(), this,
					getVertexBufferObjectManager(), 128, 128, anchoBtn / 5,
					anchoBtn / 5, TextureOptions.BILINEAR, "final/trofeo.png");
			Log.i("tan","AGREGANDO DIAMANTE****************** 1"  );
		}
		
		if (diamante31 == null) {
			diamante31 = Util.crearSprite(getTextureManager(), this,
					getVertexBufferObjectManager(), 128, 128, anchoBtn / 5,
					anchoBtn / 5, TextureOptions.BILINEAR, "final/trofeo.png");
			diamante32 = Util.crearSprite(getTextureManager(), this,
					getVertexBufferObjectManager(), 128, 128, anchoBtn / 5,
					anchoBtn / 5, TextureOptions.BILINEAR, "final/trofeo.png");
			diamante33 = Util.crearSprite(getTextureManager(), this,
					getVertexBufferObjectManager(), 128, 128, anchoBtn / 5,
					anchoBtn / 5, TextureOptions.BILINEAR, "final/trofeo.png");
			Log.i("tan","AGREGANDO DIAMANTE****************** 2 "  );
		}
		
		if (diamante41 == null) {
			diamante41 = Util.crearSprite(getTextureManager(), this,
					getVertexBufferObjectManager(), 128, 128, anchoBtn / 5,
					anchoBtn / 5, TextureOptions.BILINEAR, "final/trofeo.png");
			diamante42 = Util.crearSprite(getTextureManager(), this,
					getVertexBufferObjectManager(), 128, 128, anchoBtn / 5,
					anchoBtn / 5, TextureOptions.BILINEAR, "final/trofeo.png");
			diamante43 = Util.crearSprite(getTextureManager(), this,
					getVertexBufferObjectManager(), 128, 128, anchoBtn / 5,
					anchoBtn / 5, TextureOptions.BILINEAR, "final/trofeo.png");
			Log.i("tan","AGREGANDO DIAMANTE****************** 3 "  );
		}
		
		if (diamante51 == null) {
			diamante51 = Util.crearSprite(getTextureManager(), this,
					getVertexBufferObjectManager(), 128, 128, anchoBtn / 5,
					anchoBtn / 5, TextureOptions.BILINEAR, "final/trofeo.png");
			diamante52 = Util.crearSprite(getTextureManager(), this,
					getVertexBufferObjectManager(), 128, 128, anchoBtn / 5,
					anchoBtn / 5, TextureOptions.BILINEAR, "final/trofeo.png");
			diamante53 = Util.crearSprite(getTextureManager(), this,
					getVertexBufferObjectManager(), 128, 128, anchoBtn / 5,
					anchoBtn / 5, TextureOptions.BILINEAR, "final/trofeo.png");
			Log.i("tan","AGREGANDO DIAMANTE****************** 4"  );
		}
		
		// The index picks the triple that belongs to this thumbnail. An index outside 0 to 4
		// leaves d1, d2 and d3 null.
		if (index == 0) {
			d1 = diamante1;
			d2 = diamante2;
			d3 = diamante3;
		}
		if (index == 1) {
			d1 = diamante21;
			d2 = diamante22;
			d3 = diamante23;
		}
		if (index == 2) {
			d1 = diamante31;
			d2 = diamante32;
			d3 = diamante33;
		}
		if (index == 3) {
			d1 = diamante41;
			d2 = diamante42;
			d3 = diamante43;
		}
		if (index == 4) {
			d1 = diamante51;
			d2 = diamante52;
			d3 = diamante53;
		}
			
		// Icons are attached up to the earned count, and the hasParent checks keep a refresh from
		// attaching the same icon twice. For example, with 2 trophies d1 is attached if needed and
		// then d2. Nothing is detached here, so icons attached earlier stay.
		if (diamantes > 0) {
			if (diamantes == 1 && !d1.hasParent()) {
				spritePantalla.attachChild(d1);

			}
			if (diamantes == 2 && !d2.hasParent()) {
				if (!d1.hasParent()) {
					spritePantalla.attachChild(d1);
				}

				spritePantalla.attachChild(d2);
			}
			if (diamantes == 3 && !d3.hasParent()) {
				if (!d1.hasParent()) {
					spritePantalla.attachChild(d1);
				}
				if (!d2.hasParent()) {
					spritePantalla.attachChild(d2);
				}
				spritePantalla.attachChild(d3);
			}

			// The first icon sits at x = width / 5 and y = 0.7 × height, each next icon one icon
			// width further right. For a 144 thumbnail the icons are at x = 28.8, 57.6 and 86.4,
			// all at y = 100.8.
			float x = spritePantalla.getWidth() / 5;
			float y = (spritePantalla.getHeight() / 5) + spritePantalla.getHeight() / 2;
		
			d1.setPosition(x, y);
			x = d1.getX() + d1.getWidth();
			y = d1.getY();
			d2.setPosition(x, y);
			x = d2.getX() + d2.getWidth();
			y = d2.getY();
			d3.setPosition(x, y);
			
		}
	}

	/**
	 * 
	 * RECUPERO PANTALLAS DE LA BASE DE DATOS
	 */

	private ArrayList<Pantalla> obtenerPantallas(int idMundo) {
		// Returns null until componentesEscena has created the helper, which makes both refresh
		// methods skip their work.
		if (dataBaseHelper != null) {
			return dataBaseHelper.obtenerTodasPantallasPorMundo(baseDatos,
					idMundo);
		}
		return null;
	}

	/**
	 * 
	 * RECUPERO EL MUNDO POR EL ID DE LA BASE DE DATOS.
	 */

	private Mundo obtenerMundo(int idMundo) {
		// Has no null check; it is reached only from the board methods, which run after
		// obtenerPantallas has returned a list.
		return dataBaseHelper.consultarMundoPorId(baseDatos, idMundo);
	}

	/**
	 * 
	 * ACTUALIZA EL VALOR DE NOTIFICACION DEL MUNDO EN LA BASE DE DATOS
	 */

	private void notificarMundo(int idMundo, int noti) {
		// Called with 0 after a notification is scheduled, so that the same pending trophies are
		// not animated again.
		dataBaseHelper.actualizaMundoNoti(baseDatos, idMundo, noti);
	}

	/**
	 * 
	 * REANUDA LA MUSICA Y REFRESCA LOS COMPONENTES.
	 */

	@Override
	protected void onResume() {

		// The music resumes first, then the overlays are refreshed. That refresh is what shows new
		// times, medals and trophies after returning from a level.
		ResourceManager.getInstance().musicPlay();
		refrescarComponentes();

		super.onResume();
	}

	/**
	 * 
	 * PAUSA LA ACTIVY.
	 */

	@Override
	protected void onPause() {
		Log.i("tan", "onPause() Selector Pantallas");
		// Music is paused here only when no level launch is pending.
		if (!blockGo) {
			ResourceManager.getInstance().pauseMusic();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Opened by componentesEscena, so it is closed only if it was opened.
		if (dataBaseHelper != null) {
			dataBaseHelper.close();
		}
		super.onDestroy();
	}

	/**
	 * 
	 * LLAMA LA PANTALLA SELECCIONADA TRAS UN TIMER, BLOQUEANDO LOS LLAMADOS
	 * REPETIDOS MIENTRAS SE ESPERA.
	 */

	private void llamarPantalla(final Class<?> pantalla) {

		// Music is paused on every release, even when a launch is already pending.
		ResourceManager.getInstance().pauseMusic();

		// blockGo lets only the first release within the 0.5 second delay schedule a launch;
		// releases during the wait start nothing.
		if (!blockGo) {

			blockGo = true;

			TimerHandler timer = new TimerHandler(0.5f, false,
					new ITimerCallback() {
						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {
							Intent intent = new Intent(SelectorPantallas.this,
									pantalla);
							// The world id goes to the level screen as a String, the same form
							// this activity reads from its own intent.
							intent.putExtra("idMundo", String
									.valueOf(getIdMundoSeleccionado()));
							// FLAG_ACTIVITY_NO_HISTORY keeps the launched level out of the back
							// stack once the user leaves it.
							intent
									.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
							// Cleared before the activity starts, so another launch is possible
							// when the player returns to this screen.
							blockGo = false;
							SelectorPantallas.this.startActivity(intent);
						}
					});
			scene.registerUpdateHandler(timer);
		}

	}

	/**
	 * 
	 * SETTER Y GETTER PARA LA ESCENA Y LA CAMARA.
	 */

	public Scene getScene() {
		return scene;
	}

	public void setScene(Scene scene) {
		this.scene = scene;
	}

	public Camera getCamera() {
		// Returns whatever setCamera stored, or null.
		return camera;
	}

	public void setCamera(Camera camera) {
		this.camera = camera;
	}

	/**
	 * 
	 * METODOS PARA ESTABLER EL ID DEL MUNDO.
	 */

	public int getIdMundoSeleccionado() {
		return idMundoSeleccionado;
	}

	public void setIdMundoSeleccionado(int idMundoSeleccionado) {
		this.idMundoSeleccionado = idMundoSeleccionado;
	}

	/**
	 * 
	 * AL TOCAR LA ESCENA RESTABLECE LA ESCALA DE LAS MINIATURAS.
	 */

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		// The thumbnails are created one second after the scene exists, so the check prevents a
		// null access from early touches. Resetting to 1 returns a thumbnail left enlarged by
		// ACTION_DOWN to its normal size.
		if (mundoUnoUno != null && mundoUnoDos != null && mundoUnoTres != null
				&& mundoUnoCuatro != null && mundoUnoCinco != null) {
			mundoUnoUno.setScale(1f);
			mundoUnoDos.setScale(1f);
			mundoUnoTres.setScale(1f);
			mundoUnoCuatro.setScale(1f);
			mundoUnoCinco.setScale(1f);
		}

		// Returning false tells the scene this listener did not consume the event.
		return false;
	}

	/**
	 * 
	 * LOGICA PARA EL BOTON ATRAS
	 */

	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {

		boolean keyDown = false;

		// Back finishes this activity and then passes the key to the superclass. Any other key
		// returns false without calling the superclass.
		if (pKeyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			keyDown = super.onKeyDown(pKeyCode, pEvent);
		}

		return keyDown;

	}
}
