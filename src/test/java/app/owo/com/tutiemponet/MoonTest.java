/*
 * Drives the moon screen, which is opened from the drawer, loads while hidden and then shows the
 * current month. The test changes the month through the picker dialog, the arrows and the
 * hemisphere toggle. Each shown month is checked cell by cell against MoonUtils.obtainAgeMoon. A
 * second test walks that function day by day across month and year ends and checks that the lunar
 * age only steps forward or wraps.
 */
package app.owo.com.tutiemponet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.owo.com.tutiemponet.design.activities.Activity;
import app.owo.com.tutiemponet.utils.MoonUtils;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/** Moon: a month's grid of moon phases, stepped by arrows or picked, for either hemisphere. */
public class MoonTest extends AppTestCase {

    /** Each day of the month shows the image of its lunar age (prefix "luna_b_" or "luna_bhs_") and full/new labels. */
    private static void assertMonth(Activity activity, int year, int month, String prefix) {
        assertEquals(new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH).format(new GregorianCalendar(year, month - 1, 1).getTime()),
                text(activity, R.id.textViewMonth));
        // The month grid is the calendar view's second child.
        RecyclerView grid = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.calendar)).getChildAt(1);
        boolean inMonth = false;
        int last = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            ImageView image = cell.findViewById(R.id.imageViewMoon);
            int day = Integer.parseInt(text(cell, android.R.id.text1));
            // The grid also shows days from the months on either side. The first day 1 enters the
            // month and the next day 1 leaves it.
            if (day == 1) {
                inMonth = !inMonth;
            }
            if (!inMonth) {
                // Cells outside the month have no moon image.
                assertNull(image.getDrawable());
                continue;
            }
            int age = MoonUtils.obtainAgeMoon(year, month, day);
            assertEquals(prefix + age, activity.getResources().getResourceEntryName(resId(image.getDrawable())));
            TextView label = cell.findViewById(R.id.textViewInfoMoon);
            // Only age 15 is labelled full and only age 29 new. Every other age must leave the
            // label hidden.
            String expected = age == 15 ? activity.getString(R.string.llena) : age == 29 ? activity.getString(R.string.nueva) : null;
            assertEquals(expected, label.getVisibility() == View.VISIBLE ? label.getText().toString() : null);
            last = day;
        }
        // The last in-month cell must be the month's final day, for example 31 for December.
        assertEquals(new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH), last);
    }

    @Test
    public void showsMonthsOfMoonPhases() {
        Activity activity = launch();
        activity.onNavigationItemSelected(activity.<NavigationView>findViewById(R.id.nav_view).getMenu().findItem(R.id.luna));
        activity.getSupportFragmentManager().executePendingTransactions();
        // The moon view stays invisible until its pending work runs, which idle() then does.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.scrollViewMoon).getVisibility());
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scrollViewMoon).getVisibility());
        Calendar now = Calendar.getInstance();
        assertMonth(activity, now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, "luna_b_");

        click(activity, R.id.relativeLayoutMonth);
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("start_date_picker");
        AlertDialog dialog = (AlertDialog) picker.getDialog();
        ViewGroup pickers = (ViewGroup) dialog.findViewById(R.id.custom);
        // Walks down the dialog's nested layouts until it reaches the one holding the month and
        // year pickers.
        while (!(pickers.getChildAt(0) instanceof NumberPicker)) {
            pickers = (ViewGroup) pickers.getChildAt(0);
        }
        NumberPicker month = (NumberPicker) pickers.getChildAt(0);
        NumberPicker year = (NumberPicker) pickers.getChildAt(1);
        assertEquals(now.get(Calendar.MONTH) + 1, month.getValue());
        assertEquals(now.get(Calendar.YEAR), year.getValue());
        month.setValue(12);
        year.setValue(2024);
        // Confirming picks December 2024, and the right arrow then crosses the year into January
        // 2025.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertMonth(activity, 2024, 12, "luna_b_");

        click(activity, R.id.imageViewRight);
        assertMonth(activity, 2025, 1, "luna_b_");
        click(activity, R.id.imageViewLeft);
        // The left arrow goes back to December 2024, and the hemisphere toggle then switches the
        // images to the luna_bhs_ set and the icon to hem_sur.
        click(activity, R.id.imageViewHem);
        assertMonth(activity, 2024, 12, "luna_bhs_");
        ImageView hemisphere = activity.findViewById(R.id.imageViewHem);
        assertEquals(R.drawable.hem_sur, resId(hemisphere.getDrawable()));
    }

    @Test
    public void lunarAgeRunsOnAcrossMonthAndYearEnds() {
        // New moons of 11 Jan 2024 and 29 Jan 2025, full moon of 25 Mar 2024
        assertEquals(1, MoonUtils.obtainAgeMoon(2024, 1, 11));
        assertEquals(15, MoonUtils.obtainAgeMoon(2024, 3, 25));
        assertEquals(1, MoonUtils.obtainAgeMoon(2025, 1, 29));

        Calendar day = new GregorianCalendar(2023, Calendar.DECEMBER, 1);
        int age = MoonUtils.obtainAgeMoon(2023, 12, 1);
        // Runs from 1 Dec 2023 to 1 Jan 2026 inclusive, checking every pair of consecutive days.
        while (day.get(Calendar.YEAR) < 2026) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            int next = MoonUtils.obtainAgeMoon(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
            // Consecutive days keep the same age, rise by one, or wrap from 29 to 1, so no day
            // skips a phase.
            assertTrue(day.getTime() + ": " + age + " then " + next, next == age || next == age + 1 || (age == 29 && next == 1));
            age = next;
        }
    }
}
