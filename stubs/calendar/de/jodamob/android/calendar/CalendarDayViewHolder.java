// Stand-in for the calendar library's CalendarDayViewHolder, written from the app's callers.
package de.jodamob.android.calendar;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * Holds one day's cell. The cell's day number goes in its view with id android.R.id.text1.
 */
public class CalendarDayViewHolder extends RecyclerView.ViewHolder {

    public CalendarDayViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Shows the day number; days of other months are faded and today's cell is selected.
     */
    public void bind(Day day, DayState dayState) {
        TextView number = (TextView) itemView.findViewById(android.R.id.text1);
        if (number != null) {
            number.setText(String.valueOf(day.getDay()));
        }
        itemView.setAlpha(dayState == DayState.OTHER_MONTH ? 0.4f : 1f);
        itemView.setSelected(dayState == DayState.TODAY);
    }
}
