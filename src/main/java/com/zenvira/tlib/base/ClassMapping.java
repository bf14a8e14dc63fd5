/*
 * Registry of code and class pairs: each constructed instance takes the next id, starting at 1,
 * and is appended to the shared static list, which nothing here removes from.
 */
package com.zenvira.tlib.base;

import java.util.ArrayList;

public class ClassMapping {
  private static int nextId = 0;
  public static ArrayList<ClassMapping> instances = new ArrayList<>();
  private int id;
  private int code;
  private Class<?> type;

  protected ClassMapping(int code, Class<?> type) {
    nextId++;
    id = nextId;
    this.code = code;
    this.type = type;
    instances.add(this);
  }

  public int getCode() {
    return code;
  }

  public Class<?> getType() {
    return type;
  }

  public int getId() {
    return id;
  }

  /**
   * Linear scan that returns the first instance with that id, or null when none matches.
   */
  public static ClassMapping findById(int id) {
    ClassMapping object = null;
    if (instances != null) {
      for (ClassMapping mapping : instances) {
        if (mapping.getId() == id) {
          object = mapping;
          break;
        }
      }
    }
    return object;
  }
}
