package com.evtarix.emuclicklib.plan;

/**
 * Drag helper type of the float view, held by PlanEditor.
 */
public interface FloatViewDragger {
}
