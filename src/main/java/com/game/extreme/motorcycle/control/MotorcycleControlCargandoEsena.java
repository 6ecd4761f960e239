/*
 * Builds loading-screen entities. One method makes a text entity from the activity, the screen
 * helper and the vertex buffer manager. The other makes an entity from a given texture region.
 */
package com.game.extreme.motorcycle.control;

import com.game.extreme.motorcycle.util.AdministradorPantalla;

import org.andengine.entity.Entity;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;

public interface MotorcycleControlCargandoEsena {

	public Entity cargarTexto(BaseGameActivity actividad,
			AdministradorPantalla adminPantalla,
			VertexBufferObjectManager vertexBufferObjectManager);

	public Entity cargarEngrane(AdministradorPantalla adminPantalla,
			ITextureRegion backgroundTextureRegion,
			VertexBufferObjectManager vertexBufferObjectManager);

}
