/*
 * A flat record of one posted entry. It is filled either field by field through the empty
 * constructor or all at once from a Gson LinkedTreeMap. contentJson and scopeJson stay raw
 * strings, and toString prints every field.
 */
package com.meltavan.rest.model;

import com.google.gson.internal.LinkedTreeMap;
import com.zenvira.tlib.util.JsonUtil;

public class PostDataItem {
    public Integer id;
    public String agentId;
    public String linkCode;
    public Integer noticeMode;
    public String contentJson;
    public Integer priority;
    public String datetime;
    public String senderName;
    public String senderId;
    public Integer groupId;
    public Integer indexId;
    public String scopeJson;

    public PostDataItem() {
    }

    /**
     * String fields are cast straight from the map, so a value of another type throws
     * ClassCastException. The integer fields go through JsonUtil.getInteger instead.
     */
    public PostDataItem(LinkedTreeMap data) {
        // id must arrive as a numeric string: "12" becomes 12. A missing key passes null to
        // Integer.valueOf(String), which throws NumberFormatException. A Gson number, held as a
        // Double, fails the cast.
        id = Integer.valueOf((String) data.get("id"));
        agentId = (String) data.get("agentId");
        linkCode = (String) data.get("linkCode");
        noticeMode = JsonUtil.getInteger(data, "noticeMode");
        contentJson = (String) data.get("contentJson");
        priority = JsonUtil.getInteger(data, "priority");
        datetime = (String) data.get("datetime");
        senderName = (String) data.get("senderName");
        senderId = (String) data.get("senderId");
        groupId = JsonUtil.getInteger(data, "groupId");
        indexId = JsonUtil.getInteger(data, "indexId");
        scopeJson = (String) data.get("scopeJson");
    }

    @Override
    public String toString() {
        return "PostDataItem{" +
                "id=" + id +
                ", agentId='" + agentId + '\'' +
                ", linkCode='" + linkCode + '\'' +
                ", noticeMode=" + noticeMode +
                ", contentJson='" + contentJson + '\'' +
                ", priority=" + priority +
                ", datetime='" + datetime + '\'' +
                ", senderName='" + senderName + '\'' +
                ", senderId='" + senderId + '\'' +
                ", groupId=" + groupId +
                ", indexId=" + indexId +
                ", scopeJson='" + scopeJson + '\'' +
                '}';
    }
}
