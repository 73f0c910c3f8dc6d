package com.ixsalix.huixinxuan.net.bean;

/** The saved login, stored as JSON under Constant.MMKV_USER_DATA. */
public class RefreshTokenData {
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
