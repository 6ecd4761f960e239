/*
 * Keeps one shared menu music track and a button-click sound, loaded from assets by loadGameAudio
 * and released by clear. Each playback call checks for null and released state, and logs rather
 * than throws any exception. musicPlay(activity) reads a stored preference to decide whether music
 * plays and records the answer in isMusica, which musicPlay() then honors.
 */
package test;

import android.util.Log;

import com.game.extreme.motorcycle.util.Util;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public class ResourceManager {

	private static final ResourceManager INSTANCE = new ResourceManager();
	
	private Music music;
	private Sound clickBoton;	
	public boolean isMusica = true; //Para control externo
		
	
	private ResourceManager(){ }
	
	public static ResourceManager getInstance() { 
		return INSTANCE;
	}
		
	public void loadGameAudio(SimpleBaseGameActivity s){
		// Loading is skipped while music is set; clear nulls music, so the next call loads again.
		if(music == null){
			try{				
				music = MusicFactory.createMusicFromAsset(s.getMusicManager(), s, "sounds/menu.mp3");
		        music.setLooping(true);		     
		        clickBoton = SoundFactory.createSoundFromAsset(s.getEngine().getSoundManager(), s, "sounds/click.mp3");		        
			}catch(Exception e){
				Log.e("tan", e.getMessage());
			}
		}	
	}
	
	/**
	 * True only when music is loaded, not released and currently playing; canPlay makes the same
	 * test with playing negated.
	 */
	public boolean canPause(){
		boolean pause = false;
		try{			
			if(getInstance().music != null && !getInstance().music.isReleased() && getInstance().music.isPlaying())
				pause = true;
		}catch(Exception e){
			Log.e("tan", e.getMessage());
		}
		return pause;
	}
	
	public boolean canPlay(){
		boolean play = false;
		try{			
			if(getInstance().music != null && !getInstance().music.isReleased() && !getInstance().music.isPlaying())
				play = true;
		}catch(Exception e){
			Log.e("tan", e.getMessage());
		}
		return play;
	}
	

	
	public void clear(){		
		try{
			if(music != null && !music.isReleased())
				music.release();
			if(clickBoton != null && !clickBoton.isReleased())
				clickBoton.release();
		}catch(Exception e){
			Log.e("tan", e.getMessage());
		}
		music = null;
		// Resets to on, so until the preference is read again musicPlay() will start the music.
		isMusica = true; //Valor por defecto
	}
	
	public void playClickBoton(){
		try{
			if(clickBoton != null && clickBoton.isLoaded() && !clickBoton.isReleased())
				clickBoton.play();
		}catch(Exception e){
			Log.e("tan", e.getMessage());
		}
	}
	
	public void musicPlay(){
		try{
			if(music != null && !music.isPlaying() && !music.isReleased() && isMusica)
				music.play();
		}catch(Exception e){
			Log.e("tan", e.getMessage());
		}
	}
	
	public void musicPlay(SimpleBaseGameActivity s){
		String isMu = Util.recuperarPreferencia("musica_activada", s);
		try{
			if(music != null && !music.isPlaying() && !music.isReleased()){
				// valorpordefecto or yes, in any letter case, starts the music and sets isMusica;
				// any other value turns it off. The flag changes only while music is loaded,
				// unreleased and idle, so the preference is not consulted while the track already
				// plays.
				if(isMu.equalsIgnoreCase("valorpordefecto") || isMu.equalsIgnoreCase("yes")){
					music.play();
					isMusica = true;
				}else
					isMusica = false;
			}
		}catch(Exception e){
			Log.e("tan", e.getMessage());
		}
	}

	
	public void pauseMusic(){
		try{
			if(canPause()){
				music.pause();
			}
		}catch(Exception e){
			Log.e("tan", e.getMessage());
		}
		
	}

	
}
