package com.meltavan.rest.model;

/**
 * 交易流水推送
 */
public class BizPush {
    public Integer activityId;

    /**
     * appGoodsOrderStatus : 2
     * recogDeviceId : 1
     * recogMethod : 1
     * oilId : 2
     * stationId : 2
     * stationNumber : JYZ58D704
     * ordNumber : 319172305900119
     * oilingMachId : 6
     * success : true
     * oilingGunId : 6
     */

    public ExtData ext;

    /**
     * Non-static inner class, so it needs an enclosing BizPush instance when built by hand.
     */
    public class ExtData {
        public Integer appGoodsOrderStatus;
        public Integer recogDeviceId;
        public Integer recogMethod;
        public String body;
        public Integer oilId;
        public Integer stationId;
        public String stationNumber;
        /**
         * A Long, as a fifteen digit number like the sample 319172305900119 is past Integer's
         * 2147483647.
         */
        public Long ordNumber;
        public Integer oilingMachId;
        public Integer oilingGunId;
    }
}
