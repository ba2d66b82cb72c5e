/*
 * Reads and writes app settings in one private SharedPreferences file named by
 * Constants.SHARED_PREFERENCES, always through App.getContext(). Language and degrees are stored
 * as enum names and parsed back with valueOf, while the counter, date and flag use primitive
 * getters defaulting to 0, 0 and false. Each setter writes synchronously with commit.
 */
package app.owo.com.tutiemponet.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import app.owo.com.tutiemponet.App;
import app.owo.com.tutiemponet.Constants;
import app.owo.com.tutiemponet.enums.DegressEnum;
import app.owo.com.tutiemponet.enums.LangEnum;

import java.io.File;

public class PreferencesUtils {

    public static boolean existPreferences(){
        // Looks for the backing XML file at a fixed path, so this is false until some setter has
        // committed.
        File file = new File("/data/data/app.owo.com.tutiemponet/shared_prefs/" + Constants.SHARED_PREFERENCES + ".xml");
        return file != null && file.exists();
    }

    public static LangEnum getLang(){
        // With nothing saved, the default is LangEnum.getLang of the device language; valueOf
        // throws if the string names no LangEnum constant.
        return LangEnum.valueOf(App.getContext().getSharedPreferences(Constants.SHARED_PREFERENCES,
                Context.MODE_PRIVATE).getString(Constants.SHARED_LANG, LangEnum.getLang(LanguageUtils.getLanguage())));
    }

    public static DegressEnum getDegress(){
        // The "celsius" fallback must match a DegressEnum constant name exactly, case included, or
        // valueOf throws.
        return DegressEnum.valueOf(App.getContext().getSharedPreferences(Constants.SHARED_PREFERENCES,
                Context.MODE_PRIVATE).getString(Constants.SHARED_DEGRESS, "celsius"));
    }

    @NonNull
    public static Integer getTimes(){
        return App.getContext().getSharedPreferences(Constants.SHARED_PREFERENCES,
                Context.MODE_PRIVATE).getInt(Constants.SHARED_TIMES,0);
    }

    @NonNull
    public static Long getDate(){
        return App.getContext().getSharedPreferences(Constants.SHARED_PREFERENCES,
                Context.MODE_PRIVATE).getLong(Constants.SHARED_DATE,0);
    }

    @NonNull
    public static Boolean getValoration(){
        return App.getContext().getSharedPreferences(Constants.SHARED_PREFERENCES,
                Context.MODE_PRIVATE).getBoolean(Constants.SHARED_VALORATION, false);
    }

    public static void setLang(LangEnum lang){
        // Saves name() so getLang can rebuild the value with valueOf.
        App.getContext().getSharedPreferences(Constants.SHARED_PREFERENCES, Context.MODE_PRIVATE)
                .edit().putString(Constants.SHARED_LANG, lang.name()).commit();
    }

    public static void setDegress(DegressEnum degress){
        App.getContext().getSharedPreferences(Constants.SHARED_PREFERENCES, Context.MODE_PRIVATE)
                .edit().putString(Constants.SHARED_DEGRESS, degress.name()).commit();
    }

    public static void setValoration(){
        // Only ever stores true; nothing here resets the flag.
        App.getContext().getSharedPreferences(Constants.SHARED_PREFERENCES, Context.MODE_PRIVATE)
                .edit().putBoolean(Constants.SHARED_VALORATION, true).commit();
    }

    public static void setTimes(int times){
        App.getContext().getSharedPreferences(Constants.SHARED_PREFERENCES, Context.MODE_PRIVATE)
                .edit().putInt(Constants.SHARED_TIMES, times).commit();
    }

    public static void setDate(long date){
        App.getContext().getSharedPreferences(Constants.SHARED_PREFERENCES, Context.MODE_PRIVATE)
                .edit().putLong(Constants.SHARED_DATE, date).commit();
    }
}
