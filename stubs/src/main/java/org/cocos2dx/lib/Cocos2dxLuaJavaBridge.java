package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the engine's Lua bridge: with no Lua here, it logs what Lua would be handed under
 * the tag "Lua".
 */
public class Cocos2dxLuaJavaBridge {
	public static int callLuaFunctionWithString(int luaFunctionId, String value) {
		Log.i("Lua", "function " + luaFunctionId + " <- " + value);
		// Returns a fixed 0 here, while the engine's native method returns the Lua function's
		// result.
		return 0;
	}
}
