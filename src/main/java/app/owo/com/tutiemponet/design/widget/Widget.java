/*
 * Drives a home screen weather widget. updateAppWidget builds the layout for one widget id and
 * stores the request URL, location code, style and RemoteViews in that widget's options bundle. It
 * then fetches the location's data with Volley, and the response fills in icons, colours and texts
 * before the views are stored and pushed again. onAppWidgetOptionsChanged reads the stored views
 * back and moves a saved three-level state one step per resize to show or hide the wind parts.
 * Per-widget code, style, width and state are saved through WidgetConfigureActivity, and onDeleted
 * removes them.
 */
package app.owo.com.tutiemponet.design.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import app.owo.com.tutiemponet.App;
import app.owo.com.tutiemponet.Constants;
import app.owo.com.tutiemponet.R;
import app.owo.com.tutiemponet.beans.WidgetDataBean;
import app.owo.com.tutiemponet.design.activities.Activity;
import app.owo.com.tutiemponet.enums.LangEnum;
import app.owo.com.tutiemponet.utils.LanguageUtils;
import app.owo.com.tutiemponet.utils.PreferencesUtils;
import app.owo.com.tutiemponet.volley.SimpleXmlRequest;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Implementation of App Widget functionality.
 */
public class Widget extends AppWidgetProvider {

    static void updateAppWidget(final Context context, final AppWidgetManager appWidgetManager,
                                final int appWidgetId) {
        // Both values come from what WidgetConfigureActivity saved for this widget id.
        final CharSequence cod = WidgetConfigureActivity.loadCod(context, appWidgetId);
        final CharSequence style = WidgetConfigureActivity.loadStyle(context, appWidgetId);
        // Construct the RemoteViews object
        final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);

        // A language set in preferences wins over the one LanguageUtils reports.
        LangEnum lang = LanguageUtils.getLanguage();

        if (PreferencesUtils.getLang() != null) {
            lang = PreferencesUtils.getLang();
        }

        // The location code and the language go in the query string of the GET request.
        String url = "http://weather.example/V6/scr/Contenidos/Android/widget.php/?i=" + cod + "&lan=" + lang;

        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("code", cod.toString());
        bundle.putString("style", style.toString());
        // Storing the views in the options lets onUpdate and onAppWidgetOptionsChanged reuse them
        // without building the layout again.
        bundle.putParcelable("views", views);
        appWidgetManager.updateAppWidgetOptions(appWidgetId, bundle);
        // Pushes the layout as built, so the widget shows something before the request returns.
        appWidgetManager.updateAppWidget(appWidgetId, views);
        Log.i(Widget.class.getName(), "updateAppWidget");

        // With no code there is nothing to request, so the bare layout stays.
        if (cod == null || cod.toString().isEmpty()) {

            appWidgetManager.updateAppWidget(appWidgetId, views);

        } else {

            // The content stays hidden until onResponse has filled it and made it visible again.
            views.setViewVisibility(R.id.relativeLayoutWidget, View.GONE);
            // Build the request for the widget data
            final SimpleXmlRequest<WidgetDataBean> simpleRequest = new SimpleXmlRequest<WidgetDataBean>(Request.Method.GET, url,
                    WidgetDataBean.class, new Response.Listener<WidgetDataBean>() {

                @Override
                public void onResponse(WidgetDataBean response) {

                    String icoImage = response.getIcono();
                    String icoImageWind = response.getIcoViento().toLowerCase();
                    String textWind;

                    // A speed containing "calma", in any letter case, is shown as sent. Any other
                    // speed gets a unit, so "15" becomes "15 km/h".
                    if (!response.getVelViento().toLowerCase().contains("calma"))
                        textWind = response.getVelViento() + " " + "km/h";
                    else
                        textWind = response.getVelViento();

                    double temp = response.getTemperatura();
                    String tempString = new String();
                    double tempMax = response.getMaxima();
                    double tempMin = response.getMinima();
                    String tempMaxMin = new String();
                    String name = response.getLocalidad();

                    int idImage;
                    int idImageWind;

                    // The claro style uses the transparent weather icon, the white wind icons and
                    // colorPrimary text. Any other style uses the black icons and the
                    // paddding_list colour.
                    if (style.equals(Constants.STYLE_CLARO)) {
                        idImage = App.getContext().getResources().getIdentifier("icono_widget_transparent_" + icoImage, Constants.DRAWABLE, App.getContext().getPackageName());
                        idImageWind = App.getContext().getResources().getIdentifier("viento_white_" + icoImageWind, Constants.DRAWABLE, App.getContext().getPackageName());

                        // getColor(int, Theme) exists from Android M on; earlier releases use the
                        // one-argument form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            views.setTextColor(R.id.textViewlocalidad, App.getContext().getResources().getColor(R.color.colorPrimary, null));
                            views.setTextColor(R.id.textViewTemp, App.getContext().getResources().getColor(R.color.colorPrimary, null));
                            views.setTextColor(R.id.textViewTempMaxMin, App.getContext().getResources().getColor(R.color.colorPrimary, null));
                            views.setTextColor(R.id.textViewWind, App.getContext().getResources().getColor(R.color.colorPrimary, null));
                        } else {
                            views.setTextColor(R.id.textViewlocalidad, App.getContext().getResources().getColor(R.color.colorPrimary));
                            views.setTextColor(R.id.textViewTemp, App.getContext().getResources().getColor(R.color.colorPrimary));
                            views.setTextColor(R.id.textViewTempMaxMin, App.getContext().getResources().getColor(R.color.colorPrimary));
                            views.setTextColor(R.id.textViewWind, App.getContext().getResources().getColor(R.color.colorPrimary));
                        }
                    } else {
                        idImage = App.getContext().getResources().getIdentifier("icono_widget_black_" + icoImage, Constants.DRAWABLE, App.getContext().getPackageName());
                        idImageWind = App.getContext().getResources().getIdentifier("viento_black_" + icoImageWind, Constants.DRAWABLE, App.getContext().getPackageName());

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            views.setTextColor(R.id.textViewlocalidad, App.getContext().getResources().getColor(R.color.paddding_list, null));
                            views.setTextColor(R.id.textViewTemp, App.getContext().getResources().getColor(R.color.paddding_list, null));
                            views.setTextColor(R.id.textViewTempMaxMin, App.getContext().getResources().getColor(R.color.paddding_list, null));
                            views.setTextColor(R.id.textViewWind, App.getContext().getResources().getColor(R.color.paddding_list, null));
                        } else {
                            views.setTextColor(R.id.textViewlocalidad, App.getContext().getResources().getColor(R.color.paddding_list));
                            views.setTextColor(R.id.textViewTemp, App.getContext().getResources().getColor(R.color.paddding_list));
                            views.setTextColor(R.id.textViewTempMaxMin, App.getContext().getResources().getColor(R.color.paddding_list));
                            views.setTextColor(R.id.textViewWind, App.getContext().getResources().getColor(R.color.paddding_list));
                        }
                    }

                    switch (PreferencesUtils.getDegress()) {

                        case celsius:

                            // The cast truncates, so 18.6 shows as "18 ºC".
                            tempString = String.valueOf((int) temp) + " ºC";

                            // The minimum comes first: a minimum of 12 and a maximum of 25 read
                            // "12 ºC | 25 ºC".
                            tempMaxMin = String.valueOf((int) tempMin) + " ºC" + " | " + String.valueOf((int) tempMax) +
                                    " ºC";
                            break;
                        case fahrenheit:

                            // All three values arrive in Celsius and are converted the same way.
                            // For example, a maximum of 25 gives 25 × 1.8 + 32 = 77 ºF.
                            temp = (temp * 1.8) + 32;

                            tempMax = (tempMax * 1.8) + 32;
                            tempMin = (tempMin * 1.8) + 32;

                            tempString = String.valueOf((int) temp) + " ºF";

                            tempMaxMin = String.valueOf((int) tempMin) + " ºF" + " | " + String.valueOf((int) tempMax) +
                                    " ºF";
                            break;
                    }

                    // These resource ids come from getIdentifier, which gives 0 when the built
                    // name matches no drawable.
                    views.setImageViewResource(R.id.imageView, idImage);
                    views.setImageViewResource(R.id.imageViewWind, idImageWind);
                    views.setTextViewText(R.id.textViewWind, textWind);
                    views.setTextViewText(R.id.textViewlocalidad, name);
                    views.setTextViewText(R.id.textViewTemp, tempString);
                    views.setTextViewText(R.id.textViewTempMaxMin, tempMaxMin);

                    Intent intent = new Intent(App.getContext(), Activity.class);

                    // The code is read back from the options stored above, which hold the same
                    // value as cod.
                    intent.putExtra("cod", appWidgetManager.getAppWidgetOptions(appWidgetId).getString("code"));

                    // PendingIntents that differ only in extras count as the same one, so the
                    // widget id as request code gives each widget its own.
                    PendingIntent pendingIntent = PendingIntent.getActivity(App.getContext(), appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                    // Tapping the content area opens Activity with the location code as the "cod"
                    // extra.
                    views.setOnClickPendingIntent(R.id.relativeLayoutWidget, pendingIntent);
                    views.setViewVisibility(R.id.relativeLayoutWidget, View.VISIBLE);

                    // Stored again now filled, so a resize re-applies these views, not the bare layout.
                    appWidgetManager.updateAppWidgetOptions(appWidgetId, bundle);
                    appWidgetManager.updateAppWidget(appWidgetId, views);

                } //End OnResponse method

            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                }

            });

            // Add the request to the RequestQueue.
            App.getVolley().addToRequestQueue(simpleRequest);

        } // End if-else cod empty

    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {

            // Only widgets that already have views in their options are refreshed; the others are
            // skipped.
            RemoteViews rv = appWidgetManager.getAppWidgetOptions(appWidgetId).getParcelable("views");

            if (rv != null)
                updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }


    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {

        Log.i(Widget.class.getName(), "OptionsChanged");

        RemoteViews rv = appWidgetManager.getAppWidgetOptions(appWidgetId).getParcelable("views");

        // A stored width of 0 sets state 1, the narrowest, with no visibility change here.
        if (WidgetConfigureActivity.loadWidth(context, appWidgetId) == 0) {
            WidgetConfigureActivity.saveState(context, appWidgetId, 1);

        } else if (WidgetConfigureActivity.loadWidth(context, appWidgetId) > newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)) {

            // The widget got narrower than the last saved width, so the state drops one level.
            int state = WidgetConfigureActivity.loadState(context, appWidgetId);

            // State 3 goes to 2: the wind text is hidden and the wind image stays. State 2 goes to
            // 1: both are hidden. State 1 does not change.
            if (state == 3) {
                WidgetConfigureActivity.saveState(context, appWidgetId, 2);
                rv.setViewVisibility(R.id.relativeLayoutTextWind, View.GONE);
                rv.setViewVisibility(R.id.relativeLayoutImageWind, View.VISIBLE);

            } else if (state == 2) {
                WidgetConfigureActivity.saveState(context, appWidgetId, 1);
                rv.setViewVisibility(R.id.relativeLayoutTextWind, View.GONE);
                rv.setViewVisibility(R.id.relativeLayoutImageWind, View.GONE);

            }

        } else if (WidgetConfigureActivity.loadWidth(context, appWidgetId) < newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)) {

            // The widget got wider than the last saved width, so the state rises one level.
            int state = WidgetConfigureActivity.loadState(context, appWidgetId);

            // State 2 goes to 3 and shows both wind parts; state 1 goes to 2 and shows only the
            // image. State 3 does not change, and equal widths change nothing.
            if (state == 2) {
                WidgetConfigureActivity.saveState(context, appWidgetId, 3);
                rv.setViewVisibility(R.id.relativeLayoutTextWind, View.VISIBLE);
                rv.setViewVisibility(R.id.relativeLayoutImageWind, View.VISIBLE);

            } else if (state == 1) {
                WidgetConfigureActivity.saveState(context, appWidgetId, 2);
                rv.setViewVisibility(R.id.relativeLayoutImageWind, View.VISIBLE);
                rv.setViewVisibility(R.id.relativeLayoutTextWind, View.GONE);
            }

        }

        // The new minimum width becomes the reference for the next comparison, even when the state
        // did not move.
        WidgetConfigureActivity.saveWidth(context, appWidgetId, newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH));

        // Pushes the stored views, so the visibility changes apply on top of the last content that
        // was stored.
        appWidgetManager.updateAppWidget(appWidgetId, rv);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {

        for (int appWidgetId : appWidgetIds) {
            // Removes what was saved for each deleted widget.
            WidgetConfigureActivity.deleteInfo(context, appWidgetId);
        }

    }

    @Override
    public void onEnabled(Context context) {

    }

    @Override
    public void onDisabled(Context context) {

    }

}
