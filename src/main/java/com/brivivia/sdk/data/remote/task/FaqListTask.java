/*
 * Fetches a page of FaqInfo entries with command 806 through PagedListTask and sends the type as
 * optype.
 */
package com.brivivia.sdk.data.remote.task;

import com.brivivia.sdk.common.entity.FaqInfo;

public class FaqListTask extends PagedListTask<FaqInfo> {
    public static int pageIndex = 1; // 页码

    public static int pageTotal;

    /**
     * The pageIndex parameter shadows the static field, which this method neither reads nor
     * updates.
     */
    public FaqListTask request(int pageIndex, String keyword, int pageSize, int type) {
        putParam("optype", type);

        return (FaqListTask) super.requestPage(806, pageIndex, keyword, pageSize, FaqInfo.class);
    }
}
