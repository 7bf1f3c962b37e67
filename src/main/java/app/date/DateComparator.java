/*
 * Declares a check of whether two Date values share a date.
 */
package app.date;

import java.util.Date;

public interface DateComparator {
    boolean isSameDate(Date first, Date second);
}
