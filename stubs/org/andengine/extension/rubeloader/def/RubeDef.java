// Stand-in for the RUBE loader's RubeDef: what a load produced, with look-ups by RUBE name
// (first match in file order, or null; the array forms are empty when nothing matches).
package org.andengine.extension.rubeloader.def;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Joint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.andengine.entity.IEntity;
import org.json.JSONObject;

public class RubeDef {
	public final WorldProvider worldProvider;
	public final Primitives primitives = new Primitives();
	public final Indexes indexes = new Indexes();
	public final Names names = new Names();
	public final Customs customs = new Customs();
	public final Map<Body, List<IEntity>> mBodyToEntitiesMap = new HashMap<>();
	public final Map<IEntity, JSONObject> mEntityToDef = new HashMap<>();

	public RubeDef(WorldProvider pWorldProvider) {
		worldProvider = pWorldProvider;
	}

	public Body getBodyByName(String pName) {
		return first(names.m_bodyToNameMap, pName);
	}

	public Body[] getBodiesByName(String pName) {
		return all(names.m_bodyToNameMap, pName).toArray(new Body[0]);
	}

	public IEntity getImageByName(String pName) {
		return first(names.m_imageToNameMap, pName);
	}

	public IEntity[] getImagesByName(String pName) {
		return all(names.m_imageToNameMap, pName).toArray(new IEntity[0]);
	}

	public Fixture getFixtureByName(String pName) {
		return first(names.m_fixtureToNameMap, pName);
	}

	public Joint getJointByName(String pName) {
		return first(names.m_jointToNameMap, pName);
	}

	private static <T> T first(Map<T, String> pNames, String pName) {
		List<T> found = all(pNames, pName);
		return found.isEmpty() ? null : found.get(0);
	}

	private static <T> List<T> all(Map<T, String> pNames, String pName) {
		List<T> found = new ArrayList<>();
		for (Map.Entry<T, String> e : pNames.entrySet()) {
			if (e.getValue().equals(pName)) found.add(e.getKey());
		}
		return found;
	}
}
