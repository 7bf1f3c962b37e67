/*
 * Reads calendar fields from a Date in a configurable time zone. Each reader builds a Calendar for
 * that zone and then returns a single field. The zone starts as Asia/Kolkata, and getTimeZone
 * falls back to it when the field is null. As a result, every field reflects that zone unless
 * setTimeZone changes it.
 */
package app.ui.datepicker2;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateHelper {
    private TimeZone timeZone = TimeZone.getTimeZone("Asia/Kolkata");

    public Calendar toCalendar(Date date) {
        // Every result keeps only minute precision in the helper's zone.
        Calendar instance = Calendar.getInstance(getTimeZone());
        instance.setTime(date);
        // Drop milliseconds and seconds
        instance.set(Calendar.MILLISECOND, 0);
        instance.set(Calendar.SECOND, 0);
        return instance;
    }

    public int dayOfMonth(Date date) {
        // Starts at 1.
        return toCalendar(date).get(Calendar.DAY_OF_MONTH);
    }

    public int hour12(Date date) {
        // The 12-hour value 0-11, so noon reads 0.
        return toCalendar(date).get(Calendar.HOUR);
    }

    /**
     * True gives the 24-hour field and false the 12-hour field, so 15:30 returns 15 or 3.
     */
    public int hour(Date date, boolean useCalendarHour) {
        if (useCalendarHour) {
            return hourFromCalendar(date);
        }
        return hour12(date);
    }

    public int hourFromCalendar(Date date) {
        return toCalendar(date).get(Calendar.HOUR_OF_DAY);
    }

    public int minute(Date date) {
        return toCalendar(date).get(Calendar.MINUTE);
    }

    public int month(Date date) {
        // Zero-based: January is 0.
        return toCalendar(date).get(Calendar.MONTH);
    }

    public TimeZone getTimeZone() {
        TimeZone zone = this.timeZone;
        // Because of this fallback, setTimeZone(null) quietly restores the default zone.
        return zone == null ? TimeZone.getTimeZone("Asia/Kolkata") : zone;
    }

    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * The Date returned is the current instant; the zone only affects the fields read from it
     * later.
     */
    public Date now() {
        return Calendar.getInstance(getTimeZone()).getTime();
    }
}
