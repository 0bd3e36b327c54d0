/*
 * Binds each CouponBean to an item_coupon_list row showing its validity period, its discount
 * amount and its name. The base adapter calls convert for each row, and convert passes the work to
 * bindItem so that a subclass can override the binding on its own.
 */
package com.dq.itopic.activity.Coupon.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dq.itopic.activity.Coupon.bean.CouponBean;
import com.zalrira.snail.R;
import com.zalrira.snail.util.DateUtil;
import com.zalrira.snail.util.NumberUtil;

import java.util.List;

public class CouponListAdapter extends BaseQuickAdapter<CouponBean, BaseViewHolder> {

    public CouponListAdapter(List<CouponBean> list) {
        super(R.layout.item_coupon_list, list);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, CouponBean voucherBean) {
        bindItem(baseViewHolder, voucherBean);
    }

    protected void bindItem(BaseViewHolder baseViewHolder, CouponBean couponBean) {
        // Both dates go through DateUtil.getDatePrefix and are joined with "至", so the row reads
        // as start 至 end.
        baseViewHolder.setText(R.id.date_tv_id, DateUtil.getDatePrefix(couponBean.getStartTime()) + "至" + DateUtil.getDatePrefix(couponBean.getEndTime()));
        baseViewHolder.setText(R.id.amount_tv_id, NumberUtil.formatWithUnit(couponBean.getPriceFen(), "元"));
        baseViewHolder.setText(R.id.name_tv_id, couponBean.getName());
    }
}
