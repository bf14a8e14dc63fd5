/*
 * Holds an index, a parent index and a name as public fields, all set together by the constructor.
 */
package com.zenvira.tlib.rest.model;

public class BoxModule {
  public int index;
  public int parentIndex;
  public String name;

  public BoxModule(int index, int parentIndex, String name) {
    this.index = index;
    this.parentIndex = parentIndex;
    this.name = name;
  }
}
