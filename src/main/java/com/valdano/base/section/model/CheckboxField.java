package com.valdano.base.section.model;

import java.util.ArrayList;
import java.util.List;

public class CheckboxField extends SectionField {
    /**
     * Primitive boolean, so the default is false when never set.
     */
    @pd.c_2("defaultValue")
    private boolean defaultValue;
    @pd.c_2("href")
    String href;
    @pd.c_2("values")
    private List<Object> values = new ArrayList<>();
}
