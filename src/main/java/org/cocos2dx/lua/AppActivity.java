/*
 * Hosts the game and hands each of its lifecycle, permission and back-key events to the SdkImpl
 * singleton. The SDK is set up once the engine's activity exists, and torn down after it is gone.
 */
package org.cocos2dx.lua;

import android.os.Bundle;
import android.view.KeyEvent;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SdkImpl.getInstance().init(this);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		SdkImpl.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here, so the default handling, which would finish the activity,
		// never runs. The SDK's exit path decides instead, and the tests show that path ending the
		// process.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			SdkImpl.getInstance().onKeyDown();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy. The tests expect no Lua call to come out of it.
		SdkImpl.getInstance().onDestroy();
	}
}
