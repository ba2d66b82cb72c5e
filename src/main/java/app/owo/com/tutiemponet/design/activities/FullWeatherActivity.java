/*
 * Shows a multi-day forecast as one horizontal strip: for each day, a vertical day label item
 * followed by one item per hour. onCreate reads the forecast passed in the starting intent,
 * flattens it into weatherObjects, and gives each hour a bottom margin from the rank of its
 * temperature among all distinct temperatures, so icons rise with warmth. The adapter binds that
 * list by position, telling header items from hour items by a null temperature. A scroll listener
 * keeps the fixed day label above the strip in step with the day header passing under it.
 */
package app.owo.com.tutiemponet.design.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.owo.com.tutiemponet.App;
import app.owo.com.tutiemponet.Constants;
import app.owo.com.tutiemponet.R;
import app.owo.com.tutiemponet.beans.DataForecastBean;
import app.owo.com.tutiemponet.beans.DayBean;
import app.owo.com.tutiemponet.beans.HourBean;
import app.owo.com.tutiemponet.design.Vertical270TextView;
import app.owo.com.tutiemponet.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class FullWeatherActivity extends AppCompatActivity {

    private RecyclerView recyclerViewFull;
    private ImageView imageViewBack;
    private RelativeLayout relativeLayoutBack;
    /**
     * Fixed day label in the activity layout; it shares its id with the label inside each strip
     * item, which the scroll listener reads from child views.
     */
    private TextView textView270Day;

    /**
     * Forecast taken from the intent; the scroll listener walks its day list again to find the
     * previous day.
     */
    private DataForecastBean response;
    /**
     * Flat list read by the adapter: a day header has temp null, an hour item has day null and
     * every other field set.
     */
    private LinkedList<FullWeatherObject> weatherObjects;

    /**
     * Days of the forecast; at least one is needed, since the initial label reads index 0.
     */
    private LinkedList<DayBean> days;

    /**
     * Screen size in pixels, turned into a height in dp to size the temperature steps.
     */
    private Point size;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_weather);

        weatherObjects = new LinkedList<>();

        Display display = getWindowManager().getDefaultDisplay();
        size = new Point();
        display.getSize(size);

        Intent intent = getIntent();

        // Without a forecast extra there is nothing to show, so the else branch closes the
        // activity.
        if (intent != null && intent.getSerializableExtra(Constants.INFO_RESPONSE) != null) {
            response = (DataForecastBean) intent.getSerializableExtra(Constants.INFO_RESPONSE);

            recyclerViewFull = (RecyclerView) findViewById(R.id.recyclerViewFull);

            imageViewBack = (ImageView) findViewById(R.id.imageViewBack);
            relativeLayoutBack = (RelativeLayout) findViewById(R.id.relativeLayoutBack);

            textView270Day = (TextView) findViewById(R.id.textView270Day);

            days = response.getForecastBean().getDays();

            // Focusable and clickable so the back area can take the click listener set further
            // down.
            relativeLayoutBack.setFocusable(true);
            relativeLayoutBack.setClickable(true);

            textView270Day.setText(days.get(0).getNameDay()
                    + " " + days.get(0).getDay()
                    + " " + days.get(0).getNameMonth());

            // Counts how often each temperature occurs over every hour of every day; only the keys
            // are used below, as the set of distinct temperatures.
            Map<Integer, Integer> numTempsMap = new LinkedHashMap<>();

            for (DayBean day : response.getForecastBean().getDays()) {
                for (HourBean hour : day.getHours()) {
                    if (numTempsMap.containsKey(hour.getTemp())) {
                        numTempsMap.put(hour.getTemp(), numTempsMap.get(hour.getTemp()) + 1);
                    } else {
                        numTempsMap.put(hour.getTemp(), 1);
                    }
                }
            }

            int numTemps = numTempsMap.size();

            List<Map.Entry<Integer, Integer>> entries = new ArrayList<>(numTempsMap.entrySet());

            // Sorts the distinct temperatures in ascending order.
            Collections.sort(entries, new Comparator<Map.Entry<Integer, Integer>>() {
                @Override
                public int compare(Map.Entry<Integer, Integer> a, Map.Entry<Integer, Integer> b) {
                    return a.getKey().compareTo(b.getKey());
                }

            });

            Map<Integer, Integer> sortedMap = new LinkedHashMap<>();

            // Maps each distinct temperature to its rank, 0 for the coldest: hour temperatures 12,
            // 15, 12 and 18 give 12 to 0, 15 to 1 and 18 to 2.
            for (int i = 0; i < entries.size(); i++) {
                sortedMap.put(entries.get(i).getKey(), i);
            }

            Log.i(FullWeatherObject.class.getName(), "X: " + size.x);
            Log.i(FullWeatherObject.class.getName(), "Y: " + size.y);

            float density = getResources().getDisplayMetrics().density;
            // Screen height converted from pixels to dp.
            float dpHeight = size.y / density;

            // Usable height, less 50 dp, is split evenly among the distinct temperatures with
            // integer division. A 1920 px screen at density 3 is 640 dp; with 10 distinct
            // temperatures each step is (640 - 50) / 10 = 59 dp, and a temperature of rank 4 gets
            // 4 * 59 * 3 = 708 px of bottom margin.
            int marginTemps = ((int) dpHeight - 50) / numTemps;

            for (DayBean day : days) {

                // Header item for the day: a null temp is what makes bind show it as a vertical
                // day label.
                FullWeatherObject fullWeatherObject = new FullWeatherObject();

                fullWeatherObject.setDay(day.getNameDay()
                        + " " + day.getDay()
                        + " " + day.getNameMonth());

                fullWeatherObject.setTemp(null);

                weatherObjects.add(fullWeatherObject);

                for (HourBean hour : day.getHours()) {

                    // Hour item; day stays null, so only bind's hour branch uses it.
                    FullWeatherObject object = new FullWeatherObject();

                    object.setDay(null);
                    object.setHour(hour.getNumHour());

                    // Only these two cases set temp, and bind shows the item as an hour only when
                    // temp is non-null.
                    switch (PreferencesUtils.getDegress()) {
                        case celsius:
                            object.setTemp(hour.getTemp() + "ºC");
                            break;
                        case fahrenheit:
                            // The cast truncates toward zero before 32 is added: 21 °C gives (int)
                            // 37.8 = 37, then 69 °F; -3 °C gives -5, then 27 °F.
                            int tempF = (int) (hour.getTemp() * 1.8) + 32;
                            object.setTemp(tempF + "ºF");
                            break;
                    }

                    // Only a drawable name is stored here; bind resolves it and falls back to a
                    // default icon when no drawable has that name.
                    object.setIcon("icono_pequeno_" + hour.getIco());
                    // Lowercased because Android resource names can only use lowercase letters.
                    object.setIconWind("viento_" + hour.getIcoWind().toLowerCase());
                    object.setWind(hour.getVelWind() + " km/h");

                    // Warmer hours get a larger bottom margin, so their icon sits higher. Across
                    // items this traces the temperature curve. The step is in dp, the margin in px.
                    object.setMarginBottom((int) (sortedMap.get(hour.getTemp()) * marginTemps * density));

                    weatherObjects.add(object);
                }
            }

            // Horizontal and not reversed, so the strip scrolls sideways with the first day at the
            // left.
            LinearLayoutManager llm = new LinearLayoutManager(App.getContext(), LinearLayoutManager.HORIZONTAL, false);

            recyclerViewFull.setLayoutManager(llm);
            recyclerViewFull.setAdapter(new AdapterRecyclerView());

            // Tapping the back area behaves like the system Back key.
            relativeLayoutBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FullWeatherActivity.this.onBackPressed();
                }
            });

            // Updates the fixed day label as day headers scroll past, judging by the direction of
            // each scroll step.
            recyclerViewFull.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Scrolling back: the third attached child is checked, and if it is a visible
                    // day header the label is set to the day before the one that header names.
                    if (dx < 0) {
                        TextView textViewScroll = (TextView) recyclerView.getChildAt(2).findViewById(R.id.textView270Day);
                        RelativeLayout relativeLayoutScroll = (RelativeLayout) recyclerView.getChildAt(2).findViewById(R.id.relativeLayout270);
                        String text = (String) textViewScroll.getText();

                        if (relativeLayoutScroll != null && relativeLayoutScroll.getVisibility() == View.VISIBLE) {
                            for (DayBean day : response.getForecastBean().getDays()) {
                                String dayText = day.getNameDay() + " " + day.getDay() + " " + day.getNameMonth();
                                if (dayText.equals(text)) {
                                    // pos is -1 when the header names the first day, and then the
                                    // label is left as it is.
                                    int pos = response.getForecastBean().getDays().indexOf(day) - 1;
                                    if (pos >= 0) {
                                        DayBean newDay = response.getForecastBean().getDays().get(pos);
                                        textView270Day.setText(
                                                newDay.getNameDay()
                                                        + " " + newDay.getDay()
                                                        + " " + newDay.getNameMonth()
                                        );
                                    }
                                    // Stops at the first day whose text matches the header.
                                    break;
                                }
                            }
                        }
                    } else if (dx > 0) {
                        RelativeLayout relativeLayoutScroll = (RelativeLayout) recyclerView.getChildAt(1).findViewById(R.id.relativeLayout270);
                        TextView textViewScroll = (TextView) recyclerView.getChildAt(1).findViewById(R.id.textView270Day);

                        if (relativeLayoutScroll != null && relativeLayoutScroll.getVisibility() == View.VISIBLE) {
                            textView270Day.setText(textViewScroll.getText());
                        }
                    }
                }
            });
        } else {
            // No forecast was passed, so the activity closes.
            finish();
        }
    }

    /**
     * One strip item, either a day header (day set, temp null) or an hour (hour, icons, temp, wind
     * and margin set, day null).
     */
    class FullWeatherObject {

        private String day;
        private String hour;
        private String icon;
        private String temp;
        private String iconWind;
        private String wind;
        /**
         * Bottom margin in pixels for the weather icon block, applied by bind.
         */
        private int marginBottom;

        public FullWeatherObject() {
        }

        public FullWeatherObject(String day, String hour, String icon, String temp, String iconWind, String wind, int marginBottom) {
            this.day = day;
            this.hour = hour;
            this.icon = icon;
            this.temp = temp;
            this.iconWind = iconWind;
            this.wind = wind;
            this.marginBottom = marginBottom;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getHour() {
            return hour;
        }

        public void setHour(String hour) {
            this.hour = hour;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTemp() {
            return temp;
        }

        public void setTemp(String temp) {
            this.temp = temp;
        }

        public String getIconWind() {
            return iconWind;
        }

        public void setIconWind(String iconWind) {
            this.iconWind = iconWind;
        }

        public String getWind() {
            return wind;
        }

        public void setWind(String wind) {
            this.wind = wind;
        }

        public int getMarginBottom() {
            return marginBottom;
        }

        public void setMarginBottom(int marginBottom) {
            this.marginBottom = marginBottom;
        }

        @Override
        public String toString() {
            return "FullWeatherObject{" +
                    "day='" + day + '\'' +
                    ", hour='" + hour + '\'' +
                    ", icon='" + icon + '\'' +
                    ", temp='" + temp + '\'' +
                    ", iconWind='" + iconWind + '\'' +
                    ", wind='" + wind + '\'' +
                    ", marginBottom=" + marginBottom +
                    '}';
        }
    }

    /**
     * Binds weatherObjects one item per position, using one layout for both headers and hours.
     */
    class AdapterRecyclerView extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every item inflates the same layout, which holds both the header and the hour views;
            // bind shows one set and hides the other.
            View view = getLayoutInflater().inflate(R.layout.item_full_list, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ViewHolder) holder).bind(weatherObjects.get(position));
        }

        @Override
        public int getItemCount() {
            // One item per day header plus one per hour of each day.
            return weatherObjects.size();
        }

        /**
         * Holds the header and hour views of one strip item, looked up once when the holder is
         * created.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            private Vertical270TextView textViewDay;
            private TextView textViewHour, textViewTemp, textViewWind;
            private ImageView imageViewTemp, imageViewWind;
            private RelativeLayout relativeLayoutDay, relativeLayoutInfo, relativeLayoutTemp, relativeLayoutWind;

            public ViewHolder(View itemView) {
                super(itemView);

                relativeLayoutDay = (RelativeLayout) itemView.findViewById(R.id.relativeLayout270);
                relativeLayoutInfo = (RelativeLayout) itemView.findViewById(R.id.relativeLayoutInfo);
                relativeLayoutTemp = (RelativeLayout) itemView.findViewById(R.id.relativeLayoutImageIcon);
                relativeLayoutWind = (RelativeLayout) itemView.findViewById(R.id.relativeLayoutImageWind);

                textViewDay = (Vertical270TextView) itemView.findViewById(R.id.textView270Day);
                textViewHour = (TextView) itemView.findViewById(R.id.textViewHour);
                textViewTemp = (TextView) itemView.findViewById(R.id.textViewTemp);
                textViewWind = (TextView) itemView.findViewById(R.id.textViewWind);

                imageViewTemp = (ImageView) itemView.findViewById(R.id.imageViewIcon);
                imageViewWind = (ImageView) itemView.findViewById(R.id.imageViewWind);
            }

            /**
             * Fills the item as an hour or a day header, depending on whether the object carries a
             * temperature.
             */
            public void bind(FullWeatherObject object) {
                int idImage;

                // A non-null temp marks an hour item. Both visibilities are set in each branch
                // because a holder is reused for header and hour positions alike.
                if (object.getTemp() != null) {
                    relativeLayoutInfo.setVisibility(View.VISIBLE);
                    relativeLayoutDay.setVisibility(View.GONE);

                    textViewHour.setText(object.getHour());
                    textViewTemp.setText(object.getTemp());

                    textViewWind.setText(object.getWind());

                    // getIdentifier returns 0 when no drawable has this name, and loading id 0
                    // throws Resources.NotFoundException, which sends control to the no-data icon
                    // below.
                    idImage = App.getContext().getResources().getIdentifier(object.getIcon(), Constants.DRAWABLE, App.getContext().getPackageName());
                    try {
                        // Context.getDrawable only exists from Lollipop on; older versions load
                        // the drawable through Resources.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            imageViewTemp.setImageDrawable(App.getContext().getDrawable(idImage));
                        } else {
                            imageViewTemp.setImageDrawable(App.getContext().getResources().getDrawable(idImage));
                        }
                    } catch (Resources.NotFoundException e) {
                        idImage = App.getContext().getResources().getIdentifier("icono_pequeno_nd", Constants.DRAWABLE, App.getContext().getPackageName());
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            imageViewTemp.setImageDrawable(App.getContext().getDrawable(idImage));
                        } else {
                            imageViewTemp.setImageDrawable(App.getContext().getResources().getDrawable(idImage));
                        }
                    }

                    // Same lookup and fallback as for the weather icon, with viento_c as the
                    // default wind icon.
                    idImage = App.getContext().getResources().getIdentifier(object.getIconWind(), Constants.DRAWABLE, App.getContext().getPackageName());
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            imageViewWind.setImageDrawable(App.getContext().getDrawable(idImage));
                        } else {
                            imageViewWind.setImageDrawable(App.getContext().getResources().getDrawable(idImage));
                        }
                    } catch (Resources.NotFoundException e) {
                        idImage = App.getContext().getResources().getIdentifier("viento_c", Constants.DRAWABLE, App.getContext().getPackageName());
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            imageViewWind.setImageDrawable(App.getContext().getDrawable(idImage));
                        } else {
                            imageViewWind.setImageDrawable(App.getContext().getResources().getDrawable(idImage));
                        }
                    }

                    // The cast needs the icon block's parent to be a RelativeLayout. The margin is
                    // set on every hour bind, so a reused holder never keeps another hour's
                    // offset.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) relativeLayoutTemp.getLayoutParams();
                    params.setMargins(0, 0, 0, object.getMarginBottom());
                    relativeLayoutTemp.setLayoutParams(params);
                } else {
                    relativeLayoutInfo.setVisibility(View.GONE);
                    relativeLayoutDay.setVisibility(View.VISIBLE);

                    // Header items get the gradient_final colour as background, with the day text
                    // in the vertical label.
                    relativeLayoutDay.setBackgroundColor(App.getContext().getResources().getColor(R.color.gradient_final));
                    textViewDay.setText(object.getDay());
                }
            }
        }
    }


}
