/*
 * Launches the game through Host under Robolectric and checks the splash: a 1280-wide sprite of
 * the splash image, ResourceManager reporting canPause on the splash and after it, and a switch to
 * AdminMenu that the test expects between its 1.5 s and 2.5 s checks. A second test saves
 * musica_activada as no before launching and expects canPlay true with canPause false.
 */
package com.game.extreme.motorcycle.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.game.extreme.motorcycle.Host;
import com.game.extreme.motorcycle.admin.AdminMenu;
import com.game.extreme.motorcycle.util.Util;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import test.ResourceManager;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	/**
	 * JUnit 4 builds a new SplashTest for each test method, so each test drives its own Host.
	 */
	private final Host host = new Host(System.out);

	@Test
	public void splashPlaysMusicAndOpensMenuAfterTwoSeconds() {
		assertTrue(host.launch() instanceof Splash);
		Sprite splash = (Sprite) host.scene().getChildByIndex(0);
		assertEquals("gfx/splash/splashInicialJuegoAltaResolucion.png", splash.getTextureRegion().getAssetPath());
		assertEquals(1280, splash.getWidth(), 0);
		assertTrue(ResourceManager.getInstance().canPause());
		host.waitFor(1.5);
		assertTrue(host.current() instanceof Splash);
		host.waitFor(1);
		assertTrue(host.current() instanceof AdminMenu);
		assertTrue(ResourceManager.getInstance().canPause());
	}

	@Test
	public void savedSettingKeepsMusicOff() {
		Util.guardarPreferencia("musica_activada", "no", RuntimeEnvironment.getApplication());
		host.launch();
		assertTrue(ResourceManager.getInstance().canPlay());
		assertFalse(ResourceManager.getInstance().canPause());
	}
}
