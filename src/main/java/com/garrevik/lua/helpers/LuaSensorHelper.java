/*
 * Starts and stops a "shark" listener that reports to a Lua callback id.
 */
package com.garrevik.lua.helpers;

public interface LuaSensorHelper {
	public void startListenShark(int callLuaFuncId);
	public void stopListenShark();
}
