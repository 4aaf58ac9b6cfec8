// Stand-in for the cocos2d-x engine's Lua-Java bridge (the engine is not rebuilt here): it logs, under the tag "Lua",
// the call of the Lua global function with the string it would get, as name(string).
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
	public static final String TAG = "Lua";

	public static void callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		Log.i(TAG, luaFunctionName + "(" + value + ")");
	}
}
