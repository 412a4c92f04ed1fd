package com.qq.e.track;

/**
 * Use following predefined conversion type constants as eventName in {@link GDTTracker#logEvent(Context, String)},
 * in order to identify common conversion actions like ADD_TO_CART, PURCHASE, REGISTER, SCORE and SEARCH.
 */

public final class TrackConstants$CONVERSION_TYPE {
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
