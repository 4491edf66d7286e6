/*
 * Connects click plans to the shared list presenter. fetchData ignores page and act and asks
 * ClickPlansLoader to load plans for the given target, and the second constructor lets callers
 * choose that load target.
 */
package com.brivivia.sdk.presenter;

import com.brivivia.sdk.common.base.list.BaseListPresenter;
import com.brivivia.sdk.data.loader.ClickPlansLoader;
import com.evtarix.emuclicklib.bean.Plan;

public class PlanListPresenter extends BaseListPresenter<PlanListPresenter.PlanListView, Plan> {

    public interface PlanListView extends BaseListPresenter.ListView<Plan> {
    }

    public PlanListPresenter(PlanListView view) {
        super(view);
    }

    public PlanListPresenter(PlanListView view, String loadTarget) {
        super(view, loadTarget);
    }


    @Override
    public void fetchData(String target, int page, String act) {
        ClickPlansLoader.loadClickPlans(target);
    }


}
