/*
 * Joins TypeHead and TypeConstructorMarker in one interface and adds a single accessor,
 * getTypeParameter.
 */
package app.plugin;

import types.TypeHead;
import types.TypeParameterInfo;
import types.system.TypeConstructorMarker;

public interface PlatformBinding
extends TypeHead,
TypeConstructorMarker {
    TypeParameterInfo getTypeParameter();
}
