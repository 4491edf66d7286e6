package com.brivivia.sdk.presenter;

import com.brivivia.sdk.common.base.BaseListPresenter;
import com.brivivia.sdk.common.entity.ServerInfo;

/**
 * Remote list of servers fetched with API 813 and parsed into ServerInfo items.
 */
public class ServerListPresenter extends BaseListPresenter<ServerListPresenter.ServerListView, ServerInfo> {


    public ServerListPresenter(ServerListView serverListView) {
        super(serverListView);
    }

    @Override
    public Class getResponseClass() {
        return ServerInfo.class;
    }

    @Override
    public int getApiId() {
        return 813;
    }

    public interface ServerListView extends BaseListPresenter.ListView<ServerInfo> {

    }
}
