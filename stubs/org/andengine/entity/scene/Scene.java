// Plain stand-in for AndEngine's Scene (no rendering): the root entity with a background, touch areas,
// touch listeners and a child scene shown over it. A touch goes to the child scene, then to the topmost (last
// registered) area containing it, or to the area it is bound to, then to the scene listener.
package org.andengine.entity.scene;

import java.util.ArrayList;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private Background mBackground = new Background();
	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<>();
	private IOnSceneTouchListener mOnSceneTouchListener;
	private IOnAreaTouchListener mOnAreaTouchListener;
	private boolean mBindOnDown, mBindOnMove;
	/**
	 * One binding serves all pointers, unlike AndEngine, which binds an area per pointer ID. With
	 * a second finger down here, its ACTION_DOWN drops the first finger's binding.
	 */
	private ITouchArea mBoundArea;
	private Scene mChildScene;

	public Scene() {}

	public Background getBackground() { return mBackground; }
	public void setBackground(Background pBackground) { mBackground = pBackground; }
	public void registerTouchArea(ITouchArea pArea) { mTouchAreas.add(pArea); }
	public boolean unregisterTouchArea(ITouchArea pArea) { return mTouchAreas.remove(pArea); }
	public void clearTouchAreas() { mTouchAreas.clear(); mBoundArea = null; }
	public void setChildScene(Scene pChildScene) { mChildScene = pChildScene; }
	public Scene getChildScene() { return mChildScene; }
	public void clearChildScene() { mChildScene = null; }
	public void setOnSceneTouchListener(IOnSceneTouchListener pListener) { mOnSceneTouchListener = pListener; }
	public void setOnAreaTouchListener(IOnAreaTouchListener pListener) { mOnAreaTouchListener = pListener; }
	public void setTouchAreaBindingOnActionDownEnabled(boolean pEnabled) { mBindOnDown = pEnabled; }
	public void setTouchAreaBindingOnActionMoveEnabled(boolean pEnabled) { mBindOnMove = pEnabled; }

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		mBackground.onUpdate(pSecondsElapsed);
		super.onManagedUpdate(pSecondsElapsed);
		if (mChildScene != null) mChildScene.onUpdate(pSecondsElapsed);
	}

	public boolean onSceneTouchEvent(TouchEvent pEvent) {
		if (mChildScene != null && mChildScene.onSceneTouchEvent(pEvent)) return true;
		int action = pEvent.getAction();
		if (action == TouchEvent.ACTION_DOWN) mBoundArea = null;
		if (mBoundArea != null) {
			ITouchArea bound = mBoundArea;
			if (action == TouchEvent.ACTION_UP || action == TouchEvent.ACTION_CANCEL) mBoundArea = null;
			if (onAreaTouchEvent(pEvent, bound)) return true;
		} else {
			// Walks from the last registered area to the first. AndEngine's default order starts
			// at the first registered area, so overlapping areas may be tried in the opposite
			// order there.
			for (int i = mTouchAreas.size() - 1; i >= 0; i--) {
				ITouchArea area = mTouchAreas.get(i);
				if (!area.contains(pEvent.getX(), pEvent.getY()) || !onAreaTouchEvent(pEvent, area)) continue;
				if ((action == TouchEvent.ACTION_DOWN && mBindOnDown) || (action == TouchEvent.ACTION_MOVE && mBindOnMove)) mBoundArea = area;
				return true;
			}
		}
		return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pEvent);
	}

	private boolean onAreaTouchEvent(TouchEvent pEvent, ITouchArea pArea) {
		float[] local = pArea.convertSceneToLocalCoordinates(pEvent.getX(), pEvent.getY());
		if (pArea.onAreaTouched(pEvent, local[0], local[1])) return true;
		return mOnAreaTouchListener != null && mOnAreaTouchListener.onAreaTouched(pEvent, pArea, local[0], local[1]);
	}
}
