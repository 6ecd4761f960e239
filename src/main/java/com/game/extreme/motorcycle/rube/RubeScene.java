/*
 * Builds a scene from a RUBE physics file given by a raw resource id, hands its entities to an
 * EntityFactory, and runs the loaded physics world on each scene update. A BodyDragger then takes
 * both scene and area touches, so bodies can be dragged by touch.
 */
package com.game.extreme.motorcycle.rube;

import android.content.res.Resources;

import org.andengine.entity.scene.Scene;
import org.andengine.extension.rubeloader.ITextureProvider;
import org.andengine.extension.rubeloader.RubeLoader;
import org.andengine.extension.rubeloader.def.RubeDef;
import org.andengine.extension.rubeloader.factory.EntityFactory;
import org.andengine.extension.rubeloader.factory.IEntityFactory;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class RubeScene extends Scene {
	
	public RubeLoader loader = null;
	public RubeDef rubeDef;  
	
	/**
	 * Instancia de la escena de rube
	 * @param pTextureProvider
	 * @param pResources
	 * @param pVertexBufferObjectManager
	 * @param resourceID
	 */
	public RubeScene(ITextureProvider pTextureProvider, Resources pResources, VertexBufferObjectManager pVertexBufferObjectManager, int resourceID) {
		
		// The factory and the loader share the texture provider, so any image the RUBE file names
		// must already be available from pTextureProvider.
		IEntityFactory entityFactory = new EntityFactory(this, pTextureProvider, pVertexBufferObjectManager);
		loader = new RubeLoader(entityFactory);
		RubeDef rubeDef = loader.load(pResources, this, pTextureProvider, pVertexBufferObjectManager, resourceID);
		
		// register the physics world as update handler
		registerUpdateHandler(rubeDef.worldProvider.getWorld());
	        
		// Touch dragging of physics bodies
		setTouchAreaBindingOnActionDownEnabled(true);
		// With down and move binding on, a touch that starts on an area keeps going to that area
		// while the finger moves.
		setTouchAreaBindingOnActionMoveEnabled(true);
		BodyDragger bodyDragger = new BodyDragger();           
		bodyDragger.setPhysicsWorld(rubeDef.worldProvider.getWorld());
		setOnSceneTouchListener(bodyDragger);
		setOnAreaTouchListener(bodyDragger);
		// The public field is set only here at the end, so it stays null while the constructor
		// runs.
		this.rubeDef = rubeDef;
	}

}
