// Stand-in for the calendar library's CalendarBuilder, written from the app's callers.
package de.jodamob.android.calendar;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;

/**
 * The layouts of a day's cell and of a weekday's header cell, and the adapter of the cells.
 */
public class CalendarBuilder {

    private final int itemLayout;
    final int headerLayout;

    public CalendarBuilder(@LayoutRes int itemLayout, @LayoutRes int headerLayout) {
        this.itemLayout = itemLayout;
        this.headerLayout = headerLayout;
    }

    public CalendarAdapter createAdapterFor(LayoutInflater inflater, VisibleMonths months) {
        return new CalendarAdapter(itemLayout, inflater, months);
    }
}
