// Plain stand-in for AndEngine's ITextureAtlasBuilder and its build exception.
package org.andengine.opengl.texture.atlas.buildable.builder;

public interface ITextureAtlasBuilder<S, T> {
	class TextureAtlasBuilderException extends Exception {
		public TextureAtlasBuilderException(String pMessage) { super(pMessage); }
	}
}
