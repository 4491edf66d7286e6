/*
 * Builds gift-list requests (command 601) on top of PagedListTask. Each method puts its qtype and
 * optional classid parameters first, then calls requestPage with GiftInfo as the item type.
 */
package com.brivivia.sdk.data.remote.task;

import com.brivivia.sdk.common.entity.GiftInfo;
import com.brivivia.sdk.data.remote.ApiCmd;

public class GiftListTask extends PagedListTask<GiftInfo> {

    public static int defaultQType = 1;
    /** qtype of the user's own (received) gifts */
    public static int myGiftQType = 2;
    public static int defaultClassId = 1;
    public static int defaultCount = 3;
    public static int defaultPage;

    /**
     * Passing -1 as the class id leaves classid out of the request.
     */
    public GiftListTask requestGiftList(int count, String mobile, int page, int qType) {
        return requestGiftListByClass(count, mobile, page, qType, -1);
    }

    /**
     * Uses the static default qtype and class id, a count of 1 and an empty mobile, and passes uid
     * as the fourth requestPage argument.
     */
    public GiftListTask requestGiftById(int uid, String giftId) {
        putParam("qtype", defaultQType);
        putParam("classid", defaultClassId);
        putParam("id", giftId);
        return (GiftListTask) super.requestPage(ApiCmd.GIFT_LIST, 1, "", uid, GiftInfo.class);
    }

    public GiftListTask requestGiftListByClass(int count, String mobile, int page, int qType, int classId) {
        putParam("qtype", qType);
        // A class id of 0 or more is sent, so 0 is sent and -1 is left out.
        if (classId >= 0) {
            putParam("classid", classId);
        }
        return (GiftListTask) super.requestPage(ApiCmd.GIFT_LIST, count, mobile, page, GiftInfo.class);
    }
}
