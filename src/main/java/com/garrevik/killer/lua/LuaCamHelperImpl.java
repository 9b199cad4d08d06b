/*
 * Implements the camera hooks Lua calls by handing each one to the CamCaptureManager singleton.
 * Creating and closing the preview change views, so they are posted to the UI thread of the
 * activity that getContext returns. Taking a photo is forwarded on the caller's thread.
 */
package com.garrevik.killer.lua;

import com.garrevik.killer.lua.helper.CamCaptureManager;
import com.garrevik.lua.helpers.LuaCamHelper;
import com.garrevik.lua.libBridgers.LuaBridgerManager;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Lua-facing camera hooks, forwarded to CamCaptureManager.
 */
public class LuaCamHelperImpl implements LuaCamHelper {

	public LuaCamHelperImpl() {
	}

	@Override
	public void createCameraPreviewView(final float x, final float y, final int width, final int height, final float radius, final String color, final int funcId) {
		// Views may only be touched on the UI thread, so the work is posted there.
		final Cocos2dxActivity main = (Cocos2dxActivity) Cocos2dxActivity.getContext();
		main.runOnUiThread(new Runnable(){
				@Override
				public void run () {
					// The root layout is read from the manager when the task runs, so the preview
					// goes into the layout that AppActivity registered.
					CamCaptureManager.getInstance().createCameraPreviewView(main, LuaBridgerManager.getInstance().getRootLayout(),
						x, y, width, height, radius, color, funcId);
				}
			});
	}

	@Override
	public void takePhoto(String textureName) {
		// Not posted to the UI thread, unlike the other two hooks.
		CamCaptureManager.getInstance().takePhoto(textureName);
	}

	@Override
	public void closeCamera() {
		Cocos2dxActivity main = (Cocos2dxActivity) Cocos2dxActivity.getContext();
		main.runOnUiThread(new Runnable(){
				@Override
				public void run () {
					// Posted like creation, because closing removes the preview from the root
					// layout.
					CamCaptureManager.getInstance().closeCamera();
				}
			});
	}
}
