package com.game.extreme.motorcycle.control.imp;

import com.game.extreme.motorcycle.control.MotorcycleControlParallax;
import com.game.extreme.motorcycle.util.AdministradorPantalla;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.AutoParallaxBackground;
import org.andengine.entity.scene.background.ParallaxBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.ui.activity.BaseGameActivity;

/**Crea el fondo parallax
 * 
 * *************PARALLAX Background********************

	En los juegos parallax son implementados experimentalmente por simuladores de 2d. Si interactua el parallax de la camara se sincroniza
	con el desplazamiento de los sprites en la capa del sprite,sin embargo el parallax de camara se comporta como un simulador 2d dando
	la ilusion de que puede estar en la dimension.
	
	Un buen ejemplo para este es el antiguo repertorio arcade Moon Patrol,donde una seccion de la escena se mueve rapidamente le sigue
	otra seccion que se mueve a velocidad media y despues otra seccion que se mueve lente simulando crear una percepcion de profunidad al 
	observador del juego.
	
	El funcionamiento deparallax es muy faci,una capa en la se encuentra el parallax coloca un propio parallax y se adjuntan algunas
	entidades (por ejemplo sprites) par al parallax.

	Ahora ,con el parallax se puede obtener un splmento factor que es un multiplicador por el cual la camara se esta desplazando
	el desplazamiento de una entidad se calcula en el layer del parallax.

	*************AUTOPARALLAX Background****************

	En adicion al parallax mencionado arriva,hay una clase llamada AutoParallax Background que puede hacer al parallax en forma
	automatica.Automaticamente continua desplazandose en una direccion particular a una velocidad particular.La direccion y velocidad 
	se establece en la construlcion del background(OJO esto da la ilusion de movimiento de la camara no es que la camara se mueva)
 */
public class MotorcycleControlParallaxBosqueImp implements MotorcycleControlParallax {

	//TextureRegion
	private TextureRegion texturaRegionCielo;
	private TextureRegion texturaRegionMontanas;
	private TextureRegion texturaRegionEdificios;

	/**
	 * Black clear colour with a parallax value that grows by 5 units per second. This single
	 * instance is shared by both methods, so each call adds layers to it without removing earlier
	 * ones.
	 */
	private final AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 5);
	@Override
	public void crearParallaxBackground(Scene esena, AdministradorPantalla pantalla, BaseGameActivity base, float autoParallaxSpeedBosque1, float autoParallaxSpeedBosque2){
		// Screens of 3 inches or less with density at most 2 load the first layer with
		// premultiplied-alpha bilinear filtering. Every other atlas uses nearest filtering. Both
		// branches load the same three assets into 1024x1024 atlases.
		if (pantalla.tamanoFisicoPantalla <= AdministradorPantalla.large && pantalla.getDensidad() <= 2) {//El tamanoFisicoPantalla en pulgadas 3" por ejemplo
			//Texturas para las capas del fondo
			final BitmapTextureAtlas scenePlayTextureAtlas1 = new BitmapTextureAtlas(base.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// Each atlas is loaded before a region is created from it.
			scenePlayTextureAtlas1.load();
			final BitmapTextureAtlas scenePlayTextureAtlas2 = new BitmapTextureAtlas(base.getTextureManager(), 1024, 1024, TextureOptions.NEAREST);
			scenePlayTextureAtlas2.load();
			final BitmapTextureAtlas scenePlayTextureAtlas3 = new BitmapTextureAtlas(base.getTextureManager(), 1024, 1024, TextureOptions.NEAREST);
			scenePlayTextureAtlas3.load();
			//Edificios
			texturaRegionEdificios = BitmapTextureAtlasTextureRegionFactory.createFromAsset(scenePlayTextureAtlas1, base, "fondoBosque1.png", 0, 0);
			//Cielo
			texturaRegionCielo = BitmapTextureAtlasTextureRegionFactory.createFromAsset(scenePlayTextureAtlas2, base, "FondoMuelles2.png", 0, 0);
			//Montanas
			texturaRegionMontanas = BitmapTextureAtlasTextureRegionFactory.createFromAsset(scenePlayTextureAtlas3, base, "fondoBosque3.png", 0, 0);
		}else{
			final BitmapTextureAtlas scenePlayTextureAtlas1 = new BitmapTextureAtlas(base.getTextureManager(), 1024, 1024, TextureOptions.NEAREST);
			scenePlayTextureAtlas1.load();
			final BitmapTextureAtlas scenePlayTextureAtlas2 = new BitmapTextureAtlas(base.getTextureManager(), 1024, 1024, TextureOptions.NEAREST);
			scenePlayTextureAtlas2.load();
			final BitmapTextureAtlas scenePlayTextureAtlas3 = new BitmapTextureAtlas(base.getTextureManager(), 1024, 1024, TextureOptions.NEAREST);
			scenePlayTextureAtlas3.load();
			//Edificios
			texturaRegionEdificios = BitmapTextureAtlasTextureRegionFactory.createFromAsset(scenePlayTextureAtlas1, base, "fondoBosque1.png", 0, 0);
 			//Cielo
			texturaRegionCielo = BitmapTextureAtlasTextureRegionFactory.createFromAsset(scenePlayTextureAtlas2, base, "FondoMuelles2.png", 0, 0);
			//Montanas
			texturaRegionMontanas = BitmapTextureAtlasTextureRegionFactory.createFromAsset(scenePlayTextureAtlas3, base, "fondoBosque3.png", 0, 0);
		}
		// Every layer fills the camera and is centred on it.
		final Sprite spriteFondoCielo = new Sprite(pantalla.getCamaraAncho() / 2.0f, 
								 			 	   pantalla.getCamaraAlto() / 2.0f, 
								 			 	   pantalla.getCamaraAncho(), 
								 			 	   pantalla.getCamaraAlto(), 
								 			 	   texturaRegionCielo, base.getVertexBufferObjectManager()){
			
													@Override
													protected void preDraw(GLState pGLState, Camera pCamera) {
														pGLState.enableDither();//DITHER(opcional esta propiedad tiene un efecto para la imagenes fondos de pantalla)
														super.preDraw(pGLState, pCamera);
													}
										};

		final Sprite spriteFondoEdificios = new Sprite(pantalla.getCamaraAncho() / 2.0f, 
								 					   pantalla.getCamaraAlto() / 2.0f, 
								 					   pantalla.getCamaraAncho(), 
								 					   pantalla.getCamaraAlto(), 
								 					   texturaRegionEdificios, base.getVertexBufferObjectManager()){
			
													@Override
													protected void preDraw(GLState pGLState, Camera pCamera) {
														pGLState.enableDither();//DITHER(opcional esta propiedad tiene un efecto para la imagenes fondos de pantalla)
														super.preDraw(pGLState, pCamera);
													}
										};

		final Sprite spriteFondoMontanas = new Sprite(pantalla.getCamaraAncho() / 2.0f, 
												      pantalla.getCamaraAlto() / 2.0f, 
												      pantalla.getCamaraAncho(), 
												      pantalla.getCamaraAlto(), 
												      texturaRegionMontanas, base.getVertexBufferObjectManager()){
			
													@Override
													protected void preDraw(GLState pGLState, Camera pCamera) {
														pGLState.enableDither();//DITHER(opcional esta propiedad tiene un efecto para la imagenes fondos de pantalla)
														super.preDraw(pGLState, pCamera);
													}
										};
		//Ahora agrege al autoParalxBackground
		this.autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f, spriteFondoCielo));
		// A layer's offset is the parallax value times its factor. At 5 units per second, factor
		// -4 moves 20 units per second and factor -8 moves 40.
		this.autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(autoParallaxSpeedBosque1, spriteFondoMontanas));
		this.autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(autoParallaxSpeedBosque2, spriteFondoEdificios));
		
		//Si una entidad parece estar al nivel de la camara o sea el observador puede utilizar un factor de 0.0f
		esena.setBackground(this.autoParallaxBackground);
	}
	/**En este lugar se hara el fondo en forma automatica con el convenio de que la primera es la de menor tiempo de carga
	 * o sea el menor tamaño*/
	@Override
	public void crearParallaxBackground(Scene esena, AdministradorPantalla pantalla, BaseGameActivity base, String imagenBajaResolucion, String imagenAltaResolucion, float autoParallaxSpeed) {
		// Small screens take the low resolution image into a 512x512 atlas, which the image must
		// fit. Other screens use the high resolution image in a 1024x1024 atlas.
		if (pantalla.tamanoFisicoPantalla <= AdministradorPantalla.large && pantalla.getDensidad() <= 2) {//El tamanoFisicoPantalla en pulgadas 3" por ejemplo
			//TEXTURA PARA EL CIELO
			final BitmapTextureAtlas scenePlayTextureAtlas1 = new BitmapTextureAtlas(base.getTextureManager(), 512, 512, TextureOptions.NEAREST);
			scenePlayTextureAtlas1.load();
			final BitmapTextureAtlas scenePlayTextureAtlas2 = new BitmapTextureAtlas(base.getTextureManager(), 512, 512, TextureOptions.NEAREST);
			scenePlayTextureAtlas2.load();
			//Cielo
			texturaRegionCielo = BitmapTextureAtlasTextureRegionFactory.createFromAsset(scenePlayTextureAtlas2, base, imagenBajaResolucion, 0, 0);
		}else{
			final BitmapTextureAtlas scenePlayTextureAtlas1 = new BitmapTextureAtlas(base.getTextureManager(), 1024, 1024, TextureOptions.NEAREST);
			scenePlayTextureAtlas1.load();
			final BitmapTextureAtlas scenePlayTextureAtlas2 = new BitmapTextureAtlas(base.getTextureManager(), 1024, 1024, TextureOptions.NEAREST);
			scenePlayTextureAtlas2.load();
			//Cielo
			texturaRegionCielo = BitmapTextureAtlasTextureRegionFactory.createFromAsset(scenePlayTextureAtlas2, base, imagenAltaResolucion, 0, 0);
		}
		// The single layer fills the camera and is centred on it.
		final Sprite spriteFondo = new Sprite(pantalla.getCamaraAncho() / 2.0f, 
									 	      pantalla.getCamaraAlto() / 2.0f, 
									 	      pantalla.getCamaraAncho(), 
									 	      pantalla.getCamaraAlto(), 
									 	      texturaRegionCielo, base.getVertexBufferObjectManager()){
			
										        @Override
										        protected void preDraw(GLState pGLState, Camera pCamera) {
										        	pGLState.enableDither();//DITHER(opcional esta propiedad tiene un efecto para la imagenes fondos de pantalla)
										        	super.preDraw(pGLState, pCamera);
										        }
		};
		//Ahora agrege al autoParalxBackground
		this.autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(autoParallaxSpeed, spriteFondo));
		esena.setBackground(this.autoParallaxBackground);
	}
}
