/*
 * Empty class with no members or behavior.
 */
package com.zenvira.tlib.util;

public class UtilsStub {

}
