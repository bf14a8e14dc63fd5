/*
 * Grid cell model; the two-argument constructor leaves count null, while the three-argument one
 * boxes its int into count.
 */
package com.meltavan.rest.model;

public class MGridItem {
    public Integer icon;
    public Integer count;
    public String name;

    public MGridItem(Integer icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public MGridItem(Integer icon, String name, int count) {
        this.icon = icon;
        this.name = name;
        this.count = count;
    }
}
