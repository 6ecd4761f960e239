package com.game.extreme.motorcycle.control.imp;

import com.game.extreme.motorcycle.control.MotorcycleControlMusica;

import java.io.IOException;
import java.io.Serializable;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.music.MusicManager;
import org.andengine.ui.activity.SimpleBaseGameActivity;

/**
 * Holds the menu background music and the button click sound.
 */
public class MotorcycleControlMusicaImp implements MotorcycleControlMusica, Serializable{

	private static final long serialVersionUID = 1L;
	/**Musica de fondo de los menus*/
	public Music musicaMenu;
	/**Musica que se ejecuta cuando se tocan los botones*/
	public Music clickBoton;
	
 	@Override
	public void cargarMusica(MusicManager musicManager, SimpleBaseGameActivity simpleBaseGameActivity, String musicaMenu, String clickBoton) {
		// If either asset fails to load, the fields keep their previous values (null on the first
		// load). The methods below check for null before use.
		try {
			//Musica de fondo de los menus
			this.musicaMenu = MusicFactory.createMusicFromAsset(musicManager, simpleBaseGameActivity, musicaMenu);
			//Musica que se ejecuta cuando se tocan los botones
			this.clickBoton = MusicFactory.createMusicFromAsset(musicManager, simpleBaseGameActivity, clickBoton);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
 	/**Punto de partida para la configuracion de la musica*/
 	public void configuracionPorDefecto(){
 		// Both sounds are set to half volume. Only the menu music loops, so the click plays once
 		// per play().
 		this.establecerVolumenMusica(this.musicaMenu, 0.5f);
 		this.establecerVolumenMusica(this.clickBoton, 0.5f);
 		/**La musica se repite en bucle o termina*/
 		this.establecerRepeticion(this.musicaMenu, true);
 	}
 	/**El nivel de volumen Float 0 - 1*/
	@Override
	public void establecerVolumenMusica(Music musica, float volumenMusica) {
		if (musica != null) {
			musica.setVolume(volumenMusica);
		}
	}
	/**Se decide si la musica se para o se repite*/
	@Override
	public void establecerRepeticion(Music musica, boolean isLooping) {
		if (musica != null)
			musica.setLooping(isLooping);
	}
	/**Detiene la musica especifica para una transicion de escenas ejemplo poner la musica cuando se realiza 
	   un cambio de escena y no se ocupa más y queremos liberar memoria**/
	@Override
	public void detenerMusica(Music ...musicas) {
		// Every argument must be non-null. Once released, a Music object cannot be played again.
		for (Music musica : musicas) {
			musica.stop();
			musica.release();
		}
	}
	@Override
	public void pausarMusica(Music... musicas) {
		for (Music musica : musicas)
			if (musica != null)
				musica.pause();
	}
	@Override
	public void continuarMusica(Music... musicas) {
		for (Music musica : musicas) 
			if (musica != null)
				musica.resume();
	}
	@Override
	public void detenerMusica() {
		// Stops and releases only when both sounds exist and neither is released. If one is
		// missing, neither is touched.
		if (this.musicaMenu != null && this.clickBoton != null && !this.musicaMenu.isReleased() && !this.clickBoton.isReleased()) {
			this.musicaMenu.stop();
			this.clickBoton.stop();
			this.musicaMenu.release();
			this.clickBoton.release();
		}
	}
	@Override
	public void pausarMusica() {
		if (this.musicaMenu != null && this.clickBoton != null) {
			if (!this.musicaMenu.isReleased())
				if (this.musicaMenu.isPlaying())
					this.musicaMenu.pause();
			if (!this.clickBoton.isReleased())
				if (this.clickBoton.isPlaying())
					this.clickBoton.pause();
		}
	}
	@Override
	public void continuarMusica() {
		if (this.musicaMenu != null && this.clickBoton != null) 
			if (!this.musicaMenu.isReleased() && !this.clickBoton.isReleased()) {
				this.musicaMenu.resume();
				this.clickBoton.resume();
			}
	}
	public void playClick() {
		if (this.clickBoton != null) {
			if (!this.clickBoton.isReleased()) {
				this.clickBoton.play();
			}
		}
	}
}
