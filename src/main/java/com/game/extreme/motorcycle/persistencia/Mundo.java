/*
 * Data holder for one row of the mundo table, filled field by field through its setters by
 * DataBaseHelper's read methods and read back through its getters. Each field mirrors one column
 * of that table, and toString prints all nine for debugging.
 */
package com.game.extreme.motorcycle.persistencia;

public class Mundo {

	/**
	 * These match the ids onCreate gives the four seeded worlds in insert order, so they hold only
	 * while that seed order stays the same.
	 */
	public final static int MUNDO1 = 1;
	public final static int MUNDO2 = 2;
	public final static int MUNDO3 = 3;
	public final static int MUNDO4 = 4;
	
	private int idMundo;
	private String nombre;
	/**
	 * Stored as an int as in the table; the seed uses 1 for the open first world and 0 for the
	 * others.
	 */
	private int abierto;
	private int diamantesPorMundo;
	private int diamantesPorMundoActual;
	private int medallasPorMundo;
	private int medallasPorMundoActual;
	/**
	 * aNotificar and aNotificarMedallas start with the same value from storeMundo but can be
	 * changed separately by actualizaMundo, and actualizaMundoNoti changes only aNotificar.
	 */
	private int aNotificar;
	private int aNotificarMedallas;
	
	public Mundo() {
		super();
	}

	/**
	 * Sets only these four fields; the running totals, medal counts and notification values stay
	 * 0.
	 */
	public Mundo(int idMundo, String nombre, int abierto, int diamantesPorMundo) {
		super();
		this.idMundo = idMundo;
		this.nombre = nombre;
		this.abierto = abierto;
		this.diamantesPorMundo = diamantesPorMundo;
	}

	public int getIdMundo() {
		return idMundo;
	}

	public void setIdMundo(int idMundo) {
		this.idMundo = idMundo;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public int getAbierto() {
		return abierto;
	}

	public void setAbierto(int abierto) {
		this.abierto = abierto;
	}

	public int getDiamantesPorMundo() {
		return diamantesPorMundo;
	}

	public void setDiamantesPorMundo(int diamantesPorMundo) {
		this.diamantesPorMundo = diamantesPorMundo;
	}

	public int getDiamantesPorMundoActual() {
		return diamantesPorMundoActual;
	}

	public void setDiamantesPorMundoActual(int diamantesPorMundoActual) {
		this.diamantesPorMundoActual = diamantesPorMundoActual;
	}

	public int getaNotificar() {
		return aNotificar;
	}

	public void setaNotificar(int aNotificar) {
		this.aNotificar = aNotificar;
	}

	public int getMedallasPorMundo() {
		return medallasPorMundo;
	}

	public void setMedallasPorMundo(int medallasPorMundo) {
		this.medallasPorMundo = medallasPorMundo;
	}

	public int getMedallasPorMundoActual() {
		return medallasPorMundoActual;
	}

	public void setMedallasPorMundoActual(int medallasPorMundoActual) {
		this.medallasPorMundoActual = medallasPorMundoActual;
	}

	public int getaNotificarMedallas() {
		return aNotificarMedallas;
	}

	public void setaNotificarMedallas(int aNotificarMedallas) {
		this.aNotificarMedallas = aNotificarMedallas;
	}
	
	@Override
	public String toString() {
		return "Mundo [idMundo=" + idMundo + ", nombre=" + nombre
				+ ", abierto=" + abierto + ", diamantesPorMundo="
				+ diamantesPorMundo + ", diamantesPorMundoActual="
				+ diamantesPorMundoActual + ", medallasPorMundo="
				+ medallasPorMundo + ", medallasPorMundoActual="
				+ medallasPorMundoActual + ", aNotificar=" + aNotificar
				+ ", aNotificarMedallas=" + aNotificarMedallas + "]";
	}
	
	
	
	
}
