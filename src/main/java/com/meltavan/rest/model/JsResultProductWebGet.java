/*
 * Result that keeps JsResultBase's code and msg and adds a ProductWeb array as data.
 */
package com.meltavan.rest.model;

public class JsResultProductWebGet extends JsResultBase {
    /**
     * code : 200
     * msg : OK
     * resId : 1
     * data : [{"id":"1","title":"企业标题","icon":"https://ss1.baidu.com/-4o3dSag_xI4khGko9WTAnF6hhy/image/h%3D300/sign=0a4b50b8b7096b63096a6f193b2b63cc/241f95cad1c8a7861405e31c6009c93d70cf5034.jpg","url":"https://www.baidu.com/"}]
     */

    public ProductWeb[] data;
}
