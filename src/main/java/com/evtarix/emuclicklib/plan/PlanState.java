/*
 * Holds shared state in one lazily created instance: a ready flag, the screen size, the current
 * plan and the floating controller, all set and read by other code.
 */
package com.evtarix.emuclicklib.plan;

import com.evtarix.emuclicklib.bean.Plan;

public final class PlanState {
    public boolean ready = false;
    public int[] screenSize;
    public Plan plan;
    public FloatingController floatingController;

    public static PlanState instance;

    public static PlanState getInstance() {
        PlanState local = instance;
        if (local == null) {
            instance = local = new PlanState();
        }
        return local;
    }

}
