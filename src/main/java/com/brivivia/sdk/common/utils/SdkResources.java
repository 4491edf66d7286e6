/*
 * Looks up the float_guide drawable id by name through ResourceUtil once, when DrawableRes is
 * first loaded.
 */
package com.brivivia.sdk.common.utils;

/**
 * 按名称查找的资源 id（与 ResourceUtil 同一机制），供变速悬浮窗使用。
 */
public final class SdkResources {

    private SdkResources() {
    }

    public static final class DrawableRes {
        public static int float_guide = ResourceUtil.getResourceId("float_guide", "drawable");
    }
}
