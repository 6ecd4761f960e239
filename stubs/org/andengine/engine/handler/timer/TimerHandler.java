// Plain stand-in for AndEngine's TimerHandler: calls back after pTimerSeconds of updates; once, or
// repeatedly with auto reset.
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

public class TimerHandler implements IUpdateHandler {
	private final float mTimerSeconds;
	private final boolean mAutoReset;
	private final ITimerCallback mCallback;
	private float mElapsed;
	private boolean mTriggered;

	public TimerHandler(float pTimerSeconds, boolean pAutoReset, ITimerCallback pCallback) {
		mTimerSeconds = pTimerSeconds;
		mAutoReset = pAutoReset;
		mCallback = pCallback;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		if (mTriggered) return;
		mElapsed += pSecondsElapsed;
		if (mElapsed < mTimerSeconds) return;
		// Fires at most once per update; AndEngine's TimerHandler loops, firing once for each
		// whole period elapsed.
		if (mAutoReset) mElapsed -= mTimerSeconds;
		else mTriggered = true;
		mCallback.onTimePassed(this);
	}

	@Override
	public void reset() { mElapsed = 0; mTriggered = false; }
}
