package com.game.extreme.motorcycle.control;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicManager;
import org.andengine.ui.activity.SimpleBaseGameActivity;

/**
 * Same music actions as MotorcycleControlMusica, but cargarMusica also takes
 * idVolumenMusicaPartida, and detenerMusicaJuego releases the game music instances. There is no
 * no-argument detenerMusica, so detenerMusica() resolves to the varargs form with an empty array.
 */
public interface MotorcycleControlMusicaPantalla {

	/**
	 * Cargamos la musica
	 */
	void cargarMusica(MusicManager musicManager,
			SimpleBaseGameActivity baseGameActivity, String path,
			String nameWithExtension, String idVolumenMusicaPartida);

	/**
	 * Este metodo se encarga de detener una o varias instancias de musica,
	 * parandola.
	 */
	void detenerMusica(Music... music);

	/**
	 * Este metodo se encarga continuar la o las musicas detenidas o pausadas.
	 * 
	 */
	void continuarMusica(Music... music);

	/**
	 * Este metodo se encarga continuar la o las musicas detenidas o pausadas.
	 * 
	 * */
	void continuarMusica();

	/*
	 * Este metodo se encargade pasar una o varias musicas a estado pausa.
	 * */
	void pausarMusica(Music... music);

	/*
	 * Este metodo se encargade pasar una o varias musicas a estado pausa.
	 * */
	void pausarMusica();

	/**
	 * Este metodo es el encargado de cambiar el volumen de la musica
	 * 
	 * @param todoMusica
	 *            musica a la cual se le debe de cambiar el volumen.
	 * @param pLeftVolume
	 *            nuevo volumen.
	 * */
	void establecerVolumenMusica(Music todoMusica,
			float pLeftVolume);

	/**
	 * Este metodo es el encargado de cambiar el estado de repeticion de la musica
	 * 
	 * @param todoMusica
	 *            musica a la cual se le debe cambiar el stado de repeticion.
	 * @param valor
	 *            nuevo estado de repeticion.
	 * */
	void establecerRepeticion(Music todoMusica,
			boolean valor);

	/**
	 * Este metodo se encarga de detener o parar la musica del juego sin
	 * embargo continua simplemente libera las instancias, permitiendo de este
	 * modo que se pueda reutilizar el mismo nombre de variable.
	 * */
	void detenerMusicaJuego();
}
