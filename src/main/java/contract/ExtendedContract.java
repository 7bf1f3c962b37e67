/*
 * Declares an interface that adds no members of its own to base.BaseContract.
 */
package contract;

public interface ExtendedContract extends base.BaseContract {}
