/*
 * Holds the fixed values the app shares: preference key names, pieces for building server request
 * URLs, listing type names, one web address per language, resource type and style names, and a
 * lookup from icon codes to other codes.
 */
package app.owo.com.tutiemponet;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * Clase que contiene todas las constantes de al aplicación, como pueden ser los puntos de partida
 * para las peticiones al servidor o las direcciones web.
 */
public class Constants {

    /**
     * Preference file name, followed by the key names stored in it. Changing a key's value means
     * data already saved under the old key is no longer read.
     */
    public static final String SHARED_PREFERENCES = "Tutiempo.net";
    public static final String SHARED_DATE = "date";
    public static final String SHARED_LANG = "lang";
    public static final String SHARED_DEGRESS = "degress";
    public static final String SHARED_TIMES = "times";
    public static final String SHARED_VALORATION = "valoration";

    /**
     * Request addresses are built by joining pieces: the base URL, an endpoint ending in /?, then
     * name= parameters joined by AMP_URL. For example, URL + SEARCH_URL + Q_URL + term + AMP_URL +
     * LAN_URL + lang.
     */
    public static final String URL = "http://www.weather-site.example/V6/scr/Contenidos/Android/";
    public static final String SEARCH_URL = "buscar.php/?";
    public static final String LIST_URL = "Listados.php/?";
    public static final String WIDGET = "widget.php/?";
    public static final String NEARBY_URL = "cercanas.php/?";
    public static final String WEATHER_URL = "ElTiempo.php/?";
    public static final String FAV_URL = "favoritos.php/?";


    public static final String AMP_URL = "&";
    public static final String Q_URL = "q=";
    public static final String LAN_URL = "lan=";
    public static final String TYPE_URL = "TipoLista=";
    public static final String IDWEATHR_URL = "NumID=";
    public static final String OLDID_URL = "OldId=";
    public static final String OLDIDPA_URL = "OldIdPais=";
    public static final String ID_URL = "i=";
    public static final String LAT_URL = "Lat=";
    public static final String LON_URL = "Lon=";

    public static final String INFO_RESPONSE ="response";

    /**
     * Values passed after TYPE_URL to choose which kind of listing the server returns.
     */
    public static final String COUN_TYPE_URL = "Pais";
    public static final String CON_TYPE_URL = "Continente";
    public static final String AD1_TYPE_URL = "Admin1";
    public static final String AD2_TYPE_URL = "Admin2";
    public static final String LOCALIDAD_TYPE_URL = "Localidad";
    public static final String CON_EU = "EU";

    public static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * One web address per language, chosen by the suffix ES, EN, FR, PT, DE or IT.
     */
    public static final String WEB_URL_ES = "http://movil.weather-site.example/";
    public static final String WEB_URL_EN = "http://en.weather-site.example/m/";
    public static final String WEB_URL_FR = "http://fr.weather-site.example/m/";
    public static final String WEB_URL_PT = "http://pt.weather-site.example/m/";
    public static final String WEB_URL_DE = "http://de.weather-site.example/m/";
    public static final String WEB_URL_IT = "http://it.weather-site.example/m/";

    /**
     * STRING and DRAWABLE match Android's resource type names, as used when looking up resources
     * by name. EMPTY is the empty string.
     */
    public static final String STRING = "string";
    public static final String DRAWABLE = "drawable";
    public static final String EMPTY = "";

    public static final String STYLE_OSCURO = "oscuro";
    public static final String STYLE_CLARO = "claro";

    /**
     * Immutable lookup from an icon code to another code string. get returns null for any code not
     * listed, so callers must handle unlisted icons. Guava's builder throws on a duplicate key
     * when the class loads.
     */
    public final static Map<String, String> relationIconBack = new ImmutableMap.Builder<String, String>()
            .put("1", "1")
            .put("1n", "3")
            .put("2", "1")
            .put("2n", "3")
            .put("3", "4")
            .put("3n", "5")
            .put("4", "1")
            .put("4n", "3")
            .put("6", "2")
            .put("6n", "3")
            .put("7", "2")
            .put("9", "4")
            .put("9n", "5")
            .put("18", "2")
            .put("19", "2")
            .put("21", "2")
            .put("21n", "3")
            .put("22", "2")
            .put("24", "2")
            .put("27", "2")
            .put("28", "2")
            .put("29", "2")
            .put("30", "2")
            .put("33", "2")
            .put("33n", "3")
            .put("51", "2")
            .put("51n", "3")
            .put("nd", "6").build();

}
