/*
 * Seeds saved progress for world 2, opens its screen selector, and follows the diamond board as it
 * counts up the unannounced diamonds while the third thumbnail appears with the diamond music.
 * Then a centre tap opens the Mundo2Tres level, and the test writes a level result to the
 * database. Back returns to a selector that shows the new thumbnail and total.
 */
package com.game.extreme.motorcycle.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.game.extreme.motorcycle.Host;
import com.game.extreme.motorcycle.RawScenes;
import com.game.extreme.motorcycle.persistencia.DataBaseHelper;
import com.game.extreme.motorcycle.screen.Mundo2Tres;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import test.ResourceManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RawScenes.class)
public class SelectorPantallasTest {

	private final Host host = new Host(System.out);

	@Test
	public void showsWorldProgressCountsUpDiamondsAndOpensTappedLevel() {
		// Written before the activity starts, these rows act as progress saved by earlier play.
		DataBaseHelper h = new DataBaseHelper(RuntimeEnvironment.getApplication());
		SQLiteDatabase db = h.getWritableDatabase();
		h.actualizaPantalla(db, 8, 1, 25, 1, 2, 1, 0, 1); // world 2, thumbnail 3: gold, 2 diamonds
		h.actualizaMundo(db, 2, 5, 3, 1, 0); // 5 diamonds, 3 of them to announce, 1 gold medal
		SelectorPantallas sp = (SelectorPantallas) host.start(new Intent(RuntimeEnvironment.getApplication(),
				SelectorPantallas.class).putExtra("idMundo", "2"));
		ResourceManager.getInstance().loadGameAudio(sp);
		ResourceManager.getInstance().musicPlay();
		host.waitFor(1.5);
		IEntity s = host.scene(), tres = s.getChildByIndex(2);
		// 5 diamonds minus the 3 still to announce gives 2 on the first display.
		assertEquals("2 / 11", board(s, 5));
		// Opening the selector clears the to-announce count, so each diamond is announced only
		// once.
		assertEquals(0, h.consultarMundoPorId(db, 2).getaNotificar());
		assertFalse(tres.isVisible() || sp.musicaDiamante.isPlaying());
		assertEquals("time: 25 ,gfx/final/trofeo.png,gfx/final/trofeo.png,gfx/medallaOro.png,", kids(tres));
		assertEquals(1f, tres.getAlpha(), 0);
		// The fourth thumbnail has no saved result, so it is nearly transparent and empty.
		assertEquals(0.01f, s.getChildByIndex(3).getAlpha(), 0);
		assertEquals("", kids(s.getChildByIndex(3)));
		assertEquals("1 / 3", board(s, 6));
		host.waitFor(1.25);
		// One diamond is added at each step, 3 at 2.75 s, 4 at 4.25 s and 5 at 6.5 s, and the
		// first step also reveals the third thumbnail with its music.
		assertEquals("3 / 11", board(s, 5));
		assertTrue(tres.isVisible() && sp.musicaDiamante.isPlaying());
		host.waitFor(1.5);
		assertEquals("4 / 11", board(s, 5));
		host.waitFor(2.25);
		assertEquals("5 / 11", board(s, 5));
		assertEquals("gfx/mundos/portadaCiudad.png", ((Sprite) tres).getTextureRegion().getAssetPath());

		host.tap(640, 360);
		// Music pausing goes off as soon as the level is chosen.
		assertFalse(ResourceManager.getInstance().canPause());
		host.waitFor(0.3);
		assertTrue(host.current() == sp);
		host.waitFor(0.3);
		assertTrue(host.current() instanceof Mundo2Tres);
		assertEquals("2", host.current().getIntent().getStringExtra("idMundo"));
		// The level starts with NO_HISTORY, so Host finishes it once another activity starts over
		// it.
		assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY, host.current().getIntent().getFlags());

		h.actualizaPantalla(db, 9, 1, 30, 3, 1, 0, 1, 0); // as the level would: bronze, 1 diamond
		h.actualizaMundo(db, 2, 6, 0, 1, 0);
		host.waitFor(2); // the level loads its scene
		host.back();
		host.waitFor(0.2);
		assertTrue(host.current() == sp && ResourceManager.getInstance().canPause());
		// Back on the same instance, the fourth thumbnail shows the new time and bronze, and the
		// board shows 6 with nothing left to announce.
		assertEquals("time: 30 ,gfx/final/trofeo.png,gfx/medallaBronce.png,", kids(s.getChildByIndex(3)));
		assertEquals("time: 25 ,gfx/final/trofeo.png,gfx/final/trofeo.png,gfx/medallaOro.png,", kids(tres));
		assertEquals("6 / 11", board(s, 5));
		host.back();
		assertNull(host.current());
	}

	private static String board(IEntity scene, int i) {
		return ((Text) scene.getChildByIndex(i).getChildByIndex(1)).getText().toString();
	}

	private static String kids(IEntity e) {
		String s = "";
		for (int i = 0; i < e.getChildCount(); i++) {
			IEntity c = e.getChildByIndex(i);
			s += (c instanceof Text ? ((Text) c).getText() : ((Sprite) c).getTextureRegion().getAssetPath()) + ",";
		}
		return s;
	}
}
