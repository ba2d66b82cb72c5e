/*
 * Shows one favourite as a pager page: its name, its temperature in the unit chosen in
 * preferences, a large weather icon, a grass strip and a background picked from the favourite's
 * icon code. The FavEntity travels in the arguments bundle from newInstance, is read back in
 * onCreate, and onCreateView binds it to views it keeps in fields. A tap on the page opens
 * WeatherFragment for that favourite on top of the content frame. refreshFav reloads the entity by
 * id and rebinds those same views, so it can only run after onCreateView has set them.
 */
package app.owo.com.tutiemponet.design.fragments.favs;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.owo.com.tutiemponet.App;
import app.owo.com.tutiemponet.Constants;
import app.owo.com.tutiemponet.R;
import app.owo.com.tutiemponet.database.entities.FavEntity;
import app.owo.com.tutiemponet.database.repositories.FavRepository;
import app.owo.com.tutiemponet.database.repositories.impl.FavRepositoryImpl;
import app.owo.com.tutiemponet.design.activities.Activity;
import app.owo.com.tutiemponet.design.fragments.WeatherFragment;
import app.owo.com.tutiemponet.utils.PreferencesUtils;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link FavItemFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FavItemFragment extends Fragment {
    /**
     * Key under which newInstance stores the serialized favourite and onCreate reads it back.
     */
    private static final String ARG_FAV = "fav";

    /**
     * Set in onCreate from the arguments and replaced in refreshFav; the view binding and the
     * click handler read it.
     */
    private FavEntity fav;
    private TextView textViewTemp;
    private TextView textViewName;
    private ImageView imageView;
    private ImageView imageViewGrass;
    private RelativeLayout relativeLayoutFav;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment FavItemFragment.
     */
    public static FavItemFragment newInstance(FavEntity fav) {
        FavItemFragment fragment = new FavItemFragment();
        Bundle args = new Bundle();
        // The entity goes in the arguments rather than only a field, so it comes back with the
        // fragment when the system recreates it.
        args.putSerializable(ARG_FAV, fav);
        fragment.setArguments(args);
        return fragment;
    }

    public FavItemFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist when the fragment was built through newInstance; without them fav stays
        // null.
        if (getArguments() != null) {
            fav = (FavEntity) getArguments().getSerializable(ARG_FAV);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fav_item, container, false);

        textViewTemp = (TextView) view.findViewById(R.id.textViewFavTemp);
        textViewName = (TextView) view.findViewById(R.id.textViewNameFav);
        imageView = (ImageView) view.findViewById(R.id.imageViewFav);
        imageViewGrass = (ImageView) view.findViewById(R.id.imageViewGrassFav);
        relativeLayoutFav = (RelativeLayout) view.findViewById(R.id.relativeFav);

        // The whole page is the tap target.
        relativeLayoutFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((Activity)getActivity()).changeTitleBar(fav.getName());
                ((Activity)getActivity()).disableDrawer();

                // add, not replace, keeps the pager under the weather screen. The favourite id is
                // both the fragment tag and the back stack name, so Back returns to the pager.
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.frameContent, WeatherFragment.newInstance(fav.getIdFav()),
                                String.valueOf(fav.getIdFav()))
                        .addToBackStack(String.valueOf(fav.getIdFav()))
                        .commit();

            }
        });

        String icon = fav.getIcon();
        int idImage;
        int idBackground;
        double temp;

        // getIdentifier returns 0 when no drawable has the built name. The later getDrawable then
        // throws Resources.NotFoundException, which sends control to the catch block.
        idImage = getContext().getResources().getIdentifier(getString(R.string.icono_grande) + icon, Constants.DRAWABLE, getContext().getPackageName());

        // The background name comes from the icon code looked up in Constants.relationIconBack,
        // not from the code itself.
        idBackground = getContext().getResources().getIdentifier(getString(R.string.fondo) + Constants.relationIconBack.get(icon), Constants.DRAWABLE, getContext().getPackageName());

        temp = fav.getTemp();

        Log.i(FavItemFragment.class.getName(), "Temp: " + temp);

        textViewName.setText(fav.getName());

        switch (PreferencesUtils.getDegress()) {

            case celsius:

                // The cast truncates toward zero, so 21.7 shows as "21 ºC".
                textViewTemp.setText(String.valueOf((int) temp) + " ºC");
                break;
            case fahrenheit:
                // Fahrenheit is converted from the stored Celsius value. For example, 21.7 × 1.8 +
                // 32 = 71.06, which shows as "71 ºF".
                temp = (temp * 1.8) + 32;
                textViewTemp.setText(String.valueOf((int) temp) + " ºF");
                break;
        }

        try {

            // Activity.getDrawable(int) exists from Lollipop on; older releases go through the
            // Resources variant.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                imageView.setImageDrawable(getActivity().getDrawable(idImage));

                // Icon codes ending in "n" get the cespedn grass; any other code gets cesped.
                if (icon.endsWith("n")) {
                    imageViewGrass.setImageDrawable(getActivity().getDrawable(R.drawable.cespedn));
                } else {
                    imageViewGrass.setImageDrawable(getActivity().getDrawable(R.drawable.cesped));
                }

                relativeLayoutFav.setBackground(getActivity().getDrawable(idBackground));
            } else {
                imageView.setImageDrawable(getResources().getDrawable(idImage));

                if (icon.endsWith("n"))
                    imageViewGrass.setImageDrawable(getResources().getDrawable(R.drawable.cespedn));
                else
                    imageViewGrass.setImageDrawable(getResources().getDrawable(R.drawable.cesped));

                relativeLayoutFav.setBackground(getResources().getDrawable(idBackground));

            }
        } catch (Resources.NotFoundException e) {

            // When a drawable is missing, a fixed small icon and the no-data background are shown,
            // and the grass is always the day variant.
            idImage = App.getContext().getResources().
                    getIdentifier("icono_pequeno_nd", Constants.DRAWABLE, App.getContext().getPackageName());
            // Uses the background that Constants.relationIconBack maps to "nd".
            idBackground = getContext().getResources().getIdentifier(getString(R.string.fondo) + Constants.relationIconBack.get("nd"), Constants.DRAWABLE, getContext().getPackageName());

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                imageView.setImageDrawable(App.getContext().getDrawable(idImage));
                imageViewGrass.setImageDrawable(getActivity().getDrawable(R.drawable.cesped));

                relativeLayoutFav.setBackground(getActivity().getDrawable(idBackground));
            } else {
                imageView.setImageDrawable(App.getContext().getResources().getDrawable(idImage));

                imageViewGrass.setImageDrawable(getResources().getDrawable(R.drawable.cesped));

                relativeLayoutFav.setBackground(getResources().getDrawable(idBackground));

            }
        }
        return view;
    }

    /*
    * Reloads the favourite from the repository and updates the views
    * */
    public void refreshFav() {

        FavRepository repository = new FavRepositoryImpl();
        // Reads the current row by id, so changes made on the weather screen show up here.
        fav = repository.getFav(fav.getIdFav());
        // Removed on the weather screen: the favourites screen is built again without it.
        if (fav == null) {
            // replace puts a new FavFragment in the content frame, so the pager is rebuilt from
            // the repository's current list.
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frameContent, new FavFragment()).commit();
            return;
        }

        String icon = fav.getIcon();

        // These are the same name lookups as in onCreateView. Here a 0 id is checked up front
        // instead of catching the exception.
        int idImage = getContext().getResources().getIdentifier(getString(R.string.icono_grande) + icon, Constants.DRAWABLE, getContext().getPackageName());
        int idBackground = getContext().getResources().getIdentifier(getString(R.string.fondo) + Constants.relationIconBack.get(icon), Constants.DRAWABLE, getContext().getPackageName());
        // A code without drawables shows the no-data ones, as onCreateView's fallback does.
        if (idImage == 0 || idBackground == 0) {
            // Resetting icon also makes the grass check below take cesped, because "nd" does not
            // end in "n".
            icon = "nd";
            idImage = getContext().getResources().getIdentifier("icono_pequeno_nd", Constants.DRAWABLE, getContext().getPackageName());
            idBackground = getContext().getResources().getIdentifier(getString(R.string.fondo) + Constants.relationIconBack.get(icon), Constants.DRAWABLE, getContext().getPackageName());
        }

        double temp = fav.getTemp();

        textViewName.setText(fav.getName());

        switch (PreferencesUtils.getDegress()) {

            case celsius:

                // No cast here, so the double shows in full: 20 shows as "20.0 ºC".
                textViewTemp.setText(String.valueOf(temp) + " ºC");
                break;
            case fahrenheit:
                temp = (temp * 1.8) + 32;
                textViewTemp.setText(String.valueOf(temp) + " ºF");
                break;
        }

        // The binding matches onCreateView, with the ids already checked so getDrawable gets a
        // real resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            imageView.setImageDrawable(getActivity().getDrawable(idImage));

            if (icon.endsWith("n")) {
                imageViewGrass.setImageDrawable(getActivity().getDrawable(R.drawable.cespedn));
            } else {
                imageViewGrass.setImageDrawable(getActivity().getDrawable(R.drawable.cesped));
            }

            relativeLayoutFav.setBackground(getActivity().getDrawable(idBackground));
        } else {
            imageView.setImageDrawable(getResources().getDrawable(idImage));

            if (icon.endsWith("n"))
                imageViewGrass.setImageDrawable(getResources().getDrawable(R.drawable.cespedn));
            else
                imageViewGrass.setImageDrawable(getResources().getDrawable(R.drawable.cesped));

            relativeLayoutFav.setBackground(getResources().getDrawable(idBackground));
        }

    }
}
