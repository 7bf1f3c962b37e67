package app.di3;

import com.valdano.chimera.processor.ChimeraDiffCalculator;

import it0.Factory;
import it0.Preconditions;

public abstract class CalculatorAccessor implements Factory {
    /**
     * Calls createDiffCalculator on every call; nothing is cached here.
     */
    public static ChimeraDiffCalculator getDiffCalculator(ChimeraModule instance){
        return (ChimeraDiffCalculator) (Preconditions.d(instance.createDiffCalculator()));
    }
}
