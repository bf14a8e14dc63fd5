package com.meltavan.rest.model;

import java.util.List;

/**
 * The signed-in user as the server sends it. bizId, bizState and orderNumber describe the
 * refuelling in progress and are null when there is none.
 */
public class User {
    public String token;
    public String number;
    public String agent;
    public String mobile;
    public String name;
    public String birthday;//yyyy-MM-dd
    public String avatarURL;
    public WechatInfo wechat;//null: 未绑定微信
    public String provinceName;
    public String provinceCode;
    public String cityName;
    public String cityCode;
    public Integer level;
    public Integer property;
    public Integer points;
    public Integer couponCount;
    public Double balance;
    public boolean hasWalletPassword;
    public Integer verifyState;//2: 已实名认证
    public Integer bizId;
    public Integer bizState;
    public String orderNumber;
    public List<Vehicle> vehicles;
    public List<GoodsOrder> goodsOrders;

    public boolean hasGoods() {
        return goodsOrders != null && !goodsOrders.isEmpty();
    }

    /**
     * The bound WeChat profile.
     */
    public static class WechatInfo {
        public String nickname;
        public String birthday;
        public String portrait;
    }
}
