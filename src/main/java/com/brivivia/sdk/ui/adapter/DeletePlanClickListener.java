/*
 * Handles the delete entry of a plan's popup menu: it closes the adapter's shared popup, then
 * opens a centered confirmation dialog whose left button cancels and whose right button performs
 * the deletion.
 */
package com.brivivia.sdk.ui.adapter;

import android.view.Gravity;
import android.view.View;

import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.ui.dialog.HtmlMessageDialog;
import com.evtarix.emuclicklib.bean.Plan;

public class DeletePlanClickListener implements View.OnClickListener {

    public final PlanListAdapter adapter;
    public final Plan plan;

    public DeletePlanClickListener(PlanListAdapter adapter, Plan plan) {
        this.adapter = adapter;
        this.plan = plan;
    }

    @Override
    public void onClick(View v) {
        if (adapter.popupWindow != null) {
            adapter.popupWindow.dismiss();   // 如果弹窗已经存在，就直接隐藏
        }

        // Both button listeners receive this object so they can reach the plan and the adapter.
        HtmlMessageDialog dialog = new HtmlMessageDialog(JumpHelper.getCurrentActivity(), "您确定删除当前方案吗？");
        dialog.setGravity(Gravity.CENTER);
        dialog.setLeftButton("取消", new CancelClickListener(this, dialog));
        dialog.setRightButton("确认", new ConfirmDeleteClickListener(this, dialog));
        dialog.show();
    }
}
