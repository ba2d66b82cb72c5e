/*
 * Calendar adapter that lets the library bind each day cell, then adds a moon image and label from
 * a list of MoonInfo, but only for cells whose date falls in one given month. The month is
 * compared with Calendar.MONTH, so it is zero-based: 0 is January.
 */
package app.owo.com.tutiemponet.design.calendar;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import de.jodamob.android.calendar.CalendarAdapter;
import de.jodamob.android.calendar.VisibleMonths;

import java.util.Calendar;
import java.util.List;

public class MoonAdapter extends CalendarAdapter {

   private final List<MoonInfo> moons;
   private int month;

   public MoonAdapter(@LayoutRes int layout, LayoutInflater inflater, VisibleMonths data, List<MoonInfo> moons, int month) {
      super(layout, inflater, data);
      this.moons = moons;
      this.month = month;
   }

   @NonNull
   @Override
   protected RecyclerView.ViewHolder createViewHolder(View view) {
      return new MoonViewHolder(view);
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
      super.onBindViewHolder(holder, position, payloads);
      Calendar calendar = Calendar.getInstance();
      // The cell's getDay() value minus one indexes moons, so value 1 reads moons.get(0); the list
      // needs an entry for each value shown in that month.
      int indexMoon = data.getAt(position).getDay();
      calendar.setTime(data.getAt(position).getDate());
      if (calendar.get(Calendar.MONTH) == month) {
         ((MoonViewHolder) holder).bindImage(moons.get(indexMoon - 1));
      }
   }

   @Override
   public int getItemCount() {
      return this.data.getCount();
   }
}
