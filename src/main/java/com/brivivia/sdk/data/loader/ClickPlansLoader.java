/*
 * Loads the click plans on a background task and posts them to a bus target as a single page. The
 * plans come from ClickToolAPI rather than a paged request, so the page is fixed at 1 with hasNext
 * 0. Any exception makes it post the bare target with no payload instead.
 */
package com.brivivia.sdk.data.loader;

import com.brivivia.framework.utils.MyNetBus;
import com.brivivia.sdk.common.entity.PageResult;
import com.brivivia.sdk.common.helper.TaskRunner;
import com.evtarix.emuclicklib.api.ClickToolAPI;

public class ClickPlansLoader {

    public static void loadClickPlans(final String target) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    PageResult pageResult = new PageResult();
                    pageResult.setHasNext(0);
                    pageResult.setPage(1);
                    pageResult.setList(ClickToolAPI.getPlans());
                    MyNetBus.send(target, pageResult, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                    MyNetBus.send(target);
                }
            }
        });
    }

}
