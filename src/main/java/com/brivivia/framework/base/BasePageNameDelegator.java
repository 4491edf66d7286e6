/*
 * Holds a page's name and source and moves them between screens as Intent or Bundle extras under
 * keys derived from this class's name. Senders call newIntent/setIntent or newBundle/setBundle,
 * and receivers call initIntentData or initBundleData to copy non-empty values into a
 * BasePageNameSetter. Paths join names with 》, and the static helpers build and split such paths.
 */
package com.brivivia.framework.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * 页面名称委托类，标准Activity等可以委托给本类去实现
 */
public class BasePageNameDelegator implements BasePageNameSetter {
    /**
     * The keys resolve to "BasePageNameDelegator_Source" and "BasePageNameDelegator_PageName";
     * renaming the class changes both, so sender and receiver must use the same class.
     */
    private static final String SOURCE_TAG = BasePageNameDelegator.class.getSimpleName() + "_Source";
    private static final String PAGE_NAME_TAG = BasePageNameDelegator.class.getSimpleName() + "_PageName";

    private String mPageName = "";
    private String mSource = "";
    /**
     * May be null; then getPageNamePath uses this object's own fields.
     */
    private final BasePageNameSetter mSetter;

    public BasePageNameDelegator(BasePageNameSetter setter) {
        mSetter = setter;
    }

    @Override
    public void setPageName(String pageName) {
        mPageName = pageName;
    }

    @Override
    public String getPageName() {
        return mPageName;
    }

    @Override
    public void setPageSource(String pageSource) {
        mSource = pageSource;
    }

    @Override
    public String getPageSource() {
        return mSource;
    }

    /**
     * Builds source》name from the setter's values. Example: source "Home》List" and name "Detail"
     * give "Home》List》Detail"; an empty name becomes 未定义界面, and an empty source returns the name
     * alone.
     */
    @Override
    public String getPageNamePath() {
        String pageName, source;
        if (mSetter != null) {
            pageName = mSetter.getPageName();
            source = mSetter.getPageSource();
        } else {
            pageName = getPageName();
            source = getPageSource();
        }
        if (source != null && pageName != null) {
            // If the source already holds the name twice in a row, e.g. "A》B》B" for name "B", the
            // source is returned unchanged instead of having another 》B added.
            if (source.contains(pageName + "》" + pageName)) {
                return source;
            }
        }
        if (TextUtils.isEmpty(pageName)) {
            pageName = "未定义界面";
        }
        if (TextUtils.isEmpty(source)) {
            return pageName;
        } else {
            return source + "》" + pageName;
        }
    }

    @Override
    public String getSubPageName() {
        return "";
    }

    @Override
    public String getSubPageNamePath() {
        return "";
    }

    public static Bundle newBundle(String pageName, String pageSource) {
        Bundle bundle = new Bundle();
        setBundle(bundle, pageName, pageSource);
        return bundle;
    }

    public static void setBundle(Bundle bundle, String pageName, String pageSource) {
        if (bundle == null) {
            return;
        }
        // Empty values are skipped, so an existing entry under that key is not overwritten with an
        // empty one.
        if (!TextUtils.isEmpty(pageName)) {
            bundle.putString(PAGE_NAME_TAG, pageName);
        }
        if (!TextUtils.isEmpty(pageSource)) {
            bundle.putString(SOURCE_TAG, pageSource);
        }
    }

    /**
     * setter must be non-null whenever bundle is; empty or missing values leave the setter's
     * current name and source unchanged.
     */
    public static void initBundleData(Bundle bundle, BasePageNameSetter setter) {
        String pageName, source;
        if (bundle != null) {
            pageName = bundle.getString(PAGE_NAME_TAG);
            if (!TextUtils.isEmpty(pageName)) {
                setter.setPageName(pageName);
            }
            source = bundle.getString(SOURCE_TAG);
            if (!TextUtils.isEmpty(source)) {
                setter.setPageSource(source);
            }
        }
    }

    public static Intent newIntent(Context context, Class<?> cls, String pageName, String pageSource) {
        Intent intent = new Intent(context, cls);
        setIntent(intent, pageName, pageSource);
        return intent;
    }

    public static void setIntent(Intent intent, String pageName, String pageSource) {
        if (intent == null) {
            return;
        }
        if (!TextUtils.isEmpty(pageName)) {
            intent.putExtra(PAGE_NAME_TAG, pageName);
        }
        if (!TextUtils.isEmpty(pageSource)) {
            intent.putExtra(SOURCE_TAG, pageSource);
        }
    }

    /**
     * Same rules as initBundleData; BaseActivity.onCreate calls it with the activity's own intent.
     */
    public static void initIntentData(Intent intent, BasePageNameSetter setter) {
        String pageName, source;
        if (intent != null) {
            pageName = intent.getStringExtra(PAGE_NAME_TAG);
            if (!TextUtils.isEmpty(pageName)) {
                setter.setPageName(pageName);
            }
            source = intent.getStringExtra(SOURCE_TAG);
            if (!TextUtils.isEmpty(source)) {
                setter.setPageSource(source);
            }
        }
    }

    public static String buildPath(String... pageNames) {
        if (pageNames == null || pageNames.length == 0) {
            return "";
        }
        // Null entries become "-" in place, so the caller's array changes too. Example: ("A",
        // null, "C") gives "A》-》C".
        if (pageNames[0] == null) {
            pageNames[0] = "-";
        }
        StringBuilder builder = new StringBuilder(pageNames[0]);
        for (int i = 1; i < pageNames.length; i++) {
            if (pageNames[i] == null) {
                pageNames[i] = "-";
            }
            builder.append("》");
            builder.append(pageNames[i]);
        }
        return builder.toString();
    }

    public static String getPageNameBySource(String source) {
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        // Takes the text after the last 》: "A》B》C" gives "C"; with no 》 the whole source is the
        // name.
        int index = source.lastIndexOf("》");
        if (index < 0) {
            return source;
        }
        return source.substring(index + 1);
    }

    public static String getPageSourceBySource(String source) {
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        // Keeps the text before the last 》: "A》B》C" gives "A》B"; a single name has no source, so
        // "" is returned.
        int index = source.lastIndexOf("》");
        if (index < 0) {
            return "";
        }
        return source.substring(0, index);
    }

    public void log() {

    }
}
