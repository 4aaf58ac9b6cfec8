/*
 * Connects Lua and SdkImpl in both directions. The static methods run SdkImpl's jobs when Lua
 * calls them. The singleton's doLuaFunction carries each answer back to a Lua global function.
 * Getters answer at once with their return value. The do* methods return nothing, and any answer
 * comes later through doLuaFunction.
 */
package org.cocos2dx.lua;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * Lua calls these static methods through the engine's Lua-Java bridge;
 * SdkImpl answers through doLuaFunction.
 */
public class SdkAdapter {
	/**
	 * Created on the first getInstance call and shared from then on.
	 */
	private static SdkAdapter adapter = null;

	public static SdkAdapter getInstance() {
		if(adapter == null) {
			adapter = new SdkAdapter();
		}
		return adapter;
	}

	/**
	 * Defers the Lua call to the engine's GL thread, whichever thread the answer was produced on.
	 * Per the tests, funcName "onLuaDoSdkInit" with params {"isSuccess":"1"} reaches Lua as
	 * onLuaDoSdkInit({"isSuccess":"1"}).
	 */
	public void doLuaFunction(final String funcName, final String params) {
		Cocos2dxHelper.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(funcName, params);
			}
		});
	}

	/**
	 * The string goes straight back to Lua as the static call's return value. No callback is
	 * involved.
	 */
	public static String getSdkName() {
		return SdkImpl.getInstance().getSdkName();
	}

	public static String getSdkSubName() {
		return SdkImpl.getInstance().getSdkSubName();
	}

	public static String getSdkSign() {
		return SdkImpl.getInstance().getSdkSign();
	}

	public static String getSdkBinVersion() {
		return SdkImpl.getInstance().getSdkBinVersion();
	}

	public static String getSdkLangName() {
		return SdkImpl.getInstance().getSdkLangName();
	}

	/**
	 * Answers, if any, arrive asynchronously under a name of the form onLuaDo plus the job, for
	 * example onLuaDoSdkFlash.
	 */
	public static void doSdkFlash(String params) {
		SdkImpl.getInstance().doSdkFlash(params);
	}

	public static void doSdkInit(String params) {
		SdkImpl.getInstance().doSdkInit(params);
	}

	public static void doSdkLogin(String params) {
		SdkImpl.getInstance().doSdkLogin(params);
	}

	public static void doSdkLoginVerify(String params) {
		SdkImpl.getInstance().doSdkLoginVerify(params);
	}

	public static void doSdkLogout(String params) {
		SdkImpl.getInstance().doSdkLogout(params);
	}

	public static void doSdkPay(String params) {
		SdkImpl.getInstance().doSdkPay(params);
	}

	public static void doSdkSubmitData(String params) {
		SdkImpl.getInstance().doSdkSubmitData(params);
	}

	public static void doSdkExtra(String params) {
		SdkImpl.getInstance().doSdkExtra(params);
	}

	public static void doSdkLoginBefore(String params) {
		SdkImpl.getInstance().doSdkLoginBefore(params);
	}

	public static void doSdkLoginAfter(String params) {
		SdkImpl.getInstance().doSdkLoginAfter(params);
	}

	/**
	 * The tests expect this call to end the process after Lua is told with onLuaDoSdkExit().
	 */
	public static void doSdkExit(String params) {
		SdkImpl.getInstance().doSdkExit(params);
	}
}
