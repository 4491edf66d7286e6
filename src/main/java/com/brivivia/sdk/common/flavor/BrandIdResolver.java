/*
 * Maps brand names to numeric brand ids and picks the current brand id from a chain of sources.
 * resolveBrandId tries the global config, then the locally saved id, then the locally saved name
 * (converted through brandIdFromName), and treats 0 at each step as unset, so it moves on to the
 * next source.
 */
package com.brivivia.sdk.common.flavor;

import android.text.TextUtils;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.utils.AppSettingPreferences;

/**
 * 品牌ID解析逻辑
 */
public class BrandIdResolver {

    public interface BrandId {
        int BRAND_ID_FIRST = 5;
        int BRAND_ID_SECOND = 6;
        int BRAND_ID_LINGYI = 9;
        int BRAND_ID_LINGHU = 12;
    }

    public interface BrandName {
        String BRAND_NAME_EMPTY = "";
        String BRAND_NAME_EMPTY_ALT = "";
        String BRAND_NAME_LINGYI = "LINGYI";
        String BRAND_NAME_LINGHU = "LINGHU";
    }

    /**
     * Non-empty names are uppercased, so matching ignores case: "lingyi" becomes "LINGYI" and
     * yields 9. A null name skips the uppercase and equals none of the constants, so it yields 0,
     * as does any unknown name.
     */
    public static int brandIdFromName(String brandName) {
        if(!TextUtils.isEmpty(brandName)){
            brandName = brandName.toUpperCase();
        }

        if (BrandName.BRAND_NAME_EMPTY.equals(brandName)) {
            return BrandId.BRAND_ID_FIRST;
        } else if (BrandName.BRAND_NAME_EMPTY_ALT.equals(brandName)) {
            return BrandId.BRAND_ID_SECOND;
        } else if (BrandName.BRAND_NAME_LINGYI.equals(brandName)) {
            return BrandId.BRAND_ID_LINGYI;
        } else if (BrandName.BRAND_NAME_LINGHU.equals(brandName)) {
            return BrandId.BRAND_ID_LINGHU;
        } else {
            return 0;
        }
    }

    //依次取全局配置的品牌ID、本地保存的品牌ID、本地保存的品牌名称
    public static int resolveBrandId() {
        int brandId = SdkGlobalConfig.getInstance().getBoxBrandId();
        LogUtil.d("BRANDTEST", brandId + "");
        // 0 counts as unset, so only then does the lookup fall through to the locally saved id.
        if (brandId == 0) {
            brandId = AppSettingPreferences.getInstance().getKeySdkReceiveBoxBrandId();
            LogUtil.d("BRANDTEST", brandId + "");
            // The saved name is consulted only when neither the global config nor the saved id
            // gave a non-zero value.
            if (brandId == 0) {
                String brandName = AppSettingPreferences.getInstance().getKeySdkReceiveBoxBrand();
                LogUtil.d("BRANDTEST", brandName + "");
                if (!TextUtils.isEmpty(brandName)) {
                    brandId = brandIdFromName(brandName);
                } else {
                    LogUtil.d("BRANDTEST", "");
                    // With no saved name, the id mapped from the BRAND_NAME_EMPTY constant becomes
                    // the last resort.
                    brandId = brandIdFromName(BrandName.BRAND_NAME_EMPTY);
                }
            }
        }
        LogUtil.d("BRANDTEST", "final brandId=" + brandId);
        return brandId;
    }

}
