/*
 * Holds one shared instance with the app's camera, user and sensor helpers, a root layout and
 * version info. The static bridger classes reach the helpers through getInstance, so init must run
 * before any bridger call. callLuaFunc sends results back to Lua on the GL thread.
 */
package com.garrevik.lua.libBridgers;

import android.widget.FrameLayout;

import com.garrevik.lua.helpers.LuaCamHelper;
import com.garrevik.lua.helpers.LuaSensorHelper;
import com.garrevik.lua.helpers.LuaUserHelper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class LuaBridgerManager{
	private LuaCamHelper mCamHelper;// 摄像头辅助类
	private LuaUserHelper mUserHelper;
	private LuaSensorHelper mSensorHelper;
	private static LuaBridgerManager instance=null;
	private FrameLayout mRootLayout;

	private int mVersionCode;
	private String mVersionName;

	private LuaBridgerManager(){
	}

	/**
	 * Synchronized so that concurrent first calls cannot create two instances.
	 */
	public static synchronized LuaBridgerManager getInstance(){
		if (instance==null) {
			instance=new LuaBridgerManager();
		}
		return instance;
	}

	/**
	 * Replaces all three helpers at once; a null argument leaves the bridgers for that helper with
	 * nothing to call.
	 */
	public void init(LuaCamHelper camHelper,LuaUserHelper userHelper,LuaSensorHelper sensorHelper){
		this.mCamHelper=camHelper;
		this.mUserHelper=userHelper;
		this.mSensorHelper=sensorHelper;
	}

	public LuaUserHelper getUserHelper(){
		return this.mUserHelper;
	}
	public LuaCamHelper getCamHelper(){
		return this.mCamHelper;
	}



	/**
	 * The call is queued onto the Cocos2d-x GL thread rather than run on the caller's thread. The
	 * current context must be a Cocos2dxActivity, or the cast throws.
	 */
	public static void callLuaFunc(final int funcID,final String values){
		Cocos2dxActivity activity=(Cocos2dxActivity)Cocos2dxActivity.getContext();
		activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(funcID,values);
			}
		});
	}

	/**
	 * The next getInstance creates a fresh manager whose helpers, layout and version are unset
	 * until init and initVersion run again.
	 */
	public static synchronized void releaseInstance(){
		instance=null;
	}

	public static String getVersionName() {
		return LuaBridgerManager.getInstance().getmVersionName();
	}

	/**
	 * Returned as a string, so it is "0" if initVersion has not been called.
	 */
	public static String getVersionCode() {
		return String.valueOf(LuaBridgerManager.getInstance().getmVersionCode());
	}

	public FrameLayout getRootLayout() {
		return mRootLayout;
	}
	public void setRootLayout(FrameLayout rootLayout) {
		 this.mRootLayout = rootLayout;
	}


	public void initVersion(String versionName,int versionCode){
		mVersionCode=versionCode;
		mVersionName=versionName;
	}

	public String getmVersionName() {
		return mVersionName;
	}

	public int getmVersionCode() {
		return mVersionCode;
	}
	public LuaSensorHelper getSensorHelper() {
		return this.mSensorHelper;
	}
}
