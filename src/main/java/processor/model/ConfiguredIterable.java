/*
 * Subclass of d_2 whose constructor callback ignores its Map argument and always returns
 * DefaultHolder's shared DEFAULT_OPTIONS. a() delegates to getItems on a per-instance
 * DefaultHolder.
 */
package processor.model;

import java.util.Map;
import java.util.Optional;

import tordatra.q_2;

import mt0.d_2;

public final class ConfiguredIterable extends d_2
{

    private final DefaultHolder holder = new DefaultHolder();

    public ConfiguredIterable()
    {
        this(Optional.empty(),Optional.empty());
    }

    private ConfiguredIterable(Optional primary, Optional secondary)
    {
        // A super() argument cannot reference this, so the callback calls the static
        // getDefaultValue.
        super(given0 -> { return getDefaultValue((Map)given0);});

        this.primary = primary;
        this.secondary = secondary;

    }

    @Override
    public Iterable a()
    {
        return holder.getItems();
    }

    private final Optional primary;
    private final Optional secondary;

    private static q_2 getDefaultValue(Map m)
    {
        return DefaultHolder.DEFAULT_OPTIONS;
    }

}
