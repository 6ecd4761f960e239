// Stand-in for AndEngine's PhysicsConnector: after each world step it puts the entity on its
// body (pixels = metres * 32, AndEngine rotation = clockwise degrees). The offset constructor
// places an entity at a point and angle local to the body (used by the RUBE loader's images).
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.IEntity;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

public class PhysicsConnector {
	private final IEntity mEntity;
	private final Body mBody;
	private final boolean mUpdatePosition, mUpdateRotation;
	private final float mOffsetX, mOffsetY, mOffsetAngle;

	public PhysicsConnector(IEntity pEntity, Body pBody, boolean pUpdatePosition, boolean pUpdateRotation) {
		this(pEntity, pBody, pUpdatePosition, pUpdateRotation, 0, 0, 0);
	}

	/** Offsets in metres and radians, local to the body. */
	public PhysicsConnector(IEntity pEntity, Body pBody, boolean pUpdatePosition, boolean pUpdateRotation, float pOffsetX, float pOffsetY, float pOffsetAngle) {
		mEntity = pEntity;
		mBody = pBody;
		mUpdatePosition = pUpdatePosition;
		mUpdateRotation = pUpdateRotation;
		mOffsetX = pOffsetX;
		mOffsetY = pOffsetY;
		mOffsetAngle = pOffsetAngle;
	}

	void update() {
		Vector2 p = mBody.getPosition();
		float a = mBody.getAngle();
		if (mUpdatePosition) {
			float c = (float) Math.cos(a), s = (float) Math.sin(a);
			mEntity.setPosition((p.x + c * mOffsetX - s * mOffsetY) * PIXEL_TO_METER_RATIO_DEFAULT,
					(p.y + s * mOffsetX + c * mOffsetY) * PIXEL_TO_METER_RATIO_DEFAULT);
		}
		if (mUpdateRotation) mEntity.setRotation(-MathUtils.radDeg * (a + mOffsetAngle));
	}
}
