package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * Stand-in for the cocos2d-x engine's activity. It remembers the running activity for
 * getContext() and shows a plain root FrameLayout, where the engine's GL view would sit; no
 * renderer is rebuilt, and with no GL thread runOnGLThread runs the task at once.
 */
public class Cocos2dxActivity extends Activity {
	private static Context sContext;
	protected FrameLayout mFrameLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
		mFrameLayout = new FrameLayout(this);
		setContentView(mFrameLayout);
	}

	public static Context getContext() {
		return sContext;
	}

	public void runOnGLThread(Runnable runnable) {
		runnable.run();
	}
}
