// Part of the stand-in RUBE loader: builds a RUBE export ("raw info" JSON) into Box2D bodies,
// fixtures and joints and into image entities. The public m* fields are its working state of
// the last parse; the game may null them.
package org.andengine.extension.rubeloader;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.joints.DistanceJointDef;
import com.badlogic.gdx.physics.box2d.joints.FrictionJointDef;
import com.badlogic.gdx.physics.box2d.joints.MotorJointDef;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.physics.box2d.joints.RopeJointDef;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;
import com.badlogic.gdx.physics.box2d.joints.WheelJointDef;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.rubeloader.def.RubeDef;
import org.andengine.extension.rubeloader.def.WorldProvider;
import org.andengine.extension.rubeloader.factory.IEntityFactory;
import org.json.JSONArray;
import org.json.JSONObject;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

public class RubeParser {
	public JSONArray mParserBodies, mParserFixtures, mParserImages, mParserJoints;
	public BodyDef mParserBodyDef;
	public FixtureDef mParserFixtureDef;
	public JSONObject mParserImageDef;
	public JointDef mParserJointDef;
	private final IEntityFactory mEntityFactory;

	public RubeParser(IEntityFactory pEntityFactory) {
		mEntityFactory = pEntityFactory;
	}

	/** Adds the scene to pInto, or to a new world and RubeDef when pInto is null. */
	public RubeDef parse(JSONObject pJson, RubeDef pInto) {
		RubeDef def = pInto;
		if (def == null) {
			int steps = (int) num(pJson, "stepsPerSecond");
			int velocity = pJson.optInt("velocityIterations"), position = pJson.optInt("positionIterations");
			def = new RubeDef(new WorldProvider(new FixedStepPhysicsWorld(steps == 0 ? 60 : steps, vec(pJson.opt("gravity")),
					pJson.optBoolean("allowSleep"), velocity == 0 ? 8 : velocity, position == 0 ? 3 : position)));
		}
		PhysicsWorld world = def.worldProvider.getWorld();

		List<Body> bodies = new ArrayList<>();
		mParserBodies = array(pJson, "body");
		for (int i = 0; i < mParserBodies.length(); i++) {
			JSONObject b = mParserBodies.optJSONObject(i);
			Body body = parseBody(b, world, def);
			bodies.add(body);
			def.indexes.m_bodyToIndexMap.put(body, def.primitives.bodies.size());
			def.indexes.m_indexToBodyMap.put(def.primitives.bodies.size(), body);
			def.primitives.bodies.add(body);
			def.names.m_bodyToNameMap.put(body, b.optString("name"));
			if (b.has("customProperties")) def.customs.m_bodiesWithRubeDefDataCustomProperties.add(body);
		}

		mParserJoints = array(pJson, "joint");
		for (int i = 0; i < mParserJoints.length(); i++) {
			JSONObject j = mParserJoints.optJSONObject(i);
			Joint joint = parseJoint(j, bodies, world);
			if (joint == null) continue;
			def.indexes.m_jointToIndexMap.put(joint, def.primitives.joints.size());
			def.primitives.joints.add(joint);
			def.names.m_jointToNameMap.put(joint, j.optString("name"));
			if (j.has("customProperties")) def.customs.m_jointsWithRubeDefDataCustomProperties.add(joint);
		}

		// Made (and attached) in ascending renderOrder, recorded in file order.
		JSONArray images = mParserImages = array(pJson, "image");
		Integer[] order = new Integer[images.length()];
		for (int i = 0; i < order.length; i++) order[i] = i;
		Arrays.sort(order, Comparator.comparingInt(i -> images.optJSONObject(i).optInt("renderOrder")));
		IEntity[] made = new IEntity[order.length];
		for (int i : order) made[i] = parseImage(images.optJSONObject(i), bodies, world);
		for (int i = 0; i < made.length; i++) {
			if (made[i] == null) continue;
			JSONObject img = images.optJSONObject(i);
			def.primitives.images.add(made[i]);
			def.names.m_imageToNameMap.put(made[i], img.optString("name"));
			def.mEntityToDef.put(made[i], img);
			int b = img.optInt("body");
			if (b >= 0) def.mBodyToEntitiesMap.computeIfAbsent(bodies.get(b), k -> new ArrayList<>()).add(made[i]);
			if (img.has("customProperties")) def.customs.m_imagesWithRubeDefDataCustomProperties.add(made[i]);
		}
		return def;
	}

	private Body parseBody(JSONObject b, PhysicsWorld pWorld, RubeDef pDef) {
		BodyDef bd = mParserBodyDef = new BodyDef();
		bd.type = BodyDef.BodyType.values()[b.optInt("type")];
		bd.position.set(vec(b.opt("position")));
		bd.angle = num(b, "angle");
		bd.linearVelocity.set(vec(b.opt("linearVelocity")));
		bd.angularVelocity = num(b, "angularVelocity");
		bd.linearDamping = num(b, "linearDamping");
		bd.angularDamping = num(b, "angularDamping");
		bd.gravityScale = num(b, "gravityScale");
		bd.bullet = b.optBoolean("bullet");
		bd.fixedRotation = b.optBoolean("fixedRotation");
		bd.awake = b.optBoolean("awake");
		bd.active = b.optBoolean("active");
		bd.allowSleep = b.optBoolean("allowSleep");
		Body body = pWorld.createBody(bd);
		mParserFixtures = array(b, "fixture");
		for (int i = 0; i < mParserFixtures.length(); i++) {
			JSONObject f = mParserFixtures.optJSONObject(i);
			Fixture fixture = parseFixture(f, body);
			if (fixture == null) continue;
			pDef.names.m_fixtureToNameMap.put(fixture, f.optString("name"));
			if (f.has("customProperties")) pDef.customs.m_fixturesWithRubeDefDataCustomProperties.add(fixture);
		}
		return body;
	}

	private Fixture parseFixture(JSONObject f, Body pBody) {
		FixtureDef fd = mParserFixtureDef = new FixtureDef();
		fd.density = num(f, "density");
		fd.friction = num(f, "friction");
		fd.restitution = num(f, "restitution");
		fd.isSensor = f.optBoolean("sensor");
		fd.filter.categoryBits = (short) f.optInt("filter-categoryBits", 1);
		fd.filter.maskBits = (short) f.optInt("filter-maskBits", 65535);
		fd.filter.groupIndex = (short) f.optInt("filter-groupIndex");
		Shape shape;
		JSONObject s;
		if ((s = f.optJSONObject("circle")) != null) {
			CircleShape circle = new CircleShape();
			circle.setRadius(num(s, "radius"));
			circle.setPosition(vec(s.opt("center")));
			shape = circle;
		} else if ((s = f.optJSONObject("polygon")) != null) {
			Vector2[] v = vecs(s.optJSONObject("vertices"));
			if (v.length == 2) {
				EdgeShape edge = new EdgeShape();
				edge.set(v[0], v[1]);
				shape = edge;
			} else {
				PolygonShape polygon = new PolygonShape();
				polygon.set(v);
				shape = polygon;
			}
		} else if ((s = f.optJSONObject("chain")) != null) {
			Vector2[] v = vecs(s.optJSONObject("vertices"));
			ChainShape chain = new ChainShape();
			if (v.length > 3 && v[0].equals(v[v.length - 1])) {
				chain.createLoop(Arrays.copyOf(v, v.length - 1));
			} else {
				chain.createChain(v);
				if (s.optBoolean("hasPrevVertex")) chain.setPrevVertex(vec(s.opt("prevVertex")));
				if (s.optBoolean("hasNextVertex")) chain.setNextVertex(vec(s.opt("nextVertex")));
			}
			shape = chain;
		} else {
			return null;
		}
		fd.shape = shape;
		Fixture fixture = pBody.createFixture(fd);
		shape.dispose();
		return fixture;
	}

	private Joint parseJoint(JSONObject j, List<Body> pBodies, PhysicsWorld pWorld) {
		Vector2 anchorA = vec(j.opt("anchorA")), anchorB = vec(j.opt("anchorB"));
		JointDef jd;
		switch (j.optString("type")) {
			case "revolute": {
				RevoluteJointDef d = new RevoluteJointDef();
				d.localAnchorA.set(anchorA);
				d.localAnchorB.set(anchorB);
				d.referenceAngle = num(j, "refAngle");
				d.enableLimit = j.optBoolean("enableLimit");
				d.lowerAngle = num(j, "lowerLimit");
				d.upperAngle = num(j, "upperLimit");
				d.enableMotor = j.optBoolean("enableMotor");
				d.motorSpeed = num(j, "motorSpeed");
				d.maxMotorTorque = num(j, "maxMotorTorque");
				jd = d;
				break;
			}
			case "prismatic": {
				PrismaticJointDef d = new PrismaticJointDef();
				d.localAnchorA.set(anchorA);
				d.localAnchorB.set(anchorB);
				d.localAxisA.set(vec(j.opt("localAxisA")));
				d.referenceAngle = num(j, "refAngle");
				d.enableLimit = j.optBoolean("enableLimit");
				d.lowerTranslation = num(j, "lowerLimit");
				d.upperTranslation = num(j, "upperLimit");
				d.enableMotor = j.optBoolean("enableMotor");
				d.motorSpeed = num(j, "motorSpeed");
				d.maxMotorForce = num(j, "maxMotorForce");
				jd = d;
				break;
			}
			case "wheel": {
				WheelJointDef d = new WheelJointDef();
				d.localAnchorA.set(anchorA);
				d.localAnchorB.set(anchorB);
				d.localAxisA.set(vec(j.opt("localAxisA")));
				d.enableMotor = j.optBoolean("enableMotor");
				d.motorSpeed = num(j, "motorSpeed");
				d.maxMotorTorque = num(j, "maxMotorTorque");
				d.frequencyHz = num(j, "springFrequency");
				d.dampingRatio = num(j, "springDampingRatio");
				jd = d;
				break;
			}
			case "distance": {
				DistanceJointDef d = new DistanceJointDef();
				d.localAnchorA.set(anchorA);
				d.localAnchorB.set(anchorB);
				d.length = num(j, "length");
				d.frequencyHz = num(j, "frequency");
				d.dampingRatio = num(j, "dampingRatio");
				jd = d;
				break;
			}
			case "rope": {
				RopeJointDef d = new RopeJointDef();
				d.localAnchorA.set(anchorA);
				d.localAnchorB.set(anchorB);
				d.maxLength = num(j, "maxLength");
				jd = d;
				break;
			}
			case "weld": {
				WeldJointDef d = new WeldJointDef();
				d.localAnchorA.set(anchorA);
				d.localAnchorB.set(anchorB);
				d.referenceAngle = num(j, "refAngle");
				d.frequencyHz = num(j, "frequency");
				d.dampingRatio = num(j, "dampingRatio");
				jd = d;
				break;
			}
			case "friction": {
				FrictionJointDef d = new FrictionJointDef();
				d.localAnchorA.set(anchorA);
				d.localAnchorB.set(anchorB);
				d.maxForce = num(j, "maxForce");
				d.maxTorque = num(j, "maxTorque");
				jd = d;
				break;
			}
			case "motor": {
				MotorJointDef d = new MotorJointDef();
				d.linearOffset.set(vec(j.opt("linearOffset")));
				d.angularOffset = num(j, "refAngle");
				d.maxForce = num(j, "maxForce");
				d.maxTorque = num(j, "maxTorque");
				d.correctionFactor = num(j, "correctionFactor");
				jd = d;
				break;
			}
			default:
				return null;
		}
		mParserJointDef = jd;
		jd.bodyA = pBodies.get(j.optInt("bodyA"));
		jd.bodyB = pBodies.get(j.optInt("bodyB"));
		jd.collideConnected = j.optBoolean("collideConnected");
		return pWorld.createJoint(jd);
	}

	/** Makes the image's entity at its place; a body image follows its body. */
	private IEntity parseImage(JSONObject pImage, List<Body> pBodies, PhysicsWorld pWorld) {
		mParserImageDef = pImage;
		int b = pImage.optInt("body");
		Body body = b < 0 ? null : pBodies.get(b);
		Vector2 centre = vec(pImage.opt("center"));
		float angle = num(pImage, "angle"), x = centre.x, y = centre.y, worldAngle = angle;
		if (body != null) {
			Vector2 p = body.getWorldPoint(centre);
			x = p.x;
			y = p.y;
			worldAngle += body.getAngle();
		}
		String file = pImage.optString("file");
		IEntity entity = mEntityFactory.produce(file.substring(file.lastIndexOf('/') + 1), x * PIXEL_TO_METER_RATIO_DEFAULT,
				y * PIXEL_TO_METER_RATIO_DEFAULT, num(pImage, "scale") * PIXEL_TO_METER_RATIO_DEFAULT, num(pImage, "aspectScale"));
		if (entity == null) return null;
		entity.setRotation(-MathUtils.radDeg * worldAngle);
		if (body != null) pWorld.registerPhysicsConnector(new PhysicsConnector(entity, body, true, true, centre.x, centre.y, angle));
		return entity;
	}

	private static JSONArray array(JSONObject pObject, String pKey) {
		JSONArray a = pObject.optJSONArray(pKey);
		return a == null ? new JSONArray() : a;
	}

	/** A number, or the 8-hex-digit bits of a float; 0 when missing. */
	private static float num(Object pValue) {
		if (pValue instanceof String) return Float.intBitsToFloat((int) Long.parseLong((String) pValue, 16));
		return pValue instanceof Number ? ((Number) pValue).floatValue() : 0;
	}

	private static float num(JSONObject pObject, String pKey) {
		return num(pObject.opt(pKey));
	}

	/** A vector object, or the number 0 for the zero vector. */
	private static Vector2 vec(Object pValue) {
		return pValue instanceof JSONObject ? new Vector2(num((JSONObject) pValue, "x"), num((JSONObject) pValue, "y")) : new Vector2();
	}

	private static Vector2[] vecs(JSONObject pVectors) {
		JSONArray x = pVectors.optJSONArray("x"), y = pVectors.optJSONArray("y");
		Vector2[] v = new Vector2[x.length()];
		for (int i = 0; i < v.length; i++) v[i] = new Vector2(num(x.opt(i)), num(y.opt(i)));
		return v;
	}
}
