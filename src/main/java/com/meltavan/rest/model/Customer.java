package com.meltavan.rest.model;

import com.zenvira.tlib.rest.model.HbCheckable;

public class Customer extends HbCheckable implements Comparable<Customer> {
    public Integer id;//int -
    public Integer membersAmount;
    public String name;//string
    public Integer sex = 0;//int 0男 1女
    public String birthday;//str
    public Integer status = 1;//int 0重要，1普通，2废弃
    public String portrait;//
    public String relationName;//*str 挖掘证据
    public Integer relationType;//*int 挖掘证据
    public String email;//str
    public String address;//str
    public String phone;//str
    public String company;//str
    public Integer occupation = 1;//int 0在职1自由2离职3退休
    public Integer isSocialSecurity = 1;           //*int 1有保险 2无 0未知
    public Integer introducer;               //*int *末级出单则有
    public String introducerName;          //*str *末级出单则有
    public Integer level = 1;//int 会员等级 1~5
    public String groupName;//
    public Integer groupId;//
    public Integer mainCustomerId;//
    public Integer areaId;//int 区域id
    public String description;  // str 备注 *末级客户有
    public Integer certType;       // *int 证件类型 *末级客户有
    public String certNumber;      // *str 证件号码 *末级客户有

    /**
     * Sort key prefix; getFirstLetter reads only its first character.
     */
    public String prefix;//若 name=张三疯， prefix=XM


    /**
     * Empty or null prefix yields "#", so such customers group under "#".
     */
    public String getFirstLetter() {
        if (prefix == null || prefix.length() == 0)
            return "#";
        // Uppercased so "xm" and "XM" sort together under "X".
        return prefix.substring(0, 1).toUpperCase();
    }

    /**
     * Null count reads as 0, so callers never unbox null.
     */
    public int getMembersCount() {
        if (membersAmount == null)
            return 0;

        return membersAmount;
    }

    @Override
    public int compareTo(Customer o) {
        // Equal letters compare equal; otherwise "@" sorts before everything and "#" after
        // everything, and other letters compare by string order.
        if (getFirstLetter().equals(o.getFirstLetter())) {
            return 0;
        } else if (getFirstLetter().equals("@") || o.getFirstLetter().equals("#")) {
            return -1;
        } else if (getFirstLetter().equals("#") || o.getFirstLetter().equals("@")) {
            return 1;
        } else {
            return getFirstLetter().compareTo(o.getFirstLetter());
        }
    }

}
