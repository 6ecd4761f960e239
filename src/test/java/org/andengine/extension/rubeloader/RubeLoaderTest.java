/*
 * Parses one small inline RUBE JSON scene with RubeParser and an EntityFactory over a plain Scene.
 * It checks the bodies, fixtures, joints and sprites produced, image render order and sizes, a
 * missing texture, a sprite tracking its body as the world steps, and a second parse into the same
 * RubeDef.
 */
package org.andengine.extension.rubeloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RopeJoint;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.rubeloader.def.RubeDef;
import org.andengine.extension.rubeloader.factory.EntityFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RubeLoaderTest {

	/**
	 * Body 0 is ground and body 1 is box; joints and images refer to bodies by these indices, and
	 * body -1 leaves an image unattached. Keys are unquoted and strings single-quoted, which
	 * JSONObject's parser accepts.
	 */
	static final String SCENE = "{gravity:{x:0,y:-10},body:["
			+ "{name:'ground',active:true,fixture:[{name:'edge',polygon:{vertices:{x:[-5,5],y:[0,0]}}}]},"
			+ "{name:'box',type:2,position:{x:1,y:2},angle:'3F000000',active:true,awake:true,gravityScale:1,"
			+ "fixture:[{name:'skin',density:2,sensor:true,'filter-maskBits':3,circle:{center:0,radius:0.5}}]}],"
			+ "joint:[{type:'revolute',name:'pin',bodyA:0,bodyB:1,anchorA:{x:0,y:2},anchorB:{x:-1,y:0},enableLimit:true,lowerLimit:-1,upperLimit:1},"
			+ "{type:'rope',name:'tie',bodyA:0,bodyB:1,maxLength:3}],"
			+ "image:[{name:'pic',file:'../gfx/casco4.png',body:1,center:0,scale:2,aspectScale:1.5,renderOrder:2},"
			+ "{name:'sky',file:'sky.png',body:-1,center:{x:3,y:4},scale:1,aspectScale:1,renderOrder:1},"
			+ "{name:'gone',file:'none.png',body:-1,scale:1,aspectScale:1}]}";

	@Test
	public void sceneComesOutNamedTypedAndSized() throws Exception {
		Scene scene = new Scene();
		// Only casco4.png and sky.png resolve, and any other name, such as none.png, gets null;
		// pic's ../gfx/casco4.png is expected to arrive here as the bare file name.
		ITextureProvider textures = name -> name.equals("casco4.png") ? new TextureRegion("gfx/casco4.png", 64, 32)
				: name.equals("sky.png") ? new TextureRegion("gfx/sky.png", 10, 10) : null;
		RubeParser parser = new RubeParser(new EntityFactory(scene, textures, null));
		RubeDef def = parser.parse(new JSONObject(SCENE), null);

		Body box = def.getBodyByName("box");
		assertEquals(BodyType.DynamicBody, box.getType());
		assertEquals(BodyType.StaticBody, def.getBodyByName("ground").getType());
		assertEquals(2, box.getPosition().y, 0);
		assertEquals(0.5f, box.getAngle(), 0);
		assertEquals(Shape.Type.Edge, def.getFixtureByName("edge").getType());
		Fixture skin = def.getFixtureByName("skin");
		assertEquals(0.5f, skin.getShape().getRadius(), 0);
		assertTrue(skin.isSensor());
		assertEquals(2, skin.getDensity(), 0);
		// No category is given, so 1 is the expected default; the mask 3 comes from
		// filter-maskBits.
		assertEquals(1, skin.getFilterData().categoryBits);
		assertEquals(3, skin.getFilterData().maskBits);
		RevoluteJoint pin = (RevoluteJoint) def.getJointByName("pin");
		assertTrue(pin.isLimitEnabled());
		assertEquals(-1, pin.getLowerLimit(), 0);
		assertEquals(3, ((RopeJoint) def.getJointByName("tie")).getMaxLength(), 0);

		Sprite pic = (Sprite) def.getImageByName("pic");
		assertEquals(64, pic.getHeight(), 0.01);
		// These numbers fit 32 pixels per unit, the factor also checked after stepping: height 64
		// = scale 2 * 32, width 192 = 64 * texture aspect 64 / 32 * aspectScale 1.5, and x 32 =
		// box x 1 * 32.
		assertEquals(192, pic.getWidth(), 0.01);
		assertEquals(32, pic.getX(), 0.01);
		// pic comes first in the JSON, yet sky (renderOrder 1) is attached before pic (renderOrder
		// 2).
		assertSame(def.getImageByName("sky"), scene.getChildByIndex(0)); // renderOrder 1 first
		assertSame(pic, scene.getChildByIndex(1));
		// A null texture leaves no image, and the by-name array lookups give empty arrays rather
		// than null for unknown names.
		assertNull(def.getImageByName("gone"));
		assertEquals(0, def.getBodiesByName("gone").length);
		assertEquals(0, def.getImagesByName("gone").length);

		// Thirty steps of 1/30 s make one simulated second under gravity -10, with box held to
		// ground by the pin.
		for (int i = 0; i < 30; i++) def.worldProvider.getWorld().onUpdate(1 / 30f); // it swings on its pin; the image follows
		assertEquals(box.getPosition().y * 32, pic.getY(), 0.01);
		assertEquals(-Math.toDegrees(box.getAngle()), pic.getRotation(), 0.01);
		assertTrue(box.getPosition().y < 2);

		parser.parse(new JSONObject(SCENE), def); // loadMoreToExistingWorld's way
		// The second parse adds a second body named box to the same world rather than building a
		// new world.
		assertEquals(2, def.getBodiesByName("box").length);
		assertSame(def.getBodiesByName("box")[1].getWorld(), box.getWorld());
	}
}
