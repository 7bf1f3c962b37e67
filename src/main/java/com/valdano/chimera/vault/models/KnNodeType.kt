package com.valdano.chimera.vault.models

/*
  KnNodeType enum represents different types of node supported, for example VALUE, MAP, LIST etc
*/

enum class KnNodeType(val type : String) {
    VALUE(type ="VALUE"),
    LIST(type = "LIST"),
    MAP(type = "MAP"),
    UNKNOWN(type = "UNKNOWN");

    companion object {
        /**
         * Exact, case-sensitive match on type; null or unmatched strings fall back to UNKNOWN.
         */
        fun from(value: String?) = KnNodeType.values().find { it.type == value } ?: UNKNOWN
    }
}
