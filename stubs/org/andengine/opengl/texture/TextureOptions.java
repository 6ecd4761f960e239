// Plain stand-in for AndEngine's TextureOptions: the named filtering presets.
package org.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions NEAREST = new TextureOptions(), BILINEAR = new TextureOptions(),
			BILINEAR_PREMULTIPLYALPHA = new TextureOptions();

	private TextureOptions() {}
}
