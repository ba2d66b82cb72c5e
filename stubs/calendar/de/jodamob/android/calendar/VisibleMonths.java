// Stand-in for the calendar library's VisibleMonths, written from the app's callers.
package de.jodamob.android.calendar;

import java.util.List;
import java.util.Locale;

/**
 * The days of one month's grid, whole weeks in order, from the first day of the week.
 */
public class VisibleMonths {

    private final List<Day> days;
    final Locale locale;

    VisibleMonths(List<Day> days, Locale locale) {
        this.days = days;
        this.locale = locale;
    }

    public Day getAt(int position) {
        return days.get(position);
    }

    public int getCount() {
        return days.size();
    }
}
