/*
 * Fetches the paged ad list and publishes it on an event bus with the ads the user has already
 * seen filtered out. loadAdListAsync runs the cached request on TaskRunner and compares each ad's
 * app ID with the seen-ad IDs stored in AppSettingPreferences. It then sends either an
 * AdPageResult or the error message under adListBusTag.
 */
package com.brivivia.sdk.data.loader;

import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.UserHasSeenAdInfo;
import com.brivivia.sdk.common.helper.TaskRunner;
import com.brivivia.sdk.common.net.ResponseStore;
import com.brivivia.sdk.common.net.template.NetTemplateSender;
import com.brivivia.sdk.common.net.template.SingleRequestBuilder;
import com.brivivia.sdk.common.utils.AppSettingPreferences;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class AdLoader {
    public static final String adListBusTag = "BUS_TAG_GET_AD_LIST";

    /**
     * Result assembled in loadAdListAsync: adList holds the page as returned, adFilterList only
     * the unseen ads, and pageIndex the requested page.
     */
    public static class AdPageResult {
        @SerializedName("adFilterList")
        public List<AppInfo> adFilterList;
        @SerializedName("adList")
        public List<AppInfo> adList;
        @SerializedName("isAllReaded")
        public boolean isAllReaded;
        @SerializedName("hasNext")
        public boolean hasNext;
        @SerializedName("pageIndex")
        public int pageIndex;

        public List<AppInfo> getAdFilterList() {
            List<AppInfo> list = this.adFilterList;
            return list;
        }

        public List<AppInfo> getAdList() {
            List<AppInfo> list = this.adList;
            return list;
        }

        public int getPageIndex() {
            return this.pageIndex;
        }

        public boolean isAllReaded() {
            return this.isAllReaded;
        }

        public boolean hasNext() {
            return this.hasNext;
        }

        public void setAdFilterList(List<AppInfo> list) {
            this.adFilterList = list;
        }

        public void setAdList(List<AppInfo> list) {
            this.adList = list;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public void setHasNext(boolean hasNext) {
            this.hasNext = hasNext;
        }

        public void setAllReaded(boolean allReaded) {
            this.isAllReaded = allReaded;
        }
    }

    public static ResponseStore loadAdList(int page, String lastId, int pageSize) {
        return buildAdListRequest(page, lastId, pageSize);
    }

    public static ResponseStore buildAdListRequest(int page, String lastId, int pageSize) {
        // Command 835 with paged params; the response is typed as a List of AppInfo, so getData on
        // the returned store yields that list.
        return new SingleRequestBuilder(835, new TypeToken<List<AppInfo>>() {
        }.getType()).putPagedParams(835, page, pageSize, lastId).executeCached();
    }

    public static void loadAdListAsync(final int page, final int pageSize) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                // lastId is always empty here, so paging relies on the page number alone.
                ResponseStore output = AdLoader.loadAdList(page, "", pageSize);
                if (output.hasSuccess()) {
                    AdPageResult result = new AdPageResult();
                    List<AppInfo> adList = (List) output.getData();
                    List<AppInfo> adFilterList = new ArrayList<>();
                    UserHasSeenAdInfo userHasSeenAdInfo = AppSettingPreferences.getInstance().getUserHasSeenAdInfo();
                    // With no saved seen-ad info, every ad counts as unseen and is copied into the
                    // filtered list.
                    if (userHasSeenAdInfo == null || userHasSeenAdInfo.getAdIdList() == null) {
                        adFilterList.addAll(adList);
                    } else if (adList != null) {
                        for (int i = 0; i < adList.size(); i++) {
                            AppInfo info = adList.get(i);
                            if (!userHasSeenAdInfo.getAdIdList().contains(info.getAppId())) {
                                adFilterList.add(info);
                            }
                        }
                    }
                    // Example: ads with IDs A, B and C and a seen list holding B give an
                    // adFilterList of [A, C], so isAllReaded is false; if all three had been seen,
                    // it would be true.
                    boolean isAllReaded = adFilterList.isEmpty();
                    result.setAdList(adList);
                    result.setAdFilterList(adFilterList);
                    result.setPageIndex(page);
                    result.setAllReaded(isAllReaded);
                    // hasNext reflects only whether this page returned any ads, not a flag from
                    // the server.
                    result.setHasNext(!adList.isEmpty());
                    NetTemplateSender.sendData(AdLoader.adListBusTag, result);
                    return;
                }
                NetTemplateSender.sendErrorMsg(AdLoader.adListBusTag, output.getMessage());
            }
        });
    }
}
