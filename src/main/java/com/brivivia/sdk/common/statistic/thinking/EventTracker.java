/*
 * Static helpers that turn a previous page, a current page and an optional AppInfo into an
 * analytics event. Each report*Event method either delegates to CommEvents.onAdClick or calls
 * sendEvent, in every case with an empty session string. sendEvent maps the page names to keys,
 * fills an EventProperties object and hands its JSON to ThinkingAnalyticsFacade.track.
 * reportInstalledApp looks the app up by package name and routes it through reportStateEvent.
 */
package com.brivivia.sdk.common.statistic.thinking;

import android.text.TextUtils;

import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.helper.DownloadHelper;

/**
 * 事件统计
 *
 */

public class EventTracker  {

    /**
     * 发送事件
     *
     * @param prePageName 上一页名称
     * @param currentPageName 当前页面名称
     * @param appInfo 关联的应用信息
     */
    public static void reportEvent(String prePageName, String currentPageName, AppInfo appInfo) {
        // The click is recorded through CommEvents with an empty third argument; reportAppEvent,
        // reportGameEvent and reportPageEvent make this same call.
        com.brivivia.sdk.common.statistic.thinking.event.CommEvents.onAdClick(prePageName, currentPageName, "", appInfo);
    }

    /**
     * 发送应用事件
     *
     * @param prePageName 上一页名称
     * @param currentPageName 当前页面名称
     * @param appInfo 事件关联的应用信息
     */
    public static void reportAppEvent(String prePageName, String currentPageName,
			AppInfo appInfo) {
		com.brivivia.sdk.common.statistic.thinking.event.CommEvents.onAdClick(prePageName, currentPageName, "", appInfo);
	}

    /**
     * 发送游戏事件
     *
     * @param prePageName 上一页名称
     * @param currentPageName 当前页面名称
     * @param appInfo 事件关联的应用信息
     */
    public static void reportGameEvent(String prePageName, String currentPageName,
			AppInfo appInfo) {
		com.brivivia.sdk.common.statistic.thinking.event.CommEvents.onAdClick(prePageName, currentPageName, "", appInfo);
	}

    /**
     * 发送页面事件
     *
     * @param prePageName 上一页名称
     * @param currentPageName 当前页面名称
     * @param appInfo 事件关联的应用信息
     */
    public static void reportPageEvent(String prePageName, String currentPageName,
			AppInfo appInfo) {
		com.brivivia.sdk.common.statistic.thinking.event.CommEvents.onAdClick(prePageName, currentPageName, "", appInfo);
	}

    /**
     * 发送默认事件
     *
     * @param prePageName 上一页名称
     * @param currentPageName 当前页面名称
     * @param appInfo 事件关联的应用信息
     */
    public static void reportDefaultEvent(String prePageName, String currentPageName,
			AppInfo appInfo) {
		// Goes through sendEvent rather than CommEvents, as reportActionEvent, reportStateEvent
		// and reportNetworkEvent also do.
		sendEvent(prePageName, currentPageName, "", appInfo);
	}

    /**
     * 发送操作事件
     *
     * @param prePageName 上一页名称
     * @param currentPageName 当前页面名称
     * @param appInfo 事件关联的应用信息
     */
    public static void reportActionEvent(String prePageName, String currentPageName,
			AppInfo appInfo) {
		sendEvent(prePageName, currentPageName, "", appInfo);
	}

    /**
     * 发送状态事件
     *
     * @param prePageName 上一页名称
     * @param currentPageName 当前页面名称
     * @param appInfo 事件关联的应用信息
     */
    public static void reportStateEvent(String prePageName, String currentPageName, AppInfo appInfo) {
        sendEvent(prePageName, currentPageName, "", appInfo);
    }

    public static void reportNetworkEvent(String prePageName, String currentPageName,
			AppInfo appInfo) {
		sendEvent(prePageName, currentPageName, "", appInfo);
	}

    public static void sendEvent(String prePageName, String currentPageName, String sessionId,
                                  AppInfo appInfo) {
        // 发送事件
        if (TextUtils.isEmpty(sessionId)) {
            // An empty or null sessionId ends the call here, before page keys are computed or
            // anything is tracked.
            return;
        }
        // Both raw page names are normalised to keys by EventPages.defaultPageName. The previous
        // key is stored as the source path, and the name that getPageName returns for it is stored
        // as the source.
        String previousPageKey = com.brivivia.sdk.common.statistic.thinking.event.EventPages.defaultPageName(prePageName);
        String currentPageKey = com.brivivia.sdk.common.statistic.thinking.event.EventPages.defaultPageName(currentPageName);
        try {
        	com.brivivia.sdk.common.statistic.thinking.properties.EventProperties properties = new com.brivivia.sdk.common.statistic.thinking.properties.EventProperties();
            properties.setPageName(currentPageKey);
            properties.setPageSource(com.brivivia.sdk.common.statistic.thinking.event.EventPages.getPageName(previousPageKey));
            properties.setPageSourcePath(previousPageKey);
            // AppInfo is optional; when it is present, EventJsonBuilder serialises it to JSON
            // before it is stored.
            if (appInfo != null) {
                properties.setAppInfo(com.brivivia.sdk.common.statistic.thinking.event.EventJsonBuilder.toJson(appInfo));
            }
            if (!TextUtils.isEmpty(sessionId)) {
                // The session string is stored as the operation property.
                properties.setOperation(sessionId);
            }

            // 发送
            ThinkingAnalyticsFacade.track("", properties.getProperties());
        } catch (Exception e)  {
            // Any failure while building or sending the properties is printed and swallowed, so
            // the caller gets no exception.
            e.printStackTrace();
        }
    }

    /**
     * 发送本地应用安装事件
     *
     * @param packageName 应用包名
     */
    public static void reportInstalledApp(String packageName) {
        // Nothing is reported when the lookup returns null; when an app is found, both page names
        // are passed as empty strings.
        AppInfo appInfo = DownloadHelper.getAppInfoByPackage(packageName);
        if (appInfo != null) {
            reportStateEvent("", "", appInfo);
        }
    }
}
