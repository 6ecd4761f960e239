// Part of the stand-in RUBE loader: the items whose RUBE definition has customProperties.
package org.andengine.extension.rubeloader.def;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Joint;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.IEntity;

public class Customs {
	public final List<Body> m_bodiesWithRubeDefDataCustomProperties = new ArrayList<>();
	public final List<Fixture> m_fixturesWithRubeDefDataCustomProperties = new ArrayList<>();
	public final List<IEntity> m_imagesWithRubeDefDataCustomProperties = new ArrayList<>();
	public final List<Joint> m_jointsWithRubeDefDataCustomProperties = new ArrayList<>();
}
