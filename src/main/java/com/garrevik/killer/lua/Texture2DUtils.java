/*
 * Declares a native method that stores image bytes under a texture name.
 */
package com.garrevik.killer.lua;

public class Texture2DUtils {
	public static native int saveByterToTextureCache(byte[] buffer, int len, String name); 
}
