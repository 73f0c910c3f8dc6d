/*
 * Parsed login data; only accessToken is read, for the Authorization header.
 */
package com.ixsalix.huixinxuan.net.bean;

public class RefreshTokenData {
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
