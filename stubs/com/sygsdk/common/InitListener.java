// Stand-in for the channel's SDK (a sign-in and billing service, not rebuilt here): the listener of its init.
package com.sygsdk.common;

public interface InitListener {
	void fail(String reason);

	void Success(String flag);
}
