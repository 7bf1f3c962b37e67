/*
 * Lists the operators a condition can use, each paired with the lowercase string that getValue
 * returns, such as NOT_IN giving "not_in".
 */
package com.valdano.xplatformanalytics.models;

public enum ConditionOperator {
    IN("in"),
    NOT_IN("not_in"),
    EQUALS("equals"),
    NOT_EQUALS("not_equals"),
    UNDEFINED("undefined"),
    EXISTS("exists");

    private final String value;

    ConditionOperator(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
