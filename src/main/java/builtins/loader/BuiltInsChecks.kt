/*
 * Checks whether a class descriptor passes rw0.e_2.x and has a name found in
 * BuiltInsTypeNames.names.
 */
package builtins.loader

import ov0.e_2

fun BuiltInsTypeNames.isBuiltInClass(classDescriptor: e_2): Boolean {
    return rw0.e_2.x(classDescriptor) && names.contains(vw0.c_2.k(classDescriptor)?.g())
}
