/*
 * Builder that gives the calendar library the item_moon cell layout and header_calendar header
 * layout, and makes each adapter a MoonAdapter over the same moon list and month. The constructor
 * copies the given list, so later changes to the caller's list do not reach the adapters.
 */
package app.owo.com.tutiemponet.design.calendar;

import android.view.LayoutInflater;

import app.owo.com.tutiemponet.R;

import de.jodamob.android.calendar.CalendarAdapter;
import de.jodamob.android.calendar.CalendarBuilder;
import de.jodamob.android.calendar.VisibleMonths;

import java.util.LinkedList;
import java.util.List;

public class MoonCalendarBuilder extends CalendarBuilder {

   private final List<MoonInfo> moons = new LinkedList<>();
   private int month;

   public MoonCalendarBuilder(List<MoonInfo> moons, int month) {
      super(R.layout.item_moon, R.layout.header_calendar);
      this.moons.addAll(moons);
      this.month = month;
   }

   @Override
   public CalendarAdapter createAdapterFor(LayoutInflater inflater, VisibleMonths months) {
      return new MoonAdapter(R.layout.item_moon, inflater, months, moons, month);
   }

}
