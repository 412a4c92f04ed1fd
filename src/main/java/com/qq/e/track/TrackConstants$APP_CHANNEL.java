package com.qq.e.track;

/**
 * these constants are used to identify APP_CHANNEL
 */
public final class TrackConstants$APP_CHANNEL {
    /**
     * 联盟流量
     */
    public static final String UNION_APP = "UNIONANDROID";
    /**
     * 直投流量
     */
    public static final String OPEN_APP = "ANDROID";
}
