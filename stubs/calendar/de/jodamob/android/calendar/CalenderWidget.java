// Stand-in for the calendar library's CalenderWidget, written from the app's callers.
package de.jodamob.android.calendar;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;

/**
 * A month as week rows of seven days under a row of weekday names.
 */
public class CalenderWidget extends LinearLayout {

    private final LinearLayout header;
    private final RecyclerView grid;

    public CalenderWidget(Context context) {
        this(context, null);
    }

    public CalenderWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new LinearLayout(context);
        addView(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        grid = new RecyclerView(context);
        grid.setLayoutManager(new GridLayoutManager(context, 7));
        grid.setNestedScrollingEnabled(false);
        addView(grid, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Shows months: the builder's header layout is inflated once per weekday, its name set in the
     * layout's TextView (the root or android.R.id.text1), and the days are cells of the builder's
     * adapter.
     */
    public void set(VisibleMonths months, CalendarBuilder builder) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        SimpleDateFormat weekday = new SimpleDateFormat("EEE", months.locale);
        header.removeAllViews();
        for (int i = 0; i < 7; i++) {
            View cell = inflater.inflate(builder.headerLayout, header, false);
            View name = cell instanceof TextView ? cell : cell.findViewById(android.R.id.text1);
            if (name != null) {
                ((TextView) name).setText(weekday.format(months.getAt(i).getDate()));
            }
            header.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        grid.setAdapter(builder.createAdapterFor(inflater, months));
    }
}
