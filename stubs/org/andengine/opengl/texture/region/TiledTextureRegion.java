// Plain stand-in for AndEngine's TiledTextureRegion: an asset image cut into columns x rows tiles; its
// size is one tile's.
package org.andengine.opengl.texture.region;

public class TiledTextureRegion extends TextureRegion {
	private final int mTileCount;

	public TiledTextureRegion(String pAssetPath, float pImageWidth, float pImageHeight, int pTileColumns, int pTileRows) {
		super(pAssetPath, pImageWidth / pTileColumns, pImageHeight / pTileRows);
		mTileCount = pTileColumns * pTileRows;
	}

	public int getTileCount() { return mTileCount; }
}
