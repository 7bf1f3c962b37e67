/*
 * Source of a list of value sets, each an untyped Set.
 */
package app.ape.valuesets;

import java.util.List;

public interface ValueSetProvider {
    List getValueSets();
}
