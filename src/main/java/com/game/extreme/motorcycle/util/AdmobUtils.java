/*
 * Keeps three public static, non-final banner ad unit identifier strings that callers can read or
 * reassign by name.
 */
package com.game.extreme.motorcycle.util;

import android.content.Context;

public class AdmobUtils {


    public static String banner_motos = "YOUR_BANNER_AD_UNIT_ID_1";
    public static String banner_motos_pantallas = "YOUR_BANNER_AD_UNIT_ID_3";
    public static String banner_motos_creditos = "YOUR_BANNER_AD_UNIT_ID_2";


    public void createAd(Context contex, String publicador) {
    }
}
