// Plain stand-in for AndEngine's IEntity: the entity members the game and the extensions call.
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.EntityModifier;

/**
 * Extends no interface here, unlike AndEngine's IEntity, which is also an IUpdateHandler, so an
 * entity cannot be passed where an update handler is expected.
 */
public interface IEntity {
	float getX();
	float getY();
	void setX(float pX);
	void setY(float pY);
	void setPosition(float pX, float pY);
	float getWidth();
	float getHeight();
	void setSize(float pWidth, float pHeight);
	float getScaleX();
	float getScaleY();
	void setScale(float pScale);
	void setScale(float pScaleX, float pScaleY);
	float getRotation();
	void setRotation(float pDegrees);
	float getAlpha();
	void setAlpha(float pAlpha);
	boolean isVisible();
	void setVisible(boolean pVisible);
	boolean isCullingEnabled();
	void setCullingEnabled(boolean pCulling);
	boolean isIgnoreUpdate();
	void setIgnoreUpdate(boolean pIgnore);
	int getZIndex();
	void setZIndex(int pZIndex);
	Object getUserData();
	void setUserData(Object pUserData);
	IEntity getParent();
	void setParent(IEntity pParent);
	boolean hasParent();
	void attachChild(IEntity pChild);
	boolean detachChild(IEntity pChild);
	boolean detachSelf();
	void detachChildren();
	int getChildCount();
	IEntity getChildByIndex(int pIndex);
	void sortChildren();
	void registerUpdateHandler(IUpdateHandler pHandler);
	boolean unregisterUpdateHandler(IUpdateHandler pHandler);
	void clearUpdateHandlers();
	void registerEntityModifier(EntityModifier pModifier);
	void clearEntityModifiers();
	void onUpdate(float pSecondsElapsed);
	float[] getSceneCenterCoordinates();
	float[] convertLocalToSceneCoordinates(float pX, float pY);
	float[] convertSceneToLocalCoordinates(float pX, float pY);
	boolean collidesWith(IEntity pOther);
}
