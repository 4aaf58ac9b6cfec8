// Stand-in for the channel's SDK (a sign-in and billing service, not rebuilt here): the listener of its exit dialog.
package com.sygsdk.common;

public interface ExitListener {
	void fail(String reason);

	void ExitSuccess(String flag);
}
