/*
 * Notice record whose save first replaces an empty or null agentId with an empty string and a null
 * groupId with -1, so rows saved through save carry no null in those two fields.
 */
package com.meltavan.db.model;

import android.text.TextUtils;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class UserNotice extends BaseModel {
    public int id;
    public String content;
    public String url;
    public String datetime;
    public String action;
    public String title;
    public String value;
    public String agentId = "";
    public Integer groupId = -1;
    public int type;
    //已读
    //true 代表已读
    //false 代表未读
    public Boolean read = false;

    //办公相关的消息的type
    public static final int TYPE_office = 9901;

    @Override
    public boolean save() {
        convertValues(this);
        return super.save();
    }

    // 将空的agentId和groupId换成默认值
    public static UserNotice convertValues(UserNotice notice) {
        // Mutates the given notice in place and returns that same object, so callers can chain it
        // or normalize a notice without saving it.
        if (TextUtils.isEmpty(notice.agentId)) notice.agentId = "";
        if (notice.groupId == null) notice.groupId = -1;
        return notice;
    }
}
