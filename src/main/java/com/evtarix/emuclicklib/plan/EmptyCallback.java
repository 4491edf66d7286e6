package com.evtarix.emuclicklib.plan;


import com.evtarix.emuclicklib.bean.Plan;

import java.util.List;

/** Takes the plans loaded from the disk cache as PlanManager's list. */
public final class EmptyCallback implements PlanManager.Callback2 {
    @Override
    public void onLoaded(List<Plan> plans) {
        PlanManager.plans = plans;
    }
}
