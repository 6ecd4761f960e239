/*
 * Holds the in-game audio as one shared instance: three looping tracks for the background, the
 * accelerating engine and the idle engine, plus one-shot hit, diamond and scream sounds, all
 * loaded by loadGameAudio. Each play, pause or resume method first checks that its clip exists, is
 * not released and is in the opposite playing state, so repeated calls do nothing. Each also drops
 * any exception silently. Nothing here stops one engine track when the other starts, so each is
 * driven on its own.
 */
package test;

import android.util.Log;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public class ResourceManagerWorld {
	
	private static final ResourceManagerWorld INSTANCE = new ResourceManagerWorld();
	
	private Music musicaPantalla;
	private Music musicaMotoAccelerada;
	private Music musicaMotoDetenida;
	private Sound diamante;
	private Sound golpe;
	private Sound gritos;
	

	/*
	 *  Configuracion de musica
	 */
	public boolean isMusicaPantalla = true;
	public boolean isMusicaMotoAccelerada = true;
	public boolean isMusicaMotoDetenida = false;
	
	
	
	private ResourceManagerWorld(){ }
	
	
	public static ResourceManagerWorld getInstance() { 
		return INSTANCE;
	}
	
	
	/**
	 * Reloads every clip on each call, with no check for earlier loading. If one asset fails, the
	 * clips after it in this order keep their previous values (null on a first load), so their
	 * play methods do nothing.
	 */
	public void loadGameAudio(SimpleBaseGameActivity s){
		try{			
			musicaPantalla = MusicFactory.createMusicFromAsset(s.getMusicManager(), s, "sounds/propuestaMenu1.mp3");
	        musicaPantalla.setLooping(true);
	        // Mix levels are 0.35 for the background, 0.50 for the accelerating engine and 0.40
	        // for the idle engine, as fractions of full volume.
	        musicaPantalla.setVolume(.35f);	        
	        musicaMotoAccelerada = MusicFactory.createMusicFromAsset(s.getMusicManager(), s, "sounds/sonidoMotoAcelerada2.mp3");	    
	        musicaMotoAccelerada.setLooping(true);
	        musicaMotoAccelerada.setVolume(.50f);	
	        musicaMotoDetenida = MusicFactory.createMusicFromAsset(s.getMusicManager(), s, "sounds/sonidoMotoDetenida.mp3");
	        musicaMotoDetenida.setLooping(true);	        	        
	        musicaMotoDetenida.setVolume(.40f);	        	        
	        golpe = SoundFactory.createSoundFromAsset(s.getEngine().getSoundManager(), s, "sounds/ouch.mp3");
	        diamante = SoundFactory.createSoundFromAsset(s.getEngine().getSoundManager(), s, "sounds/diamante.mp3");
	        gritos = SoundFactory.createSoundFromAsset(s.getEngine().getSoundManager(), s, "sounds/gritos.mp3");
		}catch(Exception e){
			Log.e("tan","Error cargando Sonidos!");
		}
	}
	
	public void playMusicaPantalla(){
		try{
			if(musicaPantalla != null && !musicaPantalla.isPlaying() && !musicaPantalla.isReleased())
				musicaPantalla.play();
		}catch(Exception e){
			
		}
	}
	
	public void pausarMusicaPantalla(){
		try{
			if(musicaPantalla != null && !musicaPantalla.isReleased() && musicaPantalla.isPlaying())
				musicaPantalla.pause();
		}catch(Exception e){
			
		}
	}
	
	public void pausarMusicaMotoDetenida(){
		try{
			if(musicaMotoDetenida != null && !musicaMotoDetenida.isReleased() && musicaMotoDetenida.isPlaying())
				musicaMotoDetenida.pause();
		}catch(Exception e){
			
		}
	}
	
	public void musicaMotoDetenidaPlay(){
		try{
			if(musicaMotoDetenida != null && !musicaMotoDetenida.isReleased() && !musicaMotoDetenida.isPlaying())
				musicaMotoDetenida.play();
		}catch(Exception e){
			
		}
	}
	
	
	public void pausarMusicaMotoAccelerada(){
		try{
			if(musicaMotoAccelerada != null && !musicaMotoAccelerada.isReleased() && musicaMotoAccelerada.isPlaying())
				musicaMotoAccelerada.pause();
		}catch(Exception e){
			
		}
	}
	
	/**
	 * A sound plays only once isLoaded reports true; a call made before that is ignored, not
	 * queued.
	 */
	public void playGolpe(){
		try{
			if(golpe != null && !golpe.isReleased() && golpe.isLoaded())
				golpe.play();
		}catch(Exception e){
			
		}
	}
	
	public void playGritos(){
		try{
			if(gritos != null && !gritos.isReleased() && gritos.isLoaded())
				gritos.play();
		}catch(Exception e){
			
		}
	}
	
	public void playDiamante(){
		try{
			if(diamante != null && !diamante.isReleased() && diamante.isLoaded())
				diamante.play();
		}catch(Exception e){
			
		}
	}
	
	/**
	 * Same guards as the idle-engine play method, so starting this track leaves the idle track in
	 * whatever state it had.
	 */
	public void musicaMotoAcceleradaPlay(){
		try{
			if(musicaMotoAccelerada != null && !musicaMotoAccelerada.isPlaying() && !musicaMotoAccelerada.isReleased())
				musicaMotoAccelerada.play();
		}catch(Exception e){
			
		}
	}
	
	/**
	 * Uses resume as the counterpart of pausarMusicaPantalla, while playMusicaPantalla calls play.
	 * Both skip when the track is already playing.
	 */
	public void continuarMusicaPantalla(){
		try{
			if(musicaPantalla != null && !musicaPantalla.isReleased() && !musicaPantalla.isPlaying())
				musicaPantalla.resume();
		}catch(Exception e){
			
		}
	}

}
