// Plain stand-in for AndEngine's Engine (no rendering): holds the managers, the camera and the scene, and runs
// a frame every FRAME_MS on the main Looper while started: queued runnables, own handlers, scene, camera.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import java.util.ArrayList;
import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine {
	public static final long FRAME_MS = 1000 / 60;
	private final EngineOptions mOptions;
	private final Camera mCamera;
	private Scene mScene;
	private final ArrayList<IUpdateHandler> mHandlers = new ArrayList<>();
	private final ArrayList<Runnable> mQueue = new ArrayList<>();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final VertexBufferObjectManager mVboManager = new VertexBufferObjectManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private long mLastFrame;
	private boolean mRunning;
	/**
	 * Frames run on the main Looper through a Handler posted every FRAME_MS, unlike AndEngine,
	 * whose Engine updates on its own update thread.
	 */
	private final Runnable mFrame = new Runnable() {
		public void run() {
			long now = SystemClock.uptimeMillis();
			onUpdate((now - mLastFrame) / 1000f);
			mLastFrame = now;
			if (mRunning) mHandler.postDelayed(this, FRAME_MS);
		}
	};

	public Engine(EngineOptions pOptions) {
		mOptions = pOptions;
		mCamera = pOptions.getCamera();
	}

	public void start() {
		if (mRunning) return;
		mRunning = true;
		mLastFrame = SystemClock.uptimeMillis();
		mHandler.postDelayed(mFrame, FRAME_MS);
	}

	public void stop() { mRunning = false; mHandler.removeCallbacks(mFrame); }

	/**
	 * Takes float seconds, unlike AndEngine's Engine.onUpdate, which takes the elapsed nanoseconds
	 * as a long.
	 */
	public void onUpdate(float pSecondsElapsed) {
		ArrayList<Runnable> queued = new ArrayList<>(mQueue);
		mQueue.clear();
		for (Runnable r : queued) r.run();
		for (IUpdateHandler h : new ArrayList<>(mHandlers)) h.onUpdate(pSecondsElapsed);
		if (mScene != null) mScene.onUpdate(pSecondsElapsed);
		mCamera.onUpdate(pSecondsElapsed);
	}

	/** View pixels (y down) to scene coordinates through the camera, then to the scene. */
	public boolean onTouchEvent(MotionEvent pEvent, float pViewWidth, float pViewHeight) {
		int action = pEvent.getActionMasked();
		if (mScene == null || !mRunning || action > TouchEvent.ACTION_OUTSIDE) return false; // touches wait for a running engine
		float[] p = mCamera.convertViewToSceneCoordinates(pEvent.getX(), pEvent.getY(), pViewWidth, pViewHeight);
		mScene.onSceneTouchEvent(new TouchEvent(action, p[0], p[1]));
		return true; // the engine takes the whole gesture, so the view gets its move and up too
	}

	public void runOnUpdateThread(Runnable pRunnable) { mQueue.add(pRunnable); }
	public void registerUpdateHandler(IUpdateHandler pHandler) { mHandlers.add(pHandler); }
	public void unregisterUpdateHandler(IUpdateHandler pHandler) { mHandlers.remove(pHandler); }
	public void setScene(Scene pScene) { mScene = pScene; }
	public Scene getScene() { return mScene; }
	public Camera getCamera() { return mCamera; }
	public TextureManager getTextureManager() { return mTextureManager; }
	public FontManager getFontManager() { return mFontManager; }
	public VertexBufferObjectManager getVertexBufferObjectManager() { return mVboManager; }
	public MusicManager getMusicManager() { return mMusicManager; }
	public SoundManager getSoundManager() { return mSoundManager; }
}
