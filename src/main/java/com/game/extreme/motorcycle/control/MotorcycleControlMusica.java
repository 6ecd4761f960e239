package com.game.extreme.motorcycle.control;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicManager;
import org.andengine.ui.activity.SimpleBaseGameActivity;

/**
 * Music control over AndEngine Music objects. Stop, continue and pause each come in a varargs form
 * for given instances and in a no-argument form. A call with no arguments resolves to the
 * no-argument form; passing an empty array uses the varargs one.
 */
public interface MotorcycleControlMusica {

	/**
	 * Cargamos la musica
	 */
	void cargarMusica(MusicManager musicManager,
			SimpleBaseGameActivity baseGameActivity, String path,
			String nameWithExtension);

	/**
	 * Este metodo se encarga de detener una o varias instancias de musica,
	 * parandola.
	 */
	void detenerMusica(Music... music);

	/**
	 * Este metodo se encarga de detener una o varias instancias de musica,
	 * parandola
	 */
	void detenerMusica();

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

}
