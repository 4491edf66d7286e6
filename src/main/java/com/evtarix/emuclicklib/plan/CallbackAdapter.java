package com.evtarix.emuclicklib.plan;

import com.evtarix.emuclicklib.cache.CacheHelper;

public final class CallbackAdapter implements CacheHelper.Callback2 {

    public final PlanManager.Callback2 callback;

    public CallbackAdapter(EmptyCallback callback) {
        this.callback = callback;
    }
}
