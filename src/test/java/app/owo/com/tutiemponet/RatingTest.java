/*
 * Checks the rating prompt. A stored start count of 3 makes the launch show it, and each of the
 * three buttons is checked for what it stores and what it starts. The fake installed apps decide
 * whether the store link can open: installedFor makes only the given URL schemes resolvable, so
 * rating opens either the store app's link or the store web page.
 */
package app.owo.com.tutiemponet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import app.owo.com.tutiemponet.design.activities.Activity;
import app.owo.com.tutiemponet.utils.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

/** Rating: the third start asks for a rating; the answer is stored. */
public class RatingTest extends AppTestCase {
    /**
     * The link expected when an app handling the market scheme is installed.
     */
    private static final String STORE = "market://details?id=app.owo.com.tutiemponet";
    /**
     * The web page expected when only http links can be handled.
     */
    private static final String STORE_PAGE = "http://play.google.com/store/apps/details?id=app.owo.com.tutiemponet";
    /**
     * Set by thirdStart so that tests can inspect what that launch started.
     */
    private Activity activity;

    @Before
    public void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** App.onCreate has counted this process's start: the count is set as the third start sees it. */
    private AlertDialog thirdStart() {
        // Must be set before launch, because the prompt is decided while the screen starts.
        PreferencesUtils.setTimes(3);
        activity = launch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.message_valoration),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    private static void answer(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
        // Every answer must close the dialog.
        assertFalse(dialog.isShowing());
    }

    /** Only apps that handle the given schemes are installed. */
    private static void installedFor(String... schemes) {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        for (String scheme : schemes) {
            // Registers one placeholder activity per scheme, with an intent filter for viewing
            // that scheme's links.
            ComponentName app = new ComponentName("viewer." + scheme, "Viewer");
            packages.addActivityIfNotPresent(app);
            IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataScheme(scheme);
            packages.addIntentFilterForActivity(app, filter);
        }
        // Makes Robolectric fail startActivity for intents that no registered activity resolves,
        // which is what pushes the rating onto the web-page fallback.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    @Test
    public void thirdStartAsksAndRateOpensTheStore() {
        installedFor("market", "http");
        answer(thirdStart(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(STORE, shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(PreferencesUtils.getValoration());
    }

    @Test
    public void rateWithoutStoreAppOpensTheStorePage() {
        installedFor("http");
        answer(thirdStart(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(STORE_PAGE, shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(PreferencesUtils.getValoration());
    }

    @Test
    public void laterStoresTheDateAndNeverTheChoice() {
        launch();
        // A plain launch, with no start count set to 3, shows no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        long before = System.currentTimeMillis();
        answer(thirdStart(), DialogInterface.BUTTON_NEUTRAL);
        // Later stores the time of the answer and leaves the choice unset, so the prompt can come
        // back.
        assertTrue(PreferencesUtils.getDate() >= before && PreferencesUtils.getDate() <= System.currentTimeMillis());
        assertFalse(PreferencesUtils.getValoration());

        answer(thirdStart(), DialogInterface.BUTTON_NEGATIVE);
        // No stores the choice just as rating does, but starts nothing.
        assertTrue(PreferencesUtils.getValoration());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
