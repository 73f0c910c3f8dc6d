/*
 * Holds shared constants: MMKV storage key names, ad and behavior codes, client-type codes, the
 * API base address and web page addresses built on the H5 base. Each page address is concatenated
 * once, when the class is initialized, from the H5 base value current at that moment.
 */
package com.ixsalix.huixinxuan.utils;

public class Constant {

    public static final String MMKV_LOGIN_PHONE = "login_phone";
    public static final String MMKV_IS_SHOWED_AGREE_POLICY = "is_showed_agree_policy";
    public static final String MMKV_IS_REQUEST_PERMISSION = "is_request_permission";
    public static final String MMKV_USER_DATA = "user_data";

    public static final int AD_DRAG_VIEW = 3;
    public static final String BEHAVIOR_SHOW = "show";
    public static final String BEHAVIOR_CLICK = "click";
    public static final int CLIENT_H5 = 0;
    public static final int CLIENT_APP = 1;

    public static final String APPKEY = "YOUR_APP_KEY";

    public static final String API_URL = "https://gateway.sample-app.example";

    /**
     * Left non-final and paired with its own MMKV key, but reassigning it later does not change
     * the page addresses below, which already hold strings built from the earlier value.
     */
    public static String H5_URL = "https://web.sample-app.example";
    public static final String MMKV_H5_URL = "h5_url";

    public static String BUY_VIP_URL = H5_URL + "/landingPage/orderConfirmation";
    public static String MY_ORDER_URL = H5_URL + "/myOrder";
    public static String RIGHTS_DETAIL_URL = H5_URL + "/recharge";
    public static String AGREEMENT_URL = H5_URL + "/agreement";
    public static String SECRET_URL = H5_URL + "/secret";
    public static String SERVICE_URL = H5_URL + "/service";
    public static String FEED_BACK_URL = H5_URL + "/feedback";

    public static String SIGN_GET_COIN = H5_URL + "/sign";

    public static String ZHUANZHUAN_URL = H5_URL + "/getCashTab";

    public static String CANCELL_URL = H5_URL + "/cancellationAgreement";
}
