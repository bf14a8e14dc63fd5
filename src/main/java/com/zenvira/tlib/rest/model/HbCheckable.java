/*
 * Adds a selection flag, initially false, to the tip flag it inherits.
 */
package com.zenvira.tlib.rest.model;

public class HbCheckable extends Tip {
    public boolean selected = false;
}
