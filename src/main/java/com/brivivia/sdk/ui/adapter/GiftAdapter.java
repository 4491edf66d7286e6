/*
 * Lists gift packs with their code and validity, each row offering a button that copies the code.
 * onBindViewHolder resets the button, fills the texts and attaches a new click listener that
 * captures that row's GiftInfo. A recycled row therefore copies the code of the gift it now shows.
 */
package com.brivivia.sdk.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.entity.GiftInfo;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.ui.widget.button.AlphaButton;

/**
 * 功能：礼包列表适配器
 */
public class GiftAdapter extends BaseRecyclerAdapter<GiftInfo, GiftAdapter.GiftViewHolder> {

    @NonNull
    @Override
    public GiftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GiftViewHolder(LayoutInflater.from(BtgoSdk.getAppContext())
                .inflate(ResourceUtil.LayoutRes.giftItem, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GiftViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final GiftInfo gift = getDataAtIndex(position);
        // Null data returns before any view is touched, so the recycled row keeps its previous
        // content and listener.
        if (gift == null) {
            return;
        }

        // The button is re-enabled and reselected and gets its label on every bind, because
        // holders are reused between rows.
        GiftViewHolder.getCopyButton(holder).setEnabled(true);
        GiftViewHolder.getCopyButton(holder).setSelected(true);
        GiftViewHolder.getCopyButton(holder).setText("复制");

        GiftViewHolder.getTitleText(holder).setText(gift.getTitle());
        // Despite its name, nameText holds the gift code.
        GiftViewHolder.getNameText(holder).setText(gift.getCode()); // 设置礼包码
        // codeText gets the validity line. An empty or null valid time shows the long-term text
        // instead.
        GiftViewHolder.getCodeText(holder).setText("有效期：" + (TextUtils.isEmpty(gift.getValidTime()) ?
                "长期有效" : gift.getValidTime()));

        //复制
        GiftViewHolder.getCopyButton(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies through SdkUtil, then confirms with a toast.
                SdkUtil.copyToClipboard(gift.getCode());
                ToastUtil.showToast("已复制");
            }
        });
    }

    public static class GiftViewHolder extends RecyclerView.ViewHolder {
        // 复制按钮
        public AlphaButton copyButton;
        // 礼包名称
        public TextView titleText;
        // 礼包码
        public TextView nameText;
        // 礼包有效期
        public TextView codeText;

        public GiftViewHolder(@NonNull View itemView) {
            super(itemView);
            // The texts go by field: nameText is bound to the giftCode id and codeText to the
            // timeText id.
            copyButton = itemView.findViewById(ResourceUtil.IdRes.copyButton);
            titleText = (TextView) itemView.findViewById(ResourceUtil.IdRes.giftTitle);
            nameText = (TextView) itemView.findViewById(ResourceUtil.IdRes.giftCode);
            codeText = (TextView) itemView.findViewById(ResourceUtil.IdRes.timeText);
        }

        public static AlphaButton getCopyButton(GiftViewHolder holder) {
            return holder.copyButton;
        }

        public static TextView getTitleText(GiftViewHolder holder) {
            return holder.titleText;
        }

        public static TextView getNameText(GiftViewHolder holder) {
            return holder.nameText;
        }

        public static TextView getCodeText(GiftViewHolder holder) {
            return holder.codeText;
        }
    }
}
