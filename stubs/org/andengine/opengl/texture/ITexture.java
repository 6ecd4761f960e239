// Plain stand-in for AndEngine's ITexture: a texture that a region lies on, which can be unloaded.
package org.andengine.opengl.texture;

public interface ITexture {
	void unload();
}
