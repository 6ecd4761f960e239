// Plain stand-in for AndEngine's TextureManager (no GPU textures).
package org.andengine.opengl.texture;

public class TextureManager {
}
