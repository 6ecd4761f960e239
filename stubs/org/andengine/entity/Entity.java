// Plain stand-in for AndEngine's Entity (no rendering). Position is the centre, in the parent's local
// coordinates, which start at the parent's bottom-left corner (y up) in its unscaled pixels. Rotation is
// in degrees, clockwise.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Comparator;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.EntityModifier;
import org.andengine.opengl.util.GLState;

public class Entity implements IEntity {
	protected float mX, mY, mWidth, mHeight, mScaleX = 1, mScaleY = 1, mRotation, mAlpha = 1;
	protected boolean mVisible = true, mCullingEnabled, mIgnoreUpdate;
	protected int mZIndex;
	protected Object mUserData;
	protected IEntity mParent;
	protected final ArrayList<IEntity> mChildren = new ArrayList<>();
	protected final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<>();
	protected final ArrayList<EntityModifier> mEntityModifiers = new ArrayList<>();

	public Entity() {}
	public Entity(float pX, float pY) { mX = pX; mY = pY; }
	public Entity(float pX, float pY, float pWidth, float pHeight) { this(pX, pY); mWidth = pWidth; mHeight = pHeight; }

	public float getX() { return mX; }
	public float getY() { return mY; }
	public void setX(float pX) { mX = pX; }
	public void setY(float pY) { mY = pY; }
	public void setPosition(float pX, float pY) { mX = pX; mY = pY; }
	public float getWidth() { return mWidth; }
	public float getHeight() { return mHeight; }
	public void setSize(float pWidth, float pHeight) { mWidth = pWidth; mHeight = pHeight; }
	public float getScaleX() { return mScaleX; }
	public float getScaleY() { return mScaleY; }
	public void setScale(float pScale) { mScaleX = mScaleY = pScale; }
	public void setScale(float pScaleX, float pScaleY) { mScaleX = pScaleX; mScaleY = pScaleY; }
	public float getRotation() { return mRotation; }
	public void setRotation(float pDegrees) { mRotation = pDegrees; }
	public float getAlpha() { return mAlpha; }
	public void setAlpha(float pAlpha) { mAlpha = pAlpha; }
	public boolean isVisible() { return mVisible; }
	public void setVisible(boolean pVisible) { mVisible = pVisible; }
	public boolean isCullingEnabled() { return mCullingEnabled; }
	public void setCullingEnabled(boolean pCulling) { mCullingEnabled = pCulling; }
	public boolean isIgnoreUpdate() { return mIgnoreUpdate; }
	public void setIgnoreUpdate(boolean pIgnore) { mIgnoreUpdate = pIgnore; }
	public int getZIndex() { return mZIndex; }
	public void setZIndex(int pZIndex) { mZIndex = pZIndex; }
	public Object getUserData() { return mUserData; }
	public void setUserData(Object pUserData) { mUserData = pUserData; }
	public IEntity getParent() { return mParent; }
	public void setParent(IEntity pParent) { mParent = pParent; }
	public boolean hasParent() { return mParent != null; }

	public void attachChild(IEntity pChild) {
		if (pChild.hasParent()) throw new IllegalStateException("pEntity already has a parent!");
		mChildren.add(pChild);
		pChild.setParent(this);
	}

	public boolean detachChild(IEntity pChild) {
		if (!mChildren.remove(pChild)) return false;
		pChild.setParent(null);
		return true;
	}

	public boolean detachSelf() { return mParent != null && mParent.detachChild(this); }
	public void detachChildren() { for (IEntity c : mChildren) c.setParent(null); mChildren.clear(); }
	public int getChildCount() { return mChildren.size(); }
	public IEntity getChildByIndex(int pIndex) { return mChildren.get(pIndex); }
	public void sortChildren() { mChildren.sort(Comparator.comparingInt(IEntity::getZIndex)); }

	public void registerUpdateHandler(IUpdateHandler pHandler) { mUpdateHandlers.add(pHandler); }
	public boolean unregisterUpdateHandler(IUpdateHandler pHandler) { return mUpdateHandlers.remove(pHandler); }
	public void clearUpdateHandlers() { mUpdateHandlers.clear(); }
	public void registerEntityModifier(EntityModifier pModifier) { mEntityModifiers.add(pModifier); }
	public void clearEntityModifiers() { mEntityModifiers.clear(); }

	/** Back to visible, updated, unculled, opaque, unscaled and unrotated. */
	public void reset() {
		// Position, size, children and registered modifiers are left untouched, unlike AndEngine's
		// reset, which also resets each child and the entity modifiers.
		mVisible = true;
		mCullingEnabled = mIgnoreUpdate = false;
		mAlpha = mScaleX = mScaleY = 1;
		mRotation = 0;
	}

	public void onUpdate(float pSecondsElapsed) { if (!mIgnoreUpdate) onManagedUpdate(pSecondsElapsed); }

	protected void onManagedUpdate(float pSecondsElapsed) {
		for (IUpdateHandler h : new ArrayList<>(mUpdateHandlers)) h.onUpdate(pSecondsElapsed);
		for (EntityModifier m : new ArrayList<>(mEntityModifiers)) if (m.onUpdate(pSecondsElapsed, this)) mEntityModifiers.remove(m);
		for (IEntity c : new ArrayList<>(mChildren)) c.onUpdate(pSecondsElapsed);
	}

	/** Called before drawing; nothing is drawn here. */
	protected void preDraw(GLState pGLState, Camera pCamera) {}

	public float[] getSceneCenterCoordinates() { return convertLocalToSceneCoordinates(mWidth / 2, mHeight / 2); }

	/**
	 * Returns a new array on each call, unlike AndEngine, which reuses one shared array that the
	 * next conversion overwrites. Code that keeps the result past another conversion works here
	 * but must copy it under AndEngine.
	 */
	public float[] convertLocalToSceneCoordinates(float pX, float pY) {
		double r = Math.toRadians(-mRotation), dx = (pX - mWidth / 2) * mScaleX, dy = (pY - mHeight / 2) * mScaleY;
		float x = mX + (float) (dx * Math.cos(r) - dy * Math.sin(r)), y = mY + (float) (dx * Math.sin(r) + dy * Math.cos(r));
		return mParent == null ? new float[] { x, y } : mParent.convertLocalToSceneCoordinates(x, y);
	}

	public float[] convertSceneToLocalCoordinates(float pX, float pY) {
		float[] p = mParent == null ? new float[] { pX, pY } : mParent.convertSceneToLocalCoordinates(pX, pY);
		double r = Math.toRadians(mRotation), dx = p[0] - mX, dy = p[1] - mY;
		return new float[] { (float) ((dx * Math.cos(r) - dy * Math.sin(r)) / mScaleX) + mWidth / 2,
				(float) ((dx * Math.sin(r) + dy * Math.cos(r)) / mScaleY) + mHeight / 2 };
	}

	/** Overlap of the two entities' rectangles in scene coordinates (separating axis test). */
	public boolean collidesWith(IEntity pOther) {
		float[] a = corners(this), b = corners(pOther);
		return !separated(a, b) && !separated(b, a);
	}

	private static float[] corners(IEntity e) {
		float[] c = new float[8];
		for (int i = 0; i < 4; i++) {
			float[] p = e.convertLocalToSceneCoordinates(i == 1 || i == 2 ? e.getWidth() : 0, i >= 2 ? e.getHeight() : 0);
			c[2 * i] = p[0];
			c[2 * i + 1] = p[1];
		}
		return c;
	}

	/** True when an edge normal of rectangle a separates the two corner sets. */
	private static boolean separated(float[] a, float[] b) {
		for (int i = 0; i < 2; i++) {
			float nx = a[2 * i + 1] - a[2 * i + 3], ny = a[2 * i + 2] - a[2 * i];
			float aMin = Float.MAX_VALUE, aMax = -Float.MAX_VALUE, bMin = Float.MAX_VALUE, bMax = -Float.MAX_VALUE;
			for (int j = 0; j < 4; j++) {
				float pa = a[2 * j] * nx + a[2 * j + 1] * ny, pb = b[2 * j] * nx + b[2 * j + 1] * ny;
				aMin = Math.min(aMin, pa); aMax = Math.max(aMax, pa); bMin = Math.min(bMin, pb); bMax = Math.max(bMax, pb);
			}
			if (aMax < bMin || bMax < aMin) return true;
		}
		return false;
	}

	@Override
	public String toString() {
		Class<?> c = getClass();
		while (c.isAnonymousClass()) c = c.getSuperclass();
		return String.format(java.util.Locale.US, "%s at (%.1f, %.1f) size %.1fx%.1f scale %.2f alpha %.2f %s",
				c.getSimpleName(), mX, mY, mWidth, mHeight, mScaleX, mAlpha, mVisible ? "visible" : "hidden");
	}
}
