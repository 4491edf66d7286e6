package com.evtarix.emuclicklib.plan;

import com.evtarix.emuclicklib.bean.Plan;
import com.evtarix.emuclicklib.util.DebugLog;

import java.util.List;

public final class PlanManager {

    public interface Callback2 {

    }

    public Plan plan;

    public static List<Plan> plans;
    public String name;
    public float scale;

    public static PlanManager instance;

    public static PlanManager getInstance() {
        PlanManager local = instance;
        if (local == null) {
            instance = local = new PlanManager();
        }
        return local;
    }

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

}
