/*
 * bind ignores its argument and does nothing, for any target.
 */
package com.brivivia.framework.helper;

/**
 * 视图绑定入口。SDK的页面都通过ResourceUtil按名称查找视图，没有注解绑定的字段，因此无需绑定任何内容。
 */
public final class ButterKnifeHelper {

    private ButterKnifeHelper() {
    }

    public static void bind(Object target) {
    }
}
