/*
 * Gives each subclass a way to start the launcher Activity under Robolectric, in a 360×640 dp
 * xhdpi configuration, and to drive it from a test. Before the class runs, the server starts and
 * weather.server points at it; after the class, both are undone. Helpers advance the main looper
 * and poll until conditions hold, because the server's answers arrive from Volley's threads. They
 * also read titles and text, tap views, list every row of a RecyclerView and save screenshots.
 */
package app.owo.com.tutiemponet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import app.owo.com.tutiemponet.design.activities.Activity;
import app.owo.com.tutiemponet.design.fragments.WeatherFragment;

import com.orm.SugarContext;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import weatherserver.WeatherServer;

/**
 * Runs the app from its launcher Activity under Robolectric against the stub weather server,
 * started in-process on a free port and named by the weather.server setting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestCase {
    /**
     * Shared by every test of one class; it is started and stopped once around them.
     */
    private static WeatherServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = WeatherServer.start(0);
        // VolleyS reads this property on each request and sends every URL's path to this host.
        System.setProperty("weather.server", "http://127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Cleared so that classes run later in the same JVM reach the real URLs.
        System.clearProperty("weather.server");
    }

    @After
    public void closeDatabase() {
        // Closes Sugar's database after each test so the next launch opens it again.
        SugarContext.terminate();
    }

    protected Activity launch() {
        return launch(new Intent(App.getContext(), Activity.class));
    }

    protected Activity launch(Intent intent) {
        // setup() takes the Activity through create, start, resume and becoming visible.
        Activity activity = Robolectric.buildActivity(Activity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** Launches on the weather of the place coded cod and waits for its name. */
    protected Activity openWeather(String cod) {
        Activity a = launch(new Intent(App.getContext(), Activity.class).putExtra("cod", cod));
        TextView name = a.findViewById(R.id.textViewNameWeath);
        // The name is filled in only after the server's answer arrives, so the test polls for it
        // instead of idling once.
        waitUntil(() -> name.getText().length() > 0);
        return a;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: the server's answers come on Volley's threads. */
    protected static void waitUntil(BooleanSupplier condition) {
        // Gives up after 15 seconds.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The pause gives Volley's threads time to finish before the looper runs again.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not met in time");
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String title(Activity activity) {
        return text(activity, R.id.textViewTitleToolbar);
    }

    protected static int resId(Drawable drawable) {
        // The resource the drawable was inflated from, so that tests can compare icons by resource
        // id.
        return shadowOf(drawable).getCreatedFromResId();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Selects the drawer item. */
    protected static void select(Activity activity, int item) {
        // Calls the Activity's listener directly, without opening the drawer.
        activity.onNavigationItemSelected(activity.<NavigationView>findViewById(R.id.nav_view).getMenu().findItem(item));
        idle();
    }

    /** The drawer's favourites: item 0 says there are none, the favourites follow. */
    protected static Menu favMenu(Activity activity) {
        // Menu item 1 holds the favourites as a submenu.
        return ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().getItem(1).getSubMenu();
    }

    /** The names of all the list's rows, each bound to a holder of its own, on screen or not. */
    protected static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Every row gets view type 0 and a fresh holder, so rows that are scrolled off screen
            // are read as well.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            names.add(text(holder.itemView, R.id.textViewList));
        }
        return names;
    }

    protected static void waitForWeather(Activity activity, String place) {
        // The weather view may not exist yet, which the null check covers.
        waitUntil(() -> activity.findViewById(R.id.textViewNameWeath) != null
                && place.equals(text(activity, R.id.textViewNameWeath)));
    }

    /** The fragment tagged id is a place's weather, titled name, and once loaded it shows name. */
    protected static void assertWeatherOf(Activity activity, String id, String name) {
        Fragment weather = activity.getSupportFragmentManager().findFragmentByTag(id);
        assertTrue(weather instanceof WeatherFragment);
        assertEquals(name, title(activity));
        TextView place = weather.getView().findViewById(R.id.textViewNameWeath);
        waitUntil(() -> place.getText().length() > 0);
        assertEquals(name, place.getText().toString());
    }

    /** Saves what the view shows to target/screens/NAME.png. */
    protected static void saveScreen(View view, String name) throws Exception {
        // createBitmap throws for a zero width or height, so the view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        File dir = new File("target/screens");
        // Creates target/screens when it does not exist; an existing directory is left as it is.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
