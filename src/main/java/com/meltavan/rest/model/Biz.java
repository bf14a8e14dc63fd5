package com.meltavan.rest.model;

/**
 * Field names match the response keys; the Integer ids stay null when a key is absent.
 */
public class Biz {
    /**
     * vehicleUuid : 1
     * oilingMachves : 1
     * number : JHGS20180330113017389
     * stateName : 已加油
     * state : 5
     * id : 1
     * oilingMachId : 1
     * oilId : 1
     * oilingGunId : 1
     * oilName : 92号
     * oilingMachName : 加油机1
     * oilingGunNumber : 1号
     * vehicleNumber : 沪0000A
     */

    public Integer id;//机油流水id
    /**
     * Serial number string, such as JHGS20180330113017389 in the sample above.
     */
    public String number;//加油流水号
    public Integer state;//加油流水状态
    public Integer oilId;//油品id
    public Integer stationId;//站点Id
    public String stationName;//站点名称
    public String stationNumber;//站点编号
    public Integer oilingMachId;//油机id
    public String oilingMachName;//油机名称
    public String oilingMachNumber;//油机编号
    public Integer oilingGunId;//油枪id
    public String oilingGunNumber;//油枪编号
    public String oilName;//油品名称
    public String vehicleNumber;//车牌号
    public String vehicleUuid;//车辆uuid
    public String deviceNumber;//设备编号
    public String staffName;//员工姓名
}
