// Plain stand-in for AndEngine's ITextureRegion: the image's size, the asset it came from and its texture.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public interface ITextureRegion {
	float getWidth();
	float getHeight();
	String getAssetPath();
	ITexture getTexture();
}
