/*
 * Runs one motorcycle physics level as an AndEngine activity. A loading scene is shown first, then
 * timers load the RUBE physics scene supplied by a subclass, wire it to the HUD, crash and sound
 * controllers, and hand it to the engine. Loading runs onCreateResources, then onCreateScene, then
 * a 0.1 s timer into cargaEsenaRUBE, then a 1 s timer into cargarMundo, iniciaesena and
 * cargarRubeEnMotor. The first touch starts the clock and frees the rider and bike bodies; later
 * touches act as brake or throttle, and tilting rotates the chassis. A per-frame check ends the
 * level at the goal or on a fall, after which llamarActivityPorChoque freezes the HUD and shows
 * results, while onStop and onDestroy release the shared fields.
 */
package com.game.extreme.motorcycle.screen;

import android.app.ActivityManager;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.KeyEvent;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.game.extreme.motorcycle.control.imp.MotorcycleControlActividadImp;
import com.game.extreme.motorcycle.control.imp.MotorcycleControlCargandoEsenaSimpleImp;
import com.game.extreme.motorcycle.control.imp.MotorcycleControlChoqueImp;
import com.game.extreme.motorcycle.control.imp.MotorcycleControlDiamantesImp;
import com.game.extreme.motorcycle.control.imp.MotorcycleControlFinPartidaImp;
import com.game.extreme.motorcycle.control.imp.MotorcycleControlMusicaPantallaImp;
import com.game.extreme.motorcycle.control.imp.MotorcycleControlParallaxImp;
import com.game.extreme.motorcycle.control.imp.MotorcycleControlReiniciarImp;
import com.game.extreme.motorcycle.control.imp.MotorcycleControlRelojDerechaImp;
import com.game.extreme.motorcycle.control.imp.MotorcycleControlResultadosImp;
import com.game.extreme.motorcycle.control.imp.MotorcycleControlRotate;
import com.game.extreme.motorcycle.control.imp.MotorcycleControlSangreImp;
import com.game.extreme.motorcycle.control.imp.MotorcycleControlVeloPedalesImp;
import com.game.extreme.motorcycle.control.imp.MotorcycleControlVidaImp;
import com.game.extreme.motorcycle.persistencia.DataBaseHelper;
import com.game.extreme.motorcycle.rube.RubeScene;
import com.game.extreme.motorcycle.util.AdministradorPantalla;
import com.game.extreme.motorcycle.util.AdmobInterstitial;
import com.game.extreme.motorcycle.util.Constantes;
import com.game.extreme.motorcycle.util.Util;

import java.io.IOException;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.input.sensor.orientation.IOrientationListener;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.debug.Debug;

import raycasting.RayCasting;

import rube.parse.Parse2;

import test.ResourceManagerWorld;

/**
 * Subclasses supply the level. cargadoRecursosCompleto runs before the load timer starts.
 * cargarMundo must leave rubeScene assigned, because iniciaesena reads it right after.
 * getIdPantallaActual identifies the level to the diamond, activity and end-of-game controllers.
 * liberarRecursos runs first in onStop. impExtra is an optional hook called once the physics scene
 * is live.
 */
public abstract class Mundo extends SimpleBaseGameActivity 
implements IOnSceneTouchListener  ,IOnAreaTouchListener  ,IAccelerationListener,IOrientationListener{
	/**
	 * Opened in onCreateResources before the controllers, because mcFinPartidaImp takes both the
	 * helper and the writable database, and the diamond check later receives them too.
	 */
	protected DataBaseHelper _dataBaseHelper = null;
	protected SQLiteDatabase baseDatos = null;

	protected AdministradorPantalla adminPantalla;
 
	/**
	 * This class never assigns these atlases; onStop unloads and clears whichever of them are
	 * non-null.
	 */
	protected BuildableBitmapTextureAtlas atlasMoto;
	protected BuildableBitmapTextureAtlas atlasPartesPantalla;
	

	/**
	 * scene first holds the loading scene; iniciaesena then points it at rubeScene. Timers
	 * registered before that switch stay on the loading scene.
	 */
	protected RubeScene rubeScene;
	protected Scene scene;
	
	protected Sprite llanta;	 
	protected Sprite zoom2;
	protected Sprite img_meta;
	protected Sprite img_tronco;
	protected Sprite cabeza;
	protected Sprite cabezaDesmontada;
	

	protected Body body_terrain;
	protected Body llantaDelantera;
	protected Body llantaTrasera;
	
	protected Body bodyChasis;
	protected Body bodyCabezaPerdida;
	protected Body bodyCabeza;
	protected Body bodyTronco;
	
	protected Fixture  fixtureTerrain;
	
	protected Entity img_chasis;
	
	protected MotorcycleControlActividadImp  mcActividadImp;
	protected MotorcycleControlChoqueImp  motorcycleControlChoqueImp;
	protected MotorcycleControlVeloPedalesImp mcPedalesImp;
	protected MotorcycleControlRotate mmcRotacion; 
	protected MotorcycleControlVidaImp mcVidasImp;
	protected MotorcycleControlRelojDerechaImp mcReloImp;
	protected MotorcycleControlFinPartidaImp mcFinPartidaImp;
	protected MotorcycleControlCargandoEsenaSimpleImp motorcycleControlCargandoEsenaSimpleImp;
	protected MotorcycleControlParallaxImp motorcycleControlParallaxImp;
	protected MotorcycleControlDiamantesImp mcDiamantesImp;
	protected MotorcycleControlReiniciarImp mcReiniciar;
	protected MotorcycleControlResultadosImp mcResultadosImp;
	protected MotorcycleControlSangreImp mcSangreImp;
	protected MotorcycleControlMusicaPantallaImp mcMusicaPantallaImp;
	/**
	 * This class leaves parse null, yet iniciaesena calls setRayCasting and init on it, so it must
	 * be assigned before that method runs.
	 */
	protected Parse2 parse = null;
	/**
	 * Created late in iniciaesena and set to null in onStop, which is why onAccelerationChanged
	 * checks it for null.
	 */
	protected RayCasting rayCasting;

	/**
	 * isLoad gates the screen music in cargarRubeEnMotor and is cleared by onPause; isMusica is
	 * handed to the activity controller; isPause is only set here.
	 */
	protected boolean isLoad = true;
	protected boolean isMusica = true;
	protected boolean isPause = false;
	
	protected AdmobInterstitial admobInterstitial = new AdmobInterstitial();
	/**
	 * Passed to the activity controller in iniciaesena; null unless assigned before then. idMundo
	 * stays -1 until onCreateScene parses the intent extra.
	 */
	protected Class<?> pantallaJuego = null;
	private int idMundo = -1;
	
	@Override
	public EngineOptions onCreateEngineOptions() {
		// Created here rather than in onCreateResources because the engine options need its camera
		// width, height and zoom camera.
		adminPantalla = new AdministradorPantalla(this,true,true);
		// Full screen, fixed landscape; the ratio policy keeps the camera's aspect ratio on any
		// display size.
		final EngineOptions eo = new EngineOptions(true,
				ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(
						adminPantalla.getCamaraAncho(),
						adminPantalla.getCamaraAlto()),
						adminPantalla.getZoomCamera());
		// Without these flags AndEngine does not set up its music and sound managers, so later
		// sound loading would fail.
		eo.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);
		return eo;

	}

	@Override
	protected void onCreateResources() throws IOException {	
		
		_dataBaseHelper = new DataBaseHelper(this);
		_dataBaseHelper.setPermitirLog(false);	
		baseDatos = _dataBaseHelper.getWritableDatabase();	
		// Affects every later createFromAsset call, so "dust.png" in iniciaesena resolves under
		// gfx/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		motorcycleControlCargandoEsenaSimpleImp = new MotorcycleControlCargandoEsenaSimpleImp();		
		mmcRotacion = new MotorcycleControlRotate();		
		mcPedalesImp = new MotorcycleControlVeloPedalesImp(adminPantalla,this.getVertexBufferObjectManager());
		mcReloImp = new MotorcycleControlRelojDerechaImp();
		mcFinPartidaImp = new MotorcycleControlFinPartidaImp(_dataBaseHelper,baseDatos,this);
		motorcycleControlParallaxImp = new MotorcycleControlParallaxImp();
		mcDiamantesImp = new MotorcycleControlDiamantesImp();
		mcReiniciar = new  MotorcycleControlReiniciarImp();
		mcVidasImp = new MotorcycleControlVidaImp();
		adminPantalla.setAssetManager(this.getAssets());
		mcResultadosImp = new MotorcycleControlResultadosImp();
		mcSangreImp = new MotorcycleControlSangreImp();
		mcSangreImp.cargaImagenes(adminPantalla,this);
		// Created without dependencies; iniciaesena hands it the other controllers and rider parts
		// through cargaDependencias once the physics scene exists.
		motorcycleControlChoqueImp = new MotorcycleControlChoqueImp();
		
		
	}

	@Override
	protected Scene onCreateScene() {	
		this.mEngine.registerUpdateHandler(new FPSLogger());
		// The extra must be a String holding an integer. A missing extras bundle or non-numeric
		// text throws here, before any scene is built.
		idMundo =  Integer.parseInt((String) this.getIntent().getExtras().getSerializable("idMundo"));
		this.scene = new Scene();
		// Black with zero alpha.
		this.scene.getBackground().setColor(0, 0, 0,0);
		
		this.scene.attachChild(motorcycleControlCargandoEsenaSimpleImp.cargarEngrane(this,adminPantalla,this.getVertexBufferObjectManager()));
		this.scene.attachChild(motorcycleControlCargandoEsenaSimpleImp.cargarTexto(this,adminPantalla,this.getVertexBufferObjectManager()));
		Log.i("tan", "UNO");
		// The 0.1 s one-shot delay lets this loading scene be returned and drawn before the heavy
		// load starts. An IOException is only printed, which leaves the loading scene on screen.
		// 25 and 55 are the maximum speed and torque passed on to the pedal controller.
		final TimerHandler timer = new TimerHandler(0.1f, false, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				try {
					Log.i("tan", "DOS");
					cargaEsenaRUBE(25, 55);
				} catch (IOException e) {				
					e.printStackTrace();
				}
			}
		});
		this.scene.registerUpdateHandler(timer);
	
		return this.scene;
	}	
	protected abstract int getIdPantallaActual() throws IOException ;
	public abstract void cargarMundo();
	protected abstract void cargadoRecursosCompleto() throws IOException ;
	
	/**
	 * Resource loading runs at once, on the update thread. The physics scene is then built one
	 * second later, in a fixed order: cargarMundo must create rubeScene before iniciaesena reads
	 * it, and the engine is switched to rubeScene only after the wiring is finished.
	 */
	protected void cargaEsenaRUBE(float velocidadMaxima, float torque) throws IOException{	
		Log.i("tan", "CUATRO");
		this.cargadoRecursosCompleto();
		final TimerHandler timer = new TimerHandler(1f, false, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {				
				cargarMundo();
				iniciaesena(velocidadMaxima,torque);
				cargarRubeEnMotor();	
			}			
		});
		this.scene.registerUpdateHandler(timer);	
	}	
	
	protected abstract void liberarRecursos() throws IOException ;

	protected void impExtra(){}
	
	/**
	 * Looks up the named bodies and images from the RUBE file, then attaches every controller to
	 * them. A name missing from the file leaves its field unusable for the later calls that depend
	 * on it.
	 */
	private void iniciaesena(float velocidadMaxima, float torque) {
		Log.i("tan", "SEIS");
		this.rubeScene.setOnSceneTouchListener(this);
		this.rubeScene.setOnAreaTouchListener(this);
		// From here scene and rubeScene are the same object, so later handlers registered through
		// scene run on the physics scene.
		this.scene = this.rubeScene;	
		this.llantaDelantera  = this.rubeScene.rubeDef.getBodyByName("body_llantaDelantera");	
		this.llantaTrasera = this.rubeScene.rubeDef.getBodyByName("body_llantaTrasera");
		IEntity entidad =  this.rubeScene.rubeDef.getImageByName("caja");
		this.img_meta =  (Sprite) this.rubeScene.rubeDef.getImageByName("img_meta");
		img_chasis =  (Entity) this.rubeScene.rubeDef.getImageByName("img_chasis");	
		// The camera follows the chassis image at the zoom derived from the screen scale.
		adminPantalla.getZoomCamera().setChaseEntity(img_chasis);
		
		adminPantalla.getZoomCamera().setZoomFactor(adminPantalla.getEscalaAplicada());
	
		this.img_tronco = (Sprite) this.rubeScene.rubeDef.getImageByName("img_tronco");	
		this.cabezaDesmontada =  (Sprite) this.rubeScene.rubeDef.getImageByName("img_cabeza_perdida");
		// The detached head stays hidden until a crash.
		this.cabezaDesmontada.setVisible(false);
		this.bodyChasis =  this.rubeScene.rubeDef.getBodyByName("body_chasis");
		this.bodyCabezaPerdida = this.rubeScene.rubeDef.getBodyByName("body_cabeza_perdida");
		this.bodyCabeza = this.rubeScene.rubeDef.getBodyByName("body_cabeza");
		this.zoom2 =  (Sprite) this.rubeScene.rubeDef.getImageByName("zoom2");
		this.bodyTronco = this.rubeScene.rubeDef.getBodyByName("body_tronco");
		this.cabeza =  (Sprite) this.rubeScene.rubeDef.getImageByName("img_cabeza");
		this.fixtureTerrain = this.rubeScene.rubeDef.getFixtureByName("fixture1");
		this.body_terrain = this.rubeScene.rubeDef.getBodyByName("body_parte_colision1");	
		this.llanta = 	 (Sprite) this.rubeScene.rubeDef.getImageByName("img_llantaDelantera");
		// accelerar receives the negated limits and frenar the positive ones. With the values from
		// onCreateScene that is -25 and -55 for accelerating, and 25 and 55 for braking.
		this.mcPedalesImp.accelerar(rubeScene,bodyChasis,this.llantaTrasera,this.llantaDelantera,this,-velocidadMaxima,-torque);
		this.mcPedalesImp.frenar(this.llantaTrasera,this.llantaDelantera,this,velocidadMaxima,torque);
		
		// The goal and fall check starts one second after the scene is wired.
		final TimerHandler timer = new TimerHandler(1f, false, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
		 
				verificarMetaYCaida();
			}
			
		});
		this.scene.registerUpdateHandler(timer);
		
		// Enabled after bodyChasis is set, because each acceleration callback may rotate it.
		// rayCasting is only created further down, hence the null check in onAccelerationChanged.
		this.enableAccelerationSensor(this);
		this.enableOrientationSensor(this);
		this.mcReloImp.crearCronometro(rubeScene,this.getVertexBufferObjectManager()
				,bodyChasis,entidad,getFontManager(),getTextureManager(),adminPantalla,getAssets());
		// If getIdPantallaActual throws, the exception is only printed, mcActividadImp stays unset
		// and loading continues.
		try {
			this.mcActividadImp =  new MotorcycleControlActividadImp(scene,this
					,1,pantallaJuego,idMundo,getIdPantallaActual(),isMusica,mcMusicaPantallaImp);
		} catch (IOException e1) {		
			e1.printStackTrace();
		}	
		try {
			 this.mcDiamantesImp.cargaSpriteDiamante(img_chasis,getIdPantallaActual());
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// Must run before crearBoton, which receives the diamond box sprite that this call
		// creates.
		this.mcDiamantesImp.colocarCajaDiamantes(rubeScene,adminPantalla,this.getVertexBufferObjectManager()
				,this,bodyChasis,mcMusicaPantallaImp);
		this.mcDiamantesImp.activarVerificacionDiamantes(rubeScene,_dataBaseHelper,baseDatos);
		this.mcReiniciar.crearBoton(this,rubeScene,this.getVertexBufferObjectManager(),adminPantalla
				,this.mcActividadImp,this.bodyChasis,this.mcDiamantesImp.getSpriteCajaDiamantes());
			
		this.mcVidasImp.colocarCajaVidas(rubeScene, this.adminPantalla, this.getVertexBufferObjectManager()
				,this, this.bodyChasis);
		this.mcResultadosImp.cargarFondos(adminPantalla,this,this.getVertexBufferObjectManager(),this.mcActividadImp);
		// rubeScene is passed in two parameter slots; the rider bodies and sprites given here are
		// what the crash controller detaches.
		motorcycleControlChoqueImp.cargaDependencias(this.mmcRotacion,this.mcPedalesImp,this.mcReloImp,
		 this.mcDiamantesImp,this.mcVidasImp,this.mcResultadosImp,this.mcFinPartidaImp,this.mcSangreImp,
		this.adminPantalla,this.rubeScene,this.rubeScene,this.bodyTronco,this.bodyCabezaPerdida,this.bodyCabeza,
		this.cabeza,this.img_tronco,this.cabezaDesmontada,this.mcMusicaPantallaImp
		);
		
		 
		motorcycleControlChoqueImp.cargarImagenesChoque();	        
	    this.motorcycleControlChoqueImp.esperaDeCarga();	   
	    // Casts against the Box2D world of the RUBE scene and its terrain fixture. The ray caster
	    // reports to the crash controller and is switched on by setRunning(true) on the first
	    // touch.
	    rayCasting = new RayCasting(rubeScene, this.getVertexBufferObjectManager(), adminPantalla,
	    		this.bodyCabeza,this.bodyChasis,this.rubeScene.rubeDef.worldProvider.getWorld(),
	    		this.fixtureTerrain,this.mEngine);	    
	    rayCasting.createRayCast(motorcycleControlChoqueImp);
	    parse.setRayCasting(rayCasting);
	    
		// A 128×128 atlas for the dust image. The builder uses no border or source spacing and one
		// pixel of padding. A build failure is only logged, and the level goes on.
		final BuildableBitmapTextureAtlas atlas = new BuildableBitmapTextureAtlas(getTextureManager(), 128,128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, this, "dust.png");
		try {
			atlas.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 1));
			atlas.load();
		} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e1) {
			Debug.e(e1);
		}
		 
		 
		
		// Runs last, after parse has been given the ray caster.
		this.parse.init();
    	
	}
	
	/**
	 * Replaces the loading scene with the physics scene, then runs the subclass hook. Screen music
	 * starts only if onPause has not happened during loading. The memory class is in megabytes.
	 */
	private void cargarRubeEnMotor(){	
		getEngine().setScene(this.rubeScene);
		this.impExtra();
		 if(this.isLoad)
			 ResourceManagerWorld.getInstance().playMusicaPantalla();
			 
		 
		 ActivityManager am = (ActivityManager)this.getSystemService( ACTIVITY_SERVICE );
		 int  memoryClass = am.getMemoryClass();
		 Log.i("tan", "memoryClass:"+ Integer.toString(memoryClass));
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) { 
		// Every touch passes through here, but only the first one starts the clock.
		this.validarPonerMarchaReloj();
		if(!motorcycleControlChoqueImp.isChoque()){
			// Touches on the left half of the camera brake, on the right half accelerate
			float mitad =Util.getcamaraEscaladaMitad(this.adminPantalla,this.bodyChasis);
			// Example: if the half-width is 400, a touch at x 250 brakes and one at x 600
			// accelerates.
			if(mitad > pSceneTouchEvent.getX()){
				// Only DOWN and UP are handled. A finger sliding across the midpoint keeps
				// whichever pedal it started on until it lifts.
				switch (pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:
						ResourceManagerWorld.getInstance().pausarMusicaMotoDetenida();
						ResourceManagerWorld.getInstance().musicaMotoAcceleradaPlay();
						this.mcPedalesImp.setPermiteFrenado(true);
						this.mcPedalesImp.setPermiteAcelerar(false);
						break;
					case TouchEvent.ACTION_UP:
						ResourceManagerWorld.getInstance().musicaMotoDetenidaPlay();
						ResourceManagerWorld.getInstance().pausarMusicaMotoAccelerada();
						this.mcPedalesImp.setPermiteFrenado(false);
						this.mcPedalesImp.setPermiteAcelerar(false);
						break;
				}
			}else{
				switch (pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:
						ResourceManagerWorld.getInstance().pausarMusicaMotoDetenida();
						ResourceManagerWorld.getInstance().musicaMotoAcceleradaPlay();
						this.mcPedalesImp.setPermiteFrenado(false);
						this.mcPedalesImp.setPermiteAcelerar(true);
						break;
					case TouchEvent.ACTION_UP:
						this.mcPedalesImp.setPermiteFrenado(false);
						this.mcPedalesImp.setPermiteAcelerar(false);
						ResourceManagerWorld.getInstance().musicaMotoDetenidaPlay();
						ResourceManagerWorld.getInstance().pausarMusicaMotoAccelerada();
						break;
				}
			}
		}	 
		// Returning false leaves the touch unconsumed.
		return false;
	}

	/**
	 * Runs once: the isInicioReloj flag turns later calls into no-ops, and synchronized keeps two
	 * touches from both passing the check. The clock goes on screen and starts, the idle engine
	 * sound plays, ray casting runs, and activarMoto waits for the first second.
	 */
	private synchronized void validarPonerMarchaReloj(){
		if(!this.mcReloImp.isInicioReloj){
			this.mcReloImp.isInicioReloj = true;
			this.mcReloImp.agregarEsena(rubeScene,0.1f);	
			this.mcReloImp.iniciarCronometro();
			ResourceManagerWorld.getInstance().musicaMotoDetenidaPlay();
			this.rayCasting.setRunning(true);
			this.activarMoto();
		}
	}    
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Area touches are registered in iniciaesena but ignored; all control goes through
		// onSceneTouchEvent.
		return false;
	}	
	
	@Override
	public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) {
		 
		
	}
	
	@Override
	public void onAccelerationChanged(AccelerationData pAccelerationData) {
		if(this.rayCasting!=null)
			this.rayCasting.changePosition();	
		
		// Only tilts strictly between 4 and 7 in either direction act. For example, x 5 rotates
		// left with -60, x -5 rotates right with 60, and x 3 or 8 does nothing. A rotation is
		// skipped while its timer flag is set; llamarActivityPorChoque sets both flags, which ends
		// tilt control after the level is over.
		if(pAccelerationData.getX() > 4  && pAccelerationData.getX() < 7){
			if(!this.mmcRotacion.isTimerIzquierda())
				this.mmcRotacion.rotarIzquierda(this.bodyChasis,rubeScene,-60f,0.1f);		
		}
		if(pAccelerationData.getX() < -4 && pAccelerationData.getX() > -7){
			if(!this.mmcRotacion.isTimerDerecha())
				this.mmcRotacion.rotarDerecha(this.bodyChasis,rubeScene,60f,0.1f);
		}
		
	}
	
	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		// Only logs; key handling stays with the base activity.
		Log.i("tan", "onKeyDown() Mundo 1");
		return super.onKeyDown(pKeyCode, pEvent);
	}
	
	@Override
	public void onResume() {	
		Log.i("tan", "onResume() 1");		
		super.onResume();
	
	}
	
	@Override
	protected void onPause() {
		Log.i("tan", "onPause() Mundo");
		 // Clearing isLoad keeps a load that finishes while paused from starting the screen music.
		 this.isLoad = false;
		 this.isPause = true;
		 ResourceManagerWorld.getInstance().pausarMusicaPantalla();
		 ResourceManagerWorld.getInstance().pausarMusicaMotoAccelerada();
		 ResourceManagerWorld.getInstance().pausarMusicaMotoDetenida();
		
		 
		super.onPause();
	}
	
	@Override
	public void onStop() {
		// liberarRecursos runs before the atlases and scene it may rely on are cleared. Any
		// exception stops the remaining releases, but finish and super.onStop still run.
		try{
			Log.i("tan", "liberando1");		 
		 this.liberarRecursos();
		
		if(this.atlasMoto!=null){
			this.atlasMoto.unload();
			this.atlasMoto.clearTextureAtlasSources();
			this.atlasMoto = null;
		}		
		if(this.atlasPartesPantalla!=null){
			this.atlasPartesPantalla.unload();
			this.atlasPartesPantalla.clearTextureAtlasSources();
			this.atlasPartesPantalla = null;
		}
		// Depending on how far loading got, scene is either the loading scene or rubeScene.
		if(this.scene!=null){
			this.scene.clearChildScene();
			this.scene.clearUpdateHandlers();
			this.scene.clearEntityModifiers();
			this.scene.clearTouchAreas();
			this.scene = null;
		}		
		this.mmcRotacion = null;
		this.mcPedalesImp = null;
		this.mcReloImp = null;
		this.mcFinPartidaImp = null;	
		this.motorcycleControlCargandoEsenaSimpleImp = null;
		// The parallax textures are cleaned before the reference is dropped.
		this.motorcycleControlParallaxImp.cleanTextures();
		this.motorcycleControlParallaxImp = null;
		this.mcDiamantesImp = null;	
		this.mcReiniciar = null;
		this.mcVidasImp =null;		
		this.mcResultadosImp = null;
		this.mcActividadImp = null;
		this.mcSangreImp = null;
		this.motorcycleControlChoqueImp =  null; 
		this.mcMusicaPantallaImp = null;
		this.rayCasting = null;
		this.fixtureTerrain = null;
		this.parse = null;
		this.bodyChasis = null;
		this.bodyCabezaPerdida = null;
		this.bodyCabeza = null;
		this.bodyTronco = null;
		this.llantaTrasera = null;
		this.llantaDelantera = null;
		this.body_terrain = null;
		this.llanta = null;
		this.zoom2 = null;
		this.img_meta = null; 
		this.img_tronco = null;
		this.cabeza = null;
		this.cabezaDesmontada = null;
		this.img_chasis = null;
		this.admobInterstitial = null;
		this.pantallaJuego = null;
		this.admobInterstitial = null;	
	
		 this.baseDatos = null;
		this.adminPantalla = null;
	}
	catch(Exception e){
		e.printStackTrace();
	}
		// The level is released above and cannot go on, so it closes, as a NO_HISTORY level
		// does when it is left.
		finish();
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		Log.i("tan", "onDestroy() Mundo 1");
		// The RUBE lookup maps are cleared before the world is disposed. After dispose, no Body
		// from this world may be touched.
		// Skipped when the activity goes before its level has loaded.
		if(this.rubeScene!=null){
		rubeScene.rubeDef.primitives.bodies.clear();
		rubeScene.rubeDef.primitives.joints.clear();
		rubeScene.rubeDef.primitives.images.clear();
		rubeScene.rubeDef.indexes.m_bodyToIndexMap.clear();
		rubeScene.rubeDef.indexes.m_indexToBodyMap.clear();
		rubeScene.rubeDef.indexes.m_jointToIndexMap.clear();
		rubeScene.rubeDef.names.m_bodyToNameMap.clear();
		rubeScene.rubeDef.names.m_fixtureToNameMap.clear();
		rubeScene.rubeDef.names.m_imageToNameMap.clear();
		rubeScene.rubeDef.names.m_jointToNameMap.clear();
		rubeScene.rubeDef.customs.m_bodiesWithRubeDefDataCustomProperties.clear();
		rubeScene.rubeDef.customs.m_fixturesWithRubeDefDataCustomProperties.clear();
		rubeScene.rubeDef.customs.m_imagesWithRubeDefDataCustomProperties.clear();
		rubeScene.rubeDef.customs.m_jointsWithRubeDefDataCustomProperties.clear();
		rubeScene.rubeDef.mBodyToEntitiesMap.clear();
		rubeScene.rubeDef.mEntityToDef.clear();
		rubeScene.rubeDef.worldProvider.dispose();
		rubeScene.loader.mRubeParser.mParserBodies = null;
		rubeScene.loader.mRubeParser.mParserBodyDef = null;
        rubeScene.loader.mRubeParser.mParserFixtureDef = null;
        rubeScene.loader.mRubeParser.mParserFixtures = null;
        rubeScene.loader.mRubeParser.mParserImageDef = null;
        rubeScene.loader.mRubeParser.mParserImages = null;
        rubeScene.loader.mRubeParser.mParserBodies = null;
        rubeScene.loader.mRubeParser.mParserJointDef = null;
        rubeScene.loader.mRubeParser.mParserJoints = null;
		}
		 
		Util.cleanScene(scene, rubeScene);
		// rubeScene is cleared and dropped last, after Util.cleanScene has been given it.
		if(this.rubeScene!=null){
			this.rubeScene.clearChildScene();
			this.rubeScene.clearUpdateHandlers();
			this.rubeScene.clearEntityModifiers();
			this.rubeScene.clearTouchAreas();
			this.rubeScene = null;
		}
		Log.i("tan", "onDestroy() Mundo 2");
		super.onDestroy();
	}
	
	/**
	 * The clock text is parsed as an integer, so "37" gives 37. The medal stays 0 if
	 * getIdPantallaActual throws, and the total goes back out as text, "37".
	 */
	private synchronized void finalizarPantalla(float segundos){
		int  tiempoTotal = Integer.parseInt(this.mcReloImp.finalizarTiempo());
		int medalla = 0;
		try {
			medalla = this.mcFinPartidaImp.finalizarPantalla(tiempoTotal,this.getIdPantallaActual(),this.mcDiamantesImp);
		} catch (IOException e) {
			Log.i("tan", "ERROR finalizarPantalla");
			e.printStackTrace();
		}
		this.llamarActivityPorChoque(segundos,medalla,tiempoTotal+"");
	}

	/**
	 * Ends the run in a fixed order. The camera stops adjusting its chase, then moves to the
	 * trunk. Results are shown, and the HUD controllers follow the trunk body. Pedals, lives and
	 * diamonds are unregistered and then hidden. The clock pauses and fades, tilt rotation is
	 * blocked, and the engine sounds stop. The synchronized modifier keeps the goal and fall paths
	 * from running it at the same time.
	 */
	public synchronized void llamarActivityPorChoque(float milisegundos,int medalla,String tiempoTotal){
		// Must be cleared before cambiarChanceCamara retargets the camera to the trunk.
		this.adminPantalla.getZoomCamera().modificarChasePosicion = false;
		this.mcFinPartidaImp.cambiarChanceCamara(this.adminPantalla,img_tronco);
		this.mcResultadosImp.mostrar(this.scene, this.adminPantalla,this.img_tronco,this.mcMusicaPantallaImp
				,medalla,tiempoTotal,this.mcDiamantesImp.cantidadDiamantesActual
				,this.mcFinPartidaImp.getCantidadGolpes());
		this.mcReloImp.setBodyChase(this.bodyTronco);
		this.mcPedalesImp.setBodyChase(this.bodyTronco);
		this.mcDiamantesImp.setBodyChase(this.bodyTronco);
		this.mcVidasImp.setBodyChase(this.bodyTronco);
		this.mcPedalesImp.unregister(scene);	
		this.mcPedalesImp.oculparPedales();
		this.mcVidasImp.unregister(scene);
		this.mcVidasImp.oculparVidas();
		this.mcDiamantesImp.unregister(scene);
		this.mcDiamantesImp.oculparCaja(scene);
		this.mcReloImp.pausarTiempoActual();
		this.mcReloImp.cambiarCanalAlfa();
		// Setting both timer flags makes onAccelerationChanged skip every rotation from now on.
		this.mmcRotacion.setTimerDerecha(true);
		this.mmcRotacion.setTimerIzquierda(true);	
		ResourceManagerWorld.getInstance().pausarMusicaMotoAccelerada();
		ResourceManagerWorld.getInstance().pausarMusicaMotoDetenida();
		this.cargaCompletaLista();
		Log.i("tan", "FIN llamarActivityPorChoque");
	}

	private void cargaCompletaLista() {
		final TimerHandler time = new TimerHandler(1f, false, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
			}
		});
		this.scene.registerUpdateHandler(time);
	}
	
	/**
	 * Registers a handler that runs on every frame of the physics scene. Both branches are guarded
	 * by the clock's final state.
	 */
	private void verificarMetaYCaida() {
		  final IUpdateHandler verificacionHandler = new IUpdateHandler() {
				@Override
				public void reset() { }
				@Override
				public void onUpdate(float pSecondsElapsed){						
						 // Falling below y = -500 ends the level with medal 4 and the current
						 // clock value, once, like the goal check below.
						 if(Mundo.this.bodyChasis.getPosition().y < -500f && !Mundo.this.mcReloImp.isFinal()){
							 Mundo.this.llamarActivityPorChoque(0.1f,Constantes.SIN_MEDALLA,Mundo.this.mcReloImp.finalizarTiempo());	              
			   			 }
						 // The goal is reached when the goal sprite overlaps the front-wheel
						 // sprite, not the chassis.
						 if(Mundo.this.img_meta.collidesWith(Mundo.this.llanta) && !Mundo.this.mcReloImp.isFinal()){
							 // Setting the crash flag first makes onSceneTouchEvent ignore pedal
							 // touches from now on.
							 Mundo.this.motorcycleControlChoqueImp.setChoque(true);	
							 Mundo.this.finalizarPantalla(2.0f);
						 }		 								
					}
			};
			scene.registerUpdateHandler(verificacionHandler);		
	}
	
	/**
	 * Makes every body sharing the given RUBE name dynamic; an empty result changes nothing.
	 */
	protected void ignorar(String bodies) {
		Body[] cuerpos =this.rubeScene.rubeDef.getBodiesByName(bodies);
		for (Body b : cuerpos) {
			b.setType(BodyDef.BodyType.DynamicBody);
		}
	}
	
	/**
	 * Registers a timer that repeats every 0.25 s. Example: while the clock text reads "0" nothing
	 * happens; once it reads "1" or more, each tick calls activarMotoBody. Setting a type a body
	 * already has leaves the body as it is.
	 */
	protected void activarMoto(){
		final TimerHandler timer = new TimerHandler(0.25f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				if(Integer.parseInt(Mundo.this.mcReloImp.obtenerTiempoActual())>=1){
					activarMotoBody();
				}
			}	
			
		});
		this.scene.registerUpdateHandler(timer);
		
	}
	
	// Makes the rider and motorcycle bodies dynamic so physics takes over
	private void activarMotoBody(){
		// Each of these fifteen names must exist in the loaded RUBE scene, since every result is
		// used without a check.
		Body body_cabeza = this.rubeScene.rubeDef.getBodyByName("body_cabeza");
		Body  body_tronco =this.rubeScene.rubeDef.getBodyByName("body_tronco");
		Body body_anteBrazo_derecho = this.rubeScene.rubeDef.getBodyByName("body_anteBrazo_derecho");
		Body body_anteBrazo_izquierdo = this.rubeScene.rubeDef.getBodyByName("body_anteBrazo_izquierdo");
		Body body_brazo_izquierdo = this.rubeScene.rubeDef.getBodyByName("body_brazo_izquierdo");
		Body body_brazo_derecho = this.rubeScene.rubeDef.getBodyByName("body_brazo_derecho");
		Body body_muslo_izquierdo = this.rubeScene.rubeDef.getBodyByName("body_muslo_izquierdo");
		Body body_muslo_derecho = this.rubeScene.rubeDef.getBodyByName("body_muslo_derecho");
		Body body_chasis = this.rubeScene.rubeDef.getBodyByName("body_chasis");
		Body body_barraTrasera = this.rubeScene.rubeDef.getBodyByName("body_barraTrasera");
		Body   body_llantaTrasera = this.rubeScene.rubeDef.getBodyByName("body_llantaTrasera");
		Body   body_llantaDelantera= this.rubeScene.rubeDef.getBodyByName("body_llantaDelantera");
		Body body_cuadroDelantero= this.rubeScene.rubeDef.getBodyByName("body_cuadroDelantero");
		Body body_bota_izquierda= this.rubeScene.rubeDef.getBodyByName("body_bota_izquierda");
		Body body_bota_derecha= this.rubeScene.rubeDef.getBodyByName("body_bota_derecha");
		body_cabeza.setType(BodyDef.BodyType.DynamicBody);
		body_tronco.setType(BodyDef.BodyType.DynamicBody);
		body_anteBrazo_derecho.setType(BodyDef.BodyType.DynamicBody);
		body_anteBrazo_izquierdo.setType(BodyDef.BodyType.DynamicBody);
		body_brazo_izquierdo.setType(BodyDef.BodyType.DynamicBody);
		body_brazo_derecho.setType(BodyDef.BodyType.DynamicBody);
		body_muslo_izquierdo.setType(BodyDef.BodyType.DynamicBody);
		body_muslo_derecho.setType(BodyDef.BodyType.DynamicBody);
		body_chasis.setType(BodyDef.BodyType.DynamicBody);
		body_barraTrasera.setType(BodyDef.BodyType.DynamicBody);
		body_llantaTrasera.setType(BodyDef.BodyType.DynamicBody);
		body_llantaDelantera.setType(BodyDef.BodyType.DynamicBody);
		body_cuadroDelantero.setType(BodyDef.BodyType.DynamicBody);
		body_bota_izquierda.setType(BodyDef.BodyType.DynamicBody);
		body_bota_derecha.setType(BodyDef.BodyType.DynamicBody);
	}

}
