// Plain stand-in for AndEngine's GLState (no OpenGL): the dither flag only.
package org.andengine.opengl.util;

public class GLState {
	private boolean mDither;

	public void enableDither() { mDither = true; }
}
