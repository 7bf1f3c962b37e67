/*
 * Supplies one shared Flow named after the DUMMY_FLOW stage, with the DEFAULT launch source as its
 * category and no parameters. isEnabled, isVisible and getDependencies defer to Flow.FlowDefaults,
 * so the flow is enabled, visible and has no dependencies. The private constructor and static
 * block make INSTANCE the only instance.
 */
package app.timer;

import java.util.Map;
import java.util.Set;

import kotlin.collections.MapsKt;

public final class DummyFlow implements Flow
{
    public static final DummyFlow INSTANCE;

    @Override
    public boolean isEnabled() {
         return Flow.FlowDefaults.defaultEnabled(this );
    }

    @Override
    public boolean isVisible() {
         return Flow.FlowDefaults.defaultVisible(this);
    }

    @Override
    public Map getParameters() {
         return MapsKt.emptyMap();
    }

    @Override
    public String getCategory() {
         return PerfConstants.LaunchSource.DEFAULT.name();
    }

    @Override
    public Set getDependencies() {
         return Flow.FlowDefaults.defaultDependencies(this);
    }

    @Override
    public String getName() {
         return PerfConstants.DummyStage.DUMMY_FLOW.name();
    }

    private DummyFlow() {
    }

    static {
        DummyFlow instance = new DummyFlow();
        INSTANCE = instance;
    }
}
