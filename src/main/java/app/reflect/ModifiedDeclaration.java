/*
 * Extends s_2 with getModifiers, returning the modifiers as an int.
 */
package app.reflect;

import ew0.s_2;

public interface ModifiedDeclaration extends s_2 {
    int getModifiers();
}
