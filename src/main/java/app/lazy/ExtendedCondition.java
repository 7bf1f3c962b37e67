/*
 * Marker interface that extends Condition and adds no methods of its own.
 */
package app.lazy;

import java.util.concurrent.locks.Condition;

public interface ExtendedCondition extends Condition {
}
