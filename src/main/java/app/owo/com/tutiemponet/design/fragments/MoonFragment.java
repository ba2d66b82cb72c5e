/*
 * Shows a month calendar where each day carries a moon-age image key. The user can step month by
 * month, pick a month and year from a dialog, or switch between the nort and hs_ key sets. The
 * month and year fields (month 1 to 12) and the shared calendar object are the state that every
 * handler reads and rewrites. Each handler rebuilds a full list of MoonInfo entries and hands it
 * to the widget. The scroll view starts hidden and appears only once the interstitial ad is closed
 * or fails to load.
 */
package app.owo.com.tutiemponet.design.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.owo.com.tutiemponet.App;
import app.owo.com.tutiemponet.Constants;
import app.owo.com.tutiemponet.R;
import app.owo.com.tutiemponet.design.activities.Activity;
import app.owo.com.tutiemponet.design.calendar.MoonCalendarBuilder;
import app.owo.com.tutiemponet.design.calendar.MoonInfo;
import app.owo.com.tutiemponet.design.dialog.PickerInterface;
import app.owo.com.tutiemponet.design.dialog.StartDatePicker;
import app.owo.com.tutiemponet.enums.MonthEnum;
import app.owo.com.tutiemponet.utils.MoonUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import de.jodamob.android.calendar.CalendarDataFactory;
import de.jodamob.android.calendar.CalenderWidget;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the PickerInterface receiver for StartDatePicker, so the dialog's choice comes back
 * through clickOk.
 */
public class MoonFragment extends Fragment implements PickerInterface {

    private ScrollView scrollViewMoon;
    private RelativeLayout relativeLayoutMonth;
    private TextView textViewMonth;
    private ImageView imageViewLeft;
    private ImageView imageViewRight;
    private ImageView imageViewHem;
    private CalenderWidget widget;
    /**
     * Displayed month, 1-based (January is 1); every Calendar call subtracts one because Calendar
     * months start at 0.
     */
    private int month;
    private int year;
    /**
     * True selects the key set with the "_" prefix, false the "hs_" prefix; imageViewHem toggles
     * it and every list build reads it.
     */
    private boolean nort;
    /**
     * Shared by all handlers: each one moves it to day 1 of the shown month before counting days,
     * so its date changes on every navigation.
     */
    private Calendar calendar;

    private InterstitialAd mInterstitialAd;

    public static MoonFragment newInstance() {
        MoonFragment fragment = new MoonFragment();

        return fragment;
    }

    public MoonFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_moon, container, false);


        ((Activity) getActivity()).changeTitleBar(getString(R.string.drawer_luna));

        // Each view creation starts on nort and the current month, so a recreated view drops an
        // earlier pick or toggle.
        nort = true;
        calendar = new GregorianCalendar();
        // Calendar.MONTH is 0-based; adding one keeps month in 1..12, e.g. March gives 2 + 1 = 3.
        month = calendar.get(Calendar.MONTH) + 1;
        year = calendar.get(Calendar.YEAR);


        Calendar first = Calendar.getInstance();
        Calendar last = Calendar.getInstance();

        first.add(Calendar.YEAR, 1900);
        last.add(Calendar.YEAR, 2199);

        scrollViewMoon = (ScrollView) view.findViewById(R.id.scrollViewMoon);
        relativeLayoutMonth = (RelativeLayout) view.findViewById(R.id.relativeLayoutMonth);
        textViewMonth = (TextView) view.findViewById(R.id.textViewMonth);
        imageViewLeft = (ImageView) view.findViewById(R.id.imageViewLeft);
        imageViewRight = (ImageView) view.findViewById(R.id.imageViewRight);
        imageViewHem = (ImageView) view.findViewById(R.id.imageViewHem);
        widget = (CalenderWidget) view.findViewById(R.id.calendar);

        // Hidden until the ad listener below reports that the ad closed or failed to load.
        scrollViewMoon.setVisibility(View.INVISIBLE);

        relativeLayoutMonth.setFocusable(true);
        relativeLayoutMonth.setClickable(true);
        // Tapping the month header opens the month/year dialog; the choice returns through
        // clickOk.
        relativeLayoutMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStartDateDialog();
            }
        });

        imageViewHem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Flipping nort also swaps the icon, and then the whole shown month is rebuilt so
                // every day switches key set.
                if (nort) {
                    nort = false;
                    imageViewHem.setImageDrawable(getResources().getDrawable(R.drawable.hem_sur));
                } else {
                    nort = true;
                    imageViewHem.setImageDrawable(getResources().getDrawable(R.drawable.hem_nort));
                }

                List<MoonInfo> infoList = new LinkedList<MoonInfo>();

                // Day 1 of the shown month, so getActualMaximum returns that month's length.
                calendar.set(year, month - 1, 1);

                // One entry per day: for February 2024 the bound is 29, so i runs 0 to 28 and
                // obtainAgeMoon gets days 1 to 29.
                for (int i = 0; i < calendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {

                    int age = MoonUtils.obtainAgeMoon(year, month, (i + 1));
                    String moon;
                    if (nort) {
                        // The key is the age with a prefix: an age of 14 gives "_14" here and
                        // "hs_14" in the other branch.
                        moon = "_" + String.valueOf(age);
                    } else {
                        moon = "hs_" + String.valueOf(age);
                    }

                    MoonInfo info = new MoonInfo(calendar.getTime(), moon);

                    infoList.add(info);
                }
                // The builder takes the 0-based month, hence month - 1.
                widget.set(CalendarDataFactory.getInstance(Locale.getDefault()).create(calendar.getTime(), 3), new MoonCalendarBuilder(infoList, month - 1));

            }
        });

        imageViewRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps forward: month 12 of 2024 becomes month 1 of 2025.
                if (month < 12) {
                    month++;
                } else {
                    month = 1;
                    year++;
                }

                // Looks up the month-name string resource by the name MonthEnum gives for the
                // 1-based month, then shows it with the year.
                int idString = App.getContext().getResources().getIdentifier(MonthEnum.getMonth(MonthEnum.get(month)), Constants.STRING, App.getContext().getPackageName());
                textViewMonth.setText(getString(idString) + " " + year);

                List<MoonInfo> infoList = new LinkedList<MoonInfo>();

                calendar.set(year, month - 1, 1);

                for (int i = 0; i < calendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {

                    int age = MoonUtils.obtainAgeMoon(year, month, (i + 1));
                    String moon;
                    if (nort) {
                        moon = "_" + String.valueOf(age);
                    } else {
                        moon = "hs_" + String.valueOf(age);
                    }

                    MoonInfo info = new MoonInfo(calendar.getTime(), moon);

                    infoList.add(info);
                }
                widget.set(CalendarDataFactory.getInstance(Locale.getDefault()).create(calendar.getTime(), 3), new MoonCalendarBuilder(infoList, month - 1));
            }
        });

        imageViewLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps backward: month 1 of 2024 becomes month 12 of 2023.
                if (month == 1) {
                    month = 12;
                    year--;
                } else {
                    month--;
                }

                int idString = App.getContext().getResources().getIdentifier(MonthEnum.getMonth(MonthEnum.get(month)), Constants.STRING, App.getContext().getPackageName());
                textViewMonth.setText(getString(idString) + " " + year);

                List<MoonInfo> infoList = new LinkedList<MoonInfo>();

                calendar.set(year, month - 1, 1);

                for (int i = 0; i < calendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {

                    int age = MoonUtils.obtainAgeMoon(year, month, (i + 1));
                    String moon;
                    if (nort) {
                        moon = "_" + String.valueOf(age);
                    } else {
                        moon = "hs_" + String.valueOf(age);
                    }

                    MoonInfo info = new MoonInfo(calendar.getTime(), moon);

                    infoList.add(info);
                }

                widget.set(CalendarDataFactory.getInstance(Locale.getDefault()).create(calendar.getTime(), 3), new MoonCalendarBuilder(infoList, month - 1));
            }
        });


        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // The ad is requested on every view creation, and the listener shows it as soon as it has
        // loaded.
        requestNewInterstitial();
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }

            // Whether the ad closes or cannot load, the calendar becomes visible; while the ad is
            // on screen it stays hidden.
            @Override
            public void onAdClosed() {
                scrollViewMoon.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                scrollViewMoon.setVisibility(View.VISIBLE);
            }

        });

        int idString = App.getContext().getResources().getIdentifier(MonthEnum.getMonth(MonthEnum.get(month)), Constants.STRING, App.getContext().getPackageName());
        textViewMonth.setText(getString(idString) + " " + year);

        List<MoonInfo> infoList = new LinkedList<MoonInfo>();

        // The first build uses the calendar as created, still on today's date, so getActualMaximum
        // gives the current month's length.
        for (int i = 0; i < calendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {

            int age = MoonUtils.obtainAgeMoon(year, month, (i + 1));
            String moon;
            if (nort) {
                moon = "_" + String.valueOf(age);
            } else {
                moon = "hs_" + String.valueOf(age);
            }

            MoonInfo info = new MoonInfo(calendar.getTime(), moon);

            infoList.add(info);
        }

        widget.set(CalendarDataFactory.getInstance(Locale.getDefault()).create(calendar.getTime(), 3), new MoonCalendarBuilder(infoList, month - 1));

        return view;
    }

    /**
     * Builds a default request and starts loading; the outcome arrives through the listener set in
     * onCreateView.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Passes the current year and 1-based month to the dialog, with this fragment as the receiver
     * of clickOk.
     */
    public void showStartDateDialog() {
        final DialogFragment startDatePicker = StartDatePicker.newInstance(year, month, this);

        startDatePicker.show(getActivity().getSupportFragmentManager(), "start_date_picker");
    }

    @Override
    public void clickOk(int year, int month) {

        this.year = year;
        this.month = month + 1;

        int idMonth = App.getContext().getResources().getIdentifier(MonthEnum.getMonth(MonthEnum.get(this.month)), Constants.STRING, App.getContext().getPackageName());

        textViewMonth.setText(getString(idMonth) + " " + year);

        List<MoonInfo> infoList = new LinkedList<MoonInfo>();

        calendar.set(year, month, 1);

        // Same per-day build as the navigation handlers, bounded by the picked month's length.
        for (int i = 0; i < calendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {

            int age = MoonUtils.obtainAgeMoon(year, (month + 1), (i + 1));
            String moon;
            if (nort) {
                moon = "_" + String.valueOf(age);
            } else {
                moon = "hs_" + String.valueOf(age);
            }

            MoonInfo info = new MoonInfo(calendar.getTime(), moon);

            infoList.add(info);
        }
        widget.set(CalendarDataFactory.getInstance(Locale.getDefault()).create(calendar.getTime(), 3), new MoonCalendarBuilder(infoList, month));
    }

}
