/*
 * Lets a finger drag physics bodies. A down event on an area whose user data is a Box2D Body joins
 * that body to a fixed ground body with a mouse joint. Later scene touches either move the joint's
 * target or, on release, destroy it. setPhysicsWorld has to run before the first touch, since both
 * handlers use the world and ground body it sets, and at most one drag exists at a time.
 */
package com.game.extreme.motorcycle.rube;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.touch.TouchEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;

/**
 * Drags the body of a touched area (its user data) through a mouse joint, the way
 * SelectorMundos.createMouseJoint does: the joint follows the finger and goes on ACTION_UP.
 */
public class BodyDragger implements IOnSceneTouchListener, IOnAreaTouchListener {

	private PhysicsWorld mPhysicsWorld;
	/**
	 * Anchor side of every joint; a default BodyDef gives a static body at the origin.
	 */
	private Body mGroundBody;
	/**
	 * Non-null exactly while a drag is under way; both handlers test it first.
	 */
	private MouseJoint mMouseJoint;

	public void setPhysicsWorld(PhysicsWorld pPhysicsWorld) {
		this.mPhysicsWorld = pPhysicsWorld;
		this.mGroundBody = pPhysicsWorld.createBody(new BodyDef());
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, ITouchArea pTouchArea,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		Object body = ((IEntity) pTouchArea).getUserData();
		// A second finger during a drag, or an area whose user data is not a Body (null included),
		// is left unhandled.
		if (!pSceneTouchEvent.isActionDown() || mMouseJoint != null || !(body instanceof Body)) {
			return false;
		}
		MouseJointDef mouseJointDef = new MouseJointDef();
		mouseJointDef.bodyA = mGroundBody;
		mouseJointDef.bodyB = (Body) body;
		mouseJointDef.dampingRatio = 0.8f;
		mouseJointDef.frequencyHz = 5f;
		mouseJointDef.maxForce = 100000.0f;
		mouseJointDef.collideConnected = true;
		// Touch pixels become meters; for example, with a ratio of 32, x = 640 gives 20.
		mouseJointDef.target.set(pSceneTouchEvent.getX() / PIXEL_TO_METER_RATIO_DEFAULT,
				pSceneTouchEvent.getY() / PIXEL_TO_METER_RATIO_DEFAULT);
		mMouseJoint = (MouseJoint) mPhysicsWorld.createJoint(mouseJointDef);
		return true;
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		if (mMouseJoint == null) {
			return false;
		}
		if (pSceneTouchEvent.isActionMove()) {
			mMouseJoint.setTarget(new Vector2(pSceneTouchEvent.getX() / PIXEL_TO_METER_RATIO_DEFAULT,
					pSceneTouchEvent.getY() / PIXEL_TO_METER_RATIO_DEFAULT));
		} else if (pSceneTouchEvent.isActionUp()) {
			// Clearing the field lets the next down event start a new drag.
			mPhysicsWorld.destroyJoint(mMouseJoint);
			mMouseJoint = null;
		}
		return true;
	}
}
