/*
 * Contract with getId and a fetch that takes forceRefresh; both return i_2.
 */
package pricing;

import pa.i_2;

public interface PricingSource {
    i_2 getId();

    i_2 fetch(boolean forceRefresh);
}
