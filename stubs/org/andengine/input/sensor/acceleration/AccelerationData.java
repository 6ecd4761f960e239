// Plain stand-in for AndEngine's AccelerationData: the accelerometer values as the device reports them.
package org.andengine.input.sensor.acceleration;

public class AccelerationData {
	private final float mX, mY, mZ;

	public AccelerationData(float pX, float pY, float pZ) {
		mX = pX;
		mY = pY;
		mZ = pZ;
	}

	public float getX() { return mX; }
	public float getY() { return mY; }
}
