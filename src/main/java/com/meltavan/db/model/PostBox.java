/*
 * Stores one received message as a database row keyed by type, id, agentId and groupId. setValues
 * copies a PostDataItem field by field, stamps it with the current user's agent (an empty string
 * when no user is loaded) and turns a null groupId into -1. It then pulls id, delete and message
 * out of contentJson when that parses to a JSON object, and finally saves the row. The non-null
 * defaults matter because PostBox_Table declares all four key columns NOT NULL.
 */
package com.meltavan.db.model;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.zenvira.tlib.AppContext;
import com.zenvira.tlib.util.LogUtils;
import com.meltavan.AppState;
import com.meltavan.rest.model.PostDataItem;

/**
 * 消息收件箱
 *
 * @see PostDataItem 接收到的消息模型
 */
public class PostBox extends BaseModel {

    /**
     * Values for the type field, which setValues receives from its caller and which forms part of
     * the row key.
     */
    public static final int BIRTHDAYReminder = 4;//生日提醒

    public static final int POLICYReminder = 5;//保单提醒

    public static final int POSTINFO = 3;

    public static final int USER = 2;//来自用户的消息

    public static final int SYS = 1;//来自系统的消息

    public static final int SYSINFO = 6;

    public final static int NOTICEMODE_POP_WEBVIEW = 218;
    public static final int NOTICEMODE_TIP = 205;
    public final static int NOTICEMODE_DIALOG = 204;
    public final static int NOTICEMODE_OFFICE = 361;

    /**
     * 消息类型
     *
     * @see #SYS ::系统消息 <br/>
     * @see #USER ::用户消息 <br/>
     * @see #POSTINFO
     */
    public int type;

    /**
     * Together with type, agentId and groupId it forms the composite key, so one item id can be
     * stored once for each type, agent and group.
     */
    public int id;

    /**
     * An empty string stands for "no logged-in user", so the NOT NULL key column is always filled.
     */
    public String agentId = "";

    /**
     * -1 stands for "no group", so the NOT NULL key column never holds null.
     */
    public Integer groupId = -1;

    public String linkCode;

    public Integer noticeMode;

    public String contentJson;//消息内容json

    /**
     * These three are derived from contentJson in setValues. Each stays null when its key is
     * absent or the JSON is not an object.
     */
    public Integer contentId;
    public Boolean contentDelete;
    public String contentMsg;

    public Integer priority;

    public String datetime;

    public String senderName;

    public Integer indexId;

    public String scopeJson;

    /**
     * Copies the item, fills the key columns with non-null values, extracts the content fields and
     * saves. One call therefore produces one insert, or an update of the row that has the same
     * key.
     */
    public void setValues(PostDataItem item, int type) {
        this.type = type;
        this.id = item.id;
        if (AppState.loadUser() == null) {
            this.agentId = "";
        } else {
            this.agentId = AppState.loadUser().agent;
        }
        this.groupId = item.groupId;
        // For example, an item with no groupId is stored with groupId -1. Later items without a
        // group then produce the same key and update that row instead of failing the NOT NULL
        // check.
        if (item.groupId == null) {
            this.groupId = -1;
        }
        this.linkCode = item.linkCode;
        this.noticeMode = item.noticeMode;
        this.contentJson = item.contentJson;
        this.priority = item.priority;
        this.datetime = item.datetime;
        this.senderName = item.senderName;
        this.indexId = item.indexId;
        this.scopeJson = item.scopeJson;

        // Parsing is skipped for null or empty JSON. A JSON array or primitive is ignored
        // silently, so the content fields keep whatever values they already had.
        if (!TextUtils.isEmpty(item.contentJson)) {
            try {
                JsonElement contentElement = new JsonParser().parse(item.contentJson);
                if (contentElement.isJsonObject()) {
                    JsonObject contentObject = contentElement.getAsJsonObject();
                    if (contentObject.has("id")) {
                        // For {"id":7,"delete":true,"message":"hi"} this gives contentId 7,
                        // contentDelete true and contentMsg "hi". A value that cannot convert,
                        // such as "id":"abc", throws and lands in the catch below.
                        this.contentId = contentObject.get("id").getAsInt();
                    }
                    if (contentObject.has("delete")) {
                        this.contentDelete = contentObject.get("delete").getAsBoolean();
                    }
                    if (contentObject.has("message")) {
                        this.contentMsg = contentObject.get("message").getAsString();
                    }
                }
            } catch (Exception ex) {
                LogUtils.logError(PostBox.class, "eee", ex);
                ThrowableExtension.printStackTrace(ex);
                AppContext.getInstance().toast("数据显示可能有问题,建议手动卸载APP,然后重新安装最新版本!");
            }
        }
        // Runs whether or not parsing succeeded. DBFlow's save checks exists first, so a repeated
        // key updates the existing row.
        this.save();
    }

    @Override
    public String toString() {
        return "PostBox{" +
                "type=" + type +
                ", id=" + id +
                ", agentId='" + agentId + '\'' +
                ", groupId=" + groupId +
                ", linkCode='" + linkCode + '\'' +
                ", noticeMode=" + noticeMode +
                ", contentJson='" + contentJson + '\'' +
                ", contentId=" + contentId +
                ", contentMsg='" + contentMsg + '\'' +
                ", priority=" + priority +
                ", datetime='" + datetime + '\'' +
                ", senderName='" + senderName + '\'' +
                ", indexId=" + indexId +
                ", scopeJson='" + scopeJson + '\'' +
                '}';
    }
}
