// Stand-in for the calendar library's Day, written from the app's callers.
package de.jodamob.android.calendar;

import java.util.Date;

public class Day {

    private final Date date;
    private final int day;
    final DayState state;

    Day(Date date, int day, DayState state) {
        this.date = date;
        this.day = day;
        this.state = state;
    }

    public Date getDate() {
        return date;
    }

    /**
     * The day of the month, from 1.
     */
    public int getDay() {
        return day;
    }
}
