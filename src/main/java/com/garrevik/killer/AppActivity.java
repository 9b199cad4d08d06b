/*
 * Sets up the game's activity for the Lua bridge. onCreate first lets the engine build its root
 * layout, then gives the shared LuaBridgerManager the camera, user and sensor helpers, that layout
 * and the installed version. onDestroy releases the manager's shared instance.
 */
package com.garrevik.killer;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.garrevik.killer.lua.LuaCamHelperImpl;
import com.garrevik.killer.lua.LuaSensorHelperImpl;
import com.garrevik.killer.lua.LuaUserHelperImpl;
import com.garrevik.lua.libBridgers.LuaBridgerManager;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: registers the helpers that the Lua bridgers forward to, the engine's root
 * layout and the manifest's version.
 */
public class AppActivity extends Cocos2dxActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LuaBridgerManager manager = LuaBridgerManager.getInstance();
		manager.init(new LuaCamHelperImpl(), new LuaUserHelperImpl(), new LuaSensorHelperImpl(this));
		// mFrameLayout is created in the superclass's onCreate, so this call has to come after
		// super.onCreate.
		manager.setRootLayout(mFrameLayout);
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			manager.initVersion(info.versionName, info.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			// Without package info the version stays unset, while the helpers and layout remain
			// registered.
			Log.e("AppActivity", "no package info", e);
		}
	}

	@Override
	protected void onDestroy() {
		// After release the version name reads back as null and the code as "0", as
		// AppActivityTest checks.
		LuaBridgerManager.releaseInstance();
		super.onDestroy();
	}
}
