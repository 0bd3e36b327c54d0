/*
 * Binds each TransactionBean to an item_transaction_list row showing its creation date, its signed
 * price and its label. convert passes the work to bindItem so the binding can be overridden on its
 * own.
 */
package com.dq.itopic.activity.Invite.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dq.itopic.activity.Wallet.model.TransactionBean;
import com.zalrira.snail.R;
import com.zalrira.snail.base.BaseListAdapter;

import java.util.List;

public class InviteUserListAdapter extends BaseListAdapter<TransactionBean, BaseViewHolder> {


    public InviteUserListAdapter(List<TransactionBean> list) {
        super(R.layout.item_transaction_list, list);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, TransactionBean transactionBean) {
        bindItem(baseViewHolder, transactionBean);
    }

    protected void bindItem(BaseViewHolder baseViewHolder, TransactionBean transactionBean) {
        baseViewHolder.setText(R.id.date_tv_id, transactionBean.getDtCreated());
        // %+.2f always prints a sign and two decimals, so 12.5 becomes +12.50 and -3 becomes
        // -3.00.
        baseViewHolder.setText(R.id.amount_tv_id, String.format("%+.2f", transactionBean.getPrice()));
        baseViewHolder.setText(R.id.name_tv_id, transactionBean.getTransactionLabel());
    }
}
