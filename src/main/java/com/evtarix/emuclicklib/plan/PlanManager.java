/*
 * Keeps the shared list of plans in a static field, which EmptyCallback replaces when plans load
 * from the cache. addPlan adds a plan only when no listed plan has the same id, while
 * addPlanOrUpdate replaces the plan that has the same id.
 */
package com.evtarix.emuclicklib.plan;

import com.evtarix.emuclicklib.bean.Plan;
import com.evtarix.emuclicklib.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

public final class PlanManager {

    public interface Callback2 {
        void onLoaded(List<Plan> plans);
    }

    public Plan currentPlan;

    public static List<Plan> plans = new ArrayList<>();
    public String screenSizeText;
    public float density;

    public static PlanManager instance;

    public static PlanManager getInstance() {
        PlanManager local = instance;
        if (local == null) {
            instance = local = new PlanManager();
        }
        return local;
    }

    /**
     * Does nothing when the list is null. An exception while scanning, such as one from a null
     * plan id, is printed and the plan is not added.
     */
    public static void addPlan(Plan p) {
        if (plans == null) return;
        try {
            for (Plan plan : plans) {
                if (plan.getPlanId().equals(p.getPlanId())) {
                    return;
                }
            }
            plans.add(p);
            DebugLog.log("added to plan list\uff0csize=" + plans.size() + "" + p.getPlanId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Replaces the listed plan with the same id, or adds the plan when none has it. */
    public void addPlanOrUpdate(Plan p) {
        for (int i = 0; i < plans.size(); i++) {
            if (plans.get(i).getPlanId().equals(p.getPlanId())) {
                plans.set(i, p);
                return;
            }
        }
        plans.add(p);
    }
}
