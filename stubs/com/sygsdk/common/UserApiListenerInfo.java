// Stand-in for the channel's SDK (a sign-in and billing service, not rebuilt here): the listener of the account screen.
package com.sygsdk.common;

public class UserApiListenerInfo {
	public void onLogout(Object code) {
	}
}
