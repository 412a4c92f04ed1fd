/*
 * Collects the server base address, the message endpoint and the key names used in requests to and
 * replies from that server; every member is a string constant, and no code here reads or checks
 * them.
 */
package com.qq.e.track;

public final class ServerParams {

    /**
     * Changing this base also moves the message endpoint, which is built from it when the class is
     * initialised.
     */
    public static final String SDK_BASE_URL = "http://sdk.tracker.example";

    /**
     * Built by appending /msg to the base address; PostBodyBuilder always posts to this endpoint,
     * whatever URL was set on it.
     */
    public static final String MSG_URL = SDK_BASE_URL + "/msg";

    public static final String BIZ_KEY = "biz";

    /*
     * 服务器返回的响应code
     */
    public static final String CODE_KEY = "code";

    /**
     * 服务器返回的响应data
     */
    public static final String DATA_KEY = "data";

    /**
     * SDK请求的原始URL
     */
    public static final String REQ_URL_KEY = "reqUrl";

    /**
     * 转化类型
     */
    public static final String CONV_TYPE_KEY = "convType";
    /**
     * 转化值
     */
    public static final String CONV_VALUE_KEY = "convValue";

    /**
     * 转化时间
     */
    public static final String CONV_TIME_KEY = "convTime";

    /**
     * imei
     */
    public static final String IMEI_KEY = "imei";

    /**
     * ip
     */
    public static final String IP_KEY = "ip";

    /**
     * 渠道号
     */
    public static final String CHANNEL_KEY = "channel";

    /**
     * 服务器的响应码
     */
    public static final String RESP_CODE_KEY = "respCode";

    /**
     * 服务器的错误信息
     */
    public static final String ERROR_MSG_KEY = "errorMsg";

    public static final String APP_KEY = "app";

    public static final String AN_KEY = "an";

    /*
     * app的版本号
     */
    public static final String APPV_KEY = "appv";

    public static final String C_KEY = "c";

    public static final String DN_KEY = "dn";

    /*
     * sdk标识
     */
    public static final String SDK_KEY = "sdk";

    /*
     * sdk的内部版本号
     */
    public static final String SDK_VCODE_KEY = "sdkVCode";

    /*
     * sdk的外部版本号
     */
    public static final String SDK_VNAME_KEY = "sdkVName";

}
