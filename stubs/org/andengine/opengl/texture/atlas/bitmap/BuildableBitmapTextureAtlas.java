// Plain stand-in for AndEngine's BuildableBitmapTextureAtlas (no GPU texture): built and loaded state.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;

public class BuildableBitmapTextureAtlas {
	private boolean mBuilt, mLoaded;

	public BuildableBitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight, TextureOptions pOptions) {}

	public BuildableBitmapTextureAtlas build(ITextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas> pBuilder)
			throws ITextureAtlasBuilder.TextureAtlasBuilderException {
		// Ignores the builder and never throws; AndEngine packs the sources and throws when they
		// do not fit.
		mBuilt = true;
		return this;
	}

	public void load() { mLoaded = true; }
	public void unload() { mLoaded = false; }
	public boolean isLoaded() { return mLoaded; }
	public void clearTextureAtlasSources() { mBuilt = false; }
}
