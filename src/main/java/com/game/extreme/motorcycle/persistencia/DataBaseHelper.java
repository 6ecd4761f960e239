/*
 * Owns the game's SQLite schema: onCreate builds a mundo table and a pantalla table and seeds four
 * worlds and twenty screens, and onUpgrade drops both tables and reruns onCreate. Callers pass an
 * open SQLiteDatabase to every query and update method. Reads turn cursor rows into Mundo and
 * Pantalla objects, and writes build UPDATE statements from integer arguments. Screens point at
 * worlds only through their idMundo value, so the seeded world ids 1 to 4 must match the ids the
 * screens carry. The permitirLog flag, false by default, gates most of the debug logging.
 */
package com.game.extreme.motorcycle.persistencia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class DataBaseHelper extends SQLiteOpenHelper {

	/**
	 * Passed to the SQLiteOpenHelper constructor together with VERSION to name the database file.
	 */
	private static String DATABASE_NAME = "moto.db";

	/**
	 * Table names used both in the CREATE statements and in the queries, so renaming one here
	 * renames it everywhere in this class.
	 */
	public static String NAME_TABLE_MUNDO = "mundo";
	public static String NAME_TABLE_PANTALLA = "pantalla";

	/**
	 * Raising this value makes SQLiteOpenHelper call onUpgrade, which drops both tables, so all
	 * saved progress would be reset to the seed.
	 */
	private static int VERSION = 1;

	/**
	 * Column names here must match the constants below and the literal names in the queries; on an
	 * empty table AUTOINCREMENT hands out 1 first, which the seeding in onCreate relies on.
	 */
	private static String CREAR_TABLA_MUNDO = "CREATE TABLE "
			+ NAME_TABLE_MUNDO + " ( " + "idMundo INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "nombre TEXT," + "abierto INT," + "diamantesPorMundo INT," + "diamantesPorMundoActual INT," + "aNotificar INT," + "medallasPorMundo INT," + "medallasPorMundoActual INT," + "aNotificarMedallas INT);";

	/**
	 * idMundo is a plain INT with no foreign key, so SQLite itself does not tie a screen to an
	 * existing world; cantidadDiamantes and diamante1 to diamante3 start at 0 through
	 * storePantalla.
	 */
	private static String CREAR_TABLA_PANTALLA = "CREATE TABLE "
			+ NAME_TABLE_PANTALLA + " ( " + "idPantalla INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "nombre TEXT," + "estaJugada INT," + "medalla INT," + "tiempo INT," + "mejorTiempo INT," + "tiempoMinimo INT,"
			+ "idMundo INT, "
			+ " cantidadDiamantes INT,"
			+ " diamante1 INT,diamante2 INT,"
			+ "diamante3 INT );";

	/**
	 * Column names for the mundo table as used by storeMundo and the readers; they must stay equal
	 * to the names in CREAR_TABLA_MUNDO. MEDELLAS_POR_MUNDO_ACTUAL keeps its spelling but names
	 * the medallasPorMundoActual column, and NOMBRE also serves as the null-column hint for both
	 * inserts.
	 */
	public static String ID_MUNDO = "idMundo";
	public static String NOMBRE = "nombre";
	public static String ABIERTO = "abierto";
	public static String DIAMANTES_POR_MUNDO = "diamantesPorMundo";
	public static String DIAMANTES_POR_MUNDO_ACTUAL = "diamantesPorMundoActual";
	public static String MEDALLAS_POR_MUNDO = "medallasPorMundo";
	public static String MEDELLAS_POR_MUNDO_ACTUAL = "medallasPorMundoActual";
	public static String NOTIFICAR = "aNotificar";
	public static String NOTIFICAR_MEDALLAS = "aNotificarMedallas";
	
	/**
	 * Checked before most Log.i calls in the read methods; it stays false unless setPermitirLog is
	 * called, so no per-row logging happens by default.
	 */
	private boolean permitirLog = false;

	public DataBaseHelper(Context context) {
		super(context, DATABASE_NAME, null, VERSION);
	}

	/**
	 * Runs when the database file is first created; the insert order alone fixes the autoincrement
	 * ids, so the four worlds get idMundo 1 to 4 and the screens get idPantalla 1 to 20.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREAR_TABLA_MUNDO);
		db.execSQL(CREAR_TABLA_PANTALLA);

		/*
		 * Datear Tabla mundo;
		 */

		String nombre = "Mundo 1";
		// Only nombre, abierto, diamantesPorMundo and medallas are reassigned between the world
		// inserts, so diamantesPorMundoActual, noti and medallasActual stay 0 for all four worlds,
		// and only the first world is seeded with abierto 1.
		int abierto = 1;
		int diamantesPorMundo = 10;
		int diamantesPorMundoActual = 0;
		int noti = 0;
		int medallas = 3;
		int medallasActual = 0;

		
		// storeMundo writes noti into both aNotificar and aNotificarMedallas, so each world starts
		// with both at 0.
		storeMundo(db, nombre, abierto, diamantesPorMundo, diamantesPorMundoActual, noti, medallas, medallasActual);

		// The seeded totals grow from world to world: diamantes 10, 11, 13, 14 and medallas 3, 3,
		// 4, 5 for worlds 1 to 4.
		nombre = "Mundo 2";
		abierto = 0;
		diamantesPorMundo = 11;
		medallas = 3;

		storeMundo(db, nombre, abierto, diamantesPorMundo, diamantesPorMundoActual, noti, medallas, medallasActual);

		nombre = "Mundo 3";
		abierto = 0;
		diamantesPorMundo = 13;
		medallas = 4;

		storeMundo(db, nombre, abierto, diamantesPorMundo, diamantesPorMundoActual, noti, medallas, medallasActual);

		nombre = "Mundo 4";
		abierto = 0;
		diamantesPorMundo = 14;
		medallas = 5;

		storeMundo(db, nombre, abierto, diamantesPorMundo, diamantesPorMundoActual, noti, medallas, medallasActual);

		/*
		 * Datear tabla pantalla.
		 */

		nombre = "Pantalla 1";
		// These declarations only introduce the variables; every value is set again before the
		// first storePantalla call, so only the assignments next to each call take effect.
		int estaJugada = 0;
		int idMundo = 1;
		int medalla = 0;
		int tiempo = 0; // Siempre 0;
		int mejorTiempo = 23;
		int minimoTiempo = 30;

		// Mundo 1
		nombre = "Pantalla 1";
		// Each screen block sets all six values before its call, and idMundo groups five
		// consecutive screens per world: 1 to 5 in world 1, 6 to 10 in world 2, 11 to 15 in world
		// 3 and 16 to 20 in world 4.
		estaJugada = 0;
		idMundo = 1;
		medalla = 0;
		tiempo = 0;
		// In every seeded screen mejorTiempo is below tiempoMinimo, by 3 to 7 units; here it is 23
		// against 30.
		mejorTiempo = 23;
		minimoTiempo = 30;

		// storePantalla writes cantidadDiamantes and diamante1 to diamante3 as 0 by itself, so
		// they are not passed in.
		storePantalla(db, nombre, estaJugada, medalla, tiempo, mejorTiempo, minimoTiempo, idMundo);

		nombre = "Pantalla 2";
		estaJugada = 0;
		idMundo = 1;
		medalla = 0;
		tiempo = 0;
		mejorTiempo = 30;
		minimoTiempo = 36;

		storePantalla(db, nombre, estaJugada, medalla, tiempo, mejorTiempo, minimoTiempo, idMundo);

		nombre = "Pantalla 3";
		estaJugada = 0;
		idMundo = 1;
		medalla = 0;
		tiempo = 0;
		mejorTiempo = 30;
		minimoTiempo = 36;
		storePantalla(db, nombre, estaJugada, medalla, tiempo, mejorTiempo, minimoTiempo, idMundo);

		nombre = "Pantalla 4";
		estaJugada = 0;
		idMundo = 1;
		medalla = 0;
		tiempo = 0;
		mejorTiempo = 30;
		minimoTiempo = 36;

		storePantalla(db, nombre, estaJugada, medalla, tiempo, mejorTiempo, minimoTiempo, idMundo);

		nombre = "Pantalla 5";
		estaJugada = 0;
		idMundo = 1;
		medalla = 0;
		tiempo = 0;
		mejorTiempo = 43;
		minimoTiempo = 48;

		storePantalla(db, nombre, estaJugada, medalla, tiempo, mejorTiempo, minimoTiempo, idMundo);

		// Mundo 2

		nombre = "Pantalla 6";
		estaJugada = 0;
		idMundo = 2;
		medalla = 0;
		tiempo = 0;
		mejorTiempo = 30;
		minimoTiempo = 34;

		storePantalla(db, nombre, estaJugada, medalla, tiempo, mejorTiempo, minimoTiempo, idMundo);

		nombre = "Pantalla 7";
		estaJugada = 0;
		idMundo = 2;
		medalla = 0;
		tiempo = 0;
		mejorTiempo = 27;
		minimoTiempo = 33;

		storePantalla(db, nombre, estaJugada, medalla, tiempo, mejorTiempo, minimoTiempo, idMundo);

		nombre = "Pantalla 8";
		estaJugada = 0;
		idMundo = 2;
		medalla = 0;
		tiempo = 0;
		mejorTiempo = 30;
		minimoTiempo = 36;

		storePantalla(db, nombre, estaJugada, medalla, tiempo, mejorTiempo, minimoTiempo, idMundo);

		nombre = "Pantalla 9";
		estaJugada = 0;
		idMundo = 2;
		medalla = 0;
		tiempo = 0;
		mejorTiempo = 38;
		minimoTiempo = 44;

		storePantalla(db, nombre, estaJugada, medalla, tiempo, mejorTiempo, minimoTiempo, idMundo);

		nombre = "Pantalla 10";
		estaJugada = 0;
		idMundo = 2;
		medalla = 0;
		tiempo = 0;
		mejorTiempo = 28;
		minimoTiempo = 33;

		storePantalla(db, nombre, estaJugada, medalla, tiempo, mejorTiempo, minimoTiempo, idMundo);

		// Mundo 3

		nombre = "Pantalla 11";
		estaJugada = 0;
		idMundo = 3;
		medalla = 0;
		tiempo = 0;
		mejorTiempo = 48;
		minimoTiempo = 52;

		storePantalla(db, nombre, estaJugada, medalla, tiempo, mejorTiempo, minimoTiempo, idMundo);

		nombre = "Pantalla 12";
		estaJugada = 0;
		idMundo = 3;
		medalla = 0;
		tiempo = 0;
		mejorTiempo = 34;
		minimoTiempo = 39;

		storePantalla(db, nombre, estaJugada, medalla, tiempo, mejorTiempo, minimoTiempo, idMundo);

		nombre = "Pantalla 13";
		estaJugada = 0;
		idMundo = 3;
		medalla = 0;
		tiempo = 0;
		mejorTiempo = 44;
		minimoTiempo = 48;

		storePantalla(db, nombre, estaJugada, medalla, tiempo, mejorTiempo, minimoTiempo, idMundo);

		nombre = "Pantalla 14";
		estaJugada = 0;
		idMundo = 3;
		medalla = 0;
		tiempo = 0;
		mejorTiempo = 40;
		minimoTiempo = 45;

		storePantalla(db, nombre, estaJugada, medalla, tiempo, mejorTiempo, minimoTiempo, idMundo);

		nombre = "Pantalla 15";
		estaJugada = 0;
		idMundo = 3;
		medalla = 0;
		tiempo = 0;
		mejorTiempo = 36;
		minimoTiempo = 40;

		storePantalla(db, nombre, estaJugada, medalla, tiempo, mejorTiempo, minimoTiempo, idMundo);

		//Mundo 4
		
		
		nombre = "Pantalla 16";
		estaJugada = 0;
		idMundo = 4;
		medalla = 0;
		tiempo = 0;
		mejorTiempo = 40;
		minimoTiempo = 45;

		storePantalla(db, nombre, estaJugada, medalla, tiempo, mejorTiempo, minimoTiempo, idMundo);

		nombre = "Pantalla 17";
		estaJugada = 0;
		idMundo = 4;
		medalla = 0;
		tiempo = 0;
		mejorTiempo = 36;
		minimoTiempo = 40;

		storePantalla(db, nombre, estaJugada, medalla, tiempo, mejorTiempo, minimoTiempo, idMundo);
		
		nombre = "Pantalla 18";
		estaJugada = 0;
		idMundo = 4;
		medalla = 0;
		tiempo = 0;
		mejorTiempo = 56;
		minimoTiempo = 60;

		storePantalla(db, nombre, estaJugada, medalla, tiempo, mejorTiempo, minimoTiempo, idMundo);
		
		nombre = "Pantalla 19";
		estaJugada = 0;
		idMundo = 4;
		medalla = 0;
		tiempo = 0;
		mejorTiempo = 52;
		minimoTiempo = 55;

		storePantalla(db, nombre, estaJugada, medalla, tiempo, mejorTiempo, minimoTiempo, idMundo);
		
		nombre = "Pantalla 20";
		estaJugada = 0;
		idMundo = 4;
		medalla = 0;
		tiempo = 0;
		mejorTiempo = 45;
		minimoTiempo = 48;

		storePantalla(db, nombre, estaJugada, medalla, tiempo, mejorTiempo, minimoTiempo, idMundo);
		
	}

	/**
	 * Both tables are dropped before recreating them, so any upgrade discards played flags, times,
	 * medals and diamond counts and reseeds the defaults; oldVersion and newVersion are not
	 * consulted.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + NAME_TABLE_MUNDO);
		db.execSQL("DROP TABLE IF EXISTS " + NAME_TABLE_PANTALLA);
		onCreate(db);
	}

	
	public void guardarEstasdisticaJuego(SQLiteDatabase _sqliteDatabase,
			String nombre, float segundos, int bolas, int dificultad) {
	}
	
	/**
	 * Inserts one mundo row and returns the row id that SQLiteDatabase.insert reports, or -1 on
	 * failure, a result onCreate ignores; the single notificar argument fills both aNotificar and
	 * aNotificarMedallas.
	 */
	private long storeMundo(SQLiteDatabase _sqliteDatabase, String nombre, int abierto, int diamantesPorMundo, int diamantesPorMundoActual, int notificar, int medallasPorMundo, int medallasPorMundoActual) {

		ContentValues cv = new ContentValues();
		cv.put(NOMBRE, nombre);
		cv.put(ABIERTO, abierto);
		cv.put(DIAMANTES_POR_MUNDO, diamantesPorMundo);
		cv.put(DIAMANTES_POR_MUNDO_ACTUAL, diamantesPorMundoActual);
		cv.put(MEDALLAS_POR_MUNDO, medallasPorMundo);
		cv.put(MEDELLAS_POR_MUNDO_ACTUAL, medallasPorMundoActual);
		cv.put(NOTIFICAR, notificar);
		cv.put(NOTIFICAR_MEDALLAS, notificar);

		return _sqliteDatabase.insert(NAME_TABLE_MUNDO, NOMBRE, cv);

	}

	/**
	 * Uses literal column names instead of the constants, so they must match CREAR_TABLA_PANTALLA
	 * by hand; the four diamond columns are always written as 0, and idPantalla comes from
	 * AUTOINCREMENT.
	 */
	private long storePantalla(SQLiteDatabase _sqliteDatabase, String nombre,
			int estaJugada, int medalla, int tiempo, int mejorTiempo, int tiempoMinimo, int idMundo) {

		ContentValues cv = new ContentValues();
		cv.put("nombre", nombre);
		cv.put("estaJugada", estaJugada);
		cv.put("medalla", medalla);
		cv.put("tiempo", tiempo);
		cv.put("mejorTiempo", mejorTiempo);
		cv.put("tiempoMinimo", tiempoMinimo);
		cv.put("idMundo", idMundo);
		cv.put("cantidadDiamantes", 0);
		cv.put("diamante1", 0);
		cv.put("diamante2", 0);
		cv.put("diamante3", 0);

		return _sqliteDatabase.insert(NAME_TABLE_PANTALLA, NOMBRE, cv);

	}

	// Obtener mundo por ID
	
	public Mundo consultarMundoPorId(SQLiteDatabase _sqliteDatabase, int idMundo){
	
		// Created before the query so the method always returns an object: with no row for idMundo
		// every field keeps its default of 0 or null. Any exception inside the try is caught and
		// ignored, leaving only the fields already set.
		Mundo mundo = new Mundo();
	
		try{
			
			// idMundo is an int, so concatenating it yields a numeric literal in the WHERE clause;
			// the SELECT order fixes the indexes 0 to 8 read below.
			Cursor cursor = _sqliteDatabase.rawQuery(" SELECT idMundo, nombre, abierto, diamantesPorMundo, diamantesPorMundoActual, aNotificar, medallasPorMundo, medallasPorMundoActual, aNotificarMedallas FROM "+ NAME_TABLE_MUNDO + " WHERE idMundo = " + idMundo, null);
			
		if(cursor.moveToFirst()){
			
			// idMundo is the primary key, so at most one row arrives and the loop body runs at
			// most once.
			do{
				// Values are read as strings and parsed; a NULL column gives parseInt a null and
				// throws NumberFormatException, which ends in the catch below.
				mundo.setIdMundo(Integer.parseInt(cursor.getString(0)));
				mundo.setNombre(cursor.getString(1));
				mundo.setAbierto(Integer.parseInt(cursor.getString(2)));
				mundo.setDiamantesPorMundo(Integer.parseInt(cursor.getString(3)));
				mundo.setDiamantesPorMundoActual(Integer.parseInt(cursor.getString(4)));
				mundo.setaNotificar(Integer.parseInt(cursor.getString(5)));
				mundo.setMedallasPorMundo(Integer.parseInt(cursor.getString(6)));
				mundo.setMedallasPorMundoActual(Integer.parseInt(cursor.getString(7)));
				mundo.setaNotificarMedallas(Integer.parseInt(cursor.getString(8)));
				
				if(isPermitirLog()){
					Log.i("tan", " Id = " + mundo.getIdMundo() + " Nombre = " + mundo.getNombre() + " Abierto = " + mundo.getAbierto());					
				}
				
			}while(cursor.moveToNext());
			
		}
		cursor.close();
	
		}catch(Exception e){
			
		}
		return mundo;
	}
	
	
	// Obtener mundos
	
	public ArrayList<Mundo> obtenerMundos(SQLiteDatabase _sqliteDatabase) {

		// Only id, name and abierto are selected, so the diamond, medal and notification fields of
		// each returned Mundo stay 0, whereas consultarMundoPorId reads the full row; an empty
		// table gives an empty list.
		Cursor c = _sqliteDatabase.rawQuery(" SELECT " + ID_MUNDO + ", "
				+ NOMBRE + ", " + ABIERTO + " FROM " + NAME_TABLE_MUNDO, null);

		ArrayList<Mundo> listaMundos = new ArrayList<Mundo>();

		if (c.moveToFirst()) {
			do {
				// A fresh Mundo per row, so every list entry is a separate object.
				Mundo mundo = new Mundo();
				mundo.setIdMundo(Integer.parseInt(c.getString(0)));
				mundo.setNombre(c.getString(1));
				mundo.setAbierto(Integer.parseInt(c.getString(2)));

				listaMundos.add(mundo);

				if (isPermitirLog()) {
					Log.i("tan", " Id = " + mundo.getIdMundo()
							+ " Nombre Mundo = " + mundo.getNombre()
							+ " Abierto = " + mundo.getAbierto());
				}

			} while (c.moveToNext());
		}

		c.close();
		return listaMundos;
	}

	// Obtener todos los datos de la tabla Pantalla

	public ArrayList<Pantalla> obtenerTodasPantallas(
			SQLiteDatabase _sqliteDatabase) {

		// Selects nine columns and leaves out diamante1 to diamante3, so those setters are not
		// called here, unlike in obtenerPantalla and obtenerTodasPantallasPorMundo; without ORDER
		// BY the row order is whatever SQLite returns.
		Cursor c = _sqliteDatabase.rawQuery(" SELECT idPantalla, nombre, estaJugada, medalla,  tiempo, mejorTiempo, tiempoMinimo, idMundo, cantidadDiamantes FROM "
				+ NAME_TABLE_PANTALLA, null);

		ArrayList<Pantalla> listaPantallas = new ArrayList<Pantalla>();

		if (c.moveToFirst()) {

			do {

				Pantalla pantalla = new Pantalla();
				pantalla.setIdPantalla(Integer.parseInt(c.getString(0)));
				pantalla.setNombre(c.getString(1));
				pantalla.setEstaJugada(Integer.parseInt(c.getString(2)));
				pantalla.setMedalla(Integer.parseInt(c.getString(3)));
				pantalla.setTiempo(Integer.parseInt(c.getString(4)));
				pantalla.setMejorTiempo(Integer.parseInt(c.getString(5)));
				pantalla.setTiempoMinimo(Integer.parseInt(c.getString(6)));
				pantalla.setIdMundo(Integer.parseInt(c.getString(7)));
				pantalla.setCantidadDiamantes(Integer.parseInt(c.getString(8)));
				
				listaPantallas.add(pantalla);

				if (isPermitirLog()) {

					// Logs through Pantalla.toString, while the other screen readers build their
					// own shorter message.
					Log.i("tan", pantalla.toString());
				}

			} while (c.moveToNext());
		}

		c.close();

		return listaPantallas;
	}
	
	// Obtener una pantalla
	public Pantalla obtenerPantalla(SQLiteDatabase _sqliteDatabase, int id) {

		// Reads all twelve columns of one screen; with no matching idPantalla the method returns
		// the freshly constructed Pantalla with none of the setters called.
		Cursor c = _sqliteDatabase.rawQuery(" SELECT idPantalla, nombre, estaJugada, medalla,  tiempo, mejorTiempo, tiempoMinimo, idMundo, cantidadDiamantes, diamante1, diamante2, diamante3 FROM "
				+ NAME_TABLE_PANTALLA + " WHERE idPantalla = " + id, null);
		
		Pantalla pantalla = new Pantalla();
		
		if (c.moveToFirst()) {

			// The same object is overwritten on each pass; idPantalla is the primary key, so at
			// most one row arrives.
			do {

				pantalla.setIdPantalla(Integer.parseInt(c.getString(0)));
				pantalla.setNombre(c.getString(1));
				pantalla.setEstaJugada(Integer.parseInt(c.getString(2)));
				pantalla.setMedalla(Integer.parseInt(c.getString(3)));
				pantalla.setTiempo(Integer.parseInt(c.getString(4)));
				pantalla.setMejorTiempo(Integer.parseInt(c.getString(5)));
				pantalla.setTiempoMinimo(Integer.parseInt(c.getString(6)));
				pantalla.setIdMundo(Integer.parseInt(c.getString(7)));
				pantalla.setCantidadDiamantes(Integer.parseInt(c.getString(8)));
				pantalla.setDiamante1(Integer.parseInt(c.getString(9)));
				pantalla.setDiamante2(Integer.parseInt(c.getString(10)));
				pantalla.setDiamante3(Integer.parseInt(c.getString(11)));

				if (isPermitirLog()) {

					Log.i("tan", " IdPantalla = " + pantalla.getIdPantalla()
							+ " Nombre = " + pantalla.getNombre()
							+ " Esta Jugada ?  "+ pantalla.getEstaJugada()
							+ " Mundo = " + pantalla.getIdMundo());
				}

			} while (c.moveToNext());
		}

		c.close();

		return pantalla;
	}
	
	// Pantalla
	public void actualizaPantalla(SQLiteDatabase _sqliteDatabase, int id, int estaJugado, int tiempo, int medalla, int cantidadDiamantes, int diamante1, int diamante2, int diamante3){
		// Sets seven columns by name, so the differing order of the arguments and of the SET list
		// has no effect; nombre, mejorTiempo, tiempoMinimo and idMundo keep their seeded values.
		// Every value is an int, so concatenation only produces numeric literals.
		_sqliteDatabase.execSQL(" UPDATE "+NAME_TABLE_PANTALLA+" SET estaJugada = "+estaJugado +", medalla = "+ medalla +", tiempo = " + tiempo + ", cantidadDiamantes = " + cantidadDiamantes + ", diamante1 = " + diamante1 + ", diamante2 = " + diamante2 + ", diamante3 = " + diamante3 +" WHERE idPantalla = " + id);
	}
	
	// Mundo 
	public void actualizaMundo(SQLiteDatabase _sqliteDatabase, int id, int diamantesPorMundoActual, int cantidadDiamantesNotificar, int medallasPorMundoActual, int aNotificarMedallas){
		// Updates the running totals and both notification values of one world, leaving abierto
		// untouched; the argument list places medallasPorMundoActual before aNotificarMedallas
		// while the SQL sets them in the other order, which SET by name allows.
		_sqliteDatabase.execSQL(" UPDATE "+NAME_TABLE_MUNDO+" SET diamantesPorMundoActual = "+diamantesPorMundoActual +", aNotificar = "+ cantidadDiamantesNotificar+" , aNotificarMedallas = " + aNotificarMedallas +" , medallasPorMundoActual = " + medallasPorMundoActual + " WHERE idMundo = " + id);
	}
	
	// Modificar a Notificar
	
	public void actualizaMundoNoti(SQLiteDatabase _sqliteDatabase, int id, int aNotificar){
		// Changes only aNotificar, leaving aNotificarMedallas and the totals as they are; an id
		// with no row updates nothing.
		_sqliteDatabase.execSQL(" UPDATE "+NAME_TABLE_MUNDO+" SET aNotificar = "+aNotificar +" WHERE idMundo = " + id);
	}
	
	// Obtener todos los datos de la tabla Pantalla
	public ArrayList<Pantalla> obtenerTodasPantallasPorMundo(SQLiteDatabase _sqliteDatabase, int idMundo) {

		// Same twelve columns as obtenerPantalla, filtered by idMundo; with the seed each world
		// returns five screens, and an unknown idMundo yields an empty list.
		Cursor c = _sqliteDatabase.rawQuery(" SELECT idPantalla, nombre, estaJugada, medalla,  tiempo, mejorTiempo, tiempoMinimo, idMundo, cantidadDiamantes, diamante1, diamante2, diamante3 FROM "
				+ NAME_TABLE_PANTALLA + " WHERE idMundo = " + idMundo, null);
		
		ArrayList<Pantalla> listaPantallas = new ArrayList<Pantalla>();

		if (c.moveToFirst()) {

			do {

				Pantalla pantalla = new Pantalla();
				pantalla.setIdPantalla(Integer.parseInt(c.getString(0)));
				pantalla.setNombre(c.getString(1));
				pantalla.setEstaJugada(Integer.parseInt(c.getString(2)));
				pantalla.setMedalla(Integer.parseInt(c.getString(3)));
				pantalla.setTiempo(Integer.parseInt(c.getString(4)));
				pantalla.setMejorTiempo(Integer.parseInt(c.getString(5)));
				pantalla.setTiempoMinimo(Integer.parseInt(c.getString(6)));
				pantalla.setIdMundo(Integer.parseInt(c.getString(7)));
				pantalla.setCantidadDiamantes(Integer.parseInt(c.getString(8)));
				pantalla.setDiamante1(Integer.parseInt(c.getString(9)));
				pantalla.setDiamante2(Integer.parseInt(c.getString(10)));
				pantalla.setDiamante3(Integer.parseInt(c.getString(11)));
				
				listaPantallas.add(pantalla);

				if (isPermitirLog()) {

					Log.i("tan", " IdPantalla = " + pantalla.getIdPantalla()
							+ " Nombre = " + pantalla.getNombre()
							+ " Esta Jugada ?  " + pantalla.getEstaJugada()
							+ " Mundo = " + pantalla.getIdMundo());
				}

			} while (c.moveToNext());
		}

		c.close();

		return listaPantallas;
	}

	// Obtener el mejor tiempo por Dificultad

	public float[] getMin(SQLiteDatabase _sqliteDatabase, int dificultad) {

		// Asks the mundo table for the columns named _id, segundos and dificultad; each row's id
		// and seconds go into two parallel lists, so a position found in one indexes the other.
		Cursor c = _sqliteDatabase.rawQuery(" SELECT _id, segundos FROM "
				+ NAME_TABLE_MUNDO + " WHERE dificultad=" + dificultad, null);

		ArrayList<Integer> ids = new ArrayList<Integer>();
		ArrayList<Float> seg = new ArrayList<Float>();

		if (c.moveToFirst()) {

			do {

				int id = Integer.parseInt(c.getString(0));
				float segundos = Float.parseFloat(c.getString(1));
				ids.add(id);
				seg.add(segundos);

			} while (c.moveToNext());
		}

		c.close();
		// The scan starts at 10000 and keeps the first strictly smaller value, so ties keep the
		// earliest row: seconds 40, 35, 35 give position 1. If every value is 10000 or more,
		// position stays 0.
		float minimo = 10000;
		int position = 0;
		int i = 0;
		for (Float float1 : seg) {

			if (minimo > float1) {
				minimo = float1;
				position = i;
			}
			i++;
		}

		// Packs the id and the seconds into one float array, with the id widened from int to
		// float.
		float[] valores = { ids.get(position), seg.get(position) };

		return valores;
	}

	/**
	 * Works like getMin on the cantidadBolas column but returns both values as ints; minimo is
	 * still a float, so each count is compared after conversion to float.
	 */
	public int[] getMinScore(SQLiteDatabase _sqliteDatabase, int dificultad) {

		Cursor c = _sqliteDatabase.rawQuery(" SELECT _id, cantidadBolas FROM "
				+ NAME_TABLE_MUNDO + " WHERE dificultad=" + dificultad, null);

		ArrayList<Integer> ids = new ArrayList<Integer>();
		ArrayList<Integer> bolas = new ArrayList<Integer>();

		// Only a holder for the count just parsed; the bolas list carries every value.
		Integer cantidadBolas = 0;

		if (c.moveToFirst()) {

			do {

				int id = Integer.parseInt(c.getString(0));
				cantidadBolas = Integer.parseInt(c.getString(1));
				ids.add(id);
				bolas.add(cantidadBolas);

			} while (c.moveToNext());
		}

		c.close();
		float minimo = 10000;
		int position = 0;
		int i = 0;
		for (Integer integer : bolas) {

			if (minimo > integer) {
				minimo = integer;
				position = i;
			}
			i++;
		}

		int[] valores = { ids.get(position), bolas.get(position) };

		return valores;
	}

	
	/**
	 * Deletes the world row by idMundo with a bound argument; pantalla rows that carry this
	 * idMundo are not touched, since the schema has no cascade.
	 */
	public void eliminar(SQLiteDatabase _sqliteDatabase, int id) {
		_sqliteDatabase.delete(NAME_TABLE_MUNDO, ID_MUNDO + "=?", new String[] { String.valueOf(id) });
	}
	
	

	public int contarRegistros(SQLiteDatabase _sqliteDatabase) {
		// count(nombre) counts only rows whose nombre is not NULL, giving 4 after the seed; the
		// query yields one row, so the loop reads that single count, and the Log.i after it runs
		// whatever permitirLog holds.
		Cursor c = _sqliteDatabase.rawQuery(" SELECT count(nombre) FROM "
				+ NAME_TABLE_MUNDO, null);

		int i = 0;
		if (c.moveToFirst()) {

			do {

				i = c.getInt(0);

			} while (c.moveToNext());
		}

		c.close();

		Log.i("tan", "cantidad de filas = " + i);
		return i;
	}

	public boolean isPermitirLog() {
		return permitirLog;
	}

	public void setPermitirLog(boolean permitirLog) {
		this.permitirLog = permitirLog;
	}
	
}
