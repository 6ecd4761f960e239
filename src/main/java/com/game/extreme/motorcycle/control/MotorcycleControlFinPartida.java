package com.game.extreme.motorcycle.control;

import com.game.extreme.motorcycle.control.imp.MotorcycleControlDiamantesImp;
import com.game.extreme.motorcycle.rube.RubeScene;
import com.game.extreme.motorcycle.util.AdministradorPantalla;

import org.andengine.entity.IEntity;

/**
 * End-of-game actions: dismount rider and motorcycle by named RUBE images and change the camera.
 * finalizarPantalla takes the final time, screen id and diamond controller and returns an int.
 */
public interface MotorcycleControlFinPartida {

public void desmontarMotociclista(RubeScene rube,String nomImgRuedaTrasera, String nomImgRuedaDelantera, String cuerpoTrasero,
		 String cuerpoDelantero, String cuerpo);
	
	public void desmontarMotociclista(RubeScene rube,String imgRuedaTrasera);
	
	public void desmontarMotocicleta(RubeScene rube,String nomImgRuedaTrasera, String nomImgRuedaDelantera, String nomCuerpo);
	
	public void cambiarChanceCamara(final AdministradorPantalla aPantalla,
			final IEntity entidad);

	int finalizarPantalla(final int tiempoFinal, final int idPantalla,
			final MotorcycleControlDiamantesImp mcd);
}
