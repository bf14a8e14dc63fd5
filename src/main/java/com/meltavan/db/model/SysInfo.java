/*
 * Holds one system message row stored through SysInfo_Table; extend and needExtend have no column
 * there, so they exist only in memory, with needExtend starting true.
 */
package com.meltavan.db.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class SysInfo extends BaseModel {
    public int id;
    public int type;
    public String content;
    public String imageUrl;
    public String receiveTime;
    public String sendTime;
    public String stationName;
    public String stationNumber;
    public String title;
    public boolean extend;
    public boolean needExtend = true;
}
