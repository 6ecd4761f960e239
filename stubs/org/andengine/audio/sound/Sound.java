// Plain stand-in for AndEngine's Sound (no SoundPool): loaded at once, counts its plays until released.
package org.andengine.audio.sound;

public class Sound {
	private boolean mReleased;
	private int mPlayCount;

	public void play() { if (!mReleased) mPlayCount++; }
	public int getPlayCount() { return mPlayCount; }
	public boolean isLoaded() { return true; }
	public void release() { mReleased = true; }
	public boolean isReleased() { return mReleased; }
}
