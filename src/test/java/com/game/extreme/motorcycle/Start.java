package com.game.extreme.motorcycle;

import android.view.MotionEvent;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the game from the manifest's launcher under Robolectric and reads typed
 * commands, one a line: tap|down|move|up X Y, tilt X Y Z, back, wait S, screen, quit.
 * Not a test; JUnit only hands it Robolectric's sandbox.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	public static void main(String[] args) {
		Result result = new JUnitCore().run(Start.class);
		// An uncaught exception ends the game as on a device; say which.
		for (Failure f : result.getFailures()) System.out.println("crash " + f.getException());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		Host host = new Host(System.out);
		host.launch();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && host.current() != null;) {
			String[] w = line.trim().split("\\s+");
			float[] v = new float[3];
			for (int i = 1; i < w.length && i < 4; i++) v[i - 1] = Float.parseFloat(w[i]);
			switch (w[0]) {
			case "tap": host.tap(v[0], v[1]); break;
			case "down": host.touch(MotionEvent.ACTION_DOWN, v[0], v[1]); break;
			case "move": host.touch(MotionEvent.ACTION_MOVE, v[0], v[1]); break;
			case "up": host.touch(MotionEvent.ACTION_UP, v[0], v[1]); break;
			case "tilt": host.tilt(v[0], v[1], v[2]); break;
			case "back": host.back(); break;
			case "wait": host.waitFor(v[0]); break;
			case "screen": host.screen(); break;
			case "quit": return;
			default: System.out.println("unknown command: " + line);
			}
		}
	}
}
