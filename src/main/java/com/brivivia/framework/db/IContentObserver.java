/*
 * Callback contract for being told that a table's rows changed.
 */
package com.brivivia.framework.db;

/**
 * 数据表变化监听：type为变化类型(由表操作类定义)，data为变化的行，未知时为null
 */
public interface IContentObserver<T> {

    void onChange(T data, int type);
}
