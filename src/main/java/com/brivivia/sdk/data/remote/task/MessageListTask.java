/*
 * Requests pages of messages (command 501) through PagedListTask, adding an optype parameter and
 * using MessageInfo as the item type.
 */
package com.brivivia.sdk.data.remote.task;

import com.brivivia.sdk.common.entity.MessageInfo;
import com.brivivia.sdk.data.remote.ApiCmd;

public class MessageListTask extends PagedListTask<MessageInfo> {

    public static int defaultPageSize = 1;
    public static int defaultOffset;

    public MessageListTask requestMessages(int pageSize, String key, int offset, int optype) {
        putParam("optype", optype);
        return (MessageListTask) super.requestPage(ApiCmd.MESSAGE_LIST, pageSize, key, offset, MessageInfo.class);
    }
}
