// Stand-in for the channel's SDK (a sign-in and billing service, not rebuilt here): what a login answers.
package com.sygsdk.model;

public class LoginMessageinfo {
	private String result, msg, time, uid, gametoken, sessid;

	public LoginMessageinfo(String result, String msg, String time, String uid, String gametoken, String sessid) {
		this.result = result;
		this.msg = msg;
		this.time = time;
		this.uid = uid;
		this.gametoken = gametoken;
		this.sessid = sessid;
	}

	public String getResult() {
		return result;
	}

	public String getMsg() {
		return msg;
	}

	public String getTime() {
		return time;
	}

	public String getUid() {
		return uid;
	}

	public String getGametoken() {
		return gametoken;
	}

	public String getSessid() {
		return sessid;
	}
}
