// Part of the stand-in RUBE loader: bodies and joints by their index in the loaded files.
package org.andengine.extension.rubeloader.def;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Joint;

import java.util.HashMap;
import java.util.Map;

public class Indexes {
	public final Map<Body, Integer> m_bodyToIndexMap = new HashMap<>();
	public final Map<Integer, Body> m_indexToBodyMap = new HashMap<>();
	public final Map<Joint, Integer> m_jointToIndexMap = new HashMap<>();
}
