/*
 * Opens the credits from the menu button at screen (1067, 360). It then checks that the five logos
 * stay inside the walls, move vertically while keeping their mean x, and slide left after a tilt,
 * and that back returns to the menu with music pausing still on.
 */
package com.game.extreme.motorcycle.admin;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.game.extreme.motorcycle.Host;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import test.ResourceManager;

@RunWith(RobolectricTestRunner.class)
public class CreditosTest {

	private final Host host = new Host(System.out);

	/** Mean x and y of the five logos (scene children 5-9), each checked to be inside the walls. */
	private float[] logos() {
		float[] mean = new float[2];
		for (int i = 5; i < 10; i++) {
			IEntity logo = host.scene().getChildByIndex(i);
			// Walls: x strictly between 0 and 1280, y between 120 and 722.
			assertTrue(logo.getX() > 0 && logo.getX() < 1280 && logo.getY() > 120 && logo.getY() < 722);
			mean[0] += logo.getX() / 5;
			mean[1] += logo.getY() / 5;
		}
		return mean;
	}

	@Test
	public void creditsLogosMoveInsideWallsAndFollowTilt() throws Exception {
		host.launch();
		host.waitFor(2.5);
		host.touch(ACTION_DOWN, 1067, 360);
		// Child 1 is the credits button, enlarged on touch-down like the play button.
		assertEquals(1.2f, host.scene().getChildByIndex(1).getScaleX(), 0);
		assertEquals(1, AdminMenuTest.clicks());
		host.touch(ACTION_UP, 1067, 360);
		// The credits start between 0.4 and 0.6 s after release.
		host.waitFor(0.4);
		assertTrue(host.current() instanceof AdminMenu);
		host.waitFor(0.2);
		assertTrue(host.current() instanceof Creditos);
		assertTrue(ResourceManager.getInstance().canPause());
		assertEquals("gfx/Creditos/rube_logo.png", ((Sprite) host.scene().getChildByIndex(9)).getTextureRegion().getAssetPath());
		float[] start = logos();
		host.waitFor(2);
		float[] moved = logos();
		// Within 2 s the mean x drifts less than 5 px while the mean y moves more than 20.
		assertEquals(start[0], moved[0], 5);
		assertTrue(Math.abs(moved[1] - start[1]) > 20);
		// gravity (-10, 0): about 140 px left in 1 s (half that if the reading were not doubled)
		host.tilt(-5, 0, 0);
		host.waitFor(1);
		assertTrue(logos()[0] < moved[0] - 100);
		host.back();
		assertTrue(host.current() instanceof AdminMenu);
		assertTrue(ResourceManager.getInstance().canPause());
	}
}
