/*
 * Caches a row's ImageView for PaymentAdapter so recycled rows skip findViewById.
 */
package com.caldania.adapter;

import android.widget.ImageView;

class ViewHolder {
    final PaymentAdapter adapter;
    ImageView imageView;

    ViewHolder(PaymentAdapter paymentAdapter) {
        this.adapter = paymentAdapter;
    }
}
