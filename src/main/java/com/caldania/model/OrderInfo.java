/*
 * Immutable bundle that PaySdk.loadPayTypes builds from the pay-types answer and delivers to the
 * payment screen through PAY_TYPES.
 */
package com.caldania.model;

import java.util.List;

/**
 * The billing server's answer for an order: its pay types, the rate of game money to the amount
 * and the platform's name.
 */
public class OrderInfo {
	private final List<PayItem> payItems;
	private final int rate;
	private final String platform;

	public OrderInfo(List<PayItem> payItems, int rate, String platform) {
		this.payItems = payItems;
		this.rate = rate;
		this.platform = platform;
	}

	/**
	 * Returns the list itself, not a copy, so changes made by the caller show here too.
	 */
	public List<PayItem> getPayItems() {
		return payItems;
	}

	public int getRate() {
		return rate;
	}

	public String getPlatform() {
		return platform;
	}
}
