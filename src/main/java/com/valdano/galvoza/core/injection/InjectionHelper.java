/*
 * Declares an empty abstract class with no members, usable only through subclasses.
 */
package com.valdano.galvoza.core.injection;

public abstract class InjectionHelper {
}
