/*
 * Opens place 3001's weather screen, waits for the full-forecast icon to appear once data has
 * loaded, and taps it. The test then builds the full forecast screen from the captured start
 * intent, which carries the loaded forecast. It checks the number of day-and-hour columns, the
 * contents of the first two columns, how far the icons are raised, and that the back button
 * finishes that screen.
 */
package app.owo.com.tutiemponet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import app.owo.com.tutiemponet.beans.DataForecastBean;
import app.owo.com.tutiemponet.beans.DayBean;
import app.owo.com.tutiemponet.design.activities.Activity;
import app.owo.com.tutiemponet.design.activities.FullWeatherActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The full forecast: the weather screen's full icon opens one column per day and per hour; back returns. */
public class FullWeatherTest extends AppTestCase {

    @Test
    public void fullIconOpensColumnsPerDayAndHourAndBackReturns() {
        Activity activity = launch(new Intent(App.getContext(), Activity.class).putExtra("cod", "3001"));
        View fullIcon = activity.findViewById(R.id.relativeLayoutFull);
        waitUntil(() -> fullIcon.getVisibility() == View.VISIBLE);
        fullIcon.performClick();

        // Robolectric records the intent instead of starting the screen, so the test builds that
        // screen itself from the same intent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullWeatherActivity.class.getName(), started.getComponent().getClassName());
        DataForecastBean forecast = (DataForecastBean) started.getSerializableExtra("response");
        FullWeatherActivity full = Robolectric.buildActivity(FullWeatherActivity.class, started).setup().get();
        idle();

        // 5 days, each a label column and its hours: today from the server's current hour, then 4 whole days
        RecyclerView columns = full.findViewById(R.id.recyclerViewFull);
        // One label column per day plus one column per hour. Today's hours run from the server's
        // current hour, so with hour 15 the count is 5 + 9 + 96 = 110.
        assertEquals(5 + (24 - (int) forecast.getHour()) + 4 * 24, columns.getAdapter().getItemCount());
        DayBean today = forecast.getForecastBean().getDays().get(0);
        // Position 0 is today's label column and position 1 is today's first hour.
        View label = columns.findViewHolderForAdapterPosition(0).itemView, hour = columns.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, label.findViewById(R.id.relativeLayout270).getVisibility());
        assertEquals(today.getNameDay() + " " + today.getDay() + " " + today.getNameMonth(), text(label, R.id.textView270Day));
        assertEquals(View.GONE, hour.findViewById(R.id.relativeLayout270).getVisibility());
        assertEquals(today.getHours().get(0).getNumHour(), text(hour, R.id.textViewHour));
        assertEquals(today.getHours().get(0).getTemp() + "ºC", text(hour, R.id.textViewTemp));
        assertEquals("10 km/h", text(hour, R.id.textViewWind));

        // The warmest hour's icon rises the most: by most of the screen's height, in pixels
        int highest = 0;
        for (int p = 0; p < columns.getAdapter().getItemCount(); p++) {
            // Binds every position into a new holder, because only the columns on screen have
            // holders attached.
            RecyclerView.ViewHolder holder = columns.getAdapter().createViewHolder(columns, 0);
            columns.getAdapter().bindViewHolder(holder, p);
            highest = Math.max(highest, ((ViewGroup.MarginLayoutParams) holder.itemView.findViewById(R.id.relativeLayoutImageIcon).getLayoutParams()).bottomMargin);
        }
        // The maximum margin must exceed half the screen height in pixels.
        assertTrue(highest > full.getResources().getDisplayMetrics().heightPixels / 2);

        full.findViewById(R.id.relativeLayoutBack).performClick();
        assertTrue(full.isFinishing());
    }
}
