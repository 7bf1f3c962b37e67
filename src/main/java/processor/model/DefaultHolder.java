package processor.model;

import tordatra.q_2;

/** The default holder used as the delegate in a `ConfiguredIterable`. */
final class DefaultHolder
{
    /**
     * Built once when the class loads and shared by every ConfiguredIterable.
     */
    static final q_2 DEFAULT_OPTIONS = new q_2.a_2()
            .b(true)
            .a();

    public Iterable getItems()
    {
        throw new NullPointerException();
    }
}
