// Stand-in for the calendar library's DayState, written from the app's callers.
package de.jodamob.android.calendar;

/**
 * Tells the days of the shown month, today among them, from those of the neighbouring months.
 */
public enum DayState {
    CURRENT_MONTH, TODAY, OTHER_MONTH
}
