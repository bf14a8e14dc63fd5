/*
 * Records one version number for each pair of agentId and groupId, the pair that
 * TeamPostVersion_Table uses as its composite primary key; the three-argument constructor fills
 * all fields, and toString gives a readable text form.
 */
package com.meltavan.db.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 群帖子的当前版本记录
 */
public class TeamPostVersion extends BaseModel {
    public String agentId;
    public int groupId;
    public int version;

    public TeamPostVersion() {
    }

    public TeamPostVersion(String agentId, int groupId, int version) {
        this.agentId = agentId;
        this.groupId = groupId;
        this.version = version;
    }

    @Override
    public String toString() {
        return "TeamPostVersion{" +
                "agentId='" + agentId + '\'' +
                ", groupId=" + groupId +
                ", version=" + version +
                '}';
    }
}
