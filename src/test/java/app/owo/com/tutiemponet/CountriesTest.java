/*
 * Opens the countries item of the drawer and taps down the lists, checking at each level the
 * toolbar title and the rows in order, until a place's weather opens. The rows come from the stub
 * server, so their names and order are fixed. A plain unit test pins down how ResultsBean orders
 * names.
 */
package app.owo.com.tutiemponet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import app.owo.com.tutiemponet.beans.ResultsBean;
import app.owo.com.tutiemponet.design.activities.Activity;
import app.owo.com.tutiemponet.design.fragments.ListFragment;
import app.owo.com.tutiemponet.enums.CountryEnum;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The countries item of the drawer and the lists under it; and the order those lists use. */
public class CountriesTest extends AppTestCase {

    @Test
    public void countriesSortedByNameLeadThroughAdmin1AndAdmin2ToAPlaceWeather() {
        // performIdentifierAction goes through the drawer menu itself, unlike select, which calls
        // the Activity's listener.
        Activity activity = launch();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.paises, 0);
        idle();

        assertEquals(activity.getString(R.string.paises_title), title(activity));
        // Every country shows its name from the strings, sorted by it
        List<String> countries = names(top(activity));
        // One row for each CountryEnum value.
        assertEquals(CountryEnum.values().length, countries.size());
        assertEquals(Arrays.asList("Afganistán", "Albania", "Alemania", "Andorra", "Angola", "Antigua y Barbuda", "Antillas Neerlandesas"),
                countries.subList(0, 7));
        assertEquals("Zimbabue", countries.get(countries.size() - 1));
        List<String> sorted = new ArrayList<>(countries);
        sorted.sort(String.CASE_INSENSITIVE_ORDER);
        // Being equal to a case-insensitive sort of itself proves the rows are in that order.
        assertEquals(sorted, countries);

        // Each level lists the server's answer sorted by name (it sends Sevilla before Málaga)
        tap(activity, "España", "España", "Andalucía", "Comunidad de Madrid");
        // Málaga comes first here although the server sends Sevilla first.
        tap(activity, "Andalucía", "Andalucía", "Málaga", "Sevilla");
        tap(activity, "Sevilla", "Sevilla", "Dos Hermanas", "Sevilla");
        tap(activity, "Dos Hermanas", "Dos Hermanas");
        // The weather fragment is tagged with the place's code, 3002.
        assertWeatherOf(activity, "3002", "Dos Hermanas");
    }

    @Test
    public void anAdmin1WithLocalitiesLeadsStraightToAPlaceWeather() {
        Activity activity = launch();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.paises, 0);
        idle();

        // Lisboa's admin1 rows are places, so the next tap opens a weather screen directly.
        tap(activity, "Portugal", "Portugal", "Lisboa", "Porto");
        tap(activity, "Lisboa", "Lisboa", "Lisboa", "Sintra");
        tap(activity, "Sintra", "Sintra");
        // The weather fragment is tagged with Sintra's code, 3102.
        assertWeatherOf(activity, "3102", "Sintra");
    }

    @Test
    public void resultsOrderByNameIgnoringCase() {
        List<ResultsBean> results = new ArrayList<>();
        for (String name : new String[]{"sintra", "Porto", "alcalá", "Lisboa", "LISBOA"}) {
            results.add(new ResultsBean("Localidad", name, "1", "PT", ""));
        }
        // Collections.sort is stable, so equal names keep their input order.
        Collections.sort(results);
        List<String> names = new ArrayList<>();
        for (ResultsBean result : results) {
            names.add(result.getNombre());
        }
        // Sorting is stable and names differing only in case compare equal
        assertEquals(Arrays.asList("alcalá", "Lisboa", "LISBOA", "Porto", "sintra"), names);
        // Lisboa and LISBOA compare as 0, which is why they stay in their input order.
        assertEquals(0, results.get(1).compareTo(results.get(2)));
    }

    /** Taps the row named name in the top list, then checks the title and rows of what opens. */
    private static void tap(Activity activity, String name, String title, String... rows) {
        RecyclerView list = top(activity);
        // The position is taken from the full list, including rows off screen.
        int position = names(list).indexOf(name);
        list.scrollToPosition(position);
        idle();
        // Scrolling first gives that position a holder to click.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        assertEquals(title, title(activity));
        if (rows.length > 0) {
            RecyclerView next = top(activity);
            // The next list gets its adapter only after the server answers.
            waitUntil(() -> next.getAdapter() != null);
            assertEquals(Arrays.asList(rows), names(next));
        }
    }

    private static RecyclerView top(Activity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // The newest fragment is last, and it must be a ListFragment.
        Fragment top = fragments.get(fragments.size() - 1);
        assertTrue(top instanceof ListFragment);
        return top.getView().findViewById(R.id.RecViewList);
    }
}
