// Plain stand-in for AndEngine's ITextureRegion: the image's size and the asset it came from.
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
	float getWidth();
	float getHeight();
	String getAssetPath();
}
