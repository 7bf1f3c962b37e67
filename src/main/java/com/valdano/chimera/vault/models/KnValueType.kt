package com.valdano.chimera.vault.models

/*
  KnValueType enum represents different types of value node supported, for example NUMBER, STRING, BOOLEAN etc
*/

enum class KnValueType(val valueType: String) {
    NUMBER(valueType = "NUMBER"),
    STRING(valueType = "STRING"),
    BOOLEAN(valueType = "BOOLEAN"),
    JSON(valueType = "JSON"),
    BYTE(valueType = "BYTE"),
    UNKNOWN(valueType = "UNKNOWN");

    companion object {
        /**
         * Exact, case-sensitive match on valueType; null or unlisted names become UNKNOWN, so any
         * new value type needs an entry here.
         */
        fun from(value: String?) = KnValueType.values().find { it.valueType == value } ?: UNKNOWN
    }
}
