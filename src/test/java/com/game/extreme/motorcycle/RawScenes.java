package com.game.extreme.motorcycle;

import android.content.res.Resources;

import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowResources;

/**
 * Test only: the game ships no RUBE scenes, so tests that use @Config(shadows = RawScenes.class)
 * get the small scenes of src/test/resources/scenes: the world selector's, and one level scene
 * shared by every level.
 */
@Implements(Resources.class)
public class RawScenes extends ShadowResources {

	@Implementation
	protected InputStream openRawResource(int id) {
		String name = id == R.raw.selector_mundos ? "selector_mundos" : "nivel";
		return RawScenes.class.getResourceAsStream("/scenes/" + name + ".json");
	}
}
