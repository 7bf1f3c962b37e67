package com.valdano.base.section.model;

import java.util.ArrayList;
import java.util.List;

public class ValuesField extends SectionField {
    /**
     * Starts as an empty list; neither field has an accessor here.
     */
    @pd.c_2("values")
    private List<Object> values = new ArrayList<>();

    @pd.c_2("background")
    private String background;
}
