package com.evtarix.emuclicklib.plan;

public final class EmptyCallback implements PlanManager.Callback2 {
}
