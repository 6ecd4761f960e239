/*
 * Tests the world selector on the RawScenes test scene. The first test comes from the menu's play
 * button and checks the scene images, bodies that start static and turn dynamic, dragging a gear
 * with a mouse joint, and opening world 1's screen selector. The second writes world 1's progress
 * through the activity's own DataBaseHelper between taps, so each unmet condition for world 2
 * shows as a Toast. The last two check the camera zoom on a medium mdpi screen and the Spanish
 * message.
 */
package com.game.extreme.motorcycle.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.game.extreme.motorcycle.Host;
import com.game.extreme.motorcycle.RawScenes;
import com.game.extreme.motorcycle.rube.RubeScene;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.entity.IEntity;
import org.andengine.extension.rubeloader.def.RubeDef;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The world selector on the test scene (src/test/resources/scenes/NOTES.txt gives the screen spots). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RawScenes.class)
public class SelectorMundosTest {

	private final Host host = new Host(System.out);

	/**
	 * Starts SelectorMundos directly, skipping the menu, and lets its scene load for 1.5 s;
	 * calling it again pushes a fresh instance that reads the database anew.
	 */
	private SelectorMundos open() {
		SelectorMundos a = (SelectorMundos) host.start(new Intent(RuntimeEnvironment.getApplication(), SelectorMundos.class));
		host.waitFor(1.5);
		return a;
	}

	/**
	 * RubeDef of the current scene, which must be a RubeScene, for looking up images and bodies by
	 * name.
	 */
	private RubeDef def() {
		return ((RubeScene) host.scene()).rubeDef;
	}

	@Test
	public void playOpensWorldsWhoseFirstOpensItsScreens() {
		host.launch();
		host.waitFor(2.5);
		host.tap(1067, 180); // Play
		host.waitFor(1.5);
		SelectorMundos a = (SelectorMundos) host.current();
		for (String n : new String[] { "img_mundo1", "img_mundo2", "img_mundo3", "img_mundo4", "img_bloqueado1",
				"img_bloqueado2", "img_bloqueado3", "img_engraneSuperior2", "img_engraneInferior2" }) {
			assertTrue(n, def().getImageByName(n).isVisible());
		}
		// Bodies start static and become dynamic within the next second.
		assertEquals(BodyType.StaticBody, def().getBodyByName("body_up").getType());
		host.waitFor(1);
		assertEquals(BodyType.DynamicBody, def().getBodyByName("body_up").getType());
		assertEquals(BodyType.DynamicBody, def().getBodyByName("body_back").getType());

		IEntity gear = def().getImageByName("img_engraneSuperior2");
		host.touch(MotionEvent.ACTION_DOWN, 680, 114);
		// Touch-down on the gear creates the activity's mouse joint.
		assertNotNull(a.mMouseJointActive);
		host.touch(MotionEvent.ACTION_MOVE, 640, 60);
		host.waitFor(0.5);
		assertTrue(gear.getRotation() < -20); // its right side pulled up: turned anticlockwise
		host.touch(MotionEvent.ACTION_UP, 640, 250);
		// Release away from the gear also removes the joint.
		assertNull(a.mMouseJointActive);
		host.tap(680, 114); // released over the gear itself
		assertNull(a.mMouseJointActive);

		host.tap(352, 198); // world 1
		host.waitFor(0.4);
		// Still on the selector 0.4 s after the tap; the screen selector follows by 0.6 s.
		assertSame(a, host.current());
		host.waitFor(0.2);
		assertTrue(host.current() instanceof SelectorPantallas);
		assertEquals("1", host.current().getIntent().getStringExtra("idMundo"));
	}

	@Test
	public void worldTwoNeedsDiamondsMedalsAndFiveScreensOfWorldOne() {
		SelectorMundos a = open();
		host.tap(928, 198); // world 2
		assertEquals("You must complete 10 Diamonds for the previous world!", ShadowToast.getTextOfLatestToast());
		// World 1 gets 10 diamonds, so the next message names the following condition, 3 gold
		// medals.
		a._dataBaseHelper.actualizaMundo(a.baseDatos, 1, 10, 0, 0, 0);
		host.tap(928, 198);
		assertEquals("You must win 3 gold medals at the previous world!", ShadowToast.getTextOfLatestToast());
		a._dataBaseHelper.actualizaMundo(a.baseDatos, 1, 10, 0, 3, 0);
		// Screens 1 to 4 are recorded, one short of the five the test name requires.
		for (int i = 1; i <= 4; i++) a._dataBaseHelper.actualizaPantalla(a.baseDatos, i, 1, 20, 3, 2, 1, 1, 0);
		host.tap(928, 198);
		assertEquals("You must complete the previous world!", ShadowToast.getTextOfLatestToast());
		host.waitFor(1);
		assertSame(a, host.current());
		// A refused tap leaves the selector in place and world 2 locked.
		assertTrue(def().getImageByName("img_bloqueado1").isVisible());

		a._dataBaseHelper.actualizaPantalla(a.baseDatos, 5, 1, 20, 3, 2, 1, 1, 0);
		open();
		// With screen 5 saved, the new instance hides the first lock image but keeps the second.
		assertFalse(def().getImageByName("img_bloqueado1").isVisible());
		assertTrue(def().getImageByName("img_bloqueado2").isVisible());
		host.tap(928, 198);
		host.waitFor(0.6);
		assertEquals("2", host.current().getIntent().getStringExtra("idMundo"));
	}

	@Test
	@Config(qualifiers = "w800dp-h480dp-land-mdpi")
	public void mediumScreenAtDensityOneZoomsTheSelectorByHalf() {
		SelectorMundos a = open();
		assertEquals(0.5f, ((SmoothCamera) a.getEngine().getCamera()).getTargetZoomFactor(), 0);
	}

	@Test
	@Config(qualifiers = "+es")
	public void spanishDeviceGetsSpanishMessage() {
		open();
		host.tap(928, 198);
		assertEquals("Debe completar 10 Diamantes del Mundo anterior!", ShadowToast.getTextOfLatestToast());
	}
}
