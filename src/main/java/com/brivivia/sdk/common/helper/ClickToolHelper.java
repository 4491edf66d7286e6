/*
 * Bridges click-tool broadcasts to UI and analytics. registerActions contributes the action
 * strings to listen for, and handleBroadcast matches an incoming intent against those same
 * strings. Depending on the action, it records an event, opens a plan or point editing dialog,
 * leaves the running plan, or shows or dismisses the slide-unlock dialog. The editing and exit
 * branches read the running plan from ClickToolAPI and build dialogs on the activity returned by
 * JumpHelper, so they expect a running plan and a foreground activity.
 */
package com.brivivia.sdk.common.helper;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.common.statistic.thinking.event.ToolboxEvents;
import com.brivivia.sdk.ui.dialog.MessageDialog;
import com.brivivia.sdk.ui.dialog.PlanEditDialog;
import com.brivivia.sdk.ui.dialog.PointEditDialog;
import com.brivivia.sdk.ui.dialog.SlideUnlockDialog;
import com.evtarix.emuclicklib.api.ClickToolAPI;
import com.evtarix.emuclicklib.bean.Plan;
import com.evtarix.emuclicklib.bean.Point;

import java.util.ArrayList;

public class ClickToolHelper {
    /**
     * Each string appended here must equal one compared in handleBroadcast; an action listed here
     * with no matching branch is only logged.
     */
    public static void registerActions(ArrayList<String> actionList) {
        actionList.add("ACTION_DO_PLAY_CLICKER");
        actionList.add("ACTION_DO_PLAY_RECORDER");
        actionList.add("ACTION_OPEN_DIALOG_EDIT_PLAN");
        actionList.add("ACTION_OPEN_DIALOG_EXIT_PLAN");
        actionList.add("ACTION_OPEN_DIALOG_EDIT_POINT");
        actionList.add("ACTION_OPEN_DIALOG_PREVENT_TOUCH");
        actionList.add("ACTION_PLAN_FULLY_FINISH");
    }

    public static void handleBroadcast(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        LogUtil.d("ClickToolExecutor", "handleBroadcast action=" + intent.getAction());

        // For the two play actions only the analytics event is recorded, with null passed for both
        // of its arguments.
        if (TextUtils.equals("ACTION_DO_PLAY_CLICKER", intent.getAction())) { // 执行点击方案
            // 点击器执行方案
            ToolboxEvents.onClickerRunPlan(null, null);
        } else if (TextUtils.equals("ACTION_DO_PLAY_RECORDER", intent.getAction())) { // 执行录制方案
            // 录制器执行方案
            ToolboxEvents.onClickerRunRecord(null, null);
        } else if (TextUtils.equals("ACTION_OPEN_DIALOG_EDIT_PLAN", intent.getAction())) { // 方案信息编辑
            PlanEditDialog planEditDialog = new PlanEditDialog(JumpHelper.getCurrentActivity(), ClickToolAPI.getCurrentRunningPlan());
            planEditDialog.show();
        } else if (TextUtils.equals("ACTION_OPEN_DIALOG_EXIT_PLAN", intent.getAction())) { // 退出方案
            // Without a running plan there is nothing to exit, and the getPlanId call below would
            // have no plan to read.
            if (ClickToolAPI.getCurrentRunningPlan() == null) {
                return;
            }

            String planId = ClickToolAPI.getCurrentRunningPlan().getPlanId();
            Plan cachePlan = null;
            if (!TextUtils.isEmpty(planId)) {
                cachePlan = ClickToolAPI.getPlanInCache(planId);
            }

            // The dialog is shown when the plan has no cached copy or when the sender flags
            // modified points. An empty plan id skips the lookup and so counts as no cached copy.
            // For example, a cached plan with POINT_HAD_MODIFY_POINT=true still prompts, while a
            // cached plan without the extra exits at once.
            boolean isModifiedPoint = intent.getBooleanExtra("POINT_HAD_MODIFY_POINT", false);
            if (cachePlan == null || isModifiedPoint) {
                MessageDialog dialog = buildExitDialog();
                dialog.show();
            } else {
                ClickToolAPI.exitPlan();
                JumpHelper.openMultipleClick();
            }
        } else if (TextUtils.equals("ACTION_OPEN_DIALOG_EDIT_POINT", intent.getAction())) { // 点编辑
            // POINT_INDEX defaults to 0 when absent; this branch requires a running plan whose
            // point list holds that index, and the element is cast to Point.
            int pointIndex = intent.getIntExtra("POINT_INDEX", 0);
            PointEditDialog pointEditDialog = new PointEditDialog(JumpHelper.getCurrentActivity(),
                    (Point) ClickToolAPI.getCurrentRunningPlan().getPlanDetail().getPointList().get(pointIndex), pointIndex);
            pointEditDialog.show();
        } else if (TextUtils.equals("ACTION_OPEN_DIALOG_PREVENT_TOUCH", intent.getAction())) { // 解锁弹框
            SlideUnlockDialog.showDialog();
        } else if (TextUtils.equals("ACTION_PLAN_FULLY_FINISH", intent.getAction())) {
            SlideUnlockDialog.dismissCurrent();
        }
    }

    /**
     * Both buttons dismiss, exit the plan and reopen the multiple-click screen; the save button
     * also saves the running plan first, reading it before exitPlan runs.
     */
    public static MessageDialog buildExitDialog() {
        MessageDialog dialog = new MessageDialog(JumpHelper.getCurrentActivity(), "方案内容未保存，确定返回吗？");
        dialog.setTitle("");
        dialog.setNegativeButton("退出", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ClickToolAPI.exitPlan();
                JumpHelper.openMultipleClick();
            }
        });
        dialog.setPositiveButton("保存并退出", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ClickToolAPI.savePlan(ClickToolAPI.getCurrentRunningPlan());
                ClickToolAPI.exitPlan();
                JumpHelper.openMultipleClick();
            }
        });
        return dialog;
    }
}
