/*
 * Shows a list of questions whose answers expand and collapse on tap. Each bind sets the question
 * text, renders the answer from HTML, collapses the answer and stores the holder as the tag of the
 * question area. The shared toggleListener reads that tag and flips the answer's visibility and
 * the arrow icon. The expanded state therefore lives only in the views and is reset whenever a row
 * is rebound.
 */
package com.brivivia.sdk.ui.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.entity.FaqInfo;
import com.brivivia.sdk.common.utils.ResourceUtil;

/**
 * 功能：常见问题列表
 */
public class FaqAdapter extends BaseRecyclerAdapter<FaqInfo, FaqAdapter.FaqViewHolder> {

    @Override
    public FaqViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated from the SDK application context, using the layout that
        // getItemLayoutId returns. The parent is passed only for layout params.
        return new FaqViewHolder(LayoutInflater.from(BtgoSdk.getAppContext())
                .inflate(getItemLayoutId(), parent, false));
    }

    // A subclass can supply another row layout with the same views.
    public int getItemLayoutId() {
        return ResourceUtil.LayoutRes.faqItem;
    }

    @Override
    public void onBindViewHolder(FaqViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        FaqInfo itemData = getDataAtIndex(position);

        FaqViewHolder.getQuestionText(holder).setText(itemData.getTitle());
        // The answer's content is parsed by Html.fromHtml, so markup in it is shown as styled
        // text.
        FaqViewHolder.getAnswerText(holder).setText(Html.fromHtml(itemData.getContent()));

        // The tag links the tapped view back to its holder, which lets one listener serve every
        // row.
        FaqViewHolder.getExpandLayout(holder).setTag(holder);
        FaqViewHolder.getExpandLayout(holder).setOnClickListener(toggleListener);

        // 默认折叠
        FaqViewHolder.getAnswerLayout(holder).setVisibility(View.GONE);
        // Rebinding always collapses the answer, so a recycled row never opens already expanded.
        FaqViewHolder.getArrowIcon(holder).setImageResource(ResourceUtil.DrawableRes.arrowCollapsed);
    }

    /**
     * Reads the current state from the answer's visibility. If the answer is visible, it becomes
     * GONE with the collapsed arrow; in any other state it becomes VISIBLE with the expanded
     * arrow.
     */
    public View.OnClickListener toggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            FaqViewHolder holder = (FaqViewHolder) v.getTag();
            if (FaqViewHolder.getAnswerLayout(holder).getVisibility() == View.VISIBLE) {
                FaqViewHolder.getAnswerLayout(holder).setVisibility(View.GONE);
                FaqViewHolder.getArrowIcon(holder).setImageResource(ResourceUtil.DrawableRes.arrowCollapsed);
            } else {
                FaqViewHolder.getAnswerLayout(holder).setVisibility(View.VISIBLE);
                FaqViewHolder.getArrowIcon(holder).setImageResource(ResourceUtil.DrawableRes.arrowExpanded);
            }

        }
    };

    public static class FaqViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout expandLayout;
        public TextView questionText;
        public ImageView arrowIcon;

        public RelativeLayout answerLayout;
        public TextView answerText;

        public FaqViewHolder(@NonNull View itemView) {
            super(itemView);
            expandLayout = itemView.findViewById(ResourceUtil.IdRes.questionLayout);
            questionText = itemView.findViewById(ResourceUtil.IdRes.questionText);
            arrowIcon = itemView.findViewById(ResourceUtil.IdRes.arrowIcon);

            answerLayout = itemView.findViewById(ResourceUtil.IdRes.answerLayout);
            answerText = itemView.findViewById(ResourceUtil.IdRes.answerText);
        }

        public static RelativeLayout getAnswerLayout(FaqViewHolder holder) {
            return holder.answerLayout;
        }

        public static ImageView getArrowIcon(FaqViewHolder holder) {
            return holder.arrowIcon;
        }

        public static TextView getQuestionText(FaqViewHolder holder) {
            return holder.questionText;
        }

        public static TextView getAnswerText(FaqViewHolder holder) {
            return holder.answerText;
        }

        public static LinearLayout getExpandLayout(FaqViewHolder holder) {
            return holder.expandLayout;
        }
    }
}
