/*
 * Checks that the web drawer item starts a VIEW intent whose address follows the app language. The
 * address is read once with the default language and again after Italian is chosen in settings.
 */
package app.owo.com.tutiemponet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import app.owo.com.tutiemponet.design.activities.Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Our web: the drawer item opens the browser on the site of the current language. */
public class WebTest extends AppTestCase {

    private static String openWeb(Activity activity) {
        select(activity, R.id.web);
        // Robolectric records the started intent instead of opening a browser, so its action and
        // address can be read here.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        return browser.getDataString();
    }

    @Test
    public void opensTheSiteOfTheCurrentLanguage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity activity = launch();
        assertEquals("http://en.weather-site.example/m/", openWeb(activity));

        select(activity, R.id.config);
        activity.findViewById(R.id.relativeLayoutItaliano).performClick();
        assertEquals("http://it.weather-site.example/m/", openWeb(activity));
    }
}
