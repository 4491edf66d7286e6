/*
 * Carries out a confirmed plan deletion: it closes the dialog and stops the plan if it is the one
 * currently running. It then removes the plan through ClickToolAPI and from the list adapter held
 * by the outer DeletePlanClickListener, and shows a success toast.
 */
package com.brivivia.sdk.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.ui.dialog.HtmlMessageDialog;
import com.evtarix.emuclicklib.api.ClickToolAPI;

public class ConfirmDeleteClickListener implements View.OnClickListener{

    public final DeletePlanClickListener outer;

    public final HtmlMessageDialog dialog;

    public ConfirmDeleteClickListener(DeletePlanClickListener deletePlanClickListener, HtmlMessageDialog dialog) {
        outer = deletePlanClickListener;
        this.dialog = dialog;

    }

    @Override
    public void onClick(View v) {
        if (dialog == null) {
            return;
        }
        dialog.dismiss();

        // The dialog is closed even when there is no plan to delete.
        if (outer.plan == null) {
            return;
        }

        // Any exception from these calls is printed and swallowed, so the success toast is skipped
        // when a step fails.
        try {
            //如果选择删除当前正在运行的方案，先退出方案
            if (ClickToolAPI.getCurrentRunningPlan() != null && TextUtils.equals(outer.plan.getPlanId(), ClickToolAPI.getCurrentRunningPlan().getPlanId())) {
                LogUtil.d("smartclick", "连点器，删除方案时，如果有方案在运行，先退出方案");
                ClickToolAPI.exitPlan();
            }
            ClickToolAPI.deletePlan(outer.plan);
            outer.adapter.deleteData(outer.plan);
            outer.adapter.notifyDataSetChanged();
            ToastUtil.showToast("删除方案成功");
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
