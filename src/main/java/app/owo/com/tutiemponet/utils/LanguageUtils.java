package app.owo.com.tutiemponet.utils;

import android.content.res.Configuration;
import android.content.res.Resources;

import app.owo.com.tutiemponet.App;
import app.owo.com.tutiemponet.enums.LangEnum;

import java.util.Locale;

/**
 * Language of the app. Spanish is the language of res/values and the fallback for any language the
 * app lacks.
 */
public class LanguageUtils {

    public static LangEnum getLanguage() {
        for (LangEnum lang : LangEnum.values()) {
            if (lang.name().equalsIgnoreCase(Locale.getDefault().getLanguage())) {
                return lang;
            }
        }
        return LangEnum.ES;
    }

    /**
     * Sets the default locale and the app's resources configuration, so strings read afterwards
     * come in that language.
     */
    public static void changeLang(LangEnum lang) {
        Locale locale = new Locale(lang.name().toLowerCase(Locale.ROOT));
        Locale.setDefault(locale);
        Resources resources = App.getContext().getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
