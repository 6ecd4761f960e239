// Plain stand-in for AndEngine's BaseGameActivity (no rendering): builds the Engine from the options,
// loads resources and the scene, feeds view touches and sensors to the game, runs frames while resumed.
package org.andengine.ui.activity;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import java.io.IOException;
import java.util.ArrayList;
import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.input.sensor.orientation.IOrientationListener;
import org.andengine.input.sensor.orientation.OrientationData;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseGameActivity extends Activity {
	protected Engine mEngine;
	private final ArrayList<SensorEventListener> mSensorListeners = new ArrayList<>();
	private SensorEventListener mAccelerationListener;

	public abstract EngineOptions onCreateEngineOptions();
	protected abstract void onCreateResources() throws IOException;
	protected abstract Scene onCreateScene();
	public synchronized void onGameCreated() {}

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		// The engine, resources and scene are all made here in onCreate, in that order; AndEngine
		// does this once the GL surface exists.
		mEngine = new Engine(onCreateEngineOptions());
		try {
			onCreateResources();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		mEngine.setScene(onCreateScene());
		setContentView(new View(this) {
			@Override
			public boolean onTouchEvent(MotionEvent pEvent) {
				return mEngine.onTouchEvent(pEvent, getWidth(), getHeight());
			}
		});
		onGameCreated();
	}

	@Override
	protected void onResume() { super.onResume(); mEngine.start(); }
	@Override
	protected void onPause() { mEngine.stop(); super.onPause(); }

	@Override
	protected void onDestroy() {
		SensorManager sm = (SensorManager) getSystemService(SENSOR_SERVICE);
		for (SensorEventListener l : mSensorListeners) sm.unregisterListener(l);
		mSensorListeners.clear();
		super.onDestroy();
	}

	public Engine getEngine() { return mEngine; }
	public TextureManager getTextureManager() { return mEngine.getTextureManager(); }
	public FontManager getFontManager() { return mEngine.getFontManager(); }
	public VertexBufferObjectManager getVertexBufferObjectManager() { return mEngine.getVertexBufferObjectManager(); }
	public MusicManager getMusicManager() { return mEngine.getMusicManager(); }
	public SoundManager getSoundManager() { return mEngine.getSoundManager(); }
	public void runOnUpdateThread(Runnable pRunnable) { mEngine.runOnUpdateThread(pRunnable); }

	public boolean enableAccelerationSensor(final IAccelerationListener pListener) {
		return listen(mAccelerationListener = new SensorEventListener() {
			public void onSensorChanged(SensorEvent e) { pListener.onAccelerationChanged(new AccelerationData(e.values[0], e.values[1], e.values[2])); }
			public void onAccuracyChanged(Sensor s, int a) { pListener.onAccelerationAccuracyChanged(new AccelerationData(0, 0, 0)); }
		});
	}

	public boolean disableAccelerationSensor() {
		if (!mSensorListeners.remove(mAccelerationListener)) return false;
		((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(mAccelerationListener);
		return true;
	}

	public boolean enableOrientationSensor(final IOrientationListener pListener) {
		return listen(new SensorEventListener() {
			public void onSensorChanged(SensorEvent e) { pListener.onOrientationChanged(new OrientationData(e.values)); }
			public void onAccuracyChanged(Sensor s, int a) { pListener.onOrientationAccuracyChanged(new OrientationData(new float[3])); }
		});
	}

	private boolean listen(SensorEventListener pListener) {
		SensorManager sm = (SensorManager) getSystemService(SENSOR_SERVICE);
		mSensorListeners.add(pListener);
		// Every listener, orientation ones included, is registered on the accelerometer alone;
		// AndEngine's orientation sensing also reads the magnetic field sensor.
		return sm.registerListener(pListener, sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
	}
}
