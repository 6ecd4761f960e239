// Part of the stand-in RUBE loader: holds the PhysicsWorld a RUBE scene was loaded into.
package org.andengine.extension.rubeloader.def;

import org.andengine.extension.physics.box2d.PhysicsWorld;

public class WorldProvider {
	private PhysicsWorld mWorld;

	public WorldProvider(PhysicsWorld pWorld) {
		mWorld = pWorld;
	}

	public PhysicsWorld getWorld() {
		return mWorld;
	}

	/** Disposes the Box2D world; getWorld() is null afterwards. */
	public void dispose() {
		mWorld.dispose();
		mWorld = null;
	}
}
