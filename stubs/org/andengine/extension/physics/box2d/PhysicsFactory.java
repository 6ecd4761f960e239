// Stand-in for AndEngine's PhysicsFactory: fixture defs, and box or circle bodies made from an
// entity's scene centre, size and rotation (pixels / 32 = metres).
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

import org.andengine.entity.IEntity;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

public class PhysicsFactory {
	public static FixtureDef createFixtureDef(float pDensity, float pElasticity, float pFriction) {
		FixtureDef def = new FixtureDef();
		def.density = pDensity;
		def.restitution = pElasticity;
		def.friction = pFriction;
		return def;
	}

	public static Body createBoxBody(PhysicsWorld pWorld, IEntity pShape, BodyDef.BodyType pType, FixtureDef pFixtureDef) {
		PolygonShape box = new PolygonShape();
		// Uses the unscaled width and height, here and in createCircleBody, so an entity's scale
		// is ignored, unlike AndEngine's PhysicsFactory, which sizes the body from the scaled
		// width and height.
		box.setAsBox(pShape.getWidth() / 2 / PIXEL_TO_METER_RATIO_DEFAULT, pShape.getHeight() / 2 / PIXEL_TO_METER_RATIO_DEFAULT);
		return createBody(pWorld, pShape, pType, pFixtureDef, box);
	}

	public static Body createCircleBody(PhysicsWorld pWorld, IEntity pShape, BodyDef.BodyType pType, FixtureDef pFixtureDef) {
		CircleShape circle = new CircleShape();
		circle.setRadius(pShape.getWidth() / 2 / PIXEL_TO_METER_RATIO_DEFAULT);
		return createBody(pWorld, pShape, pType, pFixtureDef, circle);
	}

	private static Body createBody(PhysicsWorld pWorld, IEntity pShape, BodyDef.BodyType pType, FixtureDef pFixtureDef, Shape pBodyShape) {
		float[] centre = pShape.getSceneCenterCoordinates();
		BodyDef def = new BodyDef();
		def.type = pType;
		def.position.set(centre[0] / PIXEL_TO_METER_RATIO_DEFAULT, centre[1] / PIXEL_TO_METER_RATIO_DEFAULT);
		def.angle = -MathUtils.degRad * pShape.getRotation();
		Body body = pWorld.createBody(def);
		pFixtureDef.shape = pBodyShape;
		body.createFixture(pFixtureDef);
		pFixtureDef.shape = null;
		pBodyShape.dispose();
		return body;
	}
}
