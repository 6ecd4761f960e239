// Plain stand-in for AndEngine's Sound (no SoundPool): loaded at once, counts its plays until released.
package org.andengine.audio.sound;

public class Sound {
	private final String mAssetPath;
	private boolean mReleased;
	private int mPlayCount;

	public Sound(String pAssetPath) { mAssetPath = pAssetPath; }

	public String getAssetPath() { return mAssetPath; }
	public void play() { if (!mReleased) mPlayCount++; }
	public int getPlayCount() { return mPlayCount; }
	public boolean isLoaded() { return true; }
	public void release() { mReleased = true; }
	public boolean isReleased() { return mReleased; }
}
