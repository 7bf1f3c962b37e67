package com.valdano.base.section.model.validation;

import java.util.ArrayList;

/**
 * No constructor or accessors; message and values have no setter here.
 */
public class AllowedValuesValidation extends Validation {
    @pd.c_2("message")
    private String message;
    @pd.c_2("values")
    private ArrayList<String> values;


}
