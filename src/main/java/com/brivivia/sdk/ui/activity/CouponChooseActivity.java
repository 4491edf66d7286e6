/*
 * Lists the user's coupons in a paged remote list and returns the chosen one, or none, to the
 * caller. initPresenter builds the loader with the user name, an encrypted token and the order
 * amount from the Intent. createAdapter marks the coupon id passed in as checked, and createConfig
 * turns load-more off and supplies a custom empty view. A tap on an item and the right title
 * button both end in finishWithCoupon, which reports RESULT_OK with the coupon extra set to the
 * choice or to null.
 */
package com.brivivia.sdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.framework.utils.RSAUtil;
import com.brivivia.sdk.common.base.list.BaseSideListActivity;
import com.brivivia.sdk.common.base.list.PageListManager;
import com.brivivia.sdk.common.base.list.hepler.DefaultListConfig;
import com.brivivia.sdk.common.base.list.hepler.RemoteListLoader;
import com.brivivia.sdk.common.entity.CouponInfo;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.ui.adapter.CouponAdapter;

import java.lang.ref.SoftReference;

/**
 * 代金券 选择界面
 */
public class CouponChooseActivity extends BaseSideListActivity<RemoteListLoader<CouponInfo>, CouponInfo>
        implements CouponAdapter.CouponItemListener {

    /**
     * These accessors let the static nested config hand the base class's recycler view and list
     * callback to DefaultListConfig.
     */
    public static RecyclerView getRecyclerView(CouponChooseActivity activity) {
        return activity.recyclerView;
    }

    public static PageListManager.ListCallback getListCallback(CouponChooseActivity activity) {
        return activity.listener;
    }

    public final void initToolbar() {
        this.setVersionVisible(false);

        setTitleText("\u4ee3\u91d1\u5238");
        bindClickWithText(ResourceUtil.IdRes.btn_title_right, "\u6682\u4e0d\u4f7f\u7528", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declining a coupon still returns RESULT_OK, just with a null coupon extra.
                finishWithCoupon(null);
            }
        });
    }

    @Override
    public int getLayoutResId2() {
        return ResourceUtil.LayoutRes.activity_coupon_choose;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化工具栏
        this.initToolbar();
    }

    @Override
    public BaseRecyclerAdapter<CouponInfo, ?> createAdapter() {
        // 构造适配器，并设置列表项点击事件
        CouponAdapter couponAdapter = new CouponAdapter();
        couponAdapter.setCouponItemListener(this);
        // 设置选中的代金券编号
        Intent intent = this.getIntent();
        // A missing extra gives null, which is passed on to the adapter unchanged.
        String checkCouponId = intent.getStringExtra("couponid");
        couponAdapter.setCheckedCouponId(checkCouponId);
        return couponAdapter;
    }

    @Override
    public RemoteListLoader<CouponInfo> initPresenter() {
        // 从Intent中接收参数
        Intent intent = this.getIntent();
        // Defaults to 0.0 when the caller sends no amount.
        double orderMoney = intent.getDoubleExtra("money", 0.0);
        // 构造列表分页加载器，并设置分页参数值
        RemoteListLoader listLoader = new RemoteListLoader<>(this,
                CouponInfo.class, 302, true);
        listLoader.putParam("username", UserManager.getUserName());
        // The token is RSA-encrypted before being sent as a request parameter.
        listLoader.putParam("token", RSAUtil.getRASEncrypt(UserManager.getUserToken()));
        listLoader.putParam("money", orderMoney);
        return listLoader;
    }

    @Override
    public PageListManager.ListBuilder createConfig() {
        // 列表为空时，显示自定义的空布局
        return new CouponEmptyAdapter(this);
    }

    @Override
    public void onItemClicked(int position, CouponInfo couponInfo) {
        this.finishWithCoupon(couponInfo);
    }

    @Override
    public void finishWithCoupon(CouponInfo couponInfo) {
        // 返回选择的代金券信息
        Intent intent = new Intent();
        // A null coupon is allowed here and means no coupon is used.
        intent.putExtra("couponinfo", couponInfo);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public static class CouponEmptyAdapter extends DefaultListConfig<CouponInfo> {
        /**
         * Held softly so this config does not keep the activity alive; once cleared, the base
         * empty view is used instead.
         */
        public final SoftReference<CouponChooseActivity> activityRef;

        public CouponEmptyAdapter(CouponChooseActivity activity) {
            super(CouponChooseActivity.getRecyclerView(activity),
                    CouponChooseActivity.getListCallback(activity));
            // With load-more off, only the first page is loaded.
            setLoadMoreEnabled(false);
            this.activityRef = new SoftReference<>(activity);
        }

        @Override
        public View createEmptyView() {
            CouponChooseActivity activity = activityRef.get();
            if(activity == null) {
                return super.createEmptyView();
            }
            // Inflated without a parent, so the list container decides how the empty view is laid
            // out.
            return LayoutInflater.from(activity).inflate(
                    ResourceUtil.LayoutRes.view_coupon_empty, null);
        }
    }
}
