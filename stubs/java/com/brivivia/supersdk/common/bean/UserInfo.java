/* Stand-in for the super SDK host's user bean: the user a plugin reports after login. */
package com.brivivia.supersdk.common.bean;

public class UserInfo {
    private final String userId;
    private final String token;
    private String birthDate;
    private int identityVerify;

    public UserInfo(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public int getIdentityVerify() {
        return identityVerify;
    }

    public void setIdentityVerify(int identityVerify) {
        this.identityVerify = identityVerify;
    }
}
