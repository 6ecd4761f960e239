// Plain stand-in for AndEngine's OrientationData: the raw accelerometer values it was made from.
package org.andengine.input.sensor.orientation;

public class OrientationData {
	private final float[] mValues;

	public OrientationData(float[] pValues) { mValues = pValues.clone(); }
}
