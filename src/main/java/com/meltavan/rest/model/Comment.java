/*
 * Station comment with a rating, author details, and content held as a CommonMultInfo.
 */
package com.meltavan.rest.model;

public class Comment {
    public String stationNumber;
    public Integer rating;
    public String avatarURL;
    public Integer purchaseId;
    public String createdAt;
    public String userName;
    public CommonMultInfo content;
}
