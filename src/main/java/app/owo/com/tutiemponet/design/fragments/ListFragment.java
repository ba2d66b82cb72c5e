/*
 * Shows one level of a place hierarchy as a list, from countries down through lower levels to
 * individual places. The type argument sets the level. Countries are built locally from
 * CountryEnum, and every other level is fetched with a Volley XML request using the parent
 * identifiers given to newInstance. Both paths sort the entries and set a new RecyclerViewAdapter.
 * Tapping a row adds either another ListFragment for the next level, carrying the tapped entry's
 * identifier and name, or a WeatherFragment for the place, on top of this fragment and on the back
 * stack.
 */
package app.owo.com.tutiemponet.design.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.owo.com.tutiemponet.App;
import app.owo.com.tutiemponet.Constants;
import app.owo.com.tutiemponet.R;
import app.owo.com.tutiemponet.beans.DataBean;
import app.owo.com.tutiemponet.beans.ResultsBean;
import app.owo.com.tutiemponet.design.activities.Activity;
import app.owo.com.tutiemponet.enums.CountryEnum;
import app.owo.com.tutiemponet.enums.TypeEnum;
import app.owo.com.tutiemponet.utils.LanguageUtils;
import app.owo.com.tutiemponet.volley.SimpleXmlRequest;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Collections;
import java.util.LinkedList;

public class ListFragment extends Fragment {

    /**
     * Level of this list; it decides the title handling, the data source and what a tap opens.
     */
    private TypeEnum type;
    /**
     * Identifier of the parent entry, sent as the OldId query parameter.
     */
    private String oldId;
    /**
     * Country identifier, sent as OldIdPais for the lower levels and passed unchanged to every
     * child list.
     */
    private String oldIdCountry;
    /**
     * Name of the parent entry, shown in the title bar for this list.
     */
    private String titleBar;

    /**
     * Entries shown by the adapter and indexed directly by adapter position; onCreateView creates
     * it empty each time.
     */
    LinkedList<ResultsBean> results;

    private RecyclerView recyclerView;

    public ListFragment() {
    }

    /**
     * Packs all four values into the arguments Bundle so they survive fragment recreation;
     * onCreate reads them back under the same keys.
     */
    public static ListFragment newInstance(TypeEnum type, String oldId, String oldIdCountry, String titleBar) {
        ListFragment fragment = new ListFragment();
        Bundle args = new Bundle();
        args.putSerializable("type", type);
        args.putString("oldId", oldId);
        args.putString("oldIdCountry", oldIdCountry);
        args.putString("titleBar", titleBar);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance must be used: without arguments type stays null, and a null type fails at
        // the switch in onCreateView.
        if (getArguments() != null) {
            this.type = (TypeEnum) getArguments().getSerializable("type");
            this.oldId = getArguments().getString("oldId");
            this.oldIdCountry = getArguments().getString("oldIdCountry");
            this.titleBar = getArguments().getString("titleBar");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_list, container, false);

        // Lower levels show the parent's name and disable the drawer. The country list keeps the
        // drawer and uses the default title when the given one is null or empty.
        if (type != TypeEnum.paises) {
            ((Activity) getActivity()).changeTitleBar(titleBar);
            ((Activity) getActivity()).disableDrawer();
        } else {
            if (titleBar != null && !titleBar.isEmpty())
                ((Activity) getActivity()).changeTitleBar(titleBar);
            else
                ((Activity) getActivity()).changeTitleBar(getString(R.string.paises_title));
        }

        results = new LinkedList<ResultsBean>();

        recyclerView = (RecyclerView) view.findViewById(R.id.RecViewList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Country entries need no network call: the identifier comes from CountryEnum.getCountry,
        // and the display name comes from a string resource with that same name.
        if (type == TypeEnum.paises) {
            // Countries are built locally from the enum, names resolved from string resources when present
            for (CountryEnum countryEnum : CountryEnum.values()) {
                ResultsBean resultsBean = new ResultsBean();
                resultsBean.setTipo(TypeEnum.paises.name());
                resultsBean.setIdentificador(CountryEnum.getCountry(countryEnum));
                int idName = getContext().getResources().getIdentifier(CountryEnum.getCountry(countryEnum), Constants.STRING, getContext().getPackageName());
                // getIdentifier returns 0 when no string resource has that name, so the enum
                // constant's name is shown instead.
                if (idName != 0)
                    resultsBean.setNombre(getString(idName));
                else
                    resultsBean.setNombre(countryEnum.name());
                results.add(resultsBean);
            }
            // Sorted in ResultsBean's natural order before the adapter is set, so row positions
            // refer to the sorted list.
            Collections.sort(results);
            recyclerView.setAdapter(new RecyclerViewAdapter());

        } else {

            // Stays empty if type matches none of the cases below.
            String url = "";
            // Each level queries the same list endpoint with a different TipoLista. The two lower
            // levels also send the country identifier, and every level passes the raw value from
            // LanguageUtils.
            switch (type) {
                case comunidades:
                    url = "http://www.tutiempo.net/V6/scr/Contenidos/Android/Listados.php/"
                            + "?TipoLista=Pais&OldId=" + oldId
                            + "&lan=" + LanguageUtils.getLanguage();
                    break;
                case provincias:
                    url = "http://www.tutiempo.net/V6/scr/Contenidos/Android/Listados.php/"
                            + "?TipoLista=Admin1&OldId=" + oldId
                            + "&OldIdPais=" + oldIdCountry
                            + "&lan=" + LanguageUtils.getLanguage();
                    break;
                case localidades:
                    url = "http://www.tutiempo.net/V6/scr/Contenidos/Android/Listados.php/"
                            + "?TipoLista=Admin2&OldId=" + oldId
                            + "&OldIdPais=" + oldIdCountry
                            + "&lan=" + LanguageUtils.getLanguage();
                    break;
            }

            Log.i(ListFragment.class.getName(), "Url: " + url);

            SimpleXmlRequest<DataBean> simpleRequest = new SimpleXmlRequest<DataBean>
                    (Request.Method.GET, url, DataBean.class,
                            new Response.Listener<DataBean>() {
                                @Override
                                public void onResponse(DataBean response) {
                                    // Appended to the list created in onCreateView, sorted, then
                                    // shown through a new adapter. On error only a log line is
                                    // written, so the list stays empty.
                                    results.addAll(response.getItems());
                                    Collections.sort(results);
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

        return view;
    }

    public String getTitleBar() {
        return titleBar;
    }

    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list, parent, false);

            RecyclerView.ViewHolder viewHolder = new ViewHolder(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Resolves the tapped row to its entry in the sorted list. The switch then
                    // picks the next screen from this list's level and, below country level, from
                    // the entry's own tipo; each screen is added over this one, which stays
                    // underneath.
                    int position = recyclerView.getChildAdapterPosition(v);
                    ResultsBean resultsBean = results.get(position);

                    switch (type) {
                        case paises: {
                            // A tapped country opens a comunidades list, with the country
                            // identifier as both the parent and the country argument, so OldId and
                            // OldIdPais are equal on that request.
                            getActivity().getSupportFragmentManager().beginTransaction()
                                    .add(R.id.frameContent, newInstance(TypeEnum.comunidades, results.get(position).getIdentificador(), results.get(position).getIdentificador(), results.get(position).getNombre()), TypeEnum.comunidades.name())
                                    .addToBackStack(TypeEnum.comunidades.name()).commit();
                        }
                        break;
                        case comunidades: {
                            // Type Admin1 opens a province list and Admin2 a locality list, both
                            // keeping this list's country; any other type opens the weather
                            // screen, and an entry with no type does nothing on tap.
                            if (resultsBean.getTipo() != null) {
                                if (resultsBean.getTipo().equals("Admin1")) {
                                    getActivity().getSupportFragmentManager().beginTransaction()
                                            .add(R.id.frameContent, newInstance(TypeEnum.provincias, results.get(position).getIdentificador(), oldIdCountry, results.get(position).getNombre()), TypeEnum.provincias.name())
                                            .addToBackStack(TypeEnum.provincias.name()).commit();
                                } else if (resultsBean.getTipo().equals("Admin2")) {
                                    getActivity().getSupportFragmentManager().beginTransaction()
                                            .add(R.id.frameContent, newInstance(TypeEnum.localidades, results.get(position).getIdentificador(), oldIdCountry, results.get(position).getNombre()), TypeEnum.localidades.name())
                                            .addToBackStack(TypeEnum.localidades.name()).commit();
                                } else {
                                    ((Activity) getActivity()).changeTitleBar(results.get(position).getNombre());
                                    // Long.valueOf throws NumberFormatException when the
                                    // identifier is not a whole number; the identifier also tags
                                    // the fragment and names its back stack entry.
                                    getActivity().getSupportFragmentManager().beginTransaction()
                                            .add(R.id.frameContent, WeatherFragment.newInstance(Long.valueOf(results.get(position).getIdentificador())), results.get(position).getIdentificador())
                                            .addToBackStack(results.get(position).getIdentificador()).commit();
                                }
                            }
                        }
                        break;
                        case provincias: {
                            // Admin2 entries open a locality list, and every other entry is
                            // treated as a place with weather.
                            if (resultsBean.getTipo().equals("Admin2")) {
                                getActivity().getSupportFragmentManager().beginTransaction()
                                        .add(R.id.frameContent, newInstance(TypeEnum.localidades, results.get(position).getIdentificador(), oldIdCountry, results.get(position).getNombre()), TypeEnum.localidades.name())
                                        .addToBackStack(TypeEnum.localidades.name()).commit();
                            } else {
                                ((Activity) getActivity()).changeTitleBar(results.get(position).getNombre());
                                getActivity().getSupportFragmentManager().beginTransaction()
                                        .add(R.id.frameContent, WeatherFragment.newInstance(Long.valueOf(results.get(position).getIdentificador())), results.get(position).getIdentificador())
                                        .addToBackStack(results.get(position).getIdentificador()).commit();
                            }
                        }
                        break;
                        // Localities are the last level, so every tap opens the weather screen.
                        case localidades: {
                            ((Activity) getActivity()).changeTitleBar(results.get(position).getNombre());
                            getActivity().getSupportFragmentManager().beginTransaction()
                                    .add(R.id.frameContent, WeatherFragment.newInstance(Long.valueOf(results.get(position).getIdentificador())), results.get(position).getIdentificador())
                                    .addToBackStack(results.get(position).getIdentificador()).commit();
                        }
                        break;
                    }
                }
            });

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ViewHolder) holder).insertView(results.get(position).getNombre());
        }

        @Override
        public int getItemCount() {
            // Read directly from results, so the count follows whatever the response or the
            // country loop added.
            return results.size();
        }

        /**
         * Keeps the row's TextView, found once for each inflated row.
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
