// Plain stand-in for AndEngine's IUpdateHandler: called every frame while registered on an updated engine/entity.
package org.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);
	void reset();
}
