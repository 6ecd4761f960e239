/*
 * Keeps a diamond counter box on screen beside a physics body and updates it as diamonds are
 * collected. colocarCajaDiamantes builds the four-tile sprite, attaches it to the scene and
 * registers a per-frame handler that moves it with the chased body. It must therefore run before
 * animarDiamante, aumentarCaja, unregister or oculparCaja, all of which use that sprite.
 * animarDiamante flies the selected diamond toward the box, fades it and shows the tile for the
 * current count. unregister stops the following, and oculparCaja fades the box out and hides it a
 * second later.
 */
package com.game.extreme.motorcycle.control.imp;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import com.badlogic.gdx.physics.box2d.Body;
import com.game.extreme.motorcycle.control.MotorcycleControlDiamantes;
import com.game.extreme.motorcycle.util.AdministradorPantalla;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;

import test.ResourceManagerWorld;

public class MotorcycleControlDiamantesImp extends MotorcycleControlDiamantes 
{
	/**
	 * Created in colocarCajaDiamantes and null until then.
	 */
	private AnimatedSprite spriteCajaDiamantes;
	/**
	 * Sprite size in pixels; altoObjeto also sets the horizontal gap from the body, and half of it
	 * centres the box vertically.
	 */
	private float anchoObjeto=100, altoObjeto=40;
	private float x,y;
	protected IUpdateHandler updateHanler;
	private MotorcycleControlMusicaPantallaImp musica;
	private float anchoPantallaNuevo;
	private float altoPantallaNuevo;
	private float anchoPantallaMitad;
	private float altoPantallaMitad;
	private boolean isReiniciar=false;
	
	@Override
	public void colocarCajaDiamantes(Scene scene, final AdministradorPantalla pantalla, VertexBufferObjectManager vertex, BaseGameActivity base, Body body, MotorcycleControlMusicaPantallaImp musicaPantalla)
	{
		musica=musicaPantalla;
		setBodyChase(body);
		// The 512x64 atlas holds the box sheet; cut below into 4 columns and 1 row, each tile is
		// 128x64 with indices 0 to 3.
		BitmapTextureAtlas textura = new BitmapTextureAtlas(base.getTextureManager(), 512, 64,TextureOptions. BILINEAR_PREMULTIPLYALPHA);
		textura.load();
		
		BitmapTextureAtlas texturaReiniciar = new BitmapTextureAtlas(base.getTextureManager(), 256, 256,TextureOptions. BILINEAR_PREMULTIPLYALPHA);
		texturaReiniciar.load();
		
		
		TiledTextureRegion caja = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textura, base,"cuadrotrofeo.png", 0, 0, 4, 1);
		spriteCajaDiamantes=new AnimatedSprite(0, 0, anchoObjeto, altoObjeto, caja, vertex);
		
		scene.attachChild(spriteCajaDiamantes);
		// Z index 100 plus sortChildren draws the box above scene children with a lower index.
		spriteCajaDiamantes.setZIndex(100);
		scene.sortChildren();
		
		updateHanler=new IUpdateHandler() {

			@Override
			public void reset() 
			{
			}

			@Override
			public void onUpdate(float pSecondsElapsed) 
			{		
				// Box2D meters to pixels
				x = bodyChase.getPosition().x * PIXEL_TO_METER_RATIO_DEFAULT;
				y = bodyChase.getPosition().y * PIXEL_TO_METER_RATIO_DEFAULT;
				
				// Visible world size is the camera size divided by the applied scale: a 480 px
				// tall camera at scale 2 gives 240, so the half height is 120.
				anchoPantallaNuevo = pantalla.getCamaraAncho() * (1/pantalla.getEscalaAplicada());
					
				altoPantallaNuevo = pantalla.getCamaraAlto()* (1 / pantalla.getEscalaAplicada());

												
				anchoPantallaMitad = anchoPantallaNuevo/2;
				altoPantallaMitad = altoPantallaNuevo/2;
				
				// Places the box 40 px to the right of the body; with the 120 half height from the
				// example above, y is body y + 120 - 20 = body y + 100.
				spriteCajaDiamantes.setPosition(x+altoObjeto,y + altoPantallaMitad - altoObjeto/2);
				
			}
			
		};
		spriteCajaDiamantes.registerUpdateHandler(updateHanler);
		
	}
	
	@Override
	public void animarDiamante()
	{
		float x = spriteCajaDiamantes.getX();
		float y = spriteCajaDiamantes.getY();
		
		// A negative box y is made positive: -30 becomes -30 - (-60) = 30, so the diamond's target
		// y, four times that, is 120.
		if(y<0)
		{
			y=y-(y*2);
		}
			
		diamanteSeleccionado.registerEntityModifier(new MoveModifier(1f, diamanteSeleccionado.getX(), diamanteSeleccionado.getY(), x, y*4));
		diamanteSeleccionado.registerEntityModifier(new AlphaModifier(1, 1, 0));
			
		// Shows the tile for the current diamond count; with the four-tile sheet the count picks
		// frame 0 to 3.
		spriteCajaDiamantes.setCurrentTileIndex(cantidadDiamantesActual);	
		ResourceManagerWorld.getInstance().playDiamante();
	}
	
	
	@Override
	public void aumentarCaja(int valor)
	{
		spriteCajaDiamantes.setCurrentTileIndex(valor);
	}
	
	
	public synchronized void unregister(Scene scene)
	{
		spriteCajaDiamantes.unregisterUpdateHandler(updateHanler);
	}
	
	public synchronized void oculparCaja(Scene scene)
	{
		// The fade lasts one second, and the one-second timer hides the sprite once the fade has
		// finished.
		spriteCajaDiamantes.registerEntityModifier(new AlphaModifier(1, 1, 0));
		TimerHandler timer=new TimerHandler(1, false, new ITimerCallback() {
			
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) 
			{
				spriteCajaDiamantes.setVisible(false);
			}
		});
		scene.registerUpdateHandler(timer);
	}
	
	public AnimatedSprite getSpriteCajaDiamantes() {
		return spriteCajaDiamantes;
	}
	
	public void setSpriteCajaDiamantes(AnimatedSprite spriteCajaDiamantes) {
		this.spriteCajaDiamantes = spriteCajaDiamantes;
	}


	
}
