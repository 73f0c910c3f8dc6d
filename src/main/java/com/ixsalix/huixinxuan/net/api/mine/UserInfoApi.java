/*
 * Request descriptor for the path api/user/info; UserInfo has no fields.
 */
package com.ixsalix.huixinxuan.net.api.mine;

import com.hjq.http.config.IRequestApi;

public class UserInfoApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/user/info";
    }

    public static class UserInfo {
    }
}
