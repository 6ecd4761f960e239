/*
 * Drives the motorcycle's wheels from per-frame handlers for throttle and braking. accelerar
 * creates a handler and registers it on the scene, while frenar only builds its handler and keeps
 * it in frenarHandler. Both handlers read the permiteAcelerar and permiteFrenado flags, which are
 * exposed through setters. Each handler clears the other's flag when it acts, so one input cancels
 * the other's effect.
 */
package com.game.extreme.motorcycle.control.imp;

import com.badlogic.gdx.physics.box2d.Body;
import com.game.extreme.motorcycle.control.MotorcycleControlVelo;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public class MotorcycleControlVeloImp extends MotorcycleControlVelo{

    /** MANEJADORES AL ACELERAR Y FRENAR */

    private IUpdateHandler acelerarHandler;
    private IUpdateHandler frenarHandler;

    /**
     * Gate flags checked every frame; both start false, so neither handler acts until a setter
     * enables it.
     */
    private boolean permiteAcelerar =false;
    private boolean permiteFrenado =false;

    @Override
    public void accelerar(Scene scene,final Body body, final Body llantaTrasera,final Body llantaDelantera, final SimpleBaseGameActivity simpleBaseGameActivity, final float velocidadMaxima, final float torque) {


        // Each call builds a new handler and stores it in acelerarHandler, replacing the previous
        // reference.
        acelerarHandler = new IUpdateHandler() {

            @Override
            public void reset() {
            }

            // Checks run in order: backward motion first, then the rear-wheel test, which calls
            // velocidad only while throttle is allowed and the rear wheel's angular velocity is
            // greater than velocidadMaxima.
            @Override
            public void onUpdate(float pSecondsElapsed) {

                //Si se desea acelerar mientras la moto va en contra del sentido de la pantalla, se detienen las llantas
                if(permiteAcelerar && body.getLinearVelocity().x<0){
                	// Accelerating while the bike moves backwards (negative x velocity) cancels
                	// braking and stops both wheels instead of driving them.
                	permiteFrenado=false;
                	llantaTrasera.setAngularVelocity(0);
                	llantaDelantera.setAngularVelocity(0);
                }
                // El límite máximo de velocidad de la rueda trasera y se desea acelerar
                else if (llantaTrasera.getAngularVelocity()>velocidadMaxima && permiteAcelerar) {
                //Aplicar acelaración
                velocidad(llantaTrasera, llantaDelantera, simpleBaseGameActivity, torque);


                }

            }
        };

        scene.registerUpdateHandler(acelerarHandler);

    }

    // ==================================================
    // FRENAR
    // ==================================================
    /** MANEJADORES AL FRENAR */

    @Override
    public void frenar(final Body llantaTrasera,final Body llantaDelantera,final SimpleBaseGameActivity simpleBaseGameActivity, final float velocidadMaxima, final float torque) {

        // Stored in frenarHandler and returned by getFrenarHandler; this method does not register
        // it with a scene.
        frenarHandler = new IUpdateHandler() {

            @Override
            public void reset() {
            }

            // With braking allowed, bodyChase's x velocity picks the case. Above 1, it clears
            // permiteAcelerar and stops both wheels; from −100 up to 1, it calls velocidad with
            // the given torque; below −100, nothing happens. For example, x = 5 stops the wheels
            // and x = 0.5 drives them.
            @Override
            public void onUpdate(float pSecondsElapsed) {

                //Permite frenar cuando la moto esta llendo en dirección favor a la pantalla
                if (permiteFrenado && bodyChase.getLinearVelocity().x > 1) {

                        //Se para de acelerar
                        permiteAcelerar= false;

                        llantaTrasera.setAngularVelocity(0);
                        llantaDelantera.setAngularVelocity(0);

                }else if(permiteFrenado && bodyChase.getLinearVelocity().x <=1 && bodyChase.getLinearVelocity().x >=-100){
                    velocidad(llantaTrasera, llantaDelantera, simpleBaseGameActivity, torque);
                }

            }
        };
    }

    // ==================================================
    // GETTER AND SETTERS
    // ==================================================

    public IUpdateHandler getAcelerarHandler() {
        return acelerarHandler;
    }

    public void setAcelerarHandler(IUpdateHandler acelerarHandler) {
        this.acelerarHandler = acelerarHandler;
    }

    public IUpdateHandler getFrenarHandler() {
        return frenarHandler;
    }

    public void setFrenarHandler(IUpdateHandler frenarHandler) {
        this.frenarHandler = frenarHandler;
    }

    public boolean isPermiteAcelerar() {
        return permiteAcelerar;
    }

    public void setPermiteAcelerar(boolean permiteAcelerar) {
        this.permiteAcelerar = permiteAcelerar;
    }

    public boolean isPermiteFrenado() {
        return permiteFrenado;
    }

    public void setPermiteFrenado(boolean permiteFrenado) {
        this.permiteFrenado = permiteFrenado;
    }
}
