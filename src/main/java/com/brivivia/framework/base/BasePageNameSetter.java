/*
 * Declares the page name, source and path accessors that BaseFragment forwards to its delegator.
 */
package com.brivivia.framework.base;

/**
 * 页面名称/来源(统计用)
 */
public interface BasePageNameSetter {

    void setPageName(String pageName);

    String getPageName();

    void setPageSource(String pageSource);

    String getPageSource();

    /** 来源》名称 */
    String getPageNamePath();

    String getSubPageName();

    String getSubPageNamePath();
}
