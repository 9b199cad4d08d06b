/*
 * Camera operations that the Lua bridge forwards to an app-supplied implementation.
 */
package com.garrevik.lua.helpers;

public interface LuaCamHelper {
	public void createCameraPreviewView(float x,float y,int width,int height,float radius,String color,int funcId);
	public void takePhoto(String textureName);
	public void closeCamera();
}
