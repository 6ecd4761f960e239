/*
 * Builds and shows the end-of-race results panel. cargarFondos loads the panel and sign sprites,
 * the time text, the restart and main-menu buttons, and the medal, diamond and skull icons, each
 * handed to Util.desactivarSprite until needed. mostrar acts only on its first call: it picks the
 * panel and medal for the trophy code, then lays out either the no-medal view (time and buttons)
 * or the medal view (sign, medal, time, icon counts and sliding buttons). One second later the
 * panel is attached to the scene with a high z-index and follows torzo every frame. The buttons
 * call back into the MotorcycleControlActividadImp stored by cargarFondos to restart or return to
 * the menu.
 */
package com.game.extreme.motorcycle.control;

import android.graphics.Color;
import android.util.Log;

import com.game.extreme.motorcycle.control.imp.MotorcycleControlActividadImp;
import com.game.extreme.motorcycle.control.imp.MotorcycleControlMusicaPantallaImp;
import com.game.extreme.motorcycle.util.AdministradorPantalla;
import com.game.extreme.motorcycle.util.Constantes;
import com.game.extreme.motorcycle.util.Util;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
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
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.modifier.ease.EaseStrongInOut;

import test.ResourceManager;
import test.ResourceManagerWorld;

public abstract class MotorcycleControlResultados {

	/**
	 * Set by obtenerTrofeo to spriteOro, spritePlata or spriteBronce; it becomes the parent of the
	 * buttons and either the time text or the sign, and it is the sprite later attached to the
	 * scene.
	 */
	private Sprite spriteResultado;
	private Sprite spriteOro;
	private Sprite spritePlata;
	private Sprite spriteBronce;
	private Sprite spriteReiniciar;
	private Sprite spriteMenuPrincipal;
	private Text tiempo;
	private IUpdateHandler updateHandler;
	private Sprite spriteRotulo;
	private Sprite medallaBronce;
	private Sprite medallaPlata;
	private Sprite medallaOro;
	private Sprite medallaResultado;
	private MotorcycleControlActividadImp mcActividad;
	private Font fontTimer;
	/**
	 * Starts at 20 and is overwritten with the computed font size in mostrarTiempo.
	 */
	float anchoObjeto = 20;
	private Sprite diamante1;
	private Sprite diamante2;
	private Sprite diamante3;
	private Sprite muerte1;
	private Sprite muerte2;
	/**
	 * Set by the first mostrar call and never cleared in this class, so any later call does
	 * nothing.
	 */
	private boolean finalizo = false;
	
	public MotorcycleControlMusicaPantallaImp motorcycleControlMusicaPantallaImp;
	
	public void cargarFondos(AdministradorPantalla administradorPantalla,
			BaseGameActivity actividad, VertexBufferObjectManager vertexbufferobject, MotorcycleControlActividadImp lvlActividad) {
		try {
			
			mcActividad = lvlActividad;
			// Both sign dimensions come from the scaled width, so a width of 800 gives a 400 by
			// 400 sprite.
			float anchoCalculado = administradorPantalla.anchoPantallaEscalada()/2;
			float altoCalculado = administradorPantalla.anchoPantallaEscalada()/2;
			
			spriteRotulo = Util.crearSprite(actividad.getTextureManager(), actividad, vertexbufferobject, 1024, 1024, anchoCalculado, altoCalculado, TextureOptions.BILINEAR, "final/rotulo.png");
				
			// The three panel sprites take the full scaled screen size, so positions computed from
			// screen size line up once pieces become children of the chosen panel.
			anchoCalculado = administradorPantalla.anchoPantallaEscalada();
			altoCalculado = administradorPantalla.altoPantallaEscalada();
			
			spriteOro = Util.crearSprite(actividad.getTextureManager(), actividad, vertexbufferobject, 1024, 512, anchoCalculado, altoCalculado, TextureOptions.BILINEAR, "final/poder1.png");
			spritePlata = Util.crearSprite(actividad.getTextureManager(), actividad, vertexbufferobject, 1024, 512, anchoCalculado, altoCalculado, TextureOptions.BILINEAR, "final/poder1.png");
			spriteBronce = Util.crearSprite(actividad.getTextureManager(), actividad, vertexbufferobject, 1024, 512, anchoCalculado, altoCalculado, TextureOptions.BILINEAR, "final/poder1.png");
			
			Util.desactivarSprite(spriteOro);
			Util.desactivarSprite(spritePlata);
			Util.desactivarSprite(spriteBronce);			
			Util.desactivarSprite(spriteRotulo);
			
			// Must come after spriteRotulo is created, because mostrarTiempo places the text from
			// the sign's width and height.
			mostrarTiempo(vertexbufferobject, actividad.getFontManager(), actividad.getTextureManager(), administradorPantalla);
			
			cargarBotones(administradorPantalla, actividad, vertexbufferobject);
			cargaMedallas(administradorPantalla, actividad, vertexbufferobject);
			
		} catch (Exception ex) {
			Log.e("tan", "Problema Metodo MotorcycleControlResultados.cargarFondos");
			Log.e("tan", "Mensaje Error: "+ex.getMessage());
		}
	}

	public void cargaMedallas(AdministradorPantalla administradorPantalla, BaseGameActivity actividad, VertexBufferObjectManager vertexbufferobject) {
		try {

			// Medals take a fifth of the width by half the height, e.g. 160 by 240 on an 800 by
			// 480 screen.
			float anchoCalculado = administradorPantalla.anchoPantallaEscalada()/5;
			float altoCalculado = administradorPantalla.altoPantallaEscalada()/2;
			
			medallaOro = Util.crearSprite(actividad.getTextureManager(), actividad, vertexbufferobject, 512, 512, anchoCalculado, altoCalculado, TextureOptions.BILINEAR, "final/medallaOro.png");
			
			medallaPlata = Util.crearSprite(actividad.getTextureManager(), actividad, vertexbufferobject, 512, 512, anchoCalculado, altoCalculado, TextureOptions.BILINEAR, "final/medallaPlata.png");
			medallaBronce = Util.crearSprite(actividad.getTextureManager(), actividad, vertexbufferobject, 512, 512, anchoCalculado, altoCalculado, TextureOptions.BILINEAR, "final/medallaBronce.png");
			
			// Diamonds and skulls are squares with a side of height/6.5, about 73.8 for a height
			// of 480.
			anchoCalculado = administradorPantalla.altoPantallaEscalada()/6.5f;
			altoCalculado = administradorPantalla.altoPantallaEscalada()/6.5f;
			
			diamante1 = Util.crearSpriteRotation(actividad.getTextureManager(), actividad, vertexbufferobject, 256, 256, anchoCalculado, altoCalculado, TextureOptions.BILINEAR, "final/trofeo.png");
			diamante2 = Util.crearSpriteRotation(actividad.getTextureManager(), actividad, vertexbufferobject, 512, 512, anchoCalculado, altoCalculado, TextureOptions.BILINEAR, "final/trofeo.png");
			diamante3 = Util.crearSpriteRotation(actividad.getTextureManager(), actividad, vertexbufferobject, 512, 512, anchoCalculado, altoCalculado, TextureOptions.BILINEAR, "final/trofeo.png");
			
			muerte1 = Util.crearSprite(actividad.getTextureManager(), actividad, vertexbufferobject, 128, 128, anchoCalculado, altoCalculado, TextureOptions.BILINEAR, "final/calavera.png");
			muerte2 = Util.crearSprite(actividad.getTextureManager(), actividad, vertexbufferobject, 128, 128, anchoCalculado, altoCalculado, TextureOptions.BILINEAR, "final/calavera.png");
			
			Util.desactivarSprite(medallaOro);
			Util.desactivarSprite(medallaPlata);
			Util.desactivarSprite(medallaBronce);
			
			Util.desactivarSprite(diamante1);
			Util.desactivarSprite(diamante2);
			Util.desactivarSprite(diamante3);
			
			Util.desactivarSprite(muerte1);
			Util.desactivarSprite(muerte2);
			
		} catch (Exception ex) {
			Log.e("tan", "Problema Metodo MotorcycleControlResultados.cargaMedallas");
			Log.e("tan", "Mensaje Error: "+ex.getMessage());
		}
		
	}

	public void cargarBotones(AdministradorPantalla administradorPantalla,
			BaseGameActivity actividad, VertexBufferObjectManager vertexbufferobject) {

		
		// Each button gets its own atlas, which is loaded before its region is cut from the asset
		// at the atlas origin.
		BitmapTextureAtlas spriteImageTextureMain = new BitmapTextureAtlas(actividad.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		spriteImageTextureMain.load();
		ITextureRegion spriteImageRegionMain = BitmapTextureAtlasTextureRegionFactory.createFromAsset(spriteImageTextureMain, actividad, "final/menuPrincipal.png", 0, 0);
			
		// Both buttons are squares of height/2.5, e.g. 192 for a height of 480.
		float anchoCalculado = administradorPantalla.altoPantallaEscalada()/2.5f;
		float altoCalculado = administradorPantalla.altoPantallaEscalada()/2.5f;
		
		spriteMenuPrincipal = new Sprite(0, 0, anchoCalculado, altoCalculado, spriteImageRegionMain, vertexbufferobject) {
					@Override
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
							final float pTouchAreaLocalX,
							final float pTouchAreaLocalY) {
						
						// A press enlarges the button to 1.2 and plays the click. A release
						// restores the scale and returns to the main menu, but only if
						// cargarFondos has stored an activity. Other actions leave the button
						// unchanged.
						switch(pSceneTouchEvent.getAction()) {
				             case TouchEvent.ACTION_DOWN:
				                 setScale(1.2f);
				                 ResourceManager.getInstance().playClickBoton();
				                 break;
				             case TouchEvent.ACTION_UP:
				                 setScale(1f);
				                 if(mcActividad != null) {
				                	 irMenu();
				                 }
				         }
				         
						// Returning true marks every touch action as handled.
						return true;
					};
				};
		
		BitmapTextureAtlas textureAtlas2 = new BitmapTextureAtlas(actividad.getTextureManager(), 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		textureAtlas2.load();
		ITextureRegion textureRegion2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas2, actividad, "final/reiniciar.png", 0, 0);
		spriteReiniciar = new Sprite(0, 0, anchoCalculado, altoCalculado, textureRegion2, vertexbufferobject) {
					@Override
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
							final float pTouchAreaLocalX,
							final float pTouchAreaLocalY) {
						
						// Same press and release handling as the menu button, except that the
						// release restarts the activity.
						switch(pSceneTouchEvent.getAction()) {
				             case TouchEvent.ACTION_DOWN:
				                 setScale(1.2f);
				                 ResourceManager.getInstance().playClickBoton();
				                 break;
				             case TouchEvent.ACTION_UP:
				                 setScale(1f);
				                 if(mcActividad != null) {
				                  reiniciar();
				                 }
				         }
						return true;
					};
				};
				
			
		// Neither button reacts to touch until mostrarInfoLost or mostrarInfoFinal registers it as
		// a touch area on the scene.
		Util.desactivarSprite(spriteMenuPrincipal);
		Util.desactivarSprite(spriteReiniciar);
	}
	
	/**
	 * Synchronized on this object like mostrar, so a button release cannot run while mostrar holds
	 * the lock.
	 */
	private synchronized void reiniciar() {
		mcActividad.reiniciarActividad();
	}
	
	private synchronized void irMenu() {
		mcActividad.irMenuPrincipal();
	}
	
	/**
	 * Guarded by finalizo, so only the first call builds the panel; the music screen reference is
	 * just stored for later use.
	 */
	public synchronized void mostrar(final Scene scene, final AdministradorPantalla pantalla, final Sprite torzo, MotorcycleControlMusicaPantallaImp mcMusicaPantallaImp, int trofeo, String tiempoLiteral, int diamantes, int muertes) {
		if(!finalizo) {
			finalizo = true;
			
			motorcycleControlMusicaPantallaImp = mcMusicaPantallaImp;
			
			// obtenerTrofeo must run first, because both layout helpers read the spriteResultado
			// and medallaResultado it assigns.
			obtenerTrofeo(trofeo);
			// Exactly one of the two helpers acts: mostrarInfoLost for Constantes.SIN_MEDALLA,
			// mostrarInfoFinal for every other code.
			mostrarInfoLost(pantalla, trofeo, scene);
			mostrarInfoFinal(pantalla, scene, trofeo, diamantes, muertes);
			
			estableceTiempo(tiempoLiteral);
			// A one-second, non-repeating timer delays attaching the panel to the scene and
			// starting the tracking of torzo.
			TimerHandler nuevoTrail = new TimerHandler(1F, false, new ITimerCallback() {
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {					
					actualizadorPosicion(scene, torzo);
				}
			});
			scene.registerUpdateHandler(nuevoTrail);
		}
	}
	
	private void mostrarInfoLost(AdministradorPantalla administradorPantalla, int trofeo, Scene primeraPantalla) {
		if(Constantes.SIN_MEDALLA == trofeo) { // Lost
			
			// Any exception in this layout is swallowed without logging.
			try {
				spriteResultado.attachChild(tiempo);		
				
				spriteResultado.attachChild(spriteReiniciar);
				primeraPantalla.registerTouchArea(spriteReiniciar);
				
				spriteResultado.attachChild(spriteMenuPrincipal);
				primeraPantalla.registerTouchArea(spriteMenuPrincipal);
					
				// false places both buttons at their final spots at once, with no slide-in.
				colocarBotonReiniciar(administradorPantalla, spriteReiniciar, false);
				colocarBotonMenu(administradorPantalla, spriteMenuPrincipal, false);
				
				// The time text sits at a third of the panel's width and half its height, in the
				// panel's local coordinates.
				tiempo.setPosition(spriteResultado.getWidth()/3, spriteResultado.getHeight()/2);
				
				Util.activarSprite(spriteReiniciar);
				Util.activarSprite(spriteMenuPrincipal);
				
			} catch (Exception ex) {
				
				
			}
		}
	}

	private void colocarBotonReiniciar(AdministradorPantalla administradorPantalla, Sprite spriteReiniciar2, boolean animado) {
		// For an 800 by 480 screen: x = 400 + 228.6 = 628.6 and y = 240 + 96 = 336; when animated,
		// x doubles to about 1257 so the button starts off to the right.
		float posX = administradorPantalla.anchoPantallaEscalada() / 2 + (administradorPantalla.anchoPantallaEscalada()/3.5f);
		float posY = administradorPantalla.altoPantallaEscalada() / 2 + (administradorPantalla.altoPantallaEscalada()/5f);		
		if(animado) {
			spriteReiniciar2.setPosition(posX * 2, posY);
		}
		else {
			spriteReiniciar2.setPosition(posX, posY);
		}
	}
	
	private void colocarBotonMenu(AdministradorPantalla administradorPantalla, Sprite spriteMenuPrincipal2, boolean animado) {
		float posX = administradorPantalla.anchoPantallaEscalada() / 2 + (administradorPantalla.anchoPantallaEscalada()/3.5f);
		// Same x as the restart button, but y = H/2 - H/5, so 144 for a height of 480, which
		// separates the two buttons by 2H/5.
		float posY = administradorPantalla.altoPantallaEscalada() / 2 - (administradorPantalla.altoPantallaEscalada()/5f);		
		if(animado) {
			spriteMenuPrincipal2.setPosition(posX * 2, posY);
		}
		else {
			spriteMenuPrincipal2.setPosition(posX, posY);
		}
	}

	/**
	 * Runs for any trophy code other than SIN_MEDALLA: it plays the shouts, fills the sign with
	 * the medal, time, diamonds and skulls, and slides the buttons in.
	 */
	private void mostrarInfoFinal(final AdministradorPantalla administradorPantalla, final Scene primeraPantalla, int trofeo, int diamantes, int muertes) {
		if(Constantes.SIN_MEDALLA != trofeo) { // No Lost
			
			ResourceManagerWorld.getInstance().playGritos();
			
			spriteResultado.attachChild(spriteRotulo);
			
			spriteResultado.attachChild(spriteReiniciar);
			primeraPantalla.registerTouchArea(spriteReiniciar);
			
			spriteResultado.attachChild(spriteMenuPrincipal);
			primeraPantalla.registerTouchArea(spriteMenuPrincipal);
						
			// true starts both buttons at double their final x so the timer below can slide them
			// into view.
			colocarBotonReiniciar(administradorPantalla, spriteReiniciar, true);
			colocarBotonMenu(administradorPantalla, spriteMenuPrincipal, true);
			
			// The medal's x equals the sign's width, and its y is the sign's height minus half the
			// medal's height: for a 400 by 400 sign and a 240-high medal, that gives (400, 280).
			medallaResultado.setPosition(spriteRotulo.getWidth(), spriteRotulo.getHeight()-(medallaResultado.getHeight()/2));
			spriteRotulo.attachChild(medallaResultado);
			
			// The sign is centred at half its own size inside the panel; tiempo keeps the
			// coordinates set in mostrarTiempo, which are now relative to the sign.
			spriteRotulo.setPosition(spriteRotulo.getWidth()/2, spriteRotulo.getHeight()/2);
			spriteRotulo.attachChild(tiempo);
			
			Util.activarSprite(medallaResultado);
			
			medallaResultado.setAlpha(0.7f);
			spriteRotulo.setAlpha(0.7f);
			
			Util.activarSprite(spriteReiniciar);
			Util.activarSprite(spriteMenuPrincipal);
			
			// After one second, each button moves over two seconds with strong ease in-out from
			// its current x to the x used by the non-animated layout, keeping its y.
			TimerHandler nuevoTrail = new TimerHandler(1F, false, new ITimerCallback() {
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					float posX = administradorPantalla.anchoPantallaEscalada() / 2 + (administradorPantalla.anchoPantallaEscalada()/3.5f);					
					spriteReiniciar.registerEntityModifier(new MoveModifier(2f, spriteReiniciar.getX(), spriteReiniciar.getY(), posX, spriteReiniciar.getY(), EaseStrongInOut.getInstance()));
					
					posX = administradorPantalla.anchoPantallaEscalada() / 2 + (administradorPantalla.anchoPantallaEscalada()/3.5f);					
					spriteMenuPrincipal.registerEntityModifier(new MoveModifier(2f, spriteMenuPrincipal.getX(), spriteMenuPrincipal.getY(), posX, spriteMenuPrincipal.getY(), EaseStrongInOut.getInstance()));
				}
			});
			
			primeraPantalla.registerUpdateHandler(nuevoTrail);
			
			Util.activarSprite(spriteRotulo);
			
			// Both icon rows are attached to the sign, so their positions are relative to it.
			obtenerDiamantes(diamantes, administradorPantalla, spriteRotulo);
			obtenerMuertes(muertes, administradorPantalla, spriteRotulo);
			
			spriteRotulo.setZIndex(0);
			primeraPantalla.sortChildren();
		}
	}
	
	/**
	 * Runs from mostrar's timer, after one of the layout helpers has filled the panel.
	 */
	private void actualizadorPosicion(final Scene scene, final Sprite torzo) {
		
		scene.attachChild(spriteResultado);
		Util.activarSprite(spriteResultado);
		// A z-index of 100 followed by sortChildren draws the panel after any scene children with
		// a lower z-index.
		spriteResultado.setZIndex(100);
		scene.sortChildren();
		
		// Every frame copies torzo's position onto the panel so it moves with torzo; reset does
		// nothing.
		updateHandler =  new IUpdateHandler() {
			@Override
			public void reset() { }
	
			@Override
			public void onUpdate(float pSecondsElapsed) {				
				spriteResultado.setPosition(torzo.getX(),torzo.getY());		
			}
		};
		
		// The handler runs as part of the panel's own updates, not the scene's.
		spriteResultado.registerUpdateHandler(updateHandler);
	}
	
	/**
	 * Maps Constantes.ORO, PLATA and BRONCE to the matching panel and medal; any other code,
	 * including SIN_MEDALLA, falls back to bronze. mostrar ignores the returned sprite.
	 */
	private Sprite obtenerTrofeo(int trofeo) {
		if(Constantes.ORO == trofeo) {
			spriteResultado = spriteOro;
			medallaResultado = medallaOro;
		}
		else if(Constantes.PLATA == trofeo) {
			spriteResultado = spritePlata;
			medallaResultado = medallaPlata;
		}
		else if(Constantes.BRONCE == trofeo) {
			spriteResultado = spriteBronce;
			medallaResultado = medallaBronce;
		}
		else {
			spriteResultado = spriteBronce;
			medallaResultado = medallaBronce;
		}
		
		return spriteResultado;
	}
	
	/**
	 * A count of 1 to 3 attaches and activates that many diamonds; a count above 3 attaches none,
	 * yet the positioning below runs for every positive count.
	 */
	private void obtenerDiamantes(int diamantes, AdministradorPantalla administradorPantalla, Sprite fondo) {
		if(diamantes > 0) {
			if(diamantes == 1) {
				fondo.attachChild(diamante1);
				Util.activarSprite(diamante1);
			}
			if(diamantes == 2) {
				fondo.attachChild(diamante1);
				fondo.attachChild(diamante2);
				Util.activarSprite(diamante1);
				Util.activarSprite(diamante2);
			}
			if(diamantes == 3) {
				fondo.attachChild(diamante1);
				fondo.attachChild(diamante2);
				fondo.attachChild(diamante3);
				Util.activarSprite(diamante1);
				Util.activarSprite(diamante2);
				Util.activarSprite(diamante3);
			}
			
			// Laid out in a row from the sign's size: for a 400 by 400 sign with 73.8-wide
			// diamonds, x is 80, 153.8 and 227.7, and y is 200 - 66.7 = 133.3.
			float posX = (spriteRotulo.getWidth()/5);
			float posY = (spriteRotulo.getHeight()/2) - (spriteRotulo.getHeight()/6);
			diamante1.setPosition(posX,posY);
			posX = diamante1.getX() + diamante1.getWidth();
			posY = diamante1.getY();
			diamante2.setPosition(posX,posY);
			posX = diamante2.getX() + diamante2.getWidth();
			posY = diamante2.getY();
			diamante3.setPosition(posX,posY);
		}
	}
	
	/**
	 * Only counts of 1 or 2 attach skulls; larger counts attach none but still set positions.
	 */
	private void obtenerMuertes(int muertes, AdministradorPantalla administradorPantalla, Sprite fondo) {
		if(muertes > 0) {
			if(muertes == 1) {
				fondo.attachChild(muerte1);
				Util.activarSprite(muerte1);				
			}
			if(muertes == 2) {
				fondo.attachChild(muerte1);
				fondo.attachChild(muerte2);
				Util.activarSprite(muerte1);
				Util.activarSprite(muerte2);	
			}			
			
			// This row is placed from the screen size, not the sign's: x = W/2 - W/2.5, i.e. 80 on
			// an 800-wide screen, and y = H/2, i.e. 240 for a height of 480, with muerte2 one
			// skull width to the right.
			float posX = administradorPantalla.anchoPantallaEscalada() / 2 - (administradorPantalla.anchoPantallaEscalada()/2.5f);
			float posY = administradorPantalla.altoPantallaEscalada() / 2;
			muerte1.setPosition(posX,posY);
			posX = muerte1.getX() + muerte1.getWidth();
			posY = muerte1.getY();
			muerte2.setPosition(posX,posY);
		}
	}
	
	private Text mostrarTiempo(VertexBufferObjectManager vertexbufferobject, FontManager fontManager, TextureManager textureManager, AdministradorPantalla administradorPantalla) {
		// The font size is 5% of the camera width times the reciprocal of the applied scale, e.g.
		// 40 for an 800-wide camera at scale 1.
		float camara = administradorPantalla.getCamaraAncho()*(1/administradorPantalla.getEscalaAplicada());
		int fontSize = (int) (camara * 0.05);
				
		fontTimer = FontFactory.createFromAsset(fontManager,textureManager,256,256,TextureOptions.BILINEAR,administradorPantalla.getAssetManager(),"font/Blade.ttf",fontSize,true,Color.WHITE);
		anchoObjeto = fontSize;
		
		float x = spriteRotulo.getWidth()/3;
		float y = (spriteRotulo.getHeight()/2) + (spriteRotulo.getHeight()/4); 
		
		// These glyphs are rendered into the font texture in advance, before load uploads it.
		fontTimer.prepareLetters("Tiempo:1234567890".toCharArray());
		fontTimer.load();
		// The 19-space placeholder sets the Text's character capacity, so later setText strings
		// must fit in 19 characters; "Tiempo: " leaves 11 for the time.
		tiempo = new Text(x ,y, fontTimer,"                   ", new TextOptions(HorizontalAlign.CENTER)	, vertexbufferobject);
		tiempo.setVisible(true);
		
		return tiempo;
	}


	/**
	 * Writes the label for Util.ESPANOL or Util.INGLES; for any other language the placeholder
	 * stays blank. It needs tiempo, which mostrarTiempo creates.
	 */
	public void estableceTiempo(String tiempoLiteral) {
		if(Util.verificaIdioma() == Util.ESPANOL) {
			Log.i("tan","Tiempo: "+tiempoLiteral);
			tiempo.setText("Tiempo: "+tiempoLiteral);
		}
		if(Util.verificaIdioma() == Util.INGLES) {
			
			tiempo.setText("Time: "+tiempoLiteral);
		}
		
	}


	
}
