// Plain stand-in for AndEngine's Music (no MediaPlayer): play/pause/stop/release, looping and volume as
// state. Once released it never plays again.
package org.andengine.audio.music;

public class Music {
	private boolean mPlaying, mReleased, mLooping;
	private float mVolume = 1;

	public void play() { mPlaying = !mReleased; }
	public void resume() { mPlaying = !mReleased; }
	public void pause() { mPlaying = false; }
	public void stop() { mPlaying = false; }
	public void release() { mReleased = true; mPlaying = false; }
	public boolean isPlaying() { return mPlaying; }
	public boolean isReleased() { return mReleased; }
	public void setLooping(boolean pLooping) { mLooping = pLooping; }
	public void setVolume(float pVolume) { mVolume = pVolume; }
}
