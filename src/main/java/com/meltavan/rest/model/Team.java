/*
 * A public-field holder for one team record. Its static helper rewrites the icon field in place
 * from a JSON string to the url it contains.
 */
package com.meltavan.rest.model;

import android.text.TextUtils;

import com.zenvira.tlib.util.JsonUtil;
import com.zenvira.tlib.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Team {
    public String agentId;
    public String agentName;
    public Integer groupId;
    public String groupName;
    public Integer companyId;
    public String companyName;
    public String chatId;
    public Integer linkType;
    public Integer relatedId;
    public Integer index;
    public Integer areaId;
    public String areaName;
    public Integer amount;
    public Boolean isAuthen;
    public Integer type;
    public String cerCode;
    public String banner;
    public String icon;
    public String createTime;
    public String address;
    public Boolean isOwner;
    public Integer memberCount;
    public String customCompanyName;
    public String QRCodeURL;
    public boolean isRoot;
    public String provinceName;
    public String cityName;


    /**
     * Logs the whole team as JSON before touching icon. The icon is only changed when it is
     * non-empty and parses to an object with a "url" key. Calling this twice makes the second call
     * log a JSONException, because icon is then a plain url rather than a JSON object.
     */
    public static void convertIcon(Team team) {
        LogUtils.logError(Team.class, "convertIcon", JsonUtil.toJson(team));
        if (!TextUtils.isEmpty(team.icon)) {
            JSONObject json;
            try {
                json=new JSONObject(team.icon);
                // getString throws when "url" is absent, so the assignment is skipped and icon
                // keeps its original text.
                team.icon=json.getString("url");
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtils.logError(Team.class, "convertIcon", e);
            }

        }
    }
}
