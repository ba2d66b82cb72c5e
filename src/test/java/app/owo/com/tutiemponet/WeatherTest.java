/*
 * Tests the weather screen for a place opened by code, against a stub server whose address the app
 * reads from the "weather.server" system property. Tests that need a different answer call
 * serveEdited. It starts a local HttpServer proxy, forwards each request to the previous address,
 * passes the body through an edit function and points the property at the proxy. restoreServer
 * runs after each test, stops the proxy and puts the old address back, so realServer and proxy are
 * state shared by those two methods. The cases cover current conditions against a chosen hour or
 * day, the three collapsible lists, answers missing parts, a late answer, per-day slot icons and
 * an unknown place.
 */
package app.owo.com.tutiemponet;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import app.owo.com.tutiemponet.design.activities.Activity;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.function.UnaryOperator;

/** A place's weather: current conditions, the forecast hour without them, the three lists, the error toast, answers short of a forecast or late. */
public class WeatherTest extends AppTestCase {
    /**
     * realServer holds the address from before the redirect; it means something only while proxy
     * is non-null.
     */
    private String realServer;
    private HttpServer proxy;

    @After
    public void restoreServer() {
        // Only tests that called serveEdited replaced the property, so the others leave it
        // untouched. stop(0) closes the proxy without waiting.
        if (proxy != null) {
            proxy.stop(0);
            System.setProperty("weather.server", realServer);
        }
    }

    @Test
    public void currentConditionsListsAndHeaderChoices() {
        Activity a = openWeather("3001");
        assertEquals("Sevilla", text(a, R.id.textViewNameWeath));
        assertTrue(text(a, R.id.textViewDateWeath).startsWith("Current "));
        // The temperature is parsed after stripping the unit. It is checked against the day's 14
        // to 27 range because the current value is not fixed.
        int temp = Integer.parseInt(text(a, R.id.textViewWeathTemp).replace(" ºC", ""));
        assertTrue(temp >= 14 && temp <= 27);
        assertEquals("Clear", text(a, R.id.textViewState));
        assertEquals("Wind: West 10 km/h", text(a, R.id.textViewWind));
        assertTrue(text(a, R.id.textViewHumidity).matches("Humidity: \\d+%"));
        assertEquals("Pressure: 1016 hPa", text(a, R.id.textViewPre));
        assertTrue(text(a, R.id.textViewTempRoc).matches("Dew point: -?\\d+º"));
        assertEquals("Station: Sevilla", text(a, R.id.textViewStation));
        // Cloud cover belongs to forecast hours and stays hidden while current conditions are
        // shown.
        assertEquals(View.GONE, a.findViewById(R.id.textViewCloud).getVisibility());

        RecyclerView star = a.findViewById(R.id.recyclerViewStar), hours = a.findViewById(R.id.recyclerViewHour),
                days = a.findViewById(R.id.recyclerViewDays);
        // The lists start collapsed to their title row, so clicking the three headers expands all
        // of them.
        toggleLists(a);
        // Counts one title row plus five sunrise and sunset rows.
        assertEquals(1 + 5, star.getAdapter().getItemCount());
        assertTrue(text(star.findViewHolderForAdapterPosition(1).itemView, R.id.textViewUpSun).matches("\\d\\d:\\d\\d"));
        assertEquals(1 + 5, days.getAdapter().getItemCount());
        // More than 1 + 5 + 4 × 24 = 102 rows requires over four full days of hourly rows in
        // addition to the title and day labels.
        assertTrue(hours.getAdapter().getItemCount() > 1 + 5 + 4 * 24);

        // Adapter position 2 is today's first hour (0 is the list's title, 1 today's label)
        View hour = hours.findViewHolderForAdapterPosition(2).itemView;
        // Choosing an hour switches the header to it: the date ends with that hour, cloud cover
        // replaces the station, and the "now" button appears.
        hour.performClick();
        idle();
        String hourText = text(hour, R.id.textViewHour);
        assertTrue(text(a, R.id.textViewDateWeath).endsWith(" - " + hourText));
        assertEquals(View.VISIBLE, a.findViewById(R.id.textViewCloud).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.textViewStation).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.buttonActuales).getVisibility());

        // The fourth day (position 4) brings 2 mm of rain in the data file: 0.1 mm an hour
        View day = days.findViewHolderForAdapterPosition(4).itemView;
        day.performClick();
        idle();
        String dayName = text(day, R.id.textViewNameDay);
        // A chosen day shows its midnight hour, with the date written as day name, day number,
        // month and "00:00".
        assertTrue(text(a, R.id.textViewDateWeath).matches(dayName + " \\d+ \\w+ - 00:00"));
        assertEquals("Cloudy", text(a, R.id.textViewState));
        assertEquals("Precipitation: 0.1 mm", text(a, R.id.textViewPrecipitation));
        assertEquals(View.VISIBLE, a.findViewById(R.id.textViewPrecipitation).getVisibility());

        // The check follows without idle, so returning to current conditions happens within the
        // click, and the button hides itself.
        a.findViewById(R.id.buttonActuales).performClick();
        assertTrue(text(a, R.id.textViewDateWeath).startsWith("Current "));
        assertEquals("Clear", text(a, R.id.textViewState));
        assertEquals(View.VISIBLE, a.findViewById(R.id.textViewStation).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.buttonActuales).getVisibility());

        // Clicking again collapses each list back to its title row.
        toggleLists(a);
        assertEquals(1, star.getAdapter().getItemCount());
        assertEquals(1, hours.getAdapter().getItemCount());
        assertEquals(1, days.getAdapter().getItemCount());
    }

    @Test
    public void withoutCurrentConditionsTheFirstForecastHour() throws Exception {
        // With the current-conditions block removed, the header falls back to the first forecast
        // hour, which shows cloud cover and hides precipitation, dew point and station.
        serveEdited(xml -> xml.replaceAll("<condicionesactuales>.*</condicionesactuales>", ""));
        Activity a = openWeather("3001");
        assertTrue(text(a, R.id.textViewDateWeath).matches("Today \\d+ \\w+ - \\d\\d:00"));
        assertEquals("Clear", text(a, R.id.textViewState));
        assertEquals("Wind: West 10 km/h", text(a, R.id.textViewWind));
        assertEquals("Cloud cover: 0%", text(a, R.id.textViewCloud));
        assertEquals(View.VISIBLE, a.findViewById(R.id.textViewCloud).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.textViewPrecipitation).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.textViewTempRoc).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.textViewStation).getVisibility());

        // Without current conditions there is nothing for the "now" button to bring back
        toggleLists(a);
        RecyclerView hours = a.findViewById(R.id.recyclerViewHour);
        hours.findViewHolderForAdapterPosition(2).itemView.performClick();
        // "\\w+day" matches "Today" or any English weekday, whichever day the first hour falls on.
        assertTrue(text(a, R.id.textViewDateWeath).matches("\\w+day \\d+ \\w+ - \\d\\d:00"));
        assertEquals(View.GONE, a.findViewById(R.id.buttonActuales).getVisibility());
    }

    @Test
    public void answersWithoutForecastShowWhatTheyHold() throws Exception {
        // cut is a one-element array because the lambda can only capture an effectively final
        // variable. Reassigning cut[0] changes the edit for later requests without starting a new
        // proxy.
        String[] cut = {"<pronostico>.*</pronostico>"};
        // "(?s)" lets '.' span lines, so a greedy ".*" removes everything from the first opening
        // tag to the last closing tag. The reluctant "<hora>.*?</hora>" instead removes each hour
        // on its own.
        serveEdited(xml -> xml.replaceAll("(?s)" + cut[0], ""));
        // Current conditions without a forecast, then with days that have no hours: the conditions show, the lists' tabs are hidden
        for (String without : new String[]{"<pronostico>.*</pronostico>", "<hora>.*?</hora>"}) {
            // Each pass opens a fresh screen, so a new request goes through the proxy with the
            // current pattern.
            cut[0] = without;
            Activity a = openWeather("3001");
            assertEquals("Clear", text(a, R.id.textViewState));
            assertEquals(View.VISIBLE, a.findViewById(R.id.relativeWeatherInfo).getVisibility());
            for (int tab : new int[]{R.id.relativeLayoutAstro, R.id.relativeLayoutHora, R.id.relativeLayoutDias}) {
                assertEquals(View.GONE, a.findViewById(tab).getVisibility());
            }
        }
        // Neither: the no-data icon
        cut[0] = "<condicionesactuales>.*</condicionesactuales>|<pronostico>.*</pronostico>";
        // The alternation removes both blocks in one replaceAll, which leaves neither conditions
        // nor forecast.
        Activity a = openWeather("3001");
        assertEquals(View.GONE, a.findViewById(R.id.relativeWeatherInfo).getVisibility());
        assertEquals(R.drawable.icono_grande_nd, resId(((ImageView) a.findViewById(R.id.imageViewWeath)).getDrawable()));
    }

    @Test
    public void anAnswerAfterTheScreenWasLeftIsDropped() throws Exception {
        // The latch blocks the proxy's handler thread, so the answer stays pending until the
        // screen has been left.
        CountDownLatch left = new CountDownLatch(1);
        serveEdited(xml -> {
            try {
                left.await();
            } catch (InterruptedException e) {
                // A UnaryOperator cannot throw a checked exception, so the interruption is
                // wrapped.
                throw new IllegalStateException(e);
            }
            return xml;
        });
        // Launched with the place code in the intent and nothing waiting for the answer, so the
        // request is still open on the next line.
        Activity a = launch(new Intent(App.getContext(), Activity.class).putExtra("cod", "3001"));
        // Going back removes the weather fragment while the proxy is still holding the answer.
        a.onBackPressed();
        idle();
        assertNull(a.getSupportFragmentManager().findFragmentByTag("3001"));

        left.countDown();
        long end = System.currentTimeMillis() + 15000;
        // Polls for up to 15 seconds until the main looper has work queued, which is the late
        // answer arriving. The idle call below then runs it, and the test passes if nothing is
        // thrown.
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        // The late answer is handled without the screen: nothing to show, nothing thrown
        idle();
    }

    /** Icons by hour, all different, for the forecast hours the proxy serves. */
    private static final String[] ICONS = {"1", "18", "19", "1n", "2", "21", "21n", "22", "24", "27", "28", "29",
            "2n", "3", "30", "33n", "3n", "4", "4n", "51", "51n", "6", "6n", "7"};

    /**
     * The served XML is edited before the screen opens. Each forecast hour h gets icon ICONS[h],
     * the current-conditions icon becomes 9, and days 1 to 4 lose their hours before their start,
     * with day 1 also losing 22:00.
     */
    @Test
    public void daysListIconsFollowTheDaysFirstHour() throws Exception {
        // Days 1 to 4 start at the edges 08:00, 15:00, 22:00 and 07:00; day 1 lacks 22:00. Current conditions show icon 9.
        int[] starts = {8, 15, 22, 7};
        serveEdited(xml -> {
            for (int h = 0; h < 24; h++) {
                // For example, h = 15 keeps the "<numerohora>15:00</numerohora><ico>" prefix
                // through $1 and replaces the old icon with ICONS[15], "33n".
                xml = xml.replaceAll("(<numerohora>" + String.format("%02d", h) + ":00</numerohora><ico>)[^<]*", "$1" + ICONS[h]);
            }
            // ICONS has no "9", so a slot showing current conditions can be told apart from any
            // forecast hour.
            xml = xml.replaceAll("<icono>[^<]*</icono>", "<icono>9</icono>");
            // Each piece after the first is one day's text, so days[2] to days[5] are days 1 to 4
            // after today.
            String[] days = xml.split("<dia>"); // [0] is the head, [1] today
            for (int d = 2; d <= 5; d++) {
                // Each hour must sit on its own line, because ".*\n" removes exactly one line. For
                // days[3], starts[1] = 15 removes 00:00 to 14:00.
                for (int h = 0; h < starts[d - 2]; h++) {
                    days[d] = days[d].replaceAll("<hora><numerodia>\\d+</numerodia><numerohora>" + String.format("%02d", h) + ":00.*\n", "");
                }
            }
            // Without 22:00, day 1's third slot has no hour, which the check below expects as
            // "nd".
            days[2] = days[2].replaceAll("<hora><numerodia>\\d+</numerodia><numerohora>22:00.*\n", "");
            // Joining on "<dia>" puts back the separators that split removed.
            return String.join("<dia>", days);
        });
        Activity a = openWeather("3001");
        // Only the days list is expanded here.
        click(a, R.id.viewDias);
        RecyclerView days = a.findViewById(R.id.recyclerViewDays);

        // first hour 08:00: now (current conditions), 15:00, no 22:00
        assertSlots(days, 2, 0, "9", ICONS[15], "nd");
        // first hour 15:00: the 08:00 slot hidden, now, 22:00
        assertSlots(days, 3, 1, null, "9", ICONS[22]);
        // first hour 22:00: only now
        assertSlots(days, 4, 2, null, null, "9");
        // first hour 07:00: 08:00, 15:00, 22:00
        assertSlots(days, 5, -1, ICONS[8], ICONS[15], ICONS[22]);
        // A row that said "Now", bound again to a row without it, shows the slot's hour
        RecyclerView.ViewHolder holder = days.findViewHolderForAdapterPosition(2);
        // Binding a holder directly to another position reproduces a recycled row.
        days.getAdapter().bindViewHolder(holder, 5);
        assertEquals("08:00", text(holder.itemView, R.id.textViewFirstHour));
    }

    @Test
    public void unknownPlaceShowsErrorToast() {
        // Code 9999 has no data on the server, so the load fails.
        launch(new Intent(App.getContext(), Activity.class).putExtra("cod", "9999"));
        // The toast appears only after the failed download, so it is awaited.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error"));
    }

    /** The row's slots (08:00, 15:00, 22:00): the icon each shows, null where hidden; slot now says "Now". */
    private static void assertSlots(RecyclerView days, int position, int now, String... icons) {
        // Scrolling first makes sure the row is laid out and has a holder.
        days.scrollToPosition(position);
        idle();
        View row = days.findViewHolderForAdapterPosition(position).itemView;
        int[] images = {R.id.imageviewFirstHour, R.id.imageviewSecondHour, R.id.imageviewThirdHour};
        int[] labels = {R.id.textViewFirstHour, R.id.textViewSecondHour, R.id.textViewThirdHour};
        String[] clock = {"08:00", "15:00", "22:00"};
        for (int s = 0; s < 3; s++) {
            ImageView image = row.findViewById(images[s]);
            // A hidden slot is INVISIBLE, so it keeps its space, and its label is not checked.
            if (icons[s] == null) {
                assertEquals(View.INVISIBLE, image.getVisibility());
                continue;
            }
            // The expected icon is looked up by name, for example "nd" gives icono_pequeno_nd.
            // getIdentifier returns 0 for an unknown name, and the assertion then fails.
            int id = row.getResources().getIdentifier("icono_pequeno_" + icons[s], "drawable", row.getContext().getPackageName());
            assertEquals("row " + position + " slot " + s, id, resId(image.getDrawable()));
            // now is the index of the slot showing current conditions; -1 matches no slot.
            assertEquals(s == now ? "Now" : clock[s], text(row, labels[s]));
        }
    }

    /**
     * Each click flips its list between collapsed and expanded, so two calls bring the lists back
     * to where they started.
     */
    private static void toggleLists(Activity a) {
        a.findViewById(R.id.viewAstros).performClick();
        a.findViewById(R.id.viewHoras).performClick();
        a.findViewById(R.id.viewDias).performClick();
        idle();
    }

    /** Points the app at a proxy that passes on the stub server's answers through edit. */
    private void serveEdited(UnaryOperator<String> edit) throws Exception {
        // The current address is kept for restoreServer before it is overwritten below.
        realServer = System.getProperty("weather.server");
        // Port 0 lets the system pick a free port, which is read back when the property is set.
        proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        proxy.createContext("/", ex -> {
            byte[] body;
            // The same path and query are forwarded to the saved server. The whole body is read
            // and edited as UTF-8 text.
            try (InputStream in = new URL(realServer + ex.getRequestURI()).openStream()) {
                body = edit.apply(new String(in.readAllBytes(), UTF_8)).getBytes(UTF_8);
            }
            // Sending the body's length up front gives a fixed-length response.
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        proxy.start();
        System.setProperty("weather.server", "http://127.0.0.1:" + proxy.getAddress().getPort());
    }
}
