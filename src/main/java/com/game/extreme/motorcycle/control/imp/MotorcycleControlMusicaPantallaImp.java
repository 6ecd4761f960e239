package com.game.extreme.motorcycle.control.imp;

import com.game.extreme.motorcycle.control.MotorcycleControlMusicaPantalla;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.music.MusicManager;
import org.andengine.ui.activity.SimpleBaseGameActivity;

/**
 * Game screen sounds: looping game music, an idle engine loop and an accelerating engine sound.
 */
public class MotorcycleControlMusicaPantallaImp implements MotorcycleControlMusicaPantalla{

	public Music musicaMotoDetenida;
	public Music musicaMotoAcelerada;
	public Music musicaJuego;
	
	@Override
	public void cargarMusica(MusicManager musicManager, SimpleBaseGameActivity simpleBaseGameActivity, String musicaMoto, String musicaJuego, String musicaSonidoPantalla) {
		try {
			// The parameters map across to the fields as follows: musicaMoto goes to musicaJuego,
			// musicaJuego goes to musicaMotoDetenida, and musicaSonidoPantalla goes to
			// musicaMotoAcelerada. Callers must pass paths in that order.
			this.musicaJuego = MusicFactory.createMusicFromAsset(musicManager, simpleBaseGameActivity, musicaMoto);
			this.musicaMotoDetenida = MusicFactory.createMusicFromAsset(musicManager, simpleBaseGameActivity, musicaJuego);
			this.musicaMotoAcelerada = MusicFactory.createMusicFromAsset(musicManager, simpleBaseGameActivity, musicaSonidoPantalla);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
 	/**Punto de partida para la configuracion de la musica*/
 	public void configuracionPorDefecto(){
 		// The game music and idle engine loop. The accelerating sound plays through once.
 		this.establecerVolumenMusica(this.musicaJuego, 0.35f);
 		this.establecerVolumenMusica(this.musicaMotoDetenida, 0.4f);
 		this.establecerVolumenMusica(this.musicaMotoAcelerada, 0.5f);
 		/**La musica se repite en bucle o termina*/
 		this.establecerRepeticion(this.musicaJuego, true);
 		this.establecerRepeticion(this.musicaMotoDetenida, true);
 	}
 	/**El nivel de volumen Float 0 - 1*/
	@Override
	public void establecerVolumenMusica(Music musica, float volumenMusica) {
		// Released objects are skipped, so this can run after the sounds have been freed.
		if (musica != null)
			if (!musica.isReleased())
				musica.setVolume(volumenMusica);
	}
	/**Se decide si la musica se para o se repite*/
	@Override
	public void establecerRepeticion(Music musica, boolean isLooping) {
		if (musica != null)
			if (!musica.isReleased())
				musica.setLooping(isLooping);
	}
	/**Detiene la musica especifica para una transicion de escenas ejemplo poner la musica cuando se realiza 
	   un cambio de escena y no se ocupa más y queremos liberar memoria**/
	@Override
	public void detenerMusica(Music ...musicas) {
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
	/**Se detiene y libera la musica del juego*/
	@Override
	public void detenerMusicaJuego() {
		// Stops only if playing and releases only if not yet released. Repeated calls after
		// release do nothing.
		if (this.musicaJuego != null) {
			if (!this.musicaJuego.isReleased())
				if (this.musicaJuego.isPlaying())
					this.musicaJuego.stop();
			if (!this.musicaJuego.isReleased())
				this.musicaJuego.release();
		}
	}
	/**
	 * Stops and frees both engine sounds independently, so a missing one does not block the other.
	 */
	public void detenerMusicaMoto(){
		if (this.musicaMotoDetenida != null) {
			//Para la moto
			if (!this.musicaMotoDetenida.isReleased())
				if (this.musicaMotoDetenida.isPlaying())
					this.musicaMotoDetenida.stop();
			if (!this.musicaMotoDetenida.isReleased())
				this.musicaMotoDetenida.release();
		}
		if (this.musicaMotoAcelerada != null) {
			//Para la moto
			if (!this.musicaMotoAcelerada.isReleased())
				if (this.musicaMotoAcelerada.isPlaying())
					this.musicaMotoAcelerada.stop();
			if (!this.musicaMotoAcelerada.isReleased())
				this.musicaMotoAcelerada.release();
		}
	}
	@Override
	public void pausarMusica() {
		if (this.musicaJuego != null) 
			//Paramos la musica del juego y las dos musicas de la moto
			if (!this.musicaJuego.isReleased())
				if (this.musicaJuego.isPlaying())
					this.musicaJuego.pause();
		if (this.musicaMotoDetenida != null)
			if (!this.musicaMotoDetenida.isReleased())
				if (this.musicaMotoDetenida.isPlaying())
					this.musicaMotoDetenida.pause();
		if (this.musicaMotoAcelerada != null)
			if (!this.musicaMotoAcelerada.isReleased())
				if (this.musicaMotoAcelerada.isPlaying())
					this.musicaMotoAcelerada.pause();
	}
	@Override
	public void continuarMusica() {
		// Game music and the idle engine resume only as a pair. The accelerating sound resumes on
		// its own.
		if (this.musicaJuego != null && this.musicaMotoDetenida != null) 
			//Se reanuda la musica del juego y las musicas de la moto
			if (!this.musicaJuego.isReleased() && !this.musicaMotoDetenida.isReleased()) {
				this.musicaJuego.resume();
				this.musicaMotoDetenida.resume();
			}
		if (this.musicaMotoAcelerada != null)
			if (!this.musicaMotoAcelerada.isReleased()) 
				this.musicaMotoAcelerada.resume();
	}
	/**Se continua con la musica del juego y la de la moto detenida*/
	public void continuarMusicaJuego() {
		if (this.musicaJuego != null && this.musicaMotoDetenida != null) 
			if (!this.musicaJuego.isReleased() && !this.musicaMotoDetenida.isReleased()) {
				this.musicaJuego.resume();
				this.musicaMotoDetenida.resume();
			}
	}
	/**Empieza a sonar la musica de la moto detenida si no esta sonando*/
	public void playMoto(){
		if (this.musicaMotoDetenida != null) {
			if (!this.musicaMotoDetenida.isReleased()) {
				if (!this.musicaMotoDetenida.isPlaying()) {
					// Any exception from play is swallowed, so a failed start leaves the sound
					// silent without an error.
					try {
						this.musicaMotoDetenida.play();//detenida
					} catch (Exception e) {
					}
				}
			}
		}
	}
	public void playMusica(){
		if (this.musicaJuego != null) {
			if (!this.musicaJuego.isReleased()) {
				if (!this.musicaJuego.isPlaying()) {
					try {
						this.musicaJuego.play();//Musica del juego
					} catch (Exception e) {
					}
				}
			}
		}
	}
	/**Pausa la musica de la moto detenida y pone a sonar la de la moto acelerada*/
	public void pausaResume() {
		// Switches from the idle engine to the accelerating engine. Nothing happens unless both
		// sounds exist and are unreleased.
		if (this.musicaMotoDetenida != null && this.musicaMotoAcelerada != null) {
			if (!this.musicaMotoDetenida.isReleased() && !this.musicaMotoAcelerada.isReleased()) {
				if (this.musicaMotoDetenida.isPlaying())
					this.musicaMotoDetenida.pause();
				this.musicaMotoAcelerada.resume();
			}
		}
	}
	/**Pausa la musica de la moto acelerada y pone a sonar la de la moto detenida*/
	public void resumePausa() {
		if (this.musicaMotoDetenida != null && this.musicaMotoAcelerada != null) {
			if (!this.musicaMotoDetenida.isReleased() && !this.musicaMotoAcelerada.isReleased()) {
				if (this.musicaMotoAcelerada.isPlaying()) {
					this.musicaMotoAcelerada.pause();
				}
				this.musicaMotoDetenida.resume();
			}
		}
	}
}
