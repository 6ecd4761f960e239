/*
 * Works out how large game objects should be drawn on the current device and builds the camera
 * that uses that scale. Each constructor reads pixel width, height and density from the activity.
 * One of two lookup tables then picks a size tier, a background size and escalaAplicada from the
 * pixel ranges and the density. Last, a SmoothCamera is created at the raw pixel size, with
 * camaraEscalada set to the width divided by escalaAplicada. The three-argument constructor uses
 * calculoTamanoFisicoPantalla and takes the chase flag from its caller. The two-argument one uses
 * the Selector table, whose scales are mostly smaller, and always clears the flag.
 */
package com.game.extreme.motorcycle.util;

import android.content.res.AssetManager;
import android.util.DisplayMetrics;
import android.util.Log;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.ui.activity.SimpleBaseGameActivity;

/**
 * AdministradorPantalla con esta clase vamos a manejar la escala con la que se va
 * a trabajar los objetos en pantalla, vamos a trabajar con un tamano genérico.
 */
public class AdministradorPantalla {

    /**
     * Size tiers written into tamanoFisicoPantalla, from 1 (small) to 7.
     */
    public static final float DENSITY_HIGH = 3.0f;
    /**
     * table7 (6) is numerically above superlarge, yet both tables give it to screens about 1000 to
     * 1100 pixels wide, narrower than the superlarge range, so the tier number does not grow with
     * pixel size.
     */
    public static final float small = 1.0f;
    public static final float normal = 2.0f;
    public static final float large = 3.0f;
    public static final float xlarge = 4.0f;
    public static final float superlarge = 5.0f;
    public static final float table7 = 6.0f;
    public static final float supersuperlarge = 7.0f;
    /**
     * Only stored and exposed through its getter and setter; nothing in this class applies it to
     * the camera or the activity.
     */
    private ScreenOrientation orientacionPantalla = ScreenOrientation.LANDSCAPE_FIXED;

    /**
     * Each constructor creates it after the scale is chosen, so it stays null only if
     * setZoomCamera(null) is called.
     */
    private SmoothCamera zoomCamera;

	// ALTO Y ANCHO DE LA CORRESPONDIENTE CAMARA
    private float camaraAncho = 1280;
    /**
     * Like the width above, each constructor replaces this with the display's pixel height before
     * the tables read it.
     */
    private float camaraAlto = 720;
    private AssetManager assetManager;
    private boolean isLog = false;
    /**
     * Holds DisplayMetrics.density, for example 1.5 at 240 dpi. The tables compare it by exact
     * float equality, so only exact values such as 1, 1.5, 2 or 4 select their special branches.
     */
    private float densidad = 1.0f;

    /**
     * This default remains when no table branch matches, or when a matched branch sets no scale.
     */
    private float escalaAplicada = 0.5f;
	// TAMANO DE LA PANTALLA 1 = PEQUENA 2 = NORMAL
	// 3 = LARGA 4 = GIGANTE 
    public float tamanoFisicoPantalla = 2.0f;

	// MARCA EL TAMANO DE LA PANTALLA EN PIXELES LO CONSEDIERO ALTO Y ANCHO
    public float tamanoFondo = 200.0f;
    /**
     * Static, so all instances share it and the latest obtenerDensidadPantalla call wins. It holds
     * a dpi value such as 160 or 320, even though it starts at 1.
     */
    public static int factorEscaladoImagenes = 1;
	//========================================
	// METODO CONTRUCTOR
	//========================================
    /**
     * 
     * @param contex
     * @param log
     * @param modificarChaseCamara : valor que se asigna a modificarChasePosicion de la camara
     * 
     */
    public AdministradorPantalla(SimpleBaseGameActivity contex, boolean log, boolean modificarChaseCamara) {
    	
        // Set first so that the logging inside obtenerDensidadPantalla and setEscalaAplicada
        // during construction already follows the flag.
        setLog(log);

        DisplayMetrics metrics = null;
        metrics = contex.getResources().getDisplayMetrics();
        // widthPixels and heightPixels follow the current orientation, so a landscape device
        // reports a width greater than its height. The tables rely on this, because their width
        // and height ranges differ.
        setCamaraAncho(metrics.widthPixels);
        setCamaraAlto(metrics.heightPixels);
        
       	// Must run before the size table, which reads densidad.
       	obtenerDensidadPantalla(contex);
       	
       	// The return value is always 0 and is ignored; the call works through
       	// tamanoFisicoPantalla, escalaAplicada and tamanoFondo.
       	calculoTamanoFisicoPantalla();

        // The camera spans the raw pixel size. In AndEngine's SmoothCamera constructor, the two
        // 2000 values are the maximum horizontal and vertical velocities and 1.0f is the maximum
        // zoom change.
        setZoomCamera(new SmoothCamera(0.0f, 0.0f, getCamaraAncho(), getCamaraAlto(),
                2000, 2000, 1.0f));

        // Inverts the scale: escalaAplicada 2.5 on a 1280-wide screen gives escalaGeneral 0.4 and
        // camaraEscalada 512, so a smaller scale yields a larger value.
        float escalaGeneral = 1.0f / escalaAplicada;
        getZoomCamera().camaraEscalada = escalaGeneral * getCamaraAncho();
        if (isLog()) {
            Log.i("tan", "Ancho = " + getZoomCamera().getWidth() + " Alto = " + getZoomCamera().getHeight() + " ");
            Log.i(Constantes.DEVELOPMENT, "tamanoFisicoPantalla = " + tamanoFisicoPantalla);
            Log.i("tan", "Escala aplicada : " + escalaAplicada);
        }

        // Copies the caller's flag onto the camera; the two-argument constructor always sets false
        // instead.
        if(modificarChaseCamara){
            zoomCamera.modificarChasePosicion = true;
        }else{
            zoomCamera.modificarChasePosicion = false;
        }
    }
	//========================================
	// METODO CONTRUCTOR
	//========================================
    /**
     * instanciacion de la clase
     * @param contex
     * @param log
     */
    public AdministradorPantalla(SimpleBaseGameActivity contex, boolean log) {
    	
        setLog(log);

        DisplayMetrics metrics = null;
        metrics = contex.getResources().getDisplayMetrics();
        setCamaraAncho(metrics.widthPixels);
        setCamaraAlto(metrics.heightPixels);
        
       	obtenerDensidadPantalla(contex);
       	
       	// Because this uses the second table, the same device gets a different scale than with the
       	// three-argument constructor; for example, 1920 x 1080 gets 1, or 1.5 at density 4.2,
       	// instead of 4.2.
       	calculoTamanoFisicoPantallaSelector();
       	
        setZoomCamera(new SmoothCamera(0.0f, 0.0f, getCamaraAncho(), getCamaraAlto(),
                2000, 2000, 1.0f));

        float escalaGeneral = 1.0f / escalaAplicada;
        getZoomCamera().camaraEscalada = escalaGeneral * getCamaraAncho();

        if (isLog()) {
            Log.i("tan", "Ancho = " + getZoomCamera().getWidth() + " Alto = " + getZoomCamera().getHeight() + " ");
            Log.i(Constantes.DEVELOPMENT, "tamanoFisicoPantalla = " + tamanoFisicoPantalla);
            Log.i("tan", "Escala aplicada : " + escalaAplicada);
        }
        zoomCamera.modificarChasePosicion = false;
    }
    
    
   /**
    * Public, so a later call refreshes densidad and the shared factorEscaladoImagenes, but it
    * neither reruns the tables nor rebuilds the camera.
    */
   public void obtenerDensidadPantalla(SimpleBaseGameActivity contexto) {
        
        DisplayMetrics metricas = contexto.getResources().getDisplayMetrics();

        // Each listed dpi is kept as is (DENSITY_HIGH = 240, DENSITY_LOW = 120, DENSITY_XHIGH = 320,
        // DENSITY_MEDIUM = 160, DENSITY_XXHIGH = 480). Any other dpi, such as 640, falls back to 160.
        switch (metricas.densityDpi) {
            case DisplayMetrics.DENSITY_HIGH:
                factorEscaladoImagenes = 240;
                break;
            case DisplayMetrics.DENSITY_LOW:
                factorEscaladoImagenes = 120;
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                factorEscaladoImagenes = 320;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                factorEscaladoImagenes = 160;
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                factorEscaladoImagenes = 480;
                break;
            default:
                factorEscaladoImagenes = 160;
                break;
        }


         /* densidad lógica de la pantalla*/
        densidad = metricas.density;
        if (isLog()) {
            Log.i("tan", "DENSITY  = " + densidad);
        }
    }
    
    /**
     * densityDpi / 160f keeps the fraction: 120 dpi gives 0.75 and 240 gives 1.5 times dpTestValue.
     */
    public float prototipoDP(float dpTestValue, SimpleBaseGameActivity contexto) {
        // Reads fresh metrics on every call instead of the stored densidad, and stores nothing.
        DisplayMetrics metricas = contexto.getResources().getDisplayMetrics();
        if (isLog()) {
            Log.i("tan", " DP = " + ((metricas.densityDpi / 160f) * dpTestValue));
        }
        return (metricas.densityDpi / 160f) * dpTestValue;
    }
    
    /**
     * Branches are tested in order and the first match wins, so a 1000 x 600 screen takes the 1000
     * to 1100 band before the 950 to 1000 one. A screen that fits no range, such as 850 x 480,
     * leaves all three fields at their previous values.
     */
    public int calculoTamanoFisicoPantalla(){
    	
    	
         // QVGA Resolution - 240 x 320  
         // WQVGA Resolution- 240 x 400  
         // HVGA Resolution - 320 x 480  
         // WVGA Resolution - 480 x 800  
         // FWVGA Resolution- 480 x 854  
         // WSVGA Resolution- 1024 x 600  
         // WXGA, HD Ready  - 1366 x 768  
         // WXGA, HD Ready  - 1360 x 768  
         // WXGA, HD Ready  - 1280 x 800  
         // WSXGA+Resolution- 1680 x 1050  
         // Retina Display  - 2048 x 1536 
        
    	if((camaraAncho <= 320) && (camaraAlto <= 240)){
    		tamanoFisicoPantalla = small;
            // Only a density of exactly 0.75 (120 dpi) gets 0.75; every other density gets 0.3.
            if(densidad == 0.75f){
                setEscalaAplicada(0.75f);
            }else{
                setEscalaAplicada(0.3f);
            }
    		tamanoFondo = 150;
			
    	}else if((camaraAncho >= 320 && camaraAncho <= 480) 
                && (camaraAlto >= 320 && camaraAlto <= 490)){
    		tamanoFisicoPantalla = normal;
            if(densidad == 1){
                setEscalaAplicada(1.0f);
            }else{
                setEscalaAplicada(1.25f);
            }
    		tamanoFondo = 200;
			
    	}else if((camaraAncho >= 480 && camaraAncho <= 800) 
                && (camaraAlto >= 480 && camaraAlto <= 800)){
    		tamanoFisicoPantalla = large;
            // Densities below 3 get 1.25, and every density of 3 or more ends with 0.4.
            if(densidad < 3){
               setEscalaAplicada(1.25f);
            }else{
                if(densidad == 1.5){
                    setEscalaAplicada(1.5f);
                }else{
                    setEscalaAplicada(0.4f);
                }
            }

    		tamanoFondo = 400;
			
			
    	}
        else if((camaraAncho >= 900 && camaraAncho <= 960) && (camaraAlto >= 500 && camaraAlto <= 540)){
            tamanoFisicoPantalla = large;
            if(densidad == 1.5){
                setEscalaAplicada(2.0f);
            }else{
                setEscalaAplicada(1.25f);
            }
            tamanoFondo = 500;
			
			
    	}
    	else if((camaraAncho >= 1000 && camaraAncho <= 1100) 
                && (camaraAlto >= 550 && camaraAlto <= 700)){
    		tamanoFisicoPantalla = table7;
            if(densidad == 1){
                setEscalaAplicada(1.75f);
            }else{
                setEscalaAplicada(1.0f);
            }

    		tamanoFondo = 500;
			
			
    	}else if((camaraAncho >= 950 && camaraAncho <= 1000) 
                && (camaraAlto >= 550 && camaraAlto <= 650)){
    		// Only widths 950 to 999 reach this band, because width 1000 is taken by the one
    		// above. Density above 2 gets 2.0, and densities other than 1 up to 2 get 1.0.
    		tamanoFisicoPantalla = table7;
            if(densidad == 1){
                setEscalaAplicada(1.75f);
            }else if(densidad > 2){
    			setEscalaAplicada(2.0f);
    		}else{
    			setEscalaAplicada(1.0f);
    		}

    		tamanoFondo = 500;
			
			
    	}else if((camaraAncho >= 720 && camaraAncho <= 1280) && (camaraAlto >= 700 && camaraAlto <= 1280)){
    		tamanoFisicoPantalla = xlarge;
    		tamanoFondo = 700;
			// There is no else branch. For example, 1280 x 720 at density 3 keeps the prior scale,
			// which is 0.5 on a new instance, so camaraEscalada becomes 2 x 1280 = 2560.
			if(densidad == 2){
			setEscalaAplicada(2.75f);
			}else if(densidad < 2){
			setEscalaAplicada(2.5f);
			}
    	}else if((camaraAncho >= 1080 && camaraAncho <= 1920) 
                && (camaraAlto >= 1080 && camaraAlto <= 1920)){
    		// Also covers portrait and square sizes such as 1080 x 1920. A 1920 x 1080 landscape
    		// screen lands here too, because the band above stops at width 1280.
    		tamanoFisicoPantalla = superlarge;
			setEscalaAplicada(4.2f);

    		tamanoFondo = 1000;

    	}else if((camaraAncho >= 2048 && camaraAncho <= 3000) &&
                (camaraAlto >= 1024 && camaraAlto <= 1920)){
    		tamanoFisicoPantalla = supersuperlarge;
    		tamanoFondo = 1000;
			
			// Only exactly 4.0 gets 4.3; for example, 2560 x 1440 at density 3.5 gets 0.86.
			if(densidad == 4){
				setEscalaAplicada(4.3f);
			}else{
				setEscalaAplicada(0.86F);
			}
    	}

    	return 0; 
    }
    /**
     * Same ranges and order as calculoTamanoFisicoPantalla, but without the 950 to 1000 band. So
     * 960 x 600 matches nothing here and keeps the earlier values, while the other table rates it
     * table7.
     */
    public int calculoTamanoFisicoPantallaSelector(){
    	
    	
         // QVGA Resolution - 240 x 320  
         // WQVGA Resolution- 240 x 400  
         // HVGA Resolution - 320 x 480  
         // WVGA Resolution - 480 x 800  
         // FWVGA Resolution- 480 x 854  
         // WSVGA Resolution- 1024 x 600  
         // WXGA, HD Ready  - 1366 x 768  
         // WXGA, HD Ready  - 1360 x 768  
         // WXGA, HD Ready  - 1280 x 800  
         // WSXGA+Resolution- 1680 x 1050  
         // Retina Display  - 2048 x 1536 
        
    	if((camaraAncho <= 320) && (camaraAlto <= 240)){
    		tamanoFisicoPantalla = small;
            // Both branches give 0.2, so density does not change the result here.
            if(densidad == 0.75f){
                setEscalaAplicada(0.2f);
            }else{
                setEscalaAplicada(0.2f);
            }
    		tamanoFondo = 150;
			
    	}else if((camaraAncho >= 320 && camaraAncho <= 480) 
                && (camaraAlto >= 320 && camaraAlto <= 490)){
    		tamanoFisicoPantalla = normal;
            if(densidad == 1){
                setEscalaAplicada(0.33F);
            }else{
                setEscalaAplicada(0.66F);
            }
    		tamanoFondo = 200;
			
    	}else if((camaraAncho >= 480 && camaraAncho <= 800) 
                && (camaraAlto >= 480 && camaraAlto <= 800)){
    		tamanoFisicoPantalla = large;
            // Densities below 3 get 0.5, and all others get 0.2.
            if(densidad < 3){
               setEscalaAplicada(0.5f);
            }else{
                if(densidad == 1.5){
                    setEscalaAplicada(0.5f);
                }else{
                    setEscalaAplicada(0.2f);
                }
            }

    		tamanoFondo = 400;
			
			
    	}
        else if((camaraAncho >= 900 && camaraAncho <= 960) && (camaraAlto >= 500 && camaraAlto <= 540)){
            tamanoFisicoPantalla = large;
            if(densidad == 1.5){
                setEscalaAplicada(0.66f);
            }else{
                setEscalaAplicada(0.5f);
            }
            tamanoFondo = 500;
			
			
    	}
    	else if((camaraAncho >= 1000 && camaraAncho <= 1100) 
                && (camaraAlto >= 550 && camaraAlto <= 700)){
    		tamanoFisicoPantalla = table7;
                setEscalaAplicada(0.6f);
    		tamanoFondo = 500;
			
			
    	}else if((camaraAncho >= 720 && camaraAncho <= 1280) && (camaraAlto >= 700 && camaraAlto <= 1280)){
    		tamanoFisicoPantalla = xlarge;
    		tamanoFondo = 700;
			// Sets 0.75 for every density, whereas the other table sets nothing for densities
			// above 2.
			setEscalaAplicada(0.75f);

    	}else if((camaraAncho >= 1080 && camaraAncho <= 1920) && (camaraAlto >= 1080 && camaraAlto <= 1920)){
    		tamanoFisicoPantalla = superlarge;
			// Exact float match on 4.2; every other density gets 1.
			if(densidad == 4.2f){
				setEscalaAplicada(1.5F);
			}else{
				setEscalaAplicada(1f);
			}

    		tamanoFondo = 1000;

    	}else if((camaraAncho >= 2048 && camaraAncho <= 3000) && (camaraAlto >= 1024 && camaraAlto <= 1920)){
    		tamanoFisicoPantalla = supersuperlarge;
    		tamanoFondo = 1000;
			
			// Only density 4.0 gets 1.5; the rest get 0.86, as in the other table.
			if(densidad == 4){
				setEscalaAplicada(1.5f);
			}else{
				setEscalaAplicada(0.86F);
			}
    	}

    	return 0; 
    }

    /**
     * Gives the size in scaled units: 1280 pixels at scale 2.5 gives 512. It reads the current
     * scale, so it follows later setEscalaAplicada calls, while camaraEscalada keeps its value
     * from construction.
     */
    public float anchoPantallaEscalada() {
        return getCamaraAncho() * (1.0f / getEscalaAplicada());
    }

    /**
     * Works the same as the width, for example 720 at 2.5 gives 288.
     */
    public float altoPantallaEscalada() {
        return getCamaraAlto() * (1.0f / getEscalaAplicada());
    }

    //========================================
    // GETTER  AND SETTER
    //========================================
    public ScreenOrientation getOrientacionPantalla() {
        return orientacionPantalla;
    }

    public void setOrientacionPantalla(ScreenOrientation orientacionPantalla) {
        this.orientacionPantalla = orientacionPantalla;
    }

    public SmoothCamera getZoomCamera() {
        return zoomCamera;
    }

    public void setZoomCamera(SmoothCamera zoomCamera) {
        this.zoomCamera = zoomCamera;
    }

    public float getCamaraAncho() {
        return camaraAncho;
    }

    public void setCamaraAncho(float camaraAncho) {
        this.camaraAncho = camaraAncho;
    }

    public float getCamaraAlto() {
        return camaraAlto;
    }

    public void setCamaraAlto(float camaraAlto) {
        this.camaraAlto = camaraAlto;
    }

    public float getTamanoFisicoPantalla() {
        return tamanoFisicoPantalla;
    }

    public void setTamanoFisicoPantalla(float tamanoFisicoPantalla) {
        this.tamanoFisicoPantalla = tamanoFisicoPantalla;
    }

    public boolean isLog() {
        return isLog;
    }

    public void setLog(boolean isLog) {
        this.isLog = isLog;
    }

    public float getDensidad() {
        return densidad;
    }

    public void setDensidad(float densidad) {
        this.densidad = densidad;
    }

    public float getEscalaAplicada() {
        return escalaAplicada;
    }

    /**
     * There is no range check: a 0 scale makes both scaled sizes infinite in float arithmetic.
     * Each table assignment during construction is logged when logging is on.
     */
    public void setEscalaAplicada(float escalaAplicada) {
        this.escalaAplicada = escalaAplicada;
        if(isLog()){
            Log.i("tan", "Escala Aplicada = "+escalaAplicada);
        }
    }

    public AssetManager getAssetManager() {
        return assetManager;
    }

    public void setAssetManager(AssetManager assetManager) {
        this.assetManager = assetManager;
    }


}
