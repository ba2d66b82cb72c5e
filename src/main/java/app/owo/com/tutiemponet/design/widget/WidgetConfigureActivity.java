/*
 * Lets the user pick a favourite and a light or dark style for one placed widget. Those choices
 * are stored under keys built from the widget id, the widget is drawn once, and the id is returned
 * to the host. Package-private static helpers read and write the same keys, together with the
 * widget's saved width and state, and remove all four keys when the widget is deleted.
 */
package app.owo.com.tutiemponet.design.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import app.owo.com.tutiemponet.Constants;
import app.owo.com.tutiemponet.R;
import app.owo.com.tutiemponet.database.entities.FavEntity;
import app.owo.com.tutiemponet.database.repositories.impl.FavRepositoryImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The configuration screen for the {@link Widget} AppWidget: the favourite to show and the style.
 * Each widget's values are kept in SharedPreferences under keys that carry its id.
 */
public class WidgetConfigureActivity extends AppCompatActivity {

    /**
     * A key is PREF_PREFIX_KEY, then the widget id, then a suffix; for example, the style of
     * widget 42 is stored as appwidget_42_style.
     */
    private static final String PREFS_NAME = "app.owo.com.tutiemponet.design.widget.Widget";
    private static final String PREF_PREFIX_KEY = "appwidget_";
    private static final String COD = "_cod";
    private static final String STYLE = "_style";
    private static final String WIDTH = "_width";
    private static final String STATE = "_state";

    /**
     * Stays INVALID when the launching intent carries no id, and onCreate then finishes at once.
     */
    private int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // Pressing back before confirming cancels the widget placement.
        setResult(RESULT_CANCELED);

        setContentView(R.layout.widget_configure);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // With no id there is no widget to configure, so the activity closes with the
        // RESULT_CANCELED already set.
        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
            return;
        }

        // favs and names share positions, so list row i stands for favs.get(i).
        final List<FavEntity> favs = new FavRepositoryImpl().getFavs();
        List<String> names = new ArrayList<>();
        for (FavEntity fav : favs) {
            names.add(fav.getName());
        }

        final ListView listView = (ListView) findViewById(R.id.listViewFavs);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        listView.setEmptyView(findViewById(R.id.textViewEmptyFavs));
        // Preselects the first favourite so that OK has a choice. With no favourites the empty
        // view shows and no row is checked.
        if (!favs.isEmpty()) {
            listView.setItemChecked(0, true);
        }

        final RadioButton radioButtonOscuro = (RadioButton) findViewById(R.id.radioButtonOscuro);

        findViewById(R.id.buttonWidget).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = WidgetConfigureActivity.this;

                // With no favourite chosen the code stays empty and the widget shows its layout
                // only.
                int position = listView.getCheckedItemPosition();
                // Stores the favourite's idFav as text; an idFav of 3002 is saved as "3002".
                String cod = position == ListView.INVALID_POSITION ? "" : String.valueOf(favs.get(position).getIdFav());
                String style = radioButtonOscuro.isChecked() ? Constants.STYLE_OSCURO : Constants.STYLE_CLARO;
                // commit writes before it returns, so updateAppWidget below reads the new code and
                // style.
                getPrefs(context).edit()
                        .putString(PREF_PREFIX_KEY + mAppWidgetId + COD, cod)
                        .putString(PREF_PREFIX_KEY + mAppWidgetId + STYLE, style)
                        .commit();

                // A host that places a widget through a configuration activity sends no first
                // update for it, so the widget is drawn here.
                Widget.updateAppWidget(context, AppWidgetManager.getInstance(context), mAppWidgetId);

                Intent resultValue = new Intent();
                resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
                // RESULT_OK together with the widget id tells the host to keep the widget.
                setResult(RESULT_OK, resultValue);
                finish();
            }
        });
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Constants.EMPTY when nothing was saved for this id.
     */
    static String loadCod(Context context, int appWidgetId) {
        return getPrefs(context).getString(PREF_PREFIX_KEY + appWidgetId + COD, Constants.EMPTY);
    }

    static String loadStyle(Context context, int appWidgetId) {
        // An unconfigured widget gets the light style.
        return getPrefs(context).getString(PREF_PREFIX_KEY + appWidgetId + STYLE, Constants.STYLE_CLARO);
    }

    static int loadWidth(Context context, int appWidgetId) {
        // 0 when no width was ever saved for this widget.
        return getPrefs(context).getInt(PREF_PREFIX_KEY + appWidgetId + WIDTH, 0);
    }

    static void saveWidth(Context context, int appWidgetId, int width) {
        getPrefs(context).edit().putInt(PREF_PREFIX_KEY + appWidgetId + WIDTH, width).commit();
    }

    static int loadState(Context context, int appWidgetId) {
        // 1 when no state was ever saved for this widget.
        return getPrefs(context).getInt(PREF_PREFIX_KEY + appWidgetId + STATE, 1);
    }

    static void saveState(Context context, int appWidgetId, int state) {
        getPrefs(context).edit().putInt(PREF_PREFIX_KEY + appWidgetId + STATE, state).commit();
    }

    /**
     * Removes the four keys of one widget; keys of other widgets are left as they are.
     */
    static void deleteInfo(Context context, int appWidgetId) {
        getPrefs(context).edit()
                .remove(PREF_PREFIX_KEY + appWidgetId + COD)
                .remove(PREF_PREFIX_KEY + appWidgetId + STYLE)
                .remove(PREF_PREFIX_KEY + appWidgetId + WIDTH)
                .remove(PREF_PREFIX_KEY + appWidgetId + STATE)
                .commit();
    }
}
