/*
 * Checks where the back key leads from each kind of screen, reading the toolbar title after each
 * press. One test walks down the countries lists to a place's weather and backs out to the
 * favourites and out of the app. The other saves a favourite, opens settings, moon, search or that
 * favourite's weather from a fresh launch, and checks that back returns to the favourites.
 */
package app.owo.com.tutiemponet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.owo.com.tutiemponet.database.entities.FavEntity;
import app.owo.com.tutiemponet.database.repositories.impl.FavRepositoryImpl;
import app.owo.com.tutiemponet.design.activities.Activity;

import org.junit.Test;

import java.util.function.Consumer;

/** Back from each screen, as Activity.onBackPressed routes it. */
public class BackTest extends AppTestCase {

    /**
     * Returns the toolbar title shown after the back key has been handled.
     */
    private static String back(Activity activity) {
        activity.onBackPressed();
        idle();
        return title(activity);
    }

    /** Scrolls the top list to the row of that name and taps it. */
    private static void tap(Activity activity, String name) {
        // Retried inside waitUntil because the list and its rows fill in only after the server
        // answers.
        waitUntil(() -> {
            RecyclerView list = null;
            // When several fragments hold a list, the last one in the manager's order is used.
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f.getView() != null && f.getView().findViewById(R.id.RecViewList) != null) {
                    list = f.getView().findViewById(R.id.RecViewList);
                }
            }
            for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                // Scrolling first makes sure the row at i has a bound holder.
                list.scrollToPosition(i);
                idle();
                RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
                if (row != null && text(row.itemView, R.id.textViewList).equals(name)) {
                    row.itemView.performClick();
                    idle();
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void listsGoUpALevelWeatherBackToItsListAndFavouritesLeaveTheApp() {
        Activity empty = launch();
        // From a fresh launch on the favourites, back closes the app.
        back(empty);
        assertTrue(empty.isFinishing());

        Activity activity = launch();
        select(activity, R.id.paises);
        // Each tap opens the next level: country, admin1, admin2, then the place.
        for (String name : new String[]{"España", "Andalucía", "Sevilla", "Dos Hermanas"}) {
            tap(activity, name);
        }
        waitForWeather(activity, "Dos Hermanas");

        assertEquals("Sevilla", back(activity));
        // The weather screen has gone, not just been covered.
        assertNull(activity.findViewById(R.id.textViewNameWeath));
        assertEquals("Andalucía", back(activity));
        assertEquals("España", back(activity));
        // Back from the country list returns to the drawer's starting favourites screen.
        assertEquals(activity.getString(R.string.paises_title), back(activity));
        assertEquals(activity.getString(R.string.fav_title), back(activity));
        // This test saved no favourite, so the empty-favourites text shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textViewEmptyFav).getVisibility());
        assertFalse(activity.isFinishing());
        back(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsMoonSearchAndAFavouritesWeatherGoBackToFavourites() {
        // The favourite is saved before any launch so that the favourites screen lists it as
        // relativeFav.
        new FavRepositoryImpl().saveFav(new FavEntity(3002, "Dos Hermanas", 20, "1", System.currentTimeMillis()));
        Consumer<Activity> settings = a -> a.onNavigationItemSelected(((NavigationView) a.findViewById(R.id.nav_view)).getMenu().findItem(R.id.config));
        Consumer<Activity> moon = a -> a.onNavigationItemSelected(((NavigationView) a.findViewById(R.id.nav_view)).getMenu().findItem(R.id.luna));
        // The search screen is opened from the drawer header, not from a menu item.
        Consumer<Activity> search = a -> ((NavigationView) a.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.relativeViewSearch).performClick();
        Consumer<Activity> weather = a -> {
            a.findViewById(R.id.relativeFav).performClick();
            waitForWeather(a, "Dos Hermanas");
        };
        // Each screen starts from its own launch, so one screen's back stack cannot affect the
        // next.
        for (Consumer<Activity> screen : java.util.Arrays.asList(settings, moon, search, weather)) {
            Activity activity = launch();
            screen.accept(activity);
            idle();
            assertEquals(activity.getString(R.string.fav_title), back(activity));
            assertNotNull(activity.findViewById(R.id.relativeFav));
            // Back from the favourite's weather leaves no weather view behind.
            assertNull(activity.findViewById(R.id.textViewNameWeath));
            // The search view is hidden again once the favourites are back.
            assertEquals(View.GONE, activity.getSearchView().getVisibility());
            assertFalse(activity.isFinishing());
            back(activity);
            // From the favourites, one more back closes the app.
            assertTrue(activity.isFinishing());
        }
    }
}
