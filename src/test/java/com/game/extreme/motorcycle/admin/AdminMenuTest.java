/*
 * Checks the main menu reached from the launcher. The play button grows and clicks on touch-down,
 * then opens the world selector shortly after release. The sound button flips the music, the saved
 * setting and which of its two sprites shows. A setting saved as no before launch shows the off
 * sprite from the start.
 */
package com.game.extreme.motorcycle.admin;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.game.extreme.motorcycle.Host;
import com.game.extreme.motorcycle.RawScenes;
import com.game.extreme.motorcycle.util.Util;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import test.ResourceManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RawScenes.class)
public class AdminMenuTest {

	/**
	 * Each test gets a new Host, whose constructor resets the shared ResourceManager.
	 */
	private final Host host = new Host(System.out);

	private IEntity menu() {
		host.launch();
		host.waitFor(2.5);
		assertTrue(host.current() instanceof AdminMenu);
		return host.scene();
	}

	/**
	 * Play count of the private click sound, read by reflection; CreditosTest also uses it.
	 */
	static int clicks() throws Exception {
		java.lang.reflect.Field f = ResourceManager.class.getDeclaredField("clickBoton");
		f.setAccessible(true);
		return ((Sound) f.get(ResourceManager.getInstance())).getPlayCount();
	}

	@Test
	public void playOpensWorldSelector() throws Exception {
		IEntity play = menu().getChildByIndex(0);
		assertEquals(1066.7f, play.getX(), 0.1f);
		// Scene y 540 matches the touch at screen y 180 because scene y grows upward on the
		// 720-pixel-tall screen: 720 - 540 = 180.
		assertEquals(540, play.getY(), 0);
		assertEquals(288, play.getWidth(), 0);
		host.touch(ACTION_DOWN, 1067, 180);
		assertEquals(1.2f, play.getScaleX(), 0);
		assertEquals(1, clicks());
		host.touch(ACTION_UP, 1067, 180);
		// The switch to SelectorMundos comes between 0.2 and 0.3 s after release.
		host.waitFor(0.2);
		assertTrue(host.current() instanceof AdminMenu);
		host.waitFor(0.1);
		assertTrue(host.current() instanceof SelectorMundos);
		assertTrue(ResourceManager.getInstance().canPause());
	}

	@Test
	public void soundButtonTogglesMusicAndSetting() {
		IEntity scene = menu();
		IEntity off = scene.getChildByIndex(2), on = scene.getChildByIndex(3);
		assertTrue(on.isVisible() && !off.isVisible());
		host.tap(1067, 540);
		assertFalse(ResourceManager.getInstance().canPause());
		assertEquals("no", Util.recuperarPreferencia("musica_activada", host.current()));
		assertTrue(off.isVisible() && !on.isVisible());
		host.tap(1067, 540);
		assertTrue(ResourceManager.getInstance().canPause());
		assertEquals("yes", Util.recuperarPreferencia("musica_activada", host.current()));
		assertTrue(on.isVisible() && !off.isVisible());
		// Back on the only activity finishes it, leaving no current activity.
		host.back();
		assertNull(host.current());
	}

	@Test
	public void savedSettingOffShowsSoundOffButton() {
		Util.guardarPreferencia("musica_activada", "no", RuntimeEnvironment.getApplication());
		IEntity scene = menu();
		assertTrue(scene.getChildByIndex(2).isVisible());
		assertFalse(scene.getChildByIndex(3).isVisible());
	}
}
