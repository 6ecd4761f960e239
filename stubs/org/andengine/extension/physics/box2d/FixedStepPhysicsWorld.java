// Stand-in for AndEngine's FixedStepPhysicsWorld: steps the Box2D world in fixed steps of
// 1/stepsPerSecond from the accumulated frame time, at most a few steps per update.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class FixedStepPhysicsWorld extends PhysicsWorld {
	private static final int MAX_STEPS = 3;
	private final float mStep;
	private float mAccumulated;

	public FixedStepPhysicsWorld(int pStepsPerSecond, Vector2 pGravity, boolean pAllowSleep, int pVelocityIterations, int pPositionIterations) {
		super(pGravity, pAllowSleep, pVelocityIterations, pPositionIterations);
		mStep = 1f / pStepsPerSecond;
	}

	@Override
	protected void step(float pSecondsElapsed) {
		mAccumulated += pSecondsElapsed;
		for (int i = 0; i < MAX_STEPS && mAccumulated >= mStep; i++) {
			super.step(mStep);
			mAccumulated -= mStep;
		}
		mAccumulated = Math.min(mAccumulated, mStep); // drop time the steps could not catch up
	}
}
