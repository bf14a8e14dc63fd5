package com.jaeger.library;

/**
 * Stand-in for the shortened name of StatusBarUtil that BackActivity uses; the same members.
 */
public class a_2 extends StatusBarUtil {
}
