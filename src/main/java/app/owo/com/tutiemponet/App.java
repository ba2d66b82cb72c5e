/*
 * Application subclass that, on each process start, stores the application Context and a shared
 * VolleyS in static fields that other code reads through the getters. It then reapplies a stored
 * language if preferences exist and adds one to a stored counter.
 */
package app.owo.com.tutiemponet;

import android.content.Context;
import android.util.Log;

import app.owo.com.tutiemponet.utils.LanguageUtils;
import app.owo.com.tutiemponet.utils.PreferencesUtils;
import app.owo.com.tutiemponet.volley.VolleyS;

import com.orm.SugarApp;

public class App extends SugarApp {
    private static final String TAG=App.class.getName();
    private static Context context;
    private static VolleyS volley;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "App Creada");

        context = getApplicationContext();
        volley = VolleyS.getInstance(getApplicationContext());


        if(PreferencesUtils.existPreferences()){
            LanguageUtils.changeLang(PreferencesUtils.getLang());
        }

        // Adds one to the stored count on every start, e.g. a stored 4 becomes 5.
        PreferencesUtils.setTimes(PreferencesUtils.getTimes()+1);
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getContext() {
        return context;
    }

    public static VolleyS getVolley() {
        return  volley;
    }

}
