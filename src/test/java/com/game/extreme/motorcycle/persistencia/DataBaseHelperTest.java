/*
 * Opens DataBaseHelper on the Robolectric application and checks the rows it seeds: four worlds
 * with only the first marked open, twenty screens split five per world, world 4's totals of 14
 * diamonds and 5 medals, and screen 20 in world 4 with nothing recorded. A second test calls
 * onUpgrade directly on the open database and then counts and deletes worlds.
 */
package com.game.extreme.motorcycle.persistencia;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {

	@Test
	public void firstUseSeedsFourWorldsWithFiveScreensEach() {
		DataBaseHelper h = new DataBaseHelper(RuntimeEnvironment.getApplication());
		SQLiteDatabase db = h.getWritableDatabase();
		ArrayList<Mundo> mundos = h.obtenerMundos(db);
		assertEquals(4, mundos.size());
		String open = "";
		// Joins getAbierto in list order, so "1000" means the first world returned is open and the
		// other three are not.
		for (Mundo m : mundos) open += m.getAbierto();
		assertEquals("1000", open);
		assertEquals(20, h.obtenerTodasPantallas(db).size());
		for (int m = 1; m <= 4; m++) assertEquals(5, h.obtenerTodasPantallasPorMundo(db, m).size());
		Mundo m4 = h.consultarMundoPorId(db, 4);
		assertEquals(14, m4.getDiamantesPorMundo());
		assertEquals(5, m4.getMedallasPorMundo());
		Pantalla p = h.obtenerPantalla(db, 20);
		assertEquals(4, p.getIdMundo());
		assertEquals(0, p.getTiempo() + p.getMedalla() + p.getDiamante1() + p.getDiamante2() + p.getDiamante3());
	}

	@Test
	public void upgradeRebuildsBothTablesAndWorldsAreCountedAndDeleted() {
		DataBaseHelper h = new DataBaseHelper(RuntimeEnvironment.getApplication());
		SQLiteDatabase db = h.getWritableDatabase();
		h.onUpgrade(db, 1, 2);
		assertEquals(20, h.obtenerTodasPantallas(db).size());
		assertEquals(4, h.contarRegistros(db));
		h.eliminar(db, 4);
		assertEquals(3, h.contarRegistros(db));
	}
}
