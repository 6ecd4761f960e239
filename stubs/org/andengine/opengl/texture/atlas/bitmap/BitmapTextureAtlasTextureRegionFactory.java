// Plain stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: a region takes the size of its
// asset image (base path + path); a missing asset throws IllegalArgumentException.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;
import java.io.IOException;
import java.io.InputStream;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	/**
	 * Any string is taken here; AndEngine throws IllegalStateException unless the path is empty or
	 * ends with '/'.
	 */
	public static void setAssetBasePath(String pAssetBasePath) { sAssetBasePath = pAssetBasePath; }

	public static TextureRegion createFromAsset(BitmapTextureAtlas pAtlas, Context pContext, String pAssetPath, int pX, int pY) {
		return createFromAsset((ITexture) pAtlas, pContext, pAssetPath);
	}

	public static TextureRegion createFromAsset(BuildableBitmapTextureAtlas pAtlas, Context pContext, String pAssetPath) {
		// The region gets a null texture here, as do both tiled forms; in AndEngine the region
		// belongs to the given atlas.
		return createFromAsset((ITexture) null, pContext, pAssetPath);
	}

	public static TiledTextureRegion createTiledFromAsset(BitmapTextureAtlas pAtlas, Context pContext, String pAssetPath, int pX, int pY, int pColumns, int pRows) {
		TextureRegion r = createFromAsset((ITexture) null, pContext, pAssetPath);
		return new TiledTextureRegion(r.getAssetPath(), r.getWidth(), r.getHeight(), pColumns, pRows);
	}

	public static TiledTextureRegion createTiledFromAsset(BuildableBitmapTextureAtlas pAtlas, Context pContext, String pAssetPath, int pColumns, int pRows) {
		return createTiledFromAsset((BitmapTextureAtlas) null, pContext, pAssetPath, 0, 0, pColumns, pRows);
	}

	private static TextureRegion createFromAsset(ITexture pTexture, Context pContext, String pAssetPath) {
		String path = sAssetBasePath + pAssetPath;
		try (InputStream in = pContext.getAssets().open(path)) {
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(in, null, o);
			return new TextureRegion(pTexture, path, o.outWidth, o.outHeight);
		} catch (IOException e) {
			throw new IllegalArgumentException("Failed loading asset: " + path, e);
		}
	}
}
