/*
 * Holds five public static, non-final interstitial ad unit identifier strings that any caller can
 * read or reassign, and declares private Scene and Activity fields.
 */
package com.game.extreme.motorcycle.util;

import android.app.Activity;

import org.andengine.entity.scene.Scene;

public class AdmobInterstitial {

    public static String moto_inter_uno = "YOUR_INTERSTITIAL_AD_UNIT_ID_1";
    public static String moto_inter_dos = "YOUR_INTERSTITIAL_AD_UNIT_ID_2";
    public static String moto_inter_tres = "YOUR_INTERSTITIAL_AD_UNIT_ID_3";
    public static String moto_inter_mundo41 = "YOUR_INTERSTITIAL_AD_UNIT_ID_4";
    public static String moto_inter_mundo42 = "YOUR_INTERSTITIAL_AD_UNIT_ID_5";
    private Scene scene;
    private Activity activity;

}
