// Plain stand-in for AndEngine's IBitmapTextureAtlasSource (type argument only).
package org.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {
}
