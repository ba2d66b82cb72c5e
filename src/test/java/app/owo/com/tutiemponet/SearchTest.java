/*
 * Tests the search screen that opens from the drawer header, driving real views under Robolectric
 * through helpers inherited from AppTestCase: launch, idle, waitUntil, text, title and names. Each
 * case starts in openSearch, which launches the activity, opens the drawer without animation and
 * clicks the header's search area. Results arrive asynchronously, so the first two tests wait on
 * the result adapter's count and then idle the main looper before reading view holders. The tests
 * cover a typed four-letter query, submitted queries of several kinds with the list each result
 * opens, and a search opened with no network.
 */
package app.owo.com.tutiemponet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.owo.com.tutiemponet.design.activities.Activity;
import app.owo.com.tutiemponet.design.fragments.ListFragment;
import app.owo.com.tutiemponet.design.fragments.WeatherFragment;
import app.owo.com.tutiemponet.design.fragments.favs.FavFragment;
import app.owo.com.tutiemponet.enums.CountryEnum;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The search, opened from the drawer header. */
public class SearchTest extends AppTestCase {

    @Test
    public void queryOfFourLettersListsMatchesAndALocalityOpensItsWeather() {
        Activity activity = openSearch();
        // Tapping the header must also close the drawer, because the search view takes its place.
        assertFalse(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.START));
        SearchView searchView = activity.findViewById(R.id.searchView);
        assertEquals(View.VISIBLE, searchView.getVisibility());

        // Passing false only types the query, so the listing here comes from typing four letters
        // rather than from a submit.
        searchView.setQuery("Sevi", false);
        RecyclerView results = activity.findViewById(R.id.recViewSearch);
        // Waiting for exactly two rows makes sure the final list is in the adapter. The idle call
        // then lets the RecyclerView lay out the holders that rows() reads.
        waitUntil(() -> results.getAdapter().getItemCount() == 2);
        idle();
        assertEquals(Arrays.asList("Sevilla / Andalucía, España", "Sevilla / Sevilla, España"), rows(results));

        // Position 1 is the second row, "Sevilla / Sevilla, España", the one the title and weather
        // checks below expect.
        results.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertEquals(View.GONE, searchView.getVisibility());
        assertEquals("Sevilla", title(activity));
        // The weather fragment is tagged with the place code, so "3001" identifies the row that
        // was tapped.
        Fragment weather = activity.getSupportFragmentManager().findFragmentByTag("3001");
        assertTrue(weather instanceof WeatherFragment);
        TextView place = weather.getView().findViewById(R.id.textViewNameWeath);
        // The name fills in only once the weather has loaded, so it is awaited rather than
        // asserted directly.
        waitUntil(() -> "Sevilla".equals(place.getText().toString()));
    }

    @Test
    public void submittedQueryListsMatchesAndEachKindOpensItsList() {
        // Each case is read by index and cast below: [0] is a String, [1] an Integer, [2] a String
        // and [3] a list or null.
        Object[][] cases = {
                // query (a submit searches at any length), row tapped, list title, list rows
                {"Eur", 0, "Europa", null},
                {"Esp", 0, "España", Arrays.asList("Andalucía", "Comunidad de Madrid")},
                {"Madrid", 0, "Comunidad de Madrid", Arrays.asList("Madrid")},
                {"Madrid", 1, "Madrid", Arrays.asList("Alcalá de Henares", "Madrid")},
        };
        for (Object[] c : cases) {
            // A fresh activity for each case keeps an earlier case's list out of the frame.
            Activity activity = openSearch();
            ((SearchView) activity.findViewById(R.id.searchView)).setQuery((String) c[0], true);
            RecyclerView results = activity.findViewById(R.id.recViewSearch);
            // The number of results varies with the query, so any row at all is enough before
            // tapping.
            waitUntil(() -> results.getAdapter().getItemCount() > 0);
            idle();
            results.findViewHolderForAdapterPosition((Integer) c[1]).itemView.performClick();
            idle();

            // The query is used as the assertion message, so a failure names its case.
            assertEquals(c[0].toString(), c[2], title(activity));
            Fragment list = activity.getSupportFragmentManager().findFragmentById(R.id.frameContent);
            assertTrue(list instanceof ListFragment);
            RecyclerView rows = list.getView().findViewById(R.id.RecViewList);
            // The adapter is only set once the list's data is in, so rows are counted only after
            // it exists.
            waitUntil(() -> rows.getAdapter() != null);
            if (c[3] == null) {
                // A continent lists the countries
                assertEquals(CountryEnum.values().length, rows.getAdapter().getItemCount());
            } else {
                assertEquals(c[3], names(rows));
            }
        }
    }

    @Test
    public void offlineTheSearchScreenBacksOutAtOnce() {
        // A null active network makes the app see no connection before the search is opened.
        shadowOf((ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity activity = openSearch();

        // The search leaves as soon as it opens: the favourites fragment is back in the frame with
        // its title, and the search view is hidden.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frameContent) instanceof FavFragment);
        assertEquals(activity.getString(R.string.fav_title), title(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.searchView).getVisibility());
    }

    /** Launches, opens the drawer and taps its header, as a user does. */
    private Activity openSearch() {
        Activity activity = launch();
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        ((NavigationView) activity.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.relativeViewSearch).performClick();
        // The idle call runs the click's queued fragment work, so callers get the search screen
        // already shown.
        idle();
        return activity;
    }

    /**
     * Joins each row's name and subtitle with " / ", for example "Sevilla / Andalucía, España".
     */
    private static List<String> rows(RecyclerView results) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < results.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition gives null for rows that are not laid out, so this
            // suits only lists that fit on screen, as the short ones here do.
            View row = results.findViewHolderForAdapterPosition(i).itemView;
            rows.add(text(row, R.id.textViewName) + " / " + text(row, R.id.textViewSubtitulo));
        }
        return rows;
    }
}
