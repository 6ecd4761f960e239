/*
 * Drives level screens and the level controllers under Robolectric with the RawScenes shadow.
 * Scene tests start an Activity through Host and wait out the loading scene with loads(). They
 * then press, tilt or move bodies and check the results screen, the rows DataBaseHelper stores and
 * which Activity comes next. The last three tests call the clock and end-of-level controllers
 * directly, against the database that the helper and db fields share with the assertions. tapOn
 * and find locate scene entities and tap them through the camera.
 */
package com.game.extreme.motorcycle.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.game.extreme.motorcycle.Host;
import com.game.extreme.motorcycle.RawScenes;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.game.extreme.motorcycle.admin.SelectorPantallas;
import com.game.extreme.motorcycle.control.imp.MotorcycleControlDiamantesImp;
import com.game.extreme.motorcycle.control.imp.MotorcycleControlFinPartidaImp;
import com.game.extreme.motorcycle.control.imp.MotorcycleControlRelojDerechaImp;
import com.game.extreme.motorcycle.control.imp.MotorcycleControlRelojImp;
import com.game.extreme.motorcycle.persistencia.DataBaseHelper;
import com.game.extreme.motorcycle.persistencia.Pantalla;
import com.game.extreme.motorcycle.rube.RubeScene;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.SmoothCamera;
import org.andengine.entity.IEntity;
import org.andengine.ui.activity.BaseGameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RawScenes.class)
public class MundoTest {

	private final Host host = new Host(System.out);
	private final DataBaseHelper helper = new DataBaseHelper(RuntimeEnvironment.getApplication());
	/**
	 * JUnit makes a new MundoTest per test, so each test opens its own helper and writable
	 * database here, before any test code runs.
	 */
	private final SQLiteDatabase db = helper.getWritableDatabase();

	/**
	 * Called right after a level starts: the gear image must already show, then 1.5 s is given for
	 * the level to load.
	 */
	private void loads() {
		assertTrue(find(host.scene(), "gfx/engrane.png").isVisible());
		host.waitFor(1.5);
	}

	@Test
	public void levelPlaysFromStartToResults() {
		host.start(new Intent(RuntimeEnvironment.getApplication(), SelectorPantallas.class).putExtra("idMundo", "1"));
		host.waitFor(4);
		tapOn(host.scene().getChildByIndex(0)); // the first thumbnail
		host.waitFor(0.6);
		assertTrue(host.current() instanceof Mundo1Uno);
		loads();
		RubeScene scene = (RubeScene) host.scene();
		// assertSame: the camera must chase the chassis image entity itself.
		assertSame(scene.rubeDef.getImageByName("img_chasis"), camera().getChaseEntity());
		host.touch(MotionEvent.ACTION_DOWN, 1150, 400);
		host.waitFor(8);
		Pantalla row = helper.obtenerPantalla(db, 1);
		// Expected row: played 1, time 5, medal 1, three diamonds, each diamond flag 1. Medal 1 is
		// the best medal, as in medalComesFromTheBestTimeSoFar, and goes with the gold image
		// checked below.
		assertEquals("1 5 1 3 111", row.getEstaJugada() + " " + row.getTiempo() + " " + row.getMedalla() + " "
				+ row.getCantidadDiamantes() + " " + row.getDiamante1() + row.getDiamante2() + row.getDiamante3());
		com.game.extreme.motorcycle.persistencia.Mundo world = helper.consultarMundoPorId(db, 1);
		assertEquals("3 3 1 1", world.getDiamantesPorMundoActual() + " " + world.getaNotificar() + " "
				+ world.getMedallasPorMundoActual() + " " + world.getaNotificarMedallas());
		assertTrue(find(scene, "gfx/final/medallaOro.png").isVisible());
		assertTrue(find(scene, "\"Time: 5\"").isVisible());
		host.waitFor(3);
		tapOn(find(scene, "gfx/final/menuPrincipal.png"));
		host.waitFor(1.5);
		assertTrue(host.current() instanceof SelectorPantallas);
	}

	@Test
	public void headHitEndsWithoutMedalAndRestartPlaysAgain() {
		Activity level = host.start(new Intent(RuntimeEnvironment.getApplication(), Mundo1Uno.class).putExtra("idMundo", "1"));
		loads();
		RubeScene scene = (RubeScene) host.scene();
		host.tap(1150, 400); // the first touch starts the clock; the lifted finger leaves the bike be
		host.waitFor(2);
		// A tap without a held press is expected to leave the chassis within 0.1 of x = 0 after
		// two seconds.
		assertEquals(0, scene.rubeDef.getBodyByName("body_chasis").getPosition().x, 0.1);
		host.touch(MotionEvent.ACTION_DOWN, 300, 400); // brake: the bike backs into img_paso7
		host.waitFor(5);
		assertFalse(scene.rubeDef.getImageByName("img_cabeza").isVisible());
		assertEquals(BodyType.DynamicBody, scene.rubeDef.getBodyByName("body_cabeza_perdida").getType());
		// find gives null when nothing matches, so this asserts that no bronze medal entity exists
		// at all, not just that it is hidden.
		assertNull(find(scene, "gfx/final/medallaBronce.png"));
		assertEquals(0, helper.obtenerPantalla(db, 1).getEstaJugada());
		tapOn(find(scene, "gfx/final/reiniciar.png"));
		host.waitFor(1.5);
		// Restart is expected to bring up a new Mundo1Uno Activity, not reuse the old one.
		assertNotSame(level, host.current());
		assertTrue(host.current() instanceof Mundo1Uno);
	}

	@Test
	public void fallBelowTheLimitEndsTheLevelOnce() {
		host.start(new Intent(RuntimeEnvironment.getApplication(), Mundo1Uno.class).putExtra("idMundo", "1"));
		loads();
		host.tap(1150, 400);
		host.waitFor(2);
		for (Body b : ((RubeScene) host.scene()).rubeDef.primitives.bodies) { // the bike drops below -500 m
			if (b.getType() == BodyType.DynamicBody) b.setTransform(b.getPosition().x, b.getPosition().y - 600, b.getAngle());
		}
		host.waitFor(0.5);
		int ends = 0;
		// The bodies stay below the limit for the whole half-second wait, so a single log line
		// under tag tan shows that the crash end fired only once.
		for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("tan")) if (l.msg.equals("FIN llamarActivityPorChoque")) ends++;
		assertEquals(1, ends);
	}

	@Test
	public void levelLeftBeforeItLoadsOrByHomeClosesBackToTheSelector() {
		Intent level = new Intent(RuntimeEnvironment.getApplication(), Mundo1Uno.class).putExtra("idMundo", "1");
		host.start(new Intent(RuntimeEnvironment.getApplication(), SelectorPantallas.class).putExtra("idMundo", "1"));
		host.start(level);
		host.back();
		assertTrue(host.current() instanceof SelectorPantallas);
		host.start(level);
		loads();
		host.tap(1150, 400);
		host.homeAndBack();
		assertTrue(host.current() instanceof SelectorPantallas);
	}

	@Test
	@Config(qualifiers = "w800dp-h480dp-land-mdpi")
	public void mediumScreenAtDensityOneZoomsTheLevelBy125() {
		host.start(new Intent(RuntimeEnvironment.getApplication(), Mundo1Uno.class).putExtra("idMundo", "1"));
		loads();
		// Reads the target zoom, since SmoothCamera moves its current zoom toward the target only
		// step by step on each update.
		assertEquals(1.25f, ((SmoothCamera) camera()).getTargetZoomFactor(), 0);
	}

	@Test
	public void upsideDownHeadJustAboveABallDismountsTheRider() {
		Mundo1Uno level = (Mundo1Uno) host.start(new Intent(RuntimeEnvironment.getApplication(), Mundo1Uno.class).putExtra("idMundo", "1"));
		loads();
		RubeScene scene = (RubeScene) host.scene();
		host.touch(MotionEvent.ACTION_DOWN, 1150, 400); // the first touch starts the ray cast
		BodyDef below = new BodyDef(); // one more ball, on the floor under body_parte_extra2 (34, 4.5)
		// Ball centre at y 0.3 with radius 0.3, so it spans y 0 to 0.6, under the head placed at y
		// 4.9.
		below.position.set(34, 0.3f);
		CircleShape ball = new CircleShape();
		ball.setRadius(0.3f);
		// A default BodyDef is static in Box2D, so the extra ball stays where it is put.
		scene.rubeDef.worldProvider.getWorld().createBody(below).createFixture(ball, 0);
		Body chasis = scene.rubeDef.getBodyByName("body_chasis");
		chasis.setTransform(chasis.getPosition(), (float) Math.PI);
		scene.rubeDef.getBodyByName("body_cabeza").setTransform(34, 4.9f, 0); // 0.1 m above body_parte_extra2
		host.tilt(0, 9.8f, 0); // each accelerometer reading casts the ray; Box2D reports the lower ball first here
		assertTrue(level.motorcycleControlChoqueImp.isChoque());
	}

	@Test
	public void aPauseIsLeftOutOfTheLevelClock() {
		MotorcycleControlRelojDerechaImp reloDerecha = new MotorcycleControlRelojDerechaImp();
		MotorcycleControlRelojImp reloj = new MotorcycleControlRelojImp();
		reloDerecha.iniciarCronometro();
		reloj.iniciarCronometro();
		// Robolectric's SystemClock.sleep moves the fake clock forward without a real wait.
		SystemClock.sleep(3000);
		reloDerecha.pausarTiempoActual();
		reloj.pausarTiempoActual();
		SystemClock.sleep(5000);
		// 3 s ran before the pause and the 5 s spent paused are left out, so both clocks resume
		// from 3.0.
		assertEquals("3.0 3.0", reloDerecha.calcularReanudarJuego() + " " + reloj.calcularReanudarJuego());
		SystemClock.sleep(1000);
		// One more second after resuming gives 3 + 1 = 4, with the 5 s pause still excluded.
		assertEquals("4 4", reloDerecha.obtenerTiempoActual() + " " + reloj.obtenerTiempoActual());
	}

	@Test
	public void medalComesFromTheBestTimeSoFar() {
		MotorcycleControlFinPartidaImp fin = new MotorcycleControlFinPartidaImp(helper, db, null);
		MotorcycleControlDiamantesImp none = new MotorcycleControlDiamantesImp();
		// screen 1: mejorTiempo 23, tiempoMinimo 30
		assertEquals(3, fin.finalizarPantalla(30, 1, none));
		assertEquals(2, fin.finalizarPantalla(29, 1, none));
		// 40 is worse than the best time so far, so the medal still follows the stored 29 and
		// stays 2.
		assertEquals(2, fin.finalizarPantalla(40, 1, none));
		assertEquals(29, helper.obtenerPantalla(db, 1).getTiempo());
		assertEquals(1, fin.finalizarPantalla(23, 1, none));
	}

	@Test
	public void worldDiamondsStopAtTheCapAndEachGoldCountsOnce() {
		MotorcycleControlFinPartidaImp fin = new MotorcycleControlFinPartidaImp(helper, db, null);
		MotorcycleControlDiamantesImp three = new MotorcycleControlDiamantesImp();
		three.cantidadDiamantesActual = 3;
		// Screens 1 to 3 are each finished at time 1 with three diamonds.
		for (int screen = 1; screen <= 3; screen++) fin.finalizarPantalla(1, screen, three);
		// Replaying screen 1 is expected to add nothing: after four finishes the world shows 9
		// diamonds, not 12, and still 3 medals.
		fin.finalizarPantalla(1, 1, three);
		com.game.extreme.motorcycle.persistencia.Mundo world = helper.consultarMundoPorId(db, 1);
		assertEquals("9 3 0", world.getDiamantesPorMundoActual() + " " + world.getMedallasPorMundoActual() + " " + world.getaNotificarMedallas());
		// 9 + 3 would be 12, but the world total is expected to stop at 10, with nothing left to
		// notify.
		fin.finalizarPantalla(1, 4, three); // world 1: 10 diamonds, 3 gold medals
		world = helper.consultarMundoPorId(db, 1);
		assertEquals("10 0 3 0", world.getDiamantesPorMundoActual() + " " + world.getaNotificar() + " "
				+ world.getMedallasPorMundoActual() + " " + world.getaNotificarMedallas());
	}

	private Camera camera() {
		// Casts the current Activity to BaseGameActivity, so this throws ClassCastException when
		// another Activity is on top.
		return ((BaseGameActivity) host.current()).getEngine().getCamera();
	}

	private void tapOn(IEntity e) {
		float[] p = e.getSceneCenterCoordinates();
		Camera c = camera();
		// Inverts the camera's view-to-scene mapping for a 1280 by 720 view, which holds when the
		// camera's size equals the view's. Pixel x = 640 + (scene x - centre x) * zoom, and y is
		// flipped because view y grows downward. At zoom 1.25, an entity 100 units right of the
		// centre is tapped at x 765.
		host.tap(640 + (p[0] - c.getCenterX()) * c.getZoomFactor(), 360 - (p[1] - c.getCenterY()) * c.getZoomFactor());
	}

	/** The first entity whose printed form (kind, asset or text...) holds the given words. */
	private static IEntity find(IEntity e, String words) {
		// Depth-first, checking an entity before its children, and null when nothing matches.
		if (e.toString().contains(words)) return e;
		for (int i = 0; i < e.getChildCount(); i++) {
			IEntity s = find(e.getChildByIndex(i), words);
			if (s != null) return s;
		}
		return null;
	}
}
