package app.ui.datepicker2;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateHelper {
    private TimeZone timeZone = TimeZone.getTimeZone("Asia/Kolkata");

    public Calendar toCalendar(Date date) {
        // Fields 14 and 13 are MILLISECOND and SECOND, so every result keeps only minute precision
        // in the helper's zone.
        Calendar instance = Calendar.getInstance(getTimeZone());
        instance.setTime(date);
        // Drop milliseconds and seconds
        instance.set(14, 0);
        instance.set(13, 0);
        return instance;
    }

    public int dayOfMonth(Date date) {
        // Field 5 is DAY_OF_MONTH, starting at 1.
        return toCalendar(date).get(5);
    }

    public int hour12(Date date) {
        // Field 10 is HOUR, the 12-hour value 0-11, so noon reads 0.
        return toCalendar(date).get(10);
    }

    public int hour(Date date, boolean useCalendarHour) {
        if (useCalendarHour) {
            return hourFromCalendar(date);
        }
        return hour12(date);
    }

    public int hourFromCalendar(Date date) {
        return toCalendar(date).get(11);
    }

    public int minute(Date date) {
        return toCalendar(date).get(12);
    }

    public int month(Date date) {
        // Field 2 is MONTH, zero-based: January is 0.
        return toCalendar(date).get(2);
    }

    public TimeZone getTimeZone() {
        TimeZone zone = this.timeZone;
        // Falls back to the same zone after setTimeZone(null).
        return zone == null ? TimeZone.getTimeZone("Asia/Kolkata") : zone;
    }

    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    public Date now() {
        return Calendar.getInstance(getTimeZone()).getTime();
    }
}
