package com.meltavan.rest.model;

/**
 * An oil type of the top menu; selected marks the one the user chose.
 */
public class TopMenuItem {
    public Integer id;
    public String name;
    public boolean selected;
}
