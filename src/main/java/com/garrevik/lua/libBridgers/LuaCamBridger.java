/*
 * Static camera entry points that pass each call unchanged to the camera helper held by
 * LuaBridgerManager.
 */
package com.garrevik.lua.libBridgers;

public class LuaCamBridger {
	/**
	 * funcId is passed through so the helper can report back to that Lua function.
	 */
	public static void createCamView(float x,float y,int width,int height,float radius,String color,int funcId){
		LuaBridgerManager.getInstance().getCamHelper().createCameraPreviewView(x, y, width, height, radius, color, funcId);
	}

	public static void takePhoto(String texturename){
		LuaBridgerManager.getInstance().getCamHelper().takePhoto(texturename);
	}

	public static void closeCamera(){
		LuaBridgerManager.getInstance().getCamHelper().closeCamera();
	}
}
