package com.valdano.base.section.model.validation;

import java.util.regex.Pattern;

public class RegexValidation extends Validation {
    @pd.c_2("regex")
    private String regex;
    @pd.c_2("message")
    private String message;
    private transient Pattern pattern;

    public RegexValidation(String message, String regex, String type) {
        this.message = message;
        this.type = type;
        this.regex = regex;
        // A regex that fails to compile leaves pattern null instead of failing construction, and
        // the transient pattern is also null after Java deserialization.
        try {
            pattern = Pattern.compile(regex);
        } catch (Exception ignored) {

        }
    }
}
