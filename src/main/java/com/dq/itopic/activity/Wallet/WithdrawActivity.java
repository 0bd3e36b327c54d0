/*
 * Screen for withdrawing the wallet balance to WeChat. The withdraw button requires WeChat to be
 * installed and the balance to reach the minimum. It then withdraws at once if the account is
 * already bound, or first sends a WeChat login request. That login result arrives as a
 * WechatBindEvent on the main thread, and a success code starts WithdrawViewModel.withdrawToWechat
 * with the auth code.
 */
package com.dq.itopic.activity.Wallet;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalrira.snail.R;
import com.zalrira.snail.base.BaseActivity;
import com.zalrira.snail.databinding.WithdrawActivityBinding;
import com.zalrira.snail.event.WechatBindEvent;
import com.zalrira.snail.util.WechatUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WithdrawActivity extends BaseActivity {

    WithdrawViewModel viewModel = null;
    WithdrawActivityBinding binding = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_withdraw);
        viewModel = new WithdrawViewModel(this);
        binding.setViewModel(viewModel);
        binding.setActivity(this);
        // Registered before any click can send a login request, so the bind result event is not
        // missed. onDestroy undoes this registration.
        EventBus.getDefault().register(this);
    }

    public void onTransactionListBtnClicked(View view) {
        Intent intent = new Intent(this, TransactionListActivity.class);
        startActivity(intent);
    }

    public void onWithdrawBtnClicked(View view) {
        final IWXAPI wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        if (wxapi.isWXAppInstalled()) {
            // While no balance has loaded, this check is false and isWechatBound is false too, so
            // the click goes down the login path.
            if (viewModel.isBelowMinimum()) {
                Toast.makeText(this, "提现金额不能小于1元!", Toast.LENGTH_SHORT).show();
            } else {
                if (viewModel.isWechatBound()) {
                    viewModel.withdraw();
                } else {
                    // bind WeChat first; the withdrawal continues in onBindResultEvent
                    showLoading(true, "正在绑定微信...");
                    WechatUtil.sendLoginRequest(this);
                }
            }
        } else {
            Toast.makeText(this, "请安装微信，只支持微信提现", Toast.LENGTH_SHORT).show();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindResultEvent(WechatBindEvent event) {
        hideLoading();
        // errCode 0 counts as success and starts the bind-then-withdraw chain. Any other code only
        // shows a failure toast.
        if (event.getErrCode() == 0) {
            viewModel.withdrawToWechat(event.getCode());
        } else {
            Toast.makeText(this, "微信绑定失败!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
