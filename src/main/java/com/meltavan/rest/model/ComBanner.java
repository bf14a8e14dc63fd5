package com.meltavan.rest.model;

/**
 * [
 * {
 * "id": 1,
 * "title": "1",
 * "icon": "http://i1.sndimg.com/pc/image/index/banner_1.jpg",
 * "url": "http://www.baidu.com?t=1"
 * },
 * {
 * "id": 2,
 * "title": "2",
 * "icon": "http://i3.sndimg.com/pc/image/index/banner_2.jpg",
 * "url": "http://www.baidu.com?t=2"
 * },
 * {
 * "id": 3,
 * "title": "3",
 * "icon": "http://i2.sndimg.com/pc/image/index/banner_3.jpg",
 * "url": "http://www.baidu.com?t=3"
 * },
 * {
 * "id": 4,
 * "title": "4",
 * "icon": "http://i0.sndimg.com/pc/image/index/banner_4.jpg",
 * "url": "http://www.baidu.com?t=4"
 * }
 * ]
 */
public class ComBanner {

    /**
     * id : 1
     * title : 1
     * icon : http://i1.sndimg.com/pc/image/index/banner_1.jpg
     * url : http://www.baidu.com?t=1
     */

    public Integer id;
    /**
     * Banner entry; title holds text even when it looks numeric, as in the sample.
     */
    public String title;
    public String icon;
    public String url;
}
