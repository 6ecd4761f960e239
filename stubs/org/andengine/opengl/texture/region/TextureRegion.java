// Plain stand-in for AndEngine's TextureRegion: an asset image of a given size, on a texture (or none).
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TextureRegion implements ITextureRegion {
	private final String mAssetPath;
	private final float mWidth, mHeight;
	private final ITexture mTexture;

	public TextureRegion(String pAssetPath, float pWidth, float pHeight) {
		this(null, pAssetPath, pWidth, pHeight);
	}

	public TextureRegion(ITexture pTexture, String pAssetPath, float pWidth, float pHeight) {
		mTexture = pTexture;
		mAssetPath = pAssetPath;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getWidth() { return mWidth; }
	public float getHeight() { return mHeight; }
	public String getAssetPath() { return mAssetPath; }
	public ITexture getTexture() { return mTexture; }
}
