/*
 * Backs the transaction detail screen with bindable text fields. The constructor shows the
 * transaction it is given at once, then requests its full detail by transaction number. The reply
 * is checked off the main thread and handed back on it to bindTransaction, which overwrites the
 * same fields. Failures show only as a toast.
 */
package com.dq.itopic.activity.Wallet.presenter;

import android.databinding.ObservableField;
import android.widget.Toast;

import com.baoyz.treasure.Treasure;
import com.dq.itopic.activity.Wallet.TransactionDetailActivity;
import com.dq.itopic.activity.Wallet.model.TransactionBean;
import com.dq.itopic.tools.StringUtils;
import com.zalrira.snail.AppApplication;
import com.zalrira.snail.SnailPreferences;
import com.zalrira.snail.base.ApiException;
import com.zalrira.snail.base.InjectableObservable;
import com.zalrira.snail.util.NumberUtil;
import com.zalrira.snail.util.RetryWithDelay;

import java.util.Locale;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TransactionDetailPresenter extends InjectableObservable {
    /**
     * Holds whatever was bound last; loadDetail reads its number, so it must be non-null when the
     * constructor calls loadDetail.
     */
    private TransactionBean transaction = null;
    private TransactionDetailActivity activity = null;

    public ObservableField<String> label = new ObservableField<>();
    public ObservableField<String> date = new ObservableField<>();
    public ObservableField<String> amount = new ObservableField<>();
    public ObservableField<String> number = new ObservableField<>();
    public ObservableField<String> paymentFee = new ObservableField<>();
    public ObservableField<String> systemFee = new ObservableField<>();
    public ObservableField<String> remark = new ObservableField<>();

    /**
     * Binding has to come before loading, because loadDetail takes the transaction number from the
     * bound bean; a null bean here fails on that call.
     */
    public TransactionDetailPresenter(TransactionDetailActivity act, TransactionBean transactionBean) {
        activity = act;
        bindTransaction(transactionBean);

        loadDetail();
    }

    private void loadDetail() {
        SnailPreferences account = Treasure.get(activity, SnailPreferences.class);
        String token = account.getToken();

        // retryWhen sits above the flatMap, so it retries only errors from the request itself; the
        // ApiException for a non-zero status is raised after it and goes straight to the error
        // handler.
        apiService.getTransactionDetail(
                transaction.getTransactionNumber(),
                token)
                .subscribeOn(Schedulers.io())
                //检查错误，错误自动重试
                .retryWhen(new RetryWithDelay.RetryFunc())
                .flatMap(r -> {
                    // Status 0 is the only success case, and its data replaces the bound
                    // transaction.
                    if (r.getStatus() == 0)
                        return Observable.just(r.getData());
                    else
                        return Observable.error(new ApiException(r));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> refresh(result),
                        throwable -> {
                            Toast.makeText(AppApplication.getContext(), throwable.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                            throwable.printStackTrace();
                        });
    }

    void refresh(TransactionBean data) {
        bindTransaction(data);
    }


    /**
     * A null argument clears the stored bean but leaves every field showing its previous text.
     */
    public void bindTransaction(TransactionBean t) {
        transaction = t;

        if (null != transaction) {
            label.set(StringUtils.nullToEmpty(transaction.getTransactionLabel()));
            date.set(StringUtils.nullToEmpty(transaction.getDtCreated()));
            amount.set(StringUtils.nullToEmpty(NumberUtil.formatFloat(transaction.getPrice())));
            number.set(transaction.getTransactionNumber());
            // Fees print with two decimals, so 1.5 becomes 1.50, while the amount goes through
            // NumberUtil.formatFloat instead.
            paymentFee.set(StringUtils.nullToEmpty(String.format(Locale.CHINA, "%.2f", transaction.getPaymentFee())));
            systemFee.set(String.format(Locale.CHINA, "%.2f", transaction.getSystemFee()));
        }
    }
}
