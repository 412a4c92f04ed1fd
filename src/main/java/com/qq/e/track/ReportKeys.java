/*
 * Holds the query and field names used in tracking reports; EventReporter sends the vx and encver
 * keys, which carry the encoded event and its encoding version.
 */
package com.qq.e.track;

public final class ReportKeys {
    public static final String CONV_TYPE = "conv_type";

    public static final String VALUE = "value";

    public static final String IMEI = "imei";

    public static final String APP_TYPE = "app_type";

    public static final String CLIENT_IP = "client_ip";

    public static final String CONV_TIME = "conv_time";

    public static final String PKG_NAME = "pkg_name";

    public static final String VX = "vx";

    public static final String ENCVER = "encver";
}
