/*
 * Shows the world-selection screen of a motorcycle game and opens the screen list for the chosen
 * world. A simple scene with a loading gear and text is shown first, then timers chain the work:
 * after 0.1 s textures are loaded and the RUBE scene is built, and after 1 s more that scene is
 * wired up and set on the engine. World sprites react to touch: down enlarges them and plays a
 * click, up checks progress stored in SQLite and starts SelectorPantallas. Gear sprites can be
 * dragged through a Box2D mouse joint that the area and scene touch handlers create, move and
 * destroy together.
 */
package com.game.extreme.motorcycle.admin;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;
import com.game.extreme.motorcycle.control.imp.MotorcycleControlCargandoEsenaSimpleImp;
import com.game.extreme.motorcycle.control.imp.MotorcycleControlParallaxImp;
import com.game.extreme.motorcycle.persistencia.DataBaseHelper;
import com.game.extreme.motorcycle.persistencia.Mundo;
import com.game.extreme.motorcycle.persistencia.Pantalla;
import com.game.extreme.motorcycle.rube.RubeScene;
import com.game.extreme.motorcycle.util.AdministradorPantalla;
import com.game.extreme.motorcycle.util.AdmobUtils;
import com.game.extreme.motorcycle.util.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.extension.rubeloader.ITextureProvider;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.debug.Debug;

import test.ResourceManager;

public class SelectorMundos extends SimpleBaseGameActivity implements
		ITextureProvider,IOnSceneTouchListener,IOnAreaTouchListener {

	/**
	 * img_mundo0 is never touchable; it only serves as the camera's chase entity. img_mundo1 to
	 * img_mundo4 launch worlds 1 to 4.
	 */
	private Sprite img_mundo0,img_mundo1, img_mundo2, img_mundo3, img_mundo4;
	/**
	 * Lock overlays for worlds 2, 3 and 4, in that order; each is hidden once the previous world
	 * passes validation.
	 */
	private Sprite spriteBloqueado1, spriteBloqueado2, spriteBloqueado3;

	private AdministradorPantalla administradorPantalla;

	private RubeScene rubeScene;
	private Scene scene;
	private MotorcycleControlCargandoEsenaSimpleImp motorcycleControlCargandoEsenaSimpleImp;

	private MotorcycleControlParallaxImp motorcycleControlParallaxImp;

	/**
	 * mGroundBody is a body-less anchor created in iniciaesena that becomes bodyA of every mouse
	 * joint.
	 */
	private Body mGroundBody,engraneSuperior,engraneInferior;

	private BuildableBitmapTextureAtlas mBitmapTextureAtlas;

	/**
	 * Filled by loadAndStore2 under the short name given as its second argument, and read back
	 * through get.
	 */
	private HashMap<String, ITextureRegion> mTexturesMap = new HashMap<String, ITextureRegion>();
	private AdmobUtils admobUtils = new AdmobUtils();

	public DataBaseHelper _dataBaseHelper = null;
	public SQLiteDatabase baseDatos = null;

	/**
	 * Holds at most one joint: onAreaTouched creates it only while this is null, and
	 * onSceneTouchEvent clears it on release.
	 */
	public MouseJoint mMouseJointActive = null;

	private Body body_up, body_back;
	private Sprite engraneSuperiorSprite,engraneInferiorSprite;
	/**
	 * Set just before SelectorPantallas is started so onPause leaves the music playing; onResume
	 * clears it again.
	 */
	private boolean isSalir = false;

	@Override
	public EngineOptions onCreateEngineOptions() {
		Log.i("tan","onCreateEngineOptions");
		administradorPantalla = new AdministradorPantalla(
				this, false);
		// The camera size and zoom camera both come from AdministradorPantalla, so the letterboxed
		// ratio matches the camera built there.
		final EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(
						administradorPantalla.getCamaraAncho(),
						administradorPantalla.getCamaraAlto()),
				administradorPantalla.getZoomCamera());
		engineOptions.getAudioOptions().setNeedsMusic(true);	
		return engineOptions;
	}

	@Override
	protected void onCreateResources() throws IOException {
		Log.i("tan","onCreateResources");
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
		motorcycleControlCargandoEsenaSimpleImp = new MotorcycleControlCargandoEsenaSimpleImp();
	}

	/**
	 * Packs every image into one 1024x1024 atlas with the BlackPawn builder (no padding, 1 px
	 * spacing), then creates the parallax helper used later by iniciaesena.
	 */
	private void cargadorRecursosCompleto() throws IllegalStateException,
			IOException {
		//Textura para el juego
				mBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
						this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
				
				BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
				// The second argument is the key RUBE images are looked up by through get, so it
				// must match the file names the scene definition refers to.
				loadAndStore2("casco4.png","casco4.png");
				loadAndStore2("mundos/city1.png","city1.png");
				loadAndStore2("mundos/city2.png","city2.png");
				loadAndStore2("mundos/LoadingBay.png","LoadingBay.png");
				loadAndStore2("mundos/FORESTS.png","FORESTS.png");
				loadAndStore2("mundos/PantallaBloqueada.png","PantallaBloqueada.png");
				loadAndStore2("engrane.png","engrane.png");
				loadAndStore2("engraneTransportador.png","engraneTransportador.png");
				
				//se construye la textura
				try {
					mBitmapTextureAtlas
							.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
									0, 0, 1));
					//se carga la textura
					mBitmapTextureAtlas.load();
				} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
					// A failed build is only logged; the regions created above remain in the map
					// but the atlas is not loaded.
					Debug.e(e);
				}
		
		//inicializar con el paralax background
		motorcycleControlParallaxImp = new MotorcycleControlParallaxImp();
	}

	/**
	 * Errors are logged and the key is simply left out, so a later get for it returns null.
	 */
	protected void loadAndStore2(String pName,String nameSearch) {
		try {
			ITextureRegion region = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlas, this, pName);
			mTexturesMap.put(nameSearch, region);
		} catch (Exception e) {
			Log.e("tan", "Problema Metodo SelectorMundos.loadAndStore2");
			Log.e("tan","Mensaje Error: " + e.getMessage());
		}
	}

	@Override
	protected Scene onCreateScene() {
		Log.i("tan","onCreateScene");
		this.mEngine.registerUpdateHandler(new FPSLogger());
		
		scene = new Scene();
		// Alpha 0 keeps the background fully transparent while only the gear and text are shown.
		scene.getBackground().setColor(0, 0, 0, 0);
		scene.setOnSceneTouchListener(this);

		scene.attachChild(motorcycleControlCargandoEsenaSimpleImp
				.cargarEngrane(this, administradorPantalla,
						this.getVertexBufferObjectManager()));

		scene.attachChild(motorcycleControlCargandoEsenaSimpleImp.cargarTexto(
				this, administradorPantalla, getVertexBufferObjectManager()));

		// The 0.1 s delay lets this first frame with the loading gear render before the heavy
		// loading in cargarEsceneRUBE starts.
		TimerHandler timer = new TimerHandler(0.1f, false,
				new ITimerCallback() {
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						cargarEsceneRUBE();
					}
				});

		scene.registerUpdateHandler(timer);

		return scene;
	}
	
	/**
	 * Runs from a timer callback on the engine's update thread, so the timer it registers cannot
	 * fire before rubeScene is assigned below.
	 */
	private void cargarEsceneRUBE() {	
			try {
				this.cargadorRecursosCompleto();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		
		

		TimerHandler timer = new TimerHandler(1f, false, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				iniciaesena();
			}
		});
		
		this.scene.registerUpdateHandler(timer);

		// The activity is passed in, and its get serves textures from mTexturesMap, which
		// cargadorRecursosCompleto has just filled.
		rubeScene = new RubeScene(this, getResources(), this.getEngine()
				.getVertexBufferObjectManager(),
				com.game.extreme.motorcycle.R.raw.selector_mundos);

	}
	
	/**
	 * Becomes true one second after the RUBE scene is set on the engine, via cargaCompleta.
	 */
	boolean isLoadComplete=false;
	boolean blockBack = false;
	/**
	 * Everything here needs rubeScene, so it only runs from the timer registered in
	 * cargarEsceneRUBE.
	 */
	private void iniciaesena(){
		rubeScene.setOnSceneTouchListener(this);
		rubeScene.setOnAreaTouchListener(this);
		// An empty BodyDef gives a static body with no fixtures, used only as the fixed side of
		// mouse joints.
		mGroundBody = rubeScene.rubeDef.worldProvider.getWorld().createBody(
				new BodyDef());
		
		// From here on scene and getScene refer to the RUBE scene, so timers registered later (go
		// and the one below) run on it.
		scene = rubeScene;
		
		administradorPantalla.getZoomCamera().setZoomFactor(1);
		img_mundo0 = (Sprite) rubeScene.rubeDef.getImageByName("img_mundo0");
		motorcycleControlParallaxImp.crearParallaxBackground(this.scene, administradorPantalla, SelectorMundos.this,"menuBajaResolucion.png","menu1.png",0);
		
		engraneSuperiorSprite = (Sprite) rubeScene.rubeDef.getImageByName("img_engraneSuperior2");
		engraneInferiorSprite = (Sprite) rubeScene.rubeDef.getImageByName("img_engraneInferior2");
		img_mundo1 = (Sprite) rubeScene.rubeDef.getImageByName("img_mundo1");
		
		img_mundo2 = (Sprite) rubeScene.rubeDef.getImageByName("img_mundo2");
		img_mundo3 = (Sprite) rubeScene.rubeDef.getImageByName("img_mundo3");
		img_mundo4 = (Sprite) rubeScene.rubeDef.getImageByName("img_mundo4");
		
		spriteBloqueado1 = (Sprite) rubeScene.rubeDef.getImageByName("img_bloqueado1");
		spriteBloqueado2 = (Sprite) rubeScene.rubeDef.getImageByName("img_bloqueado2");
		spriteBloqueado3 = (Sprite) rubeScene.rubeDef.getImageByName("img_bloqueado3");
		
		administradorPantalla.getZoomCamera().setChaseEntity(img_mundo0);
		// The zoom is first reset to 1 and only now set to the screen's applied scale, after the
		// chase entity is known.
		administradorPantalla.getZoomCamera().setZoomFactor(administradorPantalla.getEscalaAplicada());

		engraneSuperior = rubeScene.rubeDef.getBodyByName("body_engraneSuperior2");
		engraneInferior = rubeScene.rubeDef.getBodyByName("body_engraneInferior2");
		body_up = rubeScene.rubeDef.getBodyByName("body_up");
		body_back = rubeScene.rubeDef.getBodyByName("body_back");
		
		this.scene.registerTouchArea(engraneSuperiorSprite);
		this.scene.registerTouchArea(engraneInferiorSprite);
		this.scene.registerTouchArea(img_mundo1);
		this.scene.registerTouchArea(img_mundo2);
		this.scene.registerTouchArea(img_mundo3);
		this.scene.registerTouchArea(img_mundo4);
		
		// createMouseJoint reads the Body from user data, so only these two gear sprites can be
		// dragged.
		engraneSuperiorSprite.setUserData(engraneSuperior);
		engraneInferiorSprite.setUserData(engraneInferior);
		
		scene.sortChildren();
		
		// body_back and body_up start in whatever type the RUBE file gives them and are switched
		// to dynamic one second after setup, so they begin moving only then.
		TimerHandler timer = new TimerHandler(1, false, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				body_back.setType(BodyDef.BodyType.DynamicBody);
				body_up.setType(BodyDef.BodyType.DynamicBody);
			}
		});		
		getScene().registerUpdateHandler(timer);
		_dataBaseHelper = new DataBaseHelper(this);
		// The database must be open before validarPantallaBloqueada, which queries it.
		baseDatos = _dataBaseHelper.getWritableDatabase();
		
		validarPantallaBloqueada();
		
		cargarMotor();
		
		cargaCompleta();
	}

	/**
	 * Each null check also covers the call from onResume before iniciaesena has run: the sprites
	 * are still null then and the database is not yet open, so nothing is queried. Passing false
	 * keeps these silent checks from showing toasts.
	 */
	private void validarPantallaBloqueada() {
		//se validan las pantallas que deben estar habilitadas desde un principio
		//If mundo 2
		if(spriteBloqueado1!=null){
			// World 2's lock depends on world 1's progress; the same one-off shift applies to
			// worlds 3 and 4.
			if(validarPantallasPorMundo(1,false)){
				spriteBloqueado1.setVisible(false);
			}
		}
		
		//If mundo 3
		if(spriteBloqueado2!=null){
			if(validarPantallasPorMundo(2,false)){
				spriteBloqueado2.setVisible(false);
			}
		}
		
		//If mundo 4
		if(spriteBloqueado3!=null){
			if(validarPantallasPorMundo(3,false)){
				spriteBloqueado3.setVisible(false);
			}
		}
		
	}

	private void cargarMotor() {
		getEngine().setScene(rubeScene);		
	}

	/**
	 * The one-second delay is measured on rubeScene's updates, so it only starts once that scene
	 * is on the engine.
	 */
	private void cargaCompleta() {		
		TimerHandler time = new TimerHandler(1, false, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				isLoadComplete= true;
			}
		});
		rubeScene.registerUpdateHandler(time);	
	}

	public Scene getScene() {
		return scene;
	}

	public void setScene(Scene scene) {
		this.scene = scene;
	}

	@Override
	public ITextureRegion get(String pFileName) {
		return mTexturesMap.get(pFileName);
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		
		// On press the sprite is enlarged and, if no drag is in progress, a joint is tried; for
		// sprites with no Body as user data createMouseJoint returns null and no drag starts.
		if (pSceneTouchEvent.isActionDown()) {
			Sprite sprite = (Sprite)pTouchArea;
			procesarDown(sprite);
			if (mMouseJointActive == null && sprite instanceof Sprite) {
				mMouseJointActive = createMouseJoint(sprite, pTouchAreaLocalX,
								pTouchAreaLocalY);
			}
		}
		else if (pSceneTouchEvent.isActionUp()) {
			Sprite sprite = (Sprite)pTouchArea;
			llamarMundo(sprite);
			// Left unconsumed, so onSceneTouchEvent also sees the release and destroys the joint.
			return false;
		}		
		return false;
	}

	/**
	 * Undoes the 1.2 scale from procesarDown, including the matching lock overlay, and then
	 * decides whether to open a world. World 1 opens without checks; world n opens only if
	 * validarPantallasPorMundo(n-1, true) passes, which also shows the reason when it fails.
	 * Example: releasing img_mundo3 resets spriteBloqueado2 and checks world 2.
	 */
	private void llamarMundo(Sprite sprite) {
		sprite.setScale(1);
		if(img_mundo4.equals(sprite)){
			spriteBloqueado3.setScale(1);
		}
		
		if(img_mundo1.equals(sprite)){
			go(1);
		}
		if(img_mundo2.equals(sprite)){
			spriteBloqueado1.setScale(1);
		}
		if(img_mundo2.equals(sprite)){
			//Validar pantallas completadas en el primer mundo			
			if(validarPantallasPorMundo(1,true)){
				go(2);	
			}
		}
		if(img_mundo3.equals(sprite)){
			spriteBloqueado2.setScale(1);
		}
		
		if(img_mundo3.equals(sprite)){
			//Validar pantallas completadas en el segundo mundo
			if(validarPantallasPorMundo(2,true)){
				go(3);	
			}
		}
		if(img_mundo4.equals(sprite)){
			//Validar pantallas completadas en el tercer mundo
			if(validarPantallasPorMundo(3,true)){
				go(4);
			}
		}
	}
	
	/**
	 * Guards go so that repeated releases within the 0.5 s delay start only one SelectorPantallas.
	 */
	boolean blockGo=false;
	private synchronized void go(final int idMundo){
		if(blockGo==false){
			blockGo=true;
			TimerHandler timer = new TimerHandler(0.5f, false,
					new ITimerCallback() {
						@Override
						public void onTimePassed(final TimerHandler pTimerHandler) {
							Intent intent = new Intent(SelectorMundos.this,SelectorPantallas.class);
							// The world id travels as a String extra under "idMundo", e.g. "3" for
							// world 3.
							intent.putExtra("idMundo", idMundo+"");
							isSalir=true;	
							blockGo=false;
							startActivity(intent);
						}
					});
			scene.registerUpdateHandler(timer);
		}
	}

	/**
	 * Each world sprite and its lock overlay grow together to 1.2 so the pair stays aligned while
	 * pressed.
	 */
	private void procesarDown(Sprite sprite){
		
		if(img_mundo1.equals(sprite)){
			img_mundo1.setScale(1.2f);
			ResourceManager.getInstance().playClickBoton();
			
		}
		
		if(img_mundo2.equals(sprite)){
			img_mundo2.setScale(1.2f);
			spriteBloqueado1.setScale(1.2f);
			ResourceManager.getInstance().playClickBoton();
		}
		if(img_mundo3.equals(sprite)){		
			img_mundo3.setScale(1.2f);
			spriteBloqueado2.setScale(1.2f);
			ResourceManager.getInstance().playClickBoton();
		}
		
		if(img_mundo4.equals(sprite)){
			img_mundo4.setScale(1.2f);
			spriteBloqueado3.setScale(1.2f);
			ResourceManager.getInstance().playClickBoton();
		}
		
	}
	
	/**
	 * Returns true only if world id meets all three requirements in order: enough diamonds, enough
	 * gold medals, and none of its first five screens unplayed. The first two checks return at
	 * once. The screen loop keeps going after a failure, so each unplayed screen among the first
	 * five queues its own toast. Example: 3 diamonds of 5 required returns false with the diamonds
	 * message. With thresholds met and an empty screen list, the result is true.
	 */
	private boolean validarPantallasPorMundo(int id,boolean mostrarMensaje) {
		boolean resultado = false;
		//Validar pantallas completadas en el mundo indicado
		ArrayList<Pantalla> listaPantalas = _dataBaseHelper.obtenerTodasPantallasPorMundo(baseDatos, id);
		int conteo=0;
		resultado=true;
		
		//logica pantalla bloqueadas Diamante
		Mundo mundo = _dataBaseHelper.consultarMundoPorId(baseDatos, id);
		// A world that has fewer current diamonds than the world's required count fails before
		// medals or screens are checked.
		if(mundo.getDiamantesPorMundoActual()<mundo.getDiamantesPorMundo()){
			if(mostrarMensaje){
				showDialog("Debe completar " + mundo.getDiamantesPorMundo() + " Diamantes del Mundo anterior!", "You must complete " + mundo.getDiamantesPorMundo() + " Diamonds for the previous world!");
			}
			return false;
		}else if(mundo.getMedallasPorMundo()>mundo.getMedallasPorMundoActual()){
			if(mostrarMensaje){
				showDialog("Debes ganar " + mundo.getMedallasPorMundo() + " medallas de Oro!", "You must win " + mundo.getMedallasPorMundo() + " gold medals at the previous world!");
			}
			return false;
		}
		
		//solo se revisan las primeras 5 pantallas del mundo
		for (Pantalla pantalla : listaPantalas) {
			conteo++;
			if (pantalla.getEstaJugada() == 0) {
				if(mostrarMensaje){
					showDialog("Debe completar el mundo Anterior!", "You must complete the previous world!");
				}
				resultado=false;
			}
			// conteo counts screens in list order, so only the first five returned by the query
			// matter.
			if (conteo == 5) {
				break;
			}
		}
		return resultado;
	}
	
	/**
	 * Toasts are posted through runOnUiThread so this works from the engine's touch and timer
	 * callbacks. The language check picks which of the two messages is shown.
	 */
	private void showDialog(final String espanol, final String ingles) {
		
		runOnUiThread(new Runnable() {
			public void run() {
				if (Util.verificaIdioma() == Util.ESPANOL) {
					Toast.makeText(SelectorMundos.this, espanol , Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(SelectorMundos.this, ingles , Toast.LENGTH_SHORT).show();
				}           
		        }
		    });
	}

	/**
	 * Builds a joint that pulls the touched body toward the finger. The touch is converted to
	 * metres relative to the sprite's centre. For example, with a 64 px wide sprite, a touch at
	 * local x 48, and a ratio of 32, this gives (48-32)/32 = 0.5 m. The ground anchor is moved to
	 * that point, and the target starts at the same offset in the body's world coordinates. Any
	 * exception, such as a sprite without a Body, yields null.
	 */
	public MouseJoint createMouseJoint(IEntity pFace, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		MouseJointDef mouseJointDef = null;
		
		try {
			final Body body = (Body) pFace.getUserData();
			mouseJointDef = new MouseJointDef();

			final Vector2 localPoint = Vector2Pool
					.obtain((pTouchAreaLocalX - (pFace.getWidth() * 0.5f))
							/ PIXEL_TO_METER_RATIO_DEFAULT,
							(pTouchAreaLocalY - (pFace.getHeight() * 0.5f))
									/ PIXEL_TO_METER_RATIO_DEFAULT);
			mGroundBody.setTransform(localPoint, 0);
			mouseJointDef.bodyA = mGroundBody;
			mouseJointDef.bodyB = body;
			mouseJointDef.dampingRatio = 0.8f;
			mouseJointDef.frequencyHz = 5f;
			mouseJointDef.maxForce = 100000.0f;
			mouseJointDef.collideConnected = true;

			mouseJointDef.target.set(body.getWorldPoint(localPoint));

			// The pooled vector can go back only after both setTransform and getWorldPoint have
			// read it.
			Vector2Pool.recycle(localPoint);
			return (MouseJoint) rubeScene.rubeDef.worldProvider.getWorld()
					.createJoint(mouseJointDef);

		} catch (Exception e) {
			Log.i("tan","ERROR "+e.getMessage());
			return null;
		}

	}
	
	/**
	 * Returns true in every case. Before the RUBE world exists, events are ignored; afterwards
	 * only the active joint is updated.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		if (rubeScene == null) {
			return true;
		} else if (rubeScene.rubeDef.worldProvider.getWorld() == null) {
			return true;
		}
		switch (pSceneTouchEvent.getAction()) {
		case TouchEvent.ACTION_MOVE:
			if (mMouseJointActive != null) {
				// Scene pixel coordinates are divided by the same ratio used in createMouseJoint,
				// so the target stays in world metres.
				Vector2 vec = Vector2Pool
						.obtain(pSceneTouchEvent
								.getX()/ PIXEL_TO_METER_RATIO_DEFAULT,
								pSceneTouchEvent.getY()
										/ PIXEL_TO_METER_RATIO_DEFAULT);
				mMouseJointActive.setTarget(vec);
				Vector2Pool.recycle(vec);
			}
			break;

		case TouchEvent.ACTION_UP:
			// Also reached for releases over a sprite, because onAreaTouched leaves the up event
			// unconsumed.
			if (mMouseJointActive != null) {
				rubeScene.rubeDef.worldProvider.getWorld().destroyJoint(
						mMouseJointActive);
				mMouseJointActive = null;
			}
			break;

		default:
			break;
		}
		return true;
	}
	
	@Override
	protected void onResume() {
		// Lock overlays are re-checked because progress may have changed while SelectorPantallas
		// was open.
		isSalir=false;
		validarPantallaBloqueada();
		ResourceManager.getInstance().musicPlay();
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Music keeps playing when the pause comes from opening a world through go, and is paused
		// for any other reason.
		if(!isSalir){
			ResourceManager.getInstance().pauseMusic();
		}		
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Opened once the scene loads, so it is closed only if it was opened.
		if(_dataBaseHelper!=null){
			_dataBaseHelper.close();
		}
		super.onDestroy();
	}
	
}
