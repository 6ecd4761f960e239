// Stand-in for AndEngine's PhysicsWorld: wraps a libGDX Box2D World (final in 1.14.2), steps it
// as an update handler and then moves the registered connectors' entities.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;
import com.badlogic.gdx.physics.box2d.RayCastCallback;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.handler.IUpdateHandler;

public class PhysicsWorld implements IUpdateHandler {
	private static boolean sNativesLoaded;
	protected final World mWorld;
	protected final int mVelocityIterations, mPositionIterations;
	private final List<PhysicsConnector> mConnectors = new ArrayList<>();
	private boolean mDisposed;

	public PhysicsWorld(Vector2 pGravity, boolean pAllowSleep, int pVelocityIterations, int pPositionIterations) {
		// Loads the libGDX Box2D natives once per process, under the class lock, before the first
		// World is made; AndEngine's PhysicsWorld instead loads its own extension's native library
		// when the class loads.
		synchronized (PhysicsWorld.class) {
			if (!sNativesLoaded) {
				GdxNativesLoader.load();
				sNativesLoaded = true;
			}
		}
		mWorld = new World(pGravity, pAllowSleep);
		mVelocityIterations = pVelocityIterations;
		mPositionIterations = pPositionIterations;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		if (mDisposed) return; // the native world is gone
		step(pSecondsElapsed);
		for (PhysicsConnector c : mConnectors) c.update();
	}

	protected void step(float pSecondsElapsed) {
		mWorld.step(pSecondsElapsed, mVelocityIterations, mPositionIterations);
	}

	@Override
	public void reset() {
	}

	public void registerPhysicsConnector(PhysicsConnector pConnector) {
		mConnectors.add(pConnector);
	}

	public boolean isLocked() {
		return mWorld.isLocked();
	}

	public Body createBody(BodyDef pDef) {
		return mWorld.createBody(pDef);
	}

	public Joint createJoint(JointDef pDef) {
		return mWorld.createJoint(pDef);
	}

	public void destroyJoint(Joint pJoint) {
		mWorld.destroyJoint(pJoint);
	}

	public void setGravity(Vector2 pGravity) {
		mWorld.setGravity(pGravity);
	}

	public void rayCast(RayCastCallback pCallback, Vector2 pPoint1, Vector2 pPoint2) {
		mWorld.rayCast(pCallback, pPoint1, pPoint2);
	}

	/** Frees the native world; later updates do nothing. */
	public void dispose() {
		mDisposed = true;
		mConnectors.clear();
		mWorld.dispose();
	}
}
