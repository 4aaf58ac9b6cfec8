// Stand-in for the channel's SDK (a sign-in and billing service, not rebuilt here): the listener of login and payment.
package com.sygsdk.common;

public class ApiListenerInfo {
	public void onSuccess(Object obj) {
	}
}
