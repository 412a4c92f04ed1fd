package com.qq.e.track;

/**
 * Groups the tracking constants, see {@link APP_CHANNEL} and {@link CONVERSION_TYPE}.
 */
public class TrackConstants {
    /**
     * these constants are used to identify APP_CHANNEL
     */
    public static final class APP_CHANNEL {
        /**
         * 联盟流量
         */
        public static final String UNION_APP = "UNIONANDROID";
        /**
         * 直投流量
         */
        public static final String OPEN_APP = "ANDROID";
    }

    /**
     * Use following predefined conversion type constants as eventName in {@link GDTTracker#logEvent(Context, String)},
     * in order to identify common conversion actions like ADD_TO_CART, PURCHASE, REGISTER, SCORE and SEARCH.
     */
    public static final class CONVERSION_TYPE {
        /**
         * 购物车
         */
        public static final String ADD_TO_CART = "MOBILEAPP_ADDTOCART";
        /**
         * 购买
         */
        public static final String PURCHASE = "MOBILEAPP_COST";
        /**
         * 注册
         */
        public static final String REGISTER = "MOBILEAPP_REGISTER";
        /**
         * 评分
         */
        public static final String SCORE = "MOBILEAPP_SCORE";
        /**
         * 搜索
         */
        public static final String SEARCH = "MOBILEAPP_SEARCH";
    }
}
