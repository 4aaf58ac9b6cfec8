// Stand-in for the cocos2d-x engine's helper (the engine is not rebuilt here): there is no GL thread, so it runs the task at once.
package org.cocos2dx.lib;

public class Cocos2dxHelper {
	public static void runOnGLThread(Runnable runnable) {
		runnable.run();
	}
}
