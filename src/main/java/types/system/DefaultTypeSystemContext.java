/*
 * Adds nothing to TypeSystemContext; implementers take on its full contract.
 */
package types.system;

public interface DefaultTypeSystemContext extends TypeSystemContext {
}
