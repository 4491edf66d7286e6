/*
 * Shows the saved clicker plans as a list; each row has the plan name, a clicker or timer label, a
 * start button and a more icon. The more icon opens one shared popup menu with detail and delete
 * entries. That popup view is inflated once in the constructor, its listeners are rebound to the
 * chosen plan each time it opens, and popupWindow is non-null only while it is shown. Detail opens
 * PlanEditDialog, delete goes through DeletePlanClickListener, and start launches the plan,
 * finishes the current activity and closes the personal center dialog.
 */
package com.brivivia.sdk.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.framework.helper.ActivityHolder;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtils;
import com.brivivia.sdk.ui.dialog.PersonalCenterDialog;
import com.brivivia.sdk.ui.dialog.PlanEditDialog;
import com.evtarix.emuclicklib.api.ClickToolAPI;
import com.evtarix.emuclicklib.bean.Plan;

public class PlanListAdapter extends BaseRecyclerAdapter<Plan, PlanListAdapter.PlanViewHolder> {

    /**
     * Menu entries inside popupView; showPopupMenu replaces their click listeners each time it
     * opens the menu.
     */
    public TextView deleteText;
    public TextView detailText;


    public View popupView;
    /**
     * Set while the menu is shown and cleared by its dismiss listener, so other code can test it
     * to learn whether the menu is open.
     */
    public PopupWindow popupWindow = null;


    /**
     * The popup content is inflated once without a parent, so every row shares the same menu
     * views.
     */
    public PlanListAdapter() {
        popupView = LayoutInflater.from(BtgoSdk.getAppContext()).inflate(ResourceUtil.LayoutRes.planMenuPopup, null);
        detailText = popupView.findViewById(ResourceUtil.IdRes.planMenuDetail);
        deleteText = popupView.findViewById(ResourceUtil.IdRes.planMenuDelete);
    }

    @Override
    public PlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new PlanViewHolder(LayoutInflater.from(BtgoSdk.getAppContext()).inflate(ResourceUtil.LayoutRes.planListItem, parent, false));
    }

    @Override
    public void onBindViewHolder(PlanViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final Plan plan = getDataAtIndex(position);
        if (plan != null) {
            PlanViewHolder.getNameText(holder).setText(plan.getPlanName());
            // Any type other than PLAN_TYPE_CLICKER is shown with the timer label.
            if (plan.getPlanType() == Plan.PLAN_TYPE_CLICKER){
                PlanViewHolder.getClickerLabel(holder).setVisibility(View.VISIBLE);
                PlanViewHolder.getTimerLabel(holder).setVisibility(View.GONE);

            }else {

                PlanViewHolder.getClickerLabel(holder).setVisibility(View.GONE);
                PlanViewHolder.getTimerLabel(holder).setVisibility(View.VISIBLE);
            }

            PlanViewHolder.getMoreIcon(holder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopupMenu(v,position,plan);
                }
            });
            PlanViewHolder.getMoreButton(holder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only one plan runs at a time: a tap while any plan is running does nothing.
                    if (ClickToolAPI.isPlanRunning()) {
                        return; // 已有方案在运行，不执行额外操作
                    }
                    ClickToolAPI.startPlan(plan);

                    // If finishing the current activity throws, the error is printed and the
                    // personal center dialog is still dismissed.
                    try {
                        ActivityHolder.getInstance().getCurrentActivity().finish();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    dismissConfirmDialog();
                }
            });


        }

    }

    /**
     * Closes the PersonalCenterDialog singleton only if it exists and is showing.
     */
    public final void dismissConfirmDialog() {
        PersonalCenterDialog dlg = PersonalCenterDialog.getInstance();
        if (dlg != null && dlg.isShowing()) {
            dlg.dismiss();
        }
    }



    /**
     * Works as a toggle: a tap while the menu is open only closes it, and the dismiss listener
     * then clears popupWindow so the next tap opens it again.
     */
    public final void showPopupMenu(View anchorView,int position,Plan plan) {
        if (popupWindow != null) {
            popupWindow.dismiss();   // 如果弹窗已经存在，就直接隐藏
            return;
        }


        detailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();   // 如果弹窗已经存在，就直接隐藏
                }
                PlanEditDialog planEditDialog = new PlanEditDialog(JumpHelper.getCurrentActivity(),plan);
                planEditDialog.show();

            }
        });

        // Rebinding here rather than in the constructor ties both entries to the plan of the row
        // that was tapped.
        deleteText.setOnClickListener(new DeletePlanClickListener(this, plan));

        // Height is fixed at 72 dp and width wraps the content; the final true makes the window
        // focusable.
        popupWindow = new PopupWindow(
                popupView,
                WindowManager.LayoutParams.WRAP_CONTENT,
                SdkUtils.dpToPx(72.0f), // 设置弹窗高度
                true  // 可获取焦点
        );

        if(Build.VERSION.SDK_INT==Build.VERSION_CODES.LOLLIPOP
                ||Build.VERSION.SDK_INT==Build. VERSION_CODES.LOLLIPOP_MR1){
            popupWindow.setTouchable(true);
            int colorValue = Color.parseColor("#00000000"); //透明色
            PaintDrawable paintDrawable = new PaintDrawable(colorValue); //仅在 5.0、5.1 上设置透明背景
            popupWindow.setBackgroundDrawable(paintDrawable);
        }

        // Without this reset, showPopupMenu would keep dismissing an already closed window and
        // never open the menu again.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow = null;   // 弹窗关闭时重置变量
            }
        });
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);

        // Places the menu 80 dp left of and 45 dp above the anchor's bottom-left corner.
        popupWindow.showAsDropDown(anchorView, -SdkUtils.dpToPx(80.0f) , -SdkUtils.dpToPx(45.0f)); // 调整弹窗位置

    }

    /**
     * Caches the row views once per inflated item; onBindViewHolder reaches them through the
     * static getters.
     */
    public static class PlanViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView clickerLabel;
        public TextView timerLabel;
        public TextView moreButton;
        public ImageView moreIcon;

        public PlanViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(ResourceUtil.IdRes.planName);
            clickerLabel = itemView.findViewById(ResourceUtil.IdRes.planClickerLabel);
            timerLabel = itemView.findViewById(ResourceUtil.IdRes.planTimerLabel);
            moreButton = itemView.findViewById(ResourceUtil.IdRes.planMoreButton);
            moreIcon = itemView.findViewById(ResourceUtil.IdRes.planMoreIcon);
        }

        public static TextView getNameText(PlanViewHolder holder) {
            return holder.nameText;
        }

        public static TextView getClickerLabel(PlanViewHolder holder) {
            return holder.clickerLabel;
        }

        public static TextView getTimerLabel(PlanViewHolder holder) {
            return holder.timerLabel;
        }

        public static ImageView getMoreIcon(PlanViewHolder holder) {
            return holder.moreIcon;
        }

        public static TextView getMoreButton(PlanViewHolder holder) {
            return holder.moreButton;
        }
    }
}
