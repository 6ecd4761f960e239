// Plain stand-in for AndEngine's FPSLogger: an update handler that only counts frames (nothing is logged).
package org.andengine.entity.util;

import org.andengine.engine.handler.IUpdateHandler;

public class FPSLogger implements IUpdateHandler {
	private int mFrames;

	public void onUpdate(float pSecondsElapsed) { mFrames++; }
	public void reset() { mFrames = 0; }
}
