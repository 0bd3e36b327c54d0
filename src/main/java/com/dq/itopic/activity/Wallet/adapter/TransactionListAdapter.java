/*
 * Binds each TransactionBean to one row of the item_transaction_list layout, filling in the
 * creation date, the signed amount and the type label; the base adapter calls convert once per row
 * it shows.
 */
package com.dq.itopic.activity.Wallet.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dq.itopic.activity.Wallet.model.TransactionBean;
import com.zalrira.snail.R;

import java.util.List;

public class TransactionListAdapter extends BaseQuickAdapter<TransactionBean, BaseViewHolder> {

    public TransactionListAdapter(List<TransactionBean> list) {
        super(R.layout.item_transaction_list, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, TransactionBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, TransactionBean item) {
        holder.setText(R.id.date_tv_id, item.getDtCreated());
        // The + flag always prints a sign and two decimals in the default locale, so a price of
        // 12.5 shows as +12.50 and -3 shows as -3.00.
        holder.setText(R.id.amount_tv_id, String.format("%+.2f", item.getPrice()));
        holder.setText(R.id.name_tv_id, item.getTransactionLabel());
    }
}
