package com.qq.e.track;

/**
 * Groups the tracking constants, see {@link TrackConstants$APP_CHANNEL} and {@link TrackConstants$CONVERSION_TYPE}.
 */
public class TrackConstants {
}
