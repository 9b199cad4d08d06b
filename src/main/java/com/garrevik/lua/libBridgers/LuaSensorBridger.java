/*
 * Static sensor entry points that forward to the sensor helper in LuaBridgerManager.
 */
package com.garrevik.lua.libBridgers;

/**
 * 链接到cocos2d-x 的lua函数
 *
 */
public class LuaSensorBridger {
	public static void startListenShark(int callFuncId){
		LuaBridgerManager.getInstance().getSensorHelper().startListenShark(callFuncId);
	}

	public static void stopListenShark(){
		LuaBridgerManager.getInstance().getSensorHelper().stopListenShark();
	}
}
