// Stand-in for the calendar library's CalendarDataFactory, written from the app's callers.
package de.jodamob.android.calendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalendarDataFactory {

    private final Locale locale;

    private CalendarDataFactory(Locale locale) {
        this.locale = locale;
    }

    /**
     * The locale gives the first day of the week and the weekday names.
     */
    public static CalendarDataFactory getInstance(Locale locale) {
        return new CalendarDataFactory(locale);
    }

    /**
     * The month of date in whole weeks: days of the neighbouring months fill its first and last
     * week. The second argument is not needed for one month's grid and is not used.
     */
    public VisibleMonths create(Date date, int unused) {
        Calendar calendar = Calendar.getInstance(locale);
        calendar.setTime(date);
        int month = calendar.get(Calendar.MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.DAY_OF_MONTH, -((calendar.get(Calendar.DAY_OF_WEEK) - calendar.getFirstDayOfWeek() + 7) % 7));
        Calendar today = Calendar.getInstance(locale);
        List<Day> days = new ArrayList<>();
        do {
            for (int i = 0; i < 7; i++) {
                DayState state = calendar.get(Calendar.MONTH) != month ? DayState.OTHER_MONTH
                        : calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                        && calendar.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR) ? DayState.TODAY
                        : DayState.CURRENT_MONTH;
                days.add(new Day(calendar.getTime(), calendar.get(Calendar.DAY_OF_MONTH), state));
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        } while (calendar.get(Calendar.MONTH) == month);
        return new VisibleMonths(days, locale);
    }
}
