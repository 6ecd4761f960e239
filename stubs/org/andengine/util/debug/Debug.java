// Plain stand-in for AndEngine's Debug: errors go to the Android log.
package org.andengine.util.debug;

import android.util.Log;

public class Debug {
	public static void e(Throwable pThrowable) { Log.e("AndEngine", "", pThrowable); }
}
