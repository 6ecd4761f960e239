/*
 * Starts each of the twenty levels in turn on one Host. For each LEVELS row it checks how many of
 * img_parte2..5 stay visible after loading and that a held touch makes body_chasis dynamic. Where
 * a body is named, it also checks that the body starts static and turns dynamic within the polling
 * window. A second test starts the Test screen and checks its loading scene and the RubeScene set
 * as its child scene.
 */
package com.game.extreme.motorcycle.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.game.extreme.motorcycle.Host;
import com.game.extreme.motorcycle.RawScenes;
import com.game.extreme.motorcycle.rube.RubeScene;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RawScenes.class)
public class LevelEventsTest {

	private final Host host = new Host(System.out);

	/**
	 * Every level in SelectorPantallas' order, with the length of its distance list (parts 2..n hidden at
	 * load) and the body its first impExtra event makes dynamic.
	 */
	private static final Object[][] LEVELS = {
		{ Mundo1Uno.class, 4, null }, { Mundo1Dos.class, 6, null }, { Mundo1Tres.class, 5, "body_parte_extra" },
		{ Mundo1Cuatro.class, 4, null }, { Mundo1Cinco.class, 5, null },
		{ Mundo2Uno.class, 3, null }, { Mundo2Dos.class, 4, null }, { Mundo2Tres.class, 4, "body_carro_dos" },
		{ Mundo2Cuatro.class, 4, null }, { Mundo2Cinco.class, 3, "body_bolas" },
		{ Mundo3Uno.class, 4, null }, { Mundo3Dos.class, 4, "cadenas1" }, { Mundo3Tres.class, 3, "cadenas1" },
		{ Mundo3Cuatro.class, 6, "cajon1" }, { Mundo3Cinco.class, 5, "cajon1" },
		{ Mundo4Uno.class, 4, null }, { Mundo4Dos.class, 3, "body_extra1" }, { Mundo4Tres.class, 5, null },
		{ Mundo4Cuatro.class, 4, "body_extra1" }, { Mundo4Cinco.class, 4, null } };

	/**
	 * Written as org.junit.Test because Test in this package names the level screen started by the
	 * second test.
	 */
	@org.junit.Test
	public void everyLevelLoadsReachesPlayAndRunsItsFirstEvent() {
		for (int i = 0; i < LEVELS.length; i++) {
			String level = ((Class<?>) LEVELS[i][0]).getSimpleName();
			// idMundo is the row index divided by five plus one, which counts on LEVELS holding
			// five levels per world in order: row 7, Mundo2Tres, gives 7 / 5 + 1 = 2.
			host.start(new Intent(RuntimeEnvironment.getApplication(), (Class<?>) LEVELS[i][0])
					.putExtra("idMundo", String.valueOf(i / 5 + 1)).setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY));
			host.waitFor(1.5);
			RubeScene scene = (RubeScene) host.scene();
			int shown = 0; // the test scene has img_parte1..5
			for (int k = 2; k <= 5; k++) shown += scene.rubeDef.getImageByName("img_parte" + k).isVisible() ? 1 : 0;
			// Parts 2 to n are hidden, so the visible count among 2..5 is 5 - n floored at 0: n =
			// 4 leaves only img_parte5 (1), n = 3 leaves 2, n = 6 leaves 0.
			assertEquals(level, Math.max(0, 5 - (Integer) LEVELS[i][1]), shown);
			host.touch(MotionEvent.ACTION_DOWN, 1150, 400);
			host.waitFor(1.5);
			assertEquals(level, BodyType.DynamicBody, scene.rubeDef.getBodyByName("body_chasis").getType());
			if (LEVELS[i][2] != null) {
				Body body = scene.rubeDef.getBodyByName((String) LEVELS[i][2]);
				assertEquals(level, BodyType.StaticBody, body.getType());
				// Polls up to 24 times at 0.25 s, six more seconds in all, and stops as soon as
				// the body is dynamic.
				for (int t = 0; t < 24 && body.getType() != BodyType.DynamicBody; t++) host.waitFor(0.25);
				assertEquals(level, BodyType.DynamicBody, body.getType());
			}
			// Lifts the held touch before the next row starts a level on the same Host.
			host.touch(MotionEvent.ACTION_UP, 1150, 400);
		}
	}

	@org.junit.Test
	public void testScreenShowsMundo1unoOverItsLoadingScene() {
		Test test = (Test) host.start(new Intent(RuntimeEnvironment.getApplication(), Test.class));
		host.waitFor(0.5);
		IEntity gear = host.scene().getChildByIndex(0);
		assertTrue(gear.toString().contains("gfx/engrane.png") && gear.isVisible());
		assertTrue(host.scene().getChildByIndex(1).toString().contains("loading.png"));
		assertNotNull(test.rubeScene.rubeDef.getImageByName("img_llantaTrasera")); // a bike texture of Test's own
		assertSame(test.rubeScene, ((Scene) host.scene()).getChildScene());
	}
}
