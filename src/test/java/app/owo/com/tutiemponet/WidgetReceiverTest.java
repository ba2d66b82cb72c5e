/*
 * Checks that the manifest routes the OPEN_WEATHER action to WidgetReceiver. It sends that
 * broadcast for code 3002, launches the activity intent the receiver started, and waits for that
 * place's name.
 */
package app.owo.com.tutiemponet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.owo.com.tutiemponet.design.activities.Activity;
import app.owo.com.tutiemponet.receiver.WidgetReceiver;

import org.junit.Test;

/** The app's OPEN_WEATHER broadcast with a place code opens the app on that place's weather. */
public class WidgetReceiverTest extends AppTestCase {

    @Test
    public void broadcastWithAPlaceCodeOpensThatPlacesWeather() {
        Application app = (Application) App.getContext();
        Intent broadcast = new Intent("app.owo.com.tutiemponet.OPEN_WEATHER").setPackage(app.getPackageName()).putExtra("cod", "3002");
        // The first receiver resolved for the broadcast must be WidgetReceiver.
        assertEquals(WidgetReceiver.class.getName(),
                app.getPackageManager().queryBroadcastReceivers(broadcast, 0).get(0).activityInfo.name);

        app.sendBroadcast(broadcast);
        idle();
        // The receiver's started intent is recorded rather than run, so the test launches it
        // itself.
        Activity activity = launch(shadowOf(app).getNextStartedActivity());

        waitForWeather(activity, "Dos Hermanas");
    }
}
