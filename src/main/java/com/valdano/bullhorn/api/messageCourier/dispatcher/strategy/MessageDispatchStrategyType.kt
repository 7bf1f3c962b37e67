/*
 * Lists the message dispatch strategies, each holding its string value; from() returns the
 * constant whose value matches exactly, else UNKNOWN.
 */
package com.valdano.bullhorn.api.messageCourier.dispatcher.strategy

enum class MessageDispatchStrategyType(val value: String) {
    ON_DEMAND("ON_DEMAND"),SIZE_BASE("SIZE_BASE"),UNKNOWN("UNKNOWN");

    companion object {
        fun from(value:String):MessageDispatchStrategyType{
            for(priority in MessageDispatchStrategyType.values()){
                if(priority.value == value) return priority
            }
            return UNKNOWN
        }
    }
}
