package app.delivery;

/**
 * Holds a pair of two values of potentially different types.
 *
 * @param <A> The type of the first value.
 * @param <B> The type of the second value.
 */
public final class ObjectPair<A, B> {

    private final A first;

    private final B second;

    /**
     * No equals or hashCode override, so two pairs compare by identity even with equal values.
     */
    public ObjectPair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    /** Second value of the pair. */
    public B getSecond() {
        return second;
    }

    /** First value of the pair. */
    public A getFirst() {
        return first;
    }
}
