/*
 * Holds one push notification as a DBFlow model and can stamp it with an MD5 digest of its content
 * fields.
 */
package com.meltavan.db.model;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.zenvira.tlib.util.Md5Utils;

public class PushInfo extends BaseModel {
    public Long autoId;
    public Integer id;
    public Integer type;
    public String title;
    public String description;
    public String publishTime;
    public Boolean needLogin;
    public String url;
    public String generateStr;
    public boolean read;

    public static PushInfo generateField(PushInfo pushInfo) {
        pushInfo.generateStr = getGenerateFieldStr(pushInfo);
        return pushInfo;
    }

    // Digest of the content fields, stored in generateStr
    public static String getGenerateFieldStr(PushInfo pushInfo) {
        // The empty string forces string concatenation, so an id of 5 and a type of 2 give "52"
        // rather than the sum 7. Null fields join in as "null", and read and autoId are not part
        // of the digest.
        return Md5Utils.md5(pushInfo.id + "" + pushInfo.type + pushInfo.title + pushInfo.description + pushInfo.publishTime + pushInfo.needLogin + pushInfo.url);
    }
}
