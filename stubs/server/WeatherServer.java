/*
 * Stand-in for the weather server the app reads XML from (.../V6/scr/Contenidos/Android/<name>.php/?...).
 * Written from the app's callers and beans; every answer is computed from the request and places.txt.
 * Run alone: java stubs/server/WeatherServer.java PORT [places.txt]
 */
package weatherserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.Normalizer;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class WeatherServer {

    /**
     * Order matters: a language's index here is also its column offset in the sky rows (lang+3)
     * and wind rows (lang+2), and index 0, Spanish, is the fallback.
     */
    private static final List<String> LANGS = List.of("es", "en", "fr", "pt", "de", "it");
    /** Sky codes that have a night twin "<code>n". */
    private static final Set<String> NIGHT_TWINS = Set.of("1", "2", "3", "4", "6", "9", "21", "33", "51");
    private static final String COPYRIGHT = "Stand-in weather server";
    /**
     * Most localities that cercanas.php returns.
     */
    private static final int NEARBY = 5;

    /** A line of the data file: a place, and for a locality its weather. */
    static class Place {
        /**
         * tipo "Pais" marks a country, which country() climbs parent ids to reach; zone is set
         * only on rows carrying weather, and locality() rejects places without it.
         */
        String tipo, id, parent, name, zone;
        double lat, lon;
        int humidity, pressure;
        /**
         * One entry per forecast day, index 0 being today: sky code, minimum, maximum, wind code
         * ("C" for calm), wind speed and the day's total rain, as whitespace-separated fields.
         */
        List<String[]> days = new ArrayList<>();
    }

    /**
     * Keyed by id in data-file order, which is the order search and list results come out in; a
     * repeated id replaces the earlier place but keeps its first position.
     */
    private final Map<String, Place> places = new LinkedHashMap<>();
    /**
     * Whole split rows keyed by code: a sky row holds the cloud percentage in column 2 and one
     * text per language from column 3; a wind row holds one name per language from column 2.
     */
    private final Map<String, String[]> sky = new HashMap<>();
    private final Map<String, String[]> wind = new HashMap<>();
    private HttpServer server;

    public static void main(String[] args) throws IOException {
        // The first argument is the port, the optional second a data file used instead of the
        // default one.
        WeatherServer s = start(Integer.parseInt(args[0]), args.length > 1 ? Paths.get(args[1]) : null);
        System.out.println("Weather server on http://127.0.0.1:" + s.port());
    }

    /** Starts on 127.0.0.1 (port 0 = a free one) with stubs/server/places.txt. */
    public static WeatherServer start(int port) throws IOException {
        return start(port, null);
    }

    private static WeatherServer start(int port, Path data) throws IOException {
        WeatherServer s = new WeatherServer();
        s.load(data != null ? data : dataFile());
        // Backlog 0 takes the system default; with port 0 the system binds a free port, which
        // port() then reports.
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // Every path goes to handle(), which dispatches on the last path segment.
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        // A delay of 0 closes the server without waiting for exchanges in progress.
        server.stop(0);
    }

    /** stubs/server/places.txt from the working directory, else next to the launched source. */
    private static Path dataFile() {
        Path p = Paths.get("stubs", "server", "places.txt");
        if (Files.exists(p))
            return p;
        // When launched as a single source file, this property holds the command line with the
        // source path, so places.txt is looked up beside that file.
        for (String arg : System.getProperty("sun.java.command", "").split(" ")) {
            if (arg.endsWith("WeatherServer.java")) {
                Path dir = Paths.get(arg).toAbsolutePath().getParent();
                return dir.resolve("places.txt");
            }
        }
        // Nothing found: the relative path is returned anyway, and reading it in load() then
        // throws an IOException.
        return p;
    }

    private void load(Path file) throws IOException {
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#"))
                continue;
            // The limit -1 keeps trailing empty fields, so a row's field count does not shrink
            // when its last fields are empty.
            String[] f = line.split("\\|", -1);
            if (f[0].equals("Cielo")) {
                sky.put(f[1], f);
            } else if (f[0].equals("Viento")) {
                wind.put(f[1], f);
            } else {
                Place p = new Place();
                p.tipo = f[0];
                p.id = f[1];
                p.parent = f[2];
                p.name = f[3];
                p.lat = Double.parseDouble(f[4]);
                p.lon = Double.parseDouble(f[5]);
                // Rows with more than six fields are localities: zone id, base humidity, pressure
                // and the comma-separated forecast days follow the coordinates.
                if (f.length > 6) {
                    p.zone = f[6];
                    p.humidity = Integer.parseInt(f[7]);
                    p.pressure = Integer.parseInt(f[8]);
                    for (String d : f[9].split(","))
                        p.days.add(d.trim().split("\\s+"));
                }
                places.put(p.id, p);
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String body;
        try {
            // Trailing slashes are stripped because the app asks for pages like name.php/?..., so
            // the page name is the last segment.
            String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            String name = path.substring(path.lastIndexOf('/') + 1);
            switch (name) {
                case "buscar.php": body = search(need(q, "q"), lang(q)); break;
                case "Listados.php": body = list(need(q, "TipoLista"), need(q, "OldId"), q.get("OldIdPais"), lang(q)); break;
                case "cercanas.php": body = nearby(number(need(q, "Lat")), number(need(q, "Lon")), lang(q)); break;
                case "ElTiempo.php": body = weather(locality(need(q, "NumID")), lang(q)); break;
                case "widget.php": body = widget(locality(need(q, "i")), lang(q)); break;
                case "favoritos.php": body = fav(locality(need(q, "i"))); break;
                default: throw new HttpError(404, "Unknown page " + path);
            }
        } catch (HttpError e) {
            status = e.status;
            body = e.getMessage();
        } catch (RuntimeException e) {
            status = 500;
            body = String.valueOf(e);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // Only successful answers are labelled XML; error bodies are plain messages.
        ex.getResponseHeaders().set("Content-Type", status == 200 ? "text/xml; charset=UTF-8" : "text/plain; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** Query parameters, decoded tolerantly: values may come raw, percent-encoded or both. */
    private static Map<String, String> params(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null)
            return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            // eq > 0 drops pairs without "=" or without a name; a repeated name keeps its last
            // value, and only values are decoded.
            if (eq > 0)
                map.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
        }
        return map;
    }

    private static String decode(String s) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] in = s.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < in.length; i++) {
            // A % is an escape only when two hex digits follow; otherwise it stays a literal byte,
            // and + becomes a space.
            if (in[i] == '%' && i + 2 < in.length && Character.digit(in[i + 1], 16) >= 0 && Character.digit(in[i + 2], 16) >= 0) {
                bytes.write(Integer.parseInt(new String(in, i + 1, 2, StandardCharsets.US_ASCII), 16));
                i += 2;
            } else {
                bytes.write(in[i] == '+' ? ' ' : in[i]);
            }
        }
        try {
            // Bytes are read as UTF-8 when valid, so "Le%C3%B3n" and a raw "León" both give León;
            // invalid UTF-8 such as "Le%F3n" falls back to ISO-8859-1, which also gives León.
            return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes.toByteArray())).toString();
        } catch (CharacterCodingException e) {
            return new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
        }
    }

    private static String need(Map<String, String> q, String name) {
        String v = q.get(name);
        if (v == null)
            throw new HttpError(400, "Missing parameter " + name);
        // A missing parameter is a 400; present values are trimmed.
        return v.trim();
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new HttpError(400, "Not a number: " + s);
        }
    }

    /** Index of the requested language in LANGS; unknown languages answer in Spanish. */
    private static int lang(Map<String, String> q) {
        // lan itself is required; an unknown code gives -1, which max turns into 0, Spanish, while
        // "EN" lowercases to "en" and gives 1.
        return Math.max(0, LANGS.indexOf(need(q, "lan").toLowerCase(Locale.ROOT)));
    }

    private Place locality(String id) {
        Place p = places.get(id);
        // Only places with a zone, the rows carrying weather, count as localities.
        if (p == null || p.zone == null)
            throw new HttpError(404, "Unknown locality " + id);
        return p;
    }

    private Place country(Place p) {
        // A place that is itself a country is returned as is; a chain ending at an unknown id
        // gives null.
        while (p != null && !p.tipo.equals("Pais"))
            p = places.get(p.parent);
        return p;
    }

    private static String fold(String s) {
        // Decomposes accents, drops the combining marks and whitespace, and lowercases, so "San
        // Sebastián" folds to "sansebastian".
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}|\\s", "").toLowerCase(Locale.ROOT);
    }

    private String search(String q, int lang) {
        List<Place> found = new ArrayList<>();
        for (Place p : places.values())
            if (fold(p.name).contains(fold(q)))
                found.add(p);
        return results(found, lang);
    }

    private String list(String tipo, String oldId, String oldIdCountry, int lang) {
        Place parent = places.get(oldId);
        Place country = parent == null ? null : country(parent);
        // The parent must exist and have the requested type; when OldIdPais is given it must also
        // equal the id of the parent's country. Any mismatch is a 404.
        if (parent == null || !parent.tipo.equals(tipo) || (oldIdCountry != null && (country == null || !oldIdCountry.equals(country.id))))
            throw new HttpError(404, "Unknown " + tipo + " " + oldId);
        List<Place> found = new ArrayList<>();
        for (Place p : places.values())
            if (p.parent.equals(oldId))
                found.add(p);
        return results(found, lang);
    }

    private String nearby(double lat, double lon, int lang) {
        List<Place> found = new ArrayList<>();
        for (Place p : places.values())
            if (p.zone != null)
                found.add(p);
        // Only the ordering matters, so the distance stays in radians; the sort is stable, so ties
        // keep file order.
        found.sort(Comparator.comparingDouble(p -> distance(lat, lon, p.lat, p.lon)));
        return results(found.subList(0, Math.min(NEARBY, found.size())), lang);
    }

    /** Great-circle distance in radians. */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        // Haversine: a is the squared half-chord, 2·asin(√a) the central angle; two equator points
        // 1° apart give about 0.01745.
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
        return 2 * Math.asin(Math.sqrt(a));
    }

    private String results(List<Place> found, int lang) {
        StringBuilder x = head(lang).append(el("numeroresultados", found.size()));
        for (Place p : found) {
            Place country = country(p);
            Place parent = places.get(p.parent);
            String sub = parent == null ? "" : parent.name;
            // A town under a province under a country gives "Province, Country"; a province
            // directly under its country gives just the country name, as the country is its
            // parent.
            if (country != null && country != p && country != parent)
                sub += ", " + country.name;
            x.append("<resultado>").append(el("tipo", p.tipo)).append(el("nombre", p.name)).append(el("identificador", p.id));
            // A country result carries its own id here, since country() returns the place itself.
            if (country != null)
                x.append(el("identificadorpais", country.id));
            x.append(el("subtitulo", sub)).append("</resultado>\n");
        }
        return x.append("</datos>\n").toString();
    }

    /** Where a locality's weather stands at a moment: its day from the data file and the hour. */
    private static class Moment {
        final String[] day;
        final double temp;
        final int min, max, humidity;
        final boolean night;

        /**
         * dayIndex picks the forecast row (0 = today); hour is fractional, 14:30 being 14.5, and
         * date feeds only the sunrise and sunset test.
         */
        Moment(Place p, int dayIndex, LocalDate date, double hour) {
            day = p.days.get(dayIndex);
            min = Integer.parseInt(day[1]);
            max = Integer.parseInt(day[2]);
            // Coldest at 06:00, warmest at 15:00, smooth in between
            double shape = hour >= 6 && hour <= 15 ? (1 - Math.cos(Math.PI * (hour - 6) / 9)) / 2
                    : (1 + Math.cos(Math.PI * ((hour + 9) % 24) / 15)) / 2;
            // From 06:00 to 15:00 shape rises on a half cosine from 0 to 1; otherwise it falls
            // over the 15 night hours, (hour+9)%24 running from 0 at 15:00 to 15 at 06:00. With
            // min 10 and max 20 at midnight shape ≈ 0.345, temp ≈ 13.5.
            temp = min + (max - min) * shape;
            // Humidity is the row's base at the maximum and gains 2 points per degree below it,
            // capped at 100: base 60 at 13.45° with max 20 gives 73.
            humidity = (int) Math.min(100, Math.round(p.humidity + 2 * (max - temp)));
            int[] sun = sun(p, date);
            // Both sides are minutes of the local day, so night is before sunrise or from sunset
            // on.
            night = hour * 60 < sun[0] || hour * 60 >= sun[1];
        }

        String icon() {
            // Only codes in NIGHT_TWINS get a night variant, so "3" becomes "3n" after sunset.
            return night && NIGHT_TWINS.contains(day[0]) ? day[0] + "n" : day[0];
        }

        int wholeTemp() {
            return (int) Math.round(temp);
        }
    }

    private String weather(Place p, int lang) {
        // Times are in the locality's zone, so the current hour and the forecast dates follow
        // local time, not the server's.
        ZoneId zone = ZoneId.of(p.zone);
        ZonedDateTime now = ZonedDateTime.now(zone);
        Locale locale = Locale.forLanguageTag(LANGS.get(lang));
        Moment m = new Moment(p, 0, now.toLocalDate(), now.getHour() + now.getMinute() / 60.0);
        double t = m.temp, rh = m.humidity;
        // Magnus dew-point formula: at 20° and 50% humidity g ≈ 0.646 and the dew point ≈ 9.25,
        // sent as 9.
        double g = Math.log(rh / 100) + 17.62 * t / (243.12 + t);
        StringBuilder x = head(lang).append(el("Localidad", p.name)).append(el("Lat", p.lat)).append(el("Lon", p.lon))
                .append(el("HoraActualLocal", now.getHour()))
                .append("<condicionesactuales>").append(el("presion", p.pressure))
                .append(el("temperaturarocio", Math.round(243.12 * g / (17.62 - g)))).append(el("humedad", m.humidity))
                .append(el("temperatura", m.wholeTemp())).append(el("icono", m.icon()))
                .append(el("txtcondiciones", sky(m.day[0], lang))).append(el("txtviento", windText(m.day, lang)))
                .append(el("velocidadviento", m.day[3].equals("C") ? 0 : Integer.parseInt(m.day[4])))
                .append(el("icoviento", m.day[3])).append(el("localidadactuales", p.name))
                .append(el("fecha_dia", now.getDayOfMonth())).append(el("fecha_mes", now.getMonthValue()))
                .append(el("fecha_anio", now.getYear())).append(el("fecha_hora", String.format("%02d:%02d", now.getHour(), now.getMinute())))
                .append("</condicionesactuales>\n<pronostico>\n");
        // One <dia> per forecast row, dated today plus i, so the number of days comes from the
        // data file alone.
        for (int i = 0; i < p.days.size(); i++) {
            LocalDate date = now.toLocalDate().plusDays(i);
            int[] sun = sun(p, date);
            double age = moonAge(date);
            // The moon is the sun shifted by the lunation's elapsed fraction of a day: at full
            // moon, age ≈ 14.77, the shift is ≈ 720 minutes, so it rises around sunset.
            int moonShift = (int) Math.round(age / 29.530588853 * 1440);
            Moment day = new Moment(p, i, date, 12);
            // Names are in the request's language with a capital first letter; the moon icon is
            // the rounded age clamped to 1..29, so ages under 0.5 show 1.
            x.append("<dia>").append(el("nombredia", capital(date.getDayOfWeek().getDisplayName(TextStyle.FULL, locale), locale)))
                    .append(el("numerodia", date.getDayOfMonth())).append(el("numeromes", date.getMonthValue()))
                    .append(el("nombremescorto", capital(date.getMonth().getDisplayName(TextStyle.SHORT_STANDALONE, locale), locale)))
                    .append(el("salidasol", clock(sun[0]))).append(el("puestasol", clock(sun[1])))
                    .append(el("salidaluna", clock(sun[0] + moonShift))).append(el("puestaluna", clock(sun[1] + moonShift)))
                    .append(el("icoluna", Math.max(1, Math.min(29, (int) Math.round(age)))))
                    .append(el("temperaturamaximadia", day.max)).append(el("temperaturaminimadia", day.min)).append("<horas>\n");
            // The day's rain is spread evenly over 24 hours: 4.8 gives 0.2 per hour, written with
            // a dot whatever the locale, and zero as "0".
            double rain = Double.parseDouble(day.day[5]) / 24;
            // Today's hours start at the current local hour; later days list all 24.
            for (int h = i == 0 ? now.getHour() : 0; h < 24; h++) {
                Moment hm = new Moment(p, i, date, h);
                x.append("<hora>").append(el("numerodia", date.getDayOfMonth())).append(el("numerohora", clock(h * 60)))
                        .append(el("ico", hm.icon())).append(el("txtpronostico", sky(hm.day[0], lang)))
                        .append(el("temperatura", hm.wholeTemp())).append(el("icoviento", hm.day[3]))
                        .append(el("nombreviento", wind.get(hm.day[3])[lang + 2]))
                        .append(el("velocidadviento", hm.day[3].equals("C") ? 0 : Integer.parseInt(hm.day[4])))
                        .append(el("humedad", hm.humidity)).append(el("porcentjenubes", sky.get(hm.day[0])[2]))
                        .append(el("presion", p.pressure))
                        .append(el("precipitacion", rain == 0 ? "0" : String.format(Locale.ROOT, "%.1f", rain)))
                        .append("</hora>\n");
            }
            x.append("</horas></dia>\n");
        }
        return x.append("</pronostico>\n</datos>\n").toString();
    }

    private String widget(Place p, int lang) {
        ZonedDateTime now = ZonedDateTime.now(ZoneId.of(p.zone));
        Moment m = new Moment(p, 0, now.toLocalDate(), now.getHour() + now.getMinute() / 60.0);
        // Calm wind ("C") is sent as the word Calma instead of a speed.
        return head(lang).append(el("localidad", p.name)).append(el("temperatura", m.wholeTemp()))
                .append(el("maxima", m.max)).append(el("minima", m.min)).append(el("icono", m.icon()))
                .append(el("icoviento", m.day[3])).append(el("velviento", m.day[3].equals("C") ? "Calma" : m.day[4]))
                .append("</datos>\n").toString();
    }

    private String fav(Place p) {
        ZonedDateTime now = ZonedDateTime.now(ZoneId.of(p.zone));
        Moment m = new Moment(p, 0, now.toLocalDate(), now.getHour() + now.getMinute() / 60.0);
        // fav writes its own header without lan, so favoritos.php needs only i.
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<datos>" + el("copyright", COPYRIGHT)
                + el("icono", m.icon()) + el("temperatura", m.wholeTemp()) + "</datos>\n";
    }

    private String sky(String code, int lang) {
        // An unknown code has no row and throws, which handle() answers with a 500.
        return sky.get(code)[lang + 3];
    }

    private String windText(String[] day, int lang) {
        String name = wind.get(day[3])[lang + 2];
        // Calm gives the wind's name alone; other winds append the row's speed, as in " 20 km/h".
        return day[3].equals("C") ? name : name + " " + day[4] + " km/h";
    }

    /** Sunrise and sunset of that date, in minutes of the locality's local day (NOAA approximation). */
    private static int[] sun(Place p, LocalDate date) {
        // g is the fractional year in radians; eqTime is the equation of time in minutes and decl
        // the solar declination in radians.
        double g = 2 * Math.PI / 365 * (date.getDayOfYear() - 1);
        double eqTime = 229.18 * (0.000075 + 0.001868 * Math.cos(g) - 0.032077 * Math.sin(g)
                - 0.014615 * Math.cos(2 * g) - 0.040849 * Math.sin(2 * g));
        double decl = 0.006918 - 0.399912 * Math.cos(g) + 0.070257 * Math.sin(g) - 0.006758 * Math.cos(2 * g)
                + 0.000907 * Math.sin(2 * g) - 0.002697 * Math.cos(3 * g) + 0.00148 * Math.sin(3 * g);
        double lat = Math.toRadians(p.lat);
        // 90.833° is the zenith for rise and set; the clamp makes polar day give ha = 180, rise
        // and set a full day apart, and polar night ha = 0, both at solar noon.
        double cos = Math.cos(Math.toRadians(90.833)) / (Math.cos(lat) * Math.cos(decl)) - Math.tan(lat) * Math.tan(decl);
        double ha = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cos))));
        // The offset is taken at local noon of that date, so summer time counts: a zone at UTC+2
        // then gives 120.
        int offset = ZoneId.of(p.zone).getRules().getOffset(date.atTime(12, 0).atZone(ZoneId.of(p.zone)).toInstant()).getTotalSeconds() / 60;
        // Solar noon is 720 minutes less 4 per degree of longitude and the equation of time; ha
        // adds 4 minutes per degree each way. Longitude 0, ha 90, eqTime 0, offset 0 give 360 and
        // 1080, 06:00 and 18:00.
        return new int[]{(int) Math.round(720 - 4 * (p.lon + ha) - eqTime) + offset,
                (int) Math.round(720 - 4 * (p.lon - ha) - eqTime) + offset};
    }

    /** Days since the last new moon at noon of that date, from the new moon of 2000-01-06 18:14 UTC. */
    private static double moonAge(LocalDate date) {
        double days = date.toEpochDay() + 0.5 - (LocalDate.of(2000, 1, 6).toEpochDay() + (18 * 60 + 14) / 1440.0);
        // The double modulo keeps the age in [0, 29.53) before the reference too: −5.26 becomes
        // 24.27.
        return ((days % 29.530588853) + 29.530588853) % 29.530588853;
    }

    private static String clock(int minutes) {
        // floorMod wraps into one day, so 1500 prints "01:00" and −30 prints "23:30".
        minutes = Math.floorMod(minutes, 1440);
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }

    private static String capital(String s, Locale locale) {
        // Upper-cases only the first character in the given locale: "lunes" gives "Lunes".
        return s.substring(0, 1).toUpperCase(locale) + s.substring(1);
    }

    private static StringBuilder head(int lang) {
        return new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<datos>")
                .append(el("copyright", COPYRIGHT)).append(el("lan", LANGS.get(lang))).append('\n');
    }

    private static String el(String name, Object value) {
        // & is escaped first so the entities made for < and > are not escaped again.
        String v = String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<" + name + ">" + v + "</" + name + ">";
    }
}
