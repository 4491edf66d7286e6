/*
 * Configures the shared list presenter for game activity entries. It supplies GameActivityInfo as
 * the item class and 814 as the API id, and leaves loading and paging to BaseListPresenter.
 */
package com.brivivia.sdk.presenter;

import com.brivivia.sdk.common.base.BaseListPresenter;
import com.brivivia.sdk.common.entity.GameActivityInfo;

public class GameActivityListPresenter extends BaseListPresenter<GameActivityListPresenter.GameActivityView, GameActivityInfo> {

    public interface GameActivityView extends BaseListPresenter.ListView<GameActivityInfo> {
    }

    public GameActivityListPresenter(GameActivityView view) {
        super(view);
    }

    @Override
    public Class getResponseClass() {
        return GameActivityInfo.class;
    }

    @Override
    public int getApiId() {
        return 814;
    }

}
