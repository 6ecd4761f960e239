// Stand-in for the RUBE loader's EntityFactory: one Sprite per image, its region from the texture
// provider, width from the region's aspect ratio, attached to the given scene.
package org.andengine.extension.rubeloader.factory;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.rubeloader.ITextureProvider;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class EntityFactory implements IEntityFactory {
	private final Scene mScene;
	private final ITextureProvider mTextureProvider;
	private final VertexBufferObjectManager mVertexBufferObjectManager;

	public EntityFactory(Scene pScene, ITextureProvider pTextureProvider, VertexBufferObjectManager pVertexBufferObjectManager) {
		mScene = pScene;
		mTextureProvider = pTextureProvider;
		mVertexBufferObjectManager = pVertexBufferObjectManager;
	}

	@Override
	public IEntity produce(String pFileName, float pX, float pY, float pHeight, float pAspectScale) {
		ITextureRegion region = mTextureProvider.get(pFileName);
		if (region == null) return null;
		float width = pHeight * region.getWidth() / region.getHeight() * pAspectScale;
		Sprite sprite = new Sprite(pX, pY, width, pHeight, region, mVertexBufferObjectManager);
		mScene.attachChild(sprite);
		return sprite;
	}
}
