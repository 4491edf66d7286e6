/*
 * Content provider used as a startup hook: Android creates it when the app process starts, and its
 * onCreate initialises the base SDK and loads the input feature. It stores no data, so query and
 * insert return null and delete and update report zero rows.
 */
package com.fenvedor.android.input.sdk;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.fenvedor.android.base.sdk.YTBaseSdk;
import com.fenvedor.android.base.sdk.YTFeature;

public class YTInputProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        // Loads when the feature is enabled, or when a debug update URL is configured even if it
        // is disabled.
        if (YTInputSdk.isEnable() || !TextUtils.isEmpty(YTBaseSdk.getDebugUpdateUrl(getContext(), YTFeature.Input))){
            YTBaseSdk.init(getContext());
            YTBaseSdk.load(YTFeature.Input);
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] columns, String selection, String[] selectionArgs, String orderBy) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return "";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
