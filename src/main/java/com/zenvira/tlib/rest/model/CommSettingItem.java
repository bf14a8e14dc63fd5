/*
 * Plain holder of public string fields with no behaviour; each is null until assigned.
 */
package com.zenvira.tlib.rest.model;

public class CommSettingItem {
    public String code;
    public String description;
    public String name;
    public String typeName;
    public String value;
}
