/*
 * Shows one transaction. The bean that TransactionListActivity passes under the "transaction_bean"
 * extra is read from the launching intent and handed to a TransactionDetailPresenter. The layout
 * binds to that presenter and to the activity itself.
 */
package com.dq.itopic.activity.Wallet;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dq.itopic.activity.Wallet.model.TransactionBean;
import com.dq.itopic.activity.Wallet.presenter.TransactionDetailPresenter;
import com.zalrira.snail.R;
import com.zalrira.snail.base.BaseActivity;
import com.zalrira.snail.databinding.ActivityTransactionDetailBinding;

public class TransactionDetailActivity extends BaseActivity {

    private ActivityTransactionDetailBinding binding = null;
    private TransactionDetailPresenter viewModel = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Stays null if there is no intent or the extra is absent, and the presenter then receives
        // null.
        TransactionBean transactionBean = null;
        if (intent != null) {
            transactionBean = (TransactionBean) intent.getSerializableExtra("transaction_bean");
        }
        viewModel = new TransactionDetailPresenter(this, transactionBean);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_transaction_detail);
        binding.setActivity(this);
        binding.setViewModel(viewModel);
    }
}
