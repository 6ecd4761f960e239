// Plain stand-in for AndEngine's IOrientationListener.
package org.andengine.input.sensor.orientation;

public interface IOrientationListener {
	void onOrientationAccuracyChanged(OrientationData pOrientationData);
	void onOrientationChanged(OrientationData pOrientationData);
}
