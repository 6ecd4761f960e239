// Plain stand-in for AndEngine's RatioResolutionPolicy (no effect without a renderer).
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	public RatioResolutionPolicy(float pRatioWidth, float pRatioHeight) {}
}
