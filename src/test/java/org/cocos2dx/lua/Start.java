package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.sygsdk.server.CheckLoginServer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start, not a test (plain mvn test does not pick it up): mvn -q test -Dtest=Start -Dcalls=FILE
 * The channel's check server stand-in is started and SdkImpl pointed at it (the property verurl).
 * Robolectric plays Android and a player who allows the two permissions; AppActivity is launched,
 * then each line of FILE is called as the engine's Lua-Java bridge would: an SdkAdapter static
 * method's name, then its JSON params, if any. It prints what each call returns and all that is
 * logged: what Lua gets (tag Lua) and what the SDK stand-in was given (tag SYGSDK).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	// the channel's check server stand-in, with the appkey SdkImpl is built with; answers its URL
	static String startCheckServer() throws Exception {
		Field appkey = SdkImpl.class.getDeclaredField("APPKEY");
		appkey.setAccessible(true);
		return CheckLoginServer.start((String) appkey.get(new SdkImpl()));
	}

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		System.setProperty("verurl", startCheckServer());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Robolectric.buildActivity(AppActivity.class).setup();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
			String[] call = line.trim().split("\\s+", 2);
			if (call[0].isEmpty()) {
				continue;
			}
			System.out.println("> " + line.trim());
			for (Method method : SdkAdapter.class.getMethods()) {
				if (method.getName().equals(call[0])) {
					Object result = method.getParameterTypes().length == 0 ? method.invoke(null) : method.invoke(null, call.length > 1 ? call[1] : "");
					if (result != null) {
						System.out.println(result);
					}
				}
			}
		}
	}
}
