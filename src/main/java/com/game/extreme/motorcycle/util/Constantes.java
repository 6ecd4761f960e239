/*
 * Collects shared constants: preference and extra keys, yes/no values stored as text, limits for
 * diamonds, hits and levels, and medal codes. All are static final compile-time constants, so
 * users must be recompiled after a value changes.
 */
package com.game.extreme.motorcycle.util;

public class Constantes {


    /**
     * True and false are kept as text and compared as strings rather than booleans.
     */
    public static final String FALSE = "false";
    public static final String TRUE = "true";
    public static final String VALOR_POR_DEFECTO_PREFERENCIAS = "valorpordefecto";
    /**
     * Changing any key string makes values saved under the old string unreachable through that
     * key.
     */
    public static final String PERMITIR_GRAVEDAD = "checkBoxPermitirGravedad";
    public static final String PERMITIR_ESCALADO = "checkBoxPermitirEscalado";
    public static final String PERMITIR_NIEVE = "checkBoxPermitirNieve";
    public static final String PERMITIR_ELIMINAR = "checkBoxEliminarRegalo";
    public static final String PERMITIR_SALTO = "checkBoxSaltoRegalo";
    public static final int TIEMPO_CAMBIO_CANAL_ALPHA = 1;
    public static final int DEFAULT_PARTICLE_SPEED = 10;
    public static final String IS_MUSIC = "musica_activada";
    public static final String MUSIC_YES = "yes";
    public static final String MUSIC_NO = "no";
    public static final String MUSICA = "musica";
    public static final int CANTIDAD_INICIAL_DIAMANTES = 0;
    public static final int CANTIDAD_MAXIMA_DIAMANTES = 3;
    public static final int CANTIDAD_MAXIMA_GOLPES = 3;
    public static final int CANTIDAD_MUNDOS = 4;
    public static final int CANTIDAD_PANTALLAS_POR_MUNDO = 5;
    /**
     * Computed at compile time: 4 worlds x 5 screens = 20.
     */
    public static final int CANTIDAD_PANTALLAS_TOTAL = CANTIDAD_MUNDOS * CANTIDAD_PANTALLAS_POR_MUNDO;
    public static final String CANTIDAD_REGALOS = "cantidadRegalos";

    /**
     * ORO 1 through SIN_MEDALLA 4 are consecutive, so a medal code lies in 1 to 4.
     */
    public static final int ORO = 1;
    public static final int PLATA = 2;
    public static final int BRONCE = 3;
    public static final int SIN_MEDALLA = 4;
    public static final String IMAGEN_FONDO = "imagenFondo";
    public static final String ID_PANTALLA = "id";
    public static final String ID_MUNDO = "idMundo";
    public static final String FHYSICAL_SIZE_SCREEN = "tamanoFisicoPantalla";
    /**
     * The trailing space means DENSITY + FORMAT_EQUAL puts two spaces before the equals sign.
     */
    public static final String DENSITY = "DENSITY ";
    public static final String FORMAT_EQUAL = " = ";
    /**
     * AdministradorPantalla uses this as a log tag.
     */
    public static final String DEVELOPMENT = "DEV";

    /**
     * SHOW_NO and MUSIC_NO hold the same text, so equals cannot tell them apart.
     */
    public static final String SHOW_NO = "no";
    public static final String SHOW_VAL = "interstitial";
    public static final String SHOW_YES = "yes";
}
