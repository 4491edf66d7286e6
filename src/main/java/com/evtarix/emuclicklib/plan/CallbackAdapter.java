/*
 * Bridges a cache load callback to the plan callback, passing loaded plans unchanged to the
 * wrapped EmptyCallback, which stores them in PlanManager.
 */
package com.evtarix.emuclicklib.plan;

import com.evtarix.emuclicklib.bean.Plan;
import com.evtarix.emuclicklib.cache.CacheHelper;

import java.util.List;

public final class CallbackAdapter implements CacheHelper.Callback2 {

    public final PlanManager.Callback2 callback;

    public CallbackAdapter(EmptyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLoaded(List<Plan> plans) {
        callback.onLoaded(plans);
    }
}
