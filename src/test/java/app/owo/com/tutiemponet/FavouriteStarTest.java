/*
 * Drives the favourite star through full app launches and checks the same state in three places:
 * the stored row read through the repository, the drawer's favourites menu and the cards on the
 * favourites pager. Each test seeds rows with a save date, and that date decides whether the start
 * refreshes them. Rows dated now are kept as they are. Rows dated 121 seconds back are fetched
 * again. Temperatures are stored in °C and shown truncated to whole degrees.
 */
package app.owo.com.tutiemponet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.owo.com.tutiemponet.database.entities.FavEntity;
import app.owo.com.tutiemponet.database.repositories.impl.FavRepositoryImpl;
import app.owo.com.tutiemponet.design.activities.Activity;
import app.owo.com.tutiemponet.enums.DegressEnum;
import app.owo.com.tutiemponet.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

/** Favourites: the star on a weather screen shows, saves and removes one; stale ones are refreshed at start. */
public class FavouriteStarTest extends AppTestCase {
    /**
     * Reads the stored rows directly, so each assertion checks what the star persisted and not
     * only what the screen shows.
     */
    private final FavRepositoryImpl favs = new FavRepositoryImpl();

    @Test
    public void starShowsSavesAndRemovesTheFavourite() {
        // Sevilla is a favourite saved just now: no refresh, its weather opens with a filled star
        new FavEntity(3001, "Sevilla", 20, "1", new Date().getTime()).save();
        Activity a = openWeather("3001");
        ImageView star = a.findViewById(R.id.imageViewFav);
        assertEquals(R.drawable.ic_star_black_24dp, resId(star.getDrawable()));

        // The first click removes the favourite. The row, its drawer item and the filled star all
        // go, and menu item 0, the entry shown when no favourites exist, becomes visible.
        star.performClick();
        assertFalse(favs.existFav(3001));
        assertNull(drawerItem(a, "Sevilla"));
        assertTrue(favMenu(a).getItem(0).isVisible());
        assertEquals(R.drawable.ic_star_border_black_24dp, resId(star.getDrawable()));

        // The second click saves the place again from the loaded weather. The stored temperature
        // and icon therefore come from the server's answer, not from the seeded 20 and "1".
        star.performClick();
        FavEntity saved = favs.getFav(3001);
        assertEquals("Sevilla", saved.getName());
        assertTrue(saved.getTemp() >= 14 && saved.getTemp() <= 27);
        // The icon is "1" or its night variant "1n", depending on the hour the server reports.
        assertTrue(saved.getIcon().matches("1n?"));
        // The drawer icon is the small drawable named after the stored icon, so a saved "1n" must
        // show icono_pequeno_1n.
        assertEquals(smallIcon(saved), resId(drawerItem(a, "Sevilla").getIcon()));
        assertFalse(favMenu(a).getItem(0).isVisible());
        assertEquals(R.drawable.ic_star_black_24dp, resId(star.getDrawable()));
    }

    @Test
    public void favouriteRemovedFromItsCardGoesBackToFavouritesWithoutIt() {
        new FavEntity(3001, "Sevilla", 20, "1", new Date().getTime()).save();
        Activity a = launch();
        click(a, R.id.relativeFav);
        TextView name = a.findViewById(R.id.textViewNameWeath);
        // The place name is filled only once the weather has loaded, and the star acts on that
        // loaded data.
        waitUntil(() -> name.getText().length() > 0);

        a.findViewById(R.id.imageViewFav).performClick();
        // Going back rebuilds the favourites screen from the database, so the removed row leaves
        // it empty and the empty-list text is shown.
        a.onBackPressed();
        idle();
        assertEquals(a.getString(R.string.fav_title), title(a));
        assertTrue(a.findViewById(R.id.textViewEmptyFav).isShown());
    }

    @Test
    public void secondFavouriteRemovedFromTheDrawersFavouritesLeavesOnlyTheFirst() {
        long now = new Date().getTime();
        new FavEntity(3001, "Sevilla", 20, "1", now).save();
        new FavEntity(3005, "Madrid", 16, "1", now).save();
        Activity a = launch();
        select(a, R.id.tutiempo);
        ViewPager pager = a.findViewById(R.id.viewPager);
        // Jumps to Madrid's card without animation so the pager creates that card's view before it
        // is searched.
        pager.setCurrentItem(1, false);
        idle();
        card(pager, "Madrid").findViewById(R.id.relativeFav).performClick();
        waitForWeather(a, "Madrid");

        a.findViewById(R.id.imageViewFav).performClick();
        // Two items remain: the hidden empty-list entry at index 0 and Sevilla.
        assertEquals(2, favMenu(a).size());
        assertNotNull(drawerItem(a, "Sevilla"));
        assertNull(drawerItem(a, "Madrid"));

        a.onBackPressed();
        idle();
        assertEquals(a.getString(R.string.fav_title), title(a));
        // Fetches the pager again because going back rebuilds the favourites screen with new
        // views.
        pager = a.findViewById(R.id.viewPager);
        assertEquals(1, pager.getAdapter().getCount());
        assertNotNull(card(pager, "Sevilla"));
        assertNull(card(pager, "Madrid"));
    }

    @Test
    public void starAfterAnHourInFahrenheitSavesCelsius() {
        PreferencesUtils.setDegress(DegressEnum.fahrenheit);
        Activity a = openWeather("3001");
        // Sevilla today: 14 to 27 °C
        int f = Integer.parseInt(text(a, R.id.textViewWeathTemp).replace(" ºF", ""));
        assertTrue(f >= 57 && f <= 80);
        // Opens the hourly list and picks its third row, which replaces the temperature shown with
        // that hour's value before the star saves it.
        click(a, R.id.viewHoras);
        ((RecyclerView) a.findViewById(R.id.recyclerViewHour)).findViewHolderForAdapterPosition(2).itemView.performClick();
        String shown = text(a, R.id.textViewWeathTemp);

        a.findViewById(R.id.imageViewFav).performClick();
        // Favourites are stored in °C and converted when shown
        assertEquals(shown, (int) (favs.getFav(3001).getTemp() * 1.8 + 32) + " ºF");
    }

    @Test
    public void staleFavouritesAreRefreshedAtStart() {
        // 121 seconds old, which the test relies on as old enough for the start to refresh the
        // row. The seeded -99 and "nd" lie outside the checked ranges, so passing assertions prove
        // they were replaced.
        long stale = new Date().getTime() - 121000L;
        new FavEntity(3001, "Sevilla", -99, "nd", stale).save();
        new FavEntity(3103, "Porto", -99, "nd", stale).save();
        Activity a = launch();
        // Both drawer items appear only after both refresh answers have been stored.
        waitUntil(() -> drawerItem(a, "Sevilla") != null && drawerItem(a, "Porto") != null);

        FavEntity sevilla = favs.getFav(3001), porto = favs.getFav(3103);
        assertTrue(sevilla.getTemp() >= 14 && sevilla.getTemp() <= 27);
        assertTrue(sevilla.getIcon().matches("1n?"));
        assertTrue(porto.getTemp() >= 12 && porto.getTemp() <= 19);
        assertTrue(porto.getIcon().matches("6n?"));
        // The refresh also moves the save date forward, which keeps the next start from refreshing
        // again at once.
        assertTrue(sevilla.getDate() > stale);
        assertEquals(smallIcon(porto), resId(drawerItem(a, "Porto").getIcon()));
        // After the last answer the favourites screen shows the refreshed cards
        idle();
        TextView cardTemp = a.findViewById(R.id.textViewFavTemp);
        // The card truncates like the drawer does, so 19.6 °C shows as "19 ºC".
        assertEquals((int) sevilla.getTemp() + " ºC", cardTemp.getText().toString());
    }

    @Test
    public void offlineRefreshShowsNoInternet() {
        // With no active network the refresh is skipped at start and a toast reports the problem.
        shadowOf((ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        new FavEntity(3001, "Sevilla", -99, "nd", new Date().getTime() - 121000L).save();
        Activity a = launch();
        assertEquals(a.getString(R.string.problem_internet), ShadowToast.getTextOfLatestToast());
        // The stored row keeps its old temperature, compared with a zero delta.
        assertEquals(-99, favs.getFav(3001).getTemp(), 0);
        // The favourites screen shows them as stored
        assertEquals("-99 ºC", text(a, R.id.textViewFavTemp));
    }

    @Test
    public void aRefreshThatFailsStillShowsTheFavourites() {
        long stale = new Date().getTime() - 121000L;
        new FavEntity(3001, "Sevilla", -99, "nd", stale).save();
        // Place 9999 is unknown to the server, so its refresh fails while Sevilla's succeeds. Both
        // cards must still be built.
        new FavEntity(9999, "Nowhere", 20, "1", stale).save();
        Activity a = launch();
        waitUntil(() -> a.findViewById(R.id.viewPager) != null);
        assertEquals(2, a.<ViewPager>findViewById(R.id.viewPager).getAdapter().getCount());
    }

    @Test
    public void iconWithoutDrawablesShowsNoDataOnTheCardAndAfterBack() {
        // Icon "99" has no matching drawables, so the card falls back to the no-data icon and the
        // fondo_6 background.
        new FavEntity(9999, "Nowhere", 20, "99", new Date().getTime()).save();
        Activity a = launch();
        assertNoData(a);
        // The server does not know the place: its weather fails and the stored icon stays
        click(a, R.id.relativeFav);
        // Waits for the failure toast so that going back happens after the failed load has
        // finished.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        a.onBackPressed();
        idle();
        assertNoData(a);
    }

    private static void assertNoData(Activity a) {
        // Looks up Nowhere's card on the pager present at the time of the call, which works both
        // at start and after going back.
        View card = card(a.findViewById(R.id.viewPager), "Nowhere");
        assertEquals(R.drawable.icono_pequeno_nd, resId(((ImageView) card.findViewById(R.id.imageViewFav)).getDrawable()));
        assertEquals(R.drawable.fondo_6, resId(card.findViewById(R.id.relativeFav).getBackground()));
    }

    private static MenuItem drawerItem(Activity a, String title) {
        Menu menu = favMenu(a);
        // Starts at 1 to skip the empty-list entry at index 0. It returns null when no title
        // matches.
        for (int i = 1; i < menu.size(); i++) {
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                return menu.getItem(i);
            }
        }
        return null;
    }

    private static View card(ViewPager pager, String name) {
        // Searches only the pager's attached children: the card in view and those the pager has
        // created around it. Any other card yields null.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (name.equals(text(pager.getChildAt(i), R.id.textViewNameFav))) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    private static int smallIcon(FavEntity fav) {
        // Resolves the drawable by name, for example icon "6n" gives icono_pequeno_6n. Android's
        // getIdentifier returns 0 when no such drawable exists.
        return App.getContext().getResources().getIdentifier("icono_pequeno_" + fav.getIcon(), "drawable", App.getContext().getPackageName());
    }
}
