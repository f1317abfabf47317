// Stand-in for the Cocos2d-x engine's activity, not rebuilt: it has no GL thread or renderer, and
// runOnGLThread runs the tasks on the main looper in the order they are posted.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {
	private final Handler glThread = new Handler(Looper.getMainLooper());

	public void runOnGLThread(Runnable runnable) {
		glThread.post(runnable);
	}
}
