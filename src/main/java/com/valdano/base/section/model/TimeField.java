/*
 * Time entry with Long defaults for the initial and change-view times and a dayTime string.
 */
package com.valdano.base.section.model;

import java.util.ArrayList;
import java.util.List;

public class TimeField extends SectionField {
    @com.google.gson.annotations.SerializedName("defaultValue")
    private Long defaultValue;

    @com.google.gson.annotations.SerializedName("dayTime")
    private String dayTime;

    @com.google.gson.annotations.SerializedName("defaultTimeInChangeView")
    private Long defaultTimeInChangeView;

    /**
     * Raw List without SerializedName; Gson maps it by field name, timeSlots.
     */
    private List timeSlots = new ArrayList<>();
}
