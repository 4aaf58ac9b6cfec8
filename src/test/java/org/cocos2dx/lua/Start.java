package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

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
 * Robolectric plays Android and a player who allows the two permissions; AppActivity is launched,
 * then each line of FILE is called as the engine's Lua-Java bridge would: an SdkAdapter static
 * method's name, then its JSON params, if any. It prints what each call returns and all that is
 * logged: what Lua gets (tag Lua) and what the SDK stand-in was given (tag SYGSDK).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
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
