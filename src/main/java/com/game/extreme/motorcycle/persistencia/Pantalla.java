/*
 * Holds one screen's saved state: its name, whether it has been played, the medal, times, its
 * world and three diamond values. The string constants share their spelling with the fields and
 * can serve as keys when reading or writing each value. The int constants give the codes the
 * played flag and the medal field take. The class only stores values and never checks them.
 */
package com.game.extreme.motorcycle.persistencia;

public class Pantalla {
	/**
	 * Key names, one per stored field, spelled exactly like the matching field.
	 */
	public static final String NOMBRE = "nombre";
	public static final String ESTA_JUGADA = "estaJugada";
	public static final String MEDALLA = "medalla";
	public static final String TIEMPO = "tiempo";
	public static final String MEJOR_TIEMPO = "mejorTiempo";
	public static final String TIEMPO_MINIMO = "tiempoMinimo";
	public static final String CANTIDAD_DIAMANTES = "cantidadDiamantes";
	public static final String DIAMANTE1 = "diamante1";
	public static final String DIAMANTE2 = "diamante2";
	public static final String DIAMANTE3 = "diamante3";

	public static final String ID_MUNDO = "idMundo";

	/**
	 * Codes for estaJugada; the field starts at 0, so a new object reads as not played.
	 */
	public static final int PANTALLA_NO_JUGADA = 0;
	public static final int PANTALLA_JUGADA = 1;

	/**
	 * Codes for medalla; the default of 0 means no medal, and 1 to 3 run from gold down to bronze.
	 */
	public static final int NO_MEDALLA = 0;
	public static final int ORO = 1;
	public static final int PLATA = 2;
	public static final int BRONCE = 3;

	private int idPantalla;
	private String nombre;
	private int estaJugada = 0;
	private int medalla = 0;
	private int tiempo = 0;
	private int mejorTiempo;
	private int tiempoMinimo;
	private int idMundo;
	private int cantidadDiamantes;
	private int diamante1;
	private int diamante2;
	private int diamante3;

	public Pantalla() {

	}

	/**
	 * Sets every field except cantidadDiamantes and the three diamond fields, which stay 0 until
	 * their setters run.
	 */
	public Pantalla(int idPantalla, String nombre, int estaJugada, int medalla,
			int tiempo, int mejorTiempo, int tiempoMinimo, int idMundo) {
		super();
		this.idPantalla = idPantalla;
		this.nombre = nombre;
		this.estaJugada = estaJugada;
		this.medalla = medalla;
		this.tiempo = tiempo;
		this.mejorTiempo = mejorTiempo;
		this.tiempoMinimo = tiempoMinimo;
		this.idMundo = idMundo;
	}

	public int getIdPantalla() {
		return idPantalla;
	}

	public void setIdPantalla(int idPantalla) {
		this.idPantalla = idPantalla;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public int getEstaJugada() {
		return estaJugada;
	}

	public void setEstaJugada(int estaJugada) {
		this.estaJugada = estaJugada;
	}

	public int getMedalla() {
		return medalla;
	}

	public void setMedalla(int medalla) {
		this.medalla = medalla;
	}

	public int getTiempo() {
		return tiempo;
	}

	public void setTiempo(int tiempo) {
		this.tiempo = tiempo;
	}

	public int getMejorTiempo() {
		return mejorTiempo;
	}

	public void setMejorTiempo(int mejorTiempo) {
		this.mejorTiempo = mejorTiempo;
	}

	public int getTiempoMinimo() {
		return tiempoMinimo;
	}

	public void setTiempoMinimo(int tiempoMinimo) {
		this.tiempoMinimo = tiempoMinimo;
	}

	public int getIdMundo() {
		return idMundo;
	}

	public void setIdMundo(int idMundo) {
		this.idMundo = idMundo;
	}

	public int getCantidadDiamantes() {
		return cantidadDiamantes;
	}

	public void setCantidadDiamantes(int cantidadDiamantes) {
		this.cantidadDiamantes = cantidadDiamantes;
	}

	public int getDiamante1() {
		return diamante1;
	}

	public void setDiamante1(int diamante1) {
		this.diamante1 = diamante1;
	}

	public int getDiamante2() {
		return diamante2;
	}

	public void setDiamante2(int diamante2) {
		this.diamante2 = diamante2;
	}

	public int getDiamante3() {
		return diamante3;
	}

	public void setDiamante3(int diamante3) {
		this.diamante3 = diamante3;
	}

	@Override
	public String toString() {
		// Lists all twelve fields, including the diamond ones the constructor leaves out.
		return "Pantalla*** [idPantalla=" + idPantalla + ", nombre=" + nombre
				+ ", estaJugada=" + estaJugada + ", medalla=" + medalla
				+ ", tiempo=" + tiempo + ", mejorTiempo=" + mejorTiempo
				+ ", tiempoMinimo=" + tiempoMinimo + ", idMundo=" + idMundo
				+ ", cantidadDiamantes=" + cantidadDiamantes + ", diamante1="
				+ diamante1 + ", diamante2=" + diamante2 + ", diamante3="
				+ diamante3 + "]";
	}

}
