// Stand-in for the channel's SDK (a sign-in and billing service, not rebuilt here): an order; it keeps what it logs.
package com.sygsdk.model;

public class PaymentInfo {
	private String amount, billno, subject, rolename;

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setBillno(String billno) {
		this.billno = billno;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setRolename(String rolename) {
		this.rolename = rolename;
	}

	public void setAppid(int appid) {
	}

	public void setAppKey(String appKey) {
	}

	public void setAgent(String agent) {
	}

	public void setExtrainfo(String extrainfo) {
	}

	public void setIstest(String istest) {
	}

	public void setRoleid(String roleid) {
	}

	public void setRolelevel(String rolelevel) {
	}

	public void setServerid(String serverid) {
	}

	public void setUid(String uid) {
	}

	@Override
	public String toString() {
		return "billno " + billno + " amount " + amount + " subject " + subject + " role " + rolename;
	}
}
