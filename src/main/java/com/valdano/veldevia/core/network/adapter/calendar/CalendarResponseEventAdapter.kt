/*
 * Turns calendar day events into and out of JSON through one of three concrete classes, chosen by
 * calendar type. On reading, the "calendarType" string goes through CalendarType.fromType. On
 * writing, the object's getCalendarType() is used instead. The switches list the three calendar
 * types plus null rather than using an else branch. So whenever no type is resolved, in either
 * direction, the result is null.
 */
package com.valdano.veldevia.core.network.adapter.calendar

import app.calendar.model.CalendarDayEvents
import app.calendar.model.FundsCalendarDayEvents
import app.calendar.model.ZalriDexDayEvents
import app.calendar.model.WithdrawalCalendarDayEvents
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import market.calendar.CalendarType
import java.lang.reflect.Type

class CalendarResponseEventAdapter : JsonDeserializer<CalendarDayEvents>, JsonSerializer<CalendarDayEvents> {

    @Throws(
        JsonParseException::class
    )
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): CalendarDayEvents? {
        var retVal: CalendarDayEvents? = null
        val asJsonObject = json?.asJsonObject
        // With no "calendarType" field, get returns null, and the elvis operator raises a
        // JsonParseException before any lookup.
        val type = asJsonObject?.get("calendarType")?.asString
            ?: throw JsonParseException("Field type was null in calendarType")

        // When fromType yields null, that case matches the empty null branch and the method
        // returns null.
        when (CalendarType.fromType(type)) {
            CalendarType.MARKET_CALENDAR -> {
                // A market calendar decodes as ZalriDexDayEvents. This pairing must match the one
                // in writeCalendarEvent, or values would not survive a round trip.
                retVal = context?.deserialize(json, ZalriDexDayEvents::class.java)
            }
            CalendarType.WITHDRAWAL_CALENDAR -> {
                retVal = context?.deserialize(json, WithdrawalCalendarDayEvents::class.java)
            }
            CalendarType.FUNDS_CALENDAR -> {
                retVal = context?.deserialize(json, FundsCalendarDayEvents::class.java)
            }
            null -> {}
        }
        return retVal
    }

    fun writeCalendarEvent(
        src: CalendarDayEvents?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        var retVal: JsonElement? = null
        // A null src skips every typed branch through the null case, so nothing is written and
        // null is returned.
        when (src?.getCalendarType()) {
            CalendarType.MARKET_CALENDAR -> {
                retVal = context?.serialize(src, ZalriDexDayEvents::class.java)
            }
            CalendarType.WITHDRAWAL_CALENDAR -> {
                retVal = context?.serialize(src, WithdrawalCalendarDayEvents::class.java)
            }
            CalendarType.FUNDS_CALENDAR -> {
                retVal = context?.serialize(src, FundsCalendarDayEvents::class.java)
            }
            null -> {}
        }

        return retVal
    }

    override fun serialize(
        src: CalendarDayEvents?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        // serialize only forwards to writeCalendarEvent, which any caller may also use without
        // going through Gson.
        return writeCalendarEvent(src, typeOfSrc, context)
    }
}
