/*
 * Builds the order tabs from the OptionType constants and wraps them in an OptionsResult. The Ipo
 * type is left out unless the flag is true.
 */
package app.options;

import app.zennovio.tabs.OptionsResult;
import app.zennovio.tabs.OrderTabsItemVM;
import orders.OptionType;

import java.util.ArrayList;

public final class OptionsProviderImpl implements OptionsProvider {

    @Override
    public OptionsResult getOptions(boolean optionalParameter) {

        ArrayList<OrderTabsItemVM> options = new ArrayList<>();
        // values() returns the constants in declaration order, so the tabs keep that order.
        OptionType[] optionTypes = OptionType.values();
        ArrayList<OptionType> visibleTypes = new ArrayList<>();
        // The IPO tab is only offered when requested
        for (OptionType optionType : optionTypes) {
            if (optionalParameter || optionType != OptionType.Ipo) {
                visibleTypes.add(optionType);
            }
        }
        for (OptionType optionType : visibleTypes) {
            // Each tab pairs the type with that type's own title.
            options.add(new OrderTabsItemVM(optionType, optionType.getTitle()));
        }
        return new OptionsResult(options);
    }
}
