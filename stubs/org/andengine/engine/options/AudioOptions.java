// Plain stand-in for AndEngine's AudioOptions: two flags, fluent setters.
package org.andengine.engine.options;

public class AudioOptions {
	private boolean mNeedsMusic, mNeedsSound;

	public AudioOptions setNeedsMusic(boolean pNeeds) { mNeedsMusic = pNeeds; return this; }
	public AudioOptions setNeedsSound(boolean pNeeds) { mNeedsSound = pNeeds; return this; }
}
