/*
 * A read-only list whose addAll returns a PersistentList, paired with a mutable Builder whose
 * build() produces one.
 */
package immutable

public interface PersistentList<out E> : ImmutableList<E>, Collection<E> {
    public fun addAll(elements: Collection<@UnsafeVariance E>): PersistentList<E>
    public fun builder(): Builder<@UnsafeVariance E>

    public interface Builder<E> : MutableList<E>, MutableCollection<E> {
        public fun build(): PersistentList<E>
    }
}
