// Part of the stand-in RUBE loader: the RUBE name of each item, in file order.
package org.andengine.extension.rubeloader.def;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Joint;

import java.util.LinkedHashMap;
import java.util.Map;

import org.andengine.entity.IEntity;

public class Names {
	public final Map<Body, String> m_bodyToNameMap = new LinkedHashMap<>();
	public final Map<Fixture, String> m_fixtureToNameMap = new LinkedHashMap<>();
	public final Map<IEntity, String> m_imageToNameMap = new LinkedHashMap<>();
	public final Map<Joint, String> m_jointToNameMap = new LinkedHashMap<>();
}
