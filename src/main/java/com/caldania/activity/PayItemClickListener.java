/*
 * Maps a tapped row to its PayItem by position in the activity's payItems, then submits the order
 * with that item's pay type and bank.
 */
package com.caldania.activity;

import android.view.View;
import android.widget.AdapterView;

import com.caldania.model.PayItem;

/**
 * A tap on a pay type places the order for it. The item comes from the activity's own list,
 * since PaymentAdapter.getItem answers null.
 */
class PayItemClickListener implements AdapterView.OnItemClickListener {

	final JqPaymentActivity activity;

	PayItemClickListener(JqPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes payItems directly, so that list must keep the adapter's row order.
		PayItem item = (PayItem) activity.payItems.get(position);
		activity.submitOrder(item.getPayType(), item.getBank());
	}
}
