/*
 * Holds a single public boolean flag, false by default; HbCheckable extends it.
 */
package com.zenvira.tlib.rest.model;

public class Tip {
    public boolean tip;
}
