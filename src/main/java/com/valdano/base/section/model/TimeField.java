package com.valdano.base.section.model;

import java.util.ArrayList;
import java.util.List;

public class TimeField extends SectionField {
    @pd.c_2("defaultValue")
    private Long defaultValue;

    @pd.c_2("dayTime")
    private String dayTime;

    @pd.c_2("defaultTimeInChangeView")
    private Long defaultTimeInChangeView;

    /**
     * Raw-typed list with no key annotation, unlike the other fields; it starts empty.
     */
    private List timeSlots = new ArrayList<>();
}
