/*
 * Shows the weather for one location code. After an interstitial ad closes or fails to load,
 * seePage fetches an XML forecast over Volley and fills a header with the current conditions, or
 * with the first forecast hour when the response has none. Three side panels are built as
 * horizontal expandable lists, each with one parent row: sun and moon times, hour by hour, and day
 * by day. They slide in from the right edge and leave a strip visible when collapsed. Tapping an
 * hour or a day rewrites the header with that slot and reveals a button that goes back to the
 * current conditions; a day tap also opens the hour panel and scrolls it toward that day. The
 * shown name, temperature and icon are kept in fields, so getFavEntity and the favorite refreshed
 * on each response match the screen.
 */
package app.owo.com.tutiemponet.design.fragments;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.owo.com.tutiemponet.App;
import app.owo.com.tutiemponet.Constants;
import app.owo.com.tutiemponet.R;
import app.owo.com.tutiemponet.beans.DataForecastBean;
import app.owo.com.tutiemponet.beans.DayBean;
import app.owo.com.tutiemponet.beans.HourBean;
import app.owo.com.tutiemponet.database.entities.FavEntity;
import app.owo.com.tutiemponet.database.repositories.FavRepository;
import app.owo.com.tutiemponet.database.repositories.impl.FavRepositoryImpl;
import app.owo.com.tutiemponet.design.activities.Activity;
import app.owo.com.tutiemponet.design.activities.FullWeatherActivity;
import app.owo.com.tutiemponet.design.expandableRecycler.HorizontalChild;
import app.owo.com.tutiemponet.design.expandableRecycler.HorizontalChildDays;
import app.owo.com.tutiemponet.design.expandableRecycler.HorizontalChildHour;
import app.owo.com.tutiemponet.design.expandableRecycler.HorizontalChildStar;
import app.owo.com.tutiemponet.design.expandableRecycler.HorizontalExpandableDaysAdapter;
import app.owo.com.tutiemponet.design.expandableRecycler.HorizontalExpandableHourAdapter;
import app.owo.com.tutiemponet.design.expandableRecycler.HorizontalExpandableStarAdapter;
import app.owo.com.tutiemponet.design.expandableRecycler.HorizontalParent;
import app.owo.com.tutiemponet.enums.LangEnum;
import app.owo.com.tutiemponet.enums.MonthEnum;
import app.owo.com.tutiemponet.utils.LanguageUtils;
import app.owo.com.tutiemponet.utils.PreferencesUtils;
import app.owo.com.tutiemponet.volley.SimpleXmlRequest;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Created through newInstance, so the location code lives in the arguments Bundle and survives the
 * framework re-creating the fragment. Almost all state sits in fields filled in stages: onCreate
 * reads the code, onCreateView binds a few panels and starts the ad, seePage binds the rest and
 * queues the request, and onResponse builds the lists. The click and scroll listeners read those
 * fields later, so they assume the earlier stages have run.
 */
public class WeatherFragment extends Fragment {

    /**
     * Width of a panel left visible when collapsed.
     */
    private static final int ANIMATE_COLLAPSED = 35; //dp

    /**
     * Window size in pixels, filled in seePage. Every panel slide offset below is measured from
     * size.x, so any animation started before seePage runs would find this field still null.
     */
    private Point size;

    /**
     * Key of the location code in the arguments Bundle. newInstance writes it and onCreate reads
     * it back.
     */
    private static final String ARG_COD = "cod";

    /**
     * Location code. It is sent as NumID in the request URL and is also the key used to look up,
     * read and refresh the stored favorite. It stays 0 when the fragment was created without
     * arguments.
     */
    private long cod;
    /**
     * Location name from the last response. It is shown in the header and read by getFavEntity
     * when that method has to build a new favorite.
     */
    private String name;
    /**
     * Temperature now on screen, in degrees Celsius. Every Fahrenheit label converts it only at
     * display time, and it is never stored converted. The response, the current-conditions button
     * and each hour or day tap all overwrite it, so getFavEntity sees whichever slot was shown
     * last.
     */
    private double temp;
    /**
     * Weather icon code now on screen. Fixed string prefixes turn it into drawable names for the
     * big icon and the background, and a trailing n picks the cespedn grass image instead of
     * cesped.
     */
    private String icoImage;

    /**
     * Created in seePage. Both getFavEntity and the favorite refresh in onResponse call it, so
     * both need seePage to have run first.
     */
    private FavRepository favRepository;
    /**
     * Whether cod was already a favorite when seePage ran. It is read once, before the request is
     * queued, and decides whether the response refreshes the stored entry; it is not re-read when
     * the user later changes the favorite.
     */
    private Boolean fav;

    private RecyclerView recyclerViewStar;
    private RecyclerView recyclerViewHour;
    private RecyclerView recyclerViewDay;

    /**
     * Each adapter receives a list holding exactly one HorizontalParent, so the parent row is
     * adapter position 0 and the children follow it. The hour and day click handlers turn
     * positions back into beans on that basis.
     */
    private HorizontalExpandableStarAdapter mExpandableStarAdapter;
    private HorizontalExpandableHourAdapter mExpandableHourAdapter;
    private HorizontalExpandableDaysAdapter mExpandableDaysAdapter;

    private WeatherFragment weatherFragment;

    private TextView textView270Day;
    private TextView textViewName;
    private TextView textViewDate;
    private TextView textViewTemp;
    private TextView textViewState;
    private TextView textViewCloud;
    private TextView textViewHumidity;
    private TextView textViewPre;
    private TextView textViewPrecipitation;
    private TextView textViewWind;
    private TextView textViewStation;
    private TextView textViewRoc;
    private ImageView imageView;
    private ImageView imageViewGrass;
    /**
     * relativeLayout is the whole weather area, whose background follows the icon.
     * relativeLayoutAstro, relativeLayoutHora and relativeLayoutDias are the views slid with
     * translationX. relativeLayoutStar, relativeLayoutHour and relativeLayoutDays toggle those
     * panels when tapped and become visible only after the first slide ends.
     */
    private RelativeLayout relativeLayout;
    private RelativeLayout relativeLayoutDias;
    private RelativeLayout relativeLayout270;
    private RelativeLayout relativeLayoutHora;
    private RelativeLayout relativeLayoutHour;
    private RelativeLayout relativeLayoutDays;
    private RelativeLayout relativeLayoutAstro;
    private RelativeLayout relativeLayoutFullIcon;
    private RelativeLayout relativeLayoutInfo;
    private RelativeLayout relativeLayoutStar;
    private RelativeLayout buttonActuales;

    /**
     * Holders of the single parent row of each list. Each is captured lazily from child 0 of its
     * RecyclerView on the first tab tap and is null until then; the day click also checks
     * parentViewHolderHour to tell whether the hour panel is open.
     */
    private ParentViewHolder parentViewHolderStar;
    private ParentViewHolder parentViewHolderHour;
    private ParentViewHolder parentViewHolderDays;

    /**
     * Tab views that toggle the three panels. They are bound in seePage, but their click listeners
     * are attached only once a response with forecast hours has arrived.
     */
    private View viewAstros;
    private View viewDias;
    private View viewHoras;

    private View view;
    /**
     * Last parsed response. The current-conditions button rebuilds the header from its condition
     * part after an hour or day tap has replaced it.
     */
    private DataForecastBean dataForecastBean;
    /**
     * True when the last response had current conditions, false when the header fell back to the
     * forecast. Hour and day taps reveal the return button only when it is true. It is null before
     * the first response.
     */
    private Boolean existActuales;
    /**
     * Layout manager of the hour list, kept so a day tap can measure the fully visible rows and
     * scroll the list to that day.
     */
    private LinearLayoutManager linearLayoutManagerHour;
    private LinearLayoutManager linearLayoutManagerDays;
    /**
     * Adapter position in the hour list that the viewHoras tab should scroll to the next time it
     * runs, or -1 when no scroll is pending. seePage starts it at -1, a day tap sets it, and the
     * viewHoras listener resets it after using it.
     */
    private int changePosition;
    /**
     * Pixel offset paired with changePosition for scrollToPositionWithOffset. It is computed by a
     * day tap from the widths of the rows that were fully visible at that moment.
     */
    private int widthTotal;

    private ProgressBar progressBarLoad;

    /**
     * Interstitial shown before any weather data loads. Its listener is the only place in this
     * class that calls seePage, so the page is built only once the ad closes or fails.
     */
    private InterstitialAd mInterstitialAd;

    public WeatherFragment() {
        // Required empty public constructor
    }

    /**
     * Puts the code in the arguments rather than in a field, so the framework can rebuild the
     * fragment with the same code through the empty constructor.
     */
    public static WeatherFragment newInstance(long cod) {
        WeatherFragment fragment = new WeatherFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_COD, cod);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments cod keeps its default of 0, and that code is what seePage later
        // requests.
        if (getArguments() != null) {
            cod = getArguments().getLong(ARG_COD);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the container attaches the returned view
        // itself. The root is kept in the view field because seePage looks up the remaining
        // widgets through it after the ad step.
        view = inflater.inflate(R.layout.fragment_weather, container, false);

        // Only the weather area and the panel layouts are bound here, so onCreateView can hide the
        // area; seePage binds the header widgets, tabs and lists later.
        relativeLayoutInfo = (RelativeLayout) view.findViewById(R.id.relativeWeatherInfo);
        relativeLayout = (RelativeLayout) view.findViewById(R.id.relativeWeather);
        relativeLayoutStar = (RelativeLayout) view.findViewById(R.id.relativeStar);
        relativeLayoutAstro = (RelativeLayout) view.findViewById(R.id.relativeLayoutAstro);
        relativeLayoutHour = (RelativeLayout) view.findViewById(R.id.relativeHour);
        relativeLayoutHora = (RelativeLayout) view.findViewById(R.id.relativeLayoutHora);
        relativeLayout270 = (RelativeLayout) view.findViewById(R.id.relativeLayout270);
        relativeLayoutDias = (RelativeLayout) view.findViewById(R.id.relativeLayoutDias);
        relativeLayoutDays = (RelativeLayout) view.findViewById(R.id.relativeDays);
        relativeLayoutFullIcon = (RelativeLayout) view.findViewById(R.id.relativeLayoutFull);

        // The weather area stays hidden while the ad is pending. onResponse is what finally shows
        // it.
        relativeLayout.setVisibility(View.INVISIBLE);

        weatherFragment = this;



        // The ad is requested at once, and nothing else loads until it either closes or fails,
        // because both of those callbacks call seePage.
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        requestNewInterstitial();

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Shows the ad as soon as it has loaded; the page itself is built later, from
                // onAdClosed, once the user dismisses it.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }

            @Override
            public void onAdClosed() {
                // Closing the ad is the normal route into seePage.
                seePage();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed ad load still builds the page, so the weather appears even without an
                // ad. The error code is not used.
                seePage();
            }
        });



        return view;
    }

    /**
     * Builds a default AdRequest and starts the asynchronous load. The outcome comes back through
     * the AdListener set in onCreateView.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Returns the stored favorite for cod. When none exists, it builds a new entity from the name,
     * temperature and icon now on screen, stamped with the current time in milliseconds, and does
     * not call save on it. It needs favRepository, which only seePage creates.
     */
    public FavEntity getFavEntity() {
        FavEntity favEntity = favRepository.getFav(cod);

        if(favEntity == null) {
            favEntity = new FavEntity(cod, name, temp, icoImage, new Date().getTime());
        }

        return favEntity;
    }

    /**
     * Builds the page in order: it records the window size, reads the favorite flag, binds the
     * widgets, hides every panel, wires the current-conditions button and queues the forecast
     * request. Within this class it is called only from the ad listener's onAdClosed and
     * onAdFailedToLoad.
     */
    public void seePage() {
        // The ad may answer after the screen was left.
        if (getActivity() == null) return;

        // getSize fills size with the window size in pixels. The collapsed offset of every panel
        // is size.x minus the strip width, and the expanded offset is size.x minus the list width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        size = new Point();
        display.getSize(size);

        // No scroll is pending in the hour list until a day is tapped.
        changePosition = -1;


        favRepository = new FavRepositoryImpl();
        // existFav is read here, before the request is queued. By the time onResponse runs, fav is
        // therefore always set, and unboxing it there is sound.
        fav = favRepository.existFav(cod);

        // The spinner stays visible until onResponse hides it. The error listener only shows a
        // toast, so after a failure the spinner keeps running.
        progressBarLoad = (ProgressBar) view.findViewById(R.id.progressBarLoad);
        progressBarLoad.setVisibility(View.VISIBLE);
        relativeLayout.setVisibility(View.VISIBLE);

        viewAstros = view.findViewById(R.id.viewAstros);
        viewDias = view.findViewById(R.id.viewDias);
        viewHoras = view.findViewById(R.id.viewHoras);

        buttonActuales = (RelativeLayout) view.findViewById(R.id.buttonActuales);

        recyclerViewStar = (RecyclerView) view.findViewById(R.id.recyclerViewStar);
        recyclerViewHour = (RecyclerView) view.findViewById(R.id.recyclerViewHour);
        recyclerViewDay = (RecyclerView) view.findViewById(R.id.recyclerViewDays);

        // The weather area ends this block GONE even though it was made visible above. onResponse
        // sets it VISIBLE again.
        relativeLayout.setVisibility(View.GONE);

        // All lists and tab layouts start GONE. Each one becomes visible only at the end of its
        // panel's first slide in onResponse, so none of them appears at the unslid position.
        recyclerViewStar.setVisibility(View.GONE);
        recyclerViewHour.setVisibility(View.GONE);
        recyclerViewDay.setVisibility(View.GONE);
        relativeLayoutStar.setVisibility(View.GONE);
        relativeLayoutHour.setVisibility(View.GONE);
        relativeLayout270.setVisibility(View.GONE);
        relativeLayoutDays.setVisibility(View.GONE);
        relativeLayoutFullIcon.setVisibility(View.GONE);

        textViewDate = (TextView) view.findViewById(R.id.textViewDateWeath);
        textViewName = (TextView) view.findViewById(R.id.textViewNameWeath);
        textViewTemp = (TextView) view.findViewById(R.id.textViewWeathTemp);
        textViewState = (TextView) view.findViewById(R.id.textViewState);
        textViewCloud = (TextView) view.findViewById(R.id.textViewCloud);
        textViewHumidity = (TextView) view.findViewById(R.id.textViewHumidity);
        textViewPre = (TextView) view.findViewById(R.id.textViewPre);
        textViewPrecipitation = (TextView) view.findViewById(R.id.textViewPrecipitation);
        textViewWind = (TextView) view.findViewById(R.id.textViewWind);
        textViewStation = (TextView) view.findViewById(R.id.textViewStation);
        textViewRoc = (TextView) view.findViewById(R.id.textViewTempRoc);
        textView270Day = (TextView) view.findViewById(R.id.textView270Day);
        imageView = (ImageView) view.findViewById(R.id.imageViewWeath);
        imageViewGrass = (ImageView) view.findViewById(R.id.imageViewGrass);

        // Returns the header to the current conditions after an hour or day tap has replaced them.
        // It reads the condition part of dataForecastBean. Within this class the button is made
        // visible only when existActuales is true, so that part is present whenever the button is
        // reached that way.
        buttonActuales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonActuales.setVisibility(View.GONE);
                // These locals shadow the fields of the same names; they refer to views inside
                // each hour row, not to the fragment's own panels.
                RelativeLayout relativeLayoutInfo;
                RelativeLayout relativeLayout270;
                // Clears the highlight left by an hour tap. Only rows currently attached to the
                // RecyclerView are reset, and rows lacking either view are skipped.
                for (int i = 0; i < recyclerViewHour.getChildCount(); i++) {
                    relativeLayoutInfo = (RelativeLayout) recyclerViewHour.getChildAt(i).findViewById(R.id.relativeLayoutInfo);
                    relativeLayout270 = (RelativeLayout) recyclerViewHour.getChildAt(i).findViewById(R.id.relativeLayout270);


                    if (relativeLayout270 != null && relativeLayoutInfo != null) {
                        relativeLayoutInfo.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.gradient_days));
                        relativeLayout270.setBackgroundColor(App.getContext().getResources().getColor(R.color.gradient_final));
                    }
                }
                // Writes temp and icoImage back, so getFavEntity and the next tap see the current
                // conditions again.
                temp = dataForecastBean.getConditionBean().getTemp();
                icoImage = dataForecastBean.getConditionBean().getIcon();
                // The big icon's drawable name is the icono_grande string plus the icon code.
                // getIdentifier returns 0 when no drawable has that name, and getDrawable then
                // throws Resources.NotFoundException.
                int idImage = getContext().getResources().getIdentifier(getString(R.string.icono_grande) + icoImage, Constants.DRAWABLE, getContext().getPackageName());
                // MonthEnum turns the month number from the bean into the name of a string
                // resource. getIdentifier resolves that name to an id, and getString reads the
                // month text from it.
                int idDate = getContext().getResources().getIdentifier(MonthEnum.getMonth(MonthEnum.get(dataForecastBean.getConditionBean().getMonth())), Constants.STRING, getContext().getPackageName());
                String date = getString(R.string.actual_string) + " " + dataForecastBean.getConditionBean().getDay() + " " + getString(idDate) + " " + getString(R.string.guion_string) + " " + dataForecastBean.getConditionBean().getHour();
                // The condition part supplies dew point and station but no cloud or precipitation
                // values. Those two rows are hidden and the dew point and station rows shown, the
                // reverse of what hour and day taps do.
                textViewCloud.setVisibility(View.GONE);
                textViewPrecipitation.setVisibility(View.GONE);
                textViewRoc.setVisibility(View.VISIBLE);
                textViewStation.setVisibility(View.VISIBLE);
                textViewState.setText(dataForecastBean.getConditionBean().getTxtCond());
                textViewWind.setText(getString(R.string.wind) + " " + dataForecastBean.getConditionBean().getTxtWind());
                textViewHumidity.setText(getString(R.string.hum) + " " + dataForecastBean.getConditionBean().getHumedad() + "%");
                textViewPre.setText(getString(R.string.pre) + " " + dataForecastBean.getConditionBean().getPresion() + " hPa");
                textViewRoc.setText(getString(R.string.roc) + " " + dataForecastBean.getConditionBean().getTempRocio() + "º");
                textViewStation.setText(getString(R.string.station) + " " + dataForecastBean.getConditionBean().getLocation());

                // The background drawable name is the fondo string plus the suffix
                // Constants.relationIconBack gives for this icon code, so icons that share a
                // suffix share a background.
                int idBackground = getContext().getResources().getIdentifier(getString(R.string.fondo) + Constants.relationIconBack.get(icoImage), Constants.DRAWABLE, getContext().getPackageName());

                // The cast truncates toward zero. For example, 21.7 ºC shows 21 ºC, and in
                // Fahrenheit 21.7 × 1.8 + 32 = 71.06 shows 71 ºF.
                switch (PreferencesUtils.getDegress()) {
                    case celsius:
                        textViewTemp.setText(String.valueOf((int) temp) + " ºC");
                        break;
                    case fahrenheit:
                        textViewTemp.setText(String.valueOf((int) (temp * 1.8 + 32)) + " ºF");
                        break;
                }

                textViewDate.setText(date);

                // Activity.getDrawable(int) exists only from API 21, so older devices take the
                // Resources.getDrawable(int) branch. Both branches set the big icon, the grass
                // image and the background from the same ids.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    imageView.setImageDrawable(getActivity().getDrawable(idImage));

                    // An icon code ending in n picks the cespedn grass drawable; any other code
                    // picks cesped.
                    if (icoImage.endsWith("n")) {
                        imageViewGrass.setImageDrawable(getActivity().getDrawable(R.drawable.cespedn));
                    } else {
                        imageViewGrass.setImageDrawable(getActivity().getDrawable(R.drawable.cesped));
                    }

                    relativeLayout.setBackground(getActivity().getDrawable(idBackground));
                } else {
                    imageView.setImageDrawable(getResources().getDrawable(idImage));

                    if (icoImage.endsWith("n")) {
                        imageViewGrass.setImageDrawable(getResources().getDrawable(R.drawable.cespedn));
                    } else {
                        imageViewGrass.setImageDrawable(getResources().getDrawable(R.drawable.cesped));
                    }

                    relativeLayout.setBackground(getResources().getDrawable(idBackground));
                }
            }
        });



        // The request language is the one from LanguageUtils, unless a language has been stored in
        // the preferences, in which case the stored one wins.
        LangEnum lang = LanguageUtils.getLanguage();

        if (PreferencesUtils.getLang() != null) {
            lang = PreferencesUtils.getLang();
        }

        // The code and the text of the language enum are appended as query parameters. The service
        // answers with XML, which the request below parses.
        String url = "http://weather.example/V6/scr/Contenidos/Android/ElTiempo.php/?NumID=" + cod + "&lan=" + lang;

        Log.i(WeatherFragment.class.getName(), "url: " + url);

        // SimpleXmlRequest parses the XML body into a DataForecastBean. Volley then calls one of
        // the two listeners, which its default delivery runs on the main thread, so they can touch
        // views directly.
        SimpleXmlRequest<DataForecastBean> simpleRequest = new SimpleXmlRequest<>(
                Request.Method.GET,
                url,
                DataForecastBean.class,
                new Response.Listener<DataForecastBean>() {

                    @Override
                    public void onResponse(DataForecastBean response) {
                        // The screen may have been left before the answer came.
                        if (getActivity() == null) return;
                        // Hides the spinner, then casts the host to the app's Activity class and
                        // hands it the code. This fragment therefore only works inside that class
                        // or one of its subclasses; any other host makes the cast throw.
                        progressBarLoad.setVisibility(View.GONE);

                        ((Activity) getActivity()).enableStar();
                        ((Activity) getActivity()).changeStar(cod);

                        // Kept for the current-conditions button, which reads the condition part
                        // again after later taps.
                        dataForecastBean = response;

                        relativeLayout.setVisibility(View.VISIBLE);
                        // Defaults for the case with neither current conditions nor a first
                        // forecast hour. The date stays empty, and icoImage is replaced by the
                        // no-data code before the icon lookup.
                        String date = "";
                        icoImage = "";
                        int idImage = 0;

                        // name is also kept in the field for getFavEntity.
                        name = response.getLocation();
                        textViewName.setText(name);

                        Log.i(WeatherFragment.class.getName(), response.toString());

                        int idDate;

                        // Current conditions take priority over the forecast for the header
                        // whenever the response carries them.
                        if (response.getConditionBean() != null) {
                            existActuales = true;

                            // temp and icoImage are fields, so this also sets the values that
                            // getFavEntity and the favorite refresh below will use.
                            temp = response.getConditionBean().getTemp();
                            icoImage = response.getConditionBean().getIcon();

                            idImage = getContext().getResources().getIdentifier(getString(R.string.icono_grande) + icoImage, Constants.DRAWABLE, getContext().getPackageName());

                            idDate = getContext().getResources().getIdentifier(MonthEnum.getMonth(MonthEnum.get(response.getConditionBean().getMonth())), Constants.STRING, getContext().getPackageName());

                            date = getString(R.string.actual_string) + " " + response.getConditionBean().getDay() + " " + getString(idDate) + " " + getString(R.string.guion_string) + " " + response.getConditionBean().getHour();

                            textViewCloud.setVisibility(View.GONE);
                            textViewPrecipitation.setVisibility(View.GONE);
                            textViewRoc.setVisibility(View.VISIBLE);
                            textViewStation.setVisibility(View.VISIBLE);
                            textViewState.setText(response.getConditionBean().getTxtCond());
                            textViewWind.setText(getString(R.string.wind) + " " + response.getConditionBean().getTxtWind());
                            textViewHumidity.setText(getString(R.string.hum) + " " + response.getConditionBean().getHumedad() + "%");
                            textViewPre.setText(getString(R.string.pre) + " " + response.getConditionBean().getPresion() + " hPa");
                            // The dew point in Fahrenheit is cast before 32 is added: 12.5 × 1.8 =
                            // 22.5, cast to 22, shows 54. The local temp declared in that case
                            // shadows the field only inside the switch, so the field keeps the
                            // current temperature.
                            switch (PreferencesUtils.getDegress()) {
                                case celsius:
                                    textViewRoc.setText(getString(R.string.roc) + " " + response.getConditionBean().getTempRocio() + "º");
                                    break;
                                case fahrenheit:
                                    double tempF = response.getConditionBean().getTempRocio() * 1.8;
                                    int temp = (int) tempF + 32;
                                    textViewRoc.setText(getString(R.string.roc) + " " + temp + "º");
                                    break;
                            }
                            textViewStation.setText(getString(R.string.station) + " " + response.getConditionBean().getLocation());
                        } else {
                            // With no current conditions, the header falls back to the first hour
                            // of the first forecast day. Because existActuales is false, hour and
                            // day taps will not offer the return button.
                            existActuales = false;

                            // The tests short-circuit in order, each guarding the next, from the
                            // forecast itself down to the first day's hour list. If any of them
                            // fails, the header shows the no-data state and the info block is
                            // hidden.
                            if (response.getForecastBean() == null || response.getForecastBean().getDays() == null || response.getForecastBean().getDays().size() <= 0 || response.getForecastBean().getDays().get(0).getHours() == null || response.getForecastBean().getDays().get(0).getHours().size() <= 0) {
                                relativeLayoutInfo.setVisibility(View.GONE);
                                // Nothing to show: the no-data icon and background.
                                icoImage = "nd";
                                idImage = getContext().getResources().getIdentifier(getString(R.string.icono_grande) + icoImage, Constants.DRAWABLE, getContext().getPackageName());
                            } else {
                                // The first hour of the first day stands in for current
                                // conditions. Hour temperatures are whole degrees here and are
                                // widened into the double field.
                                temp = response.getForecastBean().getDays().get(0).getHours().get(0).getTemp();
                                icoImage = response.getForecastBean().getDays().get(0).getHours().get(0).getIco();

                                Log.i(WeatherFragment.class.getName(), getString(R.string.icono_grande) + icoImage);
                                idImage = getContext().getResources().getIdentifier(getString(R.string.icono_grande) + icoImage, Constants.DRAWABLE, getContext().getPackageName());


                                idDate = getContext().getResources().getIdentifier(MonthEnum.getMonth(MonthEnum.get(response.getForecastBean().getDays().get(0).getMonth())), Constants.STRING, getContext().getPackageName());

                                // This date starts with the hoy string, while the
                                // current-conditions date starts with actual_string. The time
                                // shown is the first forecast hour's label.
                                date = getString(R.string.hoy_string) + " " + response.getForecastBean().getDays().get(0).getDay() + " " + getString(idDate) + " " + getString(R.string.guion_string) + " " + response.getForecastBean().getDays().get(0).getHours().get(0).getNumHour();

                                textViewCloud.setVisibility(View.VISIBLE);
                                // Spaces are stripped before comparing with "0". For example, " 0
                                // " hides the precipitation row, while "0.0" or "0,0" still shows
                                // it because the comparison is on text, not on a number.
                                if (!response.getForecastBean().getDays().get(0).getHours().get(0).getPrecipitation().replaceAll(" ", "").equals("0")) {
                                    textViewPrecipitation.setVisibility(View.VISIBLE);
                                } else {
                                    textViewPrecipitation.setVisibility(View.GONE);
                                }

                                // Forecast hours carry cloud and precipitation but no dew point or
                                // station, so those rows swap compared with the current-conditions
                                // case.
                                textViewRoc.setVisibility(View.GONE);
                                textViewStation.setVisibility(View.GONE);
                                textViewState.setText(response.getForecastBean().getDays().get(0).getHours().get(0).getTxtforecast());
                                textViewWind.setText(getString(R.string.wind) + " " + response.getForecastBean().getDays().get(0).getHours().get(0).getNameWind() + " " + response.getForecastBean().getDays().get(0).getHours().get(0).getVelWind() + " km/h");
                                textViewHumidity.setText(getString(R.string.hum) + " " + response.getForecastBean().getDays().get(0).getHours().get(0).getHumidity() + "%");
                                textViewPre.setText(getString(R.string.pre) + " " + response.getForecastBean().getDays().get(0).getHours().get(0).getPressure() + " hPa");
                                textViewCloud.setText(getString(R.string.cloud) + " " + response.getForecastBean().getDays().get(0).getHours().get(0).getPercentageClouds() + "%");
                                textViewPrecipitation.setText(getString(R.string.precipitacion) + " " + response.getForecastBean().getDays().get(0).getHours().get(0).getPrecipitation() + " mm");
                            }
                        }

                        // The background is looked up for whichever icon code was chosen above,
                        // including the no-data code when nothing was available.
                        int idBackground = getContext().getResources().getIdentifier(getString(R.string.fondo) + Constants.relationIconBack.get(icoImage), Constants.DRAWABLE, getContext().getPackageName());

                        // temp here is the field again, not the dew-point local from the earlier
                        // switch. For example, 18.0 shows 18 ºC or, in Fahrenheit, 18 × 1.8 + 32 =
                        // 64.4, shown as 64 ºF. With no data, it keeps its previous value, which
                        // is 0 on the first load.
                        switch (PreferencesUtils.getDegress()) {
                            case celsius:
                                textViewTemp.setText(String.valueOf((int) temp) + " ºC");
                                break;
                            case fahrenheit:
                                double tempF = temp * 1.8 + 32;
                                textViewTemp.setText(String.valueOf((int) tempF) + " ºF");
                                break;
                        }

                        textViewDate.setText(date);

                        // Only a location that was already a favorite when seePage ran gets its
                        // temperature, icon and timestamp refreshed and saved. The values come
                        // from the header just built, current conditions or first hour alike.
                        if (fav) {
                            FavEntity favEntity = favRepository.getFav(cod);
                            favEntity.setTemp(temp);
                            favEntity.setIcon(icoImage);
                            favEntity.setDate(new Date().getTime());
                            favEntity.save();
                        }

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            imageView.setImageDrawable(getActivity().getDrawable(idImage));

                            if (icoImage.endsWith("n")) {
                                imageViewGrass.setImageDrawable(getActivity().getDrawable(R.drawable.cespedn));
                            } else {
                                imageViewGrass.setImageDrawable(getActivity().getDrawable(R.drawable.cesped));
                            }

                            relativeLayout.setBackground(getActivity().getDrawable(idBackground));
                        } else {
                            imageView.setImageDrawable(getResources().getDrawable(idImage));

                            if (icoImage.endsWith("n")) {
                                imageViewGrass.setImageDrawable(getResources().getDrawable(R.drawable.cespedn));
                            } else {
                                imageViewGrass.setImageDrawable(getResources().getDrawable(R.drawable.cesped));
                            }

                            relativeLayout.setBackground(getResources().getDrawable(idBackground));
                        }

                        // The lists below need a forecast with hours on its first day, as the
                        // current-conditions fallback above does; without one their tabs are hidden.
                        if (response.getForecastBean() == null || response.getForecastBean().getDays() == null || response.getForecastBean().getDays().size() <= 0 || response.getForecastBean().getDays().get(0).getHours() == null || response.getForecastBean().getDays().get(0).getHours().size() <= 0) {
                            // Without forecast hours the three panel tabs are removed and the
                            // method returns before building any list. No panel listeners are
                            // attached, and the panels stay GONE from seePage.
                            relativeLayoutAstro.setVisibility(View.GONE);
                            relativeLayoutHora.setVisibility(View.GONE);
                            relativeLayoutDias.setVisibility(View.GONE);
                            return;
                        }

                        // The sun and moon list gets one child per forecast day, all under a
                        // single parent row.
                        List<HorizontalParent> horizontalParents = new LinkedList<>();
                        List<HorizontalChild> childItemList = new LinkedList<>();

                        for (DayBean dayBean : response.getForecastBean().getDays()) {
                            HorizontalChildStar horizontalChildStar = new HorizontalChildStar();

                            horizontalChildStar.setDay(dayBean.getNameDay());

                            horizontalChildStar.setDownMoon(dayBean.getHiddenMoon());
                            horizontalChildStar.setUpMoon(dayBean.getMoonOutput());

                            horizontalChildStar.setUpSun(dayBean.getDawn());
                            horizontalChildStar.setDownSun(dayBean.getNightfall());

                            String nameLuna;

                            // Latitude above 0 picks the luna_ moon icons, and zero or below picks
                            // luna_hs_. For example, with moon code 3, latitude 40.4 gives luna_3
                            // and -33.9 gives luna_hs_3.
                            if (response.getLat() > 0) {
                                nameLuna = "luna_" + dayBean.getIcoMoon();
                            } else {
                                nameLuna = "luna_hs_" + dayBean.getIcoMoon();
                            }
                            horizontalChildStar.setIcoMoon(nameLuna);

                            childItemList.add(horizontalChildStar);
                        }

                        // The single parent starts collapsed, so the list shows only its title row
                        // until a tab tap expands it.
                        HorizontalParent horizontalParent = new HorizontalParent();
                        horizontalParent.setmInitiallyExpanded(false);
                        horizontalParent.setmParentNumber(1);
                        horizontalParent.setmParentText(getString(R.string.astro));
                        horizontalParent.setmChildItemList(childItemList);

                        horizontalParents.add(horizontalParent);

                        // Expanding slides the panel left by its list's width; collapsing slides
                        // it back so only ANIMATE_COLLAPSED dp stay on screen. The tab listeners
                        // further down also slide the panel directly.
                        mExpandableStarAdapter = new HorizontalExpandableStarAdapter(horizontalParents);

                        mExpandableStarAdapter.setExpandCollapseListener(new ExpandableRecyclerAdapter.ExpandCollapseListener() {
                            @Override
                            public void onListItemExpanded(int position) {
                                // A translation of size.x minus the list width puts the panel
                                // where its list fits on screen; for example, a 1080 px window and
                                // a 700 px list give 380 px. The empty listener replaces the one
                                // from the first slide, whose onAnimationEnd reveals the lists, so
                                // that code does not run again on later slides.
                                relativeLayoutAstro.animate()
                                        .translationX(size.x - recyclerViewStar.getWidth())
                                        .setListener(new Animator.AnimatorListener() {
                                            @Override
                                            public void onAnimationStart(Animator animator) {

                                            }

                                            @Override
                                            public void onAnimationEnd(Animator animator) {

                                            }

                                            @Override
                                            public void onAnimationCancel(Animator animator) {

                                            }

                                            @Override
                                            public void onAnimationRepeat(Animator animator) {

                                            }
                                        });
                            }

                            @Override
                            public void onListItemCollapsed(int position) {
                                // The collapsed offset converts 35 dp to pixels with the screen
                                // density. At density 3.0 on a 1080 px window this gives 1080 -
                                // 105 = 975 px, so a 105 px strip of a panel laid out at the left
                                // edge stays visible.
                                relativeLayoutAstro.animate()
                                        .translationX(size.x - ANIMATE_COLLAPSED * getResources().getDisplayMetrics().density)
                                        .setListener(new Animator.AnimatorListener() {
                                            @Override
                                            public void onAnimationStart(Animator animator) {

                                            }

                                            @Override
                                            public void onAnimationEnd(Animator animator) {

                                            }

                                            @Override
                                            public void onAnimationCancel(Animator animator) {

                                            }

                                            @Override
                                            public void onAnimationRepeat(Animator animator) {

                                            }
                                        });
                            }
                        });

                        recyclerViewStar.setAdapter(mExpandableStarAdapter);

                        // A horizontal layout that is not reversed puts the parent row first on
                        // the left, with its children to its right once it is expanded.
                        recyclerViewStar.setLayoutManager(new LinearLayoutManager(App.getContext(), LinearLayoutManager.HORIZONTAL, false));

                        List<HorizontalParent> horizontalParentsHour = new LinkedList<>();
                        List<HorizontalChild> childItemListHour = new LinkedList<>();

                        // Counts how often each whole-degree temperature occurs across every hour
                        // of every day. numTemps below is the number of keys, which is at least 1
                        // because the guard above ensures the first day has an hour, so the
                        // division by it cannot be by zero.
                        Map<Integer, Integer> numTempsMap = new LinkedHashMap<>();

                        for (DayBean dayBean : response.getForecastBean().getDays()) {
                            for (HourBean hourBean : dayBean.getHours()) {
                                if (numTempsMap.containsKey(hourBean.getTemp())) {
                                    numTempsMap.put(hourBean.getTemp(), numTempsMap.get(hourBean.getTemp()) + 1);
                                } else {
                                    numTempsMap.put(hourBean.getTemp(), 1);
                                }
                            }
                        }

                        int numTemps = numTempsMap.size();

                        List<Map.Entry<Integer, Integer>> entries = new ArrayList<>(numTempsMap.entrySet());
                        // The LinkedHashMap keeps the order in which temperatures first appeared,
                        // so the entries are copied out and sorted by temperature value,
                        // ascending, before ranks are given.
                        Collections.sort(entries, new Comparator<Map.Entry<Integer, Integer>>() {
                            @Override
                            public int compare(Map.Entry<Integer, Integer> a, Map.Entry<Integer, Integer> b) {
                                return a.getKey().compareTo(b.getKey());
                            }
                        });

                        // Rank of each distinct temperature in ascending order
                        Map<Integer, Integer> sortedMap = new LinkedHashMap<>();

                        // Index i after sorting is the rank, so the coldest temperature gets 0 and
                        // the warmest gets numTemps - 1. Equal temperatures share one rank.
                        for (int i = 0; i < entries.size(); i++) {
                            sortedMap.put(entries.get(i).getKey(), i);
                        }

                        // Integer share of 100 per distinct temperature. For example, hour
                        // temperatures 12, 15, 18 and 15 give 3 distinct values, ranks 0, 1 and 2,
                        // marginTemps 33, and bottom margins 0, 33 and 66; with 7 distinct values
                        // the share is 14 and the top margin is 84.
                        int marginTemps = 100 / numTemps;

                        for (DayBean dayBean : response.getForecastBean().getDays()) {
                            // Day header row: a child whose temp is null and whose label is the
                            // day name, number and month. It precedes that day's hour rows, which
                            // is the layout that the hour click and the day click rely on.
                            HorizontalChildHour horizontalChildHour = new HorizontalChildHour();
                            horizontalChildHour.setDía(dayBean.getNameDay() + " " + dayBean.getDay() + " " + dayBean.getNameMonth());

                            horizontalChildHour.setTemp(null);
                            childItemListHour.add(horizontalChildHour);

                            for (HourBean hourBean : dayBean.getHours()) {
                                HorizontalChildHour hourChild = new HorizontalChildHour();
                                hourChild.setHora(hourBean.getNumHour());
                                // Fahrenheit again truncates before adding 32. For example, 15 ºC
                                // gives 27 + 32 = 59 ºF, and -5 ºC gives -9 + 32 = 23 ºF.
                                switch (PreferencesUtils.getDegress()) {
                                    case celsius:
                                        hourChild.setTemp(hourBean.getTemp() + "ºC");
                                        break;
                                    case fahrenheit:
                                        double tempF = hourBean.getTemp() * 1.8;
                                        int temp = (int) tempF + 32;
                                        hourChild.setTemp(temp + "ºF");
                                        break;
                                }
                                // The small icon's drawable name is the fixed icono_pequeno_
                                // prefix plus the hour's icon code.
                                hourChild.setIcon("icono_pequeno_" + hourBean.getIco());


                                // The rank sets the bar height: the margin is rank × marginTemps,
                                // and the adapter also receives the rank and the number of
                                // distinct values.
                                hourChild.setMarginBottom(sortedMap.get(hourBean.getTemp()) * marginTemps);
                                hourChild.setNumTemps(numTemps);
                                hourChild.setPositionTemp(sortedMap.get(hourBean.getTemp()));

                                childItemListHour.add(hourChild);
                            }
                        }

                        HorizontalParent horizontalParentHour = new HorizontalParent();
                        horizontalParentHour.setmInitiallyExpanded(false);
                        horizontalParentHour.setmParentNumber(1);
                        horizontalParentHour.setmParentText(getString(R.string.hora));
                        horizontalParentHour.setmChildItemList(childItemListHour);

                        horizontalParentsHour.add(horizontalParentHour);


                        // The sticky day label starts at the first day, which matches the first
                        // header of the hour list.
                        textView270Day.setText(response.getForecastBean().getDays().get(0).getNameDay() + " " + response.getForecastBean().getDays().get(0).getDay() + " " + response.getForecastBean().getDays().get(0).getNameMonth());
                        mExpandableHourAdapter = new HorizontalExpandableHourAdapter(horizontalParentsHour);
                        // The hour panel uses the same slide scheme as the sun and moon panel:
                        // list width when expanded, a 35 dp strip when collapsed.
                        mExpandableHourAdapter.setExpandCollapseListener(new ExpandableRecyclerAdapter.ExpandCollapseListener() {
                            @Override
                            public void onListItemExpanded(int position) {
                                relativeLayoutHora.animate()
                                        .translationX(size.x - recyclerViewHour.getWidth())
                                        .setListener(new Animator.AnimatorListener() {
                                            @Override
                                            public void onAnimationStart(Animator animator) {

                                            }

                                            @Override
                                            public void onAnimationEnd(Animator animator) {

                                            }

                                            @Override
                                            public void onAnimationCancel(Animator animator) {

                                            }

                                            @Override
                                            public void onAnimationRepeat(Animator animator) {

                                            }
                                        });
                            }

                            @Override
                            public void onListItemCollapsed(int position) {
                                relativeLayoutHora.animate()
                                        .translationX(size.x - ANIMATE_COLLAPSED * getResources().getDisplayMetrics().density)
                                        .setListener(new Animator.AnimatorListener() {
                                            @Override
                                            public void onAnimationStart(Animator animator) {

                                            }

                                            @Override
                                            public void onAnimationEnd(Animator animator) {

                                            }

                                            @Override
                                            public void onAnimationCancel(Animator animator) {

                                            }

                                            @Override
                                            public void onAnimationRepeat(Animator animator) {

                                            }
                                        });
                            }
                        });

                        // Maps the tapped row back to its HourBean and DayBean by walking the days
                        // and hours in the order the list was built, then fills the header from
                        // that hour.
                        mExpandableHourAdapter.setOnClickHorizontalExpandableHour(new HorizontalExpandableHourAdapter.OnClickHorizontalExpandableHour() {
                            @Override
                            public void onClick(View v) {
                                int position = recyclerViewHour.getChildAdapterPosition(v);

                                // Adapter positions: a header row per day followed by its hours
                                int i = 1;
                                HourBean respuesta = null;
                                DayBean dia = null;
                                // With days of 3 and 2 hours, position 1 is day 1's header, 2 to 4
                                // are its hours, 5 is day 2's header and 6 to 7 are its hours.
                                // Tapping 6 stops on day 2's first hour with i equal to 6, while
                                // tapping a header breaks out early with respuesta null.
                                for (DayBean dayBean : response.getForecastBean().getDays()) {
                                    dia = dayBean;
                                    if (i == position) {
                                        break;
                                    } else {
                                        i++;
                                    }
                                    for (HourBean hourBean : dayBean.getHours()) {
                                        if (i == position) {
                                            respuesta = hourBean;
                                            break;
                                        } else {
                                            i++;
                                        }
                                    }
                                    if (respuesta != null) {
                                        break;
                                    }
                                }

                                // Header rows leave respuesta null, so tapping them changes
                                // nothing.
                                if (respuesta != null) {
                                    HourBean hourBean = respuesta;

                                    // This local is the tapped row's own info block and shadows
                                    // the field of the same name.
                                    RelativeLayout relativeLayoutInfo = (RelativeLayout) v.findViewById(R.id.relativeLayoutInfo);
                                    RelativeLayout relativeLayoutInfoRow;
                                    RelativeLayout relativeLayout270;
                                    // First clears the highlight on every attached row, then marks
                                    // the tapped row with the medium gradient color, so only one
                                    // hour stays highlighted.
                                    for (int j = 0; j < recyclerViewHour.getChildCount(); j++) {
                                        relativeLayoutInfoRow = (RelativeLayout) recyclerViewHour.getChildAt(j).findViewById(R.id.relativeLayoutInfo);
                                        relativeLayout270 = (RelativeLayout) recyclerViewHour.getChildAt(j).findViewById(R.id.relativeLayout270);


                                        if (relativeLayout270 != null && relativeLayoutInfoRow != null) {
                                            relativeLayoutInfoRow.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.gradient_days));
                                            relativeLayout270.setBackgroundColor(App.getContext().getResources().getColor(R.color.gradient_final));
                                        }
                                    }

                                    relativeLayoutInfo.setBackgroundColor(getResources().getColor(R.color.gradient_days_medium));

                                    // The return button appears only when there are current
                                    // conditions to go back to.
                                    if (existActuales) {
                                        buttonActuales.setVisibility(View.VISIBLE);
                                    }

                                    // Updating the fields makes getFavEntity and the grass choice
                                    // follow the tapped hour.
                                    temp = hourBean.getTemp();
                                    icoImage = hourBean.getIco();
                                    int idImage = getContext().getResources().getIdentifier(getString(R.string.icono_grande) + icoImage, Constants.DRAWABLE, getContext().getPackageName());
                                    int idDate = getContext().getResources().getIdentifier(MonthEnum.getMonth(MonthEnum.get(dia.getMonth())), Constants.STRING, getContext().getPackageName());
                                    // This date begins with the day's name instead of the hoy or
                                    // actual_string prefix, followed by the tapped hour.
                                    String date = dia.getNameDay() + " " + dia.getDay() + " " + getString(idDate) + " " + getString(R.string.guion_string) + " " + hourBean.getNumHour();
                                    textViewCloud.setVisibility(View.VISIBLE);
                                    // The same text comparison as in the header fallback: after
                                    // spaces are removed, only a value of exactly "0" hides the
                                    // precipitation row.
                                    if (!hourBean.getPrecipitation().replaceAll(" ", "").equals("0")) {
                                        textViewPrecipitation.setVisibility(View.VISIBLE);
                                    } else {
                                        textViewPrecipitation.setVisibility(View.GONE);
                                    }
                                    textViewRoc.setVisibility(View.GONE);
                                    textViewStation.setVisibility(View.GONE);
                                    textViewState.setText(hourBean.getTxtforecast());
                                    textViewWind.setText(getString(R.string.wind) + " " + hourBean.getNameWind() + " " + hourBean.getVelWind() + " km/h");
                                    textViewHumidity.setText(getString(R.string.hum) + " " + hourBean.getHumidity() + "%");
                                    textViewPre.setText(getString(R.string.pre) + " " + hourBean.getPressure() + " hPa");
                                    textViewCloud.setText(getString(R.string.cloud) + " " + hourBean.getPercentageClouds() + "%");
                                    textViewPrecipitation.setText(getString(R.string.precipitacion) + " " + hourBean.getPrecipitation() + " mm");

                                    int idBackground = getContext().getResources().getIdentifier(getString(R.string.fondo) + Constants.relationIconBack.get(icoImage), Constants.DRAWABLE, getContext().getPackageName());

                                    switch (PreferencesUtils.getDegress()) {
                                        case celsius:
                                            textViewTemp.setText(String.valueOf((int) temp) + " ºC");
                                            break;
                                        case fahrenheit:
                                            textViewTemp.setText(String.valueOf((int) (temp * 1.8 + 32)) + " ºF");
                                            break;
                                    }


                                    textViewDate.setText(date);

                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        imageView.setImageDrawable(getActivity().getDrawable(idImage));

                                        if (icoImage.endsWith("n")) {
                                            imageViewGrass.setImageDrawable(getActivity().getDrawable(R.drawable.cespedn));
                                        } else {
                                            imageViewGrass.setImageDrawable(getActivity().getDrawable(R.drawable.cesped));
                                        }

                                        relativeLayout.setBackground(getActivity().getDrawable(idBackground));
                                    } else {
                                        imageView.setImageDrawable(getResources().getDrawable(idImage));

                                        if (icoImage.endsWith("n")) {
                                            imageViewGrass.setImageDrawable(getResources().getDrawable(R.drawable.cespedn));
                                        } else {
                                            imageViewGrass.setImageDrawable(getResources().getDrawable(R.drawable.cesped));
                                        }

                                        relativeLayout.setBackground(getResources().getDrawable(idBackground));
                                    }
                                }
                            }
                        });

                        recyclerViewHour.setAdapter(mExpandableHourAdapter);

                        // Kept in a field so the day click can measure visible rows and scroll
                        // this list.
                        linearLayoutManagerHour = new LinearLayoutManager(App.getContext(), LinearLayoutManager.HORIZONTAL, false);
                        recyclerViewHour.setLayoutManager(linearLayoutManagerHour);


                        List<HorizontalParent> horizontalParentsDays = new LinkedList<>();
                        List<HorizontalChild> childItemListDays = new LinkedList<>();

                        // The day list gets one child per forecast day, with its label, its
                        // extremes and up to three slot icons.
                        for (DayBean dayBean : response.getForecastBean().getDays()) {
                            HorizontalChildDays horizontalChildDays = new HorizontalChildDays();

                            // The day number and month name are joined with no space between them.
                            horizontalChildDays.setDay(dayBean.getDay() + dayBean.getNameMonth());
                            horizontalChildDays.setDayName(dayBean.getNameDay());

                            switch (PreferencesUtils.getDegress()) {
                                case celsius:
                                    horizontalChildDays.setTempMax(dayBean.getTempDayMax() + " º");
                                    horizontalChildDays.setTempMin(dayBean.getTempDayMin() + " º");
                                    break;
                                case fahrenheit:
                                    // The cast applies to the product, and 32 is then added as a
                                    // number before the string is appended, because evaluation
                                    // runs left to right. For example, a maximum of 23 gives 41 +
                                    // 32, shown as 73 º.
                                    horizontalChildDays.setTempMax((int) (dayBean.getTempDayMax() * 1.8) + 32 + " º");
                                    horizontalChildDays.setTempMin((int) (dayBean.getTempDayMin() * 1.8) + 32 + " º");
                                    break;
                            }

                            // The first listed hour of the day, as HH:MM. Parsing requires every
                            // day to have at least one hour, and the part before the colon must be
                            // numeric.
                            String ahora = dayBean.getHours().get(0).getNumHour();
                            int horaAhora = 0;
                            String horaSplit = ahora.split(":")[0];

                            // A leading zero is dropped by taking only the second character, so
                            // "08" gives 8. With a two-digit value such as "15", the whole text is
                            // parsed.
                            if (horaSplit.startsWith("0")) {
                                horaAhora = Integer.parseInt(horaSplit.substring(1, 2));
                            } else {
                                horaAhora = Integer.parseInt(horaSplit);
                            }

                            // Icons for the 08:00, 15:00 and 22:00 slots; a slot already begun shows the current forecast
                            if (horaAhora >= 8) {
                                // With a first hour of 11:00, 8 ≤ 11 < 15, so the first slot takes
                                // the current icon and 15:00 and 22:00 fill the other two. With
                                // 16:00 only the second and third are set, and with 23:00 only the
                                // third.
                                horizontalChildDays.setAhora(true);

                                if (horaAhora >= 15) {

                                    if (horaAhora >= 22) {
                                        for (HourBean hourBean : dayBean.getHours()) {
                                            if (hourBean.getNumHour().equals(ahora)) {
                                                // When the response has current conditions, their
                                                // icon replaces the forecast icon for the slot that
                                                // is under way. The same test is made for every day,
                                                // not only the first.
                                                if (response.getConditionBean() != null) {
                                                    horizontalChildDays.setIconThird("icono_pequeno_" + response.getConditionBean().getIcon());
                                                } else {
                                                    horizontalChildDays.setIconThird("icono_pequeno_" + hourBean.getIco());
                                                }
                                                break;
                                            }
                                        }

                                    } else {

                                        for (HourBean hourBean : dayBean.getHours()) {
                                            if (hourBean.getNumHour().equals(ahora)) {
                                                if (response.getConditionBean() != null) {
                                                    horizontalChildDays.setIconSecond("icono_pequeno_" + response.getConditionBean().getIcon());
                                                } else {
                                                    horizontalChildDays.setIconSecond("icono_pequeno_" + hourBean.getIco());
                                                }

                                            }
                                            // 22:00 is the last slot, so reaching it ends the
                                            // scan.
                                            if (hourBean.getNumHour().equals("22:00")) {
                                                horizontalChildDays.setIconThird("icono_pequeno_" + hourBean.getIco());
                                                break;
                                            }
                                        }

                                    }
                                } else {
                                    for (HourBean hourBean : dayBean.getHours()) {
                                        if (hourBean.getNumHour().equals(ahora)) {
                                            if (response.getConditionBean() != null) {
                                                horizontalChildDays.setIconFirst("icono_pequeno_" + response.getConditionBean().getIcon());
                                            } else {
                                                horizontalChildDays.setIconFirst("icono_pequeno_" + hourBean.getIco());
                                            }

                                        }
                                        if (hourBean.getNumHour().equals("15:00")) {
                                            horizontalChildDays.setIconSecond("icono_pequeno_" + hourBean.getIco());

                                        }
                                        if (hourBean.getNumHour().equals("22:00")) {
                                            horizontalChildDays.setIconThird("icono_pequeno_" + hourBean.getIco());
                                            break;
                                        }

                                    }

                                }
                            } else {
                                // Before 08:00 no slot has begun, so the three icons come from the
                                // 08:00, 15:00 and 22:00 hours. An hour missing from the list
                                // leaves its icon unset.
                                horizontalChildDays.setAhora(false);

                                for (HourBean hourBean : dayBean.getHours()) {
                                    if (hourBean.getNumHour().equals("08:00")) {
                                        horizontalChildDays.setIconFirst("icono_pequeno_" + hourBean.getIco());
                                    }
                                    if (hourBean.getNumHour().equals("15:00")) {
                                        horizontalChildDays.setIconSecond("icono_pequeno_" + hourBean.getIco());
                                    }
                                    if (hourBean.getNumHour().equals("22:00")) {
                                        horizontalChildDays.setIconThird("icono_pequeno_" + hourBean.getIco());
                                        break;
                                    }
                                }

                            }

                            childItemListDays.add(horizontalChildDays);
                        }

                        HorizontalParent horizontalParentDays = new HorizontalParent();
                        horizontalParentDays.setmInitiallyExpanded(false);
                        horizontalParentDays.setmParentNumber(1);
                        horizontalParentDays.setmParentText(getString(R.string.days));
                        horizontalParentDays.setmChildItemList(childItemListDays);

                        horizontalParentsDays.add(horizontalParentDays);

                        // The day panel uses the same slide scheme as the other two panels.
                        mExpandableDaysAdapter = new HorizontalExpandableDaysAdapter(horizontalParentsDays);
                        mExpandableDaysAdapter.setExpandCollapseListener(new ExpandableRecyclerAdapter.ExpandCollapseListener() {
                            @Override
                            public void onListItemExpanded(int position) {
                                relativeLayoutDias.animate()
                                        .translationX(size.x - recyclerViewDay.getWidth())
                                        .setListener(new Animator.AnimatorListener() {
                                            @Override
                                            public void onAnimationStart(Animator animator) {

                                            }

                                            @Override
                                            public void onAnimationEnd(Animator animator) {

                                            }

                                            @Override
                                            public void onAnimationCancel(Animator animator) {

                                            }

                                            @Override
                                            public void onAnimationRepeat(Animator animator) {

                                            }
                                        });
                            }

                            @Override
                            public void onListItemCollapsed(int position) {
                                relativeLayoutDias.animate()
                                        .translationX(size.x - ANIMATE_COLLAPSED * getResources().getDisplayMetrics().density)
                                        .setListener(new Animator.AnimatorListener() {
                                            @Override
                                            public void onAnimationStart(Animator animator) {

                                            }

                                            @Override
                                            public void onAnimationEnd(Animator animator) {

                                            }

                                            @Override
                                            public void onAnimationCancel(Animator animator) {

                                            }

                                            @Override
                                            public void onAnimationRepeat(Animator animator) {

                                            }
                                        });
                            }
                        });

                        mExpandableDaysAdapter.setOnClickHorizontalExpandableDays(new HorizontalExpandableDaysAdapter.OnClickHorizontalExpandableDays() {
                            @Override
                            public void onClick(View v) {
                                // Adapter position 0 is the parent row, so child row n sits at
                                // position n and maps to day index n - 1; position 1 is the first
                                // day.
                                int position = recyclerViewDay.getChildAdapterPosition(v);


                                DayBean dayBean = response.getForecastBean().getDays().get(position - 1);

                                if (dayBean != null) {
                                    // A day tap shows that day's first listed hour in the header,
                                    // and reveals the return button when current conditions exist.
                                    HourBean hourBean = dayBean.getHours().get(0);

                                    if (existActuales) {
                                        buttonActuales.setVisibility(View.VISIBLE);
                                    }

                                    temp = hourBean.getTemp();
                                    icoImage = hourBean.getIco();
                                    int idImage = getContext().getResources().getIdentifier(getString(R.string.icono_grande) + icoImage, Constants.DRAWABLE, getContext().getPackageName());
                                    int idDate = getContext().getResources().getIdentifier(MonthEnum.getMonth(MonthEnum.get(dayBean.getMonth())), Constants.STRING, getContext().getPackageName());
                                    String date = dayBean.getNameDay() + " " + dayBean.getDay() + " " + getString(idDate) + " " + getString(R.string.guion_string) + " " + hourBean.getNumHour();
                                    textViewCloud.setVisibility(View.VISIBLE);
                                    if (!hourBean.getPrecipitation().replaceAll(" ", "").equals("0")) {
                                        textViewPrecipitation.setVisibility(View.VISIBLE);
                                    } else {
                                        textViewPrecipitation.setVisibility(View.GONE);
                                    }
                                    textViewRoc.setVisibility(View.GONE);
                                    textViewStation.setVisibility(View.GONE);
                                    textViewState.setText(hourBean.getTxtforecast());
                                    textViewWind.setText(getString(R.string.wind) + " " + hourBean.getNameWind() + " " + hourBean.getVelWind() + " km/h");
                                    textViewHumidity.setText(getString(R.string.hum) + " " + hourBean.getHumidity() + "%");
                                    textViewPre.setText(getString(R.string.pre) + " " + hourBean.getPressure() + " hPa");
                                    textViewCloud.setText(getString(R.string.cloud) + " " + hourBean.getPercentageClouds() + "%");
                                    textViewPrecipitation.setText(getString(R.string.precipitacion) + " " + hourBean.getPrecipitation() + " mm");

                                    int idBackground = getContext().getResources().getIdentifier(getString(R.string.fondo) + Constants.relationIconBack.get(icoImage), Constants.DRAWABLE, getContext().getPackageName());

                                    switch (PreferencesUtils.getDegress()) {
                                        case celsius:
                                            textViewTemp.setText(String.valueOf((int) temp) + " ºC");
                                            break;
                                        case fahrenheit:
                                            textViewTemp.setText(String.valueOf((int) (temp * 1.8 + 32)) + " ºF");
                                            break;
                                    }

                                    textViewDate.setText(date);

                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        imageView.setImageDrawable(getActivity().getDrawable(idImage));

                                        if (icoImage.endsWith("n")) {
                                            imageViewGrass.setImageDrawable(getActivity().getDrawable(R.drawable.cespedn));
                                        } else {
                                            imageViewGrass.setImageDrawable(getActivity().getDrawable(R.drawable.cesped));
                                        }

                                        relativeLayout.setBackground(getActivity().getDrawable(idBackground));
                                    } else {
                                        imageView.setImageDrawable(getResources().getDrawable(idImage));

                                        if (icoImage.endsWith("n")) {
                                            imageViewGrass.setImageDrawable(getResources().getDrawable(R.drawable.cespedn));
                                        } else {
                                            imageViewGrass.setImageDrawable(getResources().getDrawable(R.drawable.cesped));
                                        }

                                        relativeLayout.setBackground(getResources().getDrawable(idBackground));
                                    }

                                    // Opens the hour panel if it is closed or its holder has not
                                    // been captured yet. callOnClick runs the viewHoras listener
                                    // at once, before changePosition is updated below, so any
                                    // scroll that listener makes uses the value left by an earlier
                                    // day tap. The value set below waits for the next run of that
                                    // listener.
                                    if (parentViewHolderHour == null || !parentViewHolderHour.isExpanded()) {
                                        viewHoras.callOnClick();
                                    }

                                    // Computes the adapter position of the tapped day's header,
                                    // adding one header plus its hours for each earlier day. With
                                    // days of 3 and 2 hours and day 2 tapped, the steps give 1,
                                    // then 1 + 3 = 4, then 5, which is day 2's header.
                                    changePosition = 0;
                                    for (DayBean day : response.getForecastBean().getDays()) {
                                        changePosition++;

                                        // Days are matched by their day-of-month value, so the
                                        // first day with the same number wins.
                                        if (day.getDay() == dayBean.getDay()) {
                                            break;
                                        }
                                        changePosition += day.getHours().size();
                                    }

                                    // Sums the widths of the fully visible rows except the last.
                                    // For example, with positions 2 to 5 fully visible at 200 px
                                    // each, positions 2, 3 and 4 give 600. When no row is fully
                                    // visible, both positions are -1 and the loop does not run.
                                    widthTotal = 0;

                                    for (int i = linearLayoutManagerHour.findFirstCompletelyVisibleItemPosition(); i < linearLayoutManagerHour.findLastCompletelyVisibleItemPosition(); i++) {
                                        View child = linearLayoutManagerHour.findViewByPosition(i);
                                        if (child != null) {
                                            widthTotal += child.getWidth();
                                        }
                                    }

                                    // Places the row just before the day's header widthTotal px
                                    // from the list's start edge. Continuing the example, row 4
                                    // lands 600 px in; for the first day, that row is the parent
                                    // row at 0.
                                    linearLayoutManagerHour.scrollToPositionWithOffset(changePosition - 1, widthTotal);

                                    // The sticky label follows the tapped day.
                                    textView270Day.setText(dayBean.getNameDay() + " " + dayBean.getDay() + " " + dayBean.getNameMonth());
                                }
                            }
                        });

                        recyclerViewDay.setAdapter(mExpandableDaysAdapter);

                        linearLayoutManagerDays = new LinearLayoutManager(App.getContext(), LinearLayoutManager.HORIZONTAL, false);
                        recyclerViewDay.setLayoutManager(linearLayoutManagerDays);

                        // Each bringToFront call moves that panel to the top, so after these three
                        // calls the day panel is topmost, then the hour panel, then the sun and
                        // moon panel.
                        relativeLayoutAstro.bringToFront();
                        relativeLayoutHora.bringToFront();
                        relativeLayoutDias.bringToFront();

                        // First slide of each panel to the collapsed position. Only when it ends
                        // do the panel's tab and list become visible, so none of them shows at
                        // full width.
                        relativeLayoutAstro.animate()
                                .translationX(size.x - ANIMATE_COLLAPSED * getResources().getDisplayMetrics().density)
                                .setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        relativeLayoutStar.setVisibility(View.VISIBLE);
                                        recyclerViewStar.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animator) {

                                    }
                                });

                        relativeLayoutHora.animate()
                                .translationX(size.x - ANIMATE_COLLAPSED * getResources().getDisplayMetrics().density)
                                .setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        Log.i(WeatherFragment.class.getName(), "Abierto Hora");
                                        // The hour panel also reveals the sticky day label and the
                                        // full-forecast icon once its slide ends.
                                        relativeLayoutHour.setVisibility(View.VISIBLE);
                                        recyclerViewHour.setVisibility(View.VISIBLE);
                                        relativeLayout270.setVisibility(View.VISIBLE);
                                        relativeLayoutFullIcon.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animator) {

                                    }
                                });

                        relativeLayoutDias.animate()
                                .translationX(size.x - ANIMATE_COLLAPSED * getResources().getDisplayMetrics().density)
                                .setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        relativeLayoutDays.setVisibility(View.VISIBLE);
                                        recyclerViewDay.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animator) {

                                    }
                                });

                        // A tab tap toggles the sun and moon panel. The parent row's holder is
                        // taken from child 0 on the first tap; if no child has been laid out yet,
                        // the tap does nothing.
                        viewAstros.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (parentViewHolderStar == null) {
                                    View parent = recyclerViewStar.getChildAt(0);

                                    if (parent != null) {
                                        RecyclerView.ViewHolder viewHolder = recyclerViewStar.getChildViewHolder(parent);
                                        if (viewHolder instanceof ParentViewHolder) {
                                            parentViewHolderStar = (ParentViewHolder) viewHolder;
                                        }
                                    }
                                }

                                if (parentViewHolderStar != null) {
                                    // Collapsing marks the holder collapsed, passes the state
                                    // before the toggle to onExpansionToggled, and reports
                                    // position 0, the only parent, to the holder's collapse
                                    // listener.
                                    if (parentViewHolderStar.isExpanded()) {
                                        parentViewHolderStar.setExpanded(false);
                                        parentViewHolderStar.onExpansionToggled(true);
                                        parentViewHolderStar.getParentListItemExpandCollapseListener()
                                                .onParentListItemCollapsed(0);

                                        // The panel is also slid here directly, in addition to any
                                        // slide started by the adapter's expand and collapse
                                        // listener.
                                        relativeLayoutAstro.animate()
                                                .translationX(size.x - ANIMATE_COLLAPSED * getResources().getDisplayMetrics().density)
                                                .setListener(new Animator.AnimatorListener() {
                                                    @Override
                                                    public void onAnimationStart(Animator animator) {

                                                    }

                                                    @Override
                                                    public void onAnimationEnd(Animator animator) {

                                                    }

                                                    @Override
                                                    public void onAnimationCancel(Animator animator) {

                                                    }

                                                    @Override
                                                    public void onAnimationRepeat(Animator animator) {

                                                    }
                                                });
                                    } else {
                                        // Expanding mirrors the collapse: it marks the holder
                                        // expanded, passes false as the previous state, and
                                        // reports parent 0 as expanded.
                                        parentViewHolderStar.setExpanded(true);
                                        parentViewHolderStar.onExpansionToggled(false);
                                        parentViewHolderStar.getParentListItemExpandCollapseListener()
                                                .onParentListItemExpanded(0);

                                        relativeLayoutAstro.animate()
                                                .translationX(size.x - recyclerViewStar.getWidth())
                                                .setListener(new Animator.AnimatorListener() {
                                                    @Override
                                                    public void onAnimationStart(Animator animator) {

                                                    }

                                                    @Override
                                                    public void onAnimationEnd(Animator animator) {

                                                    }

                                                    @Override
                                                    public void onAnimationCancel(Animator animator) {

                                                    }

                                                    @Override
                                                    public void onAnimationRepeat(Animator animator) {

                                                    }
                                                });
                                    }
                                }
                            }
                        });

                        // The same toggle as the viewAstros tab, bound to the tab layout as well.
                        // It shares parentViewHolderStar, so either view sees the state the other
                        // left.
                        relativeLayoutStar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (parentViewHolderStar == null) {
                                    View parent = recyclerViewStar.getChildAt(0);

                                    if (parent != null) {
                                        RecyclerView.ViewHolder viewHolder = recyclerViewStar.getChildViewHolder(parent);
                                        if (viewHolder instanceof ParentViewHolder) {
                                            parentViewHolderStar = (ParentViewHolder) viewHolder;
                                        }
                                    }
                                }

                                if (parentViewHolderStar != null) {
                                    if (parentViewHolderStar.isExpanded()) {
                                        parentViewHolderStar.setExpanded(false);
                                        parentViewHolderStar.onExpansionToggled(true);
                                        parentViewHolderStar.getParentListItemExpandCollapseListener()
                                                .onParentListItemCollapsed(0);

                                        relativeLayoutAstro.animate()
                                                .translationX(size.x - ANIMATE_COLLAPSED * getResources().getDisplayMetrics().density)
                                                .setListener(new Animator.AnimatorListener() {
                                                    @Override
                                                    public void onAnimationStart(Animator animator) {

                                                    }

                                                    @Override
                                                    public void onAnimationEnd(Animator animator) {

                                                    }

                                                    @Override
                                                    public void onAnimationCancel(Animator animator) {

                                                    }

                                                    @Override
                                                    public void onAnimationRepeat(Animator animator) {

                                                    }
                                                });
                                    } else {
                                        parentViewHolderStar.setExpanded(true);
                                        parentViewHolderStar.onExpansionToggled(false);
                                        parentViewHolderStar.getParentListItemExpandCollapseListener()
                                                .onParentListItemExpanded(0);

                                        relativeLayoutAstro.animate()
                                                .translationX(size.x - recyclerViewStar.getWidth())
                                                .setListener(new Animator.AnimatorListener() {
                                                    @Override
                                                    public void onAnimationStart(Animator animator) {

                                                    }

                                                    @Override
                                                    public void onAnimationEnd(Animator animator) {

                                                    }

                                                    @Override
                                                    public void onAnimationCancel(Animator animator) {

                                                    }

                                                    @Override
                                                    public void onAnimationRepeat(Animator animator) {

                                                    }
                                                });
                                    }
                                }
                            }
                        });

                        // The same toggle for the hour panel. It also hides or shows the sticky
                        // day label and resets it to the first day when the panel opens.
                        viewHoras.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (parentViewHolderHour == null) {
                                    View parent = recyclerViewHour.getChildAt(0);

                                    if (parent != null) {
                                        RecyclerView.ViewHolder viewHolder = recyclerViewHour.getChildViewHolder(parent);
                                        if (viewHolder instanceof ParentViewHolder) {
                                            parentViewHolderHour = (ParentViewHolder) viewHolder;
                                        }
                                    }
                                }

                                if (parentViewHolderHour != null) {
                                    if (parentViewHolderHour.isExpanded()) {
                                        parentViewHolderHour.setExpanded(false);
                                        parentViewHolderHour.onExpansionToggled(true);
                                        parentViewHolderHour.getParentListItemExpandCollapseListener()
                                                .onParentListItemCollapsed(0);

                                        relativeLayout270.setVisibility(View.GONE);

                                        relativeLayoutHora.animate()
                                                .translationX(size.x - ANIMATE_COLLAPSED * getResources().getDisplayMetrics().density)
                                                .setListener(new Animator.AnimatorListener() {
                                                    @Override
                                                    public void onAnimationStart(Animator animator) {

                                                    }

                                                    @Override
                                                    public void onAnimationEnd(Animator animator) {

                                                    }

                                                    @Override
                                                    public void onAnimationCancel(Animator animator) {

                                                    }

                                                    @Override
                                                    public void onAnimationRepeat(Animator animator) {

                                                    }
                                                });
                                    } else {
                                        parentViewHolderHour.setExpanded(true);
                                        parentViewHolderHour.onExpansionToggled(false);
                                        parentViewHolderHour.getParentListItemExpandCollapseListener()
                                                .onParentListItemExpanded(0);



                                        relativeLayout270.setVisibility(View.VISIBLE);
                                        textView270Day.setText(response.getForecastBean().getDays().get(0).getNameDay() + " " + response.getForecastBean().getDays().get(0).getDay() + " " + response.getForecastBean().getDays().get(0).getNameMonth());

                                        relativeLayoutHora.animate()
                                                .translationX(size.x - recyclerViewHour.getWidth())
                                                .setListener(new Animator.AnimatorListener() {
                                                    @Override
                                                    public void onAnimationStart(Animator animator) {

                                                    }

                                                    @Override
                                                    public void onAnimationEnd(Animator animator) {

                                                    }

                                                    @Override
                                                    public void onAnimationCancel(Animator animator) {

                                                    }

                                                    @Override
                                                    public void onAnimationRepeat(Animator animator) {

                                                    }
                                                });
                                    }

                                    // Uses a scroll left pending by a day tap and then clears it,
                                    // so it runs once. Only this tab's listener does this; the
                                    // relativeLayoutHour listener does not.
                                    if (changePosition != -1) {
                                        linearLayoutManagerHour.scrollToPositionWithOffset(changePosition, widthTotal);

                                        changePosition = -1;
                                    }
                                }
                            }
                        });

                        // Works like the viewHoras listener but has no pending-scroll step, so
                        // tapping this layout never moves the list to a tapped day.
                        relativeLayoutHour.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (parentViewHolderHour == null) {
                                    View parent = recyclerViewHour.getChildAt(0);

                                    if (parent != null) {
                                        RecyclerView.ViewHolder viewHolder = recyclerViewHour.getChildViewHolder(parent);
                                        if (viewHolder instanceof ParentViewHolder) {
                                            parentViewHolderHour = (ParentViewHolder) viewHolder;
                                        }
                                    }
                                }

                                if (parentViewHolderHour != null) {
                                    if (parentViewHolderHour.isExpanded()) {
                                        parentViewHolderHour.setExpanded(false);
                                        parentViewHolderHour.onExpansionToggled(true);
                                        parentViewHolderHour.getParentListItemExpandCollapseListener()
                                                .onParentListItemCollapsed(0);

                                        relativeLayout270.setVisibility(View.GONE);

                                        relativeLayoutHora.animate()
                                                .translationX(size.x - ANIMATE_COLLAPSED * getResources().getDisplayMetrics().density)
                                                .setListener(new Animator.AnimatorListener() {
                                                    @Override
                                                    public void onAnimationStart(Animator animator) {

                                                    }

                                                    @Override
                                                    public void onAnimationEnd(Animator animator) {

                                                    }

                                                    @Override
                                                    public void onAnimationCancel(Animator animator) {

                                                    }

                                                    @Override
                                                    public void onAnimationRepeat(Animator animator) {

                                                    }
                                                });
                                    } else {
                                        parentViewHolderHour.setExpanded(true);
                                        parentViewHolderHour.onExpansionToggled(false);
                                        parentViewHolderHour.getParentListItemExpandCollapseListener()
                                                .onParentListItemExpanded(0);



                                        relativeLayout270.setVisibility(View.VISIBLE);
                                        textView270Day.setText(response.getForecastBean().getDays().get(0).getNameDay() + " " + response.getForecastBean().getDays().get(0).getDay() + " " + response.getForecastBean().getDays().get(0).getNameMonth());

                                        relativeLayoutHora.animate()
                                                .translationX(size.x - recyclerViewHour.getWidth())
                                                .setListener(new Animator.AnimatorListener() {
                                                    @Override
                                                    public void onAnimationStart(Animator animator) {

                                                    }

                                                    @Override
                                                    public void onAnimationEnd(Animator animator) {

                                                    }

                                                    @Override
                                                    public void onAnimationCancel(Animator animator) {

                                                    }

                                                    @Override
                                                    public void onAnimationRepeat(Animator animator) {

                                                    }
                                                });
                                    }
                                }
                            }
                        });

                        // The same toggle for the day panel, sharing parentViewHolderDays with the
                        // relativeLayoutDays listener below.
                        viewDias.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (parentViewHolderDays == null) {
                                    View parent = recyclerViewDay.getChildAt(0);

                                    if (parent != null) {
                                        RecyclerView.ViewHolder viewHolder = recyclerViewDay.getChildViewHolder(parent);
                                        if (viewHolder instanceof ParentViewHolder) {
                                            parentViewHolderDays = (ParentViewHolder) viewHolder;
                                        }
                                    }
                                }

                                if (parentViewHolderDays != null) {
                                    if (parentViewHolderDays.isExpanded()) {
                                        parentViewHolderDays.setExpanded(false);
                                        parentViewHolderDays.onExpansionToggled(true);
                                        parentViewHolderDays.getParentListItemExpandCollapseListener()
                                                .onParentListItemCollapsed(0);

                                        relativeLayoutDias.animate()
                                                .translationX(size.x - ANIMATE_COLLAPSED * getResources().getDisplayMetrics().density)
                                                .setListener(new Animator.AnimatorListener() {
                                                    @Override
                                                    public void onAnimationStart(Animator animator) {

                                                    }

                                                    @Override
                                                    public void onAnimationEnd(Animator animator) {

                                                    }

                                                    @Override
                                                    public void onAnimationCancel(Animator animator) {

                                                    }

                                                    @Override
                                                    public void onAnimationRepeat(Animator animator) {

                                                    }
                                                });
                                    } else {
                                        parentViewHolderDays.setExpanded(true);
                                        parentViewHolderDays.onExpansionToggled(false);
                                        parentViewHolderDays.getParentListItemExpandCollapseListener()
                                                .onParentListItemExpanded(0);

                                        relativeLayoutDias.animate()
                                                .translationX(size.x - recyclerViewDay.getWidth())
                                                .setListener(new Animator.AnimatorListener() {
                                                    @Override
                                                    public void onAnimationStart(Animator animator) {

                                                    }

                                                    @Override
                                                    public void onAnimationEnd(Animator animator) {

                                                    }

                                                    @Override
                                                    public void onAnimationCancel(Animator animator) {

                                                    }

                                                    @Override
                                                    public void onAnimationRepeat(Animator animator) {

                                                    }
                                                });
                                    }
                                }
                            }
                        });

                        // The same toggle as the viewDias tab, bound to the day tab layout.
                        relativeLayoutDays.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (parentViewHolderDays == null) {
                                    View parent = recyclerViewDay.getChildAt(0);

                                    if (parent != null) {
                                        RecyclerView.ViewHolder viewHolder = recyclerViewDay.getChildViewHolder(parent);
                                        if (viewHolder instanceof ParentViewHolder) {
                                            parentViewHolderDays = (ParentViewHolder) viewHolder;
                                        }
                                    }
                                }

                                if (parentViewHolderDays != null) {
                                    if (parentViewHolderDays.isExpanded()) {
                                        parentViewHolderDays.setExpanded(false);
                                        parentViewHolderDays.onExpansionToggled(true);
                                        parentViewHolderDays.getParentListItemExpandCollapseListener()
                                                .onParentListItemCollapsed(0);

                                        relativeLayoutDias.animate()
                                                .translationX(size.x - ANIMATE_COLLAPSED * getResources().getDisplayMetrics().density)
                                                .setListener(new Animator.AnimatorListener() {
                                                    @Override
                                                    public void onAnimationStart(Animator animator) {

                                                    }

                                                    @Override
                                                    public void onAnimationEnd(Animator animator) {

                                                    }

                                                    @Override
                                                    public void onAnimationCancel(Animator animator) {

                                                    }

                                                    @Override
                                                    public void onAnimationRepeat(Animator animator) {

                                                    }
                                                });
                                    } else {
                                        parentViewHolderDays.setExpanded(true);
                                        parentViewHolderDays.onExpansionToggled(false);
                                        parentViewHolderDays.getParentListItemExpandCollapseListener()
                                                .onParentListItemExpanded(0);

                                        relativeLayoutDias.animate()
                                                .translationX(size.x - recyclerViewDay.getWidth())
                                                .setListener(new Animator.AnimatorListener() {
                                                    @Override
                                                    public void onAnimationStart(Animator animator) {

                                                    }

                                                    @Override
                                                    public void onAnimationEnd(Animator animator) {

                                                    }

                                                    @Override
                                                    public void onAnimationCancel(Animator animator) {

                                                    }

                                                    @Override
                                                    public void onAnimationRepeat(Animator animator) {

                                                    }
                                                });
                                    }
                                }
                            }
                        });

                        // Keeps the sticky label in step with scrolling. Only dx matters here,
                        // since the list scrolls horizontally.
                        recyclerViewHour.addOnScrollListener(
                                new RecyclerView.OnScrollListener() {
                                    @Override
                                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                        super.onScrollStateChanged(recyclerView, newState);
                                    }

                                    @Override
                                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                        super.onScrolled(recyclerView, dx, dy);

                                        // These locals shadow the relativeLayout field within this
                                        // callback only.
                                        RelativeLayout relativeLayout;
                                        TextView textView;

                                        // Keep the sticky day label in sync with the day header being scrolled past
                                        if (dx < 0) {
                                            // getChildAt counts attached views from the left edge,
                                            // not adapter positions. When scrolling back, the
                                            // third attached child is checked, and if it is a
                                            // visible day header, the label moves to the day
                                            // before the one it names. For example, a header for
                                            // day 6 sets the day 5 label, and on the first day the
                                            // index becomes -1 and the label stays.
                                            textView = (TextView) recyclerView.getChildAt(2).findViewById(R.id.textView270Day);
                                            relativeLayout = (RelativeLayout) recyclerView.getChildAt(2).findViewById(R.id.relativeLayout270);

                                            String date = (String) textView.getText();
                                            if (relativeLayout != null && relativeLayout.getVisibility() == View.VISIBLE) {
                                                for (DayBean dayBean : response.getForecastBean().getDays()) {
                                                    String text = dayBean.getNameDay() + " " + dayBean.getDay() + " " + dayBean.getNameMonth();

                                                    if (text.equals(date)) {
                                                        int position = response.getForecastBean().getDays().indexOf(dayBean) - 1;

                                                        if (position >= 0) {
                                                            DayBean newDay = response.getForecastBean().getDays().get(position);
                                                            textView270Day.setText(newDay.getNameDay() + " " + newDay.getDay() + " " + newDay.getNameMonth());
                                                        }

                                                        break;
                                                    }
                                                }
                                            }
                                        } else if (dx > 0) {
                                            // When scrolling forward and the second attached child
                                            // is a visible day header, its label is copied to the
                                            // sticky label.
                                            relativeLayout = (RelativeLayout) recyclerView.getChildAt(1).findViewById(R.id.relativeLayout270);
                                            textView = (TextView) recyclerView.getChildAt(1).findViewById(R.id.textView270Day);

                                            if (relativeLayout != null && relativeLayout.getVisibility() == View.VISIBLE) {
                                                textView270Day.setText(textView.getText());
                                            }
                                        }
                                    }
                                });

                        // Made clickable and focusable so the layout itself receives taps.
                        relativeLayoutFullIcon.setClickable(true);
                        relativeLayoutFullIcon.setFocusable(true);

                        relativeLayoutFullIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opens the full forecast with the whole parsed response in the
                                // Intent under Constants.INFO_RESPONSE, so the bean must fit one
                                // of the putExtra overloads, such as Serializable or Parcelable.
                                Intent intent = new Intent(App.getContext(), FullWeatherActivity.class);
                                intent.putExtra(Constants.INFO_RESPONSE, response);
                                startActivity(intent);
                            }
                        });
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and parse failures end here. A long toast shows the Volley
                        // message, which prints as null when the error has none; nothing else on
                        // screen changes.
                        if (getActivity() == null) return;
                        Toast.makeText(getActivity(), "Error: " + error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });

        // Queued on the app-wide Volley queue. seePage returns at once, and the screen fills in
        // later from the listeners above.
        App.getVolley().addToRequestQueue(simpleRequest);
    }
}
