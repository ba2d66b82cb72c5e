/*
 * Shows a map of the device's position and, below it, a list of nearby places fetched for that
 * position. onCreateView checks for Play Services, a location feature and an enabled provider,
 * then sizes the MapView and requests the map. MapReadyCallback installs listeners, and the first
 * location fix or a later tap on the my-location button calls chargeRecycler. chargeRecycler sends
 * a Volley XML request and, on success, refills the results map and sets a new RecyclerViewAdapter
 * that reads that map by position. Tapping a row adds a WeatherFragment for that place on top of
 * this one.
 */
package app.owo.com.tutiemponet.design.fragments;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.owo.com.tutiemponet.App;
import app.owo.com.tutiemponet.R;
import app.owo.com.tutiemponet.beans.DataBean;
import app.owo.com.tutiemponet.beans.ResultsBean;
import app.owo.com.tutiemponet.design.activities.Activity;
import app.owo.com.tutiemponet.enums.LangEnum;
import app.owo.com.tutiemponet.utils.InternetUtils;
import app.owo.com.tutiemponet.utils.LanguageUtils;
import app.owo.com.tutiemponet.volley.SimpleXmlRequest;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

public class GeoFragment extends Fragment {

    private ViewGroup container;
    private View view;

    private RecyclerView recyclerView;

    private MapView mapView;
    private GoogleMap gMap;
    private LatLngBounds.Builder builder;
    private TextView textViewLatLong;

    /**
     * Set to true each time the view is created and cleared after the first location fix, so only
     * that fix places a marker, moves the camera and loads the list.
     */
    private boolean first;

    /**
     * Nearby places keyed by identifier. LinkedHashMap keeps insertion order, so adapter positions
     * follow the order of the response, and a repeated identifier replaces the earlier bean in its
     * original slot.
     */
    private Map<String, ResultsBean> results;

    /**
     * Created in onCreateView before any fix exists so the location listener can write coordinates
     * into it; a my-location button tap replaces it with the map's own Location.
     */
    private Location myLocation;
    /**
     * Last coordinates received from the map, updated on every location change and on each
     * my-location button tap.
     */
    private double latitude;
    private double longitude;

    public GeoFragment() {
    }

    public static GeoFragment newInstance() {
        GeoFragment fragment = new GeoFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.container = container;
        view = inflater.inflate(R.layout.fragment_geo, container, false);

        mapView = (MapView) view.findViewById(R.id.mapView);
        textViewLatLong = (TextView) view.findViewById(R.id.tvLatitudeLongitude);
        recyclerView = (RecyclerView) view.findViewById(R.id.RecViewListGeo);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        view.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        first = true;
        // Only the coordinates of this object are used later; the provider name plays no part.
        myLocation = new Location(getString(R.string.empty));
        results = new LinkedHashMap<>();

        // Setup passes three gates: Play Services available, a device location feature, and at
        // least one of the GPS or network providers enabled. Failing any gate means this call
        // never creates the map.
        if (InternetUtils.checkPlayServices()) {

            boolean hasLocation = getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION);
            if (hasLocation) {
                LocationManager locManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                // With both providers off, the map is left uninitialised and the hosting Activity
                // handles it through startGPS.
                if (!locManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    ((Activity) getActivity()).startGPS();
                } else {
                    // The map takes one third of the screen height in pixels, for example 1920 / 3
                    // = 640 px, and integer division drops any remainder.
                    DisplayMetrics dm = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                    int allheight = dm.heightPixels;
                    mapView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            (allheight / 3)));

                    // MapView needs its lifecycle calls forwarded before it can show a map, so
                    // onCreate and onResume come before getMapAsync.
                    mapView.onCreate(savedInstanceState);
                    mapView.onResume();
                    mapView.getMapAsync(new MapReadyCallback());

                }
            } else
                ((Activity) getActivity()).notLocation();
        } else
            Toast.makeText(getContext(), getString(R.string.problem_play_services), Toast.LENGTH_LONG).show();

        return view;
    }

    /**
     * Repeats the map setup from onCreateView's enabled-provider branch, but with no saved state.
     * It depends on mapView having been found by onCreateView, and each call requests the map
     * again with a new MapReadyCallback.
     */
    public void createView (){

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int allheight = dm.heightPixels;
        mapView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                (allheight / 3)));

        mapView.onCreate(null);
        mapView.onResume();
        mapView.getMapAsync(new MapReadyCallback());
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Forwarded so the MapView releases its map; mapView is only assigned in onCreateView.
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    /**
     * Shows the coordinates, then requests entries near them in the app's language. The response
     * arrives later on Volley's listener and replaces the list contents; an error is only logged
     * and leaves the current list as it was.
     */
    private void chargeRecycler(double latitude, double longitude) {

        String url = "http://www.tutiempo.net/V6/scr/Contenidos/Android/cercanas.php/?Lat=" + latitude
                + "&Lon=" + longitude
                + "&lan=" + LangEnum.getLang(LanguageUtils.getLanguage());

        textViewLatLong.setText(getString(R.string.latitud) + ": " + latitude + " | " + getString(R.string.longitud) + ": " + longitude);

        Log.i(GeoFragment.class.getName(), "Url: " + url);

        SimpleXmlRequest<DataBean> simpleRequest = new SimpleXmlRequest<DataBean>
                (Request.Method.GET, url, DataBean.class,
                        new Response.Listener<DataBean>() {
                            @Override
                            public void onResponse(DataBean response) {
                                // Cleared first so a reload for a new position does not mix in
                                // places from the previous one.
                                results.clear();
                                for (ResultsBean resultsBean : response.getItems()) {
                                    results.put(resultsBean.getIdentificador(), resultsBean);
                                }
                                // A new adapter is set instead of notifying the old one; it reads
                                // the map that was just refilled.
                                recyclerView.setAdapter(new RecyclerViewAdapter());
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.i(ListFragment.class.getName(), String.valueOf(error.getMessage()));
                            }
                        }
                );
        App.getVolley().addToRequestQueue(simpleRequest);
    }


    /**
     * Configures the map once it is ready, enabling the toolbar, the my-location layer and its
     * button, and registers the button and location-change listeners that drive chargeRecycler.
     */
    public class MapReadyCallback implements OnMapReadyCallback {

        @Override
        public void onMapReady(GoogleMap googleMap) {
            gMap = googleMap;
            gMap = mapView.getMap();

            gMap.getUiSettings().setMyLocationButtonEnabled(true);

            gMap.getUiSettings().setMapToolbarEnabled(true);

            // A failure here is printed and setup continues with the map already obtained.
            try {
                MapsInitializer.initialize(getActivity());
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Needs location permission granted at runtime; the Maps API throws SecurityException
            // without it.
            gMap.setMyLocationEnabled(true);

            // Returning true consumes the click, so the map skips its own camera move to the
            // location. The list is reloaded for the current position instead; before the first
            // fix there is none, and the click is left to the map.
            gMap.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
                @Override
                public boolean onMyLocationButtonClick() {

                    if (gMap.getMyLocation() == null) return false;
                    myLocation = gMap.getMyLocation();
                    latitude = myLocation.getLatitude();
                    longitude = myLocation.getLongitude();

                    chargeRecycler(latitude, longitude);
                    return true;
                }
            });

            gMap.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
                @Override
                public void onMyLocationChange(Location location) {

                    // Coordinates are stored on every change, so these fields hold the newest fix
                    // even after the first-fix block has stopped running.
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();

                    // Only the first location fix places the marker and loads the nearby list
                    if (first) {
                        MarkerOptions marker = new MarkerOptions().position(new LatLng(latitude, longitude));

                        // The marker's position is read back from the added marker and copied into
                        // myLocation.
                        LatLng position = gMap.addMarker(marker).getPosition();

                        myLocation.setLatitude(position.latitude);
                        myLocation.setLongitude(position.longitude);

                        builder.include(marker.getPosition());
                        // Centres on the fix first, then animates the zoom to level 15 around that
                        // centre.
                        gMap.moveCamera(CameraUpdateFactory.newLatLng(position));
                        gMap.animateCamera(CameraUpdateFactory.zoomTo(15f));
                        
                        // Cleared before the request is sent, so later location changes skip this
                        // block even while the list is still loading.
                        first = false;

                        chargeRecycler(latitude, longitude);
                    }
                }
            });

            // The builder is created after the listeners are registered; the first-fix block adds
            // the marker position to it.
            builder = new LatLngBounds.Builder();
        }
    }


    /**
     * Adapter over the results map. Because a map has no index, each bind or click copies the
     * values into a list in insertion order and takes the entry at the row's adapter position.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list, parent, false);

            RecyclerView.ViewHolder viewHolder = new ViewHolder(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Adapter position of the tapped row; for example, the third row gives 2,
                    // which selects the third value in insertion order.
                    int position = recyclerView.getChildAdapterPosition(v);

                    // The place's name becomes the title and the drawer is disabled before the
                    // weather screen is added on top.
                    LinkedList<ResultsBean> resultsvalue = new LinkedList<ResultsBean>();
                    resultsvalue.addAll(results.values());

                    ((Activity) getActivity()).changeTitleBar(resultsvalue.get(position).getNombre());
                    ((Activity) getActivity()).disableDrawer();

                    // add keeps this fragment underneath. The place identifier tags the fragment
                    // and names its back stack entry, and Long.valueOf throws
                    // NumberFormatException if the identifier is not a whole number.
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .add(R.id.frameContent, WeatherFragment.newInstance(Long.valueOf(resultsvalue.get(position).getIdentificador())), resultsvalue.get(position).getIdentificador())
                            .addToBackStack(resultsvalue.get(position).getIdentificador()).commit();
                }
            });

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            LinkedList<ResultsBean> resultsvalue = new LinkedList<ResultsBean>();
            resultsvalue.addAll(results.values());

            ((ViewHolder) holder).insertView(resultsvalue.get(position).getNombre());
        }

        @Override
        public int getItemCount() {
            // The row count comes straight from the map, so it matches the values copied in
            // onBindViewHolder.
            return results.size();
        }

        /**
         * Keeps the row's TextView so binding does not look it up again.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView textView;

            public ViewHolder(View itemView) {
                super(itemView);

                textView = (TextView) itemView.findViewById(R.id.textViewList);
            }

            public void insertView(String result) {
                textView.setText(result);
            }
        }
    }
}
