/*
 * List presenter for messages: each page request from BaseListPresenter is passed to MessageLoader
 * with the TYPE_MESSAGE type, the page number and a fixed 10, forwarding the refresh and fetch
 * tags unchanged.
 */
package com.brivivia.sdk.presenter;

import com.brivivia.sdk.common.base.list.BaseListPresenter;
import com.brivivia.sdk.common.entity.MessageInfo;
import com.brivivia.sdk.data.loader.MessageLoader;

public class MessagePresenter extends BaseListPresenter<MessagePresenter.MessageView, MessageInfo> {

    public MessagePresenter(MessageView baseView) {
        super(baseView);
    }

    @Override
    public void fetchData(String refreshTag, int currPage, String fetchTag) {
        MessageLoader.notifyPersonalMsgs(refreshTag, MessageLoader.TYPE_MESSAGE, currPage, fetchTag, 10);
    }

    public interface MessageView extends BaseListPresenter.ListView<MessageInfo> {

    }
}
