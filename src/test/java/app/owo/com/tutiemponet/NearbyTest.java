/*
 * Tests the nearby screen against the Robolectric location manager. Each test first grants fine
 * location and turns both location providers off, so location counts as off unless a test turns
 * the network provider back on. A simulated fix in Sevilla then fills the list with the nearest
 * places, nearest first. When location is off the app asks the user to enable it, and when the
 * device lacks location it returns to the favourites screen.
 */
package app.owo.com.tutiemponet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.owo.com.tutiemponet.design.activities.Activity;
import app.owo.com.tutiemponet.design.fragments.WeatherFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

/** Nearby: the drawer item lists the server's places nearest to the device's fix; location errors ask the user. */
public class NearbyTest extends AppTestCase {
    private ShadowLocationManager locations;

    @Before
    public void deviceWithLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(App.getContext().getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION, true);
        locations = shadowOf((LocationManager) App.getContext().getSystemService(Context.LOCATION_SERVICE));
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
    }

    /** The device reports a fix in Sevilla. */
    private void fixInSevilla() {
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(37.38);
        fix.setLongitude(-5.98);
        fix.setTime(System.currentTimeMillis());
        // Delivers the fix to every listener registered on the shadow manager. idle() then lets
        // the screen react.
        locations.simulateLocation(fix);
        idle();
    }

    private static RecyclerView listLoaded(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.RecViewListGeo);
        // The adapter is set only once the server's answer for the fix has arrived.
        waitUntil(() -> list.getAdapter() != null);
        idle();
        return list;
    }

    private static AlertDialog dialogSaying(Activity activity, int message) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Checks the dialog's message text so that each test confirms it reached the right branch.
        assertEquals(activity.getString(message), text(dialog.getWindow().getDecorView(), android.R.id.message));
        return dialog;
    }

    @Test
    public void listsNearestPlacesAndOpensTheirWeather() {
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Activity activity = launch();
        select(activity, R.id.cercaTi);
        fixInSevilla();
        RecyclerView list = listLoaded(activity);

        assertEquals("Latitude: 37.38 | Longitude: -5.98", text(activity, R.id.tvLatitudeLongitude));
        // Positions 0 and 1 hold the nearest and the next-nearest place.
        assertEquals("Dos Hermanas", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.textViewList));
        View sevilla = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Sevilla", text(sevilla, R.id.textViewList));

        sevilla.performClick();
        idle();
        // The opened weather fragment is tagged with the place's code.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("3001") instanceof WeatherFragment);
        waitUntil(() -> text(activity, R.id.textViewNameWeath).equals("Sevilla"));
        assertEquals("Sevilla", title(activity));
    }

    @Test
    public void locationOffAsksForItAndBuildsTheViewOnReturn() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class,
                new Intent(App.getContext(), Activity.class)).setup();
        Activity activity = controller.get();
        idle();
        select(activity, R.id.cercaTi);

        // With both providers off, the screen asks for location, and the positive button opens the
        // system's location settings.
        dialogSaying(activity, R.string.body_geo).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        fixInSevilla();
        // A fix that arrives while location is still off builds no list.
        assertNull(activity.<RecyclerView>findViewById(R.id.RecViewListGeo).getAdapter());

        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // Coming back from settings runs the restart path, which rechecks the providers and now
        // finds the network provider enabled.
        controller.pause().stop().restart().start().resume();
        idle();
        fixInSevilla();
        assertEquals("Sevilla", text(listLoaded(activity).findViewHolderForAdapterPosition(0).itemView, R.id.textViewList));
    }

    @Test
    public void deviceWithoutLocationSaysSoAndReturnsToFavourites() {
        // Without the location feature, the screen shows the not_geo message instead of the
        // location request.
        shadowOf(App.getContext().getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION, false);
        Activity activity = launch();
        select(activity, R.id.cercaTi);

        dialogSaying(activity, R.string.not_geo).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(activity.getString(R.string.fav_title), title(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textViewEmptyFav).getVisibility());
    }
}
