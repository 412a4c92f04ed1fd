/*
 * Immutable pair built from one element of the pay-types array. The bank is "" when the element
 * has none, because it is read with optString.
 */
package com.caldania.model;

/**
 * One pay type of the billing server's list: its type ("alipaywap", "wechat", ...) and bank.
 */
public class PayItem {
	private final String payType;
	private final String bank;

	public PayItem(String payType, String bank) {
		this.payType = payType;
		this.bank = bank;
	}

	public String getPayType() {
		return payType;
	}

	public String getBank() {
		return bank;
	}
}
