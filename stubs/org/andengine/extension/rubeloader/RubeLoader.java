// Stand-in for the RUBE loader extension's RubeLoader: reads a RUBE JSON raw resource and hands
// it to the RubeParser (a new world for load, the given one for loadMoreToExistingWorld).
package org.andengine.extension.rubeloader;

import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.andengine.entity.scene.Scene;
import org.andengine.extension.rubeloader.def.RubeDef;
import org.andengine.extension.rubeloader.def.WorldProvider;
import org.andengine.extension.rubeloader.factory.IEntityFactory;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.json.JSONException;
import org.json.JSONObject;

public class RubeLoader {
	public RubeParser mRubeParser;
	private RubeDef mRubeDef;

	public RubeLoader(IEntityFactory pEntityFactory) {
		mRubeParser = new RubeParser(pEntityFactory);
	}

	/** The images go to the entity factory's scene. */
	public RubeDef load(Resources pResources, Scene pScene, ITextureProvider pTextureProvider, VertexBufferObjectManager pVertexBufferObjectManager, int pRawResourceId) {
		mRubeDef = mRubeParser.parse(read(pResources, pRawResourceId), null);
		return mRubeDef;
	}

	/** Adds the file to the RubeDef of the last load when it owns pWorldProvider, else to a new RubeDef on that world. */
	public RubeDef loadMoreToExistingWorld(Resources pResources, Scene pScene, ITextureProvider pTextureProvider, VertexBufferObjectManager pVertexBufferObjectManager, int pRawResourceId, WorldProvider pWorldProvider) {
		RubeDef into = mRubeDef != null && mRubeDef.worldProvider == pWorldProvider ? mRubeDef : new RubeDef(pWorldProvider);
		return mRubeParser.parse(read(pResources, pRawResourceId), into);
	}

	private static JSONObject read(Resources pResources, int pRawResourceId) {
		try (InputStream in = pResources.openRawResource(pRawResourceId)) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		} catch (IOException | JSONException e) {
			throw new RuntimeException(e);
		}
	}
}
