// Stand-in for the RUBE loader's ITextureProvider: gives the texture region for an image file's
// base name (e.g. "chasisAmarillo.png"), or null when there is none.
package org.andengine.extension.rubeloader;

import org.andengine.opengl.texture.region.ITextureRegion;

public interface ITextureProvider {
	ITextureRegion get(String pFileName);
}
