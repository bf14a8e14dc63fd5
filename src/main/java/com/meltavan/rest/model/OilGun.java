package com.meltavan.rest.model;

import com.zenvira.tlib.rest.model.HbCheckable;

public class OilGun extends HbCheckable {
    public Integer id;
    public Integer deviceId;       //int **
    public String number;          //str 油枪编号
    /**
     * 0 idle, 1 fuelling.
     */
    public Integer bizState;     // int 0 空闲 1 加油中
    public String bizStartTime;     //str 加油开始时间
    public String bizNumber;    //str 加油单流水号
    public Integer bizId;        //int 加油单id
    public Integer oilId;          // int *油品id
    public String oilName;         // str *油品名称
    public String bizStateName;    //str 交易状态名理
    public String machName;        //str **油机名称
    public String machNumber;      //str **油机编号
    public String createdAt;    //Date 流水生成时间
    /**
     * Non-null when a shopping recommendation is needed.
     */
    public Integer recogId;  //是否需要购物推介
    public String cusName; //订单用户名
    public String cusNumber; //订单用户卡号s
    public Double orderOrigPrice;
}
