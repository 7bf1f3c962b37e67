/*
 * Lists device and session fields used as event labels. Each label is the constant's exact name,
 * case and underscores included, so flowType_source reports "flowType_source" and renaming a
 * constant changes its label.
 */
package app.analytics2;

import analytics.EventLabelProvider;

public enum DeviceInfoField implements EventLabelProvider {

    deviceId,
    osName,
    deviceManufacturer,
    deviceModel,
    appVersion,
    osVersion,
    deviceResolution,
    currentNetwork,
    userId,
    deviceLanguage,
    flowType,
    flowType_source,
    flowType_medium,
    flowType_campaign,
    flowType_id,
    mobileDataType,
    latitude,
    longitude;
    private final String label;

    DeviceInfoField() {
        label = name();
    }

    /**
     * @return Field's label.
     */
    @Override
    public String getLabel() {
        return label;
    }
}
