/*
 * Tests the settings screen. The first test stores a favourite at 20 ºC, switches the unit to
 * Fahrenheit, and follows the change into the favourites list, the weather screen and a widget
 * configured afterwards. The second test clicks each language row in turn. It compares the shown
 * texts with the same string resources resolved under that language's locale.
 */
package app.owo.com.tutiemponet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.design.widget.NavigationView;

import app.owo.com.tutiemponet.database.entities.FavEntity;
import app.owo.com.tutiemponet.database.repositories.impl.FavRepositoryImpl;
import app.owo.com.tutiemponet.design.activities.Activity;
import app.owo.com.tutiemponet.design.widget.Widget;
import app.owo.com.tutiemponet.design.widget.WidgetConfigureActivity;
import app.owo.com.tutiemponet.enums.DegressEnum;
import app.owo.com.tutiemponet.enums.LangEnum;
import app.owo.com.tutiemponet.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.Locale;

/** Settings: the unit is stored and shown everywhere; a language is stored and shown at once. */
public class SettingsTest extends AppTestCase {

    @Test
    public void fahrenheitShowsInFavouritesWeatherAndWidget() {
        // Stores a favourite for code 3001 at 20.0 degrees Celsius, with the current time as its
        // timestamp.
        new FavRepositoryImpl().saveFav(new FavEntity(3001, "Sevilla", 20.0, "1", System.currentTimeMillis()));
        Activity activity = launch();
        assertEquals("20 ºC", text(activity, R.id.textViewFavTemp));

        select(activity, R.id.config);
        activity.findViewById(R.id.radioButtonF).performClick();
        assertEquals(DegressEnum.fahrenheit, PreferencesUtils.getDegress());

        select(activity, R.id.tutiempo);
        // The stored 20 ºC is shown as 20 × 9/5 + 32 = 68 ºF.
        assertEquals("68 ºF", text(activity, R.id.textViewFavTemp));
        click(activity, R.id.relativeFav);
        waitUntil(() -> text(activity, R.id.textViewWeathTemp).endsWith(" ºF"));

        // Robolectric's shadow manager creates the widget. Building the configure activity with
        // that id and pressing its button gets the widget drawn.
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(activity));
        int id = widgets.createWidget(Widget.class, R.layout.widget);
        Robolectric.buildActivity(WidgetConfigureActivity.class, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))
                .setup().get().findViewById(R.id.buttonWidget).performClick();
        // For the day's range, 14 ºC gives 57.2 and 27 ºC gives 80.6, while the row expects 57 and
        // 80, so the fraction is dropped rather than rounded.
        waitUntil(() -> text(widgets.getViewFor(id), R.id.textViewTemp).endsWith(" ºF"));
        // Sevilla today: 14 to 27 ºC
        assertEquals("57 ºF | 80 ºF", text(widgets.getViewFor(id), R.id.textViewTempMaxMin));
    }

    @Test
    public void eachLanguageIsStoredAndShownAtOnce() {
        Activity activity = launch();
        select(activity, R.id.config);
        // rows and langs are parallel: rows[i] is the row that selects langs[i].
        int[] rows = {R.id.relativeLayoutEspannol, R.id.relativeLayoutFrances, R.id.relativeLayoutPortugues,
                R.id.relativeLayoutAleman, R.id.relativeLayoutItaliano, R.id.relativeLayoutIngles};
        LangEnum[] langs = {LangEnum.ES, LangEnum.FR, LangEnum.PT, LangEnum.DE, LangEnum.IT, LangEnum.EN};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();

            // The activity's configuration is copied so it is not changed itself. The locale comes
            // from the enum name in lower case, for example FR gives "fr".
            Configuration config = new Configuration(activity.getResources().getConfiguration());
            config.setLocale(new Locale(langs[i].name().toLowerCase(Locale.ROOT)));
            // createConfigurationContext resolves resources in that language without touching the
            // activity, which gives the expected strings.
            Context lang = activity.createConfigurationContext(config);
            assertEquals(langs[i], PreferencesUtils.getLang());
            assertEquals(lang.getString(R.string.idioma), text(activity, R.id.textViewIdioma));
            assertEquals(lang.getString(R.string.config_title), title(activity));
            // The drawer menu title must follow too, so the change is shown everywhere at once and
            // not only on the settings screen.
            assertEquals(lang.getString(R.string.drawer_cercaTi), activity.<NavigationView>findViewById(R.id.nav_view)
                    .getMenu().findItem(R.id.cercaTi).getTitle().toString());
        }
    }
}
