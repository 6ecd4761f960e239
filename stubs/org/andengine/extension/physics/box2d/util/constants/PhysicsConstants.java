// Stand-in for AndEngine's PhysicsConstants: the pixels-per-metre ratio the project uses.
package org.andengine.extension.physics.box2d.util.constants;

public final class PhysicsConstants {
	public static final float PIXEL_TO_METER_RATIO_DEFAULT = 32;
}
