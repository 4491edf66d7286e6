/*
 * Keeps one static queue of ads that are fetched page by page and hands them out one at a time,
 * skipping ids the user has already been shown today. loadAdList registers busReceiver and
 * requests the first page; AdLoader's async result comes back through the bus and is appended to
 * adQueue. getNextAdInfo polls the queue, saves each shown id with today's date, and asks for
 * another page whenever ten or fewer ads remain. pageIndex and adQueue are shared by every caller
 * until reset.
 */
package com.brivivia.sdk.common.utils;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.utils.MyNetBus;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.UserHasSeenAdInfo;
import com.brivivia.sdk.common.net.ApiResponse;
import com.brivivia.sdk.common.net.template.ApiResultParser;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.data.loader.AdLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AdDataUtil {
    public static final String TAG = "AdDataUtil";

    //每页数量
    public static final int PAGE_SIZE = 100;
    //条件补充阈值
    public static final int SUPPLEMENT_THRESHOLD = 10;
    //闲置数据的缓存
    public static ArrayDeque<AppInfo> adQueue = new ArrayDeque<>();
    //列表对应的日期
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    //第n页
    public static int pageIndex = 1;
    /**
     *重置
     */
    public static void reset() {
        //清空队列
        if (null != adQueue) {
            // Page numbering restarts at 1 together with the cleared queue; when adQueue is null,
            // neither is reset.
            pageIndex = 1;
            adQueue.clear();
        }
    }

    public static final MyNetBus.BusReceiver busReceiver = new MyNetBus.BusReceiver() {
        @Override
        public void onBusCall(String name, Object... value) {
            if (name.equals("BUS_TAG_GET_AD_LIST")) {
                ApiResponse result = ApiResultParser.parse(value);
                if (result.isSuccess() && null != result.getData()) {
                    AdLoader.AdPageResult pageResult = (AdLoader.AdPageResult) result.getData();
                    //本页广告都已看过、且本页有数据（可能还有下一页）时，请求下一页
                    if (pageResult.isAllReaded() && pageResult.hasNext()) {
                        LogUtil.d(TAG, "date is empty.request next page. ");
                        // This page's ads are not queued; loadNextPage advances pageIndex, and the
                        // answer returns through this same receiver.
                        requestNextPage();
                    } else {
                        LogUtil.d(TAG, "success. pageIndex=" + pageResult.getPageIndex());
                        if (null != pageResult.getAdList() && !pageResult.getAdList().isEmpty()) {
                            addAdInfoList(pageResult.getAdList());
                            // Runs after queuing so the check sees the new size: a page that
                            // leaves ten or fewer ads queued triggers another request.
                            supplementAds();
                        }
                    }
                } else {
                    // A failed response queues nothing; the call only creates adQueue if it was
                    // null.
                    addAdInfoList(new ArrayList<AppInfo>());
                }
            }
        }
    };

    public static void requestNextPage() {
        loadNextPage();
    }

    //补充阈值过少的数据
    public static void supplementAds() {
        supplementIfNeeded();
    }

    /**
     * 获取下一个需要展示的广告
     *
     * @return AppInfo
     */
    public static AppInfo getNextAdInfo() {
        //检查数据状态
        if (adQueue == null || adQueue.isEmpty()) {
            LogUtil.d(TAG, "getNeedShowAdInfo. mArrayDeque is empty");
            return null;
        }
        if (!UserManager.isLoggedIn()) {
            LogUtil.d(TAG, "getNeedShowAdInfo. user is not login");
            return null;
        }
        //本地读取用户看过的id数据
        UserHasSeenAdInfo info = AppSettingPreferences.getInstance().getUserHasSeenAdInfo();
        if (info == null) {
            info = new UserHasSeenAdInfo();
        }
        String date = info.getDate();
        //判断日期需要一致，否则清除本地数据
        if (!date.equals(DATE_FORMAT.format(new Date()))) {
            //日期不一致 清空id
            info.setAdIdList(new ArrayList<String>());
        }
        //用户已显示广告id集合
        List<String> adIdList = info.getAdIdList();
        //当前要显示的广告
        AppInfo nowAd = adQueue.poll();
        if (nowAd == null) {
            LogUtil.d(TAG, "getNeedShowAdInfo. mArrayDeque is empty");
            return null;
        }
        //如果已经显示过了，则从队列中获取下一个
        if (adIdList.contains(nowAd.getAppId())) {
            // The seen ad has already been polled and is dropped; recursion continues until it
            // finds an unseen ad or empties the queue.
            return getNextAdInfo();
        } else {
            //没有显示过，则显示，并记录已显示
            //只有有效的广告才需要补充数据
            supplementIfNeeded();
            //存入
            info = new UserHasSeenAdInfo();
            // A fresh record is saved with today's date, replacing any older date, together with
            // the growing id list.
            info.setDate(DATE_FORMAT.format(new Date()));
            //添加到显示的id集合
            adIdList.add(nowAd.getAppId());
            info.setAdIdList(adIdList);
            //保存
            AppSettingPreferences.getInstance().setUserHasSeenAdInfo(info);
        }
        return nowAd;
    }

    //加载第next页
    public static void loadNextPage() {
        // Incremented before the request, so consecutive calls ask for pages 2, 3 and so on
        // without waiting for results.
        pageIndex++;
        AdLoader.loadAdListAsync(pageIndex, PAGE_SIZE);
    }

    /**
     * 加载广告列表
     */
    public static void loadAdList() {
        //监听数据变化
        MyNetBus.registerUI(busReceiver, "BUS_TAG_GET_AD_LIST");
        //获取用户看过的广告数量
        UserHasSeenAdInfo info = AppSettingPreferences.getInstance().getUserHasSeenAdInfo();
        int alreadShowNum = 0;
        if(null!=info){
            alreadShowNum= info.getAdIdList().size();
        } 
        // Skips pages taken as already seen: 250 stored ids give 250 / 100 + 1 = page 3, and no
        // stored record gives page 1.
        pageIndex = alreadShowNum / PAGE_SIZE + 1;
        LogUtil.d(TAG, "loadAdListData. pageIndex=" + pageIndex + ", pageSize=" + PAGE_SIZE + ", alreadShowNum=" + alreadShowNum);
        //加载数据。重新获取
        AdLoader.loadAdListAsync(pageIndex, PAGE_SIZE);
    }


    // 如果数据较少，进行补充
    public static void supplementIfNeeded() {
        //闲置数量不足预期
        if (null != adQueue && (adQueue.size() <= SUPPLEMENT_THRESHOLD)) {
            LogUtil.d(TAG, "supplementNextData get more data. pageIndex=" + pageIndex + ", pageSize=" + PAGE_SIZE);
            //下一页
            loadNextPage();
        }
    }

    /**
     * 将接口返回的数据添加到缓存中
     *
     * @param data AppInfo list
     */
    public static void addAdInfoList(List<AppInfo> data) {
        //创建数组
        if (null == adQueue) {
            adQueue = new ArrayDeque<>();
        }
        //存入数据
        if (null!= data) {
            // New ads go to the tail, behind ads still waiting, so getNextAdInfo serves them in
            // arrival order.
            adQueue.addAll(data);
            LogUtil.d(TAG, "getAdInfoList. success. data size: " + (adQueue != null ? adQueue.size() : 0));
        }
    }
}
