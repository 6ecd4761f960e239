// Plain stand-in for AndEngine's MathUtils.
package org.andengine.util.math;

public class MathUtils {
	public static float radToDeg(float pRadians) { return (float) Math.toDegrees(pRadians); }
}
