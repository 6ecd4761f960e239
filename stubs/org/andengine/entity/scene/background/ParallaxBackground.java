// Plain stand-in for AndEngine's ParallaxBackground: layers in attach order, each offset by the parallax
// value times its factor (kept as data, nothing is drawn).
package org.andengine.entity.scene.background;

import java.util.ArrayList;
import org.andengine.entity.IEntity;

public class ParallaxBackground extends Background {
	protected final ArrayList<ParallaxEntity> mParallaxEntities = new ArrayList<>();
	protected float mParallaxValue;

	public ParallaxBackground(float pRed, float pGreen, float pBlue) { super(pRed, pGreen, pBlue); }

	public void attachParallaxEntity(ParallaxEntity pEntity) { mParallaxEntities.add(pEntity); }
	public ArrayList<ParallaxEntity> getParallaxEntities() { return mParallaxEntities; }

	public static class ParallaxEntity {
		public final float mParallaxFactor;
		public final IEntity mEntity;

		public ParallaxEntity(float pParallaxFactor, IEntity pEntity) {
			mParallaxFactor = pParallaxFactor;
			mEntity = pEntity;
		}
	}
}
