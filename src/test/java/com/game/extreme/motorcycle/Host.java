package com.game.extreme.motorcycle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.ParallaxBackground;
import org.andengine.entity.scene.background.ParallaxBackground.ParallaxEntity;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.ui.activity.BaseGameActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SensorEventBuilder;

import test.ResourceManager;

/**
 * The device side of the start and of the tests: runs the game's activities under Robolectric as
 * Android would (a started activity goes on top, a finished one gives the screen back), feeds
 * them touches, tilts, back presses and game time, and prints the game's log lines and Toasts.
 */
public class Host {

	final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
	private final PrintStream out;
	private int logs, toasts;

	public Host(PrintStream out) {
		this.out = out;
		// A new process: the game's static state starts afresh.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("");
		ResourceManager.getInstance().clear();
	}

	/** Starts the launcher activity of the manifest. */
	public Activity launch() {
		Context app = RuntimeEnvironment.getApplication();
		return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	public Activity start(Intent intent) {
		try {
			ActivityController<? extends Activity> top = stack.peek();
			if (top != null) top.pause();
			stack.push(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup());
			if (top != null && !top.get().isFinishing()) {
				top.stop();
				if ((top.getIntent().getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0) top.get().finish();
			}
			follow();
			return current();
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public Activity current() {
		return stack.isEmpty() ? null : stack.peek().get();
	}

	public IEntity scene() {
		return ((BaseGameActivity) current()).getEngine().getScene();
	}

	/** Moves on to started activities and back from finished ones. */
	void follow() {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (next != null) {
			start(next);
			return;
		}
		for (ActivityController<? extends Activity> c : stack.toArray(new ActivityController[0])) {
			if (c.get().isFinishing()) {
				boolean top = c == stack.peek();
				stack.remove(c);
				if (top) c.pause();
				c.stop().destroy();
				if (top && !stack.isEmpty()) stack.peek().restart().resume();
			}
		}
		print();
	}

	/** Runs the given seconds of game time. */
	public void waitFor(double seconds) {
		for (long ms = Math.round(seconds * 1000); ms > 0 && !stack.isEmpty(); ms -= 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, ms)));
			follow();
		}
	}

	/** A touch at screen pixels, MotionEvent.ACTION_DOWN, _UP or _MOVE. */
	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent ev = MotionEvent.obtain(now, now, action, x, y, 0);
		current().getWindow().getDecorView().dispatchTouchEvent(ev);
		ev.recycle();
		shadowOf(Looper.getMainLooper()).idle();
		follow();
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		waitFor(0.1);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void tilt(float x, float y, float z) {
		SensorManager sm = (SensorManager) current().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setTimestamp(SystemClock.uptimeMillis())
				.setValues(new float[] { x, y, z }).build());
		follow();
	}

	public void back() {
		current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		if (!stack.isEmpty() && !current().isFinishing()) {
			current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}
		follow();
	}

	/** Home, then back to the app: the top activity stops and comes back unless it finished meanwhile. */
	public void homeAndBack() {
		ActivityController<? extends Activity> top = stack.pop();
		top.pause().stop();
		if (top.get().isFinishing()) top.destroy(); else stack.push(top);
		if (!stack.isEmpty()) stack.peek().restart().resume();
		follow();
	}

	/** The current activity and every entity of its scene. */
	public void screen() {
		out.println("activity " + current().getClass().getSimpleName());
		Scene scene = ((BaseGameActivity) current()).getEngine().getScene();
		if (scene.getBackground() instanceof ParallaxBackground) {
			for (ParallaxEntity layer : ((ParallaxBackground) scene.getBackground()).getParallaxEntities()) {
				out.println("  background " + layer.mEntity);
			}
		}
		print(scene, "  ");
		if (scene.getChildScene() != null) print(scene.getChildScene(), "  ");
	}

	private void print(IEntity e, String indent) {
		out.println(indent + e);
		for (int i = 0; i < e.getChildCount(); i++) print(e.getChildByIndex(i), indent + "  ");
	}

	/** Prints the new log lines of the game (tag tan) and new Toasts. */
	private void print() {
		java.util.List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("tan");
		for (; logs < items.size(); logs++) out.println("log " + items.get(logs).msg);
		java.util.List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		for (; toasts < shown.size(); toasts++) out.println("toast " + ShadowToast.getTextOfLatestToast());
	}
}
