// Part of the stand-in RUBE loader: everything loaded, in file order.
package org.andengine.extension.rubeloader.def;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Joint;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.IEntity;

public class Primitives {
	public final List<Body> bodies = new ArrayList<>();
	public final List<Joint> joints = new ArrayList<>();
	public final List<IEntity> images = new ArrayList<>();
}
