// Stand-in for the calendar library's CalendarAdapter, written from the app's callers.
package de.jodamob.android.calendar;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One cell per day of data, each inflated from layout.
 */
public class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int layout;
    private final LayoutInflater inflater;
    protected final VisibleMonths data;

    public CalendarAdapter(@LayoutRes int layout, LayoutInflater inflater, VisibleMonths data) {
        this.layout = layout;
        this.inflater = inflater;
        this.data = data;
    }

    @NonNull
    protected RecyclerView.ViewHolder createViewHolder(View view) {
        return new CalendarDayViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(inflater.inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Day day = data.getAt(position);
        ((CalendarDayViewHolder) holder).bind(day, day.state);
    }

    @Override
    public int getItemCount() {
        return data.getCount();
    }
}
