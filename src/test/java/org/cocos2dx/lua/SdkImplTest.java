package org.cocos2dx.lua;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Process;
import android.view.KeyEvent;

import com.sygsdk.common.SYGSDK;
import com.sygsdk.server.CheckLoginServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/** The jobs as Lua reaches them: AppActivity launched, SdkAdapter's static methods called, the bridge stand-in's log read. */
@RunWith(RobolectricTestRunner.class)
public class SdkImplTest {
	/**
	 * Because params sets each key to its own name, the SDK log shows which param fed each order
	 * field, for example billno orderId and subject goodsName.
	 */
	private static final String PAY_KEYS = "platformId userId serverId serverName serverTime roleId roleName roleLevel roleVipLevel currStone goodsId goodsName goodsDesc productId factionName orderId uniqueId extbase64encode";
	private static final String ROLE_KEYS = "roleId roleName roleLevel roleCTime serverId serverName roleSex fightPower roleVipLevel factionId factionJob factionJobName currStone friendIds";
	/**
	 * The answer given while no user is logged in.
	 */
	private static final String VERIFY_0 = "onLuaDoSdkLoginVerify({\"sdkLoginVerify\":\"1\",\"isSuccess\":\"0\"})";
	/**
	 * Static, so the check server is started on the first launch and reused while the class stays
	 * loaded.
	 */
	private static String checkUrl = null;
	private ActivityController<AppActivity> controller;
	private AppActivity activity;

	@Before
	public void launch() throws Exception {
		if (checkUrl == null) {
			checkUrl = Start.startCheckServer();
		}
		launch(checkUrl);
	}

	private void launch(String verurl) throws Exception {
		// Set before the activity is built, so the SdkImpl launched below sees this URL.
		System.setProperty("verurl", verurl);
		// Clearing impl before setup gives this launch no state left over from an earlier test.
		newProcess();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE);
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		activity = controller.get();
	}

	// a new SdkImpl, as in a new process
	private static void newProcess() throws Exception {
		// impl is SdkImpl's private static singleton field. Nulling it is the only way to reset it
		// from outside.
		Field impl = SdkImpl.class.getDeclaredField("impl");
		impl.setAccessible(true);
		impl.set(null, null);
	}

	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	private static String lastLua() {
		List<String> calls = logs(Cocos2dxLuaJavaBridge.TAG);
		// With no Lua call logged, get(-1) throws, so the test errors instead of comparing against
		// nothing.
		return calls.get(calls.size() - 1);
	}

	// JSON params in which each key's value is its own name, then the given keys and values
	private static String params(String keys, String... pairs) throws Exception {
		JSONObject params = new JSONObject();
		for (String key : keys.split(" ")) {
			params.put(key, key);
		}
		// pairs must alternate key and value, and an odd count throws. Later pairs overwrite the
		// self-named keys. For example, params("a b", "b", "7") gives {"a":"a","b":"7"}.
		for (int i = 0; i < pairs.length; i += 2) {
			params.put(pairs[i], pairs[i + 1]);
		}
		return params.toString();
	}

	@Test
	public void startInitialisesTheSdkSoTheSplashIsAnswered() throws Exception {
		// The launch has already run init, so the splash is answered at once.
		SdkAdapter.doSdkFlash("");
		assertEquals("onLuaDoSdkFlash({\"isSuccess\":\"1\"})", lastLua());

		// the splash ends before the SDK's init succeeds: the answer comes with the success
		newProcess();
		ShadowLog.reset();
		// With impl cleared, no init has succeeded yet, so the splash answer is held back.
		// Building an activity then inits, and that sends the held answer exactly once.
		SdkAdapter.doSdkFlash("");
		assertTrue(logs(Cocos2dxLuaJavaBridge.TAG).isEmpty());
		Robolectric.buildActivity(AppActivity.class).setup();
		assertEquals(Arrays.asList("onLuaDoSdkFlash({\"isSuccess\":\"1\"})"), logs(Cocos2dxLuaJavaBridge.TAG));
	}

	@Test
	public void initWithPermissionsGrantedAnswers1() {
		SdkAdapter.doSdkInit("");
		assertEquals("onLuaDoSdkInit({\"isSuccess\":\"1\"})", lastLua());
	}

	@Test
	public void initRequestsMissingPermissionsAndTheResultAnswers() {
		// Denying only one permission still makes init request both, and it answers nothing until
		// the result arrives.
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(WRITE_EXTERNAL_STORAGE);
		SdkAdapter.doSdkInit("");
		assertTrue(logs(Cocos2dxLuaJavaBridge.TAG).isEmpty());
		String[] requested = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
		assertArrayEquals(new String[] {READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE}, requested);

		// Every entry granted gives 1. Any denied entry, or empty arrays, gives 0.
		activity.onRequestPermissionsResult(1, requested, new int[] {PERMISSION_GRANTED, PERMISSION_GRANTED});
		assertEquals("onLuaDoSdkInit({\"isSuccess\":\"1\"})", lastLua());
		activity.onRequestPermissionsResult(1, requested, new int[] {PERMISSION_GRANTED, PERMISSION_DENIED});
		assertEquals("onLuaDoSdkInit({\"isSuccess\":\"0\"})", lastLua());
		activity.onRequestPermissionsResult(1, new String[0], new int[0]);
		assertEquals("onLuaDoSdkInit({\"isSuccess\":\"0\"})", lastLua());
	}

	@Test
	public void loginAnswersTheUser() {
		SdkAdapter.doSdkLogin("");
		assertTrue(lastLua(), lastLua().matches("onLuaDoSdkLogin\\(\\{\"sdkLogin\":\"1\",\"isSuccess\":\"1\",\"userid\":\"\\d+\"\\}\\)"));
	}

	@Test
	public void loginCheckAnswers1WithTheUserOnlyWhileLoggedIn() {
		SdkAdapter.doSdkLoginVerify("");
		assertEquals(VERIFY_0, lastLua());
		SdkAdapter.doSdkLogin("");
		// Pulls the digits of userid out of the login answer.
		String userid = lastLua().replaceAll(".*\"userid\":\"(\\d+)\".*", "$1");
		SdkAdapter.doSdkLoginVerify("");
		assertEquals("onLuaDoSdkLoginVerify({\"sdkLoginVerify\":\"1\",\"isSuccess\":\"1\",\"userid\":\"" + userid + "\"})", lastLua());
	}

	@Test
	public void loginCheckRefusedOrUnreachableAnswers2AndForgetsTheUser() throws Exception {
		for (String verurl : new String[] {CheckLoginServer.start("another appkey"), "http://127.0.0.1:1/"}) {
			// A relaunch per case gives a fresh SdkImpl aimed at that URL.
			launch(verurl);
			SdkAdapter.doSdkLogin("");
			SdkAdapter.doSdkLoginVerify("");
			assertEquals("onLuaDoSdkLoginVerify({\"sdkLoginVerify\":\"1\",\"isSuccess\":\"2\"})", lastLua());
			SdkAdapter.doSdkLoginVerify("");
			assertEquals(VERIFY_0, lastLua());
		}
	}

	@Test
	public void logoutAnswersAndForgetsTheUser() {
		SdkAdapter.doSdkLogin("");
		SdkAdapter.doSdkLogout("");
		assertEquals("onLuaDoSdkLogout({\"sdkLogout\":\"1\",\"isSuccess\":\"1\"})", lastLua());
		SdkAdapter.doSdkLoginVerify("");
		assertEquals(VERIFY_0, lastLua());
	}

	@Test
	public void logoutOnTheSdkAccountScreenTellsLua() {
		// Calls the user listener that the launched SdkImpl registered with the SDK.
		SYGSDK.logoutFromAccountScreen();
		assertEquals("envLogout({\"optionId\":\"1\"})", lastLua());
	}

	@Test
	public void payType2PaysInYuanAndOthersAreRefused() throws Exception {
		// goodsPrice 600 reaches the order as amount 6, which is 600 / 100. The order's billno
		// comes from orderId, its subject from goodsName and its role from roleName.
		SdkAdapter.doSdkPay(params(PAY_KEYS, "goodsPrice", "600", "payType", "2"));
		assertEquals(Arrays.asList("payment billno orderId amount 6 subject goodsName role roleName"), logs(SYGSDK.TAG));
		assertEquals("onLuaDoSdkPay({\"payType\":\"2\",\"isSuccess\":\"1\",\"errmsg\":\"请您耐心等待\"})", lastLua());

		SdkAdapter.doSdkPay(params(PAY_KEYS, "goodsPrice", "600", "payType", "1"));
		// Still one entry: payType 1 is refused without calling the SDK's payment.
		assertEquals(1, logs(SYGSDK.TAG).size());
		assertEquals("onLuaDoSdkPay({\"payType\":\"1\",\"isSuccess\":\"0\",\"errmsg\":\"暂时没有此类充值方式\"})", lastLua());
	}

	@Test
	public void submitDataReportsPerSubType() throws Exception {
		// The role fields in the order the report lists them.
		String role = " roleId roleName roleLevel serverId serverName currStone roleVipLevel ";
		// factionName "0" is replaced by a fixed text in the report.
		SdkAdapter.doSdkSubmitData(params(ROLE_KEYS, "subType", "levelUp", "isWelcome", "0", "factionName", "0"));
		// isWelcome 1 on enterServer sends a createRole report before the enterServer one. With
		// isWelcome 0 only enterServer is sent, which is why three calls yield four reports.
		SdkAdapter.doSdkSubmitData(params(ROLE_KEYS, "subType", "enterServer", "isWelcome", "1", "factionName", "guild"));
		SdkAdapter.doSdkSubmitData(params(ROLE_KEYS, "subType", "enterServer", "isWelcome", "0", "factionName", "guild"));
		assertEquals(Arrays.asList("setExtData levelUp" + role + "无公会 roleCTime 6",
				"setExtData createRole" + role + "guild roleCTime 6", "setExtData enterServer" + role + "guild roleCTime 6",
				"setExtData enterServer" + role + "guild roleCTime 6"), logs(SYGSDK.TAG));
		assertEquals("onLuaDoSdkSubmitData()", lastLua());
	}

	@Test
	public void loginHooksAndExtraAnswer() {
		SdkAdapter.doSdkLoginBefore("");
		SdkAdapter.doSdkLoginAfter("");
		SdkAdapter.doSdkExtra("");
		// Matching the whole log also shows that the launch itself calls no Lua function.
		assertEquals(Arrays.asList("onLuaDoSdkLoginBefore()", "onLuaDoSdkLoginAfter()", "onLuaDoSdkExtra()"), logs(Cocos2dxLuaJavaBridge.TAG));
	}

	@Test
	public void backKeyExitsThroughTheSdk() {
		// The back key is consumed, the SDK's exit succeeds, the process is killed, and Lua still
		// receives the exit answer.
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertEquals("onLuaDoSdkExit()", lastLua());
	}

	@Test
	public void exitEndsTheProcess() {
		SdkAdapter.doSdkExit("");
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertEquals("onLuaDoSdkExit()", lastLua());
	}

	@Test
	public void destroyCallsNothingMore() {
		// Runs the activity through pause, stop and destroy. Only onDestroy reaches SdkImpl, and
		// it must call nothing into Lua.
		controller.pause().stop().destroy();
		assertTrue(logs(Cocos2dxLuaJavaBridge.TAG).isEmpty());
	}
}
