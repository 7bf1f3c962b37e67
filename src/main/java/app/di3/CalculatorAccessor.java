/*
 * Static helper that asks a ChimeraModule for its diff calculator, with Dagger's
 * checkNotNullFromProvides throwing if the module returns null.
 */
package app.di3;

import com.valdano.chimera.processor.ChimeraDiffCalculator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class CalculatorAccessor implements Factory {
    public static ChimeraDiffCalculator getDiffCalculator(ChimeraModule instance){
        return Preconditions.checkNotNullFromProvides(instance.createDiffCalculator());
    }
}
