// Plain stand-in for AndEngine's BitmapTextureAtlas (no GPU texture): loaded state only.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas implements ITexture {
	private boolean mLoaded;

	/**
	 * Ignores every argument, unlike AndEngine's atlas, which keeps its size and options.
	 */
	public BitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight, TextureOptions pOptions) {}

	public void load() { mLoaded = true; }
	public void unload() { mLoaded = false; }
	public boolean isLoaded() { return mLoaded; }
	public void clearTextureAtlasSources() {}
}
