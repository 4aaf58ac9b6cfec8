// Stand-in for the channel's SDK (a sign-in and billing service, not rebuilt here). It logs under the tag "SYGSDK":
// init and exit succeed, login signs in a new user, payment logs its order and closes unpaid, setExtData logs its report.
package com.sygsdk.common;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.sygsdk.model.LoginMessageinfo;
import com.sygsdk.model.PaymentInfo;

import java.util.Random;
import java.util.UUID;

public class SYGSDK {
	public static final String TAG = "SYGSDK";
	private static UserApiListenerInfo userListener = null;

	public static void setUserListener(UserApiListenerInfo listener) {
		userListener = listener;
	}

	public static void initInterface(Context context, int id, String key, InitListener listener) {
		listener.Success("1");
	}

	public static void login(Activity activity, int id, String key, ApiListenerInfo listener) {
		String uid = String.valueOf(100000 + new Random().nextInt(900000));
		String time = String.valueOf(System.currentTimeMillis() / 1000);
		listener.onSuccess(new LoginMessageinfo("success", "login ok", time, uid, UUID.randomUUID().toString(), UUID.randomUUID().toString()));
	}

	public static void payment(Activity activity, PaymentInfo info, ApiListenerInfo listener) {
		Log.i(TAG, "payment " + info);
		// the player closes the payment screen without paying
		listener.onSuccess("closed unpaid");
	}

	public static void setExtData(Context context, String... report) {
		Log.i(TAG, "setExtData " + TextUtils.join(" ", report));
	}

	public static void exit(Activity activity, ExitListener listener) {
		listener.ExitSuccess("1");
	}

	// what the SDK's own account screen does when the player logs out there
	public static void logoutFromAccountScreen() {
		userListener.onLogout("1");
	}
}
