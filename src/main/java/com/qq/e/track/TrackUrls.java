/*
 * Holds the conversion report endpoint that EventReporter sends every event to.
 */
package com.qq.e.track;

public class TrackUrls {
    /**
     * 转化跟踪上报URL
     */
    public static final String TRACK_URL = "http://conv.tracker.example/conv/sdk/spa/conv";
}
