package com.meltavan.rest.model;

public class ModuleItem {
    /**
     * "id": 1,
     * "type": 1,
     * "name": "模块1型",
     * "code": 1,
     * "url": "https://www.baidu.com",
     * "parent_id": 1
     * "needed_module_ids": [1,2,3,4]
     * "related_module_ids": [1,2,3]
     * "data_source_type": null,
     * "is_coupon_related": null,
     * "is_points_related": null,
     * "theme": 0
     */
    public Integer id;
    public Integer type;
    public String name;
    public String code;
    public String url;
    public Integer parent_id;
    public Integer[] needed_module_ids;
    public Integer[] related_module_ids;
    public Integer data_source_type;
    public Integer is_coupon_related;
    public Integer is_points_related;
    /**
     * Object because the theme value's type varies.
     */
    public Object theme;
}
