/*
 * Abstract implementation of l_2 that declares no members of its own.
 */
package app.reflect;

import ew0.l_2;

public abstract class AbstractDescriptor implements l_2 {
}
