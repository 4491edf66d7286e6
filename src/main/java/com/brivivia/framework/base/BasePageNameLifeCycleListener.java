/*
 * Declares callbacks for page lifecycle events, each given the page's source and name, for
 * statistics.
 */
package com.brivivia.framework.base;

/**
 * 页面生命周期监听(统计用)，参数为页面来源与页面名称
 */
public interface BasePageNameLifeCycleListener {

    void onCreate(String pageSource, String pageName);

    void onResume(String pageSource, String pageName);

    void onPause(String pageSource, String pageName);

    void onStop(String pageSource, String pageName);

    void onDestroy(String pageSource, String pageName);
}
