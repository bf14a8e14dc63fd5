/*
 * Declares an empty public class with no fields or methods.
 */
package com.meltavan.db;

public class DbPlaceholder {
}
