package com.qq.e.track;

/**
 * these constants are used to identify EventNames
 */
public final class SessionEventNames {
    /**
     * 激活APP事件
     */
    public static final String ACTIVE_EVENT = "MOBILEAPP_ACTIVE";
    /**
     * GDTTracker.onSessionStart方法调用时上报这个事件
     */
    public static final String START_EVENT = "MOBILEAPP_START";
}
