// Plain stand-in for AndEngine's IEaseFunction: maps elapsed time to a progress, 0 at start and 1 at the end.
package org.andengine.util.modifier.ease;

public interface IEaseFunction {
	IEaseFunction LINEAR = (pElapsed, pDuration) -> pElapsed / pDuration;

	float getPercentage(float pSecondsElapsed, float pDuration);
}
