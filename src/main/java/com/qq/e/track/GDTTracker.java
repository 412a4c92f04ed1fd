package com.qq.e.track;

import android.content.Context;

import com.qq.e.track.util.ActivateStore;
import com.qq.e.track.util.SdkLogger;
import com.qq.e.track.util.SessionStore;

import java.net.URLEncoder;

/**
 * Tracks app activation, sessions and conversion events of your application.
 */
public class GDTTracker {
    /**
     * Shown to callers through IllegalStateException when any tracking method runs before init.
     */
    private static final String NOT_INIT_MESSAGE = "GDTTracker未进行初始化，请先调用GDTTracker.init方法初始化SDK";
    private static final String EVENT_NAME_HINT = "GDTTracker.logEvent方法的eventName参数必须是\"TrackConstants.CONVERSION_TYPE\"中预定义的字符串，" +
            "才能在后台统计到对应的转化事件";
    /**
     * Divisor that turns epoch milliseconds into whole seconds, e.g. 1500000000999 ms becomes
     * "1500000000".
     */
    private static final long ONE_SECOND_MILLIS = 1000L;

    /**
     * Every public reporting method calls this first, so init must run before them. Events are
     * rejected with an exception rather than silently dropped.
     */
    private static void checkInitialized() {
        if (!SdkCore.getInstance().isInitialized()) {
            throw new IllegalStateException(NOT_INIT_MESSAGE);
        }
    }

    /**
     * Exact, case-sensitive match against the five predefined constants. A null name gives false
     * because equals is called on the constant.
     */
    private static boolean isConversionType(String eventName) {
        return TrackConstants.CONVERSION_TYPE.ADD_TO_CART.equals(eventName) || TrackConstants.CONVERSION_TYPE.PURCHASE.equals(eventName) ||
                TrackConstants.CONVERSION_TYPE.REGISTER.equals(eventName) || TrackConstants.CONVERSION_TYPE.SCORE.equals(eventName) ||
                TrackConstants.CONVERSION_TYPE.SEARCH.equals(eventName);
    }

    /**
     * 激活APP事件，appType为0。<br/>
     * 系统内置的事件类型：<br/>
     * 1.激活APP事件：{@link GDTTracker#activateApp(Context)}<br/>
     * 注册事件：{@link GDTTracker#logEvent(Context, String)} eventName参数传入{@link TrackConstants.CONVERSION_TYPE#REGISTER}常量<br/>
     * 购物车事件：{@link GDTTracker#logEvent(Context, String)} eventName参数传入{@link TrackConstants.CONVERSION_TYPE#ADD_TO_CART}常量<br/>
     * 购买事件：{@link GDTTracker#logEvent(Context, String, int)} eventName参数传入{@link TrackConstants.CONVERSION_TYPE#PURCHASE}
     * 常量，value参数传入购买的价值<br/>
     * 搜索事件：{@link GDTTracker#logEvent(Context, String)} eventName参数传入{@link TrackConstants.CONVERSION_TYPE#SEARCH}常量<br/>
     * 评分事件：{@link GDTTracker#logEvent(Context, String)} eventName参数传入{@link TrackConstants.CONVERSION_TYPE#SCORE}常量<br/>
     *
     * @param context context of your application
     */
    public static void activateApp(Context context) {
        // A plain activation uses appType 0.
        activateApp(context, 0);
    }

    /**
     * 激活APP事件。<br/>
     * 系统内置的事件类型：<br/>
     * 1.激活APP事件：{@link GDTTracker#activateApp(Context)}<br/>
     * 注册事件：{@link GDTTracker#logEvent(Context, String)} eventName参数传入{@link TrackConstants.CONVERSION_TYPE#REGISTER}常量<br/>
     * 购物车事件：{@link GDTTracker#logEvent(Context, String)} eventName参数传入{@link TrackConstants.CONVERSION_TYPE#ADD_TO_CART}常量<br/>
     * 购买事件：{@link GDTTracker#logEvent(Context, String, int)} eventName参数传入{@link TrackConstants.CONVERSION_TYPE#PURCHASE}
     * 常量，value参数传入购买的价值<br/>
     * 搜索事件：{@link GDTTracker#logEvent(Context, String)} eventName参数传入{@link TrackConstants.CONVERSION_TYPE#SEARCH}常量<br/>
     * 评分事件：{@link GDTTracker#logEvent(Context, String)} eventName参数传入{@link TrackConstants.CONVERSION_TYPE#SCORE}常量<br/>
     *
     * @param context context of your application
     * @param appType type of the app sent with the activation event
     */
    public static void activateApp(Context context, int appType) {
        checkInitialized();
        long now = System.currentTimeMillis();
        long lastActivateTime = ActivateStore.getLastActivateTime(context);
        // activation is reported again only when the last one is more than 30 days old
        if (now - lastActivateTime > 2592000000L) {
            TrackEvent event = new TrackEvent(SessionEventNames.ACTIVE_EVENT, appType,
                    String.valueOf(now / ONE_SECOND_MILLIS));
            EventReporter.report(event);
        }
        // The time is stored whether or not an event was sent. The 30-day window therefore counts
        // from the last call, not from the last report. An app that calls this at least every 30
        // days does not report activation again.
        ActivateStore.setLastActivateTime(context, now);
    }

    /**
     * 初始化SDK
     *
     * @param context context of your application
     * @param appKey  key identifying your app
     */
    public static void init(Context context, String appKey) {
        // Must run before any other GDTTracker method, or checkInitialized throws.
        SdkCore.getInstance().init(context, appKey);
    }

    /**
     * 记录用户转化事件，内置支持评分事件、注册事件、购物车事件、购买事件、搜索事件的上报。<br/>
     * 系统内置的事件类型：<br/>
     * 1.激活APP事件：{@link GDTTracker#activateApp(Context)}<br/>
     * 注册事件：{@link GDTTracker#logEvent(Context, String)} eventName参数传入{@link TrackConstants.CONVERSION_TYPE#REGISTER}常量<br/>
     * 购物车事件：{@link GDTTracker#logEvent(Context, String)} eventName参数传入{@link TrackConstants.CONVERSION_TYPE#ADD_TO_CART}常量<br/>
     * 购买事件：{@link GDTTracker#logEvent(Context, String, int)} eventName参数传入{@link TrackConstants.CONVERSION_TYPE#PURCHASE}
     * 常量，value参数传入购买的价值<br/>
     * 搜索事件：{@link GDTTracker#logEvent(Context, String)} eventName参数传入{@link TrackConstants.CONVERSION_TYPE#SEARCH}常量<br/>
     * 评分事件：{@link GDTTracker#logEvent(Context, String)} eventName参数传入{@link TrackConstants.CONVERSION_TYPE#SCORE}常量<br/>
     *
     * @param context   context of your application
     * @param eventName name of event
     */
    public static void logEvent(Context context, String eventName) {
        // Events logged without a value carry 0.
        logEvent(context, eventName, 0);
    }

    /**
     * 记录用户转化事件，内置支持评分事件、注册事件、购物车事件、购买事件、搜索事件的上报。<br/>
     * 系统内置的事件类型：<br/>
     * 1.激活APP事件：{@link GDTTracker#activateApp(Context)}<br/>
     * 注册事件：{@link GDTTracker#logEvent(Context, String)} eventName参数传入{@link TrackConstants.CONVERSION_TYPE#REGISTER}常量<br/>
     * 购物车事件：{@link GDTTracker#logEvent(Context, String)} eventName参数传入{@link TrackConstants.CONVERSION_TYPE#ADD_TO_CART}常量<br/>
     * 购买事件：{@link GDTTracker#logEvent(Context, String, int)} eventName参数传入{@link TrackConstants.CONVERSION_TYPE#PURCHASE}
     * 常量，value参数传入购买的价值<br/>
     * 搜索事件：{@link GDTTracker#logEvent(Context, String)} eventName参数传入{@link TrackConstants.CONVERSION_TYPE#SEARCH}常量<br/>
     * 评分事件：{@link GDTTracker#logEvent(Context, String)} eventName参数传入{@link TrackConstants.CONVERSION_TYPE#SCORE}常量<br/>
     *
     * @param context   context of your application
     * @param eventName eventName参数必须是{@link TrackConstants.CONVERSION_TYPE}中预定义的字符串
     * @param value     value of the event, e.g. the value of a purchase
     */
    public static void logEvent(Context context, String eventName, int value) {
        checkInitialized();
        // Unknown names are still reported after the warning, but URL-encoded. Predefined names
        // are sent unchanged.
        if (!isConversionType(eventName)) {
            SdkLogger.warn(EVENT_NAME_HINT);
            try {
                eventName = URLEncoder.encode(eventName, "UTF-8");
            } catch (Exception e) {
                // If encoding fails, eventName keeps the value passed in and the event is still
                // reported.
                SdkLogger.log("Encode eventName encountered error: " + e.getMessage());
            }
        }
        // The conversion time is sent in whole seconds, as a string.
        TrackEvent event = new TrackEvent(eventName, value, String.valueOf(System.currentTimeMillis() / ONE_SECOND_MILLIS));
        EventReporter.report(event);
    }

    /**
     * Before leaving your application, please call this method to record the end time of the session.
     *
     * @param context context of your application
     */
    public static void onSessionEnd(Context context) {
        checkInitialized();
        long now = System.currentTimeMillis();
        // This only records the end time and reports nothing. onSessionStart measures the gap from
        // this value.
        SessionStore.setSessionEnd(context, now);
    }

    /**
     * After app launched, call this method; the [session_start] event is reported when the last session
     * ended longer ago than the session interval.
     *
     * @param context context of your application
     */
    public static void onSessionStart(Context context) {
        checkInitialized();
        long now = System.currentTimeMillis();
        // A start event is reported only when the gap since the last recorded session end is
        // strictly greater than the stored interval.
        if (now - SessionStore.getSessionEnd(context) > SessionStore.getSessionInterval(context)) {
            // session start
            TrackEvent platformSessionStart = new TrackEvent(SessionEventNames.START_EVENT, 0,
                    String.valueOf(now / ONE_SECOND_MILLIS));
            EventReporter.report(platformSessionStart);
        }
        // The start time is stored even when no event was reported.
        SessionStore.setSessionStart(context, now);
    }

}
