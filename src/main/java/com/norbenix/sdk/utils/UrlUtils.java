/*
 * The endpoint constants are fixed when the class first loads, from whatever base_url the static
 * config on Game668SdkApplication holds at that moment. That config must therefore be loaded
 * before any of them is read.
 */
package com.norbenix.sdk.utils;

import com.norbenix.sdk.application.Game668SdkApplication;

/**
 * 所有接口地址, 都在配置文件的 base_url 下
 */
public class UrlUtils {
    /**
     * Paths are appended with no separator, so base_url has to end with a slash for the endpoints
     * to be well formed.
     */
    private static final String BASE_URL = Game668SdkApplication.s668wanconfig.getBase_url();

    public static final String SDK_INIT_URL = BASE_URL + "sdk/init";
    public static final String EXIT_INFOR_URL = BASE_URL + "sdk/exit";
    public static final String UP_ROLE_INFOR = BASE_URL + "sdk/role";
    public static final String LOGIN_OUT_LOG_UPDATA = BASE_URL + "sdk/logout";
    public static final String AD_SHOW = BASE_URL + "sdk/adShow";
    public static final String AD_CLICK = BASE_URL + "sdk/adClick";
    public static final String ONLINE_TIME_URL = BASE_URL + "sdk/online";
    public static final String CRASH_URL = BASE_URL + "sdk/crash";
    public static final String LOGIN_URL = BASE_URL + "user/login";
    public static final String REGISTER_URL = BASE_URL + "user/register";
    public static final String SEND_CODE_URL = BASE_URL + "user/sendCode";
    public static final String PHONE_LOGIN_URL = BASE_URL + "user/phoneLogin";
    public static final String PAY_URL = BASE_URL + "pay";
    public static final String AGREEMENT_URL = BASE_URL + "agreement";
    public static final String PRIVACY_URL = BASE_URL + "privacy";
    // 悬浮窗图标, 初始化时由服务端下发
    public static String GET_FLOAT_ICON_URL = "";
}
