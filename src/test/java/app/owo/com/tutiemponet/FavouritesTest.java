/*
 * Seeds two favourites before each test, then checks how the start shows them and where tapping
 * them leads. One path is the swipeable cards with their page dots, the other is the drawer's
 * favourites menu, and both must open the same place's weather screen. Because the rows are saved
 * with the current time, the start shows the seeded 21.7 and 15.2 rather than fetched values.
 */
package app.owo.com.tutiemponet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import app.owo.com.tutiemponet.database.entities.FavEntity;
import app.owo.com.tutiemponet.database.repositories.impl.FavRepositoryImpl;
import app.owo.com.tutiemponet.design.activities.Activity;
import app.owo.com.tutiemponet.design.fragments.favs.FavItemFragment;

import com.viewpagerindicator.CirclePageIndicator;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;

/** The start with saved favourites (saved just now, so the start does not refresh them). */
public class FavouritesTest extends AppTestCase {

    @Before
    public void saveFavourites() {
        long now = System.currentTimeMillis();
        // Sevilla carries a day icon ("1") and Lisboa a night icon ("6n"), so both kinds of card
        // are covered.
        new FavRepositoryImpl().saveFav(new FavEntity(3001, "Sevilla", 21.7, "1", now));
        new FavRepositoryImpl().saveFav(new FavEntity(3101, "Lisboa", 15.2, "6n", now));
    }

    @Test
    public void favouritesShowAsCardsWithDotsAndAsDrawerItems() {
        Activity activity = launch();

        assertEquals(activity.getString(R.string.fav_title), title(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.textViewEmptyFav).getVisibility());
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        // 21.7 °C is shown as "21 ºC", truncated and not rounded. Day icon 1 goes with the fondo_1
        // background and the cesped grass.
        assertCard(card(activity, "Sevilla"), "21 ºC", R.drawable.icono_grande_1, R.drawable.fondo_1, R.drawable.cesped);
        // The night icon 6n goes with the cespedn grass, and 15.2 °C is truncated to "15 ºC".
        assertCard(card(activity, "Lisboa"), "15 ºC", R.drawable.icono_grande_6n, R.drawable.fondo_3, R.drawable.cespedn);
        // The dots are bound to the pager: moving them moves the pager
        ((CirclePageIndicator) activity.findViewById(R.id.titles)).setCurrentItem(1);
        assertEquals(1, pager.getCurrentItem());

        Menu favs = favMenu(activity);
        assertFalse(favs.getItem(0).isVisible());
        // Three items: the hidden empty-list entry and one per favourite, in the order they were
        // saved.
        assertEquals(3, favs.size());
        assertEquals("Sevilla", favs.getItem(1).getTitle().toString());
        assertEquals(R.drawable.icono_pequeno_1, resId(favs.getItem(1).getIcon()));
        assertEquals("Lisboa", favs.getItem(2).getTitle().toString());
        assertEquals(R.drawable.icono_pequeno_6n, resId(favs.getItem(2).getIcon()));
    }

    @Test
    public void cardAndDrawerItemOpenThePlaceWeather() {
        Activity activity = launch();
        card(activity, "Sevilla").findViewById(R.id.relativeFav).performClick();
        idle();
        assertWeatherOf(activity, "3001", "Sevilla");

        // A second launch gives a fresh activity, so the drawer path starts from the favourites
        // screen and not from Sevilla's weather.
        activity = launch();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START, false);
        idle();
        ArrayList<View> found = new ArrayList<>();
        activity.findViewById(R.id.nav_view).findViewsWithText(found, "Lisboa", View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        idle();
        assertWeatherOf(activity, "3101", "Lisboa");
    }

    private static View card(Activity activity, String name) {
        // Searches the fragment manager's card fragments instead of the pager's children, and
        // skips fragments whose view is not created.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FavItemFragment && f.getView() != null
                    && name.equals(text(f.getView(), R.id.textViewNameFav))) {
                return f.getView();
            }
        }
        // Fails the test outright rather than returning null, because every caller expects the
        // card to exist.
        throw new AssertionError("no card for " + name);
    }

    private static void assertCard(View card, String temp, int icon, int background, int grass) {
        assertEquals(temp, text(card, R.id.textViewFavTemp));
        assertEquals(icon, resId(((ImageView) card.findViewById(R.id.imageViewFav)).getDrawable()));
        assertEquals(background, resId(card.findViewById(R.id.relativeFav).getBackground()));
        assertEquals(grass, resId(((ImageView) card.findViewById(R.id.imageViewGrassFav)).getDrawable()));
    }
}
