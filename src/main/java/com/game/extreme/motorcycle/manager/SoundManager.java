/*
 * Keeps the game's two sound effects in one shared instance returned by getInstance; activity must
 * be set before loadGameAudio, which creates both sounds from asset files through that activity's
 * sound manager.
 */
package com.game.extreme.motorcycle.manager;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public class SoundManager {

	private static final SoundManager INSTANCE = new SoundManager();

	// Efectos de sonido
	public Sound tomarDiamante, golpeCabeza;

	public SimpleBaseGameActivity activity;

	private SoundManager() {
	}

	public static SoundManager getInstance() {
		return INSTANCE;
	}
	
	public void loadGameAudio() {
		try {
			
			this.tomarDiamante = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity,"sounds/diamante.mp3");
			this.golpeCabeza = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity,"sounds/ouch.mp3");
			
		} catch (Exception e) {
			// Any load failure reaches the caller as an unchecked exception rather than leaving
			// either Sound unset without notice.
			throw new RuntimeException("Error while loading audio", e);
		}
	}
}
