/*
 * Requests page pageIndex of CouponInfo entries with command 302 through PagedListTask, after
 * adding the username, the RSA-encrypted token and the money amount as extra parameters.
 */
package com.brivivia.sdk.data.remote.task;

import com.brivivia.framework.utils.RSAUtil;
import com.brivivia.sdk.common.entity.CouponInfo;

public class CouponTask extends PagedListTask<CouponInfo> {

    public CouponTask request(String userName, String token, int money, int pageIndex, String keyword, int pageSize) {
        putParam("username", userName);
        putParam("token", RSAUtil.getRASEncrypt(token));
        putParam("money", money);
        return (CouponTask) super.requestPage(302, pageIndex, keyword, pageSize, CouponInfo.class);
    }
}
