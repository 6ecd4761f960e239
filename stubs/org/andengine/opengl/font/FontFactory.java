// Plain stand-in for AndEngine's FontFactory: fonts from a typeface or from an asset, which must exist
// (a missing one throws IllegalArgumentException).
package org.andengine.opengl.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import java.io.IOException;
import java.io.InputStream;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class FontFactory {
	public static Font create(FontManager pFontManager, TextureManager pTextureManager, int pTextureWidth, int pTextureHeight, Typeface pTypeface, float pSize) {
		return new Font(pSize);
	}

	public static Font createFromAsset(FontManager pFontManager, TextureManager pTextureManager, int pTextureWidth, int pTextureHeight,
			TextureOptions pOptions, AssetManager pAssets, String pAssetPath, float pSize, boolean pAntiAlias, int pColor) {
		try (InputStream in = pAssets.open(pAssetPath)) {
			return new Font(pSize);
		} catch (IOException e) {
			throw new IllegalArgumentException("Failed loading font: " + pAssetPath, e);
		}
	}
}
