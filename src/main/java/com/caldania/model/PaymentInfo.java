/*
 * Mutable order record that the game fills through setters and that travels between activities as
 * a Parcelable. writeToParcel writes one int and then twelve strings, and the Parcel constructor
 * reads them back in exactly that order, so the two lists must change together. String fields
 * start as "" rather than null.
 */
package com.caldania.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The game's order, handed to JQSDK.payment and passed to JqPaymentActivity as "jq_pay_info".
 */
public class PaymentInfo implements Parcelable {
	/**
	 * The only int field, so it is written first with writeInt.
	 */
	private int appid;
	private String appKey = "";
	private String agent = "";
	private String serverid = "";
	private String billno = "";
	private String amount = "";
	private String extrainfo = "";
	private String subject = "";
	private String uid = "";
	private String istest = "";
	private String rolename = "";
	private String rolelevel = "";
	private String roleid = "";

	public PaymentInfo() {
	}

	/**
	 * Reads in the order writeToParcel writes; any mismatch shifts every later field.
	 */
	protected PaymentInfo(Parcel in) {
		appid = in.readInt();
		appKey = in.readString();
		agent = in.readString();
		serverid = in.readString();
		billno = in.readString();
		amount = in.readString();
		extrainfo = in.readString();
		subject = in.readString();
		uid = in.readString();
		istest = in.readString();
		rolename = in.readString();
		rolelevel = in.readString();
		roleid = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(appid);
		dest.writeString(appKey);
		dest.writeString(agent);
		dest.writeString(serverid);
		dest.writeString(billno);
		dest.writeString(amount);
		dest.writeString(extrainfo);
		dest.writeString(subject);
		dest.writeString(uid);
		dest.writeString(istest);
		dest.writeString(rolename);
		dest.writeString(rolelevel);
		dest.writeString(roleid);
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no flags are reported.
		return 0;
	}

	/**
	 * Required by the Parcelable contract; Android calls it to rebuild the object from the intent
	 * extra.
	 */
	public static final Creator<PaymentInfo> CREATOR = new Creator<PaymentInfo>() {
		@Override
		public PaymentInfo createFromParcel(Parcel in) {
			return new PaymentInfo(in);
		}

		@Override
		public PaymentInfo[] newArray(int size) {
			// The array's entries start null; Android fills them when it unparcels arrays.
			return new PaymentInfo[size];
		}
	};

	public int getAppid() {
		return appid;
	}

	public void setAppid(int appid) {
		this.appid = appid;
	}

	public String getAppKey() {
		return appKey;
	}

	/**
	 * A setter given null stores null, and writeString and readString carry that null through.
	 */
	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getAgent() {
		return agent;
	}

	public void setAgent(String agent) {
		this.agent = agent;
	}

	public String getServerid() {
		return serverid;
	}

	public void setServerid(String serverid) {
		this.serverid = serverid;
	}

	public String getBillno() {
		return billno;
	}

	public void setBillno(String billno) {
		this.billno = billno;
	}

	public String getAmount() {
		return amount;
	}

	/**
	 * The amount is kept as text and never parsed here.
	 */
	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getExtrainfo() {
		return extrainfo;
	}

	public void setExtrainfo(String extrainfo) {
		this.extrainfo = extrainfo;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getIstest() {
		return istest;
	}

	public void setIstest(String istest) {
		this.istest = istest;
	}

	public String getRolename() {
		return rolename;
	}

	public void setRolename(String rolename) {
		this.rolename = rolename;
	}

	public String getRolelevel() {
		return rolelevel;
	}

	public void setRolelevel(String rolelevel) {
		this.rolelevel = rolelevel;
	}

	public String getRoleid() {
		return roleid;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}
}
