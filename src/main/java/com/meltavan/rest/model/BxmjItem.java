package com.meltavan.rest.model;

/**
 * [
 * {
 * "title": "谁说车险非贵莫属？险企线上定价加速度",
 * "url": "http://www.baidu.com",
 * "icon": "",
 * "publishTime": "2018-09-30 14:22",
 * "tags": [
 * { "name": "车险", "color": "#006060" },
 * { "name": "定价", "color": "#009090" }
 * ]
 * },
 * {
 * "title": "保险，互联网金融中最尴尬的行业",
 * "url": "http://www.baidu.com",
 * "icon": "",
 * "publishTime": "2018-09-30 14:22",
 * "tags": [
 * { "name": "保险", "color": "#006060" },
 * { "name": "尴尬", "color": "#009090" }
 * ]
 * },
 * {
 * "title": "又一个时代落幕，腾讯退出人寿险市场",
 * "url": "http://www.baidu.com",
 * "icon": "",
 * "publishTime": "2018-09-30 14:22",
 * "tags": [
 * { "name": "人寿险", "color": "#006060" },
 * { "name": "时代", "color": "#009090" }
 * ]
 * }
 * ]
 */
public class BxmjItem {

    /**
     * title : 谁说车险非贵莫属？险企线上定价加速度
     * url : http://www.baidu.com
     * icon :
     * publishTime : 2018-09-30 14:22
     * tags : [{"name":"车险","color":"#006060"},{"name":"定价","color":"#009090"}]
     */

    public String title;
    public String url;
    public String icon;
    public String publishTime;
    public Integer id;
    /**
     * Tag array mirrors the tags list; it is null when the key is missing.
     */
    public Tag[] tags;

    /**
     * Non-static inner class; creating a Tag needs an enclosing BxmjItem.
     */
    public class Tag {
        public String name;
        public String color;
    }
}
