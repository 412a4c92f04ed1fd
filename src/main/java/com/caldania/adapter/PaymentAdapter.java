/*
 * Grid adapter that shows one icon per pay item. getView inflates the jq_payitem layout only when
 * no recycled view is given. It caches the row's ImageView in a ViewHolder kept as the view tag,
 * then sets a background drawable by pay type. alipaywap, wechat, deposit and credit each have
 * their own icon, and every other type gets jq_platform. The list is kept as passed in, and
 * getItem and getItemId return fixed placeholders.
 */
package com.caldania.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.caldania.config.ResourceHelper;
import com.caldania.model.PayItem;

import java.util.List;

public class PaymentAdapter extends BaseAdapter {
    private Context context;
    private List items;

    public PaymentAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // The list must not be null. JqPaymentActivity always passes a list it has already
        // created.
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with no parent, so the row's own root layout params are not applied from a
            // parent.
            convertView = LayoutInflater.from(context).inflate(ResourceHelper.getResourceId(context, "jq_payitem", "layout"), null);
            holder = new ViewHolder(this);
            holder.imageView = (ImageView) convertView.findViewById(ResourceHelper.getResourceId(context, "jqpayimage", "id"));
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder, so the ImageView lookup is skipped.
            holder = (ViewHolder) convertView.getTag();
        }
        PayItem payItem = (PayItem) items.get(position);
        // getPayType() must not be null, because equals is called on it. Matching is exact and
        // case-sensitive.
        if (payItem.getPayType().equals("alipaywap")) {
            holder.imageView.setBackgroundResource(ResourceHelper.getResourceId(context, "jq_alipay", "drawable"));
        } else if (payItem.getPayType().equals("wechat")) {
            holder.imageView.setBackgroundResource(ResourceHelper.getResourceId(context, "jq_wechat", "drawable"));
        } else if (payItem.getPayType().equals("deposit")) {
            holder.imageView.setBackgroundResource(ResourceHelper.getResourceId(context, "jq_deposit", "drawable"));
        } else if (payItem.getPayType().equals("credit")) {
            holder.imageView.setBackgroundResource(ResourceHelper.getResourceId(context, "jq_credit", "drawable"));
        } else {
            holder.imageView.setBackgroundResource(ResourceHelper.getResourceId(context, "jq_platform", "drawable"));
        }
        return convertView;
    }
}
