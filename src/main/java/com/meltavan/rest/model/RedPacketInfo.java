package com.meltavan.rest.model;

/**
 * 油品优惠: the discount for an amount of oil, and the scene it comes from.
 */
public class RedPacketInfo {
    public Double amount;
    public Scene scene;

    public static class Scene {
        public String remark;
    }
}
