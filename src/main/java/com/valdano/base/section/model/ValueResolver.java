/*
 * Single-method contract that maps an input string to a resolved string.
 */
package com.valdano.base.section.model;

public interface ValueResolver {
    String resolve(String str);
}
