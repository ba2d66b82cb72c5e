/*
 * Tests the home-screen widget through Robolectric's ShadowAppWidgetManager. saveFavourites stores
 * two favourites before each test. addWidget creates a widget, finds its configure activity in the
 * provider metadata, picks a favourite and theme, confirms, and waits until the widget is drawn.
 * text and image read the drawn widget, and tap follows its click into the app. The tests cover
 * content and theme, two independent widgets, settings removed on delete, and wind blocks on
 * resize.
 */
package app.owo.com.tutiemponet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.owo.com.tutiemponet.database.entities.FavEntity;
import app.owo.com.tutiemponet.database.repositories.impl.FavRepositoryImpl;
import app.owo.com.tutiemponet.design.activities.Activity;
import app.owo.com.tutiemponet.design.widget.Widget;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The home-screen widget, added, configured, resized, tapped and deleted through a stand-in host. */
public class WidgetTest extends AppTestCase {
    private Application app;
    private AppWidgetManager manager;
    private ShadowAppWidgetManager host;

    @Before
    public void saveFavourites() {
        app = (Application) App.getContext();
        manager = AppWidgetManager.getInstance(app);
        host = shadowOf(manager);
        // Saved long ago, as a favourite shown by a widget usually is.
        new FavRepositoryImpl().saveFav(new FavEntity(3001, "Sevilla", 20, "1", 0));
        new FavRepositoryImpl().saveFav(new FavEntity(3002, "Dos Hermanas", 20, "1", 0));
    }

    /** Adds a widget as a launcher does: it opens the configure activity that widget_info names, where the user picks. */
    private int addWidget(String place, boolean dark) throws Exception {
        int id = host.createWidget(Widget.class, R.layout.widget);
        PackageManager pm = app.getPackageManager();
        XmlResourceParser xml = pm.getReceiverInfo(new ComponentName(app, Widget.class), PackageManager.GET_META_DATA)
                .loadXmlMetaData(pm, AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
        // Skips to the first start tag, the provider's root element, whose attributes are read
        // next.
        while (xml.next() != XmlResourceParser.START_TAG) { }
        String configure = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "configure");
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setPackage(app.getPackageName());
        // The configure activity named in the metadata must also be what
        // ACTION_APPWIDGET_CONFIGURE resolves to in this package.
        assertEquals(configure, pm.resolveActivity(intent, 0).activityInfo.name);
        // The explicit class and widget id are what a launcher sends.
        intent.setClassName(app, configure).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        @SuppressWarnings("unchecked")
        android.app.Activity conf = Robolectric.buildActivity(
                (Class<? extends android.app.Activity>) Class.forName(configure), intent).setup().get();

        ListView list = conf.findViewById(R.id.listViewFavs);
        // Items are compared with equals against the place name, and every match is clicked.
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).equals(place)) {
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        conf.findViewById(dark ? R.id.radioButtonOscuro : R.id.radioButtonClaro).performClick();
        conf.findViewById(R.id.buttonWidget).performClick();
        // Finishing with RESULT_OK is how the host learns that configuration was accepted.
        assertTrue(conf.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(conf).getResultCode());
        // The widget is drawn asynchronously after confirming, so the test waits for the place
        // name.
        waitUntil(() -> text(id, R.id.textViewlocalidad).equals(place));
        return id;
    }

    private String text(int id, int view) {
        return text(host.getViewFor(id), view);
    }

    private String image(int id, int view) {
        ImageView image = host.getViewFor(id).findViewById(view);
        // Returns the drawable's entry name, for example "viento_black_c". Callers use startsWith
        // for the weather icon.
        return app.getResources().getResourceEntryName(resId(image.getDrawable()));
    }

    /** Taps the widget and starts the app with what its PendingIntent launches; returns the place shown. */
    private String tap(int id) {
        // The click fires the widget's PendingIntent, and Robolectric records the activity it
        // starts.
        host.getViewFor(id).findViewById(R.id.relativeLayoutWidget).performClick();
        Activity activity = launch(shadowOf(app).getNextStartedActivity());
        // The name view may not exist until the weather fragment is added, so both its presence
        // and its text are awaited.
        waitUntil(() -> activity.findViewById(R.id.textViewNameWeath) != null
                && !text(activity, R.id.textViewNameWeath).isEmpty());
        return text(activity, R.id.textViewNameWeath);
    }

    @Test
    public void widgetShowsItsFavouriteOpensItAndForgetsItsSettingsWhenDeleted() throws Exception {
        int id = addWidget("Dos Hermanas", true);

        assertTrue(text(id, R.id.textViewTemp).matches("-?\\d+ ºC"));
        assertEquals("13 ºC | 26 ºC", text(id, R.id.textViewTempMaxMin));
        assertEquals("Calma", text(id, R.id.textViewWind));
        // A dark widget uses the black icon set. The light widget in the next test expects the
        // transparent and white ones.
        assertTrue(image(id, R.id.imageView).startsWith("icono_widget_black_1"));
        assertEquals("viento_black_c", image(id, R.id.imageViewWind));
        assertEquals(app.getResources().getColor(R.color.paddding_list, null), ((TextView) host.getViewFor(id).findViewById(R.id.textViewlocalidad)).getCurrentTextColor());

        assertEquals("Dos Hermanas", tap(id));

        // The preference file is named after the widget class, with keys of the form
        // "appwidget_<id>_".
        String prefs = "app.owo.com.tutiemponet.design.widget.Widget";
        assertTrue(app.getSharedPreferences(prefs, 0).getAll().keySet().toString().contains("appwidget_" + id + "_"));
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).setClass(app, Widget.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        idle();
        // After deleting the only widget, no preferences are left.
        assertTrue(app.getSharedPreferences(prefs, 0).getAll().isEmpty());
    }

    @Test
    public void twoWidgetsEachShowAndOpenTheirOwnPlace() throws Exception {
        int sevilla = addWidget("Sevilla", false);
        int dosHermanas = addWidget("Dos Hermanas", true);

        // Sevilla shows its wind as text, whereas Dos Hermanas above shows "Calma".
        assertEquals("10 km/h", text(sevilla, R.id.textViewWind));
        assertTrue(image(sevilla, R.id.imageView).startsWith("icono_widget_transparent_1"));
        assertEquals("viento_white_o", image(sevilla, R.id.imageViewWind));
        assertEquals("Sevilla", tap(sevilla));
        assertEquals("Dos Hermanas", tap(dosHermanas));
    }

    /** Rule: each width change steps the wind blocks one state (1 none, 2 icon, 3 icon and text) towards the new width. */
    @Test
    public void resizingStepsTheWindBlocksThroughThreeStates() throws Exception {
        int id = addWidget("Dos Hermanas", true);
        // Traced: 200 none, 250 icon, 300 both; 350 twice stays both; going down, 250 icon, 200
        // none, 150 stays none; and 200 again steps up to icon.
        int[] widths = {200, 250, 300, 350, 350, 250, 200, 150, 200};
        String[] shown = {"none", "icon", "both", "both", "both", "icon", "none", "none", "icon"};
        for (int i = 0; i < widths.length; i++) {
            Bundle options = new Bundle();
            options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, widths[i]);
            // No wait follows, so the widget redraws within this call.
            manager.updateAppWidgetOptions(id, options);
            View widget = host.getViewFor(id);
            boolean icon = widget.findViewById(R.id.relativeLayoutImageWind).getVisibility() == View.VISIBLE;
            boolean text = widget.findViewById(R.id.relativeLayoutTextWind).getVisibility() == View.VISIBLE;
            assertEquals("width " + widths[i], shown[i], text ? (icon ? "both" : "text") : (icon ? "icon" : "none"));
        }
    }
}
